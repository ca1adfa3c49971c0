/*
 * Shows a pushed message as a dialog over an otherwise empty activity, reading the "msg" and "url"
 * extras from the intent that started it. Each way out of the dialog (View, Close or the back key)
 * dismisses it and finishes the activity, so no blank screen is left behind.
 */
package com.torlalin.numbers.activity.free;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

public class DummyActivity extends BaseClass {
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivityContext = this;
        bundle = getIntent().getExtras();

        showAlertDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows nothing when the intent has no extras, and the activity then stays open and empty.
     */
    void showAlertDialog() {
        if (bundle != null) {
            String message = bundle.getString("msg");
            String url = bundle.getString("url");
            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
            myAlertDialog.setTitle(getResources().getString(R.string.app_name));
            myAlertDialog.setMessage(message);
            // The View button appears only for a non-empty url, and it opens that url with
            // ACTION_VIEW.
            if (url != null && url.length() > 0)
                myAlertDialog.setPositiveButton("View", (di, i) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                    di.dismiss();
                    finish();
                });
            myAlertDialog.setNegativeButton("Close", (di, i) -> {
                di.dismiss();
                finish();
            });
            myAlertDialog.setOnKeyListener((di, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_BACK) {
                    di.dismiss();
                    finish();
                }
                // Returning false leaves the key event unconsumed.
                return false;
            });
            myAlertDialog.show();
        }
    }
}
