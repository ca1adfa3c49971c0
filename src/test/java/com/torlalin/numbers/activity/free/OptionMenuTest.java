/*
 * Tests the options menu in its two states, which are chosen by preferences written before launch.
 * After the trial, the five games show locked backgrounds, hide their pictures and open a promo
 * code dialog. During the trial, they start their games, and an other apps dialog is shown once.
 * launchApp runs the splash first so the app's own start-up code reads those preferences, and the
 * menu is built after it. The activity, abacus and balloon buttons open their screens even after
 * the trial.
 */
package com.torlalin.numbers.activity.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.numbers.newActivties.CatchEgg2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The options menu, locked after the trial or open during it, and its launch popups. */
@RunWith(RobolectricTestRunner.class)
public class OptionMenuTest {
    /**
     * The five lockable game buttons. The locked, open and games arrays in the tests follow this
     * same order.
     */
    private static final int[] GAMES = {R.id.block_btn, R.id.btn_egg, R.id.btn_dice, R.id.btn_jelly, R.id.btn_sort};
    /**
     * Pictures that are hidden when the games are locked and visible when they are open.
     */
    private static final int[] PICTURES = {R.id.iv1act4, R.id.iv1act5, R.id.iv2act5, R.id.iv1act6,
            R.id.iv1act7, R.id.iv2act7, R.id.iv3act7, R.id.iv1act8, R.id.iv2act8};

    /** Runs the app's own launch: the splash, until it opens the main menu; trialOver: after five launches and 400 s of use. */
    static void launchApp(boolean trialOver) throws InterruptedException {
        TestSupport.acceptSounds();
        if (trialOver) {
            // Five popups already shown and a start time 400 000 ms (400 s) before now mark the
            // trial as used up.
            long now = System.currentTimeMillis();
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putInt("popupCount", 5).putLong("startTime", now - 400_000).putLong("totalTime", now).commit();
        }
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 10 s for the splash to start its next screen; that intent is taken off the
        // queue and not used.
        assertTrue(TestSupport.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null, 10000));
    }

    private static int bg(Option_Menu menu, int id) {
        return shadowOf(menu.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String started(Option_Menu menu) {
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void afterTheTrialTheGamesAreLockedAndALockedGameAsksForAPromoCode() throws Exception {
        launchApp(true);
        Option_Menu menu = Robolectric.buildActivity(Option_Menu.class).setup().get();
        assertFalse(Globals.getIsPurchased(menu));

        int[] locked = {R.drawable.blocks_btn_1, R.drawable.egg_btn_1, R.drawable.dice_btn_1,
                R.drawable.jelly_btn_1, R.drawable.buttons_sort_1};
        for (int i = 0; i < GAMES.length; i++) {
            assertEquals(locked[i], bg(menu, GAMES[i]));
        }
        for (int id : PICTURES) {
            assertEquals(View.INVISIBLE, menu.findViewById(id).getVisibility());
        }

        // The popup appears shortly after setup, so the looper is idled for 100 ms before the test
        // reads it.
        TestSupport.idle(100);
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue("the promo popup opens on launch", promo.isShowing());
        assertEquals("Enter your valid email address to receive your promo code via email.",
                ((TextView) promo.findViewById(R.id.tvHeading)).getText().toString());
        promo.findViewById(R.id.btnCross).performClick();
        assertFalse(promo.isShowing());
        ShadowDialog.getLatestDialog().dismiss(); // the other-apps dialog that follows the cross

        // Each locked game reopens the same promo dialog and starts nothing, and the cross closes
        // it again for the next button.
        for (int id : GAMES) {
            menu.findViewById(id).performClick();
            assertTrue(promo.isShowing());
            assertNull(shadowOf(menu).getNextStartedActivity());
            promo.findViewById(R.id.btnCross).performClick();
        }
        menu.findViewById(R.id.activity).performClick();
        assertEquals(Activity_1.class.getName(), started(menu));
        menu.findViewById(R.id.btn_abacus).performClick();
        assertEquals(Abacus.class.getName(), started(menu));
        menu.findViewById(R.id.btn_baloon).performClick();
        assertEquals(Blow_Baloon.class.getName(), started(menu));
    }

    @Test
    public void duringTheTrialTheGamesAreOpenAndTheOtherAppsDialogShowsOnce() throws Exception {
        launchApp(false);
        ActivityController<Option_Menu> controller = Robolectric.buildActivity(Option_Menu.class).setup();
        Option_Menu menu = controller.get();

        int[] open = {R.drawable.act_5, R.drawable.act_7, R.drawable.act_8, R.drawable.act_6, R.drawable.act_4};
        for (int i = 0; i < GAMES.length; i++) {
            assertEquals(open[i], bg(menu, GAMES[i]));
        }
        for (int id : PICTURES) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }

        TestSupport.idle(100);
        Dialog others = ShadowDialog.getLatestDialog();
        assertTrue(others.isShowing());
        // Package ids expected behind the three other apps buttons, in button order.
        String[] stores = {"com.amazingjunior.suave", "com.torlalin.color.acitvity", "com.torlalin.bodyparts_app"};
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3};
        for (int i = 0; i < 3; i++) {
            others.findViewById(buttons[i]).performClick();
            Intent store = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + stores[i], store.getDataString());
        }
        others.findViewById(R.id.btnCancel).performClick();
        assertFalse(others.isShowing());

        // The screen each open game button starts, in GAMES order.
        Class<?>[] games = {Blocks_Num.class, CatchEgg2.class, DiceNumbers.class, JellyBeans.class, Button_Sort.class};
        for (int i = 0; i < GAMES.length; i++) {
            menu.findViewById(GAMES[i]).performClick();
            assertEquals(games[i].getName(), started(menu));
        }
        // Home and back both return to MenuActivity.
        menu.findViewById(R.id.home).performClick();
        assertEquals(MenuActivity.class.getName(), started(menu));
        menu.onBackPressed();
        assertEquals(MenuActivity.class.getName(), started(menu));
        // Pausing must remove the pending runAnim callbacks.
        controller.pause();
        assertFalse("the pictures stop moving with the screen", menu.animHandler.hasCallbacks(menu.runAnim));

        // Once the other apps dialog has been shown, openPopup is stored as "false".
        assertEquals("the popup is used up", "false", BaseClass.getString("openPopup", null, menu));
    }
}
