/*
 * Receives push messages through the Google Cloud Messaging listener service and turns each one
 * into either an on-screen activity or a system notification. onMessageReceived takes the
 * "message", "actionURL" and "photo" fields from the data bundle and passes them to
 * generateNotification. That method checks MyApplication.isActivityVisible(): while the app is
 * visible it starts a screen directly, and otherwise it posts a notification. Tapping the
 * notification opens UsedforNotificationClickHandler with the same three values as extras.
 */
package com.torlalin.numbers.activity.free;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.gcm.GcmListenerService;
import com.torlalin.numbers.activity.help.FullImage;

import java.util.List;

public class GCMIntentService extends GcmListenerService {
    private static final String TAG = "MyGcmListenerService";

    @Override
    public void onDeletedMessages() {
        Log.e(TAG, "onDeletedMessages");
    }

    @Override
    public void onMessageSent(String s) {
        Log.e(TAG, "onMessageSent");
    }

    @Override
    public void onSendError(String msgId, String error) {
        Log.e(TAG, "onSendError msgId:" + msgId + " error:" + error);
    }

    /**
     * While visible, the first matching case wins. A non-empty photoUrl opens FullImage, otherwise
     * a non-empty message opens DummyActivity, otherwise a non-empty url opens MenuActivity. When
     * all three are null or empty, nothing is shown.
     */
    private void generateNotification(Context context, String message, String url, String photoUrl) {
        String title = context.getString(R.string.app_name);
        if (MyApplication.isActivityVisible()) {
            if (photoUrl != null && photoUrl.length() > 0) {
                Intent intent = new Intent(context, FullImage.class);
                intent.putExtra("msg", message);
                intent.putExtra("photoUrl", photoUrl);
                intent.putExtra("url", url);
                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
                // service context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (message != null && message.length() > 0) {
                Intent intent = new Intent(context, DummyActivity.class);
                intent.putExtra("msg", message);
                intent.putExtra("url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (url != null && url.length() > 0) {
                Intent intent = new Intent(context, MenuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.notification_icon)
                            .setContentTitle(title);

            mBuilder.setContentText(message);


            // The extras use the same "msg", "url" and "photoUrl" keys as the direct launches
            // above, so the click handler gets the same data.
            Intent resultIntent = new Intent(context, UsedforNotificationClickHandler.class);
            resultIntent.putExtra("msg", message);
            resultIntent.putExtra("url", url);
            resultIntent.putExtra("photoUrl", photoUrl);
            // Putting the current time in the data URI makes each intent distinct under
            // Intent.filterEquals. Each notification therefore gets its own PendingIntent instead
            // of sharing the one keyed only by request code 0.
            String value = String.valueOf(System.currentTimeMillis());
            resultIntent.setData(new Uri.Builder().scheme("data").appendQueryParameter("time", value).build());
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // The pattern alternates off and on durations in milliseconds, starting with a 500 ms
            // wait, so it gives two 500 ms buzzes.
            mBuilder.setVibrate(new long[]{500, 500, 500, 500,500});
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Because every post uses id 0, a newer message replaces the previous notification
            // instead of adding a second one.
            mNotifyMgr.notify(0, mBuilder.build());

        }
    }

    /**
     * Walks the running processes and reports true at the first one whose process name equals the
     * package string.
     */
    boolean isRunningApp() {
        boolean isAppRunning = false;
        String packageName = "com.torlalin.numbers.activity.free";
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
        for (int i = 0; i < procInfos.size(); i++) {
            if (procInfos.get(i).processName.equals(packageName)) {
                isAppRunning = true;
                Log.i(TAG,"app is runnign");
                break;
            }
        }
        return isAppRunning;
    }
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // The message is read here only for logging; the call below reads all three fields again
        // from the bundle.
        String message = data.getString("message");
        Log.i("","onMessageReceived");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        generateNotification(this, data.getString("message"), data.getString("actionURL"), data.getString("photo"));
        from.startsWith("/topics/");
    }
}
