/*
 * Robolectric tests of the counting quiz screens Activity_1 to Activity_7. Each is a BaseClass
 * with three options, and tag "1" marks the right one. A touched option is judged by the colour
 * filter on its drawable. After a right answer, the next screen starts one second later.
 * Option_Menu.activity1Count is static shared state, reset in setUp, that decides where Activity_7
 * leads. The tests also check the next and back buttons, the swipes, and the home and forward
 * buttons on every screen.
 */
package com.torlalin.numbers.activity.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import com.torlalin.numbers.activity.numbers.newActivties.SelectActivityToPlay;
import com.torlalin.numbers.activity.numbers.newActivties.StickersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The counting quiz Activity_1..Activity_7. */
@RunWith(RobolectricTestRunner.class)
public class CountingQuizTest {
    /**
     * The tints expected on the right and wrong options. tint returns 0 when there is no filter.
     */
    private static final int GREEN = 0x7700CC00, RED = 0x77F92020;
    private static final List<Class<? extends BaseClass>> QUIZ = List.of(Activity_1.class, Activity_2.class,
            Activity_3.class, Activity_4.class, Activity_5.class, Activity_6.class, Activity_7.class);

    @Before
    public void setUp() {
        TestSupport.freshStart();
        Option_Menu.activity1Count = 0;
    }

    private static BaseClass open(int screen) {
        // screen is 1-based, so screen 1 opens QUIZ.get(0).
        return Robolectric.buildActivity(QUIZ.get(screen - 1)).setup().get();
    }

    private static ImageView[] options(Activity a) {
        return new ImageView[]{a.findViewById(R.id.opt1), a.findViewById(R.id.opt2), a.findViewById(R.id.opt3)};
    }

    private static int tint(ImageView v) {
        PorterDuffColorFilter f = (PorterDuffColorFilter) v.getDrawable().getColorFilter();
        // The cast expects a PorterDuffColorFilter. With no filter the result is 0.
        return f == null ? 0 : f.getColor();
    }

    private static ImageView option(Activity a, boolean right) {
        for (ImageView o : options(a)) {
            if (o.getTag().toString().equals("1") == right) {
                return o;
            }
        }
        // Fails the test when no option has the wanted tag.
        throw new AssertionError("no such option");
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Removes the intent it returns. It gives null when nothing has started since the last
        // call.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void rightAnswerTurnsGreenAndLeadsOnAfterOneSecond() {
        for (int screen = 1; screen <= 8; screen++) {
            // Screen 8 opens Activity_7 again, with activity1Count carried over from screen 7, so
            // the loop reaches its second pass.
            BaseClass quiz = open(Math.min(screen, 7));
            if (screen == 6) {
                TestSupport.idle(1000);
                // After a second the flowers have scaled below 0.9, which shows the pulse is
                // running.
                assertTrue("the flowers to count pulse", quiz.findViewById(R.id.flowers).getScaleX() < 0.9f);
            }
            ImageView right = option(quiz, true);
            TestSupport.touch(right);
            // A second touch on the same option, checked below to start nothing more.
            TestSupport.touch(right);
            for (ImageView o : options(quiz)) {
                assertEquals("screen " + screen, o == right ? GREEN : RED, tint(o));
            }
            // Nothing at 990 ms; the next 10 ms reach the one-second mark.
            TestSupport.idle(990);
            assertNull("the tint stays a moment", next(quiz));
            TestSupport.idle(10);
            // Activity_7 leads back to Activity_1 on its first pass and to the stickers on the next.
            Class<?> expected = screen < 7 ? QUIZ.get(screen) : screen == 7 ? Activity_1.class : StickersActivity.class;
            assertEquals(expected.getName(), next(quiz));
            assertNull("a second touch moves on no second time", next(quiz));
            // Every screen but the last finishes itself. On the stickers pass, Activity_7 stays
            // open.
            assertEquals(screen != 8, quiz.isFinishing());
        }
        // The count is back to 0 after the stickers pass.
        assertEquals(0, Option_Menu.activity1Count);
    }

    @Test
    public void wrongAnswerTurnsRedAndLetsThePlayerTryAgain() {
        BaseClass quiz = open(4);
        ImageView wrong = option(quiz, false);
        TestSupport.touch(wrong);
        for (ImageView o : options(quiz)) {
            // A wrong answer tints only the touched option; the others keep no filter.
            assertEquals(o == wrong ? RED : 0, tint(o));
        }
        // Waits longer than the right-answer delay and checks that nothing started and the screen
        // stays.
        TestSupport.idle(1500);
        assertNull(next(quiz));
        assertFalse(quiz.isFinishing());
        TestSupport.touch(option(quiz, true));
        assertEquals(GREEN, tint(option(quiz, true)));
    }

    @Test
    public void buttonsAndSwipesMoveBetweenScreens() {
        for (int screen = 1; screen <= 7; screen++) {
            // Activity_1's back button and Activity_7's next button have no listener; the swipes do the same.
            String back = screen == 1 ? null : QUIZ.get(screen - 2).getName();
            // forth is null on screen 7, where nothing should start.
            String forth = screen == 7 ? null : QUIZ.get(screen).getName();
            BaseClass quiz = open(screen);
            quiz.findViewById(R.id.btnNext).performClick();
            assertEquals("next on " + screen, forth, next(quiz));
            quiz = open(screen);
            quiz.findViewById(R.id.btnBack).performClick();
            assertEquals("back on " + screen, back, next(quiz));
            quiz = open(screen);
            // A swipe from x 400 to 50 moves leftward and goes forward. The swipe below from 50 to
            // 400 goes back.
            TestSupport.swipe(quiz.findViewById(R.id.RelativeLayout1), 400, 50);
            assertEquals("swipe to the left on " + screen, forth, next(quiz));
            quiz = open(screen);
            TestSupport.swipe(quiz.findViewById(R.id.RelativeLayout1), 50, 400);
            assertEquals("swipe to the right on " + screen, back, next(quiz));
            quiz = open(screen);
            quiz.findViewById(R.id.home).performClick();
            assertEquals(SelectActivityToPlay.class.getName(), next(quiz));
            quiz = open(screen);
            // With a count of 1, forward finishes the screen and starts nothing.
            Option_Menu.activity1Count = 1;
            quiz.findViewById(R.id.forward).performClick();
            assertNull(next(quiz));
            assertTrue("forward leaves " + screen, quiz.isFinishing());
        }
        assertEquals("Activity_7's forward starts its passes again", 0, Option_Menu.activity1Count);
    }
}
