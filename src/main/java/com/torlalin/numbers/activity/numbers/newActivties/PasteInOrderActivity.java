/*
 * Runs a fill-in-the-gaps number game. Each round takes a row of twelve consecutive values, shows
 * six of them on fixed board tiles, and asks the player to drag the other six, scattered across
 * option tiles, into their slots. loadData builds a round from currentPage. onTouch starts a drag
 * and hides the touched tile, and onDrag compares the tile's tag with the slot's tag to accept or
 * reject the drop. After six accepted drops the page advances and loadData runs again, so
 * dragCount, hiddenTile and currentPage are shared state between these callbacks.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.help.Globals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PasteInOrderActivity extends BaseClass implements View.OnTouchListener, View.OnDragListener {
    private final Handler handler = new Handler();
    /**
     * Board tiles for the given numbers; tile i receives the i-th even-position value of the
     * page's row.
     */
    int[] arrTv = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
    /**
     * Draggable answer tiles; which tile gets which answer is reshuffled every round, so their
     * order here carries no meaning.
     */
    int[] arrTvOpt = {R.id.tvOpt1, R.id.tvOpt2, R.id.tvOpt3, R.id.tvOpt4, R.id.tvOpt5, R.id.tvOpt6};

    /**
     * Drop slots, one per answer; slot i is tagged with the i-th odd-position value of the row.
     */
    int[] arrRlMissing = {R.id.rlMissing1, R.id.rlMissing2, R.id.rlMissing3, R.id.rlMissing4, R.id.rlMissing5, R.id.rlMissing6};
    /**
     * Backgrounds are chosen by option-tile position, not by answer, so a tile's look does not
     * follow its value.
     */
    int[] arrBg = {R.drawable.butterfly_3, R.drawable.butterfly_1, R.drawable.butterfly_4, R.drawable.butterfly_2, R.drawable.butterfly_1, R.drawable.butterfly_3};
    /**
     * Each row is one page; every row needs at least twelve entries because loadData reads six
     * board values and six answers from it.
     */
    int[][] arrNumbers = {{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
            {11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22},
            {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
            {9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20},
            {7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}
    };
    Button homeback, play, reset;
    /**
     * Index into arrNumbers; advanced in onDrag and wrapped back to 0 after the last row.
     */
    int currentPage = 0;
    /**
     * Accepted drops in the current round; six completes it.
     */
    private int dragCount;
    /**
     * Tile hidden by the most recent onTouch, made visible again when the drag ends.
     */
    private TextView hiddenTile;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paste_in_order);
        context = PasteInOrderActivity.this;

        homeback = findViewById(R.id.homeback);
        play = findViewById(R.id.play);
        reset = findViewById(R.id.reset);

        play.setOnClickListener(view -> {
            if (!Globals.isMute) playSound(1012);
        });
        // The same sound plays once on entry and again on each press of play, unless muted.
        if (!Globals.isMute) playSound(1012);


        homeback.setOnClickListener(view -> {
            onBackPressed();
        });
        reset.setOnClickListener(view -> {
            intentCallForwardFinish(context, PasteInOrderActivity.class);
        });


        loadData();
        createAd();
        createFullAdd();


    }


    void loadData() {
        dragCount = 0;
        // With five pages numbered 0 to 4, this holds only for page 3, so the sticker screen
        // appears once per pass through the rows.
        if (currentPage > 0 && currentPage % 3 == 0) {
            showStickersScreen(context);
        }
        Random rand = new Random();
        List<Integer> shuffledValues = new ArrayList<>();
        // Builds a permutation of 0..5 by redrawing each value until it yields an index not taken
        // yet.
        for (int i = 0; i < 6; i++) {
            int randomValue = rand.nextInt(6);
            while (shuffledValues.contains(randomValue)) {
                randomValue = rand.nextInt(6);
            }
            shuffledValues.add(randomValue);
        }

        ArrayList<String> arrStr = new ArrayList<>();
        ArrayList<String> opt = new ArrayList<>();
        ArrayList<String> board = new ArrayList<>();
        for (int i = 0; i < arrNumbers[currentPage].length; i++) {
            arrStr.add(String.valueOf(arrNumbers[currentPage][i]));
        }
        // Even positions become board numbers and odd positions become answers; for row 0 the
        // board reads 1,3,5,7,9,11 and the answers are 2,4,6,8,10,12.
        for (int i = 0; i < arrStr.size(); i++) {
            if (i % 2 == 0) board.add(arrStr.get(i));
            else opt.add(arrStr.get(i));
        }


        for (int i = 0; i < arrTv.length; i++) {
            TextView textView = findViewById(arrTv[i]);
            textView.setText(board.get(i));
        }

        // Shuffling keeps it a permutation, so each option tile still receives exactly one answer.
        Collections.shuffle(shuffledValues);
        for (int i = 0; i < arrRlMissing.length; i++) {

            // Answer i goes to a random option tile, whose tag identifies it in onDrag; the touch
            // listener is reattached because an accepted drop clears it.
            TextView textView = findViewById(arrTvOpt[shuffledValues.get(i)]);
            textView.setText(opt.get(i));
            textView.setTag(opt.get(i));
            textView.setOnTouchListener(PasteInOrderActivity.this);
            textView.setBackgroundResource(arrBg[shuffledValues.get(i)]);


            RelativeLayout relativeLayout = findViewById(arrRlMissing[i]);
            // Clears the copies added by the previous round's drops and rearms the drag listener,
            // which the final drop of a round removes.
            relativeLayout.removeAllViews();
            relativeLayout.setTag(opt.get(i));
            relativeLayout.setOnDragListener(PasteInOrderActivity.this);

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        View queuedView = (View) dragEvent.getLocalState();
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // A drop counts only when both tags are non-null and the dragged tile's tag equals
                // the slot's tag as strings, ignoring case.
                if (queuedView.getTag() != null && view.getTag() != null && queuedView.getTag().toString().equalsIgnoreCase(view.getTag().toString())) {
                    TextView textView = (TextView) queuedView;

                    // A fresh view with the tile's background and text goes into the slot, while
                    // the original tile is blanked and made untouchable rather than moved.
                    View v = getLayoutInflater().inflate(R.layout.item_butterfly, null);
                    TextView newtv = v.findViewById(R.id.tv);

                    newtv.setBackground(textView.getBackground());
                    newtv.setText(textView.getText());
                    RelativeLayout container = (RelativeLayout) view;
                    container.addView(newtv);

                    textView.setBackgroundResource(0);
                    textView.setText("");

                    queuedView.setOnTouchListener(null);
                    if (!Globals.isMute) {
                        Random r = new Random();
                        playSound(r.nextInt(7) + 70);
                    }
                    dragCount++;
                    // Sixth match: the page advances, with 4 wrapping to 0, and the round is
                    // rebuilt after 1.5 seconds so the last drop stays visible first.
                    if (dragCount == 6) {
                        if (!Globals.isMute) playSound(150);
                        view.setOnDragListener(null);
                        if (currentPage < arrNumbers.length - 1) currentPage = currentPage + 1;
                        else currentPage = 0;
                        new Handler().postDelayed(() -> {
                            loadData();
                        }, 1500);

                    }
                } else {
                    if (!Globals.isMute) playSound(60);
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Runs at the end of every drag, accepted or not, so a rejected tile reappears
                // intact and an accepted one reappears blank.
                hiddenTile.setVisibility(View.VISIBLE);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                break;
        }
        return true;
    }


    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // Only a press starts a drag; the tile itself is passed as local state so onDrag can read
        // its tag, and it is hidden while its shadow moves.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            ClipData data = ClipData.newPlainText("", "");
            v.startDrag(data, shadowBuilder, v, 0);
            hiddenTile = (TextView) v;
            v.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // With a loaded interstitial, the activity finishes only from the callback, once the ad is
        // dismissed or fails to show; otherwise it finishes at once.
        if (interstitial != null) {
            interstitial.show(PasteInOrderActivity.this);
        } else {
            finish();
        }

        if (interstitial != null) {
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    interstitial = null;
                    finish();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    interstitial = null;
                    finish();

                }


                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    super.onAdShowedFullScreenContent();
                    // Dropping the reference once the ad is shown means a later back press
                    // finishes directly.
                    interstitial = null;


                }
            });
        }

    }


}
