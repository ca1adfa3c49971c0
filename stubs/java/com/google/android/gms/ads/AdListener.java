package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): no ad ever loads. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
