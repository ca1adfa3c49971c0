package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): no ad ever loads. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
