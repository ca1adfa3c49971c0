/*
 * A three-picture choice screen. Tag 1 marks the correct option and tag 2 the wrong ones. onCreate
 * randomly moves the correct picture into one of the three slots. Touches on an option go to
 * checkOpt, with Activity_2 as the next screen, while clicks replay the option's sound and cancel
 * the delayed prompt. Two pictures pulse through zoom. A right-to-left fling on the background, or
 * btnNext, moves on to Activity_2.
 */
package com.torlalin.numbers.activity.free;

import android.graphics.drawable.Drawable;
import android.media.SoundPool;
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
import com.torlalin.numbers.activity.help.AnimationObjects;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.numbers.newActivties.SelectActivityToPlay;

import java.util.ArrayList;
import java.util.Random;

public class Activity_1 extends BaseClass implements View.OnClickListener, View.OnTouchListener {

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * The swipe limits are in pixels, and the velocity is in pixels per second. They are applied
	 * in MyGestureDetector.onFling.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	int loop = 0, s = 1;
	int randomChoice;

	SoundPool soundPool;
	Handler shandler;

	/**
	 * Repeats the spoken prompt. It is posted 3 seconds after start and removed as soon as an
	 * option is clicked or the activity pauses.
	 */
	Runnable sound = new Runnable() {

		public void run() {

			playSound(200);
		}

	};

