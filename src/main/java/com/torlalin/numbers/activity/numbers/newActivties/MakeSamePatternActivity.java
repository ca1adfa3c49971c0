/*
 * Runs a matching round with eight slots. Each slot shows a number and has an empty target, and
 * eight draggable tiles must each be dropped on the target holding their value. setData draws
 * eight distinct numbers from 0 to 20, tags each target with its number and gives the tiles the
 * same numbers in a separately shuffled order. onTouch starts a drag and hides the tile, while
 * onDrag compares tags on drop, fills the target and counts correct drops in dragCount. After the
 * eighth correct drop the round count rises and setData rebuilds the board 1.5 seconds later, and
 * every third round first opens StickersActivity.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.help.Globals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MakeSamePatternActivity extends BaseClass implements View.OnTouchListener,View.OnDragListener {

    private Context context;
    Button reset,play,homeback;
    private TextView hiddenOption;
    /**
     * arrTv and arrTvMissing are parallel by index: arrTv[i] shows a slot's number and
     * arrTvMissing[i] is its drop target. arrTvOpt holds the eight tiles, whose order is shuffled
     * separately from the slots.
     */
    int[] arrTvOpt = {R.id.tvOpt1,R.id.tvOpt2,R.id.tvOpt3,R.id.tvOpt4,R.id.tvOpt5,R.id.tvOpt6,R.id.tvOpt7,R.id.tvOpt8};
    int[] arrTvMissing = {R.id.tvMissing1,R.id.tvMissing2,R.id.tvMissing3,R.id.tvMissing4,R.id.tvMissing5,R.id.tvMissing6,R.id.tvMissing7,R.id.tvMissing8};
    int[] arrTv = {R.id.tv1,R.id.tv2,R.id.tv3,R.id.tv4,R.id.tv5,R.id.tv6,R.id.tv7,R.id.tv8};


    /**
     * Rounds completed; incremented before each rebuild and checked in setData for the sticker
     * screen.
     */
    int pageCount = 0;
    /**
     * Correct drops so far in this round, from 0 to 7; onDrag resets it on the eighth.
     */
    int dragCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_same_pattern);
        context = this;
        // setData must follow setContentView because it looks up views by id.
        setData();
        homeback = findViewById(R.id.homeback);
        homeback.setOnClickListener(view -> {
            onBackPressed();
        });

        reset = findViewById(R.id.reset);
        play = findViewById(R.id.play);
        play.setOnClickListener(view -> {
            if(!Globals.isMute)
                playSound(1013);
        });
        reset.setOnClickListener(view -> {
            intentCallForwardFinish(context,MakeSamePatternActivity.class);
        });

        if(!Globals.isMute)
            playSound(1013);

        createAd();
        createFullAdd();
    }

    void setData() {

        // Skips round 0, so StickersActivity opens before rounds 3, 6, 9 and so on.
        if(pageCount > 0 && pageCount%3==0){
            intentCallForward(context, StickersActivity.class);
        }
        Random random = new Random();
        List<Integer> datalist = new ArrayList<>();
        final int required = 21;

        // distinct numbers 0..20 in random order
        for (int i = 0; i < required; i++) {
            int result = random.nextInt(required);

            // next check if it is already generated
            while (datalist.contains(result)) {
                result = random.nextInt(required);
            }
            datalist.add(result);
        }
        Collections.shuffle(datalist);


        ArrayList<String> tempData = new ArrayList<>();

        tempData.clear();

        // Slot i shows and is tagged with datalist.get(i). In onDrag, this Integer tag matches a
        // tile's String tag through toString, so 5 matches "5".
        for(int i=0;i<arrTvMissing.length;i++) {
            tempData.add(String.valueOf(datalist.get(i)));
            TextView tvMissing = this.findViewById(arrTvMissing[i]);
            tvMissing.setTag(datalist.get(i));
            // Clears a target filled in the previous round and enables drops on it again.
            tvMissing.setText("");
            tvMissing.setOnDragListener(this);
            TextView tv = this.findViewById(arrTv[i]);
            tv.setText(String.valueOf(datalist.get(i)));

        }

        // Shuffling the string copy separates tile order from slot order, so a tile's position
        // need not match its slot's.
        Collections.shuffle(tempData);
        Collections.shuffle(tempData);

        Log.i("","data size : "+tempData.size());

        for(int i = 0;i<tempData.size();i++){

            Log.i("","data num: "+tempData.get(i));
            TextView tvOpt = this.findViewById(arrTvOpt[i]);
            // Resets text, touch listener and visibility on every tile, undoing the emptying and
            // locking that correct drops did last round.
            tvOpt.setTag(tempData.get(i));
            tvOpt.setText(tempData.get(i));
            tvOpt.setOnTouchListener(this);
            tvOpt.setVisibility(View.VISIBLE);


        }



    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        View draggedItem = (View) dragEvent.getLocalState();
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:


                // Tags are compared as strings, so the target's Integer and the tile's String
                // match when their numbers agree.
                if(draggedItem.getTag()!=null  && view.getTag()!=null &&  draggedItem.getTag().toString().equalsIgnoreCase(view.getTag().toString()))
                {

                    // Moving the text and removing both listeners leaves a filled target that
                    // rejects further drops and an empty tile that can't be dragged again.
                    TextView tvDrag = (TextView) draggedItem;
                    TextView tvDrop = (TextView) view;
                    tvDrop.setText(tvDrag.getText().toString());
                    tvDrop.setOnDragListener(null);
                    tvDrag.setText("");
                    tvDrag.setOnTouchListener(null);
                    if(!Globals.isMute)
                    {
                        playSound(new Random().nextInt(7)+70);
                    }

                    // dragCount reaches 7 after seven correct drops. Because arrTv has eight
                    // entries, the eighth correct drop takes the else branch, which resets the
                    // count and schedules the next round.
                    if(dragCount<arrTv.length-1){

                        dragCount = dragCount+1;

                    }else {

                        dragCount = 0;
                        if(!Globals.isMute)
                        {

                            playSound(150);


                        }

                        // The next round's setData runs 1500 ms after the round's last correct
                        // drop.
                        new Handler().postDelayed(() -> {
                            pageCount++;
                            setData();
                        }, 1500);
                    }

                }
                else {

                    if(!Globals.isMute){

                        // Picks one of the sound ids 60 to 65 at random for a wrong drop.
                        playSound(new Random().nextInt(6)+60);

                    }

                }


                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // hiddenOption is the option from the last ACTION_DOWN, the same view as draggedItem, so
                // the hidden option reappears after any drop.
                hiddenOption.setVisibility(View.VISIBLE);
                draggedItem.setVisibility(View.VISIBLE);
                break;
        }

        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN starts a drag. The tile is passed as local state for onDrag and stays
        // hidden until ACTION_DRAG_ENDED.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, view, 0);

            hiddenOption = (TextView) view;
            view.setVisibility(View.INVISIBLE);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {


        // If an interstitial is loaded, it is shown and the callback below finishes the activity;
        // otherwise the activity finishes immediately.
        if(interstitial!=null) {
            interstitial.show(this);
        }else {
            finish();

        }

        if(interstitial!=null) {
            // A dismissal or a failure to show both clear the ad and finish; when the ad is shown,
            // the field is cleared so the ad isn't reused.
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    interstitial = null;
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    interstitial = null;
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    interstitial = null;
                }
            });
        }
    }



}
