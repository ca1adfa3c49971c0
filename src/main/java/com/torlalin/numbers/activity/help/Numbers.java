package com.torlalin.numbers.activity.help;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One piece of a game screen: its option image, answer slot, dice face, block text, the bead
 * padding of an abacus row and, for the abacus, the counts that row must show on each side.
 */
public class Numbers {

	public ImageView iv_Opt;
	public ImageView iv_ans;
	public ImageView iv_dice;
	public RelativeLayout rl_opt;
	public RelativeLayout rl_ans;
	public TextView blockTxt;
	public int imgPadding;
	public boolean isAnimate = true;
	private int leftCount;
	private int rightCount;

	public int getLeftCount() {
		return leftCount;
	}

	public void setLeftCount(int leftCount) {
		this.leftCount = leftCount;
	}

	public int getRightCount() {
		return rightCount;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}
}