	ArrayList<AnimationObjects> arrClouds;
	ImageView cock1;
	ImageView cock2;
	Random r;
	Button fwd;
	Button btnHome;
	Button btnPlay;
	RelativeLayout relativeLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_1);
		currentActivityContext = this;

		btnNext = findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		btnBack = findViewById(R.id.btnBack);

		option1 = findViewById(R.id.opt1);
		option1.setOnClickListener(this);
		option1.setTag(1);
		option2 = findViewById(R.id.opt2);
		option2.setOnClickListener(this);
		option2.setTag(2);
		option3 = findViewById(R.id.opt3);
		option3.setOnClickListener(this);
		// In the layout order, option1 holds the correct picture, which is why the randomChoice ==
		// 1 case keeps the images in place.
		option3.setTag(2);

		option1.setOnTouchListener(this);
		option2.setOnTouchListener(this);
		option3.setOnTouchListener(this);

		btnHome = findViewById(R.id.home);
		btnHome.setOnClickListener(this);
		btnPlay = findViewById(R.id.play);
		btnPlay.setOnClickListener(this);
		fwd = findViewById(R.id.forward);
		fwd.setOnClickListener(this);
		relativeLayout = findViewById(R.id.RelativeLayout1);
		relativeLayout.setOnClickListener(this);

		end = 0;
		tag = "1";
		shandler = new Handler();
		ahandler = new Handler();

		cock1 = findViewById(R.id.couck1);
		cock2 = findViewById(R.id.couck2);

		zoom();
		if (!Globals.isMute) {
			playSound(1000);
			shandler.postDelayed(sound, 3000);
		}
		// Gesture detection
		gestureDetector = new GestureDetector(this,new MyGestureDetector());

		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		relativeLayout.setOnTouchListener(gestureListener);

		r = new Random();
		// nextInt(3) + 1 gives 1, 2 or 3, the slot that will hold the correct picture.
		randomChoice = r.nextInt(3) + 1;
		Log.e("random numbers", " " + randomChoice);

		// tag 1 marks the correct option; swap its image to a random position
		if (randomChoice == 1) {
			option2.setTag(2);
			option1.setTag(1);
			option3.setTag(2);

		} else if (randomChoice == 2) {

			// Swaps the images of option1 and option2. The tags are then set to match, so tag 1
			// follows the correct picture.
			Drawable drawable1 = option1.getDrawable();
			Drawable drawable2 = option2.getDrawable();
			option2.setImageDrawable(drawable1);
			option1.setImageDrawable(drawable2);

			option2.setTag(1);
			option1.setTag(2);
			option3.setTag(2);
		} else if (randomChoice == 3) {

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
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("", "On TOuch Called");
		// The touched option goes first and the other two follow. Returning false lets the same
		// touch still reach the click listener.
		switch (v.getId()) {
			case R.id.opt1:
				checkOpt(option1, option2, option3, Activity_1.this,
						Activity_2.class, event);
				break;
			case R.id.opt2:
				checkOpt(option2, option1, option3, Activity_1.this,
						Activity_2.class, event);
				break;
			case R.id.opt3:
				checkOpt(option3, option2, option1, Activity_1.this,
						Activity_2.class, event);
				break;
		}
		return false;
	}

	public void zoom() {

		AnimatorSet scaleAnimatorSet = new AnimatorSet();
		// Shrinks both pictures to 75% over 2 seconds. The listener then grows them back over 2
		// seconds. Each call runs one pulse and does not loop.
		AnimatorSet.Builder scaleAnimatorSetBuilder = scaleAnimatorSet.play(ObjectAnimator.ofFloat(cock1, "scaleX", 1, 0.75f));

		scaleAnimatorSetBuilder.with(ObjectAnimator.ofFloat(cock1, "scaleY", 1, 0.75f));
		scaleAnimatorSetBuilder.with(ObjectAnimator.ofFloat(cock2, "scaleX", 1, 0.75f));
		scaleAnimatorSetBuilder.with(ObjectAnimator.ofFloat(cock2, "scaleY", 1, 0.75f));
		scaleAnimatorSet.setDuration(2000).start();

		scaleAnimatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				AnimatorSet scaleAnimatorSet1 = new AnimatorSet();
				AnimatorSet.Builder scaleAnimatorSetBuilder1 = scaleAnimatorSet1.play(ObjectAnimator.ofFloat(cock1, "scaleX", 0.75f, 1.0f));

				scaleAnimatorSetBuilder1.with(ObjectAnimator.ofFloat(cock1, "scaleY", 0.75f, 1.0f));
				scaleAnimatorSetBuilder1.with(ObjectAnimator.ofFloat(cock2, "scaleX", 0.75f, 1.0f));
				scaleAnimatorSetBuilder1.with(ObjectAnimator.ofFloat(cock2, "scaleY", 0.75f, 1.0f));
				scaleAnimatorSet1.setDuration(2000).start();

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.forward:
				stopZoom();
				onBackPressed();
				break;
			case R.id.home:
				intentCallBack(Activity_1.this, SelectActivityToPlay.class);
				break;
			case R.id.opt1:
				playOptSound(option1);
				shandler.removeCallbacks(sound);
				break;
			case R.id.opt2:
				playOptSound(option2);
				shandler.removeCallbacks(sound);
				break;
			case R.id.opt3:
				playOptSound(option3);
				shandler.removeCallbacks(sound);
				break;
			case R.id.btnNext:
				// The listener is removed first, so a second tap cannot start Activity_2 twice.
				btnNext.setOnClickListener(null);
				Log.d("btnClixk=", "as");
				intentCallForward(Activity_1.this, Activity_2.class);
				stopZoom();
				break;
			case R.id.play:
				if (!Globals.isMute) {
					playSound(200);
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the pulse on return, and removes any color filter left on the three option
		// pictures.
		ahandler.removeCallbacks(ZoomChecker);
		zoom();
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
		shandler.removeCallbacks(sound);
	}

	@Override
	public void onStop() {
		super.onStop();
		ahandler.removeCallbacks(ZoomChecker);
		shandler.removeCallbacks(sound);
		ObjectAnimator.clearAllAnimations();
		System.gc();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		ahandler.removeCallbacks(ZoomChecker);
		shandler.removeCallbacks(sound);
		ObjectAnimator.clearAllAnimations();
		finish();
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			try {
				Log.e("MyGestureDetector", "MyGestureDetector");
				// A fling that drifts more than 250 pixels vertically is not treated as a
				// horizontal swipe.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// A right-to-left move of more than 120 pixels, faster than 200 pixels per second,
				// leaves for Activity_2. Left-to-right flings do nothing.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					intentCallForward(Activity_1.this, Activity_2.class);
					stopZoom();
					finish();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) {
				}
			} catch (Exception e) {
				// nothing
			}
			// Always returns false, whether or not the fling started a new screen.
			return false;
		}

	}

}
