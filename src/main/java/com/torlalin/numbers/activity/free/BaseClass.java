/*
 * Base activity for the game screens. onCreate flags ad requests as child-directed, starts the ads
 * library and loads the default shared preferences. The typed get and set helpers read and write
 * that store through the static preferences and editor. It also offers slide-animated screen
 * moves, answer checks that compare an image's tag with "1", short asset sounds, banner and
 * full-screen ads, and a timed pop-up. Lifecycle methods keep a stored time stamp current and
 * pause or resume the shared background music in Globals, and subclasses must assign ahandler
 * before checkOpt runs.
 */
package com.torlalin.numbers.activity.free;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.numbers.newActivties.StickersActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Calendar;

public class BaseClass extends AppCompatActivity implements View.OnTouchListener {
    protected Context currentActivityContext;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static final String START_TIME = "startTime";
    public static final String totalTime = "totalTime";
    public static final String POPUP_COUNT = "popupCount";
    public static final String OPEN_PROMO = "openPromo";
    public static final String IS_SAVED = "isSaved";
    public static final String IS_ALREADY_REDEEM = "isAlreadyRedeem";
    public static final String EMAIL = "email";
    public Handler ahandler;
    ProgressDialog pd;
    public MediaPlayer mediaPlayer;
    AdView adView;
    public InterstitialAd interstitial;
    Button btnBack;
    Button btnNext;
    ImageView option1;
    ImageView option2;
    ImageView option3;
    /**
     * Counts right answers touched on this screen; ZoomChecker keeps looping while it is nonzero.
     */
    int end = 0;
    /**
     * Tag value that marks the right answer image in checkOpt and playOptSound; it is compared
     * with the tag's string form.
     */
    String tag = "1";

    public String count = "count";
    public String openPopup = "openPopup";
    public String isUpdate = "isUpdate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivityContext = this;

        // Every ad request from the app is flagged for child-directed treatment before the ads
        // library starts.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.initialize(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        editor.apply();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Static, so code without an activity can use it. Each helper rereads the default preferences
     * from the given context and overwrites the static preferences and editor. Writes use apply,
     * so they reach disk in the background while a read right after already sees the new value.
     */
    public static void setString(String key, String value, Context c) {
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
        editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key, String value, Context c) {
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getString(key, value);
    }

    public void setInt(String key, int value, Context c) {
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
        editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int value, Context c) {
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getInt(key, value);
    }

    public void setLong(String key, long value, Context c) {
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
        editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long value, Context c) {
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getLong(key, value);
    }

    public void setBolean(String key, boolean value, Context c) {
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
        editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBolean(String key, boolean value, Context c) {
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getBoolean(key, value);
    }

    /**
     * True for null or a zero-length string; a string of spaces counts as not empty.
     */
    public boolean isEmpty(String text) {
        return !(text != null && text.length() > 0);
    }

    void showPd() {
        if (pd != null && !pd.isShowing())
            pd.show();
    }

    protected void showStickersScreen(Context c) {
        Intent i = new Intent(c, StickersActivity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    void hidePd() {
        if (pd != null && pd.isShowing())
            pd.cancel();
    }

    /**
     * Needs a view with id adView in the current layout. The banner shows once loaded and is set
     * to GONE on failure, so it takes no space.
     */
    public void createAd() {

        adView = findViewById(R.id.adView);

        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adView.setVisibility(View.GONE);

            }
        });
    }

    /**
     * The index overloads add an "index" extra for the started screen to read. Finishing this
     * screen before the transition means going back does not return to it.
     */
    public void intentCallForwardFinish(Context c, Class<?> o) {

        Intent i = new Intent(c, o);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void intentCallForwardFinish(Context c, Class<?> o, int index) {

        Intent i = new Intent(c, o);
        i.putExtra("index", index);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Acts only on the down action. When img1 is the right answer, it turns green and the other
     * two turn red and lose their click listeners. After 1000 ms on ahandler, the screen moves to
     * class o and finishes. A wrong img1 turns red but keeps its touch listener, so the touch can
     * be tried again. The tints are partly transparent color filters on the drawables.
     */
    public void checkOpt(ImageView img1, ImageView img2, ImageView img3, Context c, Class<?> o, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (img1.getTag().toString().equals(tag)) {
                img1.getDrawable().setColorFilter(0x7700CC00, PorterDuff.Mode.SRC_ATOP);
                img2.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                img3.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                img3.setOnClickListener(null);
                img2.setOnClickListener(null);
                // A second touch of the right choice would post a second move to the next screen.
                img1.setOnTouchListener(null);

                end++;
                // Only the first right answer starts ZoomChecker, so a single repost loop runs.
                if (end == 1) {
                    ZoomChecker.run();
                }
                ahandler.postDelayed(() -> {

                    Intent i = new Intent(c, o);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }, 1000);

            } else {
                img1.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);

            }
            img1.invalidate();
            // Fires img1's click listener once, if one was set, then clears it so later clicks do
            // nothing.
            img1.performClick();
            img1.setOnClickListener(null);
        }

    }

