/*
 * Runs a counting game in which the player drags pearls from a tray into a collection area until
 * the collected count equals the number on the board. currentPage is both the level and the target
 * count; it comes from the launching intent and is advanced after each completed level. setScreen
 * resets the counters, shows the target and fills the tray through createOpt. onTouch starts a
 * drag and hides the pearl, and onDrag moves accepted pearls into rows of five in llCollectPearl.
 * When the target is reached, setScreen runs again for the next number after a short delay.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.help.Globals;

import java.util.Random;

public class PearlActivity extends BaseClass implements View.OnTouchListener, View.OnDragListener {

    /**
     * llBottom is the tray of pearls to drag; llCollectPearl is the drop target that gathers
     * collected pearls in rows of up to five.
     */
    LinearLayout llBottom, llCollectPearl;
    TextView tvBoard;
    /**
     * Pearl hidden by the latest onTouch; restored when that drag ends.
     */
    ImageView hiddenPearl;
    Context context;
    /**
     * Target number of pearls for the current level, also shown on tvBoard; drops are accepted
     * only while dragCount is below it.
     */
    int currentPage = 0;
    /**
     * Pearls accepted in this level; reset by setScreen.
     */
    int dragCount = 0;
    /**
     * Levels completed in this activity instance; counted in onDrag and read by setScreen to
     * decide on the sticker screen.
     */
    int stickerCount = 0;
    private Button play, homeback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pearl);
        context = PearlActivity.this;

        tvBoard = findViewById(R.id.tvBoard);
        llBottom = findViewById(R.id.llBottom);
        llCollectPearl = findViewById(R.id.llCollectPearl);
        // Without extras, currentPage stays 0; with extras but no "index" entry, it becomes 1.
        if (getIntent().getExtras() != null) {
            currentPage = getIntent().getIntExtra("index", 1);
        }
        homeback = findViewById(R.id.homeback);
        play = findViewById(R.id.play);

        play.setOnClickListener(view -> {
            if (!Globals.isMute) playSound(1011);
        });
        homeback.setOnClickListener(view -> {
            onBackPressed();
        });

        // Must run after the views are found, since setScreen writes to tvBoard and both layouts.
        setScreen(currentPage);
        if (!Globals.isMute) playSound(1011);

        createAd();
        createFullAdd();

    }

    @Override
    public void onBackPressed() {
        // If an interstitial is loaded, the activity finishes only from the ad callback, after
        // dismissal or a failed show; without one it finishes immediately.
        if (interstitial != null) {
            interstitial.show(PearlActivity.this);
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

    void setScreen(int number) {

        Globals.updateAlphaArray(PearlActivity.this, number, "numbersArrayDropPearls");

        // Checked before the new level is drawn, so the sticker screen shows after the 3rd, 6th,
        // 9th completed level and so on; setScreen runs only on create and after a completion, so
        // each multiple triggers it once.
        if (stickerCount > 0 && stickerCount % 3 == 0) {
            showStickersScreen(context);
        }
        dragCount = 0;
        tvBoard.setText("" + number);
        // Re-registers the drop listener, which the final drop of the previous level removed, and
        // empties the collection area so onDrag only finds rows it created itself.
        llCollectPearl.setOnDragListener(PearlActivity.this);
        llCollectPearl.removeAllViews();

        // The tray offers at least the target count: five pearls below 5, otherwise the number
        // plus half of it rounded down; for 8 that is 8 + 4 = 12, and for 5 it is 7.
        if (number < 5) {
            createOpt(5, llBottom);
        } else {
            createOpt(number + (number / 2), llBottom);
        }
    }

    /**
     * Fills linearLayout with noOfPearls draggable pearls. More than 5 are laid out as vertical
     * rows of 5 plus a last row holding the remainder. Five or fewer form one horizontal row of
     * larger 40sdp pearls.
     */
    public void createOpt(int noOfPearls, LinearLayout linearLayout) {
        // Clears the tray first so that repeated calls from setScreen do not stack pearls left
        // from earlier levels.
        linearLayout.removeAllViews();

        Log.i("ceateCarrots", "noOfCarrots: " + noOfPearls);
        if (noOfPearls > 5) {
            int rowCount, lastRowIcount;
            // Splits the count into full rows of five plus a remainder; 12 pearls give rowCount 2
            // and lastRowIcount 2, and for a multiple of five the final row is still added, empty.
            rowCount = noOfPearls / 5;

            lastRowIcount = noOfPearls % 5;

            for (int i = 0; i < rowCount; i++) {
                LinearLayout linearLayout_row = new LinearLayout(this);
                LinearLayout.LayoutParams params_wrap_row = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params_wrap_row.setMargins(0, 0, 0,
                        (int) getResources().getDimension(com.intuit.sdp.R.dimen._2sdp));
                linearLayout_row.setLayoutParams(params_wrap_row);
                linearLayout_row.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_row.setGravity(Gravity.CENTER);
                linearLayout_row.removeAllViews();

                for (int j = 0; j < 5; j++) {
                    View pearl = getLayoutInflater().inflate(R.layout.item_pearl, null);
                    FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._30sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._30sdp));
                    // Odd positions get a 5sdp top margin instead of 1sdp, so every other pearl in
                    // a row sits slightly lower.
                    if (j % 2 == 0) {
                        imageParams.setMargins((int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                                (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                                (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                                (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp));
                    } else {
                        imageParams.setMargins((int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                                (int) getResources().getDimension(com.intuit.sdp.R.dimen._5sdp),
                                (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                                (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp));
                    }
                    ImageView imgPearl = pearl.findViewById(R.id.ivPearl);
                    // Each pearl becomes draggable through the shared onTouch, which onDrag later
                    // clears for collected pearls.
                    imgPearl.setOnTouchListener(PearlActivity.this);
                    imgPearl.setLayoutParams(imageParams);
                    linearLayout_row.addView(imgPearl);
                }

                // The tray stacks rows vertically here but is set horizontal in the branch for
                // five or fewer, so orientation is set on every call because one layout serves
                // both cases.
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(linearLayout_row);
            }
            LinearLayout linearLayout_row = new LinearLayout(this);
            LinearLayout.LayoutParams params_wrap_row = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params_wrap_row.setMargins(0, 0, 0,
                    (int) getResources().getDimension(com.intuit.sdp.R.dimen._2sdp));
            linearLayout_row.setLayoutParams(params_wrap_row);
            linearLayout_row.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout_row.setGravity(Gravity.CENTER);
            linearLayout_row.removeAllViews();

            for (int j = 0; j < lastRowIcount; j++) {
                View pearl = getLayoutInflater().inflate(R.layout.item_pearl, null);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                        (int) getResources().getDimension(com.intuit.sdp.R.dimen._30sdp),
                        (int) getResources().getDimension(com.intuit.sdp.R.dimen._30sdp));
                if (j % 2 == 0) {
                    imageParams.setMargins((int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp));
                } else {
                    imageParams.setMargins((int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._5sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp));
                }
                ImageView imgPearl = pearl.findViewById(R.id.ivPearl);
                imgPearl.setOnTouchListener(PearlActivity.this);
                imgPearl.setLayoutParams(imageParams);
                linearLayout_row.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout_row.addView(imgPearl);

            }

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(linearLayout_row);


        } else {
            // Five or fewer pearls go straight into the tray as one row, at 40sdp instead of
            // 30sdp.
            for (int i = 0; i < noOfPearls; i++) {
                View pearl = getLayoutInflater().inflate(R.layout.item_pearl, null);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                        (int) getResources().getDimension(com.intuit.sdp.R.dimen._40sdp),
                        (int) getResources().getDimension(com.intuit.sdp.R.dimen._40sdp));
                if (i % 2 == 0) {
                    imageParams.setMargins((int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp));
                } else {
                    imageParams.setMargins((int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._5sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),
                            (int) getResources().getDimension(com.intuit.sdp.R.dimen._1sdp));
                }
                ImageView imgPearl = pearl.findViewById(R.id.ivPearl);
                imgPearl.setLayoutParams(imageParams);
                imgPearl.setOnTouchListener(PearlActivity.this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.addView(imgPearl);
            }
        }
    }


    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        int action = dragEvent.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:

                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Drops after the target is reached change nothing, and the pearl simply reappears
                // in place through ACTION_DRAG_ENDED.
                if (dragCount < currentPage) {
                    if (!Globals.isMute) {
                        Random r = new Random();
                        playSound(r.nextInt(7) + 70);
                    }
                    // The dragged pearl is moved rather than copied: it is detached from its tray
                    // row, shrunk to 25sdp by editing its existing layout params, then added to a
                    // collection row.
                    View queuedView = (View) dragEvent.getLocalState();
                    ViewGroup from = (ViewGroup) queuedView.getParent();
                    from.removeView(queuedView);

                    LinearLayout linearLayout = (LinearLayout) view;
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    ViewGroup.LayoutParams params = queuedView.getLayoutParams();
                    params.height = (int) getResources().getDimension(com.intuit.sdp.R.dimen._25sdp);
                    params.width = (int) getResources().getDimension(com.intuit.sdp.R.dimen._25sdp);
                    Log.i("", "OnDrag childCount : " + linearLayout.getChildCount());
                    // Collected pearls fill rows of five: the newest row takes the pearl while it
                    // holds fewer than five, otherwise a new row starts, so the 6th pearl opens a
                    // second row; the cast relies on setScreen having cleared the layout so every
                    // child is such a row.
                    if (linearLayout.getChildCount() >= 1) {
                        LinearLayout childLayout = (LinearLayout) linearLayout.getChildAt(linearLayout.getChildCount() - 1);
                        if (childLayout.getChildCount() < 5) {
                            childLayout.addView(queuedView);
                            // Made visible explicitly because onTouch hid it when the drag
                            // started.
                            queuedView.setVisibility(View.VISIBLE);

                        } else {
                            LinearLayout linearLayout_row = new LinearLayout(this);
                            LinearLayout.LayoutParams params_wrap_row = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params_wrap_row.setMargins(0, 0, 0,
                                    (int) getResources().getDimension(com.intuit.sdp.R.dimen._2sdp));
                            linearLayout_row.setLayoutParams(params_wrap_row);
                            linearLayout_row.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout_row.setGravity(Gravity.CENTER);
                            linearLayout_row.addView(queuedView);
                            queuedView.setVisibility(View.VISIBLE);

                            linearLayout.addView(linearLayout_row);
                        }
                    } else {
                        LinearLayout linearLayout_row = new LinearLayout(this);
                        LinearLayout.LayoutParams params_wrap_row = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params_wrap_row.setMargins(0, 0, 0,
                                (int) getResources().getDimension(com.intuit.sdp.R.dimen._2sdp));
                        linearLayout_row.setLayoutParams(params_wrap_row);
                        linearLayout_row.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout_row.setGravity(Gravity.CENTER);
                        linearLayout_row.addView(queuedView);
                        queuedView.setVisibility(View.VISIBLE);

                        linearLayout.addView(linearLayout_row);
                    }


                    // A collected pearl can no longer be dragged back out.
                    queuedView.setOnTouchListener(null);
                    dragCount++;
                    // Target reached: the drop listener is removed so no further pearls are
                    // accepted until setScreen re-registers it after the delay.
                    if (dragCount == currentPage) {
                        stickerCount++;
                        view.setOnDragListener(null);
                        if (!Globals.isMute) playSound(150);
                        popUpDialog("All Pearls Collected");

                        // Levels go up to 20 pearls and then wrap to 1.
                        if (currentPage < 20) currentPage = currentPage + 1;
                        else currentPage = 1;

                        // The 1.5-second delay lets the finished collection and the popup be seen
                        // before setScreen rebuilds the tray and clears the collection.
                        new Handler().postDelayed(() -> {
                            setScreen(currentPage);
                        }, 1500);
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Restores the pearl that onTouch hid, whether or not the drop was accepted. hiddenPearl
                // holds the last view onTouch started dragging.
                hiddenPearl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public boolean onTouch(final View v, MotionEvent event) {

        // A press starts a system drag with the pearl itself as local state, which onDrag reads
        // back to move it; the pearl is hidden while its shadow follows the finger, and other
        // touch actions return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            ClipData data = ClipData.newPlainText("", "");
            v.startDrag(data, shadowBuilder, v, 0);
            hiddenPearl = (ImageView) v;
            v.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }

    }

    /**
     * This override and onPause only delegate to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
