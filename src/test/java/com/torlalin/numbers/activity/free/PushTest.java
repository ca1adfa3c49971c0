/*
 * Exercises push handling. RegistrationIntentService gets a token, saves it, registers it with the
 * ApiServer and subscribes it to the global topic. GCMIntentService receives the messages that
 * push() builds. Whether a message opens a screen at once or posts a notification depends on
 * whether an app activity is resumed, which appVisible sets through a DummyActivity. started()
 * takes the next recorded activity intent off the application, so each call uses one up and
 * returns null when none is left.
 */
package com.torlalin.numbers.activity.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.torlalin.numbers.activity.help.FullImage;
import com.torlalin.numbers.activity.help.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Objects;

import stubs.ApiServer;

/** Push registration, and push messages shown at once or as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String PHOTO = "http://apps.example/photo.png";
    private static final String LINK = "http://apps.example/news";
    private final Application app = RuntimeEnvironment.getApplication();

    /** A push message as the listener receives it. */
    private void push(String message, String url, String photo) {
        // Any of message, url and photo may be null, and which ones are set selects the screen the
        // tests expect.
        Intent intent = new Intent(app, GCMIntentService.class).putExtra("from", "/topics/global")
                .putExtra("message", message).putExtra("actionURL", url).putExtra("photo", photo);
        // startCommand hands the intent to the service the way the listener would receive it.
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
    }

    /** An activity of the app put in front (resumed) or behind (paused), through BaseClass. */
    private void appVisible(boolean visible) {
        if (visible) {
            Robolectric.buildActivity(DummyActivity.class).setup();
        } else {
            // Pausing right after setup leaves no app activity resumed, so the app counts as
            // hidden.
            Robolectric.buildActivity(DummyActivity.class).setup().pause();
        }
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aNewTokenIsSavedRegisteredAndSubscribed() throws Exception {
        ApiServer api = TestSupport.startServer("27");
        try {
            Robolectric.buildService(RegistrationIntentService.class,
                    new Intent(app, RegistrationIntentService.class)).create().startCommand(0, 1);
            // The token is saved at once, but registering it with the server is asynchronous,
            // hence the wait on the "isRegisterd" flag.
            String token = Globals.readPreferences(app, Globals.GCM_KEY, null);
            assertNotNull(token);
            assertTrue(TestSupport.waitFor(() -> Globals.readPreferences(app, "isRegisterd", false), 10000));
            // The server must hold exactly this one token.
            assertEquals(List.of(token), api.getDeviceTokens());
            assertTrue(GcmPubSub.getInstance(app).getSubscriptions().contains(token + " /topics/global"));
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                    .getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));

            // The ID listener is expected to start the registration service again.
            Robolectric.buildService(GcmIDListenerService.class).create().startCommand(0, 1);
            assertEquals(RegistrationIntentService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());
        } finally {
            api.stop();
        }
    }

    @Test
    public void whileTheAppIsVisibleAMessageOpensItsScreen() {
        appVisible(true);
        // A message with a photo opens FullImage, carrying the message, the photo and the link as
        // extras.
        push("Look!", LINK, PHOTO);
        Intent photo = started();
        assertEquals(FullImage.class.getName(), photo.getComponent().getClassName());
        assertEquals("Look!", photo.getStringExtra("msg"));
        assertEquals(PHOTO, photo.getStringExtra("photoUrl"));
        assertEquals(LINK, photo.getStringExtra("url"));

        // Without a photo, the message opens the activity in front, here DummyActivity, with msg
        // and url.
        push("Look!", LINK, null);
        Intent message = started();
        assertEquals(DummyActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("Look!", message.getStringExtra("msg"));
        assertEquals(LINK, message.getStringExtra("url"));

        // Link only: MenuActivity is started with FLAG_ACTIVITY_NEW_TASK set.
        push(null, LINK, null);
        Intent url = started();
        assertEquals(MenuActivity.class.getName(), url.getComponent().getClassName());
        assertTrue((url.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void whileTheAppIsHiddenAMessageIsANotificationThatOpensItsScreen() {
        appVisible(false);
        // The same three cases as the visible test: photo, message with link, link only.
        String[][] payloads = {{"Look!", LINK, PHOTO}, {"Hello", LINK, null}, {null, LINK, null}};
        for (String[] p : payloads) {
            push(p[0], p[1], p[2]);
            // Notification id 0 is read on every pass, so each push is expected to post under that
            // id and replace the previous one.
            Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(0);
            assertEquals(app.getString(R.string.app_name), Objects.toString(shadowOf(n).getContentTitle()));
            // Objects.toString with a null default lets a null message match a notification
            // without content text.
            assertEquals(p[0], Objects.toString(shadowOf(n).getContentText(), null));
            // The tap targets UsedforNotificationClickHandler, and that handler picks the screen
            // only once it runs.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(UsedforNotificationClickHandler.class.getName(), tap.getComponent().getClassName());
            assertNull("the tap opens nothing by itself", started());

            Robolectric.buildActivity(UsedforNotificationClickHandler.class, tap).setup().pause(); // it finishes
            Intent next = started();
            // A photo leads to FullImage marked fromHandler. Otherwise MenuActivity opens, with
            // isFromNotification true only when there was a message.
            if (p[2] != null) {
                assertEquals(FullImage.class.getName(), next.getComponent().getClassName());
                assertEquals(PHOTO, next.getStringExtra("photoUrl"));
                assertTrue(next.getBooleanExtra("fromHandler", false));
            } else {
                assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(p[0] != null, next.getBooleanExtra("isFromNotification", false));
            }
        }
    }

    @Test
    public void aMessageWithNothingInItShowsNothing() {
        appVisible(true);
        // Checked first, so that a dialog left from before cannot hide one shown by this push.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        push(null, null, null);
        assertNull(started());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
