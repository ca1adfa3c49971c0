/*
 * Runs the app's main menu: four buttons open the home screen, the info screen or the activity
 * picker, or toggle background music, while looping animations play on a car, a pencil, a ball and
 * two of the buttons. The car, pencil and button pulses are Runnables that repost themselves every
 * 2000 ms on their own Handlers, while the ball bounce chains through animation end listeners
 * instead. When the saved "isUpdate" preference reads "true", onCreate requests the latest version
 * number, and onSuccessWebservice compares it with the installed versionCode that getVersion read
 * earlier to decide whether to show the update dialog.
 */
package com.torlalin.numbers.activity.free;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.OnTaskCompleted;
import com.torlalin.numbers.activity.help.Webservices;
import com.torlalin.numbers.activity.numbers.newActivties.SelectActivityToPlay;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends BaseClass implements View.OnClickListener, OnTaskCompleted {

    Button btnStart, btnInfo, btnStartActivity, btnMusic;
    Handler carHandler, pencilHandler;
    ImageView imgCar, imgPencil, imgBall, smoke;
    Context context;
    /**
     * Read only by onPause to decide whether to pause both media players; onResume sets it back to
     * true each time.
     */
    private boolean stop = true;
    /**
     * Installed versionCode cached by getVersion; it stays 0 if the package lookup fails.
     */
    int versioncode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_pg);
        currentActivityContext = this;
        context = this;

        btnStart = findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);

        btnInfo = findViewById(R.id.btnInfo);
        btnInfo.setOnClickListener(this);

        btnStartActivity = findViewById(R.id.btnActivity);
        btnStartActivity.setOnClickListener(this);

        btnMusic = findViewById(R.id.btnMusic);
        btnMusic.setOnClickListener(this);

        imgCar = findViewById(R.id.main_cars);
        imgPencil = findViewById(R.id.main_pencil);
        imgBall = findViewById(R.id.main_ball);
        smoke = findViewById(R.id.smoke);

        // Separate Handlers let the lifecycle methods cancel the car and pencil loops
        // independently; created here on the main thread, their posted Runnables run there and may
        // touch views.
        carHandler = new Handler();
        pencilHandler = new Handler();
        ahandler = new Handler();

        // Each call starts another self-reposting loop; onResume, which follows onCreate, removes
        // these first runs before restarting them, leaving one loop of each.
        carRun();

        pencilRun.run();


        // Must run before the version request below so versioncode holds the installed value by
        // the time onSuccessWebservice compares against it.
        getVersion();

        Bundle extras = getIntent().getExtras();
        // A launch carrying isFromNotification=true and a non-empty "url" extra opens that URL in
        // a viewer; the rest of onCreate still runs, so the menu waits underneath.
        if (extras != null) {
            boolean isFromNotification = extras.getBoolean("isFromNotification");
            if (isFromNotification) {
                String url = extras.getString("url");
                if (url != null && url.length() > 0) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        }

        // Check whether a version check is pending
        String isUpdate = Globals.readPreferences(this, "isUpdate", "false");
        Log.i(tag, "upate: " + isUpdate);
        if (isUpdate.equals("true")) {

            serverRequest("http://api-host.example/admin/API/appVersion.php?task=getVersion&packageName=com.torlalin.numbers.activity.free",
                    "");

            // Cleared as soon as the request is sent, whatever its outcome, so later launches skip
            // the check until "isUpdate" is stored as "true" again.
            Globals.savePreferences(context, "isUpdate", "false");

        }

        // Starts the ball bounce. Each animation's end listener starts the opposite one until the
        // menu finishes.
        createAnimationdown();
        StatusChecker.run();

        if (!Globals.isMute) {
            playSound(5000);
        }

        // The icon mirrors the shared Globals.isMusic flag, which the btnMusic case in onClick
        // flips.
        if (Globals.isMusic) {
            btnMusic.setBackgroundResource(R.drawable.music);

        } else {
            btnMusic.setBackgroundResource(R.drawable.music_off);

        }


        createAd();

    }

    /**
     * On NameNotFoundException the field keeps its previous value, 0 on the first call, so any
     * server version of 1 or more would then count as newer.
     */
    public int getVersion() {
        try {
            PackageInfo pinfo =
                    getPackageManager().getPackageInfo(getPackageName(), 0);
            versioncode = pinfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
        }

        return versioncode;
    }

    /**
     * Sends only when a network is available, passing this activity as the callback; offline it
     * logs and returns false, a result onCreate ignores.
     */
    private boolean serverRequest(String URL, String postData) {

        if (Webservices.isNetworkAvailable(this)) {
            Webservices.getData(this, URL, postData);
            Log.i("", "Webservice called");
        } else {
            Log.e("", "Error");
            return false;
        }
        return true;

    }

    /**
     * Full-screen and not cancelable, so Back and outside taps leave it open and Cancel is the
     * only way to close it; Update opens the store listing with the dialog still showing behind
     * it.
     */
    private void updateDialog() {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_version);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnUpdate = dialog.findViewById(R.id.btnUpdate);

        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torlalin.numbers.activity.free"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }


    /**
     * Tells replies apart by exact URL match, so these strings must stay identical to those passed
     * to serverRequest; replies whose "status" is false are ignored.
     */
    @Override
    public void onSuccessWebservice(JSONObject result, String Url) {

        try {

            if (result.getBoolean("status")) {

                if (Url.equals("http://api-host.example/admin/API/appVersion.php?task=getVersion&packageName=com.torlalin.numbers.activity.free")) {

                    JSONObject jobj = result.getJSONObject("appVersion");

                    // versionNumber arrives as a string: "12" against an installed versioncode of
                    // 11 shows the dialog, while "11" or lower stores "isUpdate" as "false".
                    int serverVersion = Integer.parseInt(jobj.getString("versionNumber"));

                    if (serverVersion > versioncode) {

                        // The reply may arrive after the user has left the menu; no dialog is
                        // shown once it is finishing.
                        if (!isFinishing()) {
                            updateDialog();
                        }

                    } else {
                        Globals.savePreferences(context, "isUpdate", "false");
                    }


                } else if (Url.equals("http://api-host.example/admin/API/webServices.php?task=registerDevice&packageName=com.torlalin.numbers.activity.free&deviceToken=")) {

                    // Stored as a boolean, unlike the string-valued "isUpdate" flag.
                    Globals.savePreferences(context, "isRegisterd", true);


                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailureWebservice(boolean isFailure) {

        // Every failure, whatever its cause, logs and shows the same short toast.
        Log.e(tag, "onFailureWebservice");
        Toast.makeText(this, "Invalid Package name", Toast.LENGTH_SHORT).show();

    }

    //share with other
    public void sendOthers() {
        Intent intent = ShareCompat.IntentBuilder.from(this)
                .setText("Learning is a lot of fun!  \n  Kids Numbers Activity Book is free to download Android App, do have a try and download for your Kids! https://play.google.com/store/apps/details?id=com.torlalin.numbers.activity.free")
                .setType("*/*").getIntent();
        startActivityForResult(intent, 0);
    }
    //car animation

    public void zoomCar() {
        // Shrinks car and smoke together to 75% over 1000 ms, then the end listener grows them
        // back over another 1000 ms, so one pulse spans exactly the 2000 ms carRunf interval.
        AnimatorSet scaleDown;
        scaleDown = new AnimatorSet();
        scaleDown.playTogether(
                ObjectAnimator.ofFloat(imgCar, "scaleX", 1.0f, 0.75f),
                ObjectAnimator.ofFloat(imgCar, "scaleY", 1.0f, 0.75f),
                ObjectAnimator.ofFloat(smoke, "scaleX", 1.0f, 0.75f),
                ObjectAnimator.ofFloat(smoke, "scaleY", 1.0f, 0.75f));


        scaleDown.setDuration(1000).start();


        // Attached just after start(), yet it still fires because the set only ends 1000 ms later.
        scaleDown.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                AnimatorSet scaleUp;
                scaleUp = new AnimatorSet();
                scaleUp.playTogether(
                        ObjectAnimator.ofFloat(imgCar, "scaleX", 0.75f, 1.0f),
                        ObjectAnimator.ofFloat(imgCar, "scaleY", 0.75f, 1.0f),
                        ObjectAnimator.ofFloat(smoke, "scaleX", 0.75f, 1.0f),
                        ObjectAnimator.ofFloat(smoke, "scaleY", 0.75f, 1.0f));


                scaleUp.setDuration(1000).start();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
    }


    /**
     * Runs the first pulse now; carRunf then reposts itself, so every call adds another loop
     * unless carHandler's callbacks are removed first.
     */
    public void carRun() {
        carRunf.run();
    }

    // repeats the car animation every 2 seconds
    Runnable carRunf = new Runnable() {

        @Override
        public void run() {


            zoomCar();


            // Self-reposting, so the loop stops only when removeCallbacks(carRunf) is called on
            // carHandler.
            carHandler.postDelayed(carRunf, 2000);


        }
    };


    // ball bounce: up and down animations trigger each other
    private void createAnimationUp() {
        // Lifts the ball by its own height in 1000 ms; when this ends its listener starts the down
        // pass, whose listener starts this again.
        AnimatorSet animatorSetUp = new AnimatorSet();

        try {
            // If the ball has not been measured yet, getHeight() returns 0 and this pass moves
            // nothing, but it still ends and hands over to the next pass, which reads the height
            // again.
            animatorSetUp.playTogether(
                    ObjectAnimator.ofFloat(imgBall, "translationY", 0, -imgBall.getHeight()));


            animatorSetUp.setDuration(1000).start();

        } catch (Exception e) {
            Log.e("createAnimation", "Exception = " + e);
        }

        // Attached even if building the set threw; a set that never started never ends, so the
        // bounce would stop there.
        animatorSetUp.addListener(new upAnimationListener());
    }

    private void createAnimationdown() {
        // Mirror of createAnimationUp: brings the ball from one height above back to its rest
        // position.
        AnimatorSet animatorSetDown = new AnimatorSet();

        try {
            animatorSetDown.playTogether(
                    ObjectAnimator.ofFloat(imgBall, "translationY", -imgBall.getHeight(), 0));


            animatorSetDown.setDuration(1000).start();

        } catch (Exception e) {
            Log.e("createAnimation", "Exception = " + e);
        }

        animatorSetDown.addListener(new downAnimationListener());
    }

    //pencil animation
    private void rotatePEncil() {
        // Turns the pencil 60 degrees about its vertical axis in 800 ms, then back in 1000 ms; the
        // 1800 ms total leaves a 200 ms rest before pencilRun's next tick.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imgPencil, "rotationY", 0.0f, 60.0f).setDuration(800);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.start();

        rotation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.i("rotate", "cALLED");


                ObjectAnimator rotationBack = ObjectAnimator.ofFloat(imgPencil, "rotationY", 60.0f, 0.0f).setDuration(1000);
                rotationBack.setInterpolator(new AccelerateInterpolator());
                rotationBack.start();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });

    }

    Runnable pencilRun = new Runnable() {

        @Override
        public void run() {
            rotatePEncil();
            // Same self-reposting pattern as carRunf, cancelled through pencilHandler.
            pencilHandler.postDelayed(pencilRun, 2000);
        }
    };

    /**
     * Keeps the bounce alive: the end of an up pass starts a down pass.
     */
    public class upAnimationListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The bounce ends with the menu.
            if (!isFinishing())
                createAnimationdown();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }

    /**
     * Counterpart: the end of a down pass starts an up pass.
     */
    public class downAnimationListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The bounce ends with the menu.
            if (!isFinishing())
                createAnimationUp();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }


    //button zoom
    public void zoomButton() {
        // Pulses both start buttons down to 70% and back, 1000 ms each way, filling the 2000 ms
        // StatusChecker interval.
        AnimatorSet scaleDown;
        scaleDown = new AnimatorSet();
        scaleDown.playTogether(
                ObjectAnimator.ofFloat(btnStart, "scaleX", 1.0f, 0.7f),
                ObjectAnimator.ofFloat(btnStart, "scaleY", 1.0f, 0.7f),
                ObjectAnimator.ofFloat(btnStartActivity, "scaleX", 1.0f, 0.7f),
                ObjectAnimator.ofFloat(btnStartActivity, "scaleY", 1.0f, 0.7f)
        );


        scaleDown.setDuration(1000).start();


        scaleDown.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                AnimatorSet scaleUp;
                scaleUp = new AnimatorSet();
                scaleUp.playTogether(
                        ObjectAnimator.ofFloat(btnStart, "scaleX", 0.7f, 1.0f),
                        ObjectAnimator.ofFloat(btnStart, "scaleY", 0.7f, 1.0f),
                        ObjectAnimator.ofFloat(btnStartActivity, "scaleX", 0.7f, 1.0f),
                        ObjectAnimator.ofFloat(btnStartActivity, "scaleY", 0.7f, 1.0f)
                );

                scaleUp.setDuration(1000).start();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
    }

    /**
     * Started only from onCreate; onResume does not restart it.
     */
    Runnable StatusChecker = new Runnable() {

        @Override
        public void run() {


            zoomButton();

            // Runs on ahandler. Unlike carRunf and pencilRun, it is not removed in onPause,
            // onResume or onBackPressed here; BaseClass.onPause drops it once the menu finishes.
            ahandler.postDelayed(StatusChecker, 2000);


        }
    };

    /**
     * Unlike the onClick buttons, this finishes the menu after starting the target, so this menu
     * instance is no longer on the back stack.
     */
    @Override
    public void intentCallForward(Context context, Class<?> cls){
        startActivity(new Intent(context, cls));


        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View v) {

        // The first three buttons start their screens without finishing, so the menu stays on the
        // back stack and onResume restarts its loops on return.
        switch (v.getId()) {

            case R.id.btnStart:
                startActivity(new Intent(this, HomeActivity.class));

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                break;


            case R.id.btnInfo:
                startActivity(new Intent(this, Info.class));
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                break;

            case R.id.btnActivity:
                startActivity(new Intent(this, SelectActivityToPlay.class));
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);

                break;

            // Toggles shared background music; if the player is null, the icon still switches to
            // "music" but isMusic and playback stay unchanged.
            case R.id.btnMusic:
                if (Globals.mediaPlayer != null && Globals.mediaPlayer.isPlaying()) {

                    btnMusic.setBackgroundResource(R.drawable.music_off);
                    Globals.mediaPlayer.pause();
                    Globals.isMusic = false;
                } else {
                    btnMusic.setBackgroundResource(R.drawable.music);

                    if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying()) {
                        Globals.isMusic = true;
                        Globals.mediaPlayer.start();
                    }

                }
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        stop = true;

        // Resumes shared music only if the user left it on, and the player from BaseClass only
        // while not muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && Globals.isMusic) {
            Globals.mediaPlayer.start();
        }

        if (mediaPlayer != null && !mediaPlayer.isPlaying() && !Globals.isMute) {
            mediaPlayer.start();
        }

        // Removing first guarantees one car and one pencil loop: on first start onCreate has
        // already begun both, and without this each would fire twice per 2000 ms.
        carHandler.removeCallbacks(carRunf);
        pencilHandler.removeCallbacks(pencilRun);

        carRun();
        pencilRun.run();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Players are paused only while stop is true.
        if (stop) {


            if (Globals.mediaPlayer != null && Globals.mediaPlayer.isPlaying()) {

                Globals.mediaPlayer.pause();
            }

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                mediaPlayer.pause();
            }
        }

        // Stops only the car and pencil loops while hidden; the ball bounce and button pulse are
        // not touched here.
        carHandler.removeCallbacks(carRunf);
        pencilHandler.removeCallbacks(pencilRun);
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed(); it cancels the car and pencil loops and finishes
        // directly.
        carHandler.removeCallbacks(carRunf);
        pencilHandler.removeCallbacks(pencilRun);
        finish();
    }


}
