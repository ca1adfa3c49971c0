/*
 * Shows one numbers screen with six pear images that shrink and grow once, and three answer
 * options where the correct one (tag 1) is moved to a random slot each time the screen is created.
 * Touching an option passes it and the other two to checkOpt from BaseClass, with Activity_3 as
 * the next screen; a click on the same option plays its sound. Next and back buttons and
 * horizontal flings on the root layout lead to Activity_3 or Activity_1, and the home button opens
 * SelectActivityToPlay. The lifecycle methods drop ZoomChecker callbacks from the handler created
 * in onCreate, and clear animations on stop and back.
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
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.AnimationObjects;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.numbers.newActivties.SelectActivityToPlay;

import java.util.ArrayList;
import java.util.Random;

public class Activity_2 extends BaseClass implements View.OnClickListener, View.OnTouchListener {
    /**
     * Filled by addPear with one entry per id in pearIds and read by zoom, so addPear must run
     * before zoom.
     */
    ArrayList<AnimationObjects> pears;
    Button btnHome, btnPlay, fwd;
    RelativeLayout relativeLayout;
    /**
     * Fling limits in pixels and pixels per second: a fling counts only if it moves more than 120
     * horizontally, drifts no more than 250 vertically and has a horizontal speed above 200.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;
    /**
     * Each id must be an ImageView in the activity_2 layout, because addPear stores every lookup
     * as an ImageView and loads an image into it.
     */
    int[] pearIds = new int[]{
            R.id.pear1,
            R.id.pear2,
            R.id.pear3,
            R.id.pear4,
            R.id.pear5,
            R.id.pear6

    };
/**
 * Slot from 1 to 3 that receives the correct option in onCreate.
 */
int randomIndex;
    Random random;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2);
        currentActivityContext = this;
        // btnNext, btnBack, option1 to option3, end, tag and ahandler are not declared in this
        // class, so they are BaseClass fields that are assigned here.
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        option1 = findViewById(R.id.opt1);
        option1.setOnClickListener(this);
        // Tag 1 marks the correct option and tag 2 the wrong ones. These defaults are set again
        // below once the random slot is chosen.
        option1.setTag(1);
        option2 = findViewById(R.id.opt2);
        option2.setOnClickListener(this);
        option2.setTag(2);
        option3 = findViewById(R.id.opt3);
        option3.setOnClickListener(this);
        option3.setTag(2);
        // Each option gets both listeners. onTouch runs checkOpt and returns false, so the click
        // still reaches onClick and plays the option's sound.
        option1.setOnTouchListener(this);
        option2.setOnTouchListener(this);
        option3.setOnTouchListener(this);

        btnHome = findViewById(R.id.home);
        btnHome.setOnClickListener(this);
        btnPlay = findViewById(R.id.play);
        btnPlay.setOnClickListener(this);
        fwd = findViewById(R.id.forward);
        fwd.setOnClickListener(this);
        // Must come before zoom, which iterates the pears list that this call builds.
        addPear();
        end = 0;
        tag = "1";
        // Handler that the lifecycle methods use to remove pending ZoomChecker callbacks.
        ahandler = new Handler();
        if (!Globals.isMute) {
            // Skipped while Globals.isMute is set. The play button in onClick makes the same call.
            playSound(300);
        }
        zoom();
        relativeLayout = findViewById(R.id.RelativeLayout1);
        relativeLayout.setOnClickListener(this);
        // Touches on the root layout go to the detector, whose onFling handles swipes between
        // screens.
        gestureDetector = new GestureDetector(this, new MyGestureDetector());
        gestureListener = (v, event) -> gestureDetector.onTouchEvent(event);
        relativeLayout.setOnTouchListener(gestureListener);
        random = new Random();
        // nextInt(3) returns 0 to 2, so the slot is 1 to 3.
        randomIndex = random.nextInt(3) + 1;

        Log.e("random numbers", " " + randomIndex);

        // Tag 1 marks the correct option; move it to a random slot
        if (randomIndex == 1) {

            option2.setTag(2);
            option1.setTag(1);
            option3.setTag(2);


        } else if (randomIndex == 2) {

            // Swapping the two drawables moves the correct picture into option2, so the tags must
            // move with it. With randomIndex 2, option2 ends up tagged 1 and the others 2.
            Drawable dr_1 = option1.getDrawable();
            Drawable dr_2 = option2.getDrawable();

            option2.setImageDrawable(dr_1);
            option1.setImageDrawable(dr_2);
            option2.setTag(1);
            option1.setTag(2);
            option3.setTag(2);


        } else if (randomIndex == 3) {

            // Same swap with option3. With randomIndex 3, option3 shows option1's original picture
            // and holds tag 1.
            Drawable dr_1 = option1.getDrawable();
            Drawable dr_2 = option3.getDrawable();

            option3.setImageDrawable(dr_1);
            option1.setImageDrawable(dr_2);

            option3.setTag(1);
            option1.setTag(2);
            option2.setTag(2);

        }
