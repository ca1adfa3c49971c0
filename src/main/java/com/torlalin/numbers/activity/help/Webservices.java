/*
 * Network helpers: a connectivity check and a GET wrapper that joins an endpoint with a suffix,
 * runs the request on one shared asynchronous client and parses the reply as JSON. Listeners
 * receive the parsed object together with the endpoint string, so they can tell calls apart, or a
 * failure callback.
 */
package com.torlalin.numbers.activity.help;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class Webservices {

    /**
     * Static, so each parsed reply overwrites the previous one for every caller.
     */
    static JSONObject json;
    private static AsyncHttpClient client = new AsyncHttpClient();
    String coupon = "";

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // True as soon as an active network is reported; any exception while asking yields
            // false.
            NetworkInfo netInfo = connectivity.getActiveNetworkInfo();

            if (netInfo != null) {
                return true;
            }
        } catch (Exception er) {
        }

        return result;
    }

    public static void getData(final OnTaskCompleted listener, final String action, final String urlSuffix) {
        // Applied to the shared client on every call, so each request gets the 15-second timeout.
        client.setTimeout(15 * 1000);
        // e.g. an action ending in "emailAddress=" with suffix "a%40b.c" gives a URL ending in
        // "emailAddress=a%40b.c".
        String urlRequest = action + urlSuffix;
        // Only the endpoint is logged; the appended values may hold tokens, e-mails or codes
        Log.e("webservices", "Web URL = " + action);

        client.get(urlRequest, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    Log.e("response", response);
                    json = new JSONObject(response);
                    // action rather than urlRequest is passed back, so listeners compare against
                    // the bare endpoint.
                    listener.onSuccessWebservice(json, action);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON is reported as a failure.
                    listener.onFailureWebservice(false);
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.e("onFailure  webservice", error.toString() + "");
                listener.onFailureWebservice(false);
            }
        });

    }

}
