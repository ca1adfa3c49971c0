/*
 * Full-screen viewer for a notification image and message, started with msg, photoUrl, url and
 * fromHandler extras. The image loads through Globals.setImage with the progress bar, a tap on the
 * layout opens the url in a viewing activity when one is given, and the cancel button goes through
 * onBackPressed.
 */
package com.torlalin.numbers.activity.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.MenuActivity;
import com.torlalin.numbers.activity.free.R;

public class FullImage extends BaseClass {

	ImageView iv;
	TextView tv;
	RelativeLayout rlCancel,rl;
	ProgressBar pb;
	/**
	 * True only when the notification handler started this screen; it decides where back
	 * navigation leads.
	 */
	boolean isFromHandler = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_image);
		
		pb = findViewById(R.id.pb);
		rlCancel = findViewById(R.id.rlCancel);
		rl = findViewById(R.id.rl);
		
		Bundle b = this.getIntent().getExtras();
		// Without extras nothing is loaded and only the cancel button is wired.
		if (b!=null) {
			String msg = b.getString("msg");
			String photoUrl = b.getString("photoUrl");
			isFromHandler = b.getBoolean("fromHandler");
			
			iv = findViewById(R.id.imgFull);
			tv = findViewById(R.id.tv);
			
			if (photoUrl!=null && photoUrl.length()>0) {
				Globals.setImage(this, iv, photoUrl, pb);
			}
			if (msg!=null && msg.length()>0) {
				tv.setText(msg);
			}
			
			// Final so the click listener below can capture it.
			final String url = b.getString("url");
			if (url!=null && url.length()>0) {
				rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(i);
					}
				});
			}
		}
		
		rlCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, a screen opened by the notification handler calls
		// intentCallForward with MenuActivity; otherwise it finishes.
		if (isFromHandler) {
			intentCallForward(
					FullImage.this,
					MenuActivity.class);
		}
		else{
			finish();
		}
	}
}
