/*
 * Robolectric tests of three drag-and-drop screens. In Blocks_Num, ten blocks go onto numbered
 * boxes. In DiceNumbers, six option pictures go onto circles beside dice faces. In Button_Sort,
 * coloured buttons go into three baskets. Pictures are compared through resId, the resource a
 * view's background was made from, where 0 means no background. popup reads the text of the
 * message dialog that is showing. The tests drag with TestSupport.drag and idle the main looper so
 * delayed resets run, checking both right drops and drops that must change nothing. popup and
 * resId are static and visible to the package so BlowBaloonTest can reuse them.
 */
package com.torlalin.numbers.activity.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Blocks, dice and button sort. */
@RunWith(RobolectricTestRunner.class)
public class BlocksDiceSortTest {
    /**
     * BLOCKS[i] starts out matching BOXES[i].
     */
    private static final int[] BLOCKS = {R.id.BlockOpt1, R.id.BlockOpt2, R.id.BlockOpt3, R.id.BlockOpt4,
            R.id.BlockOpt5, R.id.BlockOpt6, R.id.BlockOpt7, R.id.BlockOpt8, R.id.BlockOpt9, R.id.BlockOpt10};
    private static final int[] BOXES = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4,
            R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10};
    /**
     * Index i of DICE, CIRCLES, IN_CIRCLES and OPTIONS belongs to the same dice slot.
     */
    private static final int[] DICE = {R.id.imgDice1, R.id.imgDice2, R.id.imgDice3, R.id.imgDice4, R.id.imgDice5, R.id.imgDice6};
    private static final int[] CIRCLES = {R.id.rlDice1, R.id.rlDice2, R.id.rlDice3, R.id.rlDice4, R.id.rlDice5, R.id.rlDice6};
    private static final int[] IN_CIRCLES = {R.id.imgDiceopt1, R.id.imgDiceopt2, R.id.imgDiceopt3,
            R.id.imgDiceopt4, R.id.imgDiceopt5, R.id.imgDiceopt6};
    private static final int[] OPTIONS = {R.id.imgopt1, R.id.imgopt2, R.id.imgopt3, R.id.imgopt4, R.id.imgopt5, R.id.imgopt6};
    /**
     * Twenty-four buttons, each tagged with its colour name.
     */
    private static final int[] BUTTONS = {R.id.btnopt1, R.id.btnopt2, R.id.btnopt3, R.id.btnopt4, R.id.btnopt5,
            R.id.btnopt6, R.id.btnopt7, R.id.btnopt8, R.id.btnopt9, R.id.btnopt10, R.id.btnopt11, R.id.btnopt12,
            R.id.btnopt13, R.id.btnopt14, R.id.btnopt15, R.id.btnopt16, R.id.btnopt17, R.id.btnopt18,
            R.id.btnopt19, R.id.btnopt20, R.id.btnopt21, R.id.btnopt22, R.id.btnopt23, R.id.btnopt24};

    @Before
    public void setUp() {
        TestSupport.freshStart();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the popup (BaseClass.popUpDialog) showing, if any. */
    static String popup() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts. A dismissed latest dialog gives null, so a null
        // result means nothing is on screen.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.tvText)).getText().toString() : null;
    }

    static int resId(View v) {
        // A view with no background gives 0, which stands for an empty or cleared slot.
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The picture of the block whose number the box shows. */
    private static int block(TextView box) {
        // Arrays is the app's class in this package, not java.util.Arrays. The box text is a
        // 1-based number, so "4" picks BlocksBg[3]. trim drops any padding around the digits.
        return Arrays.BlocksBg[Integer.parseInt(box.getText().toString().trim()) - 1];
    }

    @Test
    public void blocksDroppedOnTheirNumbersFillTheSetAndANewOneComes() {
        Blocks_Num game = Robolectric.buildActivity(Blocks_Num.class).setup().get();
        for (int i = 0; i < 10; i++) {
            View block = game.findViewById(BLOCKS[i]);
            TextView box = game.findViewById(BOXES[i]);
            int picture = resId(block);
            // Makes sure block i already belongs to box i, so each drag in this loop is a right
            // drop.
            assertEquals("block " + i + " shows the box's number", block(box), picture);
            TestSupport.drag(block, box);
            // A right drop moves the picture into the box, blanks its label to one space and
            // clears the block's background.
            assertEquals(picture, resId(box));
            assertEquals(" ", box.getText().toString());
            assertEquals(0, resId(block));
        }
        // Once all ten are placed, a delayed step resets every box to the plain shape and gives
        // each block the picture for its box's new number.
        TestSupport.idle(1500);
        for (int i = 0; i < 10; i++) {
            TextView box = game.findViewById(BOXES[i]);
            assertEquals(R.drawable.shape, resId(box));
            assertEquals(block(box), resId(game.findViewById(BLOCKS[i])));
        }
    }

    @Test
    public void diceOptionsDroppedOnTheirCirclesTurnThemRight() {
        DiceNumbers game = Robolectric.buildActivity(DiceNumbers.class).setup().get();
        for (int i = 0; i < 6; i++) {
            View option = game.findViewById(OPTIONS[i]);
            int picture = resId(option);
            // Written out as java.util.Arrays because the plain name means the app class. It finds
            // which dice face sits under circle i, so ArrOption at that index is the picture the
            // option must show.
            int dice = java.util.Arrays.stream(Arrays.ArrDiceBackground).boxed().toList()
                    .indexOf(resId(game.findViewById(DICE[i])));
            assertEquals("option " + i + " shows the dice by circle " + i, Arrays.ArrOption[dice], picture);
            TestSupport.drag(option, game.findViewById(CIRCLES[i]));
            assertEquals(R.drawable.right_circle, resId(game.findViewById(CIRCLES[i])));
            assertEquals(picture, resId(game.findViewById(IN_CIRCLES[i])));
            // No popup after the first five drops. "Congratulations" appears on the sixth.
            assertEquals(i < 5 ? null : "Congratulations", popup());
        }
        TestSupport.idle(1500);
        for (int circle : CIRCLES) {
            assertEquals(R.drawable.normal_circle, resId(game.findViewById(circle)));
        }
    }

    @Test
    public void buttonsOfTheBasketsColourCountUpToThePagesNumber() {
        Button_Sort game = Robolectric.buildActivity(Button_Sort.class).setup().get();
        // Page 0 asks for 1, 8 and 4, which are the numbers in wanted.
        assertEquals("Drag 1 red buttons, 8 blue buttons and 4 green buttons in the basket.", text(game, R.id.ques));
        String[] colours = {"red", "blue", "green"};
        int[] baskets = {R.id.rlredBucket, R.id.rlblueBucket, R.id.rlgreenBucket};
        int[] counters = {R.id.redTxt, R.id.blueTxt, R.id.greenTxt};
        int[] wanted = {1, 8, 4};
        for (int c = 0; c < 3; c++) {
            int counted = 0;
            for (int id : BUTTONS) {
                View button = game.findViewById(id);
                // Stops at the wanted count, because a further button of that colour would not be
                // counted.
                if (counted < wanted[c] && colours[c].equals(button.getTag())) {
                    TestSupport.drag(button, game.findViewById(baskets[c]));
                    assertEquals(String.valueOf(++counted), text(game, counters[c]));
                    // A counted button loses its background.
                    assertEquals(0, resId(button));
                }
            }
        }
        View wrong = game.findViewById(BUTTONS[0]);
        // Finds the first button that is not red and still has its background, so the drop is
        // wrong for the red basket.
        for (int i = 1; "red".equals(wrong.getTag()) || resId(wrong) == 0; i++) {
            wrong = game.findViewById(BUTTONS[i]);
        }
        TestSupport.drag(wrong, game.findViewById(R.id.rlredBucket)); // in the pause: ends no page
        TestSupport.idle(1500);
        // After the pause, page 1's question shows and the counters start again from "0".
        assertEquals("Drag 5 red buttons, 2 blue buttons and 3 green buttons in the basket.", text(game, R.id.ques));
        assertEquals("0", text(game, R.id.redTxt));
    }

    @Test
    public void wrongDropsCountNothing() {
        Blocks_Num blocks = Robolectric.buildActivity(Blocks_Num.class).setup().get();
        View block = blocks.findViewById(BLOCKS[0]);
        TextView other = blocks.findViewById(BOXES[1]);
        String label = other.getText().toString();
        int picture = resId(block);
        TestSupport.drag(block, other);
        // A block dropped on the wrong box leaves the box's label and shape as they were. The
        // block keeps its picture and stays visible.
        assertEquals(label, other.getText().toString());
        assertEquals(R.drawable.shape, resId(other));
        assertEquals(picture, resId(block));
        assertEquals(View.VISIBLE, block.getVisibility());

        DiceNumbers dice = Robolectric.buildActivity(DiceNumbers.class).setup().get();
        // Option 0 belongs to circle 0, as the dice test checks, so circle 1 rejects it and both
        // circle and slot stay unchanged.
        TestSupport.drag(dice.findViewById(OPTIONS[0]), dice.findViewById(CIRCLES[1]));
        assertEquals("Wrong Answer", popup());
        assertEquals(R.drawable.normal_circle, resId(dice.findViewById(CIRCLES[1])));
        assertEquals(R.drawable.shape, resId(dice.findViewById(IN_CIRCLES[1])));

        Button_Sort sort = Robolectric.buildActivity(Button_Sort.class).setup().get();
        List<View> red = new ArrayList<>();
        View blue = null;
        // Collects the red buttons in order and keeps the last blue one found.
        for (int id : BUTTONS) {
            View button = sort.findViewById(id);
            if ("red".equals(button.getTag())) {
                red.add(button);
            } else if ("blue".equals(button.getTag())) {
                blue = button;
            }
        }
        TestSupport.drag(blue, sort.findViewById(R.id.rlredBucket));
        assertEquals("0", text(sort, R.id.redTxt));
        // A rejected button keeps its background.
        assertNotEquals(0, resId(blue));
        TestSupport.drag(red.get(0), sort.findViewById(R.id.rlredBucket));
        assertEquals("1", text(sort, R.id.redTxt));
        // Page 0 wants one red button: a second one stays where it is.
        TestSupport.drag(red.get(1), sort.findViewById(R.id.rlredBucket));
        assertEquals("1", text(sort, R.id.redTxt));
        assertNotEquals(0, resId(red.get(1)));
        // A counted button can no longer be picked up: the finger on it starts no drag, which would hide it.
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so any change in visibility would have to come from starting a
        // drag.
        red.get(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, red.get(0).getVisibility());
    }
}
