/*
 * Shows a numbers screen with five egg images, taken from the layout, that shrink and grow once,
 * and three answer options whose correct one (tag 1) is moved to a random slot on creation.
 * Touching an option sends it and the other two to BaseClass's checkOpt with Activity_4 as the
 * next screen, and a click plays its sound. Buttons and horizontal flings on the root layout go
 * forward to Activity_4 or back to Activity_2; a fling in either direction also finishes this
 * screen. onResume only clears the options' color filters and leaves the egg animation untouched.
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

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.AnimationObjects;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.numbers.newActivties.SelectActivityToPlay;

import java.util.ArrayList;
import java.util.Random;

public class Activity_3 extends BaseClass implements View.OnClickListener, View.OnTouchListener {
    /**
     * Built by addEgg in the order of eggIds and read by zoom.
     */
    ArrayList<AnimationObjects> eggs;
    Button btnHome, btnPlay, fwd;
    RelativeLayout relativeLayout;
    /**
     * A fling needs more than 120 px of horizontal travel, at most 250 px of vertical drift and a
     * horizontal speed above 200 px/s.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;
    /**
     * Each id must be an ImageView in the activity_3 layout, since addEgg stores each lookup as one.
     */
    int[] eggIds = new int[]{
            R.id.egg1,
            R.id.egg2,
            R.id.egg3,
            R.id.egg4,
            R.id.egg5
    };
    /**
     * Slot from 1 to 3 that holds the correct option after onCreate.
     */
    int randomIndex;
    Random random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3);
        currentActivityContext = this;
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        option1 = findViewById(R.id.opt1);
        option1.setOnClickListener(this);
        // Tag 1 is the correct option and tag 2 a wrong one. The random step below sets these
        // again.
        option1.setTag(1);
        option2 = findViewById(R.id.opt2);
        option2.setOnClickListener(this);
        option2.setTag(2);
        option3 = findViewById(R.id.opt3);
        option3.setOnClickListener(this);
        option3.setTag(2);
        // onTouch returns false, so each touch also lets onClick play the option's sound.
        option1.setOnTouchListener(this);
        option2.setOnTouchListener(this);
        option3.setOnTouchListener(this);
        // Must come before zoom. Unlike the pears, the egg images are not loaded here, so each
        // view shows whatever the layout gives it.
        addEgg();
        end = 0;
        tag = "1";
        fwd = findViewById(R.id.forward);
        fwd.setOnClickListener(this);

        btnHome = findViewById(R.id.home);
        btnHome.setOnClickListener(this);
        btnPlay = findViewById(R.id.play);
        btnPlay.setOnClickListener(this);
        // Handler from which the lifecycle methods remove pending ZoomChecker callbacks.
        ahandler = new Handler();
        if (!Globals.isMute) {
            // Skipped when Globals.isMute is set. The play button repeats this call.
            playSound(400);
        }
        zoom();
        relativeLayout = findViewById(R.id.RelativeLayout1);
        relativeLayout.setOnClickListener(this);
        // Routes touches on the root layout to onFling for swiping between screens.
        gestureDetector = new GestureDetector(this, new MyGestureDetector());
        gestureListener = (v, event) -> gestureDetector.onTouchEvent(event);

        relativeLayout.setOnTouchListener(gestureListener);
        random = new Random();
        // The result is 1, 2 or 3, because nextInt(3) returns 0 to 2.
        randomIndex = random.nextInt(3) + 1;

        Log.e("random numbers", " " + randomIndex);

        // Tag 1 marks the correct option; move it to a random slot
        if (randomIndex == 1) {

            option2.setTag(2);
            option1.setTag(1);
            option3.setTag(2);


        } else if (randomIndex == 2) {

            // Swaps the pictures of option1 and option2 and moves tag 1 to option2, so the correct
            // answer follows its picture.
            Drawable dr_1 = option1.getDrawable();
            Drawable dr_2 = option2.getDrawable();

            option2.setImageDrawable(dr_1);
            option1.setImageDrawable(dr_2);
            option2.setTag(1);
            option1.setTag(2);
            option3.setTag(2);


        } else if (randomIndex == 3) {

            // With randomIndex 3, option3 takes option1's picture and tag 1, and the other two
            // options are tagged 2.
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
        switch (v.getId()) {
            case R.id.opt1:
                // The touched option goes first and the other two follow. Activity_4 is the screen
                // checkOpt may open.
                checkOpt(option1, option2, option3, this, Activity_4.class, event);
                break;
            case R.id.opt2:
                checkOpt(option2, option1, option3, this, Activity_4.class, event);
                break;

            case R.id.opt3:
                checkOpt(option3, option2, option1, this, Activity_4.class, event);
                break;
        }
        // Leaving the event unconsumed lets the click listener run too.
        return false;
    }


    /**
     * Looks up each egg view in eggIds order and wraps it for zoom. No image is loaded here.
     */
    public void addEgg() {
        eggs = new ArrayList<>();
        for (int i = 0; i < eggIds.length; i++) {
            AnimationObjects animaObj = new AnimationObjects();
            animaObj.iv_anim = findViewById(eggIds[i]);
            eggs.add(animaObj);
        }
    }

    /**
     * Adds every egg's scaleX and scaleY animators to one set, so all eggs shrink to 75% together
     * over 2000 ms. The end listener then grows them back to full size over 2000 ms, once per
     * call.
     */
    public void zoom() {

        AnimatorSet animatorSet1 = new AnimatorSet();
        for (int i = 0; i < eggs.size(); i++) {

            animatorSet1.playTogether(ObjectAnimator.ofFloat(eggs.get(i).iv_anim, "scaleX", 1.0f,
                    0.75f), ObjectAnimator.ofFloat(eggs.get(i).iv_anim, "scaleY", 1.0f, 0.75f));

        }
        animatorSet1.setDuration(2000).start();
        animatorSet1.addListener(new Animator.AnimatorListener() {

            public void onAnimationStart(Animator animation) {

            }

            public void onAnimationRepeat(Animator animation) {

            }

            public void onAnimationEnd(Animator animation) {
                AnimatorSet animatorSet2 = new AnimatorSet();
                for (int i = 0; i < eggs.size(); i++) {
                    animatorSet2.playTogether(ObjectAnimator.ofFloat(eggs.get(i).iv_anim, "scaleX", 0.75f,
                            1.0f), ObjectAnimator.ofFloat(eggs.get(i).iv_anim, "scaleY", 0.75f, 1.0f));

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
                // Flings with more than 250 px of vertical drift are ignored.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // A leftward fling, for example from x 600 to x 450 at 300 px/s (150 > 120 and 300
                // > 200), opens Activity_4. A matching rightward fling opens Activity_2. Both
                // directions finish this screen.
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    intentCallForward(Activity_3.this, Activity_4.class);
                    stopZoom();
                    finish();
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    intentCallBack(Activity_3.this, Activity_2.class);
                    stopZoom();
                    finish();

                }
            } catch (Exception e) {
            }
            // Always returns false, and exceptions are ignored, so a failed fling has no effect.
            return false;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                intentCallForward(this, Activity_4.class);
                stopZoom();
                break;
            case R.id.btnBack:
                intentCallBack(this, Activity_2.class);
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
                // Stops the egg animation before closing this screen through onBackPressed.
                stopZoom();
                onBackPressed();
                break;
            case R.id.home:
                intentCallBack(this, SelectActivityToPlay.class);
                break;
            case R.id.play:
                if (!Globals.isMute) {
                    playSound(400);
                }
                break;
        }

    }

    @Override
    protected void onResume () {
        super.onResume();
        // Removes any color filter from the option images and redraws them. Unlike onCreate, this
        // does not restart the egg animation.
        option1.getDrawable().clearColorFilter();
        option1.invalidate();
        option2.getDrawable().clearColorFilter();
        option2.invalidate();
        option3.getDrawable().clearColorFilter();
        option3.invalidate();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops ZoomChecker callbacks, stops all running animations and requests a garbage
        // collection while the screen is hidden.
        ahandler.removeCallbacks(ZoomChecker);
        ObjectAnimator.clearAllAnimations();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ahandler.removeCallbacks(ZoomChecker);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, removes pending callbacks, clears animations and
        // finishes the activity.
        super.onBackPressed();
        ahandler.removeCallbacks(ZoomChecker);
        ObjectAnimator.clearAllAnimations();
        finish();
    }


}
