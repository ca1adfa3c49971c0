/*
 * Runs a sorting game in which the player drags coloured buttons out of a 24-slot grid into red,
 * blue and green buckets until each bucket holds the count asked for on the current page. onCreate
 * wires the views and builds one shuffled slot order, then setData paints the page. onTouch starts
 * a drag and records the button's tag, and onDrag scores the drop against the bucket's tag. When a
 * page is complete, pageNo advances and setData is posted 1.5 s later. A Runnable reposted every 2
 * seconds animates the grid from onResume until onPause or onStop removes it.
 */
package com.torlalin.numbers.activity.free;

import android.content.ClipData;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.Numbers;

import java.util.ArrayList;
import java.util.Random;

public class Button_Sort extends BaseClass implements View.OnTouchListener, View.OnDragListener, View.OnClickListener {
    Button home, forward, reset, play;
    Random rsound, rwrongsound;
    int isound, iwrongsound;
    RelativeLayout rlred, rlblue, rlgreen;
    String tagValue;
    TextView redTxt, blueTxt, greenTxt, ques;
    /**
     * count is the drops scored on this page and totalcount the drops the page needs; the three
     * colour counters cap each bucket at its own target.
     */
    int count, redCount, greenCount, blueCount, totalcount;
    ArrayList<Numbers> arrBtn;

    /**
     * Slot containers and their buttons, paired by index; both arrays hold 24 ids and setData
     * walks them together.
     */
    int[] buttonRlopt = new int[]{R.id.rlbtnopt1, R.id.rlbtnopt2, R.id.rlbtnopt3, R.id.rlbtnopt4, R.id.rlbtnopt5,
            R.id.rlbtnopt6, R.id.rlbtnopt7, R.id.rlbtnopt8, R.id.rlbtnopt9, R.id.rlbtnopt10,
            R.id.rlbtnopt11, R.id.rlbtnopt12, R.id.rlbtnopt13, R.id.rlbtnopt14, R.id.rlbtnopt15,
            R.id.rlbtnopt16, R.id.rlbtnopt17, R.id.rlbtnopt18, R.id.rlbtnopt19, R.id.rlbtnopt20,
            R.id.rlbtnopt21, R.id.rlbtnopt22, R.id.rlbtnopt23, R.id.rlbtnopt24};

    int[] buttonImgopt = new int[]{R.id.btnopt1, R.id.btnopt2, R.id.btnopt3, R.id.btnopt4, R.id.btnopt5,
            R.id.btnopt6, R.id.btnopt7, R.id.btnopt8, R.id.btnopt9, R.id.btnopt10,
            R.id.btnopt11, R.id.btnopt12, R.id.btnopt13, R.id.btnopt14, R.id.btnopt15,
            R.id.btnopt16, R.id.btnopt17, R.id.btnopt18, R.id.btnopt19, R.id.btnopt20,
            R.id.btnopt21, R.id.btnopt22, R.id.btnopt23, R.id.btnopt24};

    ArrayList<Integer> numbers = new ArrayList<Integer>();

    int[] arrBgImages = Arrays.btnBg[0];
    /**
     * Per-page targets read with pageNo, so the three arrays must stay the same length; page 0
     * asks for 1 red, 8 blue and 4 green.
     */
    int arrRedCount[] = new int[]{1, 5, 9, 2, 8};
    int arrBlueCount[] = new int[]{8, 2, 3, 6, 3};
    int arrGreenCount[] = new int[]{4, 3, 1, 4, 5};

