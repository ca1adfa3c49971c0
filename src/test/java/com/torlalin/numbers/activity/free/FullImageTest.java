/*
 * Robolectric tests of the two screens that show a push message. FullImage shows a downloaded
 * photo, text and a link; DummyActivity shows the message in an alert. The photo test starts a
 * local stub server and polls until Glide has set a drawable. It then checks that the progress bar
 * is gone, that a tap opens the link, and that cancel finishes without starting anything. When
 * opened with "fromHandler" true, back starts MenuActivity. The alert test checks View, Close and
 * the back key; each one closes the alert and finishes the activity.
 */
package com.torlalin.numbers.activity.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalin.numbers.activity.help.FullImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ApiServer;

/** FullImage shows a push message's photo and text; DummyActivity shows its message. */
@RunWith(RobolectricTestRunner.class)
public class FullImageTest {
    private static final String LINK = "http://apps.example/news";
    /**
     * Intents are built on the application, and its shadow records every activity started,
     * whichever screen starts it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private FullImage open(boolean fromHandler) {
        // The extras the screen reads: message text, link, photo address and whether it was opened
        // from the message handler.
        Intent intent = new Intent(app, FullImage.class).putExtra("msg", "Look!").putExtra("url", LINK)
                .putExtra("photoUrl", "http://apps.example/photo.png").putExtra("fromHandler", fromHandler);
        return Robolectric.buildActivity(FullImage.class, intent).setup().get();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void fullImageShowsTheServedPhotoAndOpensTheLink() throws Exception {
        // The server is stopped in finally, so a failing assertion cannot leave it running.
        ApiServer api = TestSupport.startServer("27");
        try {
            FullImage full = open(false);
            ImageView photo = full.findViewById(R.id.imgFull);
            // Glide loads off the main thread, so the test polls for up to 20 seconds instead of
            // idling once.
            assertTrue("the photo arrives", TestSupport.waitFor(() -> photo.getDrawable() != null, 20000));
            // An intrinsic width of 96 shows the drawable came from the served file.
            assertEquals("the served 96 px file", 96, photo.getDrawable().getIntrinsicWidth());
            assertEquals(View.GONE, full.findViewById(R.id.pb).getVisibility());
            assertEquals("Look!", ((TextView) full.findViewById(R.id.tv)).getText().toString());

            full.findViewById(R.id.rl).performClick();
            Intent link = started();
            // A tap on the layout sends ACTION_VIEW with the link as its data.
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(LINK, link.getDataString());
            full.findViewById(R.id.rlCancel).performClick();
            assertTrue(full.isFinishing());
            // Cancel only finishes the screen; it starts nothing.
            assertNull(started());

            FullImage fromNotification = open(true);
            fromNotification.onBackPressed();
            // Only a screen opened from the handler sends back to MenuActivity.
            assertEquals(MenuActivity.class.getName(), started().getComponent().getClassName());
        } finally {
            api.stop();
        }
    }

    @Test
    public void dummyActivityShowsTheMessageWithViewAndClose() {
        Intent withLink = new Intent(app, DummyActivity.class).putExtra("msg", "Hello").putExtra("url", LINK);
        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class, withLink).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.app_name), shadowOf(alert).getTitle().toString());
        assertEquals("Hello", shadowOf(alert).getMessage().toString());
        assertEquals("View", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started intent is read.
        TestSupport.idle(1);
        assertEquals(LINK, started().getDataString());
        assertFalse(alert.isShowing());
        assertTrue(dummy.isFinishing());

        Intent noLink = new Intent(app, DummyActivity.class).putExtra("msg", "Hello");
        dummy = Robolectric.buildActivity(DummyActivity.class, noLink).setup().get();
        alert = ShadowAlertDialog.getLatestAlertDialog();
        // With no "url" extra the View button is hidden, which leaves only Close.
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals("Close", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(1);
        assertFalse(alert.isShowing());
        assertTrue(dummy.isFinishing());
        assertNull(started());

        dummy = Robolectric.buildActivity(DummyActivity.class, noLink).setup().get();
        alert = ShadowAlertDialog.getLatestAlertDialog();
        // A full press, down then up, as a real back key sends it.
        alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(alert.isShowing());
        assertTrue("back closes the alert and the activity", dummy.isFinishing());
    }
}
