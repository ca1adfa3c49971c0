/*
 * Runs a number-ordering game in which six bee tiles, each holding a distinct random value from 0
 * to 24, must be dragged into the jar from smallest to largest. setData builds each round: it
 * fills the tiles in shuffled order and keeps an ascending copy in arrSorted. onTouch starts a
 * drag and records the touched tile in hiddenBee and its value in tag. onDrag, on the jar,
 * compares that value with arrSorted at index dragCount: a match advances the index and blanks the
 * tile, and a miss plays an error sound. After the last correct drop, pageCount rises and a new
 * round starts 1.5 seconds later.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.help.Globals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SortInJarActivity extends BaseClass implements View.OnDragListener, View.OnTouchListener {

    Context context;
    RelativeLayout rlJar;
    Button homeback;
    /**
     * Counts finished rounds; it starts at 0, so the first setData call does not open the sticker
     * screen.
     */
    private int pageCount;
    /**
     * The six tile ids; their count also sets how many values are drawn for each round.
     */
    int[] arrTv = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
    private Button play;
    /**
     * Ascending copy of the round's values; arrSorted.get(dragCount) is the value the next drop
     * must match.
     */
    ArrayList<Integer> arrSorted = new ArrayList<>();
    /**
     * Index into arrSorted of the next expected value, from 0 to 5.
     */
    int dragCount = 0;
    private TextView hiddenBee;
    /**
     * Value of the tile touched most recently, parsed from its tag in onTouch and compared in
     * onDrag.
     */
    private int tag;

    private Random wrongSoundRandom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_in_jar);
        context = this;
        rlJar = findViewById(R.id.rlJar);
        rlJar.setOnDragListener(this);
        setData();

        play = findViewById(R.id.play);
        play.setOnClickListener(v -> {
            if (!Globals.isMute)
                playSound(1010);
        });

        if (!Globals.isMute)
            playSound(1010);

        homeback = findViewById(R.id.homeback);
        homeback.setOnClickListener(view -> onBackPressed());
    }

    void setData() {
        dragCount = 0;

        // every third completed page opens the sticker screen
        if (pageCount > 0 && (pageCount % 3) == 0)
            intentCallForward(context, StickersActivity.class);

        Random random = new Random();
        List<Integer> generatedValues = new ArrayList<>();
        ArrayList<Integer> beeValues = new ArrayList<>();

        // Redraws until the value is new, so after 25 passes generatedValues holds each of 0 to 24
        // exactly once.
        for (int i = 0; i < 25; i++) {
            int randomValue = random.nextInt(25);
            while (generatedValues.contains(randomValue)) {
                randomValue = random.nextInt(25);
            }
            generatedValues.add(randomValue);
        }
        Collections.shuffle(generatedValues);

        beeValues.clear();
        arrSorted.clear();

        // Keeps the first six entries of the shuffled list, which gives six distinct values.
        for (int i = 0; i < generatedValues.size(); i++) {
            beeValues.add(generatedValues.get(i));
            if (beeValues.size() == arrTv.length)
                break;
        }
        // Copied before beeValues is shuffled and then sorted below; for example, tiles 17, 3, 22,
        // 9, 0 and 14 give arrSorted 0, 3, 9, 14, 17, 22.
        arrSorted = new ArrayList<>(beeValues);
        Collections.shuffle(beeValues);
        Collections.shuffle(beeValues);

        // Restores the jar listener, which is removed after the previous round's final drop.
        rlJar.setOnDragListener(this);
        Collections.sort(arrSorted);
        for (int i = 0; i < arrTv.length; i++) {
            TextView tv = findViewById(arrTv[i]);
            tv.setText(String.valueOf(beeValues.get(i)));
            tv.setBackgroundResource(R.drawable.honeybee);
            tv.setOnTouchListener(this);
            tv.setTag(beeValues.get(i));
            tv.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"Recycle", "UseCompatLoadingForDrawables"})
    @Override
    public boolean onDrag(View view, DragEvent event) {
        TextView draggedBee = (TextView) event.getLocalState();
        // Read on every drag event, whatever its action, using the current dragCount.
        int testSmallerToBigger = arrSorted.get(dragCount);
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                if (tag == testSmallerToBigger) {
                    if (!Globals.isMute) {
                        if (!Globals.isMute) {
                            Random random = new Random();
                            // Picks one of seven sound ids, 70 through 76.
                            playSound(70 + random.nextInt(7));
                        }
                    }
                    // Only drops before the last one blank the tile and remove its touch listener,
                    // so a placed tile cannot be dragged again.
                    if (dragCount < arrSorted.size() - 1) {
                        dragCount++;
                        draggedBee.setText("");
                        draggedBee.setOnTouchListener(null);
                        draggedBee.setBackgroundResource(0);
                    } else {
                        if (!Globals.isMute)
                            playSound(150);
                        // Drops during the 1.5 second pause are ignored because the jar no longer
                        // listens.
                        rlJar.setOnDragListener(null);
                        new Handler().postDelayed(() -> {
                            dragCount = 0;
                            pageCount++;
                            setData();
                        }, 1500);
                    }
                } else {
                    if (!Globals.isMute) {
                        wrongSoundRandom = new Random();
                        playSound(60 + wrongSoundRandom.nextInt(6));
                    }
                }
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                // Shows the dragged tile again after every drag, right or wrong; placed tiles come
                // back with no text and no background.
                hiddenBee.setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
            // The tile itself is passed as local state, and onDrag reads it back as draggedBee.
            view.startDrag(dragData, myShadow, view, 0);
            hiddenBee = (TextView) view;
            // Hides the real tile while its drag shadow is on screen.
            view.setVisibility(View.INVISIBLE);
            tag = Integer.parseInt(view.getTag().toString());
            Log.i("", "tag: " + tag);
            return true;
        } else
            return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        intentCallForwardFinish(context, SelectActivityToPlay.class, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
