/*
 * Firebase messaging service that handles a new device token by saving it locally, reporting it to
 * a web service and subscribing it to each listed topic. The server call is asynchronous, so the
 * preference flag written at the end of onNewToken does not wait for the server's answer.
 */
package com.torlalin.numbers.activity.free;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.OnTaskCompleted;
import com.torlalin.numbers.activity.help.Webservices;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationIntentService extends FirebaseMessagingService {

    private static final String TAG = "RegIntentService";
    /**
     * Each name gets the "/topics/" prefix in subscribeTopics.
     */
    private static final String[] TOPICS = {"global"};

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);


        // Stored first, so the token is kept even if the later steps fail.
        Globals.savePreferences(RegistrationIntentService.this, Globals.GCM_KEY, token);
        sendRegistrationToServer(token);

        try {
            // A subscription failure is only logged; the flag below is still set.
            subscribeTopics(token);
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();

    }

    private void sendRegistrationToServer(String deviceToken) {
        // Webservices.getData appends the token right after the trailing "deviceToken=" by joining
        // base and suffix.
        String url = "http://apps.example/admin/API/webServices.php?task=registerDevice&packageName=com.torlalin.numbers.activity.free&deviceToken=";
        Webservices.getData(new OnTaskCompleted() {

            @Override
            public void onSuccessWebservice(JSONObject result, String url) {
                try {

                    // "isRegisterd" becomes true only when the reply has a true "status"; a reply
                    // without that key throws JSONException, which is only logged.
                    if (result != null) {
                        Boolean isSuccess = result.getBoolean("status");
                        if (isSuccess) {
                            Globals.savePreferences(RegistrationIntentService.this,"isRegisterd", true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the stored flags as they were.
            @Override
            public void onFailureWebservice(boolean status) {
            }
        }, url, deviceToken);
    }

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

}