    /**
     * Plays the asset n + ".mp3", for example 100.mp3 for n = 100. Any earlier player is stopped
     * and released first, so this screen plays one sound at a time. Errors such as a missing asset
     * are logged and swallowed, which leaves silence.
     */
    public void playSound(int n) {
        try {

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();

            AssetFileDescriptor asset = getAssets().openFd(n + ".mp3");
            mediaPlayer.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
            asset.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e("IOException playBeep ", "" + e);
        }
    }

    /**
     * Loads a full-screen ad in the background. interstitial stays null until the ad loads and is
     * set back to null on failure, so callers must check it before showing.
     */
    public void createFullAdd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.full_banner_ads_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitial = null;

                    }
                });
    }

    public void intentCallForward(Context c, Class<?> o) {

        Intent i = new Intent(c, o);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void intentCallForwardNoFinish(Context c, Class<?> o) {

        Intent i = new Intent(c, o);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void intentCallForward(Context c, Class<?> o, int index) {

        Intent i = new Intent(c, o);
        i.putExtra("index", index);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }


    public void intentCallBack(Context c, Class<?> o) {

        Intent i = new Intent(c, o);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }

    public void intentCallNextActivity(Context c, Class<?> o) {

        Intent i = new Intent(c, o);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

    /**
     * Plays 100.mp3 for the right image and 101.mp3 for a wrong one unless Globals.isMute is set.
     * Returns whether the image was right.
     */
    public boolean playOptSound(ImageView image) {

        if (image.getTag().toString().equals(tag)) {
            if (!Globals.isMute)
                playSound(100);
            return true;
        } else {
            if (!Globals.isMute)
                playSound(101);
            return false;
        }
    }

    /**
     * Reposts itself every 2000 ms on ahandler while end is nonzero. stopZoom has no body, and
     * onPause removes these posts when the screen is finishing.
     */
    Runnable ZoomChecker = new Runnable() {
        @Override
        public void run() {

            if (end != 0) {
                ahandler.postDelayed(ZoomChecker, 2000);
            }
        }
    };

    public void stopZoom() {
    }


    @Override
    public void onStart() {
        super.onStart();

        // The value is milliseconds since the epoch. When a total exists, adding the elapsed time
        // to it gives the current time: a stored 1000 and a current 5000 give an elapsed 4000 and
        // a new stored value of 5000. On the first start, both START_TIME and the total get the
        // current time.
        long currentSeconds = Calendar.getInstance().getTimeInMillis();
        long startTime = getLong(totalTime, -1, this);
        if (startTime != -1) {
            long elapsedSeconds = currentSeconds - startTime;
            setLong(totalTime, startTime + elapsedSeconds, this);
        } else {
            setLong(START_TIME, currentSeconds, this);
            setLong(totalTime, currentSeconds, this);
        }
    }

    /**
     * Writes the current time under totalTime, the same way onStart does. It returns the new value
     * when one was stored, but -1 when none was, even though the current time is still written.
     */
    long setSeconds() {
        long currentSeconds = Calendar.getInstance().getTimeInMillis();
        long startTime = getLong(totalTime, -1, this);
        if (startTime != -1) {
            long elapsedSeconds = currentSeconds - startTime;
            startTime += elapsedSeconds;
            setLong(BaseClass.totalTime, startTime, this);
        } else {
            setLong(BaseClass.totalTime, currentSeconds, this);
        }

        return startTime;
    }

    @Override
    public void onStop() {
        super.onStop();
        setSeconds();
        System.gc();
    }

    /**
     * Restarts the shared background music only when the music setting is on and it is not already
     * playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();

        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && Globals.isMusic)
            Globals.mediaPlayer.start();
    }

    /**
     * Pauses both the shared music and this screen's sound; onResume restarts only the shared
     * music.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
        // A screen that is closing drops its pending moves and loops, so none runs after it left.
        if (isFinishing() && ahandler != null)
            ahandler.removeCallbacksAndMessages(null);

        if (Globals.mediaPlayer != null && Globals.mediaPlayer.isPlaying())
            Globals.mediaPlayer.pause();
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen's last sound player is released with the screen.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    /**
     * Shows the text full screen on a transparent background. Touches and the back key cannot
     * dismiss it; it closes itself after 1000 ms through a handler on the calling thread.
     */
    public void popUpDialog(String text) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_dialoge);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
        ((TextView) dialog.findViewById(R.id.tvText)).setText(text);
        dialog.show();
        new Handler().postDelayed(dialog::dismiss, 1000);
    }

    /**
     * Returns false, so the touch is not consumed and other handlers still receive it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
