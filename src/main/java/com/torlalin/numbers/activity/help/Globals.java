/*
 * Keeps the app's sound switches and one shared MediaPlayer in static fields, and keeps everything
 * else in the default shared preferences: plain strings and booleans, the purchase flag, and lists
 * stored as JSON array text under a name the caller gives. Each list helper parses the whole
 * stored text into a fresh list, and each setter writes the whole list back, so updateAlphaArray
 * reads, changes and saves one entry in that order. setImage loads a URL with Glide and hides a
 * progress bar once the load ends, whether it worked or failed.
 */
package com.torlalin.numbers.activity.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the whole app shares: the sound switches, the background music player, the purchase flag
 * and the lists kept in the default shared preferences.
 */
public class Globals {

	/**
	 * Static and not saved to preferences, so both return to these defaults each time the process
	 * starts.
	 */
	public static boolean isMute = false;
	public static boolean isMusic = true;
	public static MediaPlayer mediaPlayer;
	public static final String SHOW_STICKERS = "showStickers";
	public static final String GCM_KEY = "gcmKey";
	/**
	 * Private, so getIsPurchased and setIsPurchased are the only way in to this key.
	 */
	private static final String IS_PURCHASED = "isPurchased";

	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getIsPurchased(Context context) {
		// With nothing saved yet, this reads false, so a fresh install counts as not purchased.
		return readPreferences(context, IS_PURCHASED, false);
	}

	public static void setIsPurchased(boolean isPurchased, Context context) {
		savePreferences(context, IS_PURCHASED, isPurchased);
	}

	public static String readPreferences(Context context, String key, String defaultValue) {
		return preferences(context).getString(key, defaultValue);
	}

	public static boolean readPreferences(Context context, String key, boolean defaultValue) {
		return preferences(context).getBoolean(key, defaultValue);
	}

	public static void savePreferences(Context context, String key, String value) {
		// apply() writes to disk in the background, but later reads through the same preferences
		// already see the new value.
		preferences(context).edit().putString(key, value).apply();
	}

	public static void savePreferences(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).apply();
	}

	public static ArrayList<SelectLetterObj> getAlphaArray(Context context, String name) {
		ArrayList<SelectLetterObj> list = new ArrayList<>();
		try {
			// A key never written reads as "[]", which gives an empty list. Bad text, or an entry
			// without an int "number" and a boolean "locked", throws JSONException. The entries
			// parsed before that point are still returned.
			JSONArray array = new JSONArray(readPreferences(context, name, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(new SelectLetterObj(item.getInt("number"), item.getBoolean("locked")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static void setAlphaArray(Context context, ArrayList<SelectLetterObj> list, String name) {
		JSONArray array = new JSONArray();
		try {
			for (SelectLetterObj item : list) {
				// The field names match the ones getAlphaArray reads, so a list saved here loads
				// back in the same order.
				array.put(new JSONObject().put("number", item.number).put("locked", item.locked));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put throws, the entries already added are still saved as the list.
		savePreferences(context, name, array.toString());
	}

	/** Unlocks the entry at index of the named list, once a game has been opened at that index. */
	public static void updateAlphaArray(Context context, int index, String name) {
		ArrayList<SelectLetterObj> list = getAlphaArray(context, name);
		// An index outside 0..size-1, including any index into an empty list, saves nothing.
		if (index >= 0 && index < list.size()) {
			list.get(index).setLocked(false);
			setAlphaArray(context, list, name);
		}
	}

	public static ArrayList<Integer> getArray(Context context, String name) {
		ArrayList<Integer> list = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(readPreferences(context, name, "[]"));
			for (int i = 0; i < array.length(); i++) {
				// A non-numeric element stops the loop through JSONException, and the list keeps
				// only the numbers read before it.
				list.add(array.getInt(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static void setArray(Context context, ArrayList<Integer> list, String name) {
		savePreferences(context, name, new JSONArray(list).toString());
	}

	public static boolean isEmailValid(String email) {
		// A null address gives false before it reaches the matcher.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static void setImage(Context context, ImageView imageView, String url, final ProgressBar progressBar) {
		Glide.with(context).load(url).into(new ImageViewTarget<GlideDrawable>(imageView) {
			@Override
			protected void setResource(GlideDrawable resource) {
				view.setImageDrawable(resource);
			}

			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
				// The super call lets the base target place the drawable through setResource
				// before the bar is hidden.
				super.onResourceReady(resource, animation);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				// A failed load hides the bar too, so the spinner never stays up.
				progressBar.setVisibility(View.GONE);
			}
		});
	}
}
