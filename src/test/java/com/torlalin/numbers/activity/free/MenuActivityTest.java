/*
 * Tests the main menu and the screens around it: the launch through the splash, the buttons that
 * open screens, the music toggle, links from notifications, the pending version check, and the
 * Info and More apps screens. The version check tests set the isUpdate preference before building
 * the menu and start an ApiServer that answers with a version string. That server is held in api
 * so tearDown stops it even when an assertion fails. Several steps wait on background work with
 * TestSupport.waitFor and a timeout.
 */
package com.torlalin.numbers.activity.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.numbers.newActivties.SelectActivityToPlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;

/** The main menu, the version check against the API stand-in, Info and More apps. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Null unless a test started a server; tearDown only stops a non-null one.
     */
    private ApiServer api;

    @Before
    public void setUp() {
        TestSupport.acceptSounds();
    }

    @After
    public void tearDown() {
        if (api != null) {
            api.stop();
        }
    }

    /**
     * Takes the next started intent off the queue, so each call checks a different launch.
     */
    private static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuButtonsOpenTheirScreensAndMusicFollowsTheButton() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash opens the menu by itself after a delay, so the test polls for up to 10 s.
        // peek leaves the intent in place so the next line can take it.
        assertTrue(TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000));
        // The menu is built from the splash's own intent, as in a real launch, while the splash's
        // music is still playing.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        MenuActivity menu = controller.get();

        menu.findViewById(R.id.btnStart).performClick();
        assertEquals(HomeActivity.class.getName(), startedClass(menu));
        menu.findViewById(R.id.btnInfo).performClick();
        assertEquals(Info.class.getName(), startedClass(menu));
        menu.findViewById(R.id.btnActivity).performClick();
        assertEquals(SelectActivityToPlay.class.getName(), startedClass(menu));

        // The music button toggles the shared Globals player and swaps its background between
        // music and music_off.
        View music = menu.findViewById(R.id.btnMusic);
        assertTrue("the splash's music plays in the menu", Globals.mediaPlayer.isPlaying());
        music.performClick();
        assertFalse(Globals.mediaPlayer.isPlaying());
        assertEquals(R.drawable.music_off, shadowOf(music.getBackground()).getCreatedFromResId());
        music.performClick();
        assertTrue(Globals.mediaPlayer.isPlaying());
        assertEquals(R.drawable.music, shadowOf(music.getBackground()).getCreatedFromResId());

        // Back finishes the menu, and pausing it must then stop its repeating animations.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        controller.pause();
        View ball = menu.findViewById(R.id.main_ball);
        // The ball's position is read after 1100 ms and again 1000 ms later; equal values show the
        // bounce has stopped.
        TestSupport.idle(1100);
        float y = ball.getTranslationY();
        TestSupport.idle(1000);
        assertEquals("the ball stops bouncing with the menu", y, ball.getTranslationY(), 0f);
        assertFalse("and the buttons stop zooming", menu.ahandler.hasCallbacks(menu.StatusChecker));
    }

    @Test
    public void openedFromANotificationWithAUrlOpensTheUrl() {
        // An isFromNotification extra with a url makes the menu start ACTION_VIEW on that url
        // during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("isFromNotification", true).putExtra("url", "https://example.org/news");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/news", started.getDataString());
    }

    private MenuActivity menuWithPendingVersionCheck() {
        // Setting isUpdate to true before setup makes the menu run its version check when it is
        // created.
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "isUpdate", "true");
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        // The next test treats 27 as the same version, so the answer 28 counts as newer and the
        // update dialog appears.
        api = TestSupport.startServer("28");
        MenuActivity menu = menuWithPendingVersionCheck();
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnUpdate).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Update opens the store listing for this app's package, and Cancel then dismisses the
        // dialog.
        assertTrue(store.getDataString().endsWith("id=com.torlalin.numbers.activity.free"));
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSameVersionShowsNothingAndClearsTheCheck() throws Exception {
        api = TestSupport.startServer("27");
        MenuActivity menu = menuWithPendingVersionCheck();
        // Waits a fixed 1.5 s with a condition that is never true, because the absence of a dialog
        // cannot be polled for.
        TestSupport.waitFor(() -> false, 1500);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(menu.isFinishing());
        assertEquals("false", Globals.readPreferences(menu, "isUpdate", "true"));
    }

    @Test
    public void versionCheckWithoutNetworkSendsNothingAndAFailedOneShowsItsToast() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the check shows no toast and still sets isUpdate to false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MenuActivity offline = menuWithPendingVersionCheck();
        TestSupport.waitFor(() -> false, 500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());
        assertEquals("false", Globals.readPreferences(offline, "isUpdate", "true"));

        // Back online with no server started, the request fails and the menu shows its "Invalid
        // Package name" toast. The wait allows up to 20 s for the connection to fail.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        menuWithPendingVersionCheck();
        assertTrue("no server answers, so the request fails and says so", TestSupport.waitFor(
                () -> "Invalid Package name".equals(ShadowToast.getTextOfLatestToast()), 20000));
    }

    @Test
    public void infoOpensMoreAppsWhoseIconsOpenStorePages() {
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        info.findViewById(R.id.btnMoreApps).performClick();
        Intent more = shadowOf(info).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), more.getComponent().getClassName());
        info.findViewById(R.id.btnBack).performClick();
        assertTrue(info.isFinishing());

        MoreApps apps = Robolectric.buildActivity(MoreApps.class, more).setup().get();
        int[] icons = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5, R.id.icon6,
                R.id.icon7, R.id.icon8, R.id.icon9};
        // Each of the nine icons opens an ACTION_VIEW store details URL.
        for (int icon : icons) {
            apps.findViewById(icon).performClick();
            Intent store = shadowOf(apps).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        }
        // Back from More apps starts Info again and finishes itself.
        apps.findViewById(R.id.btnBack).performClick();
        assertEquals(Info.class.getName(), startedClass(apps));
        assertTrue(apps.isFinishing());
    }
}
