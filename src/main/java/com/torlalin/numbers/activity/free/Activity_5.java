/*
 * Runs the screen after Activity_4 with the same flow. onCreate wires up three options, the
 * navigation buttons and a background swipe detector. It then moves the correct picture to a
 * random slot, plays a sound unless muted, and pulses the three car images together. Touching an
 * option hands it, and the other two, to the inherited checkOpt with Activity_6.class as the next
 * screen, and clicking it plays its own sound. Swipes and the next, back and home buttons lead to
 * Activity_6, Activity_4 or SelectActivityToPlay. The pause, stop and back paths remove
 * ZoomChecker from ahandler and clear animations.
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

public class Activity_5 extends BaseClass implements View.OnClickListener {

	ImageView car1;
	ImageView car2;
	ImageView car3;

	float screenHeight;
	float screenWidth;
	float cloud1yfrom;
	float cloud1yto;
	float cloud2yfrom;
	float cloud2yto;
	float cloud3yfrom;
	float cloud3yto;
	Button fwd;
	Button btnHome;
	Button btnPlay;
	int loop = 1;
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

		setContentView(R.layout.activity_5);
		// Stored in the inherited currentActivityContext field before playSound, zoom and createAd
		// run below.
		currentActivityContext=Activity_5.this;

		btnNext = findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);

		btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		option1 = findViewById(R.id.opt1);
		option1.setOnClickListener(this);
		// These tags are only starting values; the random block further down sets all three again.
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


		// end is an inherited field, reset on every onCreate before any option can be touched.
		end = 0;
		fwd = findViewById(R.id.forward);
		fwd.setOnClickListener(this);

		btnHome = findViewById(R.id.home);
		btnHome.setOnClickListener(this);

		 btnPlay = findViewById(R.id.play);
		 btnPlay.setOnClickListener(this);
		 // tag is an inherited field, set to "1" here on every onCreate.
		 tag = "1";

		car1 = findViewById(R.id.car1);
		car2 = findViewById(R.id.car2);
		car3 = findViewById(R.id.car3);

		// ahandler must be created before onPause, onStop or onBackPressed call removeCallbacks on
		// it.
		ahandler = new Handler();
		if(!Globals.isMute){
			playSound(600);
		}

		zoom();

		relativeLayout = findViewById(R.id.RelativeLayout1);
		relativeLayout.setOnClickListener(this);
		// Gesture detection
		gestureDetector = new GestureDetector(this, new MyGestureDetector());
		// Background touches go to the GestureDetector, which passes flings to
		// MyGestureDetector.onFling.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				return gestureDetector.onTouchEvent(event);
			}
		};

		relativeLayout.setOnTouchListener(gestureListener);

		// randomIndex is 1 to 3 and chooses the slot for option1's starting image. Tag 1 travels
		// with that image, so exactly one option holds tag 1 after any branch.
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
	 * Turns a mostly horizontal fling into page navigation. Vertical drift above
	 * SWIPE_MAX_OFF_PATH rejects the fling. A leftward travel over SWIPE_MIN_DISTANCE with
	 * horizontal speed over SWIPE_THRESHOLD_VELOCITY opens Activity_6, and the rightward mirror
	 * opens Activity_4. For example, x 500 to x 300 with 100 px of vertical drift and 400 px/s
	 * goes forward, while the same fling with 260 px of vertical drift does nothing. Exceptions
	 * are swallowed, and false is returned every time.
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

					intentCallForward(Activity_5.this,Activity_6.class);
					stopZoom();
					finish();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					intentCallBack(Activity_5.this,Activity_4.class);
					stopZoom();
					finish();
				}
			} catch (Exception e) {
			}
			return false;
		}
	}
	/**
	 * Activity_5 lists only OnClickListener, so this onTouch overrides one inherited from
	 * BaseClass. Each case hands checkOpt the touched option first, then the other two. Returning
	 * false leaves the touch unconsumed, so the click that plays the option's sound still fires.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("", "On TOuch Called");
		switch (v.getId()) {
		case R.id.opt1:
			checkOpt(option1, option2, option3,Activity_5.this,Activity_6.class,event);
			break;

		case R.id.opt2:
			checkOpt(option2, option1, option3,Activity_5.this,Activity_6.class,event);
			break;
		case R.id.opt3:
			checkOpt(option3, option2, option1,Activity_5.this,Activity_6.class,event);
			break;


		default:
			break;
		}

		return false;
	}
	/**
	 * Shrinks car1, car2 and car3 together to 75 percent on both axes over 2000 ms. When that
	 * ends, a second set grows them back to full size over 2000 ms. The second set has no
	 * listener, so one call gives one cycle.
	 */
	public void zoom(){

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(ObjectAnimator.ofFloat(car1, "scaleX",
				1, 0.75f),
				ObjectAnimator.ofFloat(car1, "scaleY", 1, 0.75f),
				ObjectAnimator.ofFloat(car2, "scaleX", 1, 0.75f),
				ObjectAnimator.ofFloat(car2, "scaleY", 1, 0.75f),
				ObjectAnimator.ofFloat(car3, "scaleX", 1, 0.75f),
				ObjectAnimator.ofFloat(car3, "scaleY",1, 0.75f));
		animatorSet.setDuration(2000).start();

		// The listener is added after start, but onAnimationEnd only fires once the 2000 ms set
		// completes, so it is not missed.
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
				animatorSet.playTogether(ObjectAnimator.ofFloat(car1,
						"scaleX", 0.75f, 1),
						ObjectAnimator.ofFloat(car1, "scaleY", 0.75f, 1),
						ObjectAnimator.ofFloat(car2, "scaleX", 0.75f, 1),
						ObjectAnimator.ofFloat(car2, "scaleY", 0.75f, 1),
						ObjectAnimator.ofFloat(car3, "scaleX", 0.75f, 1),
						ObjectAnimator.ofFloat(car3, "scaleY", 0.75f, 1));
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
			intentCallForward(this, Activity_6.class);
			stopZoom();
			break;

		case R.id.btnBack:
			intentCallBack(this, Activity_4.class);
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

		// The forward button goes through onBackPressed, which removes ZoomChecker, clears
		// animations and finishes the activity.
		case R.id.forward:
			stopZoom();
			onBackPressed();
			break;

		case R.id.home:
			intentCallBack(Activity_5.this,SelectActivityToPlay.class);
			break;
		// The play button repeats the playSound(600) call made in onCreate, again only when not
		// muted.
		case R.id.play:
			if(!Globals.isMute){
				playSound(600);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Clears color filters on the three option drawables and redraws them. Because drawables may
	 * have been swapped in onCreate, going through each view still covers all three.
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
		// ZoomChecker is also removed in onStop and onBackPressed, so a posted run is dropped on
		// every exit path.
		ahandler.removeCallbacks(ZoomChecker);

	}
	@Override
	public void onStop() {
		super.onStop();
		ahandler.removeCallbacks(ZoomChecker);
		ObjectAnimator.clearAllAnimations();
	}
	/**
	 * super runs first, then ZoomChecker is removed, all animations are cleared and finish is
	 * called.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ahandler.removeCallbacks(ZoomChecker);
		ObjectAnimator.clearAllAnimations();
		finish();
	}
}
