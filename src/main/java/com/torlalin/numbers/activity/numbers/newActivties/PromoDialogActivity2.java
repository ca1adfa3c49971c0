/*
 * A dialog that lets the user ask for a promo code by email and then redeem it; on success it
 * unlocks the stored number lists. The field round drives the flow: 0 is the email view, 1 is the
 * code view and 4 is the success view. The ok, cancel and cross buttons branch on round. Each
 * request goes through Webservices.getData with this dialog as the callback, and a progress dialog
 * is shown before each request and hidden in both callbacks. onSuccessWebservice tells the two
 * requests apart by comparing the returned URL with the same base strings used when sending, so
 * those strings must stay identical in both places.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.OnTaskCompleted;
import com.torlalin.numbers.activity.help.SelectLetterObj;
import com.torlalin.numbers.activity.help.Webservices;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoDialogActivity2 extends Dialog implements OnTaskCompleted {
    Button btncross, btnok, btncancel;
    TextView dialogTvHeading, tvSkip;
    EditText email;
    String appname;
    /**
     * Replaced by the constructor argument. On a successful redeem every entry is unlocked and the
     * whole list is saved under six preference keys.
     */
    ArrayList<SelectLetterObj> arrLetterData = new ArrayList<>();
    boolean isShow;
    String emailValue;
    /**
     * Checked once in onCreate to decide whether the button listeners are wired. It is cleared
     * when the code view is shown and after a successful redeem.
     */
    boolean makeRequest = true;
    /**
     * Holds 0, 1 or 4. The value is set by setDeafaultView, setViewForPromoCode1 and
     * openConfirmationDialog, and read by every button listener.
     */
    int round=0;
    private Context context;
    private ProgressDialog pd;

    /**
     * The progress dialog is built on the same context so showPd can show it later. The list is
     * kept by reference, so unlocking entries here changes the caller's list as well.
     */
    public PromoDialogActivity2(Context context, ArrayList<SelectLetterObj> arrLocalData) {
        super(context, R.style.new_dialog_theme);
        this.context = context;
        pd = new ProgressDialog(context);
        this.arrLetterData = arrLocalData;
        pd.setMessage("Loading...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_dialog);
        // ADJUST_RESIZE shrinks the window so the keyboard does not cover the input field.
        // STATE_HIDDEN keeps the keyboard closed when the dialog first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        email = findViewById(R.id.txtEmail);
        btnok = findViewById(R.id.btnok);
        btncross = findViewById(R.id.btnCross);
        dialogTvHeading = findViewById(R.id.tvHeading);
        btncancel = findViewById(R.id.btncancel);

        appname = context.getResources().getString(R.string.app_name);
        tvSkip = findViewById(R.id.tvSkip);
        // After a successful redeem (round 4), closing leaves makeRequest false. In every other
        // state, closing resets the dialog to the email step.
        btncross.setOnClickListener(view -> {

            if (round==4){
                makeRequest = false;
            }
            else{
                makeRequest = true;
                setDeafaultView();
            }

            dismiss();
        });

        isShow = Globals.readPreferences(context, "openPromo", false);

        // All ok, cancel and skip listeners are attached inside openGetPromoDialog. When this
        // check is false, those buttons do nothing.
        if (makeRequest) {
            openGetPromoDialog();
        }

    }

    /**
     * flag is true when the user reached this view via skip, which gives a white heading. It is
     * false after a code request succeeded, which gives a green heading. The same input field is
     * cleared and reused for the code.
     */
    void setViewForPromoCode1(boolean flag) {
        round = 1;
        dialogTvHeading.setText(context.getString(R.string.enter_code));

        if (!flag)
            dialogTvHeading.setTextColor(context.getResources().getColor(R.color.green));
        else
            dialogTvHeading.setTextColor(context.getResources().getColor(R.color.white));

        tvSkip.setVisibility(View.GONE);
        email.setText("");
        email.setHint("Enter Promo Code to Unlock");

        btnok.setBackgroundResource(R.drawable.promo_verify);
        btncancel.setBackgroundResource(R.drawable.promo_resend_code);

        if (makeRequest)
            makeRequest = false;

    }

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

    /**
     * Resets the view to the email step and installs the listeners. Skip jumps straight to code
     * entry, for users who already received a code.
     */
    private void openGetPromoDialog() {

        setDeafaultView();
        tvSkip.setVisibility(View.VISIBLE);

        tvSkip.setOnClickListener(view -> setViewForPromoCode1(true));

        btnok.setOnClickListener(view -> {
            switch (round) {

                case 0:

                    // The email is trimmed before checking, so a value of only spaces counts as
                    // empty here.
                    emailValue = email.getText().toString().trim();

                    if (isEmpty(emailValue)) {
                        Toast toast = Toast.makeText(context, "Enter Email address", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        if (Globals.isEmailValid(emailValue)) {
                            // The email is saved before the request so the redeem step and the
                            // resend button can read it back later.
                            BaseClass.setString("email", emailValue, context);
                            serverRequest(emailValue, "http://coupons.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=");

                        } else
                            Toast.makeText(context, "Enter Valid Email.", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1:

                    // Redeem the entered promo code for the stored email
                    emailValue = BaseClass.getString("email", null, context);

                    String pCode = email.getText().toString();

                    if (!isEmpty(pCode)) {
                        // The coupon is appended after the email value, because the email is the
                        // last query parameter of the base string. The base string is passed
                        // separately so the callback can match it.
                        serverRequest(emailValue + "&coupon=" + pCode, "http://coupons.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=");
                    } else {
                        // The code is not trimmed, so any typed character, including a space,
                        // counts as not empty.
                        Toast toast = Toast.makeText(context, "Enter Prommo code", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    break;
            }
        });

        // In round 1 this button resends a code request to the stored email, and does nothing if
        // no email was saved. In round 4 it closes the dialog. In round 0 it closes the dialog and
        // resets the view.
        btncancel.setOnClickListener(view -> {
            switch (round) {
                case 1:
                    makeRequest = true;
                    String em = BaseClass.getString("email", null, context);
                    if (em != null)
                        serverRequest(em, "http://coupons.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=");
                    break;


                case 4:
                    Log.i("btnCancel", "if round:" + round);
                    makeRequest = false;
                    dismiss();
                    break;
                default:
                    Log.i("btnCancel", "else round:" + round);
                    dismiss();
                    setDeafaultView();
                    break;
            }

        });

    }

    /**
     * When there is no network, nothing is sent and the progress dialog never appears, so no
     * callback will follow.
     */
    private boolean serverRequest(String email, String url) {

        if (Webservices.isNetworkAvailable(context)) {
            showPd();
            Webservices.getData(this, url, "" + email);
            Log.i("", "Webservice called");
            return true;
        } else {
            Log.e("", "Error");
            return false;
        }
    }

    /**
     * The isShowing checks let showPd and hidePd be called repeatedly without showing twice or
     * cancelling a dialog that is not showing.
     */
    void showPd() {
        if (pd != null && !pd.isShowing())
            pd.show();
    }

    void hidePd() {
        if (pd != null && pd.isShowing())
            pd.cancel();
    }

    @Override
    public void onSuccessWebservice(JSONObject obj, String URL) {
        hidePd();


        try {
            // status is read before the URL check. If the key is missing, JSONException skips both
            // branches and the view stays as it was.
            boolean status = obj.getBoolean("status");

            if (URL.equalsIgnoreCase("http://coupons.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=")) {

                // A code request moves to code entry whatever its status value.
                setViewForPromoCode1(false);


            } else if (URL.equalsIgnoreCase("http://coupons.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=")) {


                if (status) {

                    openConfirmationDialog(status);
                    Globals.setIsPurchased(true, context);
                    // Unlock every entry and store the arrays in shared preferences
                    for (int i = 0; i < arrLetterData.size(); i++) {
                        arrLetterData.get(i).setLocked(false);
                    }
                    // These keys match the arrayName values SelectActivityToPlay passes to
                    // SelectNumber, which reads these lists back when it builds its grid.
                    Globals.setAlphaArray(context, arrLetterData, "alphaArrayNumbers");
                    Globals.setAlphaArray(context, arrLetterData, "numbersArrayCatchEgg");
                    Globals.setAlphaArray(context, arrLetterData, "numbersArrayDropPearls");
                    Globals.setAlphaArray(context, arrLetterData, "numbersArrayJellyBean");
                    Globals.setAlphaArray(context, arrLetterData, "numbersArrayCountCorrectNum");
                    Globals.setAlphaArray(context, arrLetterData, "numbersArrayBlowBaloon");

                    // With isAlreadyRedeem set, SelectNumber.loadData creates unlocked entries for
                    // any list it has to generate later.
                    Globals.savePreferences(context, "isAlreadyRedeem", true);
                    Globals.savePreferences(context, "openPromo", false);

                    makeRequest = false;

                } else {
                    email.setText("");
                    openConfirmationDialog(status);

                }
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * On a match, the input and ok button are hidden, cancel becomes an ok button and round
     * becomes 4, so cancel and cross just close. On a mismatch, round returns to 1 with a red
     * heading and cancel becomes resend.
     */
    private void openConfirmationDialog(boolean isPromoCodeMatched) {


        if (isPromoCodeMatched) {
            String message = context.getResources().getString(R.string.codematched);
            dialogTvHeading.setText(message);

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
        hidePd();
        // The same toast appears whether a code request or a redeem request failed.
        Toast.makeText(context, "Invalid Code", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only for null or zero length; whitespace is not trimmed.
     */
    public boolean isEmpty(String text) {
        if (text == null || text.length() <= 0) {
            return true;
        } else
            return false;
    }

    /**
     * Same test, but also shows msg as a centred short toast when the text is empty.
     */
    public boolean isEmpty(String text, String msg) {
        if (text == null || text.length() <= 0) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return true;
        } else
            return false;
    }


}