createAd();


    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("", "On TOuch Called");
        // Passes the touched option first and the other two after it, with Activity_3 as the
        // screen to open next.
        switch (v.getId()) {
            case R.id.opt1:
                checkOpt(option1, option2, option3, this, Activity_3.class, event);
                break;
            case R.id.opt2:
                checkOpt(option2, option1, option3, this, Activity_3.class, event);
                break;

            case R.id.opt3:
                checkOpt(option3, option2, option1, this, Activity_3.class, event);
                break;
        }
        // Not consuming the event lets the view's own click handling run, so onClick fires as
        // well.
        return false;
    }

    /**
     * Wraps each pear view in an AnimationObjects and loads the pear drawable into it with Glide.
     * The list keeps the order of pearIds.
     */
    public void addPear() {
        pears = new ArrayList<>();
        for (int i = 0; i < pearIds.length; i++) {
            AnimationObjects animaObj = new AnimationObjects();
            animaObj.iv_anim = findViewById(pearIds[i]);
            Glide.with(this).load(R.drawable.pear).into(animaObj.iv_anim);
            pears.add(animaObj);
        }
    }

    /**
     * Each loop pass adds one pear's scaleX and scaleY animators to the same set, so all pears
     * shrink from full size to 75% together over 2000 ms. When that set ends, a second set grows
     * them back to full size over another 2000 ms. Each call runs one cycle and does not repeat.
     */
    public void zoom() {

        AnimatorSet animatorSet1 = new AnimatorSet();
        for (int i = 0; i < pears.size(); i++) {

            animatorSet1.playTogether(ObjectAnimator.ofFloat(pears.get(i).iv_anim, "scaleX", 1.0f,
                    0.75f), ObjectAnimator.ofFloat(pears.get(i).iv_anim, "scaleY", 1.0f, 0.75f));

        }

        animatorSet1.setDuration(2000).start();
        animatorSet1.addListener(new Animator.AnimatorListener() {

            public void onAnimationStart(Animator animation) {

            }

            public void onAnimationRepeat(Animator animation) {

            }

            public void onAnimationEnd(Animator animation) {
                final AnimatorSet animatorSet2 = new AnimatorSet();
                for (int i = 0; i < pears.size(); i++) {
                    animatorSet2.playTogether(ObjectAnimator.ofFloat(pears.get(i).iv_anim, "scaleX", 0.75f,
                            1.0f), ObjectAnimator.ofFloat(pears.get(i).iv_anim, "scaleY", 0.75f, 1.0f));

                }
                animatorSet2.setDuration(2000).start();
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
    }


    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                Log.e("MyGestureDetector", "MyGestureDetector");
                // A fling that drifts more than 250 px vertically is ignored as not horizontal.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // Example: a fling from x 500 to x 300 at 400 px/s moves left by 200, which is
                // more than 120, at a speed above 200, so it goes forward to Activity_3. A
                // rightward fling of the same size goes back to Activity_1 and also finishes this
                // screen.
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    intentCallForward(Activity_2.this, Activity_3.class);
                    stopZoom();
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    intentCallBack(Activity_2.this, Activity_1.class);
                    stopZoom();
                    finish();
                }
            } catch (Exception e) {
            }
            // Always returns false. Any exception during handling is ignored, so a failed fling
            // does nothing.
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                intentCallForward(this, Activity_3.class);
                stopZoom();
                break;
            case R.id.btnBack:
                intentCallBack(this, Activity_1.class);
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
            case R.id.forward:
                // The forward button closes this screen through onBackPressed, the same way the
                // system back key does.
                onBackPressed();
                break;
            case R.id.home:
                intentCallBack(this, SelectActivityToPlay.class);
                break;
            case R.id.play:
                if (!Globals.isMute) {
                    playSound(300);
                }
                break;
        }
    }


    @Override
    protected void onResume ()  {
        super.onResume();
        // Drops pending ZoomChecker callbacks and starts the pear animation again each time the
        // screen returns to the foreground.
        ahandler.removeCallbacks(ZoomChecker);
        zoom();
        // Removes any color filter from the option images and redraws them, so the options appear
        // unmarked on return.
        option1.getDrawable().clearColorFilter();
        option1.invalidate();
        option2.getDrawable().clearColorFilter();
        option2.invalidate();
        option3.getDrawable().clearColorFilter();
        option3.invalidate();

    }


    @Override
    protected void onPause() {
        super.onPause();

        ahandler.removeCallbacks(ZoomChecker);
    }

    @Override
    public void onStop() {
        super.onStop();
        ahandler.removeCallbacks(ZoomChecker);
        // Stops all running animations and requests a garbage collection once the screen is
        // hidden.
        ObjectAnimator.clearAllAnimations();
        System.gc();

    }

    @Override
    public void onBackPressed() {
        // Runs the same cleanup as onStop, then finishes the activity.
        super.onBackPressed();
        ahandler.removeCallbacks(ZoomChecker);
        ObjectAnimator.clearAllAnimations();
        finish();
    }


}
