/*
 * Mutable holder for one ImageView reference, null until a caller assigns it.
 */
package com.torlalin.numbers.activity.help;

import android.widget.ImageView;

public class AnimationObjects {

	public ImageView iv_anim = null;
	
}
