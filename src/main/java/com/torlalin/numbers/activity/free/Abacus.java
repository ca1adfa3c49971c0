/*
 * Runs an abacus puzzle screen with five rows of draggable bead images. About a second after
 * creation, addDataToList centres each row by giving every bead container a left padding and
 * storing it in a Numbers entry in arrAll. onTouch drags one bead sideways, pushes its neighbours
 * so beads never overlap or leave the row, and writes the paddings back to the containers. On each
 * lift, isSet checks every row against the split given by leftCount and rightCount. When all rows
 * pass, a delayed completion dialog offers the next screen or a replay.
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

import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.Numbers;

import java.util.ArrayList;

public class Abacus extends BaseClass implements View.OnClickListener, View.OnTouchListener {

	Button home, forward, reset, play;
	Handler dialogHandler, paddingHandler;

	int currentPage = 0;

	RelativeLayout row1;

	int beadsWidth;

	/**
	 * Row lengths are 6, 5, 3, 5 and 3; arrayRLBeads has the same shape, so [i][j] in both names
	 * the same bead's image and container.
	 */
	int[][] arrayBeads = { {R.id.imgr1b1, R.id.imgr1b2, R.id.imgr1b3, R.id.imgr1b4, R.id.imgr1b5, R.id.imgr1b6},
			{R.id.imgr2b1, R.id.imgr2b2, R.id.imgr2b3, R.id.imgr2b4, R.id.imgr2b5},
			{R.id.imgr3b1, R.id.imgr3b2, R.id.imgr3b3},
			{R.id.imgr4b1, R.id.imgr4b2, R.id.imgr4b3, R.id.imgr4b4, R.id.imgr4b5},
			{R.id.imgr5b1, R.id.imgr5b2, R.id.imgr5b3}
			};

	int[][] arrayRLBeads = { {R.id.r1b1, R.id.r1b2, R.id.r1b3, R.id.r1b4, R.id.r1b5, R.id.r1b6},
			{R.id.r2b1, R.id.r2b2, R.id.r2b3, R.id.r2b4, R.id.r2b5},
			{R.id.r3b1, R.id.r3b2, R.id.r3b3},
			{R.id.r4b1, R.id.r4b2, R.id.r4b3, R.id.r4b4, R.id.r4b5},
			{R.id.r5b1, R.id.r5b2, R.id.r5b3}
			};

    /**
     * Per row, beads 0..leftCount must sit packed at the left and beads from rightCount on packed
     * at the right; -1 means no right group, so row 2 (3 beads, leftCount 2) is set with all beads
     * on the left.
     */
    int[] leftCount = {3, 1, 2, 0, 1};
    int[] rightCount = {4, 2, -1, 1, 2};

    int count, arrtag, imgTag;
	String[] Tag;
	ArrayList<Numbers> touchedRow;
	public float screenWidth;
	public float screenHeight;

    //For Coupon
    String baseUrl = "http://coupon.example/redeemAppCoupon/redeemCoupon.php?coupon=";

    /**
     * Indexed [row][bead]; bead touch listeners are attached only while this is filled, so onTouch
     * never reads it empty.
     */
    ArrayList<ArrayList<Numbers>> arrAll = new ArrayList<ArrayList<Numbers>>();
	String tagValue = "";
	int padding = 0;
	boolean isSet = false;

    /**
     * Posted from onTouch and removed from onTouch and onPause, so at most one pending run exists.
     */
    Runnable dialog = () -> {
        if(!Globals.isMute) {
            playSound(150);
        }

        openDialog();
    };

    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.abacus);

        currentActivityContext = this;

		home    = findViewById(R.id.home);
		forward = findViewById(R.id.forward);
		reset   = findViewById(R.id.reset);
		play    = findViewById(R.id.play);

		home.setOnClickListener(this);
		forward.setOnClickListener(this);
		reset.setOnClickListener(this);
		play.setOnClickListener(this);

		beadsWidth = (int) getResources().getDimension(R.dimen.bead_size);

        dialogHandler = new Handler();

		row1  = findViewById(R.id.row1);

        if(!Globals.isMute)
    		playSound(104);

        Display display = getWindowManager().getDefaultDisplay();

	    // Falls back to the older getWidth/getHeight when Display.getSize is not available.
	    try {
	        Point size = new Point();
	        display.getSize(size);
	        screenWidth = size.x;
	        screenHeight = size.y;
	    } catch (NoSuchMethodError ignore) {
	        screenWidth = display.getWidth();
	        screenHeight = display.getHeight();
	    }

		paddingHandler = new Handler();

		// Wait for the layout so row1 has its width
		paddingHandler.postDelayed(() -> {

            // Runs once; a second call would append another full set of rows to arrAll.
            addDataToList();
        }, 1000);

        createAd();
	}

	/**
	 * Example with row width 600 and bead width 60 for a 6-bead row: the first padding is
	 * (600-360)/2 = 120, then 180, 240 and so on up to 420, so the beads touch and the row ends at
	 * 480.
	 */
	public void addDataToList() {

		for(int i = 0; i < arrayBeads.length; i++) {

			ArrayList<Numbers> innerList = new ArrayList<>();

			for(int j = 0; j < arrayBeads[i].length; j++) {

				Numbers number = new Numbers();

				if(j == 0)
					number.imgPadding = ((row1.getWidth() - arrayBeads[i].length * beadsWidth) / 2);
				else {

					number.imgPadding = innerList.get(j-1).imgPadding + beadsWidth;
				}

				number.iv_Opt = findViewById(arrayBeads[i][j]);
				number.iv_Opt.setOnTouchListener(this);
				// The "row:bead" tag is parsed back in ACTION_DOWN to find the bead's list entry.
				number.iv_Opt.setTag(i+":"+j);
				number.rl_opt = findViewById(arrayRLBeads[i][j]);
				number.rl_opt.setPadding(number.imgPadding, 0, 0, 0);
				number.iv_Opt.setVisibility(View.VISIBLE);
				innerList.add(number);
			}

			arrAll.add(innerList);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.abacus, menu);
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			tagValue = v.getTag().toString();
			Tag = tagValue.split(":");

			arrtag = Integer.parseInt(Tag[0]);
			imgTag = Integer.parseInt(Tag[1]);
			touchedRow = arrAll.get(arrtag);

			// Recorded before the drag, so the lift can tell whether this gesture turned the row
			// from unset to set.
			isSet = isSet(touchedRow, arrtag);

            Log.i("", "Action down isSet: "+isSet);

			break;

		case MotionEvent.ACTION_MOVE:

			float dx  = event.getX();

			Numbers n = touchedRow.get(imgTag);

			// getX is relative to the touched view, so it is added as an offset to the stored
			// padding.
			n.imgPadding = (int) (n.imgPadding + dx);
            // Bead j is clamped between j*bw and width-(size-j)*bw, leaving room for every bead on
            // both sides. The push loops below therefore keep all beads inside the row. Example
            // with bw 60: bead 2 moved to 150 pushes bead 1 from 120 to 90, and bead 0 from 60 to
            // 30.
            if (touchedRow.get(imgTag).imgPadding < beadsWidth * imgTag) {
                touchedRow.get(imgTag).imgPadding = beadsWidth * imgTag;
            }

            if (touchedRow.get(imgTag).imgPadding > row1.getWidth() - (touchedRow.size()-imgTag)* beadsWidth)
				touchedRow.get(imgTag).imgPadding = row1.getWidth() - (touchedRow.size()-imgTag)* beadsWidth;

			// Check left
			for (int j = imgTag-1; j >= 0; j--) {
				if (touchedRow.get(j+1).imgPadding < touchedRow.get(j).imgPadding + beadsWidth) {
                    touchedRow.get(j).imgPadding = touchedRow.get(j+1).imgPadding - beadsWidth;
                }
			}

			// Check right
			for (int k = imgTag+1; k < touchedRow.size(); k++) {
				if (touchedRow.get(k-1).imgPadding > touchedRow.get(k).imgPadding - beadsWidth) {
					touchedRow.get(k).imgPadding = touchedRow.get(k - 1).imgPadding + beadsWidth;
				}
			}

			for (int j = 0; j < touchedRow.size(); j++) {
				touchedRow.get(j).rl_opt.setPadding(touchedRow.get(j).imgPadding, 0, 0, 0);

                if(!Globals.isMute)
    				playSound(1002);
			}

			break;

		case MotionEvent.ACTION_UP:

			if(!isSet && isSet(touchedRow, arrtag))
                if(!Globals.isMute)
    			    playSound(110);

            int count = 0;

			for(int i = 0; i < arrAll.size(); i++) {

				if(isSet(arrAll.get(i), i))
                    count++;
			}

            // When every rod is set, show the completion dialog after a one-second pause; a
            // later lift in that second restarts the pause rather than adding a dialog.
            if(count == arrAll.size()) {

                Log.i("count == arrAll.size()", "Count: "+count);
                dialogHandler.removeCallbacks(dialog);
                dialogHandler.postDelayed(dialog, 1000);
            }

			break;
		}

		return true;
	}

	/**
	 * Example for row 0 (6 beads, width W): bead 3 must be under 4*bw, within one bead of its
	 * leftmost place, and bead 4 must be over W-3*bw, within one bead of its rightmost place
	 * W-2*bw. The test reads the applied container padding.
	 */
	public boolean isSet(ArrayList<Numbers> array, int pos) {

		if(array.get(leftCount[pos]).rl_opt.getPaddingLeft() <  (leftCount[pos] + 1) * beadsWidth) {

            if(rightCount[pos] < 0 || array.get(rightCount[pos]).rl_opt.getPaddingLeft() > row1.getWidth() - (array.size() - leftCount[pos]) * beadsWidth) {

                return true;
            }
		}

		return false;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.home:

				intentCallBack(this, Option_Menu.class);

				break;

			case R.id.forward:

				intentCallNextActivity(this, Blow_Baloon.class);

				break;

			case R.id.reset:

				// Reset restarts this same screen through intentCallForward.
				intentCallForward(this, Abacus.class);

				break;

			case R.id.play:

                if(!Globals.isMute)
    				playSound(104);

				break;

			default:
				break;
		}
	}

    private void openDialog() {

        // Not cancelable, so only the two buttons close it; each one navigates before dismissing.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);

        Button btnNext = dialog.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                intentCallNextActivity(Abacus.this, Blow_Baloon.class);
                dialog.dismiss();
            }
        });

        Button btnPlay = dialog.findViewById(R.id.btnReplay);
        btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                intentCallForward(Abacus.this, Abacus.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A screen that is closing shows no completion dialog.
        if (isFinishing())
            dialogHandler.removeCallbacks(dialog);
    }

    @Override
    public void onBackPressed() {

        // The back key goes to the menu, and finish() then ends this screen.
        intentCallBack(this, Option_Menu.class);
        finish();
    }
}
