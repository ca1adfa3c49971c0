/*
 * A bead-sorting puzzle on an abacus with five rows. For each row and page, the tables give how
 * many beads belong at the left edge and how many at the right edge. setData builds the bead views
 * for the current page. onTouch drags a bead and pushes its neighbours. checkPaddin decides
 * whether a row is sorted. When every row is sorted, the next page loads after one second, cycling
 * through pages 0 to 4. The touch fields (touchedRow, arrtag, imgTag, isSet) are set on
 * ACTION_DOWN and read by the MOVE and UP events of the same gesture.
 */
package com.torlalin.numbers.activity.free;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.Numbers;

import java.util.ArrayList;

public class Abacus2 extends BaseClass implements View.OnClickListener, View.OnTouchListener {

    Button home, forward, reset, play;
    RelativeLayout row1;
    int beadsWidth;
    int currentPage = 0;

    int arrRlRows[] = new int[]{
            R.id.row1, R.id.row2, R.id.row3, R.id.row4, R.id.row5};

    int arrTvLeft[] = new int[]{
            R.id.leftCount1, R.id.leftCount2, R.id.leftCount3, R.id.leftCount4, R.id.leftCount5};

    int arrTvRight[] = new int[]{
            R.id.RightCount1, R.id.RightCount2, R.id.RightCount3, R.id.RightCount4, R.id.RightCount5};

    /**
     * Indexed as [page][row]. Each row has left plus right beads in total: on page 0, row 0 has 3
     * + 4 = 7 beads. A right count of 0 means the whole row only needs to go left.
     */
    int leftCount[][] = new int[][]{{3, 1, 2, 2, 1},{5, 3, 6, 1, 6},{2, 3, 5, 4, 7},{1, 5, 2, 3, 2},{4, 2, 3, 1, 0}};
    int rightCount[][] = new int[][]{{4, 2, 3, 4, 5},{3, 4, 2, 7, 2}, {4, 1, 2, 1, 0}, {3, 1, 3, 0,1}, {1, 4, 0, 7, 2}};

    int[] arrBeadsBg = new int[]{
            R.drawable.bead_1, R.drawable.bead_2, R.drawable.bead_3, R.drawable.bead_4, R.drawable.bead_5};

    int padding = 0;
    boolean isSet = false;
    public float screenHeight;
    public float screenWidth;
    String baseUrl = "http://coupons.example/redeemAppCoupon/redeemCoupon.php?coupon=";

