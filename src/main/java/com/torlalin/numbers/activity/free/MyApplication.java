package com.torlalin.numbers.activity.free;

import android.app.Application;

/**
 * The application: it knows whether one of its activities is in front, so that a push message
 * can be shown at once instead of as a notification.
 */
public class MyApplication extends Application {

	private static boolean activityVisible;

	public static boolean isActivityVisible() {
		return activityVisible;
	}

	public static void activityResumed() {
		activityVisible = true;
	}

	public static void activityPaused() {
		activityVisible = false;
	}
}
