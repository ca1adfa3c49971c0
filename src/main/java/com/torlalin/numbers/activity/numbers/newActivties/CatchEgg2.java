/*
 * Runs a catch-the-egg round: eggs showing number pictures fall down three columns, and the player
 * drags a bucket sideways to catch the ones matching the asked number. Once Play is pressed in the
 * start dialog, startEgg works out the column positions and the question and starts two timers.
 * One adds a falling egg every second; the other checks every 50 ms which tracked eggs have
 * reached the bucket row and counts catches. Both timer tasks post their work to the UI thread, so
 * the eggs list, padding and collected are read and changed there. Five catches end the round
 * through allEggsCollected, which moves to the next page and restarts after two seconds; pause,
 * stop and destroy stop the timers, and onResume restarts them once a round has begun.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.free.Arrays;
import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.help.Globals;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CatchEgg2 extends BaseClass implements View.OnClickListener, View.OnTouchListener {

    /**
     * eggBucket is the bucket the catch test measures. eggBucketNew is a second image that hands
     * over to eggBucket on its first drag move.
     */
    public ImageView eggBucket,eggBucketNew;
    RelativeLayout rlEgg,rlBucket;
    Button home, reset, play;
    /**
     * Filled in by startEgg from the default display, in pixels.
     */
    public float screenWidth , screenHeight;
    int eggLayoutHeight;
    int eggWidth;
    Context context;
    /**
     * Left margins in pixels of the three falling columns, each centred in a third of the screen
     * width.
     */
    int[] eggMargins = new int[3];
    /**
     * Tracks only eggs showing the asked number. The check task drops each one once it reaches the
     * bucket row, caught or not.
     */
    public ArrayList<ImageView> eggs = new ArrayList<ImageView>();
    Timer layEggsTimer, checkEggsTimer;
    int count = 0;
    String TAG = "catch_Egg_Activity=";
    int check = 1;
    TextView queTxt, countTxt;
    Handler handler;
    boolean isStarted = false;
    int requiredNumber;
    /**
     * Index 0..19 of the current number. It picks the question text, the question sound and which
     * egg picture counts as right.
     */
    int currentPage = 0;
    Dialog dialog;
    /**
     * Rounds finished so far. Each multiple of three shows the stickers screen when the next round
     * starts.
     */
    int stickerShowCount = 0;
    /**
     * Bucket's left offset in pixels inside rlBucket. Both the drag code and the catch test treat
     * it as the bucket's x position.
     */
    int padding = 0;
    /**
     * Finger x at press-down, relative to the touched bucket.
     */
    float downX = 0;
    /**
     * Catches in the current round. Five or more end it.
     */
    int collected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_egg2);

        handler = new Handler();
        currentActivityContext =  this;
        context = this;
        initDialog();
        rlBucket = findViewById(R.id.bucketLayout);
        home = findViewById(androidx.appcompat.R.id.home);
        reset = findViewById(R.id.reset);
        play = findViewById(R.id.play);
        rlEgg = findViewById(R.id.rlEggs);

        queTxt = findViewById(R.id.queTxt);
        queTxt.setTypeface(null, Typeface.BOLD);
        countTxt = findViewById(R.id.countTxt);
        countTxt.setTypeface(null, Typeface.BOLD);
        countTxt.setText("0");

        eggBucket = findViewById(R.id.bucket);
        eggBucket.setOnTouchListener(this);
        eggBucketNew = findViewById(R.id.bucketNew);
        eggBucketNew.setOnTouchListener(this);

        home.setOnClickListener(this);
        reset.setOnClickListener(this);
        play.setOnClickListener(this);
        // Without extras, or without an "index" entry, currentPage stays 0.
        Bundle b = getIntent().getExtras();
        if (b != null)
            currentPage = b.getInt("index");

        createAd();
        createFullAdd();
        // Nothing falls until the player presses the button in this dialog, which calls startEgg.
        showPlayDialog();


    }

    /**
     * The check task tests this dialog's isShowing before playing the catch sound and before
     * ending a round.
     */
    void initDialog(){
        this.dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); //android:theme="@android:style/Theme.Translucent.NoTitleBar.Fullscreen"
        dialog.setCancelable(false);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//before
        dialog.setContentView(R.layout.dialog);
    }


    /**
     * Shrinks the count to 75% over 1.5 s, then grows it back to full size over 1 s, as a pulse
     * after each catch.
     */
    public void zoomText() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(countTxt, "scaleX", 1f, 0.75f),
                ObjectAnimator.ofFloat(countTxt, "scaleY", 1f, 0.75f)
        );
        animatorSet.setDuration(1500).start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(countTxt, "scaleX", 0.75f, 1f),
                        ObjectAnimator.ofFloat(countTxt, "scaleY", 0.75f, 1f)

                );
                animatorSet.setDuration(1000).start();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Replays the question sound. Number sounds are the page index plus 50, so page 3
            // plays sound 53.
            case R.id.play:
                if (!Globals.isMute) {
                    playSound(requiredNumber + 50);
                }

                break;

            case androidx.appcompat.R.id.home:
                onBackPressed();
                break;


            case R.id.reset:
                intentCallForward(this, CatchEgg2.class);

                break;
        }

    }

    /**
     * Moves the egg down by the egg area's height over 7 s. The check task reads its y to tell
     * when it reaches the bucket row. An exception while building the animation is only logged,
     * and that egg does not move.
     */
    private void createAnimation(ImageView eggView) {
        AnimatorSet animatorSet = new AnimatorSet();
        try {
            animatorSet.playTogether(ObjectAnimator.ofFloat(eggView, "translationY", 0f, rlEgg.getHeight()
            ));
            animatorSet.setDuration(7000).start();

        } catch (Exception e) {
            Log.e("createAnimation", "Exception = " + e);
        }


    }

    /**
     * Dragging moves the bucket by adding the finger's horizontal movement to rlBucket's left
     * padding. getX is relative to the bucket, which moves with the padding, so downX stays a
     * valid reference. For example, a press at 40 and a move to 55 add 15 to padding; the bucket
     * then shifts 15 right, and the finger reads 40 again.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.bucket:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float mouseX = event.getX();
                        Log.d(TAG, "   "+mouseX+"   "+downX);


                        float dx = mouseX - downX;
                        padding = (int) (padding + dx);

                        if(padding <0)
                            padding = 0;
                        // Keeps the bucket on screen: padding is held within 0..screenWidth minus
                        // the bucket width.
                        if(padding > screenWidth-eggBucket.getWidth())
                            padding = (int) (screenWidth-eggBucket.getWidth());

                        Log.d(TAG, ""+padding);

                        rlBucket.setPadding(padding, 0,0,0);


                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                break;

            case R.id.bucketNew:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float mouseX = event.getX();
                        Log.d(TAG, "   "+mouseX+"   "+downX);


                        float dx = mouseX - downX;
                        padding = (int) (padding + dx);

                        if(padding <0)
                            padding = 0;
                        // The limit uses eggBucket's width, because eggBucket is the image shown
                        // after the swap below.
                        if(padding > screenWidth-eggBucket.getWidth())
                            padding = (int) (screenWidth-eggBucket.getWidth());

                        Log.d(TAG, ""+padding);


                        // The first move on bucketNew swaps it for the normal bucket at a fixed
                        // left padding of 240, where the catch test then looks for it.
                        eggBucketNew.setVisibility(View.GONE);
                        eggBucket.setVisibility(View.VISIBLE);
                        rlBucket.setPadding(240, 0,0,0);
                        padding = 240;


                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the move events coming to
        // this listener.
        return true;
    }



    /**
     * Ends a round. It stops both timers, clears the tracked eggs and the count, and advances the
     * page. A new round starts two seconds later on the main looper.
     */
    public void allEggsCollected() {
        stopEggs();
        collected = 0;
        eggs.clear();
        popUpDialog("All eggs are collected");

        stickerShowCount++;
        // currentPage cycles through 0..19. For example, 5 becomes 6 and 19 wraps to 0.
        if (currentPage < 19)
            currentPage = currentPage + 1;
        else
            currentPage = 0;
        Handler handler;
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The count label is reset here rather than at once, so "5" stays on screen during
                // the pause.
                countTxt.setText("0");
                startEgg();
            }
        }, 2000);
    }



    /**
     * A cancelled Timer cannot be scheduled again, so each start makes new ones. The null checks
     * cover calls made before the first start.
     */
    void stopEggs() {
        if (layEggsTimer != null) {
            layEggsTimer.cancel();
            layEggsTimer.purge();
        }
        if (checkEggsTimer != null) {
            checkEggsTimer.cancel();
            checkEggsTimer.purge();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isStarted is set only by startEgg, so a resume before Play is pressed starts nothing.
        // Stopping first keeps two timer pairs from running at once.
        if (isStarted) {
            stopEggs();
            layEggsTimer = new Timer();
            layEggsTimer.schedule(new LayEggsTimerTask(), 1000, 1000);

            checkEggsTimer = new Timer();
            checkEggsTimer.schedule(new CheckEggsTimerTask(), 1000, 50);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // isStarted stays true, so onResume brings the timers back.
        stopEggs();
    }



    @Override
    public void onStop() {
        super.onStop();
        stopEggs();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopEggs();

    }

    /**
     * method to show play dialog at the beginning of the game
     */
    public void showPlayDialog() {
        // Not cancelable, so the only way into the game is the Play button.
        final Dialog playDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); //android:theme="@android:style/Theme.Translucent.NoTitleBar.Fullscreen"
        playDialog.setCancelable(false);
        playDialog.setContentView(R.layout.egg_play_dialog);
        Button playButton = playDialog.findViewById(R.id.btnPLay);
        playDialog.show();
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playDialog.dismiss();
                startEgg();
            }
        });

    }

    /**
     * method to start the game
     */
    void startEgg() {

        // After rounds 3, 6, 9 and so on, the stickers screen is shown as the next round starts.
        if (stickerShowCount > 0) {
            if (stickerShowCount % 3 == 0) {
                showStickersScreen(context);
            }
        }
        // The catch falls back to the older width and height getters on platforms that lack
        // getSize.
        Display display = getWindowManager().getDefaultDisplay();
        try {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } catch (NoSuchMethodError e) {
            screenWidth = display.getWidth();  // deprecated
            screenHeight = display.getHeight();  // deprecated
        }



        eggWidth = getResources().getDimensionPixelSize(R.dimen.egg_width);

        // For example, a width of 1080 and an egg width of 200 give sections of 360 and an offset
        // of 80, so the margins are 80, 440 and 800.
        int sectionwidth = (int) (screenWidth / 3);
        int marginLeftOffset = (sectionwidth - eggWidth) / 2;
        eggMargins[0] = marginLeftOffset;
        eggMargins[1] = marginLeftOffset + sectionwidth;
        eggMargins[2] = marginLeftOffset + 2 * sectionwidth;

        queTxt.setText(Arrays.eggQue[currentPage]);
        requiredNumber = currentPage;

        if (!Globals.isMute) {
            playSound(currentPage + 50);
        }

        Globals.updateAlphaArray(this, currentPage, "numbersArrayCatchEgg");
        // Timers that onResume started in the pause between rounds are replaced, not left running.
        stopEggs();
        // The first egg comes after 1 s, then one each second. The check starts at 1 s and repeats
        // every 50 ms.
        layEggsTimer = new Timer();
        layEggsTimer.schedule(new LayEggsTimerTask(), 1000, 1000);

        checkEggsTimer = new Timer();
        checkEggsTimer.schedule(new CheckEggsTimerTask(), 1000, 50);
        // Set only after the timers exist, so onResume restarts them only for a round that has
        // really begun.
        isStarted = true;

    }


    /**
     * Each tick adds one egg in a random column. The picture is random among 20, and a 1-in-3 draw
     * forces the asked number. So about 1/3 + 2/3 × 1/20 = 11/30 of eggs are right.
     */
    class LayEggsTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                Random random = new Random();
                int sectionNumber = random.nextInt(3);

                ImageView eggView = new ImageView(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.egg_width), getResources().getDimensionPixelSize(R.dimen.egg_height));
                eggView.setLayoutParams(params);
                // These margins go on the same params object the view already holds, so they still
                // apply when the view is added.
                params.setMargins(eggMargins[sectionNumber], 0, 0, 0);

                int imageNumber = random.nextInt(20);
                int rightOrWrong = random.nextInt(3);

                if (rightOrWrong == 1)
                    imageNumber = currentPage;

                eggView.setBackgroundResource(Arrays.arrEggs[imageNumber]);

                createAnimation(eggView);
                rlEgg.addView(eggView);

                // Only right eggs are tracked. Wrong ones stay in rlEgg but are never checked.
                if (imageNumber == currentPage)
                    eggs.add(eggView);
            });


        }
    }

    /**
     * Each tick finds tracked eggs that have entered the bucket row and drops them from tracking.
     * It adds at most one to collected per tick, however many eggs it caught.
     */
    class CheckEggsTimerTask extends TimerTask {
        Handler handler = new Handler();
        /**
         * Brings back the plain bucket picture 2 s after a catch.
         */
        Handler bgHandler = new Handler();
        ArrayList<ImageView> removeEggs = new ArrayList<ImageView>();
        boolean isCollected = false;

        @Override
        public void run() {
            // Runs every 50 ms on the timer thread and does its work on the UI thread, which alone
            // adds and removes eggs.
            runOnUiThread(() -> {
                removeEggs.clear();
                for (int i = 0; i < eggs.size(); i++) {
                    ImageView eggView = eggs.get(i);

                    // An egg enters the bucket row once its y passes the egg area's height minus
                    // the bucket's height. For example, an area of 1200 and a bucket of 200 give
                    // any y above 1000.
                    if (eggView.getY() > (rlEgg.getHeight() - eggBucket.getHeight())) {
                        removeEggs.add(eggView);
                        //if the egg is totally in bucket region

                        if (eggView.getX() >= padding &&
                                eggView.getX() + eggWidth <= padding + eggBucket.getWidth()) {
                            // An egg counts only if its whole width lies within the bucket. With
                            // padding 240 and a bucket 300 wide, a 200-wide egg at x 260 fits (260
                            // ≥ 240, 460 ≤ 540); one at x 400 does not.
                            isCollected = true;
                            if (!dialog.isShowing()) {
                                if (!Globals.isMute) {
                                    playSound(1002);
                                }
                            }


                        }

                    }
                }

                Runnable bgRunnable = () -> eggBucket.setBackgroundResource(R.drawable.bucket);
                if (isCollected){
                    eggBucket.setBackgroundResource(R.drawable.bucket_1);
                    collected++;
                    countTxt.setText(String.valueOf(collected));
                    zoomText();
                    isCollected = false;
                    bgHandler.postDelayed(bgRunnable , 2000);

                }
                // Removal waits until after the indexed loop, so the list does not shift while it
                // is being walked.
                for (ImageView removedEgg : removeEggs) {
                    removedEgg.setVisibility(View.GONE);
                    eggs.remove(removedEgg);
                }

                // Five catches end the round, but only while the dialog is not showing. Sound 150
                // plays after allEggsCollected has run.
                if (!dialog.isShowing() && collected >= 5) {
                    allEggsCollected();
                    if (!Globals.isMute) {
                        playSound(150);
                    }
                }

            });
        }
    }

    @Override
    public void onBackPressed() {

        // With an interstitial loaded, the ad is shown and the activity finishes when the ad is
        // dismissed or fails to show. Without one, it finishes at once.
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
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    interstitial = null;
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // The reference is dropped once the ad is on screen, so a later back press
                    // finishes directly instead of showing it again.
                    interstitial = null;
                }
            });
        }


    }
}
