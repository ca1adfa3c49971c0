/*
 * Full-screen dialog that takes the user through requesting and redeeming a promo code with two
 * web calls. It starts on an email form, requests a coupon for that email, switches to a code
 * form, then sends the saved email with the entered code to be redeemed. The round field decides
 * what each button does, and replies arrive in onSuccessWebservice, which tells the two calls
 * apart by their base URL. A successful redemption unlocks every stored letter entry and turns the
 * promo prompt off in preferences.
 */
package com.torlalin.numbers.activity.help;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoDialogActivity extends Dialog implements OnTaskCompleted {
    /**
     * Loaded from preferences in onCreate; after a successful redemption every entry is unlocked
     * and written back.
     */
    ArrayList<SelectLetterObj> arrLetterData = new ArrayList<>();
    private ProgressDialog pd;
    EditText email;
    Button btnok, btncancel, btncross;
    TextView dialogTvHeading, tvSkip;
    boolean isShow;
    String emailValue, appname;
    /**
     * Gates setup in onCreate; showing the code form and redeeming set it false, while the cross
     * button outside round 4 and resend set it true again.
     */
    boolean makeRequest = true;
    private Context context;
    // 0: email entry, 1: promo code entry, 4: code redeemed
    int round = 0;

    public PromoDialogActivity(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        // One progress dialog is reused for every request; showPd and hidePd only toggle it.
        pd = new ProgressDialog(context);
        pd.setMessage("Loading...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_dialog);
        email = findViewById(R.id.txtEmail);
        btnok = findViewById(R.id.btnok);
        btncross = findViewById(R.id.btnCross);
        dialogTvHeading = findViewById(R.id.tvHeading);
        btncancel = findViewById(R.id.btncancel);
        appname = context.getResources().getString(R.string.app_name);
        tvSkip = findViewById(R.id.tvSkip);

        arrLetterData = Globals.getAlphaArray(context, "alphaArrayNumbers");
        isShow = Globals.readPreferences(context, "openPromo", false);

        // Buttons get their listeners only in openGetPromoDialog, which runs only when "openPromo"
        // is true and makeRequest is still set.
        if (isShow && makeRequest)
            openGetPromoDialog();
    }


    /**
     * Switches to the code form with round 1; isPromoCode is true when reached through Skip,
     * keeping the heading white, and false after a coupon request reply, turning it green.
     */
    void setViewForPromoCode1(boolean isPromoCode) {
        round = 1;
        dialogTvHeading.setText(context.getString(R.string.enter_code));
        if (!isPromoCode)
            dialogTvHeading.setTextColor(context.getResources().getColor(R.color.green));
        else
            dialogTvHeading.setTextColor(context.getResources().getColor(R.color.white));
        tvSkip.setVisibility(View.GONE);
        email.setText("");
        email.setHint("Enter Promo Code to Unlock");
        btnok.setBackgroundResource(R.drawable.promo_verify);
        btncancel.setBackgroundResource(R.drawable.promo_resend_code);

        if (makeRequest) {
            makeRequest = false;
        }
    }

    /**
     * Resets to the email form with round 0, white heading, Skip visible and the submit and cancel
     * backgrounds.
     */
    void setDeafaultView() {
        round = 0;
        dialogTvHeading.setTextColor(context.getResources().getColor(R.color.white));
        dialogTvHeading.setText("Enter your valid email address to receive your promo code via email.");
        email.setText("");
        email.setHint("Enter Email");
        tvSkip.setVisibility(View.VISIBLE);
        btnok.setBackgroundResource(R.drawable.promo_submit);
        btncancel.setBackgroundResource(R.drawable.promo_cancel);
    }

    private void openGetPromoDialog() {
        setDeafaultView();
        tvSkip.setVisibility(View.VISIBLE);
        // Skip jumps to the code form without making any request.
        tvSkip.setOnClickListener(v -> setViewForPromoCode1(true));

        btnok.setOnClickListener(v -> {
            if (round == 0) {
                emailValue = email.getText().toString();
                // An empty or invalid email only shows a toast; only a valid one is saved under
                // "email" and sent.
                if (!isEmpty(emailValue)) {
                    if (Globals.isEmailValid(emailValue)) {
                        BaseClass.setString("email", emailValue, context);
                        String apiurl = "http://apps.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=";
                        // Uri.encode escapes the value for the query string, e.g. "@" becomes
                        // "%40".
                        serverRequest(Uri.encode(emailValue), apiurl);
                    } else {
                        Toast.makeText(context, "Enter Valid Email.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast t = Toast.makeText(context, "Enter Email address",
                            Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
            } else if (round == 1) {
                // The code is paired with the email saved in round 0, since the field now holds
                // the code.
                emailValue = BaseClass.getString("email", null, context);
                String code = email.getText().toString();
                if (!isEmpty(code)) {
                    String apiurl = "http://apps.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=";
                    // The suffix joins the encoded email and coupon, e.g. code "AB 12" becomes
                    // "&coupon=AB%2012".
                    serverRequest(Uri.encode(emailValue) + "&coupon=" + Uri.encode(code), apiurl);
                } else {
                    Toast t = Toast.makeText(context, "Enter Prommo code",
                            Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
            }
        });

        btncross.setOnClickListener(v -> {
            // After redemption the cross just closes; in any other round it also resets to the
            // email form and lets setup run again.
            if (round == 4)
                makeRequest = false;
            else {
                makeRequest = true;
                setDeafaultView();
            }
            dismiss();
        });

        btncancel.setOnClickListener(v -> {
            // In round 1 this button is resend: it requests a new coupon with the saved email, and
            // does nothing if none was saved.
            if (round == 1) {
                makeRequest = true;
                String apiurl = "http://apps.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=";
                String email1 = BaseClass.getString("email", null, context);
                if (email1 != null) {
                    serverRequest(Uri.encode(email1), apiurl);
                }
            } else if (round == 4) {
                Log.i("btnCancel", "if round:" + round);
                makeRequest = false;
                dismiss();
            } else {
                Log.i("btnCancel", "else round:" + round);
                dismiss();
                setDeafaultView();
            }
        });
    }

    /**
     * Shows the progress dialog and starts the asynchronous call when a network is reported;
     * otherwise it only logs and returns false. The reply comes back to this dialog's
     * onSuccessWebservice or onFailureWebservice.
     */
    private boolean serverRequest(String str, String api) {
        if (Webservices.isNetworkAvailable(context)) {
            showPd();
            Webservices.getData(PromoDialogActivity.this, api, str + "");
            Log.i("", "Webservice called");
            return true;
        } else {
            Log.e("", "Error");
            return false;
        }
    }

    void showPd() {
        if (pd != null && !pd.isShowing())
            pd.show();
    }

    void hidePd() {
        if (pd != null && pd.isShowing())
            pd.cancel();
    }

    @Override
    public void onSuccessWebservice(JSONObject result, String url) {
        // Hidden first, so the spinner goes away even if parsing the reply throws.
        hidePd();
        try {
            // Read up front, so a reply without "status" throws here and skips both branches
            // below.
            boolean status = result.getBoolean("status");
            // url is the base endpoint passed to getData, not the full request, so exact matching
            // against these strings works; the coupon request moves to the code form whatever its
            // status.
            if (url.equalsIgnoreCase("http://apps.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=")) {
                setViewForPromoCode1(false);

            } else if (url.equalsIgnoreCase("http://apps.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=")) {
                if (status) {
                    openConfirmationDialog(status);
                    Globals.setIsPurchased(true, context);
                    // Unlocks every letter entry and saves them back; "openPromo" then becomes
                    // false, so a dialog created later reads isShow false and skips setup.
                    for (int i = 0; i < arrLetterData.size(); i++) {
                        arrLetterData.get(i).setLocked(false);
                    }
                    Globals.setAlphaArray(context, arrLetterData, "alphaArrayNumbers");
                    Globals.savePreferences(context, "isAlreadyRedeem", true);
                    Globals.savePreferences(context, "openPromo", false);
                    makeRequest = false;
                } else {
                    email.setText("");
                    openConfirmationDialog(status);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the success text, hides the field and OK button and turns cancel into OK with
     * round 4; false returns to round 1 with a red retry message and OK visible.
     */
    private void openConfirmationDialog(boolean status) {
        String str = "";
        if (status) {
            str = context.getResources().getString(R.string.codematched);
            dialogTvHeading.setText(str);
            btnok.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
            btncancel.setBackgroundResource(R.drawable.promo_ok);
            round = 4;
        } else {
            round = 1;
            dialogTvHeading.setText("Promo code not matched, enter your correct Promo code again or reclaim.");
            dialogTvHeading.setTextColor(context.getResources().getColor(R.color.red));

            btnok.setVisibility(View.VISIBLE);
            btncancel.setBackgroundResource(R.drawable.promo_resend_code);
        }
    }

    @Override
    public void onFailureWebservice(boolean status) {
        Log.e("Drop Alphabets", "onFailureWebservice");
        // Network errors and unparseable replies both end here and show the same toast.
        Toast.makeText(context, "Invalid Code", Toast.LENGTH_SHORT).show();
    }

    /**
     * null and "" count as empty; a string of spaces does not.
     */
    public boolean isEmpty(String value) {
        return value == null || value.length() <= 0;
    }

    /**
     * Same test, plus a centered toast with msg when the value is empty.
     */
    public boolean isEmpty(String value, String msg) {
        if (value == null || value.length() <= 0) {
            Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return true;
        } else {
            return false;
        }
    }

}
