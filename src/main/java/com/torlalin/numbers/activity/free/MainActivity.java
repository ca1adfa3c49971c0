/*
 * Shows a splash screen that updates stored purchase and promotion flags and starts
 * RegistrationIntentService. After a three-second wait on a background thread, it prepares looping
 * background music and opens MenuActivity. The isPaused flag ties the lifecycle to the wait:
 * onPause sets it so a finished wait does nothing, and onResume clears it and restarts the wait if
 * it has already ended.
 */
package com.torlalin.numbers.activity.free;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.torlalin.numbers.activity.help.Globals;

public class MainActivity extends BaseClass {
	Boolean isPaused;
	Context context;
	MyAsyncTask asyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		currentActivityContext = this;
		context = this;
		editor.putString(openPopup, "true");
		editor.putString(isUpdate, "true");
		editor.commit();
		boolean isPurchased = Globals.getIsPurchased(context);
		// On the first run, the current purchase state is saved as isAlreadyRedeem, and isSaved is
		// set so this step is skipped on later runs.
		boolean IS_SAVED = getBolean("isSaved", false, context);
		Log.i(tag, "IS_SAVED:" + IS_SAVED);
		Log.i(tag, "isPurchased:" + isPurchased);
		if (!IS_SAVED) {
			setBolean("isAlreadyRedeem", isPurchased, context);
			setBolean("isSaved", true, context);
			Log.i(tag,
					"After set IS_SAVED:"
							+ getBolean("isSaved", false, context));
		}
		
		Log.i("MainActivity_Free", "update:" + preferences.getString(isUpdate, "false"));
		int pc = getInt("popupCount", 0, context);
		Log.i(tag, "popupCount:" + pc);
		long mInterval = getLong("totalTime", 0, context);
		long mStartTime = getLong("startTime", 0, context);
		// Both times default to 0, which gives an interval of 0 and the else branch. The
		// difference is divided by 1000, so the stored times are read as milliseconds.
		if (mInterval != -1 && mStartTime != -1) {
			mInterval -= mStartTime;
			mInterval /= 1000;
			Log.i(tag, "time:" + mInterval);
			// After at least 300 seconds, with popupCount at its cap of 5, a user not marked as
			// redeemed loses the purchase flag and the promo is set to open.
			if (mInterval >= 300 && pc == 5) {
				isPurchased = getBolean("isAlreadyRedeem", false,
						context);
				Log.i(tag, "if IS_ALREADY_REDEEM" + isPurchased);
				if (!isPurchased) {
					Globals.setIsPurchased(false, context);
					setBolean("openPromo", true, context);
				}
			} else {
				// Otherwise popupCount grows by one per launch up to 5 (for example, 3 becomes 4).
				// A user not marked as redeemed gets the purchase flag with the promo off.
				if (pc == 5) {
					setInt("popupCount", pc, context);
				} else {
					pc = pc + 1;
					setInt("popupCount", pc, context);
				}
				setInt("popupCount", pc, context);
				isPurchased = getBolean("isAlreadyRedeem", false,
						context);
				Log.i(tag, "else IS_ALREADY_REDEEM" + isPurchased);
				if (!isPurchased) {
					Globals.setIsPurchased(true, context);
					setBolean("openPromo", false, context);
				}
			}
		}

		isPaused = false;
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
		asyncTask = new MyAsyncTask();
		asyncTask.execute();

	}

	/**
	 * Prepares the shared player synchronously, looping at full volume, but does not start it. On
	 * failure it only logs, and Globals.mediaPlayer is left holding the new player.
	 */
	public void playSound() {

		try {
			Globals.mediaPlayer = new MediaPlayer();
			AssetFileDescriptor afd = getAssets().openFd(
					"playful_children_soft_jazz_piano_trio.mp3");
			Globals.mediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			Globals.mediaPlayer.prepare();
			Globals.mediaPlayer.setLooping(true);
			Globals.mediaPlayer.setVolume(1.0F, 1.0F);
		} catch (Exception e) {
			Log.e("IOException playBeep ", "" + e);

		}
	}

	private class MyAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs on a background thread, so the splash stays responsive for the three
				// seconds; onPostExecute then runs on the main thread.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// isPaused is set in onPause, so leaving the app during the splash skips the music and
			// the menu until onResume waits again.
			if (!isPaused) {
				playSound();
				Intent intent = new Intent(MainActivity.this, MenuActivity.class);
				startActivity(intent);
				finish();
			}
			// Runs even when paused, when no new activity has been started.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Kills the whole process after finishing, so back on the splash ends the app.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		// A splash that ended while the app was away waits again, then opens the menu.
		if (asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
			asyncTask = new MyAsyncTask();
			asyncTask.execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}
}
