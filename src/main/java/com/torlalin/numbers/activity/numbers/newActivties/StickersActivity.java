/*
 * Shows a sticker board with two grids: stickers that are available and stickers already
 * collected. Both lists are kept in preferences under "allStickersNumbers" and
 * "collectedStickersNumbers". When no available list is stored yet, the 23 drawable ids in
 * arrStickers are saved as the default. AllStickersAdapter reports an item view through
 * onItemClick, which stores it in myDargView. A drop onto rlDrop then appends that view's tag to
 * the collected list and saves the list. This allows one sticker for each activity instance, and
 * none when the screen is opened with SHOW_STICKERS set to true.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.help.Globals;

import java.util.ArrayList;

public class StickersActivity extends BaseClass implements View.OnClickListener, AllStickersAdapter.ItemListener {

    Context context;
    RelativeLayout rlDrop;
    RecyclerView recyclerViewAllStickers, recyclerCollectedStickers;

    CollectedStickersAdapter collectedStickersAdapter;
    AllStickersAdapter allStickersAdapter;

    Button home;
    String allStickers, collectedStickers;
    /**
     * Last view reported by onItemClick; a drop parses its tag as the sticker value, and the end
     * of a drag makes it visible, so it must be set before any drag reaches rlDrop.
     */
    View myDargView;

    ArrayList<Integer> arrCollectedStickers = new ArrayList<>();
    ArrayList<Integer> arrAvailableStickers = new ArrayList<>();
    /**
     * The 23 sticker drawables that form the default available list.
     */
    int[] arrStickers = {R.drawable.sticker_1, R.drawable.sticker_2,
            R.drawable.sticker_3, R.drawable.sticker_4,
            R.drawable.sticker_5, R.drawable.sticker_6,
            R.drawable.sticker_7, R.drawable.sticker_8,
            R.drawable.sticker_9, R.drawable.sticker_10,
            R.drawable.sticker_11, R.drawable.sticker_12,
            R.drawable.sticker_13, R.drawable.sticker_14,
            R.drawable.sticker_15, R.drawable.sticker_16,
            R.drawable.sticker_17, R.drawable.sticker_18,
            R.drawable.sticker_19, R.drawable.sticker_20,
            R.drawable.sticker_21, R.drawable.sticker_22,
            R.drawable.sticker_23};

    /**
     * Becomes 1 after the first collected sticker and is never reset while this instance lives.
     */
    int myStickerCount = 0;
    boolean showOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        context = this;

        // Without extras, showOnly stays false and collecting is allowed.
        if (getIntent().getExtras() != null)
            showOnly = getIntent().getBooleanExtra(Globals.SHOW_STICKERS, false);

        rlDrop = findViewById(R.id.rlDrop);
        recyclerViewAllStickers = findViewById(R.id.recyclerViewAllStickers);
        recyclerCollectedStickers = findViewById(R.id.recyclerCollectedStickers);
        rlDrop.setOnDragListener(onDragListener);
        home = findViewById(androidx.appcompat.R.id.home);
        home.setOnClickListener(this);

        // The raw strings are read only to test whether each list was ever stored.
        allStickers = Globals.readPreferences(context, "allStickersNumbers", null);
        collectedStickers = Globals.readPreferences(context, "collectedStickersNumbers", null);

        ArrayList<Integer> stickers = Globals.getArray(context, "allStickersNumbers");
        arrAvailableStickers = stickers;
        // When nothing is stored, the 23 default ids are added and saved, so later visits take the
        // else branch and reload the saved list.
        if (allStickers == null || stickers == null) {
            for (int i = 0; i < arrStickers.length; i++)
                arrAvailableStickers.add(arrStickers[i]);
            Globals.setArray(context, arrAvailableStickers, "allStickersNumbers");
        } else {
            arrAvailableStickers = Globals.getArray(context, "allStickersNumbers");
        }

        // With nothing saved, arrCollectedStickers stays the empty list created with the field.
        if (collectedStickers != null) {
            arrCollectedStickers = Globals.getArray(context, "collectedStickersNumbers");
        }
        collectedStickersAdapter = new CollectedStickersAdapter(context, arrCollectedStickers);
        recyclerCollectedStickers.setAdapter(collectedStickersAdapter);
        // getDimension returns pixels as a float, and the int cast drops the fraction before the
        // value goes to the grid manager.
        recyclerCollectedStickers.setLayoutManager(new AutoFitGridLayoutManager(this, (int) getResources().getDimension(com.intuit.sdp.R.dimen._40sdp)));

        Log.i("", "item size: " + arrAvailableStickers.size());
        allStickersAdapter = new AllStickersAdapter(context, arrAvailableStickers, this);
        recyclerViewAllStickers.setLayoutManager(new AutoFitGridLayoutManager(this, (int) getResources().getDimension(com.intuit.sdp.R.dimen._40sdp)));
        recyclerViewAllStickers.setAdapter(allStickersAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == androidx.appcompat.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    View.OnDragListener onDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DROP:
                    if (!showOnly) {
                        // only one sticker may be collected per visit
                        if (myStickerCount == 0) {
                            arrCollectedStickers.add(Integer.parseInt(myDargView.getTag().toString()));
                            collectedStickersAdapter.notifyDataSetChanged();
                            // Saves the whole collected list after each addition, so it survives
                            // to the next visit.
                            Globals.setArray(context, arrCollectedStickers, "collectedStickersNumbers");
                            myStickerCount = 1;
                        } else {
                            Toast.makeText(context, "Play more activities to collect more stickers.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Play activities to collect stickers.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    // Runs after every drag, whether it ended on rlDrop or not, and shows the
                    // reported view again.
                    myDargView.setVisibility(View.VISIBLE);
            }
            return true;
        }
    };


    @Override
    public void onItemClick(Integer stickerNumber, View myDragView) {
        Log.i("", "item tag:" + Integer.parseInt(myDragView.getTag().toString()));
        myDargView = myDragView;
    }

    @Override
    public void onBackPressed() {
        // Closes without calling the superclass and turns off the exit transition, matching the
        // home button.
        finish();
        overridePendingTransition(0, 0);
    }
}
