/*
 * Robolectric tests of Blow_Baloon, opened at the page given by the "index" extra. recordSounds,
 * which AbacusTest also uses, lets every MediaPlayer source play and logs it. sound() builds the
 * same label for a given asset, so a test can compare the last sound played with the file it
 * expects. A balloon counts as asked when its background equals the first picture in that page's
 * row of Arrays.baloons. The tests cover popping all asked balloons, a wrong tap, replaying the
 * question and restarting the page.
 */
package com.torlalin.numbers.activity.free;

import static com.torlalin.numbers.activity.free.BlocksDiceSortTest.popup;
import static com.torlalin.numbers.activity.free.BlocksDiceSortTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Blow balloons (Blow_Baloon, extra "index" = page). */
@RunWith(RobolectricTestRunner.class)
public class BlowBaloonTest {
    private static final int[] BALLOONS = {R.id.baloon1, R.id.baloon2, R.id.baloon3, R.id.baloon4, R.id.baloon5,
            R.id.baloon6, R.id.baloon7, R.id.baloon8, R.id.baloon9, R.id.baloon10};

    private List<String> played;

    @Before
    public void setUp() {
        TestSupport.freshStart();
        played = recordSounds();
    }

    /** Accepts every sound and lists the ones played, told apart by their place in the assets. */
    static List<String> recordSounds() {
        List<String> played = new ArrayList<>();
        // Each asset file descriptor becomes the text "asset at <offset>", so sounds are told
        // apart only by where they start in the packaged assets.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source.toString());
            // Each source gets a 300 ms duration and no preparation delay, so every sound plays.
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        // The returned list keeps filling as sounds play. Each call installs a new provider and a
        // new list.
        return played;
    }

    static String sound(Activity a, int n) throws IOException {
        // Opens "<n>.mp3" from the assets and builds its label through the same transform, so it
        // matches what the provider logs.
        return DataSource.toDataSource(null, a.getAssets().openFd(n + ".mp3").getStartOffset(), 0).toString();
    }

    private static Blow_Baloon open(int page) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Blow_Baloon.class).putExtra("index", page);
        return Robolectric.buildActivity(Blow_Baloon.class, start).setup().get();
    }

    /** The balloons showing (or not showing) the page's number. */
    private static List<View> balloons(Activity a, int page, boolean asked) {
        List<View> found = new ArrayList<>();
        for (int id : BALLOONS) {
            // Comparing the match with asked lets one loop collect either the asked balloons or
            // the others.
            if ((resId(a.findViewById(id)) == Arrays.baloons[page][0]) == asked) {
                found.add(a.findViewById(id));
            }
        }
        return found;
    }

    private static String question(Activity a) {
        return ((TextView) a.findViewById(R.id.ques)).getText().toString();
    }

    @Test
    public void poppingEveryAskedBalloonCongratulatesAndAsksTheNextPage() {
        Blow_Baloon game = open(2);
        assertEquals("Tap Seven Balloons of Number 2", question(game));
        List<View> asked = balloons(game, 2, true);
        // Page 2 asks for seven balloons showing number 2.
        assertEquals(7, asked.size());
        for (View balloon : asked) {
            // No popup before each touch, so "Congratulations" can only come from the last asked
            // balloon.
            assertNull(popup());
            TestSupport.touch(balloon);
        }
        assertEquals("Congratulations", popup());
        // After the first second the popup has closed. After the second, page 3's question and its
        // five asked balloons show.
        TestSupport.idle(1000);
        assertNull(popup());
        TestSupport.idle(1000);
        assertEquals(Arrays.questions[3], question(game));
        assertEquals(5, balloons(game, 3, true).size());
    }

    @Test
    public void wrongBalloonResetAndPlay() throws IOException {
        Blow_Baloon game = open(5);
        // Touches the first balloon that does not show the page's number.
        TestSupport.touch(balloons(game, 5, false).get(0));
        assertEquals("Wrong Answer", popup());
        assertEquals(Arrays.questions[5], question(game));

        String question = sound(game, 1015);
        // Asset 1015 has not been the latest sound before play is pressed.
        assertNotEquals(question, played.get(played.size() - 1));
        game.findViewById(R.id.play).performClick();
        assertEquals("play says the question again", question, played.get(played.size() - 1));

        // Reset starts Blow_Baloon again at the same index and finishes the current one.
        game.findViewById(R.id.reset).performClick();
        Intent again = shadowOf(game).getNextStartedActivity();
        assertEquals(Blow_Baloon.class.getName(), again.getComponent().getClassName());
        assertEquals(5, again.getIntExtra("index", -1));
        assertTrue(game.isFinishing());
    }
}
