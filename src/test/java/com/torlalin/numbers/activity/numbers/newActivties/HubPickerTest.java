/*
 * Robolectric tests that click buttons on the activities hub and read the intent each click
 * started, then build each number picker from the intent the hub produced. The constant arrays run
 * in parallel by game: GAMES[g] is the hub button, INDEX[g] the "index" extra it sends, ARRAY[g]
 * the "arrayName" extra, and LEVELS[g] the screen a picked number opens. For the first game,
 * QUIZ[p] takes the place of LEVELS. The second test also writes a list through Globals and checks
 * that the picker reads it back instead of building a new one.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.numbers.activity.free.*;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.SelectLetterObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The activities hub opens each game; the number picker offers levels that open. */
@RunWith(RobolectricTestRunner.class)
public class HubPickerTest {

    private static final int[] GAMES = {R.id.ibCorrectCount, R.id.ibBlowBaloons, R.id.ibCatchEgg, R.id.ibDropPearl,
            R.id.ibJellBeans};
    /**
     * The picker test derives two things from these values: how many numbers are offered, and
     * whether labels start at 0 (index 2 only) or at 1.
     */
    private static final int[] INDEX = {0, 2, 5, 6, 7};
    private static final Class<?>[] LEVELS = {Activity_1.class, Blow_Baloon.class, CatchEgg2.class,
            PearlActivity.class, JellyBeans.class};
    /**
     * These seven screens match the seven numbers offered for index 0, so number p opens QUIZ[p].
     */
    private static final Class<?>[] QUIZ = {Activity_1.class, Activity_2.class, Activity_3.class, Activity_4.class,
            Activity_5.class, Activity_6.class, Activity_7.class};
    private static final String[] ARRAY = {"numbersArrayCountCorrectNum", "numbersArrayBlowBaloon",
            "numbersArrayCatchEgg", "numbersArrayDropPearls", "numbersArrayJellyBean"};

    @Test
    public void hubButtonsOpenTheirScreens() {
        TestSupport.acceptSounds();
        SelectActivityToPlay hub = Robolectric.buildActivity(SelectActivityToPlay.class).setup().get();
        Object[][] screens = {{R.id.play, HomeActivity.class}, {R.id.btnStickers, StickersActivity.class},
                {R.id.ibBlocks, Blocks_Num.class}, {R.id.ibDiceDot, DiceNumbers.class},
                {R.id.ibCollectBtn, Button_Sort.class}, {R.id.ibAbacus, Abacus2.class},
                {R.id.ibPasteNumber, PasteInOrderActivity.class}, {R.id.ibCaterpillar, CaterpillarActivity.class},
                {R.id.ibDrawAlpha, SortInJarActivity.class}, {R.id.ibSamePattern, MakeSamePatternActivity.class}};
        // tap returns the intent started by the click, so comparing class names checks that each
        // of these buttons opens its screen directly, with no picker in between.
        for (Object[] screen : screens)
            assertEquals(((Class<?>) screen[1]).getName(), tap(hub, (Integer) screen[0]).getComponent().getClassName());
        // Each game button opens SelectNumber instead, carrying the game's index and the name of
        // its kept list.
        for (int g = 0; g < GAMES.length; g++) {
            Intent picker = tap(hub, GAMES[g]);
            assertEquals(SelectNumber.class.getName(), picker.getComponent().getClassName());
            assertEquals(INDEX[g], picker.getIntExtra("index", -1));
            assertEquals(ARRAY[g], picker.getStringExtra("arrayName"));
        }
        // homeback is checked on a newly built hub, which must be finishing after the click.
        SelectActivityToPlay hub2 = Robolectric.buildActivity(SelectActivityToPlay.class).setup().get();
        hub2.findViewById(R.id.homeback).performClick();
        assertTrue(hub2.isFinishing());
    }

    @Test
    public void pickerOffersNumbersThatOpenTheirLevels() {
        TestSupport.acceptSounds();
        SelectActivityToPlay hub = Robolectric.buildActivity(SelectActivityToPlay.class).setup().get();
        for (int g = 0; g < GAMES.length; g++) {
            ActivityController<SelectNumber> visit = Robolectric.buildActivity(SelectNumber.class, tap(hub, GAMES[g]))
                    .setup();
            SelectNumber picker = visit.get();
            // The kept list holds 22 entries for every game, even where fewer numbers are shown.
            assertEquals("made once and kept", 22, Globals.getAlphaArray(picker, ARRAY[g]).size());
            RecyclerView grid = picker.findViewById(R.id.recyclerNum);
            // Index 0 offers 7, indexes 5 and 7 offer 20, and the rest offer 21. For example,
            // CatchEgg (index 5) shows 20 cells.
            int offered = INDEX[g] == 0 ? 7 : INDEX[g] == 5 || INDEX[g] == 7 ? 20 : 21;
            assertEquals(offered, grid.getChildCount());
            for (int p = 0; p < offered; p++) {
                TextView number = grid.getChildAt(p).findViewById(R.id.tvNum);
                // Only index 2 labels from 0. Cell 3 reads "3" for balloons and "4" for every
                // other game.
                int label = INDEX[g] == 2 ? p : p + 1;
                assertEquals(String.valueOf(label), number.getText().toString());
                number.performClick();
                Intent level = shadowOf(picker).getNextStartedActivity();
                Class<?> game = g == 0 ? QUIZ[p] : LEVELS[g];
                assertEquals(game.getName(), level.getComponent().getClassName());
                // The level extra is the cell position, except for index 6 (pearls), which sends
                // position plus one: pearl cell 0 sends 1.
                assertEquals(INDEX[g] == 6 ? p + 1 : p, level.getIntExtra("index", -1));
                @SuppressWarnings("unchecked")
                ActivityController<? extends Activity> opened =
                        Robolectric.buildActivity((Class<? extends Activity>) game, level).setup();
                TestSupport.idle(1000);
                opened.pause().stop().destroy();
            }
            visit.pause().stop().destroy();
        }

        // the next visit reads the kept list back instead of making it again
        ArrayList<SelectLetterObj> kept = new ArrayList<>();
        // A one-entry list is stored under the balloon array name before that picker opens again.
        kept.add(new SelectLetterObj(0, false));
        Globals.setAlphaArray(hub, kept, ARRAY[1]);
        SelectNumber again = Robolectric.buildActivity(SelectNumber.class, tap(hub, GAMES[1])).setup().get();
        // The size stays 1, so the kept list was read and not remade. 21 cells still show, so the
        // number of cells does not follow the list's length.
        assertEquals(1, Globals.getAlphaArray(again, ARRAY[1]).size());
        assertEquals(21, ((RecyclerView) again.findViewById(R.id.recyclerNum)).getChildCount());
    }

    /**
     * Clicks the view and returns the next intent the activity started, or null if the click
     * started none.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
