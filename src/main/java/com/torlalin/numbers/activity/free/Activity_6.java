/*
 * Shows a question screen with three picture options, moves the right picture among them at
 * random, and sends the player on to Activity_7 or back to Activity_5. onCreate wires the buttons
 * and options to this class, shuffles pictures and tags, and starts one shrink-and-grow of the
 * flowers image. Touches on an option go to the inherited checkOpt, with Activity_7 as the next
 * screen. The fields option1 to option3, tag, end, ahandler and ZoomChecker come from BaseClass
 * and are shared with its helpers. Horizontal flings on the root layout move between screens, and
 * the lifecycle methods clear tints, pending ZoomChecker posts and animations.
 */
package com.torlalin.numbers.activity.free;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.numbers.newActivties.SelectActivityToPlay;

import java.util.Random;

public class Activity_6 extends BaseClass implements View.OnClickListener {
    Button fwd;
    Button btnHome, btnPlay;
    Handler handler;
    ImageView imFlowers;
    private GestureDetector gestureDetector;
    RelativeLayout relativeLayout;
    View.OnTouchListener gestureListener;
    /**
     * Fling thresholds in pixels and pixels per second: a swipe counts only when it moves more
     * than 120 px sideways, drifts at most 250 px vertically and travels faster than 200 px/s
     * horizontally.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    Random r;
    int randomIndex;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_6);
        currentActivityContext = this;

        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        option1 = findViewById(R.id.opt1);
        option1.setOnClickListener(this);
        // These tags are only starting values; the shuffle below sets all three again.
        option1.setTag(1);

        option2 = findViewById(R.id.opt2);
        option2.setOnClickListener(this);
        option2.setTag(2);

        option3 = findViewById(R.id.opt3);
        option3.setOnClickListener(this);
        option3.setTag(2);

        // Each option is both a touch and a click target: touches reach onTouch for checking the
        // answer, and clicks reach onClick for the option's sound.
        option1.setOnTouchListener(this);
        option2.setOnTouchListener(this);
        option3.setOnTouchListener(this);

        end = 0;

        fwd = findViewById(R.id.forward);
        fwd.setOnClickListener(this);

        btnHome = findViewById(R.id.home);
        btnHome.setOnClickListener(this);

        btnPlay = findViewById(R.id.play);
        btnPlay.setOnClickListener(this);

        // ahandler is the inherited handler that onPause, onStop and onBackPressed clear of
        // ZoomChecker posts, so it must exist before any of them can run.
        handler = new Handler();
        ahandler = new Handler();

        if (!Globals.isMute) {
            playSound(700);
        }
        // The expected answer tag, kept as a string and matched against the tag of the touched
        // option.
        tag = "1";
        imFlowers = findViewById(R.id.flowers);
        // zoom animates imFlowers, so that view has to be assigned on the line above first.
        zoom();
        relativeLayout = findViewById(R.id.RelativeLayout1);
        relativeLayout.setOnClickListener(this);

        gestureDetector = new GestureDetector(this, new MyGestureDetector());
        // Every touch on the root layout goes to the gesture detector, which calls
        // MyGestureDetector.onFling when it recognises a fling.
        gestureListener = (view, event) -> gestureDetector.onTouchEvent(event);

        relativeLayout.setOnTouchListener(gestureListener);
        r = new Random();
        // nextInt(3) yields 0..2, so randomIndex is 1, 2 or 3 and picks which option shows the
        // right picture.
        randomIndex = r.nextInt(3) + 1;
        Log.e("random numbers", " " + randomIndex);


        // Tag 1 must follow the right picture. Each branch swaps two images and moves tag 1 with
        // them: for randomIndex 3, option3 gets option1's picture and tag 1. Others always get 2.
        if (randomIndex == 1) {
            option2.setTag(2);
            option1.setTag(1);
            option3.setTag(2);
        } else if (randomIndex == 2) {
            Drawable drawable1 = option1.getDrawable();
            Drawable drawable2 = option2.getDrawable();
            option2.setImageDrawable(drawable1);
            option1.setImageDrawable(drawable2);
            option2.setTag(1);
            option1.setTag(2);
            option3.setTag(2);


        } else if (randomIndex == 3) {
            Drawable drawable1 = option1.getDrawable();
            Drawable drawable2 = option3.getDrawable();
            option3.setImageDrawable(drawable1);
            option1.setImageDrawable(drawable2);
            option3.setTag(1);
            option1.setTag(2);
            option2.setTag(2);
        }

        createAd();
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.i("", "On TOuch Called");
        switch (view.getId()) {
            case R.id.opt1:
                checkOpt(option1, option2, option3, this, Activity_7.class, motionEvent);
                break;
            case R.id.opt2:
                checkOpt(option2, option1, option3, this, Activity_7.class, motionEvent);
                break;
            case R.id.opt3:
                checkOpt(option3, option2, option1, this, Activity_7.class, motionEvent);
                break;
        }
        return false;
    }

    /**
     * Plays one 2000 ms shrink of the flowers image to 75% on both axes, then a 2000 ms grow back
     * to full size started from the end listener. It runs once per call and does not loop.
     */
    public void zoom() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(imFlowers, "scaleX", 1, 0.75f),
                ObjectAnimator.ofFloat(imFlowers, "scaleY", 1, 0.75f)
        );
        animatorSet.setDuration(2000).start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(imFlowers, "scaleX", 0.75f, 1),
                        ObjectAnimator.ofFloat(imFlowers, "scaleY", 0.75f, 1)
                );
                animatorSet.setDuration(2000).start();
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                intentCallForward(this, Activity_7.class);
                stopZoom();
                break;
            case R.id.play:
                if (!Globals.isMute) {
                    playSound(700);
                }
                break;
            case R.id.btnBack:
                intentCallBack(this, Activity_5.class);
                stopZoom();
                break;
            case R.id.opt1:
                playOptSound(option1);
                break;
            case R.id.opt2:
                playOptSound(option2);
                break;

            case R.id.opt3:
                playOptSound(option3);
                break;
            case R.id.home:
                intentCallBack(this, SelectActivityToPlay.class);
                break;
            case R.id.forward:
                stopZoom();
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        option1.getDrawable().clearColorFilter();
        option1.invalidate();
        option2.getDrawable().clearColorFilter();
        option2.invalidate();
        option3.getDrawable().clearColorFilter();
        option3.invalidate();

    }

    @Override
    protected void onPause() {
        // Drops pending ZoomChecker posts so none of them runs while the screen is hidden.
        super.onPause();
        ahandler.removeCallbacks(ZoomChecker);
    }

    @Override
    public void onStop() {
        super.onStop();
        ahandler.removeCallbacks(ZoomChecker);
        // Also asks the animation library to clear its running animations, which include the
        // flowers zoom.
        ObjectAnimator.clearAllAnimations();
    }

    @Override
    public void onBackPressed() {
        // After the default back navigation it clears ZoomChecker posts and animations, as onStop
        // does, and then finishes.
        super.onBackPressed();
        ahandler.removeCallbacks(ZoomChecker);
        ObjectAnimator.clearAllAnimations();
        this.finish();
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Rejects flings that drift more than 250 px vertically. A right-to-left fling opens
            // Activity_7, a left-to-right one opens Activity_5, and either one finishes this
            // screen. Example: a fling from x 500 to x 300 with 40 px drift at 800 px/s covers 200
            // px, which is more than 120, so it goes forward. Any exception while reading the
            // events is caught and the fling is ignored; every path returns false.
            try {
                Log.e("MyGestureDetector", "MyGestureDetector");
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    intentCallForward(Activity_6.this, Activity_7.class);
                    stopZoom();
                    Activity_6.this.finish();
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    intentCallBack(Activity_6.this, Activity_5.class);
                    stopZoom();
                    Activity_6.this.finish();
                }

            } catch (Exception e) {
            }
            return false;
        }
    }
}
