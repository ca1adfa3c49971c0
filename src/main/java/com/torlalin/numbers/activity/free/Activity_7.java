/*
 * Shows a question screen with three picture options, the right one moved at random, and a row of
 * eight butterfly images that pulse in width. After a right answer it opens Activity_1 or a
 * stickers screen. onCreate bumps the static Option_Menu.activity1Count, loads the butterflies,
 * starts a self-reposting task on handler, and then shuffles pictures and tags. onTouch sends each
 * option touch to this class's own checkOpt, which tints the options, runs ZoomChecker on the
 * first right answer and posts the move to the next screen on ahandler one second later. The
 * lifecycle methods stop and restart the butterfly loop and clear ZoomChecker posts and
 * animations.
 */
package com.torlalin.numbers.activity.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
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

import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.AnimationObjects;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.numbers.newActivties.SelectActivityToPlay;

import java.util.ArrayList;
import java.util.Random;

public class Activity_7 extends BaseClass implements View.OnClickListener {
    Button btnHome, btnPlay;
    Button fwd;
    Handler dhandler;
    ArrayList<AnimationObjects> arrButterfly;
    Handler handler;
    Random r;
    int randomIndex;
    /**
     * View ids of the eight butterfly images; addButterFly pairs each one with the picture at the
     * same index of Arrays.arrButterfly.
     */
    int[] arrfly = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8};

    /**
     * Runs one butterfly pulse and posts itself again 2000 ms later, which matches the 1000 ms
     * shrink plus the 1000 ms grow. The pulse keeps repeating until stopRepeatingTask removes the
     * pending post.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            starAnimation();
            handler.postDelayed(mStatusChecker, 2000);
        }
    };
    private GestureDetector gestureDetector;
    RelativeLayout relativeLayout;
    View.OnTouchListener gestureListener;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_7);
        currentActivityContext = this;

        // Counts entries to this screen; checkOpt reads the count to choose between Activity_1 and
        // the stickers screen.
        Option_Menu.activity1Count++;

        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        option1 = findViewById(R.id.opt1);
        option1.setOnClickListener(this);
        option1.setTag(1);

        option2 = findViewById(R.id.opt2);
        option2.setOnClickListener(this);
        option2.setTag(2);

        option3 = findViewById(R.id.opt3);
        option3.setOnClickListener(this);
        option3.setTag(2);

        option1.setOnTouchListener(this);
        option2.setOnTouchListener(this);
        option3.setOnTouchListener(this);

        // end counts right answers on this instance; checkOpt runs ZoomChecker only when end
        // reaches 1.
        end = 0;
        fwd = findViewById(R.id.forward);
        fwd.setOnClickListener(this);

        btnHome = findViewById(R.id.home);
        btnHome.setOnClickListener(this);
        btnPlay = findViewById(R.id.play);
        btnPlay.setOnClickListener(this);


        // This must run before startRepeatingTask, because starAnimation reads arrButterfly.
        addButterFly();

        if (!Globals.isMute) {
            playSound(800);
        }
        tag = "1";

        // handler must exist before startRepeatingTask, because mStatusChecker posts itself on
        // handler during its first run.
        handler = new Handler();
        dhandler = new Handler();
        ahandler = new Handler();
        // Runs the first pulse at once instead of after a delay.
        startRepeatingTask();
        relativeLayout = findViewById(R.id.RelativeLayout1);
        relativeLayout.setOnClickListener(this);

        gestureDetector = new GestureDetector(this, new MyGestureDetector());
        gestureListener = (view, event) -> gestureDetector.onTouchEvent(event);

        relativeLayout.setOnTouchListener(gestureListener);
        r = new Random();
        randomIndex = r.nextInt(3) + 1;
        Log.e("random numbers", " " + randomIndex);

        // randomIndex is 1, 2 or 3. Tag 1 moves with the swapped right picture, so when it is 2,
        // option2 shows option1's picture and carries tag 1; the rest keep 2.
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

    // checks whether the touched option is the right one and moves on after a right answer
    @Override
    public void checkOpt(final ImageView option, final ImageView option2, final ImageView option3, final Context ctx, final Class<?> c, MotionEvent mev) {
        // Acts only on ACTION_DOWN, so each press is checked once and the move and release events
        // of the same press are ignored.
        if (mev.getAction() == MotionEvent.ACTION_DOWN) {
            // The tag is turned into a string because tag holds "1". On a right pick the chosen
            // option gets the first tint and the other two get the second. SRC_ATOP paints the
            // colour over the visible pixels of each drawable. The other two options also lose
            // their click sound.
            if (option.getTag().toString().equals(tag)) {
                option.getDrawable().setColorFilter(0x7700CC00, PorterDuff.Mode.SRC_ATOP);
                option2.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                option3.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                option3.setOnClickListener(null);
                option2.setOnClickListener(null);
                // A second touch of the right option would post a second move to the next screen.
                option.setOnTouchListener(null);
                // With end reset to 0 in onCreate, only the first right answer runs ZoomChecker.
                end++;
                if (end == 1) {
                    ZoomChecker.run();
                }

                // The move waits 1000 ms so the tint and sound can be seen first. Example: if
                // activity1Count was 0 when this screen opened, it is 1 here, so the screen in c
                // opens with a slide. If it was 1, it is now 2, so the count goes back to 0 and
                // showStickersScreen runs instead.
                ahandler.postDelayed(() -> {
                    if (Option_Menu.activity1Count < 2) {
                        startActivity(new Intent(ctx, c));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    } else {
                        Option_Menu.activity1Count = 0;
                        showStickersScreen(Activity_7.this);
                    }
                }, 1000);
            } else {
                // A wrong pick gets only the second tint. Its touch listener stays, so the player
                // can still touch another option.
                option.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
            }
            option.invalidate();
            // performClick fires onClick while the listener is still set, which plays this
            // option's sound. Removing the listener afterwards keeps later clicks on it silent.
            option.performClick();
            option.setOnClickListener(null);

        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.i("", "On TOuch Called");
        switch (view.getId()) {
            case R.id.opt1:
                checkOpt(option1, option2, option3, this, Activity_1.class, motionEvent);
                break;
            case R.id.opt2:
                checkOpt(option2, option1, option3, this, Activity_1.class, motionEvent);
                break;
            case R.id.opt3:
                checkOpt(option3, option2, option1, this, Activity_1.class, motionEvent);
                break;
        }
        return false;
    }


    /**
     * Builds arrButterfly from the eight views and loads each picture with Glide, which treats the
     * boxed Integer as a drawable resource id. Arrays.arrButterfly needs at least arrfly.length
     * entries, or the loop throws.
     */
    public void addButterFly() {
        arrButterfly = new ArrayList<>();
        for (int i = 0; i < arrfly.length; i++) {
            AnimationObjects ani = new AnimationObjects();
            ani.iv_anim = findViewById(arrfly[i]);
            Glide.with(this)
                    .load(Integer.valueOf(Arrays.arrButterfly[i]))
                    .into(ani.iv_anim);
            arrButterfly.add(ani);
        }
    }

    void startRepeatingTask() {
        // The first run happens synchronously on the calling thread; later runs come from handler
        // posts.
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        // Removes only the pending post; a pulse that has already started finishes its animation.
        handler.removeCallbacks(mStatusChecker);
    }

    /**
     * Each call shrinks every butterfly's width to 75% over 1000 ms and then, from the end
     * listener, grows it back over another 1000 ms. Only scaleX changes, so the height stays the
     * same.
     */
    public void starAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = 0; i < arrButterfly.size(); i++) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(arrButterfly.get(i).iv_anim, "scaleX", 1, 0.75f)
            );
        }

        animatorSet.setDuration(1000).start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AnimatorSet animatorSet = new AnimatorSet();
                for (int i = 0; i < arrButterfly.size(); i++) {
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(arrButterfly.get(i).iv_anim, "scaleX", 0.75f, 1)
                    );
                }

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                intentCallBack(this, Activity_6.class);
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
            case R.id.play:
                if (!Globals.isMute) {
                    playSound(800);
                }
                break;
            case R.id.home:
                intentCallBack(this, SelectActivityToPlay.class);
                break;
            case R.id.forward:
                Option_Menu.activity1Count = 0;
                onBackPressed();
                stopZoom();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Clears any tints left from an earlier touch before the options are shown again.
        super.onResume();
        option1.getDrawable().clearColorFilter();
        option1.invalidate();
        option2.getDrawable().clearColorFilter();
        option2.invalidate();
        option3.getDrawable().clearColorFilter();
        option3.invalidate();
        // Restarts the butterfly loop that onPause stopped; stopping first keeps the one started
        // in onCreate from running twice.
        stopRepeatingTask();
        startRepeatingTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops pending ZoomChecker posts so none fires while the screen is paused.
        ahandler.removeCallbacks(ZoomChecker);
        // Stops the butterfly loop while the screen is paused; onResume starts it again.
        stopRepeatingTask();
        Log.i("Act 7", "Act 7 on PAuse");
    }


    @Override
    public void onStop() {
        // Removes both the ZoomChecker post and the butterfly post and clears the library's
        // animations, so nothing keeps running while the screen is hidden.
        super.onStop();
        ahandler.removeCallbacks(ZoomChecker);
        handler.removeCallbacks(mStatusChecker);
        ObjectAnimator.clearAllAnimations();
    }

    @Override
    public void onBackPressed() {
        // Besides clearing ZoomChecker posts and animations, this also stops the butterfly loop
        // before finishing.
        super.onBackPressed();
        ahandler.removeCallbacks(ZoomChecker);
        ObjectAnimator.clearAllAnimations();
        stopRepeatingTask();
        this.finish();
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Uses the same thresholds as Activity_6: flings drifting more than 250 px vertically
            // are rejected. Only a left-to-right fling of more than 120 px at over 200 px/s acts;
            // it goes back to Activity_6 and finishes this screen. Exceptions are caught, and
            // every path returns false.
            try {
                Log.e("MyGestureDetector", "MyGestureDetector");
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;

                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // right to left swipe does nothing on this screen
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    intentCallBack(Activity_7.this, Activity_6.class);
                    stopZoom();
                    Activity_7.this.finish();
                }

            } catch (Exception e) {
            }
            return false;
        }
    }
}
