package androidx.core.app;

import android.app.Activity;

/** Stand-in for androidx core's ShareCompat (not served here): hands on to support-compat's. */
public class ShareCompat {

    public static class IntentBuilder {
        public static android.support.v4.app.ShareCompat.IntentBuilder from(Activity activity) {
            return android.support.v4.app.ShareCompat.IntentBuilder.from(activity);
        }
    }
}
