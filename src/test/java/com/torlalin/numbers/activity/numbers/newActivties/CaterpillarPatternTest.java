/*
 * Tests two drag-and-drop number games through TestSupport.drag. In CaterpillarActivity five slots
 * show apples and five tiles carry the numbers to match. In MakeSamePatternActivity eight numbers
 * are shown, each with an empty box, and eight tiles carry the copies. The tests find each target
 * by reading the screen, not by assuming the layout's order, so they hold for whatever order the
 * games deal. TestSupport.drag sends the drag start and end to the whole screen, which drops on
 * view groups need.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.free.TestSupport;
import com.torlalin.numbers.activity.help.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The caterpillar and the same pattern. */
@RunWith(RobolectricTestRunner.class)
public class CaterpillarPatternTest {
    /**
     * SLOTS[j] and APPLES[j] belong to the same caterpillar segment, and MISSING[j] is the box
     * that takes the number shown in SHOWN[j].
     */
    private static final int[] SLOTS = {R.id.llAns1, R.id.llAns2, R.id.llAns3, R.id.llAns4, R.id.llAns5};
    private static final int[] APPLES = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5};
    private static final int[] MISSING = {R.id.tvMissing1, R.id.tvMissing2, R.id.tvMissing3, R.id.tvMissing4,
            R.id.tvMissing5, R.id.tvMissing6, R.id.tvMissing7, R.id.tvMissing8};
    private static final int[] SHOWN = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8};
    private static final int[] TILES = {R.id.tvOpt1, R.id.tvOpt2, R.id.tvOpt3, R.id.tvOpt4, R.id.tvOpt5,
            R.id.tvOpt6, R.id.tvOpt7, R.id.tvOpt8};

    @Before
    public void setUp() {
        TestSupport.acceptSounds();
    }

    /**
     * Counts ImageViews through nested groups; any other view that is not a group counts 0. A
     * LinearLayout holding three ImageViews gives 3.
     */
    private static int apples(View v) {
        if (v instanceof ImageView) {
            return 1;
        }
        int n = 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += apples(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The caterpillar's slot (index) showing that many apples. */
    private static int slotWith(Activity a, int count) {
        // Returns the first slot with that count, so if two slots showed the same count the later
        // one could never be found.
        for (int j = 0; j < SLOTS.length; j++) {
            if (apples(a.findViewById(APPLES[j])) == count) {
                return j;
            }
        }
        throw new AssertionError("no slot with " + count + " apples");
    }

    @Test
    public void caterpillarRoundFillsEachSlotAndBuildsTheNext() {
        Activity a = Robolectric.buildActivity(CaterpillarActivity.class).setup().get();
        LinearLayout tiles = a.findViewById(R.id.llBottom);
        // One tile for each of the five slots.
        assertEquals(5, tiles.getChildCount());
        for (int i = 0; i < 5; i++) {
            TextView tile = (TextView) tiles.getChildAt(i);
            String n = tile.getText().toString();
            int slot = slotWith(a, Integer.parseInt(n));
            // A correct drop writes the number into the slot and empties the tile.
            TestSupport.drag(tile, a.findViewById(SLOTS[slot]));
            assertEquals(n, text(a, SLOTS[slot]));
            assertEquals("", tile.getText().toString());
        }
        // 1000 ms of clock time lets the game build the next round.
        TestSupport.idle(1000);
        for (int j = 0; j < 5; j++) {
            assertEquals("a new round: empty slots", "", text(a, SLOTS[j]));
            String n = ((TextView) tiles.getChildAt(j)).getText().toString();
            // slotWith throws if a new tile's number has no slot with that many apples.
            slotWith(a, Integer.parseInt(n));
        }
    }

    @Test
    public void samePatternPagesEndInTheStickersScreen() {
        Activity a = Robolectric.buildActivity(MakeSamePatternActivity.class).setup().get();
        for (int page = 0; page < 3; page++) {
            for (int j = 0; j < 8; j++) {
                String n = text(a, SHOWN[j]);
                TextView tile = null;
                // If several tiles matched, the last one would be taken; no match leaves tile null
                // and drag throws.
                for (int id : TILES) {
                    if (text(a, id).equals(n)) {
                        tile = a.findViewById(id);
                    }
                }
                TestSupport.drag(tile, a.findViewById(MISSING[j]));
                assertEquals(n, text(a, MISSING[j]));
                assertEquals("", tile.getText().toString());
            }
            // Nothing is started before the last page ends.
            assertEquals(null, shadowOf(a).getNextStartedActivity());
            // 1500 ms of clock time lets the next page load.
            TestSupport.idle(1500);
            for (int j = 0; j < 8; j++) {
                assertEquals("a new page: empty boxes", "", text(a, MISSING[j]));
                assertNotEquals("", text(a, TILES[j]));
            }
        }
        // The third page ends in StickersActivity, and the game finishes.
        assertEquals(StickersActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongDropsFillNothing() {
        Activity cat = Robolectric.buildActivity(CaterpillarActivity.class).setup().get();
        TextView tile = (TextView) ((LinearLayout) cat.findViewById(R.id.llBottom)).getChildAt(0);
        String n = tile.getText().toString();
        // (slot + 1) % 5 picks the next slot, wrapping 4 to 0.
        int wrong = (slotWith(cat, Integer.parseInt(n)) + 1) % 5;
        TestSupport.drag(tile, cat.findViewById(SLOTS[wrong]));
        assertEquals("", text(cat, SLOTS[wrong]));
        assertEquals(n, tile.getText().toString());
        assertEquals(View.VISIBLE, tile.getVisibility());
        // The player is kept so that the muted drop can be checked for leaving mediaPlayer
        // unchanged.
        MediaPlayer sound = ((CaterpillarActivity) cat).mediaPlayer;
        Globals.isMute = true;
        TestSupport.drag(tile, cat.findViewById(SLOTS[wrong]));
        // isMute is static, so it is reset at once to keep it from reaching other tests.
        Globals.isMute = false;
        assertSame("with the sound off a wrong drop is silent", sound, ((CaterpillarActivity) cat).mediaPlayer);

        Activity pat = Robolectric.buildActivity(MakeSamePatternActivity.class).setup().get();
        TextView box = pat.findViewById(MISSING[0]);
        TextView other = null;
        for (int id : TILES) {
            // Takes a tile whose number differs from the first shown number, the last such tile
            // when there are several.
            if (!text(pat, id).equals(text(pat, SHOWN[0]))) {
                other = pat.findViewById(id);
            }
        }
        String m = other.getText().toString();
        TestSupport.drag(other, box);
        assertEquals("", box.getText().toString());
        assertEquals(m, other.getText().toString());
        assertEquals(View.VISIBLE, other.getVisibility());
    }
}
