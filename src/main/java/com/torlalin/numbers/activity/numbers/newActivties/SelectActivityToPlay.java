/*
 * A menu screen of game buttons. Each tap in onClick either opens a game directly through
 * BaseClass navigation helpers, or opens SelectNumber with a game index and a preference key. The
 * index decides, inside SelectNumberAdapter, how many tiles appear and which activity a tile
 * opens. The key names the stored lock list, and these are the same keys PromoDialogActivity2
 * rewrites on redeem. A sound plays on creation unless Globals.isMute is set.
 */
package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.torlalin.numbers.activity.free.Abacus2;
import com.torlalin.numbers.activity.free.BaseClass;
import com.torlalin.numbers.activity.free.Blocks_Num;
import com.torlalin.numbers.activity.free.Button_Sort;
import com.torlalin.numbers.activity.free.DiceNumbers;
import com.torlalin.numbers.activity.free.HomeActivity;
import com.torlalin.numbers.activity.free.R;
import com.torlalin.numbers.activity.help.Globals;

public class SelectActivityToPlay extends BaseClass implements View.OnClickListener {

    Button homeback, play;
    Button btnStickers;
    Context context;
    ImageButton ibDrawAlpha, ibBlocks, ibDiceDot, ibCatchEgg, ibBlowBaloons, ibJellBeans, ibCollectBtn,
            ibSamePattern,ibPasteNumber, ibDropPearl,ibCorrectCount, ibCaterpillar,ibAbacus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_to_play);

        // Kept as a field so the navigation helpers in onClick can receive it.
        context = this;
        homeback = findViewById(R.id.homeback);
        homeback.setOnClickListener(this);
        play = findViewById(R.id.play);
        play.setOnClickListener(this);
        btnStickers = findViewById(R.id.btnStickers);
        btnStickers.setOnClickListener(this);
        ibCorrectCount = findViewById(R.id.ibCorrectCount);
        ibCorrectCount.setOnClickListener(this);
        ibAbacus = findViewById(R.id.ibAbacus);
        ibAbacus.setOnClickListener(this);
        ibJellBeans = findViewById(R.id.ibJellBeans);
        ibJellBeans.setOnClickListener(this);
        ibCollectBtn = findViewById(R.id.ibCollectBtn);
        ibCollectBtn.setOnClickListener(this);
        ibBlocks = findViewById(R.id.ibBlocks);
        ibBlocks.setOnClickListener(this);
        ibDiceDot = findViewById(R.id.ibDiceDot);
        ibDiceDot.setOnClickListener(this);
        ibCatchEgg = findViewById(R.id.ibCatchEgg);
        ibCatchEgg.setOnClickListener(this);
        ibBlowBaloons = findViewById(R.id.ibBlowBaloons);
        ibBlowBaloons.setOnClickListener(this);
        ibSamePattern = findViewById(R.id.ibSamePattern);
        ibSamePattern.setOnClickListener(this);
        ibDrawAlpha = findViewById(R.id.ibDrawAlpha);
        ibDrawAlpha.setOnClickListener(this);
        ibPasteNumber = findViewById(R.id.ibPasteNumber);
        ibPasteNumber.setOnClickListener(this);
        ibDropPearl = findViewById(R.id.ibDropPearl);
        ibDropPearl.setOnClickListener(this);
        ibCaterpillar = findViewById(R.id.ibCaterpillar);
        ibCaterpillar.setOnClickListener(this);
        // The sound only plays when the global mute flag is off.
        if(!Globals.isMute){
            playSound(103);
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each case maps one button id to a destination. Ids that have no case are ignored.
        switch (view.getId()) {
            case R.id.homeback:
                onBackPressed();
                break;
            case R.id.play:
                intentCallForwardNoFinish(context, HomeActivity.class);
                break;
            case R.id.btnStickers:
                intentCallForwardNoFinish(context, StickersActivity.class);
                break;
            case R.id.ibDrawAlpha:
                // The sort-in-jar and same-pattern entries use different BaseClass helpers from
                // the other direct launches, so their back-stack behaviour follows those helpers.
                intentCallForward(context, SortInJarActivity.class);
                break;
            case R.id.ibBlocks:
                intentCallForwardNoFinish(context, Blocks_Num.class);
                break;
            case R.id.ibDiceDot:
                intentCallForwardNoFinish(context, DiceNumbers.class);
                break;
            case R.id.ibCatchEgg:
                // The index must match a branch in SelectNumberAdapter: 0, 2, 5, 6 and 7 each have
                // one. An index without a branch would show tiles that open nothing. The key must
                // match one that PromoDialogActivity2 writes, or a redeem will not unlock that
                // list.
                goToSelectNumber(5, "numbersArrayCatchEgg");
                break;
            case R.id.ibCorrectCount:
                goToSelectNumber(0, "numbersArrayCountCorrectNum");
                break;
            case R.id.ibBlowBaloons:
                goToSelectNumber(2, "numbersArrayBlowBaloon");
                break;
            case R.id.ibJellBeans:
                goToSelectNumber(7, "numbersArrayJellyBean");
                break;
            case R.id.ibCollectBtn:
                intentCallForwardNoFinish(context, Button_Sort.class);
                break;
            case R.id.ibAbacus:
                // Abacus is started directly rather than through a helper, with the same slide
                // animation used on back.
                intent = new Intent(this, Abacus2.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;


            case R.id.ibSamePattern:
                intentCallForwardFinish(context, MakeSamePatternActivity.class);
                break;
            case R.id.ibPasteNumber:
                intentCallForwardNoFinish(context, PasteInOrderActivity.class);
                break;
            case R.id.ibDropPearl:
                goToSelectNumber(6, "numbersArrayDropPearls");
                break;

            case R.id.ibCaterpillar:
                intentCallForwardNoFinish(context, CaterpillarActivity.class);
                break;

        }
    }

    /**
     * Finishes without calling super and applies the slide animation, so leaving this screen
     * animates the same way the Abacus launch does.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * SelectNumber.onCreate reads the extras "index" and "arrayName".
     */
    void goToSelectNumber(int num, String arrayName) {
        Intent intent = new Intent(this, SelectNumber.class);
        intent.putExtra("index", num);
        intent.putExtra("arrayName", arrayName);
        startActivity(intent);
    }
}
