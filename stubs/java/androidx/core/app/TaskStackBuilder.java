/*
 * Forwards to support-compat's builder, offering only create, addNextIntent and getPendingIntent.
 */
package androidx.core.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Stand-in for androidx core's TaskStackBuilder (not served here): hands on to support-compat's. */
public class TaskStackBuilder {
    private final android.support.v4.app.TaskStackBuilder builder;

    private TaskStackBuilder(Context context) {
        builder = android.support.v4.app.TaskStackBuilder.create(context);
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addNextIntent(Intent intent) {
        builder.addNextIntent(intent);
        return this;
    }

    public PendingIntent getPendingIntent(int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}
