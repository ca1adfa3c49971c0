package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): no ad ever loads. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
