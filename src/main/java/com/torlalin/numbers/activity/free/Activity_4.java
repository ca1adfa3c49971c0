/*
 * Runs one screen of a pick-the-right-picture game. onCreate wires up three option images, the
 * navigation buttons and a swipe detector on the background. It then moves the correct picture to
 * a random slot, plays a sound unless muted, and starts a pulse animation on the nest image.
 * Touching an option hands it, and the other two, to the inherited checkOpt with Activity_5.class
 * as the next screen, while clicking it plays its own sound through playOptSound. Swipes and the
 * next, back and home buttons lead to Activity_5, Activity_3 or SelectActivityToPlay. The pause,
 * stop and back paths remove ZoomChecker from ahandler and clear animations.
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

public class Activity_4 extends BaseClass implements View.OnClickListener ,View.OnTouchListener{

	ImageView imNest;
	Button fwd;
	Button btnHome;
	Button btnPlay;
	RelativeLayout relativeLayout;
	Random r;
	int randomIndex;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	private static final int SWIPE_MIN_DISTANCE = 120; // Determines the
														// threshold of swipe
														// event
	private static final int SWIPE_MAX_OFF_PATH = 250; // Determines the
														// threshold of swipe
														// event
	private static final int SWIPE_THRESHOLD_VELOCITY = 200; // Minimum fling
																// velocity
																// for a swipe

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_4);

		// Stored in the inherited currentActivityContext field before playSound, zoom and createAd
		// run below.
		currentActivityContext=Activity_4.this;
		btnNext = findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);

		btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		option1 = findViewById(R.id.opt1);
		option1.setOnClickListener(this);
		// The tags set here are only starting values; the random block further down sets all three
		// again.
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

		fwd = findViewById(R.id.forward);
		fwd.setOnClickListener(this);

		btnHome = findViewById(R.id.home);
		btnHome.setOnClickListener(this);

		btnPlay = findViewById(R.id.play);
		btnPlay.setOnClickListener(this);

		// end and tag are inherited fields, reset on every onCreate before any option can be
		// touched.
		end = 0;
		tag="1";

		imNest = findViewById(R.id.nest);

		// ahandler must exist before onPause, onStop or onBackPressed call removeCallbacks on it.
		ahandler = new Handler();
		if(!Globals.isMute){
			playSound(500);
		}
		zoom();

		relativeLayout = findViewById(R.id.RelativeLayout1);
		relativeLayout.setOnClickListener(this);

		// Gesture detection
		gestureDetector = new GestureDetector(this, new MyGestureDetector());
		// Touches on the background layout are fed to the GestureDetector, which reports flings to
		// MyGestureDetector.onFling.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				return gestureDetector.onTouchEvent(event);
			}
		};

		relativeLayout.setOnTouchListener(gestureListener);

		// randomIndex is 1 to 3 and picks the slot that shows option1's starting image. Tag 1
		// moves with that image, so exactly one option holds tag 1 whichever branch runs.
		r = new Random();
		randomIndex = r.nextInt(3) + 1;
		Log.e("random numbers", " " + randomIndex);
		if (randomIndex == 1) {
			option2.setTag(2);
			option1.setTag(1);
			option3.setTag(2);
		} else if (randomIndex == 2) {
			Drawable a = option1.getDrawable();
			Drawable b = option2.getDrawable();
			option2.setImageDrawable(a);
			option1.setImageDrawable(b);
			option2.setTag(1);
			option1.setTag(2);
			option3.setTag(2);
		} else if (randomIndex == 3) {
			Drawable a = option1.getDrawable();
			Drawable c = option3.getDrawable();
			option3.setImageDrawable(a);
			option1.setImageDrawable(c);
			option3.setTag(1);
			option1.setTag(2);
			option2.setTag(2);
		}
		createAd();

	}
	/**
	 * Treats a mostly horizontal fling as page navigation. A fling whose vertical drift exceeds
	 * SWIPE_MAX_OFF_PATH is ignored. Otherwise, a leftward travel over SWIPE_MIN_DISTANCE with
	 * horizontal speed over SWIPE_THRESHOLD_VELOCITY opens Activity_5, and the mirror case opens
	 * Activity_3. For example, a fling from x 400 to x 250 at 300 px/s with 40 px of vertical
	 * drift moves 150 px left and goes forward. Any exception is swallowed, and false is returned
	 * every time.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				Log.e("MyGestureDetector", "MyGestureDetector");
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					intentCallForward(Activity_4.this,Activity_5.class);
					stopZoom();
					finish();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					intentCallBack(Activity_4.this,Activity_3.class);
					stopZoom();
					finish();
				}
			} catch (Exception e) {
			}
			return false;
		}
	}
	/**
	 * Each case passes the touched option first, then the other two, plus Activity_5.class and the
	 * event, to checkOpt. Returning false leaves the touch unconsumed, so the view still delivers
	 * the click that onClick turns into playOptSound.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("", "On TOuch Called");
		switch (v.getId()) {
		case R.id.opt1:
			checkOpt(option1, option2, option3,Activity_4.this,Activity_5.class,event);
			break;

		case R.id.opt2:
			checkOpt(option2, option1, option3,Activity_4.this,Activity_5.class,event);
			break;
		case R.id.opt3:
			checkOpt(option3, option2, option1,Activity_4.this,Activity_5.class,event);
			break;

		default:
			break;
		}

		return false;
	}

	/**
	 * Shrinks the nest image to 75 percent on both axes over 2000 ms, then the listener grows it
	 * back to full size over another 2000 ms. The second set has no listener, so each call gives
	 * one shrink-and-grow cycle.
	 */
	public void zoom() {

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(imNest, "scaleX", 1, 0.75f),
				ObjectAnimator.ofFloat(imNest, "scaleY", 1, 0.75f));
		animatorSet.setDuration(2000).start();

		// Attaching the listener just after start still works, because onAnimationEnd fires only
		// when the 2000 ms set finishes.
		animatorSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {

				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(ObjectAnimator.ofFloat(imNest,
						"scaleX", 0.75f, 1),
						ObjectAnimator.ofFloat(imNest, "scaleY", 0.75f, 1));
				animatorSet.setDuration(2000).start();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnNext:
			intentCallForward(this, Activity_5.class);
			stopZoom();
			break;

		case R.id.btnBack:
			intentCallBack(this, Activity_3.class);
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

		// The forward button leaves through onBackPressed, which also removes ZoomChecker, clears
		// animations and finishes.
		case R.id.forward:
			stopZoom();
			onBackPressed();
			break;

		case R.id.home:
			intentCallBack(Activity_4.this, SelectActivityToPlay.class);
			break;
		case R.id.play:
			if(!Globals.isMute){
				playSound(500);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears any color filter on the three option drawables and redraws them. Because onCreate may
	 * have swapped drawables between views, clearing through each view still reaches all three.
	 */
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
		super.onPause();
		// ZoomChecker is removed here and again in onStop and onBackPressed, so a posted run of it
		// is dropped whichever way the screen stops.
		ahandler.removeCallbacks(ZoomChecker);

	}
	@Override
	public void onStop() {
		super.onStop();
		ahandler.removeCallbacks(ZoomChecker);
		ObjectAnimator.clearAllAnimations();
	}
	/**
	 * Calls super first, then removes ZoomChecker, clears all running animations and calls finish.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ahandler.removeCallbacks(ZoomChecker);
		ObjectAnimator.clearAllAnimations();
		finish();
	}
}