    int pageNo = 0;
    /**
     * Counts completed pages; setData shows the stickers screen when it reaches 3, 6, 9 and so on.
     */
    int stickerCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.button_sort);
        currentActivityContext = this;
        ahandler = new Handler();

        home = findViewById(R.id.home);
        forward = findViewById(R.id.forward);
        reset = findViewById(R.id.reset);
        play = findViewById(R.id.play);

        home.setOnClickListener(this);
        forward.setOnClickListener(this);
        reset.setOnClickListener(this);
        play.setOnClickListener(this);

        rlred = findViewById(R.id.rlredBucket);
        rlblue = findViewById(R.id.rlblueBucket);
        rlgreen = findViewById(R.id.rlgreenBucket);
        ques = findViewById(R.id.ques);

        rlred.setOnDragListener(this);
        rlblue.setOnDragListener(this);
        rlgreen.setOnDragListener(this);

        rlred.setTag("red");
        rlblue.setTag("blue");
        rlgreen.setTag("green");

        redTxt = findViewById(R.id.redTxt);
        redTxt.setTextColor(Color.RED);

        blueTxt = findViewById(R.id.blueTxt);
        blueTxt.setTextColor(Color.BLUE);

        greenTxt = findViewById(R.id.greenTxt);
        greenTxt.setTextColor(Color.GREEN);

        if (!Globals.isMute)
            playSound(105);

        arrBtn = new ArrayList<Numbers>();

        // random permutation of the button positions
        Random rd = new Random();
        // Rejection sampling draws from 0 to 23 until all 24 distinct indices are in the list.
        // Because it runs only here, every page reuses this slot order with a different background
        // row.
        while (numbers.size() < buttonRlopt.length) {
            int rand = rd.nextInt(buttonRlopt.length);
            if (!numbers.contains(rand)) {
                numbers.add(rand);
            }
        }
        // setData needs numbers full and the TextViews found, so it must follow the steps above.
        setData();
        createAd();
        createFullAdd();
    }

    void setData() {
        // Paints the page chosen by pageNo: the prompt, zeroed counters, and for each slot a
        // background from Arrays.btnBg2[pageNo] picked through the shuffled index, so that row
        // needs at least 24 entries.
        ques.setText("Drag " + arrRedCount[pageNo] + " red buttons, " + arrBlueCount[pageNo] + " blue buttons and " + arrGreenCount[pageNo] + " green buttons in the basket.");

        totalcount = count = redCount = blueCount = greenCount = 0;
        redTxt.setText("0");
        blueTxt.setText("0");
        greenTxt.setText("0");

        // stickerCount is raised before the next page is posted, so this check sees the
        // finished-page total, e.g. 3 after the third page.
        if (stickerCount > 0 && stickerCount % 3 == 0)
            showStickersScreen(this);

        arrBgImages = Arrays.btnBg2[pageNo];
        for (int i = 0; i < buttonRlopt.length; i++) {
            Numbers obj = new Numbers();

            obj.rl_opt = findViewById(buttonRlopt[i]);
            obj.iv_Opt = findViewById(buttonImgopt[i]);
            obj.iv_Opt.setBackgroundResource(arrBgImages[numbers.get(i)]);

            // The tag is what onDrag compares with the bucket's tag; any other drawable gets
            // "btn", which matches no bucket, so dropping it always plays the wrong sound.
            if (arrBgImages[numbers.get(i)] == R.drawable.red_btn || arrBgImages[numbers.get(i)] == R.drawable.red_btn_1)
                obj.iv_Opt.setTag("red");
            else if (arrBgImages[numbers.get(i)] == R.drawable.blue_btn || arrBgImages[numbers.get(i)] == R.drawable.blue_btn_1)
                obj.iv_Opt.setTag("blue");
            else if (arrBgImages[numbers.get(i)] == R.drawable.green_btn || arrBgImages[numbers.get(i)] == R.drawable.green_btn_1)
                obj.iv_Opt.setTag("green");
            else
                obj.iv_Opt.setTag("btn");

            // Same sum on each pass; for page 0 it is 1 + 8 + 4 = 13 drops.
            totalcount = arrRedCount[pageNo] + arrBlueCount[pageNo] + arrGreenCount[pageNo];

            obj.iv_Opt.setOnTouchListener(this);
            arrBtn.add(obj);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.button__sort, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        // forward opens Blocks_Num and zeroes Option_Menu.quesCount; reset hands this class to
        // intentCallForward; play repeats the start sound unless muted.
        switch (v.getId()) {
            case R.id.home:
                onBackPressed();
                break;
            case R.id.forward:
                intentCallNextActivity(this, Blocks_Num.class);
                Option_Menu.quesCount = 0;
                break;
            case R.id.reset:
                intentCallForward(this, Button_Sort.class);
                break;

            case R.id.play:
                if (!Globals.isMute) {
                    playSound(105);
                }
                break;
        }
    }

    @Override
    public boolean onDrag(View dropView, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:
                View localView = (View) event.getLocalState();
                // A drop scores only when the tag saved in onTouch is the same String object (==)
                // as the drop target's tag and the drag carried a view.
                if (tagValue == dropView.getTag().toString() && localView != null) {
                    ViewGroup localViewParent = (ViewGroup) localView.getParent();
                    // A scored button loses its background and touch listener so it can't be
                    // dragged again. Once a colour reaches its target, further matching drops add
                    // nothing but still play the right sound.
                    if (dropView.getTag().toString() == rlred.getTag().toString() && redCount < arrRedCount[pageNo]) {
                        localView.setBackgroundResource(0);
                        localView.setOnTouchListener(null);
                        count++;
                        redTxt.setText("" + (++redCount));
                    } else if (dropView.getTag().toString() == rlblue.getTag().toString() && blueCount < arrBlueCount[pageNo]) {
                        localView.setBackgroundResource(0);
                        localView.setOnTouchListener(null);
                        count++;
                        blueTxt.setText("" + (++blueCount));
                    } else if (dropView.getTag().toString() == rlgreen.getTag().toString() && greenCount < arrGreenCount[pageNo]) {
                        localView.setBackgroundResource(0);
                        localView.setOnTouchListener(null);
                        count++;
                        greenTxt.setText("" + (++greenCount));
                    }

                    if (!Globals.isMute) {
                        rsound = new Random();
                        // Picks a sound id from 70 to 76; the wrong branch below picks from 60 to
                        // 65.
                        isound = rsound.nextInt(7) + 70;
                        playSound(isound);
                    }
                } else {
                    if (!Globals.isMute) {
                        rwrongsound = new Random();
                        iwrongsound = rwrongsound.nextInt(6) + 60;
                        playSound(iwrongsound);
                    }
                }

                // Checked on every drop, right or wrong, but it can only become true after a
                // scored drop.
                if (count == totalcount) {
                    // Cleared at once, so that a drop in the pause before the next page ends nothing.
                    count = 0;
                    stickerCount++;
                    if (!Globals.isMute)
                        playSound(150);

                    // Wraps after the last page: with five entries, pageNo runs from 0 to 4 and
                    // then returns to 0.
                    if (pageNo < arrRedCount.length - 1)
                        pageNo = pageNo + 1;
                    else
                        pageNo = 0;

                    // The delay lets the completion sound play before setData repaints the grid
                    // and resets the counters.
                    new Handler().postDelayed(() -> setData(), 1500);
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Restores the view hidden in onTouch whatever the result, so a scored button
                // comes back with no background. This case falls through to default, which only
                // breaks.
                View localView1 = (View) event.getLocalState();
                if (localView1 != null) {
                    localView1.setVisibility(View.VISIBLE);
                }

            default:
                break;
        }
        return true;
    }

    void buttonVibrate() {
        // Each button spins 0→180→0 over 2 s, while a randomly picked button, possibly the same
        // one several times, fades out and back over 7 s.
        Random rb = new Random();
        for (int i = 0; i < arrBtn.size(); i++) {
            int index = rb.nextInt(arrBtn.size());
            ObjectAnimator.ofFloat(arrBtn.get(i).rl_opt, "rotation", 0, 180, 0).setDuration(2000).start();
            ObjectAnimator.ofFloat(arrBtn.get(index).rl_opt, "alpha", 1, 0, 1).setDuration(7000).start();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN starts a drag. The view itself is the local state that onDrag reads
        // back, and it is hidden so only the drag shadow shows.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, v, 0);
            tagValue = v.getTag().toString();
            v.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }

    // Handler.
    Runnable btnsR = new Runnable() {
        @Override
        public void run() {
            buttonVibrate();
            // Reposting itself keeps the animation going every 2 s until removeCalls clears the
            // pending post.
            ahandler.postDelayed(btnsR, 2000);
        }
    };

    void removeCalls() {
        ahandler.removeCallbacks(btnsR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before running, so a resume never starts a second repost chain beside one still
        // queued.
        removeCalls();
        btnsR.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeCalls();
        // Stops animations already running, since removeCalls only keeps new ones from being
        // scheduled.
        ObjectAnimator.clearAllAnimations();
    }

    @Override
    public void onStop() {
        super.onStop();
        removeCalls();
        ObjectAnimator.clearAllAnimations();
    }

    @Override
    public void onBackPressed() {
        // With an interstitial loaded, the screen closes from the callback below once the ad is
        // dismissed or fails to show; without one, it finishes at once.
        if (interstitial != null) {
            interstitial.show(this);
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
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    interstitial = null;
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Dropping the reference here means a later back press finishes directly
                    // instead of showing the ad again.
                    interstitial = null;
                }
            });
        }
    }
}
