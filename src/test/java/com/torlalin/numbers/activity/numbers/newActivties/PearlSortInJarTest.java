/*
 * Robolectric tests for two drag games. On the pearl screen, the "index" extra is the level. On
 * the jar screen, six numbered bees go into the jar smallest first. Pearls are counted as every
 * ImageView under a layout, so the tray (llBottom) and the collection area (llCollectPearl) are
 * measured by their image views. A finished pearl level shows a dialog and, after a wait, moves
 * on: level 20 goes to 1, and 1 goes to 2. A pearl dragged past the level's count, or a bee
 * dropped out of order, is refused and leaves the screen as it was.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.free.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Drop the pearls, sort the bees in the jar. */
@RunWith(RobolectricTestRunner.class)
public class PearlSortInJarTest {
    private static final int[] BEES = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};

    @Before
    public void setUp() {
        TestSupport.acceptSounds();
    }

    private static Activity pearls(int index) {
        Intent intent = new Intent().putExtra("index", index);
        return Robolectric.buildActivity(PearlActivity.class, intent).setup().get();
    }

    /**
     * Depth-first walk that adds v itself and every ImageView below it, in child order, so the
     * tray list follows layout order. The loop condition ends at once when v is not a ViewGroup.
     */
    private static List<View> pearlsIn(View v, List<View> found) {
        if (v instanceof ImageView) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            pearlsIn(((ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    /**
     * Returns the text of tvText in the newest dialog. If no dialog was shown, getLatestDialog
     * gives null and this throws a NullPointerException.
     */
    private static String popup() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvText)).getText().toString();
    }

    private static String board(Activity a) {
        return ((TextView) a.findViewById(R.id.tvBoard)).getText().toString();
    }

    @Test
    public void pearlLevelsEndWithTheirCountAndTwentyLeadsToOne() {
        Activity a = pearls(20);
        View tray = a.findViewById(R.id.llBottom), collect = a.findViewById(R.id.llCollectPearl);
        List<View> row = pearlsIn(tray, new ArrayList<>());
        // The first two tray pearls stand for an even and an odd position in a row.
        MarginLayoutParams even = (MarginLayoutParams) row.get(0).getLayoutParams(),
                odd = (MarginLayoutParams) row.get(1).getLayoutParams();
        // The even pearl's width must equal 30sdp converted to pixels.
        assertEquals("pearls of full rows are sized", (int) a.getResources().getDimension(com.intuit.sdp.R.dimen._30sdp),
                even.width);
        assertTrue("and staggered", odd.topMargin > even.topMargin);
        for (int level : new int[]{20, 1}) {
            assertEquals(String.valueOf(level), board(a));
            List<View> offered = pearlsIn(tray, new ArrayList<>());
            // Pearls offered are the level plus half of it, rounded down, but never fewer than 5.
            // Level 20 offers 20 + 10 = 30, and level 1 offers 1 + 0, raised to 5.
            assertEquals(Math.max(5, level + level / 2), offered.size());
            // Exactly as many pearls as the level number are dragged, and the collection grows by
            // one each time.
            for (int i = 0; i < level; i++) {
                TestSupport.drag(offered.get(i), collect);
                assertEquals(i + 1, pearlsIn(collect, new ArrayList<>()).size());
            }
            // Reaching the level's count ends the level with no further action.
            assertEquals("All Pearls Collected", popup());
            TestSupport.idle(1500);
            // After the wait, the collection area is empty again for the next level.
            assertEquals(0, pearlsIn(collect, new ArrayList<>()).size());
        }
        // Two levels were played from 20: it wrapped to 1, then went up to 2.
        assertEquals("2", board(a));
    }

    @Test
    public void pearlsAndBeesRefuseWrongDrops() {
        Activity a = pearls(1);
        View tray = a.findViewById(R.id.llBottom), collect = a.findViewById(R.id.llCollectPearl);
        // Level 1 takes a single pearl, so the next drag is past the count.
        TestSupport.drag(pearlsIn(tray, new ArrayList<>()).get(0), collect);
        View late = pearlsIn(tray, new ArrayList<>()).get(0);
        TestSupport.drag(late, collect);
        assertEquals("no pearl taken after the level's count", 1, pearlsIn(collect, new ArrayList<>()).size());
        // Level 1 offered 5 pearls. One was collected and the refused one stays in the tray,
        // leaving 4.
        assertEquals(4, pearlsIn(tray, new ArrayList<>()).size());

        Activity jar = Robolectric.buildActivity(SortInJarActivity.class).setup().get();
        TextView biggest = jar.findViewById(BEES[0]);
        // Finds the largest bee. Because the comparison is strict, the first of several equal
        // largest values is kept.
        for (int id : BEES) {
            TextView bee = jar.findViewById(id);
            if (Integer.parseInt(bee.getText().toString()) > Integer.parseInt(biggest.getText().toString())) {
                biggest = bee;
            }
        }
        String n = biggest.getText().toString();
        TestSupport.drag(biggest, jar.findViewById(R.id.rlJar));
        // A refused bee keeps its number, stays visible and keeps its honeybee background.
        assertEquals(n, biggest.getText().toString());
        assertEquals(View.VISIBLE, biggest.getVisibility());
        assertEquals(R.drawable.honeybee, shadowOf(biggest.getBackground()).getCreatedFromResId());
    }

    @Test
    public void beesInTheJarSmallestFirstEndThePage() {
        Activity a = Robolectric.buildActivity(SortInJarActivity.class).setup().get();
        // This stays true only while every page shows its bees already sorted. The final assert
        // fails if both pages came in order.
        boolean inOrder = true;
        for (int page = 0; page < 2; page++) {
            List<TextView> bees = new ArrayList<>();
            for (int id : BEES) {
                bees.add(a.findViewById(id));
            }
            List<TextView> sorted = new ArrayList<>(bees);
            // Sorts by numeric value. List.sort is stable, so equal numbers keep their layout
            // order.
            sorted.sort((x, y) -> Integer.parseInt(x.getText().toString()) - Integer.parseInt(y.getText().toString()));
            inOrder &= sorted.equals(bees);
            for (int i = 0; i < 6; i++) {
                TextView bee = sorted.get(i);
                TestSupport.drag(bee, a.findViewById(R.id.rlJar));
                // The sixth drop ends the page, so its bee is not checked. Each of the first five
                // must be emptied and lose its background.
                if (i < 5) {
                    assertEquals("", bee.getText().toString());
                    assertNull(bee.getBackground());
                }
            }
            TestSupport.idle(1500);
            // After the wait, all six bees show numbers again, each on the honeybee background.
            for (int id : BEES) {
                TextView bee = a.findViewById(id);
                assertFalse("a new page", bee.getText().toString().isEmpty());
                assertEquals(R.drawable.honeybee, shadowOf(bee.getBackground()).getCreatedFromResId());
            }
        }
        assertFalse("the bees stand shuffled", inOrder);
    }
}
