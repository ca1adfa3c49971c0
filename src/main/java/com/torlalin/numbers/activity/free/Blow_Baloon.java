/*
 * Runs a balloon-popping page and a promo-code dialog in one activity. Each page puts the ten
 * drawables of Arrays.baloons[currentPage] into the balloon views in a shuffled slot order.
 * Touching a balloon that matches the page's first drawable floats it off screen. Once every
 * matching balloon is touched, a popup shows, the page advances (wrapping to 0), and two seconds
 * later the balloons return and the next page is drawn. The dialog's state lives in round (0 email
 * entry, 1 code entry, 3 mismatch, 4 redeemed), and Webservices replies come back through
 * onSuccessWebservice or onFailureWebservice.
 */
package com.torlalin.numbers.activity.free;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.Numbers;
import com.torlalin.numbers.activity.help.OnTaskCompleted;
import com.torlalin.numbers.activity.help.Webservices;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Blow_Baloon extends BaseClass implements View.OnClickListener, View.OnTouchListener, OnTaskCompleted {
    /**
     * setScreen reads ArrBaloon[i] for every index of this array, so each page in Arrays.baloons
     * needs at least ten entries.
     */
    int[] arrImgBaloon = {R.id.baloon1, R.id.baloon2, R.id.baloon3, R.id.baloon4, R.id.baloon5, R.id.baloon6, R.id.baloon7, R.id.baloon8, R.id.baloon9, R.id.baloon10};
    ArrayList<Numbers> arrBaloon;
    int[] ArrBaloon = {};
    Button forward, reset, play, home;
    /**
     * Balloons floated away on the current page, kept so cancelAnim can bring them back before the
     * next page is drawn.
     */
    ArrayList<Numbers> arrRemoved = new ArrayList<>();
    /**
     * A permutation of 0..9 built once in onCreate: drawable i of every page goes to the balloon
     * at arrBaloon index numbers.get(i).
     */
    ArrayList<Integer> numbers = new ArrayList<>();

    String clas = "Blow_Baloon";
    /**
     * total_baloon is how many balloons on the page match matchID, and count is how many of them
     * have been touched. When the two are equal the page is done.
     */
    int arrId = 0, total_baloon = 0, count = 0;
    TextView quesText;
    int matchID;
    int isound, iwrongsound;
    Handler shandler;
    Random rwrongsound, rsound;
    float option11yfrom, option11yto;
    float screenWidth, screenHeight;

    Dialog dialog;
    String appname;
    Button btnok, btncross, btncancel;
    TextView dialogTvHeading;
    EditText email;
    boolean makeRequest = true, isShow;
    String emailValue;
    /**
     * Dialog state: 0 email entry, 1 promo code entry, 3 code mismatch, 4 code redeemed. The
     * button handlers branch on it.
     */
    int round = 0;
    private TextView tvSkip;
    static int soundId;
    /**
     * Index into both Arrays.baloons and Arrays.questions. It starts from the "index" intent
     * extra.
     */
    int currentPage = 0, stickerShow = 0;

    Context c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blow_baloon);
        currentActivityContext = this;
        c = this;
        pd = new ProgressDialog(c);
        pd.setMessage("Please wait...!");
        // The promo dialog and its views are built once here, and the later methods only change
        // their text, visibility and backgrounds.
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.get_promocode);
        email = dialog.findViewById(R.id.txtEmail);
        btnok = dialog.findViewById(R.id.btnok);
        btncross = dialog.findViewById(R.id.btnCross);
        dialogTvHeading = dialog.findViewById(R.id.tvHeading);
        btncancel = dialog.findViewById(R.id.btncancel);
        appname = getResources().getString(R.string.app_name);
        tvSkip = dialog.findViewById(R.id.tvSkip);

        home = findViewById(R.id.home);
        forward = findViewById(R.id.forward);
        reset = findViewById(R.id.reset);
        play = findViewById(R.id.play);
        home.setOnClickListener(this);
        forward.setOnClickListener(this);
        reset.setOnClickListener(this);
        play.setOnClickListener(this);
        quesText = findViewById(R.id.ques);

        if (!Globals.isMute)
            playSound(1015);

        // random order in which the balloon slots are filled
        Random random = new Random();
        // Draws until all ten distinct indices are present and discards repeats, so the loop ends
        // with a full permutation such as [3, 7, 0, ...].
        while (numbers.size() < arrImgBaloon.length) {
            Integer ranNum = random.nextInt(arrImgBaloon.length);
            if (!numbers.contains(ranNum)) {
                numbers.add(ranNum);
            }
        }
        arrBaloon = new ArrayList<>();
        // Views are wrapped in arrImgBaloon order, so arrBaloon index k holds the view of
        // arrImgBaloon[k].
        for (int i = 0; i < arrImgBaloon.length; i++) {
            Numbers nb = new Numbers();
            nb.iv_Opt = findViewById(arrImgBaloon[i]);
            arrBaloon.add(nb);
        }
        shandler = new Handler();
        Bundle extras = getIntent().getExtras();
        // Without extras the game starts at page 0.
        if (extras != null) {
            currentPage = extras.getInt("index");
        }

        setScreen(currentPage);

        createAd();
        createFullAdd();
    }

    /**
     * Gives the shuffled slot numbers.get(i) drawable ArrBaloon[i], then tags the view with that
     * drawable id for onTouch to compare. Every drawable equal to the first entry adds to
     * total_baloon, so a page {a, b, a, c, ...} gives matchID a and at least 2. Because
     * ArrBaloon[0] always matches, total_baloon is at least 1. It is added to here, not reset;
     * onTouch resets it before calling this again.
     */
    void setScreen(int currentPage) {
        Globals.updateAlphaArray(Blow_Baloon.this, currentPage, "numbersArrayBlowBaloon");

        // Safe to empty here because the delayed task runs cancelAnim before calling setScreen.
        if (arrRemoved.size() > 0)
            arrRemoved.clear();
        for (int i = 0; i < arrImgBaloon.length; i++) {
            Numbers arrayChooser = arrBaloon.get(this.numbers.get(i));
            ArrBaloon = Arrays.baloons[currentPage];
            // the first entry of the page is the balloon to pop
            matchID = ArrBaloon[0];
            arrayChooser.iv_Opt.setBackgroundResource(ArrBaloon[i]);
            arrayChooser.iv_Opt.setVisibility(View.VISIBLE);
            if (ArrBaloon[i] == matchID) {
                total_baloon++;
            }
            arrayChooser.iv_Opt.setTag(ArrBaloon[i]);
            // Re-attaches the listener, since both touched and wrongly touched balloons had it
            // removed on the previous page.
            arrayChooser.iv_Opt.setOnTouchListener(this);
            arrBaloon.add(arrayChooser);
        }
        // The question is said and shown once per page.
        if (!Globals.isMute)
            playSound(1015);
        // Arrays.questions must have at least as many entries as Arrays.baloons.
        quesText.setText(Arrays.questions[currentPage]);
        quesText.setTextColor(Color.RED);

    }

    /**
     * screenHeight stays 0 until the window first gets focus, and it is refreshed on every focus
     * change. From Honeycomb on the size comes from getSize; before that the deprecated getters
     * are used.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Display display = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
    }

    /**
     * Records the balloon for cancelAnim, then moves its translationY from 0 to -(screenHeight +
     * top) over 7 s, which puts its top edge at -screenHeight. With screenHeight 1920 and top 800
     * the end value is -2720.
     */
    private void createAnimation(ImageView iv_this) {
        AnimatorSet animatorSet = new AnimatorSet();
        Numbers n = new Numbers();
        n.iv_Opt = iv_this;
        arrRemoved.add(n);

        try {
            // float the balloon up past the top of the screen
            ObjectAnimator yAnim = ObjectAnimator
                    .ofFloat(iv_this, "translationY", 0, -screenHeight - iv_this.getTop());

            animatorSet.playTogether(yAnim);
            animatorSet.setDuration(7000);
            animatorSet.start();
        } catch (Exception e) {
            Log.e(clas + "createAnimation", "Exception = " + e);
        }
    }


    /**
     * Animates each floated balloon's translationY from its getY() value back to 0 over 5 s and
     * marks it visible. All of these animators share one set.
     */
    void cancelAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = 0; i < arrRemoved.size(); i++) {
            ObjectAnimator yAnim = ObjectAnimator
                    .ofFloat(arrRemoved.get(i).iv_Opt, "translationY", arrRemoved.get(i).iv_Opt.getY(), 0);
            animatorSet.playTogether(yAnim);
            animatorSet.setDuration(5000);
            animatorSet.start();
            arrRemoved.get(i).iv_Opt.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Restarts this activity on the same page through intentCallForward. The forward
            // button has no case and falls to default.
            case R.id.reset:
                intentCallForward(Blow_Baloon.this, Blow_Baloon.class, currentPage);
                break;

            case R.id.play:
                if (!Globals.isMute)
                    playSound(1015);
                break;

            case R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The tag set in setScreen is the balloon's drawable id, so a match means this balloon
        // shows the page's target drawable.
        if (Integer.parseInt(v.getTag().toString()) == matchID) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    // ACTION_DOWN only plays a sound; the balloon moves and counts on ACTION_UP.
                    if (!Globals.isMute)
                        playSound(1002);

                    break;

                case MotionEvent.ACTION_UP:

                    ImageView iv_selected_option = (ImageView) v;

                    createAnimation(iv_selected_option);

                    if (!Globals.isMute) {
                        rsound = new Random();
                        // nextInt(7) yields 0..6, so the sound id is in 70..76, for example 3
                        // gives 73.
                        isound = rsound.nextInt(7) + 70;
                        playSound(isound);
                    }

                    // Removing the listener keeps a second tap on the same balloon from counting
                    // twice.
                    v.setOnTouchListener(null);
                    count++;
                    break;
            }

            // all matching balloons popped: move on to the next page
            if (count == total_baloon) {
                count = 0;
                total_baloon = 0;

                // Wraps around: on the last page the next page is 0.
                if (currentPage < Arrays.baloons.length - 1)
                    currentPage = currentPage + 1;
                else
                    currentPage = 0;

                for (int i = 0; i < arrBaloon.size(); i++) {
                    arrBaloon.get(i).iv_Opt.clearAnimation();
                }
                popUpDialog("Congratulations");


                // Waits 2 s so the popup shows before the popped balloons return and the next page
                // replaces the drawables.
                new Handler().postDelayed(() -> {
                    cancelAnim();
                    setScreen(currentPage);
                }, 2000);


            }
        } else {
            // Only the sound depends on the mute setting; the popup shows either way.
            switch (event.getAction()) {

                // Only ACTION_UP is handled. The wrong balloon loses its listener and stays
                // unresponsive until setScreen re-attaches it.
                case MotionEvent.ACTION_UP:
                    v.setOnTouchListener(null);
                    rwrongsound = new Random();
                    // nextInt(6) yields 0..5, so the sound id is in 60..65.
                    iwrongsound = rwrongsound.nextInt(6) + 60;
                    if (!Globals.isMute)
                        playSound(iwrongsound);

                    popUpDialog("Wrong Answer");
                    break;
            }
        }
        // Returning true consumes the event. Android delivers later events of a gesture, such as
        // ACTION_UP, only when ACTION_DOWN was consumed.
        return true;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // With a loaded interstitial the activity finishes only after the ad is dismissed or fails
        // to show; without one it finishes at once.
        if (interstitial != null) {
            interstitial.show(Blow_Baloon.this);
        } else {
            finish();
        }
        if (interstitial != null) {
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    interstitial = null;
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    interstitial = null;
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Clearing the reference after showing means the same ad object is never shown
                    // twice.
                    interstitial = null;
                }


            });
        }

    }

    /**
     * Returns true only when the network is available and the request was handed to Webservices.
     * The progress dialog shown here is hidden in both webservice callbacks.
     */
    private boolean serverRequest(String emailVale, String action) {

        if (Webservices.isNetworkAvailable(this)) {
            showPd();
            Webservices.getData(this, action, emailVale + "");
            Log.i("", "Webservice called");
            return true;

        } else {
            Log.e("", "Error");
            return false;
        }
    }

    @Override
    public void onSuccessWebservice(JSONObject response, String action) {
        // The progress dialog is hidden first, so it closes even when parsing "status" throws.
        hidePd();
        Log.i(tag, "action" + action);
        try {
            boolean isCorrect = response.getBoolean("status");
            // The action string identifies which request this reply belongs to. For a coupon
            // request the dialog moves to code entry whatever the status is.
            if (action.equalsIgnoreCase("http://apps.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=")) {
                setViewForPromoCode1(false);
            } else if (action.equalsIgnoreCase("http://apps.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=")) {
                if (isCorrect) {
                    openConfirmationDialog(isCorrect);
                    // A successful redeem marks the app purchased and stores the two flags through
                    // BaseClass, then sets makeRequest false.
                    Globals.setIsPurchased(true, c);
                    setBolean("isAlreadyRedeem", true, c);
                    setBolean("openPromo", false, c);
                    makeRequest = false;
                } else {
                    email.setText("");
                    openConfirmationDialog(isCorrect);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailureWebservice(boolean isFailure) {
        Log.e(tag, "onFailureWebservice");
        // Every failure, including a failed email request, shows the same toast.
        Toast.makeText(this, "Invalid Code", Toast.LENGTH_SHORT).show();
        hidePd();
    }

    /**
     * Starts the dialog at round 0. The ok button then reads round: 0 validates the email and
     * requests a coupon, 1 sends the entered code for redeeming, and rounds 3 and 4 match no case,
     * so ok does nothing.
     */
    private void openGetPromoDialog() {

        setDeafaultView();

        tvSkip.setVisibility(View.VISIBLE);

        tvSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setViewForPromoCode1(true);
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (round) {
                    case 0:
                        emailValue = email.getText().toString();
                        // isEmpty shows its own toast when the text is empty.
                        if (!isEmpty(emailValue)) {
                            if (Globals.isEmailValid(emailValue)) {
                                // The email is stored before the request, so round 1 and the
                                // resend branch can read it back.
                                BaseClass.setString("email", emailValue, c);
                                serverRequest(emailValue, "http://apps.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=");
                            } else {
                                Toast.makeText(c, "Enter Valid Email.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast t = Toast.makeText(c, "Enter Email address", Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                        }
                        break;


                    case 1:
                        emailValue = BaseClass.getString("email", null, c);
                        String promoCode = email.getText().toString();

                        if (!isEmpty(promoCode)) {
                            serverRequest(emailValue + "&coupon=" + promoCode, "http://apps.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=");
                        } else {
                            Toast t = Toast.makeText(c, "Enter Prommo code", Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                        }

                        break;

                }

            }
        });

        btncross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a redeem (round 4) the dialog closes as it is; in any other round it is
                // reset to the email view first.
                if (round == 4) {
                    makeRequest = false;
                } else {
                    makeRequest = true;
                    setDeafaultView();
                }
                dialog.dismiss();

            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In round 1 cancel re-requests a coupon for the stored email. In round 4 it only
                // closes, and in any other round, including 3, it closes and resets.
                if (round == 1) {
                    makeRequest = true;
                    String savedEmail = BaseClass.getString("email", null, c);
                    if (savedEmail != null) serverRequest(savedEmail, "http://apps.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=");
                    else {
                        Toast t = Toast.makeText(c, "Please go to Previous screen and add your email to get promo code.", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                } else if (round == 4) {
                    makeRequest = false;
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    setDeafaultView();
                }
            }
        });

        dialog.show();

    }

    /**
     * A match hides the input and ok button, shows the ok image on the cancel button and sets
     * round 4. A mismatch sets round 3 and keeps ok visible.
     */
    private void openConfirmationDialog(boolean isCorrect) {

        if (isCorrect) {
            String html = getResources().getString(R.string.codematched);
            dialogTvHeading.setText(html);
            btnok.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
            btncancel.setBackgroundResource(R.drawable.promo_ok);
            round = 4;
        } else {
            round = 3;
            dialogTvHeading.setText("Promo code not matched, enter your correct Promo code again or reclaim.");
            btnok.setVisibility(View.VISIBLE);
            btncancel.setBackgroundResource(R.drawable.promo_resend_code);
        }
    }

    /**
     * The heading turns green after a real coupon request reply (false) and stays white when
     * reached through tvSkip (true).
     */
    void setViewForPromoCode1(boolean isTextColor) {
        round = 1;
        dialogTvHeading.setText(getString(R.string.enter_code));
        if (!isTextColor)
            dialogTvHeading.setTextColor(getResources().getColor(R.color.green));
        else
            dialogTvHeading.setTextColor(getResources().getColor(R.color.white));
        tvSkip.setVisibility(View.GONE);
        email.setText("");
        email.setHint("Enter Promo Code to Unlock");
        btnok.setBackgroundResource(R.drawable.promo_verify);
        btncancel.setBackgroundResource(R.drawable.promo_resend_code);
        if (makeRequest) {
            makeRequest = false;
        }
    }

    void setDeafaultView() {
        round = 0;
        dialogTvHeading.setTextColor(getResources().getColor(R.color.white));
        dialogTvHeading.setText("Enter your valid email address to receive your promo code via email.");
        email.setText("");
        email.setHint("Enter Email");
        tvSkip.setVisibility(View.VISIBLE);
        btnok.setBackgroundResource(R.drawable.promo_submit);
        btncancel.setBackgroundResource(R.drawable.promo_cancel);
    }

    @Override
    public boolean isEmpty(String etText) {
        if (etText != null && etText.length() > 0) {
            return false;
        }
        Toast t = Toast.makeText(c, "Enter the value in empty field!", Toast.LENGTH_SHORT);
        t.show();
        return true;
    }
}
