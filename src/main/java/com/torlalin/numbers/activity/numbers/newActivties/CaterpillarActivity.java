/*
 * Runs a counting round: five numbered tiles in a bottom row must each be dragged onto the answer
 * slot whose container holds that many images from item_iv_apple. setScreen picks five distinct
 * values from 1 to 11, fills the bottom row with draggable tiles and draws each slot's images
 * through createOpt, giving a tile and its slot the same tag. onTouch starts a drag and records
 * the tile in hiddenOption. onDrag compares tags on drop and counts correct drops in dragCount.
 * After the fifth correct drop, the setNext runnable raises currentPage and rebuilds the screen
 * one second later, and every third round first calls showStickersScreen.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CaterpillarActivity extends BaseClass implements View.OnDragListener, View.OnTouchListener {


    Context context;
    Button reset,play,homeback;
    LinearLayout llBottom,ll1,ll2,ll3,ll4,ll5;
    /**
     * Parallel to arrTvAns: index i gives the container that shows the images for slot i, and each
     * array holds five ids, one per value chosen in setScreen.
     */
    int[] arrLLOpt = {R.id.ll1,R.id.ll2,R.id.ll3,R.id.ll4,R.id.ll5};
    int[] arrTvAns = {R.id.llAns1,R.id.llAns2,R.id.llAns3,R.id.llAns4,R.id.llAns5};


    /**
     * Number of finished rounds; setNext increments it, and setScreen uses it to call
     * showStickersScreen on rounds 3, 6, 9 and so on.
     */
    int currentPage = 0;
    Handler handler;
    /**
     * Tile picked up by the last ACTION_DOWN in onTouch. onDrag copies its text into the slot on a
     * correct drop and makes it visible again when the drag ends. onTouch sets it before every
     * drag it starts.
     */
    private TextView hiddenOption;
    /**
     * Correct drops in the current round; setScreen resets it to 0, and a value of 5 means all
     * slots are filled.
     */
    private int dragCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caterpillar);
        context = this;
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
            intentCallForwardFinish(context,CaterpillarActivity.class);
        });

        if(!Globals.isMute)
            playSound(1013);

        llBottom = findViewById(R.id.llBottom);

        handler = new Handler();
        // setScreen needs llBottom and handler assigned first, since it fills llBottom and the
        // round-end path in onDrag posts through handler.
        setScreen();

        createAd();
        createFullAdd();
    }

    void setScreen(){
        dragCount = 0;
        // Skips round 0, so showStickersScreen runs before rounds 3, 6, 9, that is after every
        // three completed rounds.
        if(currentPage > 0 && currentPage%3==0){
            showStickersScreen(context);
        }
        // Removes tiles from the previous round; the answer slots are reused and reset in the loop
        // below.
        llBottom.removeAllViews();
        Random random = new Random();
        List<Integer> datalist = new ArrayList<>();

        // distinct numbers 1..11 in random order
        for (int i = 0; i < 11; i++) {
            int result = random.nextInt(11);

            // next check if it is already generated
            while (datalist.contains(result+1)) {
                result = random.nextInt(11);
            }
            datalist.add(result+1);
        }
        Collections.shuffle(datalist);

        // Taking the first five entries of that permutation yields five distinct values, so no two
        // slots ask for the same count.
        ArrayList<Integer> tempData  = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tempData.add(datalist.get(i));
        }

        Collections.shuffle(tempData);

        // Tile i in llBottom and slot i get the same value, so the tiles appear in the same
        // left-to-right order as the slots they belong to.
        for (int i = 0; i < tempData.size(); i++) {

            View view = getLayoutInflater().inflate(R.layout.item_apple_option, null);
            TextView tvOpt = view.findViewById(R.id.tv);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) getResources().getDimension(com.intuit.sdp.R.dimen._30sdp), (int) getResources().getDimension(com.intuit.sdp.R.dimen._41sdp));
            layoutParams.setMargins(10,10,10,10);
            tvOpt.setLayoutParams(layoutParams);
            tvOpt.setOnTouchListener(CaterpillarActivity.this);
            tvOpt.setText(String.valueOf(tempData.get(i)));
            // onDrag compares this tag, not the text. Tile and slot both hold the same Integer, so
            // a tile matches only its own slot.
            tvOpt.setTag(tempData.get(i));
            llBottom.addView(tvOpt);


            LinearLayout llOpt = findViewById(arrLLOpt[i]);
            TextView tvAns = findViewById(arrTvAns[i]);
            // Clearing the text and setting the drag listener again reopens slots that were filled
            // and locked in the previous round.
            tvAns.setText("");
            tvAns.setTag(tempData.get(i));
            tvAns.setOnDragListener(this);
            tvAns.setGravity(Gravity.CENTER);



            // Draws tempData.get(i) images into the slot's container for the child to count.
            createOpt(tempData.get(i),llOpt);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvOpt.getLayoutParams();
            params.setMargins(10,10,10,10);

        }






    }

    /**
     * Lays out noOfCarrots images as full rows of three stacked vertically, then adds the
     * remainder directly to llMain. For 7, div is 2 and mod is 1: two three-image rows, then one
     * loose image. For 1 or 2, div is 0, so no row is built and llMain keeps the orientation it
     * already had.
     */
    public void createOpt(int noOfCarrots,LinearLayout llMain)
    {
        // Clears images left from a previous round before adding new ones.
        llMain.removeAllViews();
        Log.i("ceateCarrots","noOfCarrots: "+noOfCarrots);
        int div = noOfCarrots/3;
        int mod = noOfCarrots%3;

        for(int j =0;j<div;j++)
        {

            LinearLayout mainLl = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,(int)getResources().getDimension(com.intuit.sdp.R.dimen._2sdp));
            mainLl.setLayoutParams(layoutParams);
            mainLl.setOrientation(LinearLayout.HORIZONTAL);
            mainLl.setGravity(Gravity.CENTER);
            mainLl.removeAllViews();
            for(int i=0;i<3;i++)
            {
                View view = getLayoutInflater().inflate(R.layout.item_iv_apple, null);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams((int)getResources().getDimension(com.intuit.sdp.R.dimen._9sdp), (int)getResources().getDimension(com.intuit.sdp.R.dimen._13sdp));
                // Row images get 2sdp margins on each side, while the leftover images added below
                // use 1sdp.
                layoutParams1.setMargins((int)getResources().getDimension(com.intuit.sdp.R.dimen._2sdp),(int)getResources().getDimension(com.intuit.sdp.R.dimen._2sdp),(int)getResources().getDimension(com.intuit.sdp.R.dimen._2sdp),(int)getResources().getDimension(com.intuit.sdp.R.dimen._2sdp));
                ImageView imageView = view.findViewById(R.id.iv);
                imageView.setLayoutParams(layoutParams1);
                mainLl.addView(imageView);
            }
            llMain.setOrientation(LinearLayout.VERTICAL);
            llMain.addView(mainLl);


        }

        for(int j =0;j<mod;j++)
        {
            View view = getLayoutInflater().inflate(R.layout.item_iv_apple, null);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams((int)getResources().getDimension(com.intuit.sdp.R.dimen._9sdp), (int)getResources().getDimension(com.intuit.sdp.R.dimen._13sdp));
            layoutParams1.setMargins((int)getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),(int)getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),(int)getResources().getDimension(com.intuit.sdp.R.dimen._1sdp),(int)getResources().getDimension(com.intuit.sdp.R.dimen._1sdp));
            ImageView imageView = view.findViewById(R.id.iv);
            imageView.setLayoutParams(layoutParams1);
            llMain.addView(imageView);
        }





    }




    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        // The local state is the tile that onTouch passed to startDrag.
        View draggedItem = (View) dragEvent.getLocalState();
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:


                // Tags are compared as strings, ignoring case, so a tile matches only the slot
                // holding its value.
                if(draggedItem.getTag()!=null  && view.getTag()!=null &&  draggedItem.getTag().toString().equalsIgnoreCase(view.getTag().toString()))
                {

                    if(!Globals.isMute)
                    {
                        // Picks one of the sound ids 70 to 76 at random.
                        playSound(new Random().nextInt(7)+70);
                    }

                    // On a match the slot shows the tile's number and stops accepting drops, and
                    // the tile is emptied and loses its touch listener, so each slot and tile is
                    // used once.
                    TextView tvDrop = (TextView) view;
                    tvDrop.setText(hiddenOption.getText());
                    tvDrop.setOnDragListener(null);
                    hiddenOption.setText("");
                   hiddenOption.setOnTouchListener(null);
                    dragCount++;

                }
                else {
                    if(!Globals.isMute)
                        playSound(60);
                }


                // Checked after every drop. Reaching 5 means every slot is filled, and setNext
                // starts the next round 1000 ms later.
                if(dragCount == 5)
                             {
                                 if(!Globals.isMute)
                                 {

                                     playSound(150);


                                 }

                                 handler.postDelayed(setNext, 1000);
                             }

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Restores the tile that onTouch hid, whether or not the drop matched; a matched
                // tile reappears empty because its text was cleared. Every view with this listener
                // receives this event, so this line may run several times per drag; it only sets
                // visibility.
                hiddenOption.setVisibility(View.VISIBLE);
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:

                break;
        }

        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_DOWN starts the drag at once, hides the tile and remembers it in hiddenOption.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {


            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Passing the view as local state lets onDrag read it back with getLocalState.
            view.startDrag(data, shadowBuilder, view, 0);
            hiddenOption = (TextView) view;
            view.setVisibility(View.INVISIBLE);
            return true;
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {


            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, view, 0);

            view.setVisibility(View.VISIBLE);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        // With an interstitial loaded, finishing waits for the callback set below; otherwise the
        // activity finishes at once.
        if(interstitial!=null) {
            interstitial.show(this);
        }else {
            finish();

        }

        if(interstitial!=null) {
            // A dismissal or a failure to show both clear the ad and finish; a shown ad only
            // clears the field, so the same ad is not shown again.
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




    /**
     * onDrag posts this after a completed round; it advances the round count and rebuilds the
     * board.
     */
    Runnable setNext = () -> {
        currentPage++;
        setScreen();

    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
