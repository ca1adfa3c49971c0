/*
 * Robolectric tests of the paste-in-order screen, whose board shows six numbers, each beside a
 * gap, with six tiles carrying the numbers that follow them. The first test finds, for each board
 * number, the tile one higher and drags it into that board number's gap. It then checks that a
 * copy with the tile's background lands in the gap while the tile is emptied. After six drops and
 * a wait, the next page loads with every gap cleared. The second test checks that dropping a tile
 * into the wrong gap changes nothing.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.free.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paste the missing numbers in order. */
@RunWith(RobolectricTestRunner.class)
public class PasteInOrderTest {
    /**
     * BOARD[i] pairs with GAPS[i]: the tile for board value v belongs in the gap at the same
     * index.
     */
    private static final int[] BOARD = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
    private static final int[] GAPS = {R.id.rlMissing1, R.id.rlMissing2, R.id.rlMissing3, R.id.rlMissing4,
            R.id.rlMissing5, R.id.rlMissing6};
    private static final int[] TILES = {R.id.tvOpt1, R.id.tvOpt2, R.id.tvOpt3, R.id.tvOpt4, R.id.tvOpt5, R.id.tvOpt6};

    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.acceptSounds();
        activity = Robolectric.buildActivity(PasteInOrderActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The tile showing the number, as the player looks for it. */
    private TextView tile(String number) {
        // If no tile shows the number, the loop ends with an AssertionError, so a missing answer
        // fails here rather than later as a null.
        for (int id : TILES) {
            if (text(id).equals(number)) {
                return activity.findViewById(id);
            }
        }
        throw new AssertionError("no tile " + number);
    }

    /**
     * The drawable resource the background was inflated from, as Robolectric records it. It shows
     * whether a copy keeps the tile's butterfly look.
     */
    private static int resId(TextView v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void sixTilesInTheirGapsEndThePageTwice() {
        // These are the expected first board numbers for pages one, two and three. Two pages are
        // played, and the third value is checked once the second page ends.
        String[] firstOnBoard = {"1", "11", "4"};
        for (int page = 0; page < 2; page++) {
            assertEquals(firstOnBoard[page], text(BOARD[0]));
            for (int i = 0; i < 6; i++) {
                // The tile needed is one more than the board number: board 1 needs tile 2, and
                // board 11 needs tile 12.
                String n = String.valueOf(Integer.parseInt(text(BOARD[i])) + 1);
                TextView tile = tile(n);
                int butterfly = resId(tile);
                ViewGroup gap = activity.findViewById(GAPS[i]);
                TestSupport.drag(tile, gap);
                assertEquals(1, gap.getChildCount());
                TextView copy = (TextView) gap.getChildAt(0);
                assertEquals(n, copy.getText().toString());
                assertEquals(butterfly, resId(copy));
                // The source tile is emptied of text, not removed from the layout.
                assertEquals("", tile.getText().toString());
            }
            TestSupport.idle(1500);
            // The next page is expected only after TestSupport.idle(1500).
            assertEquals("the next page comes", firstOnBoard[page + 1], text(BOARD[0]));
            for (int i = 0; i < 6; i++) {
                assertEquals(0, ((ViewGroup) activity.findViewById(GAPS[i])).getChildCount());
            }
        }
    }

    @Test
    public void aTileInAnotherGapIsNotPlaced() {
        // This is the tile for the first board number, dropped on the second gap instead of the
        // first.
        TextView tile = tile(String.valueOf(Integer.parseInt(text(BOARD[0])) + 1));
        int butterfly = resId(tile);
        ViewGroup gap = activity.findViewById(GAPS[1]);
        TestSupport.drag(tile, gap);
        assertEquals(0, gap.getChildCount());
        // The first board number is 1, so this tile reads 2 and must still read 2 after the
        // refused drop.
        assertEquals("2", tile.getText().toString());
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals(butterfly, resId(tile));
    }
}
