/*
 * Plays CatchEgg2 at index 19. Each test first dismisses the start dialog through btnPLay. One
 * test checks that pausing between rounds stops eggs from being laid; the other plays a full round
 * by sliding the bucket under falling eggs. Egg views are told apart by the drawable resource
 * their background came from, compared with Arrays.arrEggs. Sounds are told apart by the asset
 * offset that acceptSounds turns into a data source. Egg motion needs both real sleeps and virtual
 * looper time, and tearDown destroys the activity after each test.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalin.numbers.activity.free.Arrays;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.free.TestSupport;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

/** Catch the eggs. */
@RunWith(RobolectricTestRunner.class)
public class CatchEgg2Test {
    private ActivityController<CatchEgg2> controller;
    private CatchEgg2 game;

    @Before
    public void setUp() {
        TestSupport.acceptSounds();
        // Index 19 gives the question about number 20.
        controller = Robolectric.buildActivity(CatchEgg2.class, new Intent().putExtra("index", 19)).setup();
        game = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private DataSource sound(int n) throws Exception {
        // Rebuilds the string that acceptSounds' transform makes from n.mp3's start offset, so it
        // equals the source the player was given.
        return DataSource.toDataSource("asset at " + game.getAssets().openFd(n + ".mp3").getStartOffset());
    }

    /**
     * Down at x=100, then move and up at 100+dx on y=10: a horizontal drag of dx px, leftward when
     * dx is negative.
     */
    private static void slide(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
    }

    private static int drawable(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aPauseBetweenRoundsLeavesNoEggsFallingWhilePaused() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPLay).performClick();
        // Collecting every egg directly puts the game between rounds.
        game.allEggsCollected();
        controller.pause().resume();
        // 2000 ms of clock time, after the pause and resume, lets the next round begin.
        TestSupport.idle(2000);
        controller.pause();
        ViewGroup eggs = game.findViewById(R.id.rlEggs);
        // The game is paused before this wait; after 300 ms of real time the egg count is taken,
        // and 2.5 s more must add no egg.
        TestSupport.waitFor(() -> false, 300);
        int laid = eggs.getChildCount();
        TestSupport.waitFor(() -> false, 2500);
        assertEquals(laid, eggs.getChildCount());
        controller.resume();
    }

    /**
     * Plays round 3 from number 20: the bucket stays where its first drag leaves it (240 px) until
     * an egg of 20 lands in it, then dodges one (if none has missed yet) and follows the others.
     * Each egg of 20 that lands counts exactly when it lands in the bucket.
     */
    @Test
    public void fiveEggsInTheBucketEndTheRound() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPLay).performClick();
        TextView que = game.findViewById(R.id.queTxt), count = game.findViewById(R.id.countTxt);
        assertEquals("Catch Five eggs of Number 20", que.getText().toString());
        game.findViewById(R.id.play).performClick();
        // The play button plays 69.mp3.
        assertEquals(sound(69), shadowOf(game.mediaPlayer).getDataSource());
        // The end of this round is expected to open StickersActivity, as checked after it.
        game.stickerShowCount = 2; // two rounds played before this one

        ImageView bucket = game.findViewById(R.id.bucket), first = game.findViewById(R.id.bucketNew);
        View band = game.findViewById(R.id.bucketLayout);
        ViewGroup eggs = game.findViewById(R.id.rlEggs);
        // Dragging the first bucket 100 px left replaces it with the moving bucket.
        slide(first, -100);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, bucket.getVisibility());
        assertEquals(240, band.getPaddingLeft());

        Set<View> landed = new HashSet<>();
        int shown = 0;
        boolean missed = false;
        // A 90 s real-time cap; if it runs out before five catches, the assertion after the loop
        // fails.
        long end = System.currentTimeMillis() + 90_000;
        while (shown < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            TestSupport.idle(100);
            View lowest = null;
            int in = 0, out = 0;
            for (int i = 0; i < eggs.getChildCount(); i++) {
                View egg = eggs.getChildAt(i);
                // Eggs of other numbers are ignored, even when they fall into the bucket.
                if (drawable(egg) != Arrays.arrEggs[19]) {
                    continue;
                }
                // A visible egg is still falling; the lowest one (largest y) lands next.
                if (egg.getVisibility() == View.VISIBLE) {
                    lowest = lowest == null || egg.getY() > lowest.getY() ? egg : lowest;
                } else if (landed.add(egg)) {
                    int pad = band.getPaddingLeft();
                    // Inside means the egg's whole width lies within the bucket, whose left edge
                    // sits at the band's padding. With the padding at 240, an egg at x=250 that is
                    // 40 px wide is inside if 290 ≤ 240 + the bucket width.
                    boolean inside = egg.getX() >= pad && egg.getX() + egg.getWidth() <= pad + bucket.getWidth();
                    in += inside ? 1 : 0;
                    out += inside ? 0 : 1;
                }
            }
            // eggs landing in the same check of the code count once
            int now = Integer.parseInt(count.getText().toString());
            assertTrue(in + " in the bucket, counter " + shown + " -> " + now,
                    in == 0 ? now == shown : now > shown && now <= shown + in);
            if (in > 0) {
                // After a catch the bucket shows bucket_1.
                assertEquals(R.drawable.bucket_1, drawable(bucket));
            }
            missed |= out > 0;
            shown = now;
            if (shown > 0 && lowest != null) {
                // Until an egg has missed, the aim is 106 px off the egg, wrapped at 318, so that
                // one egg misses; after that the bucket follows. The bucket's left edge goes 24 px
                // left of x. For an egg at 250: (250+106)%318 = 38, and with the padding at 240,
                // dx = 38−24−240 = −226.
                float x = missed ? lowest.getX() : (lowest.getX() + 106) % 318;
                float dx = x - 24 - band.getPaddingLeft();
                if (dx != 0) {
                    slide(bucket, dx);
                }
            }
        }
        assertEquals(5, shown);
        // At least one egg must have missed, which shows the dodge happened.
        assertTrue(missed);
        assertEquals("All eggs are collected",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvText)).getText().toString());
        TestSupport.idle(2000);
        assertEquals("Catch Five eggs of Number 1", que.getText().toString());
        assertEquals("the next round starts from 0", "0", count.getText().toString());
        // Every egg the next round checks must be an egg of 1.
        for (View egg : game.eggs) {
            assertEquals("only eggs of 1 are checked", Arrays.arrEggs[0], drawable(egg));
        }
        // The round ends on 50.mp3.
        assertEquals(sound(50), shadowOf(game.mediaPlayer).getDataSource());
        assertEquals(StickersActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        game.findViewById(R.id.home).performClick();
        assertTrue(game.isFinishing());
        // reset restarts CatchEgg2.
        game.findViewById(R.id.reset).performClick();
        assertEquals(CatchEgg2.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
