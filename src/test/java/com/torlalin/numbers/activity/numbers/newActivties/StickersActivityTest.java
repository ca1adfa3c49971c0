/*
 * Robolectric tests of the stickers screen, which shows every sticker and lets the player drag one
 * onto a drop area. The dragged sticker is added to a list kept through Globals under
 * "collectedStickersNumbers". Each test then builds a second activity to check that a later visit
 * reads the same kept list. Within one visit, only the first drag is taken. A second drag, or any
 * drag when the intent sets Globals.SHOW_STICKERS to true, shows a toast and leaves the kept list
 * unchanged.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.free.TestSupport;
import com.torlalin.numbers.activity.help.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** One sticker per visit is dragged into the kept collection. */
@RunWith(RobolectricTestRunner.class)
public class StickersActivityTest {

    @Test
    public void draggedStickerIsCollectedKeptAndListed() {
        StickersActivity stickers = open(new Intent());
        RecyclerView all = stickers.findViewById(R.id.recyclerViewAllStickers);
        // All 23 stickers are shown, and the kept list of all stickers has the same size.
        assertEquals(23, all.getChildCount());
        assertEquals(23, Globals.getArray(stickers, "allStickersNumbers").size());
        assertEquals(0, collected(stickers).getChildCount());

        // Position 4 is the fifth cell, so sticker_5 is the one collected.
        TestSupport.drag(sticker(all, 4), stickers.findViewById(R.id.rlDrop));
        TestSupport.idle(100);
        // The dragged sticker stays visible in the full list after it is collected.
        assertEquals(View.VISIBLE, sticker(all, 4).getVisibility());
        assertEquals(Collections.singletonList(R.drawable.sticker_5),
                Globals.getArray(stickers, "collectedStickersNumbers"));
        assertListed(stickers, R.drawable.sticker_5);

        // A new visit lists the kept sticker without any drag.
        StickersActivity next = open(new Intent());
        assertListed(next, R.drawable.sticker_5);
        assertEquals(23, ((RecyclerView) next.findViewById(R.id.recyclerViewAllStickers)).getChildCount());
        next.findViewById(R.id.home).performClick();
        assertTrue(next.isFinishing());
    }

    @Test
    public void secondStickerAndShowOnlyVisitAreRefused() {
        StickersActivity stickers = open(new Intent());
        RecyclerView all = stickers.findViewById(R.id.recyclerViewAllStickers);
        View drop = stickers.findViewById(R.id.rlDrop);
        // Position 0 (sticker_1) is taken. The drag from position 1 on the same visit is refused.
        TestSupport.drag(sticker(all, 0), drop);
        TestSupport.drag(sticker(all, 1), drop);
        TestSupport.idle(100);
        assertEquals("Play more activities to collect more stickers.", ShadowToast.getTextOfLatestToast());
        assertListed(stickers, R.drawable.sticker_1);

        // With SHOW_STICKERS set to true, the screen only shows the collection, so even a first
        // drag is refused with a different toast.
        StickersActivity shown = open(new Intent().putExtra(Globals.SHOW_STICKERS, true));
        RecyclerView shownAll = shown.findViewById(R.id.recyclerViewAllStickers);
        TestSupport.drag(sticker(shownAll, 2), shown.findViewById(R.id.rlDrop));
        TestSupport.idle(100);
        assertEquals("Play activities to collect stickers.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(R.drawable.sticker_1),
                Globals.getArray(shown, "collectedStickersNumbers"));
        assertListed(shown, R.drawable.sticker_1);
    }

    /** As Android does, the drop area hears the drag start first (a ViewGroup needs it to hear the rest). */

    private static StickersActivity open(Intent intent) {
        return Robolectric.buildActivity(StickersActivity.class, intent).setup().get();
    }

    /**
     * getChildAt reaches only cells that are laid out, so the position must be among those shown;
     * in these tests all 23 are.
     */
    private static View sticker(RecyclerView all, int position) {
        return all.getChildAt(position).findViewById(R.id.imageView);
    }

    private static RecyclerView collected(StickersActivity stickers) {
        return stickers.findViewById(R.id.recyclerCollectedStickers);
    }

    /** The collection shows exactly this one sticker. */
    private static void assertListed(StickersActivity stickers, int drawable) {
        // Passes only when the collection has exactly one cell and that cell's image background
        // came from the given drawable.
        RecyclerView list = collected(stickers);
        assertEquals(1, list.getChildCount());
        View image = list.getChildAt(0).findViewById(R.id.imageView);
        assertEquals(drawable, shadowOf(image.getBackground()).getCreatedFromResId());
    }
}
