package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): no ad ever loads. */
public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context) {
    }
}