    /**
     * Holds one list per row, in the order of arrRlRows. The inner index of each bead equals the
     * bead index written into its view tag.
     */
    ArrayList<ArrayList<Numbers>> arrAll = new ArrayList<>();
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abacus2);
		currentActivityContext = Abacus2.this;

		home = findViewById(R.id.home);
		forward = findViewById(R.id.forward);
		reset = findViewById(R.id.reset);
		play = findViewById(R.id.play);
		home.setOnClickListener(this);
		forward.setOnClickListener(this);
		reset.setOnClickListener(this);
		play.setOnClickListener(this);

		// Every padding calculation assumes each bead takes up exactly this width.
		beadsWidth = (int) getResources().getDimension(R.dimen.dp21);

		dialogHandler = new Handler();
		row1 = findViewById(R.id.row1);

		if (!Globals.isMute) {
			playSound(104);
		}

		Display display = getWindowManager().getDefaultDisplay();
		try {
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		} catch (NoSuchMethodError e) {

			// Display.getSize does not exist on older platforms, so it throws NoSuchMethodError
			// there and the older getters are used instead.
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}

		paddingHandler = new Handler();
		currentPage = 0;

		// rows need their measured width before the beads can be centred
		paddingHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				setData();
			}
		}, 1000);

		createAd();
		createFullAdd();
	}

	Handler paddingHandler;
	int count = 0;

	void setData() {

		// Clears all drag state and the row lists, so that a page change starts from nothing and
		// no stale bead data is kept.
		arrAll.clear();
		padding = 0;
		Tag = null;
		arrtag = 0;
		imgTag = 0;
		count = 0;

		currentLeft = 0;
		currentRight = 0;
		isSet = false;
		tagValue = "";

		for (int row = 0; row < 5; row++) {

			ArrayList<Numbers> arrNum = new ArrayList<>();

			RelativeLayout lay = findViewById(arrRlRows[row]);
			lay.removeAllViews();

			TextView textView = findViewById(arrTvLeft[row]);
			textView.setText(String.valueOf(leftCount[currentPage][row]));

			textView = findViewById(arrTvRight[row]);
			textView.setText(String.valueOf(rightCount[currentPage][row]));

			// Builds leftCount + rightCount bead views per row. Each one stores both counts, so
			// that a row's counts can later be read from its bead at index 0.
			for (int i = 0; i < leftCount[currentPage][row] + rightCount[currentPage][row]; i++) {
				Numbers numbers = new Numbers();
				numbers.setLeftCount(leftCount[currentPage][row]);
				numbers.setRightCount(rightCount[currentPage][row]);

				if (i == 0) {
					// Centres the group of beads. For a row 300 wide, 7 beads and a bead width of
					// 21, the space left over is 300 - 147 = 153, so the first padding is 76.
					// Later beads sit at 97, 118 and so on. If the row has not yet been measured,
					// its width is 0 and this value goes negative.
					int reminder = lay.getWidth() - (leftCount[currentPage][row] + rightCount[currentPage][row]) * beadsWidth;
					numbers.imgPadding = reminder / 2;
				} else {

					numbers.imgPadding = arrNum.get(i - 1).imgPadding + beadsWidth;
				}

				View beadItem = getLayoutInflater().inflate(R.layout.item_beads, null);

				numbers.iv_Opt = beadItem.findViewById(R.id.imgBeads);
				numbers.iv_Opt.setBackgroundResource(arrBeadsBg[row]);
				numbers.iv_Opt.setOnTouchListener(this);

				// The "row:index" tag is the only link from a touched view back to its Numbers
				// entry in arrAll.
				numbers.iv_Opt.setTag(row + ":" + i);

				numbers.rl_opt = beadItem.findViewById(R.id.rlBeads);
				// Beads are placed only by their left padding inside the row layout. Moving a bead
				// means changing this padding.
				numbers.rl_opt.setPadding(numbers.imgPadding, 0, 0, 0);
				lay.addView(numbers.rl_opt);

				arrNum.add(numbers);
			}

			arrAll.add(arrNum);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.abacus, menu);
		return true;
	}

	ArrayList<Numbers> touchedRow;
	String Tag[];
	int arrtag;
	int imgTag;
	String tagValue = "";

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The tag is parsed only on DOWN. MOVE and UP reuse arrtag and imgTag, so they act
				// on the bead first touched even if the finger slides over another one.
				tagValue = v.getTag().toString();
				Tag = tagValue.split(":");

				arrtag = Integer.parseInt(Tag[0]);
				imgTag = Integer.parseInt(Tag[1]);
				// The touched row is kept in touchedRow so that the MOVE and UP events of the same
				// gesture work on it.
				touchedRow = arrAll.get(arrtag);
				currentLeft = arrAll.get(arrtag).get(0).getLeftCount();
				currentRight = arrAll.get(arrtag).get(0).getRightCount();
				float x = event.getX();

				Log.i("is Set", "ab ontTouch Tag : " + arrtag + ":" + imgTag);
				// Records whether the row was already sorted before this gesture, so that on UP
				// the success sound plays only when this drag finished the row.
				isSet = checkPaddin(touchedRow, arrtag, currentLeft - 1, currentRight - 1);

				break;

			case MotionEvent.ACTION_MOVE:
				x = event.getX();

				// drag the touched bead, keep it inside the row and push its neighbours along
				touchedRow.get(imgTag).imgPadding += x;

				// Left limit: bead i needs room for the i beads before it. For imgTag 2 and width
				// 21, the padding cannot drop below 42.
				if (touchedRow.get(imgTag).imgPadding < imgTag * beadsWidth) {
					touchedRow.get(imgTag).imgPadding = imgTag * beadsWidth;
				}

				// Right limit: the bead must leave room for itself and every bead after it. With 7
				// beads and imgTag 2, the limit is the width minus 5 * 21. Every row uses row1's
				// width.
				if (touchedRow.get(imgTag).imgPadding > (row1.getWidth() - (touchedRow.size() - imgTag) * beadsWidth)) {
					touchedRow.get(imgTag).imgPadding = row1.getWidth() - (touchedRow.size() - imgTag) * beadsWidth;
				}

				// Walks outward to the left. Any bead that overlaps its right neighbour is pushed
				// to exactly one bead width before it, so the pushes chain down the row.
				for (int j = imgTag - 1; j >= 0; j--) {

					if (touchedRow.get(j + 1).imgPadding < touchedRow.get(j).imgPadding + beadsWidth) {
						touchedRow.get(j).imgPadding = touchedRow.get(j + 1).imgPadding - beadsWidth;
					}
				}

				// The same chain of pushes, going to the right of the touched bead.
				for (int j = imgTag + 1; j < touchedRow.size(); j++) {

					if (touchedRow.get(j - 1).imgPadding > touchedRow.get(j).imgPadding - beadsWidth) {
						touchedRow.get(j).imgPadding = touchedRow.get(j - 1).imgPadding + beadsWidth;
					}

				}

				// Padding is applied only after every position has been computed. When sound is
				// on, the sound plays once per bead on each move event.
				for (int j = 0; j < touchedRow.size(); j++) {

					touchedRow.get(j).rl_opt.setPadding(touchedRow.get(j).imgPadding, 0, 0, 0);
					if (!Globals.isMute) {
						playSound(1002);
					}
				}

				break; // for: ACTION_MOVE

			case MotionEvent.ACTION_UP:

				if (!isSet) {
					if (checkPaddin(touchedRow, arrtag, currentLeft - 1, currentRight - 1)) {
						Log.i("testinglog", "ab ACTION_UP arrtag : " + arrtag + ", imgTag: " + imgTag);
						if (!Globals.isMute) {
							playSound(70);
						}
					}

				}
				// This local count hides the field of the same name.
				int count = 0;
				for (int i = 0; i < arrAll.size(); i++) {

					// Every row is checked again, not just the touched one. Each sorted row has
					// its touch listeners removed, and the number of sorted rows decides the page
					// change.
					if (checkPaddin(arrAll.get(i), i, arrAll.get(i).get(0).getLeftCount() - 1, arrAll.get(i).get(0).getRightCount() - 1)) {

						// a finished row can no longer be dragged
						for (int j = 0; j < arrAll.get(i).size(); j++) {
							arrAll.get(i).get(j).iv_Opt.setOnTouchListener(null);
						}

						count++;
					}
				}
				// all rows done: move on to the next page
				if (count == arrAll.size()) {
					Log.i("count == arrAll.size()", "Count: " + count);

					// Waits one second before loading the next page. After page 4 it wraps back to
					// page 0.
					dialogHandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							if (currentPage < 4) {
								currentPage++;
							} else {
								currentPage = 0;
							}
							setData();

						}
					}, 1000);

				}
				break; // for: ACTION_UP

		} //for: switch

		return true;

	}

	int currentLeft;
	int currentRight;

	/**
	 * Returns true when the bead at index left has padding below (left + 1) * beadsWidth, and
	 * either right is negative or the bead at index right has padding of at least row1's width
	 * minus (size - left + 1) * beadsWidth.
	 */
	public boolean isSet2(ArrayList<Numbers> arrNum, int left, int right) {
		Log.i("is Set", "ab arrNum size: " + arrNum.size());
		Log.i("is Set", "ab left2: " + left + " right2: " + right);

		if (left >= 0) {
			if (arrNum.get(left).rl_opt.getPaddingLeft() < (1 + left) * beadsWidth) {
				if (right >= 0) {
					if (arrNum.get(right).rl_opt.getPaddingLeft() >= row1.getWidth() - (arrNum.size() - left + 1) * beadsWidth) {
						return true;
					}
				} else {
					return true;
				}
			}
		}
		return false;

	}

	// true when the left beads of the row sit at the left edge and the right beads at the right edge
	public boolean checkPaddin(ArrayList<Numbers> arrNum, int arrTag, int left, int right) {

		// left is passed as leftCount - 1, the index of the last left bead. It is negative when
		// the row has no left beads, and then only the right side is checked.
		if (left >= 0) {
			// Because beads cannot overlap, the left group is packed at the edge when its last
			// bead is below leftCount * beadsWidth. With 3 left beads and width 21, bead 2 must be
			// below 63.
			if (arrNum.get(left).rl_opt.getPaddingLeft() < leftCount[currentPage][arrTag] * beadsWidth) {
				// A row with no right beads is sorted as soon as its left group is packed.
				if (rightCount[currentPage][arrTag] != 0) {
					if (right >= 0) {
						Log.i("is Set", "ab right >= 0 arrNum size: " + arrNum.size());
						// The first right bead, at index leftCount, must have reached its
						// rightmost packed position. With a width of 300, 7 beads and 3 left
						// beads, its padding must be at least 300 - 4 * 21 = 216.
						if (arrNum.get(leftCount[currentPage][arrTag]).rl_opt.getPaddingLeft() >= row1.getWidth() - (arrNum.size() - leftCount[currentPage][arrTag]) * beadsWidth) {
							return true;
						}
					} else {
						return true;
					}
				} else {
					return true;
				}
			}
		} else {
			if (rightCount[currentPage][arrTag] != 0) {
				if (right >= 0) {
					if (arrNum.get(leftCount[currentPage][arrTag]).rl_opt.getPaddingLeft() >= row1.getWidth() - (arrNum.size() - leftCount[currentPage][arrTag]) * beadsWidth) {
						return true;
					}
				}
			}
		}
		return false;
	}

	Handler dialogHandler;
	/**
	 * Plays a sound and then shows the finish dialog when posted on dialogHandler.
	 */
	Runnable dialog = new Runnable() {
		@Override
		public void run() {
			if (!Globals.isMute) {
				playSound(150);
			}
			openDialog();
		}
	};

	@Override
	public void onClick(View v) {
		// forward opens Blow_Baloon. reset restarts this activity through intentCallForward.
		switch (v.getId()) {

			case R.id.home:
				onBackPressed();
				break;
			case R.id.forward:
				intentCallNextActivity(Abacus2.this, Blow_Baloon.class);
				break;

			case R.id.reset:
				intentCallForward(Abacus2.this,Abacus2.class);
				break;

			case R.id.play:
				if (!Globals.isMute) {
					playSound(104);
				}
				break;
		}

	}

	@Override
	public void onBackPressed() {
		// When an interstitial ad is loaded, it is shown and the callback below finishes the
		// activity once the ad is dismissed or fails to show. Without an ad, the activity finishes
		// at once.
		if (interstitial != null) {
			interstitial.show(Abacus2.this);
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
					// The reference is cleared once the ad is showing, so the same ad is not shown
					// again.
					interstitial = null;
				}
			});
		}
	}

	private void openDialog() {
		// A full-screen dialog that cannot be cancelled. It offers only two ways out: go on to
		// Blow_Baloon, or replay this activity.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		// no Title Dialog
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);

		Button btnNext = dialog.findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentCallNextActivity(Abacus2.this,
						Blow_Baloon.class);
				dialog.dismiss();
			}
		});

		Button btnReplay = dialog.findViewById(R.id.btnReplay);
		btnReplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentCallForward(Abacus2.this,
						Abacus2.class);
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
