/*
 * When the instance ID token is refreshed, hands the work to RegistrationIntentService by starting
 * it as a service.
 */
package com.torlalin.numbers.activity.free;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
