/*
 * Pass-through activity opened from a notification: it reads msg, photoUrl and url from the intent
 * extras, forwards them to the right screen and finishes itself. A non-empty photo URL wins and
 * opens FullImage marked as coming from the handler; otherwise a non-empty message opens
 * MenuActivity flagged as from a notification, and with neither MenuActivity opens plain.
 */
package com.torlalin.numbers.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torlalin.numbers.activity.help.FullImage;

public class UsedforNotificationClickHandler extends BaseClass {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		currentActivityContext = UsedforNotificationClickHandler.this;
		
		Log.e("","in UsedforNotificationClickHandler");
		
		String msg = this.getIntent().getExtras().getString("msg");
		String photoUrl = this.getIntent().getExtras().getString("photoUrl");
		String url = this.getIntent().getExtras().getString("url");
		
		if (photoUrl!=null && photoUrl.length()>0) {
			Intent i = new Intent(this, FullImage.class);
			i.putExtra("msg", msg);
			i.putExtra("photoUrl", photoUrl);
			i.putExtra("url", url);
			i.putExtra("fromHandler", true);
			startActivity(i);
			finish();
		}
		else if (msg!=null && msg.length()>0) {
			Intent i = new Intent(this, MenuActivity.class);
			i.putExtra("isFromNotification",true);
			i.putExtra("msg", msg);
			i.putExtra("url", url);
			startActivity(i);
			finish();
		}
		else{
			startActivity(new Intent(this, MenuActivity.class));
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the newest intent's
		// extras.
		setIntent(intent);
	}
}
