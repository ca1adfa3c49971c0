/*
 * Runs one drag-and-drop matching round. Twelve option images show a shuffled row of pictures, and
 * the player drags every picture equal to the row's first entry into the answer slots.
 * addDataToList builds the round and the per-slot Numbers records that the pulse animation reads.
 * onTouch starts a drag and records the picked image's tag in tagValue, which onDrag compares with
 * the slot's tag. Matched drops raise count until it reaches totalJelly; then the activity
 * restarts or, after enough rounds counted in Option_Menu.quesCount, shows a dialog. A Handler
 * reposts jellyR to pulse the options while the activity is resumed.
 */
package com.torlalin.numbers.activity.free;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.Numbers;

import java.util.ArrayList;
import java.util.Random;

public class JellyBeansCopy extends BaseClass implements View.OnClickListener,
		View.OnTouchListener, View.OnDragListener {

	/**
	 * Layout ids of the twelve option containers. Index i lines up with imgJellyOpt, rljellyCount
	 * and jellyCount, so all four arrays must keep the same length and order.
	 */
	int[] rlJellyOpt = { R.id.rljellyopt1, R.id.rljellyopt2, R.id.rljellyopt3,
			R.id.rljellyopt4, R.id.rljellyopt5, R.id.rljellyopt6,
			R.id.rljellyopt7, R.id.rljellyopt8, R.id.rljellyopt9,
			R.id.rljellyopt10, R.id.rljellyopt11, R.id.rljellyopt12 };
	int[] imgJellyOpt = { R.id.jellyopt1, R.id.jellyopt2, R.id.jellyopt3,
			R.id.jellyopt4, R.id.jellyopt5, R.id.jellyopt6, R.id.jellyopt7,
			R.id.jellyopt8, R.id.jellyopt9, R.id.jellyopt10, R.id.jellyopt11,
			R.id.jellyopt12 };
	int rlId, imgId;
	int[] rljellyCount = { R.id.rljelly1, R.id.rljelly2, R.id.rljelly3,
			R.id.rljelly4, R.id.rljelly5, R.id.rljelly6, R.id.rljelly7,
			R.id.rljelly8, R.id.rljelly9, R.id.rljelly10, R.id.rljelly11,
			R.id.rljelly12 };

	int[] jellyCount = { R.id.jelly1, R.id.jelly2, R.id.jelly3, R.id.jelly4,
			R.id.jelly5, R.id.jelly6, R.id.jelly7, R.id.jelly8, R.id.jelly9,
			R.id.jelly10, R.id.jelly11, R.id.jelly12 };
	/**
	 * Picture row chosen for this round; its first entry is the target picture every slot accepts.
	 */
	int[] ArrJelly = null;

	/**
	 * Shuffled order of option indices 0 to 11, filled once by addDataToList.
	 */
	ArrayList<Integer> numbers = new ArrayList<Integer>();
	ArrayList<Numbers> arrJelly;
	String clas = "Jelly Beans";
	int arrId = 0;
	ImageView iv;
	RelativeLayout container;
	/**
	 * totalJelly is how many options show the target picture; count is how many have been dropped
	 * correctly so far.
	 */
	int totalJelly = 0, count;
	/**
	 * Tag of the image being dragged, kept as a string, set in onTouch and parsed back to an int
	 * in onDrag.
	 */
	String tagValue = "";

	/**
	 * Scale range for the pulse: options shrink from full size to 75 percent and grow back.
	 */
	float from = 1.0f, to = 0.75f;

	int matchID;
	TextView countTxt, quesText;

	Button home, play, forward, reset;

	Handler jhandler;
	Random rsound, rwrongsound;
	int isound, iwrongsound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jelly_beans);

		currentActivityContext = this;
		quesText = findViewById(R.id.ques);
		countTxt = findViewById(R.id.star);
		countTxt.setGravity(Gravity.CENTER);
		Resources r = this.getResources();
		countTxt.setTextSize(r.getDimension(R.dimen.text_size));
		countTxt.setTextColor(Color.RED);
		countTxt.setText("0");
		home = findViewById(R.id.home);
		forward = findViewById(R.id.forward);
		reset = findViewById(R.id.reset);
		play = findViewById(R.id.play);
		home.setOnClickListener(this);
		forward.setOnClickListener(this);
		reset.setOnClickListener(this);
		play.setOnClickListener(this);

		jhandler = new Handler();

		addDataToList();
	}

	public void addDataToList() {

		Random random = new Random();

		// Draws random indices and keeps only unseen ones until all twelve appear, giving a random
		// order of 0 to 11.
		while (numbers.size() < imgJellyOpt.length) {

			int id = random.nextInt(imgJellyOpt.length);
			if (!numbers.contains(id)) {
				numbers.add(id);
			}
		}
		Random r = new Random();
		// nextInt(4) + 1 picks a row from 1 to 4, so row 0 of the picture and question tables is
		// never chosen. The same value plus 20 picks the question sound, 21 to 24.
		arrId = r.nextInt((4 - 1) + 1) + 1;

		if (!Globals.isMute)
			playSound(arrId + 20);

		ArrJelly = Arrays.jellyBeans[arrId];
		// Each row needs at least twelve entries, because option i shows entry numbers.get(i),
		// which runs up to 11.
		matchID = ArrJelly[0];
		quesText.setText(Arrays.jellQues[arrId]);
		quesText.setTextColor(Color.RED);
		arrJelly = new ArrayList<Numbers>();
		for (int i = 0; i < imgJellyOpt.length; i++) {

			Numbers n = new Numbers();

			n.rl_opt = findViewById(rlJellyOpt[i]);
			n.iv_Opt = findViewById(imgJellyOpt[i]);
			n.iv_Opt.setOnTouchListener(this);
			n.iv_Opt.setBackgroundResource(ArrJelly[numbers.get(i)]);
			// Every index 0 to 11 is used once, so totalJelly ends as the number of entries among
			// the first twelve equal to entry 0, which is at least 1. Example: if entries 0, 4 and
			// 9 hold the target, totalJelly is 3.
			if (ArrJelly[numbers.get(i)] == matchID)
				totalJelly++;
			n.iv_Opt.setTag(ArrJelly[numbers.get(i)]);

			n.rl_ans = findViewById(rljellyCount[i]);
			n.rl_ans.setOnDragListener(this);
			// Every slot carries the target id, so onDrag lets any free slot take a drop only when
			// the dragged image's tag equals it.
			n.rl_ans.setTag(matchID);
			n.iv_ans = findViewById(jellyCount[i]);

			arrJelly.add(n);
		}
		// Starts the pulse loop here; onResume removes the pending post and starts it again.
		jellyR.run();
		createAd();
	}

	/**
	 * Loads a font from assets, logging the failure and returning null if it cannot be created.
	 */
	public static Typeface get(Context c, String assetPath) {
		try {
			return Typeface.createFromAsset(c.getAssets(), assetPath);
		} catch (Exception e) {
			Log.e("", "Could not get typeface '" + assetPath + "' because "
					+ e.getMessage());
			return null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.jelly_beans, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.home:
			intentCallBack(this, Option_Menu.class);
			break;
		case R.id.play:
			if (!Globals.isMute)
				playSound(arrId + 20);
			break;
		case R.id.forward:
			intentCallNextActivity(this, Button_Sort.class);
			// Resets the round counter so the next visit to this game starts a fresh set of
			// rounds.
			Option_Menu.quesCount = 0;
			break;
		case R.id.reset:
			intentCallForward(this, JellyBeansCopy.class);
			break;
		}
	}

	/**
	 * The dialog cannot be cancelled, so only Next or Replay leaves it; each starts an activity
	 * and then dismisses.
	 */
	private void openDialog() {
		final Dialog dialog = new Dialog(JellyBeansCopy.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);

		TextView tvCongrats = dialog.findViewById(R.id.tvCongrats);

		Button btnNext = dialog.findViewById(R.id.btnNext);

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentCallNextActivity(JellyBeansCopy.this, Button_Sort.class);

				dialog.dismiss();

			}
		});

		Button btnReplay = dialog.findViewById(R.id.btnReplay);
		btnReplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentCallForward(JellyBeansCopy.this, JellyBeansCopy.class);

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		int tag = Integer.parseInt(v.getTag().toString());

		switch (event.getAction()) {
		case DragEvent.ACTION_DROP:
			// Local state is the dragged ImageView, passed to startDrag in onTouch.
			View view = (View) event.getLocalState();
			// Slot tags hold the target id, so only an image showing the target picture is
			// accepted.
			if (Integer.parseInt(tagValue) == Integer.parseInt(v.getTag()
					.toString())) {

				// Moves the image from its option container into the slot. It then detaches both
				// listeners so the image can't be dragged again and the slot takes no second drop.
				ViewGroup owner = (ViewGroup) view.getParent();
				owner.removeView(view);

				container = (RelativeLayout) v;
				container.addView(view);
				view.setVisibility(View.VISIBLE);
				view.setOnTouchListener(null);
				v.setOnDragListener(null);
				stopZoom(container);

				count++;
				countTxt.setText(count + "");
				if (!Globals.isMute) {
					rsound = new Random();
					// Picks a random success sound from 70 to 76 inclusive; the wrong-drop sound
					// below is picked from 60 to 65.
					isound = rsound.nextInt((76 - 70) + 1) + 70;
					playSound(isound);
				}

			} else {
				if (!Globals.isMute) {
					rwrongsound = new Random();
					iwrongsound = rwrongsound.nextInt((65 - 60) + 1) + 60;
					playSound(iwrongsound);
				}
			}

			// Checked after every drop, right or wrong. count only grows on a match, so this fires
			// on the drop that places the last target.
			if (count == totalJelly) {
				if (!Globals.isMute)
					playSound(150);
				// Starting from 0, rounds finished with the counter at 0 to 3 restart the
				// activity; the fifth round opens the dialog and resets the counter to 0.
				if (Option_Menu.quesCount < 4) {
					Option_Menu.quesCount++;
					intentCallForward(JellyBeansCopy.this, JellyBeansCopy.class);
				} else {
					openDialog();
					Option_Menu.quesCount = 0;
				}

			}
			break;

		case DragEvent.ACTION_DRAG_ENDED:
			// Sent for every drag end, so an image dropped on the wrong slot or outside any slot
			// becomes visible again in its option.
			view = (View) event.getLocalState();
			view.setVisibility(View.VISIBLE);
			break;

		default:
			break;

		}
		// Returning true for every event keeps each slot receiving the drag through ACTION_DROP.
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// Only ACTION_DOWN is handled. The drag carries empty clip data and the view itself as
			// local state, and the original is hidden while its shadow moves.
			ClipData data = ClipData.newPlainText("", "");
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
			v.startDrag(data, shadowBuilder, v, 0);
			tagValue = v.getTag().toString();
			imgId = v.getId();
			Log.i("", "imgId: " + imgId);
			v.setVisibility(View.INVISIBLE);
			return true;
		} else
			return false;
	}

	/**
	 * Shrinks every option container to 75 percent over 1500 ms; the end listener then scales them
	 * back to full size over 1000 ms. That makes one 2500 ms pulse, which jellyR repeats.
	 */
	public void zoomJellies() {
		AnimatorSet scaleDown = new AnimatorSet();

		for (int i = 0; i < arrJelly.size(); i++) {

			scaleDown.playTogether(
					ObjectAnimator.ofFloat(arrJelly.get(i).rl_opt, "scaleX",
							from, to),
					ObjectAnimator.ofFloat(arrJelly.get(i).rl_opt, "scaleY",
							from, to));
		}
		scaleDown.setDuration(1500).start();

		scaleDown.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

				AnimatorSet scaleUp = new AnimatorSet();

				for (int i = 0; i < arrJelly.size(); i++) {

					scaleUp.playTogether(ObjectAnimator.ofFloat(
							arrJelly.get(i).rl_opt, "scaleX", to, from),
							ObjectAnimator.ofFloat(arrJelly.get(i).rl_opt,
									"scaleY", to, from));
				}
				scaleUp.setDuration(1000).start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}

	/**
	 * Animates a slot's scale from its current value back to 1.0 over 1500 ms.
	 */
	public void stopZoom(RelativeLayout rl) {

		AnimatorSet scaleUp = new AnimatorSet();

		scaleUp.playTogether(
				ObjectAnimator.ofFloat(rl, "scaleX", rl.getScaleX(), 1.0f),
				ObjectAnimator.ofFloat(rl, "scaleY", rl.getScaleY(), 1.0f));

		scaleUp.setDuration(1500).start();

	}

	/**
	 * Runs one pulse and reposts itself 2500 ms later, so it loops until removeCallbacks is
	 * called.
	 */
	Runnable jellyR = new Runnable() {

		@Override
		public void run() {
			zoomJellies();
			jhandler.postDelayed(jellyR, 2500);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Removing first keeps a second loop from being queued beside the one already posted.
		jhandler.removeCallbacks(jellyR);
		jellyR.run();
	}

	@Override
	protected void onPause() {
		super.onPause();
		jhandler.removeCallbacks(jellyR);
	}

	@Override
	public void onStop() {
		super.onStop();
		jhandler.removeCallbacks(jellyR);
		// Also clears running animations, since removing the callback only stops future pulses.
		ObjectAnimator.clearAllAnimations();
	}

	@Override
	public void onBackPressed() {
		// Back leads to the option menu, like the home button.
		intentCallBack(this, Option_Menu.class);
	}
}
