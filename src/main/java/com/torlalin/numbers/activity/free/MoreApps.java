/*
 * Lists nine other apps as buttons, each opening its store page with ACTION_VIEW while this screen
 * stays open underneath. Back, both the on-screen button and the system key, starts the Info
 * screen and finishes this one. Shared background music resumes in onResume when Globals.isMusic
 * is set and is paused in onPause whenever it is playing.
 */
package com.torlalin.numbers.activity.free;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.torlalin.numbers.activity.help.Globals;

public class MoreApps extends BaseClass implements View.OnClickListener {


    Button icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps);
        currentActivityContext = this;
        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        icon3 = findViewById(R.id.icon3);
        icon4 = findViewById(R.id.icon4);
        icon5 = findViewById(R.id.icon5);
        icon6 = findViewById(R.id.icon6);
        icon7 = findViewById(R.id.icon7);
        icon8 = findViewById(R.id.icon8);
        icon9 = findViewById(R.id.icon9);
        btnBack = findViewById(R.id.btnBack);
        icon1.setOnClickListener(this);
        icon2.setOnClickListener(this);
        icon3.setOnClickListener(this);
        icon4.setOnClickListener(this);
        icon5.setOnClickListener(this);
        icon6.setOnClickListener(this);
        icon7.setOnClickListener(this);
        icon8.setOnClickListener(this);
        icon9.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        createAd();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.more_apps, menu);
        return true;
    }


    /**
     * An overload taking an action and a URI string, separate from the Context/Class helper; it
     * does not finish, so leaving the store returns to this list.
     */
    public void intentCallForward(String action, String playurl) {
        startActivity(new Intent(action, Uri.parse(playurl)));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon1:
                intentCallForward(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.torlalin.alphabet_activity_free");
                break;
            case R.id.icon2:
                intentCallForward(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.torlalin.urduactivity_book");
                break;
            case R.id.icon3:
                intentCallForward(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=suave.kidsopposites.free");
                break;
            case R.id.icon4:
                intentCallForward(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=suave.kidscolors.free");
                break;
            case R.id.icon5:
                intentCallForward(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=suave.kidsshapes.free");
                break;
            case R.id.icon6:
                intentCallForward(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=suave.kidsnumbers.free");
                break;
            case R.id.icon7:
                intentCallForward(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.torlalin.bodyparts_app");
                break;
            case R.id.icon8:
                intentCallForward(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.torlalin.kidslearning_app");
                break;
            case R.id.icon9:
                intentCallForward(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=suave.tapandlearn.free");
                break;

            case R.id.btnBack:
                // Starts a fresh Info screen and finishes this one instead of popping back, the
                // same route onBackPressed takes.
                startActivity(new Intent(this, Info.class));

                finish();
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
                break;


        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Restarts music only when the user left it on, so a pause made from the menu's music
        // button persists here.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && Globals.isMusic) {
            Globals.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // No stop guard as in MenuActivity, so leaving this screen in any way, including to the
        // store, pauses the music.
        if (Globals.mediaPlayer != null && Globals.mediaPlayer.isPlaying()) {

            Globals.mediaPlayer.pause();
        }

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with an explicit hop to Info, so Back lands there
        // even if Info is not below on the stack.
        startActivity(new Intent(this, Info.class));
        finish();
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }
}
