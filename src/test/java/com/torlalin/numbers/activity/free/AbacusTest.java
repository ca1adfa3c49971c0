/*
 * Robolectric tests of the two abacus screens. Each test starts from TestSupport.freshStart and
 * logs every sound played. A rod counts as set once the last logged sound is that screen's set
 * sound: asset 110 for Abacus, 70 for Abacus2. setRod reads the two numbers shown beside a rod and
 * drags its beads with made-up touch sequences. The tests then idle the main looper so delayed
 * steps such as the dialog or the page turn can run. Abacus ends in a dialog whose buttons start
 * Blow_Baloon or Abacus again. Abacus2 locks each set row and, after the fifth, shows the next
 * page's counts without a dialog.
 */
package com.torlalin.numbers.activity.free;

import static com.torlalin.numbers.activity.free.BlowBaloonTest.recordSounds;
import static com.torlalin.numbers.activity.free.BlowBaloonTest.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

/** The abacus (Abacus, reached from Option_Menu) and Abacus2 (from the hub). */
@RunWith(RobolectricTestRunner.class)
public class AbacusTest {
    /**
     * Index r of each array belongs to rod r. LEFT and RIGHT hold the ids of the labels that give
     * the bead counts for each side.
     */
    private static final int[] RODS = {R.id.row1, R.id.rod2, R.id.rod3, R.id.rod4, R.id.rod5};
    private static final int[] ROWS = {R.id.row1, R.id.row2, R.id.row3, R.id.row4, R.id.row5};
    private static final int[] LEFT = {R.id.leftCount1, R.id.leftCount2, R.id.leftCount3, R.id.leftCount4, R.id.leftCount5};
    private static final int[] RIGHT = {R.id.RightCount1, R.id.RightCount2, R.id.RightCount3, R.id.RightCount4, R.id.RightCount5};

    /**
     * Filled by the provider that recordSounds installs, with the newest sound last.
     */
    private List<String> played;

    @Before
    public void setUp() {
        TestSupport.freshStart();
        played = recordSounds();
    }

    /** A finger slides the bead far to the left (dx < 0) or to the right (dx > 0) along its rod. */
    private static void slide(View bead, float dx) {
        long t = SystemClock.uptimeMillis();
        // Down at x 0, a move to x dx, then up at dx, with event times 50 ms apart. A dx of ±1000
        // is taken to reach past the end of the rod.
        bead.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
        bead.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, dx, 5, 0));
        bead.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, dx, 5, 0));
    }

    private String last() {
        // Throws on an empty log. setRod calls it only after a slide.
        return played.get(played.size() - 1);
    }

    private static int number(Activity a, int id) {
        return Integer.parseInt(((TextView) a.findViewById(id)).getText().toString());
    }

    /** Bead i of the rod, as laid on it. */
    private static View bead(Activity a, int rod, int i) {
        // Each child of the rod wraps one bead. The wrapper's left padding places the bead on the
        // rod, which is the value the centring check reads.
        return ((ViewGroup) ((ViewGroup) a.findViewById(rod)).getChildAt(i)).getChildAt(0);
    }

    /** Slides the beads of rod r as its two numbers say: the left ones to the left, the right ones to the right. */
    private void setRod(Activity a, int rod, int r, String setSound) {
        // Example: left 3, right 2 slides bead 2 to the left and then bead 3 to the right. With
        // left 0 only the right slide runs, starting from bead 0.
        int left = number(a, LEFT[r]);
        if (left > 0) {
            slide(bead(a, rod, left - 1), -1000);
        }
        if (number(a, RIGHT[r]) > 0) {
            // Checked between the two slides, which shows that moving only the left group does not
            // set the rod.
            assertNotEquals("half set is not set", setSound, last());
            slide(bead(a, rod, left), 1000);
        }
        assertEquals("rod " + r + " set", setSound, last());
    }

    @Test
    public void abacusRodsSetByTheirCountsEndInTheDialog() throws IOException {
        Abacus game = Robolectric.buildActivity(Abacus.class).setup().get();
        TestSupport.idle(1000);
        for (int r = 0; r < 5; r++) {
            ViewGroup rod = game.findViewById(RODS[r]);
            // Centred means the padding is half the free width. For example, a 500 px rod with 5
            // beads of 60 px gives (500 - 300) / 2 = 100.
            assertEquals("beads centred at start", (rod.getWidth() - rod.getChildCount() * game.beadsWidth) / 2,
                    rod.getChildAt(0).getPaddingLeft());
            setRod(game, RODS[r], r, sound(game, 110));
            TestSupport.idle(1000);
            // No dialog after rods 0 to 3. It appears only after the fifth rod.
            assertEquals(r < 4, ShadowDialog.getLatestDialog() == null);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so the second call sees only the
        // replay intent.
        dialog.findViewById(R.id.btnNext).performClick();
        assertEquals(Blow_Baloon.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.btnReplay).performClick();
        assertEquals(Abacus.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingRightAfterTheLastRodShowsNoDialog() throws IOException {
        ActivityController<Abacus> controller = Robolectric.buildActivity(Abacus.class).setup();
        Abacus game = controller.get();
        TestSupport.idle(1000);
        for (int r = 0; r < 5; r++) {
            setRod(game, RODS[r], r, sound(game, 110));
        }
        // Leaving before the idle lets the delayed dialog run means it never shows.
        game.onBackPressed();
        controller.pause();
        TestSupport.idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void abacus2RowsSetByTheirCountsLockAndTurnThePage() throws IOException {
        Abacus2 game = Robolectric.buildActivity(Abacus2.class).setup().get();
        TestSupport.idle(1000);
        for (int r = 0; r < 5; r++) {
            // A row holds exactly left + right beads.
            assertEquals(number(game, LEFT[r]) + number(game, RIGHT[r]), ((ViewGroup) game.findViewById(ROWS[r])).getChildCount());
            setRod(game, ROWS[r], r, sound(game, 70));
            // A set row is locked: its beads no longer move.
            View first = (View) bead(game, ROWS[r], 0).getParent();
            int at = first.getPaddingLeft();
            slide(bead(game, ROWS[r], 0), 1000);
            assertEquals(at, first.getPaddingLeft());
        }
        // Before the looper runs, the page has not turned yet, so the first row still shows its
        // old left count of 3.
        assertEquals(3, number(game, LEFT[0]));
        TestSupport.idle(1000);
        // Expected counts of the next page: left numbers in the first row of the array, right
        // numbers in the second. Row 0, for example, has 5 + 3 = 8 beads.
        int[][] page1 = {{5, 3, 6, 1, 6}, {3, 4, 2, 7, 2}};
        for (int r = 0; r < 5; r++) {
            assertEquals(page1[0][r], number(game, LEFT[r]));
            assertEquals(page1[1][r], number(game, RIGHT[r]));
            assertEquals(page1[0][r] + page1[1][r], ((ViewGroup) game.findViewById(ROWS[r])).getChildCount());
        }
        // The page turns without the completion dialog Abacus shows.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
