/*
 * Drives the numbers book screen with native graphics, so the drawing views really paint strokes
 * into bitmaps. The first test turns pages with the arrows and with swipes, checks each page's
 * images and sound through assertPage and assertSound, then goes through the six pens and the
 * eraser and reads back pixels. The second test runs undo and redo on the second drawing view.
 * stroke sends touch events and pixel renders a view into a small bitmap, so the two must agree on
 * coordinates: both default to y 20, and pixel samples x 50, which lies inside the stroke's 20 to
 * 100 span.
 */
package com.torlalin.numbers.activity.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.util.DataSource;

/** The numbers book's pages, sounds, arrows, swipes, pens, eraser and home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    @Test
    public void bookPagesSoundsPensAndHome() throws Exception {
        // The first page's sound must be playing straight after setup, so sound support is set up
        // before the activity is built.
        TestSupport.acceptSounds();
        HomeActivity book = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View back = book.findViewById(R.id.back), next = book.findViewById(R.id.next);
        View picture = book.findViewById(R.id.i1), pv1 = book.findViewById(R.id.drawView_idea),
                pv2 = book.findViewById(R.id.drawView_idea1);
        assertPage(book, 0);
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertSound(book, 0);
        assertEquals(1f, next.getScaleX(), 0f);
        // After 400 ms the first sound has ended and the arrow starts to pulse. The scale is
        // sampled ten times at 100 ms steps and the largest value kept, because a single sample
        // could fall on the low point of the pulse.
        TestSupport.idle(400);
        assertFalse(book.mediaPlayer.isPlaying());
        float scale = 1f;
        for (int k = 0; k < 10; k++, TestSupport.idle(100)) scale = Math.max(scale, next.getScaleX());
        assertTrue("the next arrow pulses after the sound", scale > 1.2f);

        next.performClick();
        assertPage(book, 1);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertSound(book, 1);
        // The two swipes run in opposite directions: the first moves forward a page and the second
        // moves back, just as the arrows do.
        TestSupport.swipe(picture, 300, 50);
        assertPage(book, 2);
        TestSupport.swipe(picture, 50, 300);
        assertPage(book, 1);
        back.performClick();
        assertPage(book, 0);
        // 25 clicks go past the last page, yet the book stops at index 19 and hides the next arrow
        // instead of wrapping.
        for (int i = 0; i < 25; i++) next.performClick();
        assertPage(book, 19);
        assertSound(book, 19);
        assertEquals(View.INVISIBLE, next.getVisibility());

        int[] pens = {R.id.pen1, R.id.pen2, R.id.pen3, R.id.pen4, R.id.pen5, R.id.pen6};
        int[] plain = {R.drawable.black, R.drawable.blue, R.drawable.orange, R.drawable.green, R.drawable.yellow,
                R.drawable.purple};
        int[] marked = {R.drawable.black_1, R.drawable.blue_1, R.drawable.orange_1, R.drawable.green_1,
                R.drawable.yellow_1, R.drawable.purple_1};
        // The ARGB colour each pen is expected to draw, in the same order as pens.
        int[] colours = {Color.BLACK, 0xFF00AFE6, 0xFFF6921E, 0xFF00AC4F, 0xFFFFD700, 0xFF7F3F97};
        for (int j = 0; j < 6; j++) {
            book.findViewById(pens[j]).performClick();
            // Exactly one pen shows its marked background, the one just clicked; the other five
            // show their plain ones.
            for (int k = 0; k < 6; k++) assertBg(book, pens[k], k == j ? marked[k] : plain[k]);
            stroke(pv1);
            stroke(pv2);
            assertEquals(colours[j], pixel(pv1));
            assertEquals(colours[j], pixel(pv2));
        }
        back.performClick();
        assertPage(book, 18);
        // 0 is a fully transparent pixel, meaning nothing is drawn there.
        assertEquals("a page change clears the drawings", 0, pixel(pv1));
        assertEquals(0, pixel(pv2));
        stroke(pv1);
        stroke(pv2);
        // The eraser unmarks the selected pen and removes the last stroke on the first view. On
        // the second view, the next stroke paints white instead.
        book.findViewById(R.id.eraser).performClick();
        assertBg(book, R.id.pen6, R.drawable.purple);
        assertEquals("the eraser undoes the stroke", 0, pixel(pv1));
        stroke(pv2);
        assertEquals(Color.WHITE, pixel(pv2));
        // Moving forward again leaves eraser mode, so strokes come back in the last pen's colour,
        // index 5.
        next.performClick();
        stroke(pv1);
        stroke(pv2);
        assertEquals("the pen colour comes back", colours[5], pixel(pv1));
        assertEquals(colours[5], pixel(pv2));

        book.findViewById(R.id.home).performClick();
        assertTrue(book.isFinishing());
    }

    @Test
    public void undoAndRedoOnTheSecondDrawingKeepEveryStroke() {
        TestSupport.acceptSounds();
        HomeActivity book = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AnotherPaintView pv2 = book.findViewById(R.id.drawView_idea1);
        int blue = 0xFF00AFE6, orange = 0xFFF6921E;
        book.findViewById(R.id.pen2).performClick();
        stroke(pv2, 10);
        stroke(pv2, 30);
        // Undo removes only the latest stroke at y 30; the earlier one at y 10 stays.
        pv2.setClickUndo();
        assertEquals(blue, pixel(pv2, 10));
        assertEquals(0, pixel(pv2, 30));
        pv2.onClickRedo();
        assertEquals("redo brings the stroke back", blue, pixel(pv2, 30));
        assertEquals("and keeps the one before", blue, pixel(pv2, 10));
        // A new orange stroke drawn after an undo shows, and undoing it still leaves the first
        // blue stroke, so the history stays in order.
        pv2.setClickUndo();
        book.findViewById(R.id.pen3).performClick();
        stroke(pv2, 30);
        assertEquals("a stroke after an undo shows", orange, pixel(pv2, 30));
        pv2.setClickUndo();
        assertEquals(0, pixel(pv2, 30));
        assertEquals(blue, pixel(pv2, 10));
    }

    private static void assertPage(HomeActivity book, int i) {
        // Each view's drawable must be created from entry i of the matching Arrays table.
        assertEquals(Arrays.ArrLetters[i], res(((ImageView) book.findViewById(R.id.l1)).getDrawable()));
        assertEquals(Arrays.ArrImages[i], res(((ImageView) book.findViewById(R.id.i1)).getDrawable()));
        assertEquals(Arrays.ArrHeader[i], res(((ImageView) book.findViewById(R.id.header)).getDrawable()));
        assertBg(book, R.id.relativeLayout1, Arrays.ArrColor[i]);
        assertBg(book, R.id.relativelayout4, Arrays.ArrBottomImage[i]);
    }

    private static void assertSound(HomeActivity book, int i) throws Exception {
        assertTrue(book.mediaPlayer.isPlaying());
        // The player's data source is compared with one keyed by the start offset of asset i.mp3.
        // A player set from another page's asset would fail this check.
        try (AssetFileDescriptor sound = book.getAssets().openFd(i + ".mp3")) {
            assertEquals(DataSource.toDataSource("asset at " + sound.getStartOffset()),
                    shadowOf(book.mediaPlayer).getDataSource());
        }
    }

    private static void assertBg(HomeActivity book, int id, int drawable) {
        assertEquals(drawable, res(book.findViewById(id).getBackground()));
    }

    private static int res(android.graphics.drawable.Drawable d) {
        // Returns the resource id the drawable was created from, so tests compare resources rather
        // than drawable objects.
        return shadowOf(d).getCreatedFromResId();
    }


    private static void stroke(View view) {
        stroke(view, 20);
    }

    private static void stroke(View view, float y) {
        // A down at x 20, two moves and an up at x 100, all on row y and 10 ms apart, make one
        // horizontal stroke.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y, 0));
    }

    /** The colour a user sees in the middle of the stroke. */
    private static int pixel(View view) {
        return pixel(view, 20);
    }

    private static int pixel(View view, int y) {
        // A 120 by 40 bitmap holds the whole stroke, x 20 to 100 and y up to 30.
        Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(50, y);
    }
}
