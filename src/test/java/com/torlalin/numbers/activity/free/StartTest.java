/*
 * Checks MainActivity, the splash. On creation it writes flags and a launch count to the default
 * preferences, marks the trial as purchased and starts RegistrationIntentService. After its delay
 * it starts MenuActivity and finishes, but only while it is resumed. Each test builds a fresh
 * splash, so popupCount reads 1.
 */
package com.torlalin.numbers.activity.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import com.torlalin.numbers.activity.help.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash counts the launch, keeps the trial flags, asks for registration and opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToMainMenu() throws Exception {
        // The background music must be accepted by the player, since Globals.mediaPlayer is
        // checked at the end.
        TestSupport.acceptSounds();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(splash);
        // These flags are stored as the strings "true", so getString reads them.
        assertEquals("true", prefs.getString("openPopup", null));
        assertEquals("true", prefs.getString("isUpdate", null));
        assertEquals(1, prefs.getInt("popupCount", 0));
        assertTrue(prefs.getBoolean("isSaved", false));
        assertTrue("the trial opens the games", Globals.getIsPurchased(splash));
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());

        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity below.
        assertTrue("the splash opens the menu",
                TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNotNull("the background music is prepared", Globals.mediaPlayer);
    }

    @Test
    public void leavingDuringTheSplashOpensTheMenuOnlyAfterTheReturn() throws Exception {
        TestSupport.acceptSounds();
        // Paused straight after setup, before the splash delay runs out.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        MainActivity splash = controller.get();
        // The condition is never true, so this only spends 3.5 s of real time running the looper,
        // past the 3 s splash.
        TestSupport.waitFor(() -> false, 3500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Resuming should let the splash open the menu after all.
        controller.resume();
        assertTrue("back on the splash, the menu opens",
                TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000));
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
