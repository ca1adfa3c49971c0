/*
 * Tests the jelly bean counting games, where a question asks for some number of beans of one
 * colour and the player drags matching beans into boxes while a star counter keeps count. The
 * helpers read state from the screen: asked collects the beans whose drawable equals the first
 * jellyBeans entry of the row, otherBean finds a bean of another colour, and row maps the question
 * text back to its index in jellQues. setUp also resets the static Option_Menu.quesCount, which
 * the five-round test expects to be 0 again after its final round.
 */
package com.torlalin.numbers.activity.free;

import static com.torlalin.numbers.activity.free.BlocksDiceSortTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlalin.numbers.activity.numbers.newActivties.StickersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jelly beans (JellyBeans, and the older JellyBeansCopy). */
@RunWith(RobolectricTestRunner.class)
public class JellyBeansTest {
    /**
     * Bean slot ids in slot order, so index i is slot i + 1.
     */
    private static final int[] BEANS = {R.id.jellyopt1, R.id.jellyopt2, R.id.jellyopt3, R.id.jellyopt4, R.id.jellyopt5,
            R.id.jellyopt6, R.id.jellyopt7, R.id.jellyopt8, R.id.jellyopt9, R.id.jellyopt10, R.id.jellyopt11,
            R.id.jellyopt12, R.id.jellyopt13, R.id.jellyopt14, R.id.jellyopt15, R.id.jellyopt16, R.id.jellyopt17,
            R.id.jellyopt18, R.id.jellyopt19, R.id.jellyopt20};
    /**
     * Box ids in filling order: the i-th matching bean goes into BOXES[i].
     */
    private static final int[] BOXES = {R.id.rljelly1, R.id.rljelly2, R.id.rljelly3, R.id.rljelly4, R.id.rljelly5,
            R.id.rljelly6, R.id.rljelly7, R.id.rljelly8, R.id.rljelly9, R.id.rljelly10, R.id.rljelly11, R.id.rljelly12,
            R.id.rljelly13, R.id.rljelly14, R.id.rljelly15, R.id.rljelly16, R.id.rljelly17, R.id.rljelly18,
            R.id.rljelly19, R.id.rljelly20};

