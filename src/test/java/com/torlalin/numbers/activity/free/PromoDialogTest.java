/*
 * Drives the three promo code dialogs through the same checks, one after another. dialogs()
 * launches the app with the trial over and builds the locked options menu. It then collects the
 * dialog that menu shows, plus the two dialog classes built on that menu. enter() types into the
 * one text field and presses OK, so the same field takes the email first and the code after. The
 * heading tells which step a dialog is on, and the network test polls with waitFor because the
 * server's replies arrive in real time.
 */
package com.torlalin.numbers.activity.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.PromoDialogActivity;
import com.torlalin.numbers.activity.numbers.newActivties.PromoDialogActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.ApiServer;

/** The three promo code dialogs (Option_Menu's, PromoDialogActivity, PromoDialogActivity2) after the trial. */
@RunWith(RobolectricTestRunner.class)
public class PromoDialogTest {

    /** The three dialogs, shown over the locked options menu that the end of the trial leads to. */
    private static Dialog[] dialogs() throws InterruptedException {
        // The true flag sets up the ended trial, so the menu built next shows its own promo dialog
        // once the clock has run 100 ms.
        OptionMenuTest.launchApp(true);
        Option_Menu menu = Robolectric.buildActivity(Option_Menu.class).setup().get();
        TestSupport.idle(100);
        // The latest dialog has to be read before the other two are shown, or getLatestDialog
        // would return one of them.
        Dialog own = ShadowDialog.getLatestDialog();
        Dialog promo = new PromoDialogActivity(menu);
        promo.show();
        Dialog promo2 = new PromoDialogActivity2(menu, new ArrayList<>());
        promo2.show();
        return new Dialog[] {own, promo, promo2};
    }

    private static String heading(Dialog d) {
        return ((TextView) d.findViewById(R.id.tvHeading)).getText().toString();
    }

    private static void enter(Dialog d, String text) {
        ((EditText) d.findViewById(R.id.txtEmail)).setText(text);
        d.findViewById(R.id.btnok).performClick();
    }

    @Test
    public void anEmailAsksForACodeAndTheLicenceServerRefusesIt() throws Exception {
        ApiServer api = TestSupport.startServer("27");
        try {
            for (Dialog d : dialogs()) {
                String codeHeading = d.getContext().getString(R.string.enter_code);
                assertTrue(d.isShowing());
                enter(d, "kid@example.com");
                // A valid email moves the dialog to the code step, which the heading switching to
                // the enter_code text shows.
                assertTrue(TestSupport.waitFor(() -> heading(d).equals(codeHeading), 10000));
                // The email is stored under the key "email" before the code step starts.
                assertEquals("kid@example.com", BaseClass.getString("email", null, d.getContext()));

                enter(d, "ABC123");
                // A refused code shows in the heading, and the purchase flag stays false.
                assertTrue(TestSupport.waitFor(() -> heading(d).startsWith("Promo code not matched"), 10000));
                assertFalse(Globals.getIsPurchased(d.getContext()));
                enter(d, "XYZ789");
                // The heading already reads as refused, so the second refusal is detected by the
                // field being emptied.
                assertTrue("a second code is sent and refused too",
                        TestSupport.waitFor(() -> ((EditText) d.findViewById(R.id.txtEmail)).length() == 0, 10000));
                assertFalse(Globals.getIsPurchased(d.getContext()));

                // btnCross closes this dialog before the loop moves on to the next one.
                d.findViewById(R.id.btnCross).performClick();
                assertFalse(d.isShowing());
            }
        } finally {
            api.stop();
        }
    }

    @Test
    public void emptyOrInvalidEmailsAndAnEmptyCodeAreRefused() throws Exception {
        for (Dialog d : dialogs()) {
            enter(d, "");
            // The toast texts are compared exactly, including the spelling "Prommo" further down.
            assertEquals("Enter Email address", ShadowToast.getTextOfLatestToast());
            enter(d, "kid.example.com");
            assertEquals("Enter Valid Email.", ShadowToast.getTextOfLatestToast());

            // tvSkip jumps to the code step without an email and then hides itself.
            d.findViewById(R.id.tvSkip).performClick();
            assertEquals(d.getContext().getString(R.string.enter_code), heading(d));
            assertEquals(View.GONE, d.findViewById(R.id.tvSkip).getVisibility());
            enter(d, "");
            assertEquals("Enter Prommo code", ShadowToast.getTextOfLatestToast());
        }
    }
}
