/*
 * Shows a grid of numbered tiles for one game, using the index and preference key passed by
 * SelectActivityToPlay. Both are stored in static fields that SelectNumberAdapter reads directly,
 * so they must be set before the adapter is built. The tile list is read from preferences under
 * that key; if nothing is stored, it is generated and saved. setAdapter runs in onCreate and again
 * in onResume, so the grid is rebuilt whenever the screen returns, for example after the promo
 * dialog changes the stored lists.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.SelectLetterObj;

import java.util.ArrayList;

public class SelectNumber extends BaseClass {

    RecyclerView recyclerNum;
    SelectNumberAdapter selectNumberAdapter;
    Context context;
    Button homeback;
    private ArrayList<SelectLetterObj> arrLetterData = new ArrayList<>();
    /**
     * These are static, so they are shared by every instance and the adapter; the most recently
     * opened screen's values win.
     */
    public static int SELECTED_INDEX;
    String arrayName;

    public static String selectedArrayName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_number);
        context = this;
        recyclerNum = findViewById(R.id.recyclerNum);
        homeback = findViewById(R.id.homeback);
        homeback.setOnClickListener(view -> onBackPressed());
        Bundle bundle = getIntent().getExtras();
        // Without extras, the static fields keep the values from the previous visit.
        if (bundle != null) {
            SELECTED_INDEX = bundle.getInt("index");
            selectedArrayName = bundle.getString("arrayName");
        }
        if(!Globals.isMute){
            playSound(1014);
        }
        setAdapter();
        createAd();
    }

    void setAdapter() {

        ArrayList<SelectLetterObj> arrList = Globals.getAlphaArray(context, selectedArrayName);
        arrLetterData = arrList;

        // A null or empty stored list falls through to generating a fresh one.
        if (arrList != null && arrList.size() > 0) {
            selectNumberAdapter = new SelectNumberAdapter(context, arrLetterData);
            recyclerNum.setAdapter(selectNumberAdapter);
            // Column width comes from the _45sdp dimension, so the number of columns follows the
            // screen width.
            AutoFitGridLayoutManager layoutManager = new AutoFitGridLayoutManager(this, (int) getResources().getDimension(com.intuit.sdp.R.dimen._45sdp));
            recyclerNum.setLayoutManager(layoutManager);
        } else {

            if (arrLetterData == null) {
                arrLetterData = new ArrayList<>();
            }
            loadData();
            // The generated list is saved so later visits take the stored branch.
            Globals.setAlphaArray(context, arrLetterData, selectedArrayName);

            selectNumberAdapter = new SelectNumberAdapter(context, arrLetterData);
            recyclerNum.setAdapter(selectNumberAdapter);
            AutoFitGridLayoutManager layoutManager = new AutoFitGridLayoutManager(this, (int) getResources().getDimension(com.intuit.sdp.R.dimen._45sdp));
            recyclerNum.setLayoutManager(layoutManager);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Adds 22 entries numbered 0 to 21. Entries 0 to 3 are always unlocked; entries 4 to 21 are
     * locked unless isAlreadyRedeem is true. Entries are appended, so this expects an empty list.
     */
    void loadData() {
        for (int i = 0; i <= 21; i++) {
            if (i > 3) {
                if (Globals.readPreferences(context, "isAlreadyRedeem", false)) {
                    arrLetterData.add(new SelectLetterObj(i, false));
                } else {
                    arrLetterData.add(new SelectLetterObj(i, true));
                }
            } else {
                arrLetterData.add(new SelectLetterObj(i, false));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Passing 0, 0 leaves the screen without a transition animation.
        overridePendingTransition(0, 0);
    }
}