    @Before
    public void setUp() {
        TestSupport.freshStart();
        Option_Menu.quesCount = 0;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The beans shown in the first slots that have the colour asked (the first drawable of the question's row). */
    private static List<View> asked(Activity a, int row, int slots) {
        List<View> beans = new ArrayList<>();
        for (int i = 0; i < slots; i++) {
            // Only the first slots are checked, because JellyBeansCopy is checked with 12 slots
            // and JellyBeans with 20.
            if (resId(a.findViewById(BEANS[i])) == Arrays.jellyBeans[row][0]) {
                beans.add(a.findViewById(BEANS[i]));
            }
        }
        return beans;
    }

    /** The first bean still in its slot whose colour is not the target's. */
    private static View otherBean(Activity a, int target) {
        View bean = a.findViewById(BEANS[0]);
        // Skips beans of the target colour and emptied slots (resource 0). At least one bean of
        // another colour must remain, or the index runs past BEANS.
        for (int i = 1; resId(bean) == target || resId(bean) == 0; i++) {
            bean = a.findViewById(BEANS[i]);
        }
        return bean;
    }

    /** The question shown: JellyBeansCopy picks it at random. */
    private static int row(Activity a) {
        // Gives -1 if the shown text is not one of the questions.
        return java.util.Arrays.asList(Arrays.jellQues).indexOf(text(a, R.id.ques));
    }

    @Test
    public void beansOfTheAskedColourFillTheBoxesAndEndTheRound() {
        // Index 0 starts at the first question, and later rounds follow jellQues in order.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JellyBeans.class).putExtra("index", 0);
        JellyBeans game = Robolectric.buildActivity(JellyBeans.class, start).setup().get();
        for (int round = 0; round < 20; round++) {
            assertEquals(Arrays.jellQues[round], text(game, R.id.ques));
            List<View> beans = asked(game, round, 20);
            // Round r asks for r + 1 beans; for example, round 4 needs 5 matching beans among the
            // 20.
            assertEquals("the question's number of beans", round + 1, beans.size());
            for (int i = 0; i < beans.size(); i++) {
                ViewGroup box = game.findViewById(BOXES[i]);
                assertTrue(box.isShown());
                // Each drop copies the bean's drawable into the box's first child and sets the
                // bean's own drawable to 0, and the star shows the running count.
                TestSupport.drag(beans.get(i), box);
                assertEquals(Arrays.jellyBeans[round][0], resId(box.getChildAt(0)));
                assertEquals(0, resId(beans.get(i)));
                assertEquals(String.valueOf(i + 1), text(game, R.id.star));
            }
            if (round == 0) { // a wrong bean dropped in the pause ends no round
                // Round 0 has filled only the first box, so the second box is still free for this
                // wrong drop.
                TestSupport.drag(otherBean(game, Arrays.jellyBeans[0][0]), game.findViewById(BOXES[1]));
            }
            // After 1500 ms the next round has started and the star is back to 0.
            TestSupport.idle(1500);
            assertEquals("0", text(game, R.id.star));
            Intent stickers = shadowOf(game).getNextStartedActivity();
            // Rounds 2, 5, 8 and so on (round % 3 == 2) open the stickers screen; other rounds
            // start no activity.
            assertEquals("stickers every third round", round % 3 == 2, stickers != null
                    && stickers.getComponent().getClassName().equals(StickersActivity.class.getName()));
        }
        // After the twentieth round the questions wrap back to the first.
        assertEquals(Arrays.jellQues[0], text(game, R.id.ques));
    }

    @Test
    public void olderScreenPlaysFiveRoundsThenOffersTheNextGame() {
        Set<Integer> rows = new HashSet<>();
        // Keeps launching until four different random questions have been seen, checking the bean
        // count for each one.
        while (rows.size() < 4) {
            JellyBeansCopy game = Robolectric.buildActivity(JellyBeansCopy.class).setup().get();
            int row = row(game);
            rows.add(row);
            // Row r means r + 1 beans of the asked colour; for example, row 2 means 3 of the 12
            // beans shown.
            assertEquals("the question's number among the 12 beans shown", row + 1, asked(game, row, 12).size());
        }
        for (int round = 0; round < 5; round++) {
            JellyBeansCopy game = Robolectric.buildActivity(JellyBeansCopy.class).setup().get();
            int row = row(game);
            List<View> beans = asked(game, row, 12);
            for (int i = 0; i < beans.size(); i++) {
                TestSupport.drag(beans.get(i), game.findViewById(BOXES[i]));
                assertEquals(String.valueOf(i + 1), text(game, R.id.star));
                // The older screen moves the bean view itself into the box, whereas JellyBeans
                // copies its drawable.
                assertEquals(game.findViewById(BOXES[i]), beans.get(i).getParent());
            }
            // Rounds 0 to 3 relaunch JellyBeansCopy for the next question. Round 4, the fifth,
            // shows a congratulations dialog instead, and its Next button opens Button_Sort and
            // resets quesCount to 0.
            Intent next = shadowOf(game).getNextStartedActivity();
            if (round < 4) {
                assertEquals(JellyBeansCopy.class.getName(), next.getComponent().getClassName());
            } else {
                assertNull(next);
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertNotNull(dialog.findViewById(R.id.tvCongrats));
                dialog.findViewById(R.id.btnNext).performClick();
                assertEquals(Button_Sort.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
                assertEquals(0, Option_Menu.quesCount);
            }
        }
    }

    @Test
    public void aBeanOfAnotherColourCountsNothing() {
        Activity[] games = {Robolectric.buildActivity(JellyBeans.class).setup().get(),
                Robolectric.buildActivity(JellyBeansCopy.class).setup().get()};
        for (Activity game : games) {
            // On both screens, the first bean not of the asked colour is dropped on the first box.
            // The star, the bean's visibility and drawable, and the box's child and its drawable
            // must all stay as they were.
            View bean = otherBean(game, Arrays.jellyBeans[row(game)][0]);
            int colour = resId(bean);
            ViewGroup box = game.findViewById(BOXES[0]);
            View inBox = box.getChildAt(0);
            int empty = resId(inBox);
            TestSupport.drag(bean, box);
            assertEquals("0", text(game, R.id.star));
            assertEquals(View.VISIBLE, bean.getVisibility());
            assertEquals(colour, resId(bean));
            assertEquals(inBox, box.getChildAt(0));
            assertEquals(empty, resId(inBox));
        }
    }
}
