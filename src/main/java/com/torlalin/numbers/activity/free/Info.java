/*
 * Shows the info screen with back and more-apps buttons and a banner ad. It keeps the shared
 * background music in Globals in step with visibility: music resumes on return only when
 * Globals.isMusic is set, and pauses whenever the screen leaves the foreground.
 */
package com.torlalin.numbers.activity.free;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlalin.numbers.activity.help.Globals;

public class Info extends BaseClass {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        currentActivityContext = this;
        findViewById(R.id.btnBack).setOnClickListener(view -> intentCallHome(this, MenuActivity.class));
        findViewById(R.id.btnMoreApps).setOnClickListener(view -> startActivity(new Intent(this, MoreApps.class)));
        createAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying()) {
            if (Globals.isMusic) {
                Globals.mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Globals.mediaPlayer != null) {
            if (Globals.mediaPlayer.isPlaying()) {
                Globals.mediaPlayer.pause();
            }
        }
    }

    /**
     * Finishes this screen with a slide-out transition; the back button and the system back key
     * both end up here.
     */
    public void intentCallHome(Context context, Class<?> cls) {
	    finish();
	    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        intentCallHome(this, MenuActivity.class);
    }
}
