package androidx.core.app;

import android.app.Activity;

/** Stand-in for androidx core's NavUtils (not served here): hands on to support-compat's. */
public final class NavUtils {

    public static void navigateUpFromSameTask(Activity activity) {
        android.support.v4.app.NavUtils.navigateUpFromSameTask(activity);
    }
}
