/*
 * Runs a matching game in which six dice pictures sit above six drop circles and the player drags
 * each of six option images onto the circle it belongs to. setData shuffles one index order used
 * for both dice and options, tags circle i and option i with i, and starts a Runnable that pulses
 * unsolved circles every 2.5 s. onTouch starts a drag and stores the option's tag, and onDrag
 * scores the drop when that tag equals the circle's tag. A correct drop copies the option into the
 * answer slot and stops that circle's pulse. After six correct drops, a new round is built 1.5 s
 * later.
 */
package com.torlalin.numbers.activity.free;

import android.content.ClipData;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.Numbers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DiceNumbers extends BaseClass implements View.OnClickListener, View.OnTouchListener, View.OnDragListener {

    Button home, reset, play, forward;

    Random rsound, rwrongsound;
    int isound, iwrongsound;
    ArrayList<Numbers> arrNum;
    /**
     * The four id arrays are parallel, six each: index i names the dice image, drop circle, answer
     * image and bottom option of the same column.
     */
    int[] arrDice = new int[]{R.id.imgDice1, R.id.imgDice2, R.id.imgDice3, R.id.imgDice4, R.id.imgDice5,
            R.id.imgDice6};
    int[] rlAnsCirle = new int[]{R.id.rlDice1, R.id.rlDice2, R.id.rlDice3, R.id.rlDice4, R.id.rlDice5,
            R.id.rlDice6};

    int imgAns[] = new int[]{R.id.imgDiceopt1, R.id.imgDiceopt2, R.id.imgDiceopt3, R.id.imgDiceopt4,
            R.id.imgDiceopt5, R.id.imgDiceopt6};
    int[] imgBottomOpt = new int[]{R.id.imgopt1, R.id.imgopt2, R.id.imgopt3, R.id.imgopt4, R.id.imgopt5,
            R.id.imgopt6};

    ArrayList<Numbers> arrtemp;
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    Handler cHandler;
    /**
     * Holds the tag of the option being dragged, as a string, between onTouch and onDrag.
     */
    String tagValue = "";
    RelativeLayout zoomrl;
    /**
     * Scale range of the pulse: circles shrink from full size to 75% and grow back.
     */
    float from = 1f;
    float to = .75f;

    /**
     * Correct drops this round; six means the round is done.
     */
    int count;
    List<Integer> drawableIds = new ArrayList<>();
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dice_numbers);
        currentActivityContext = this;

        home = findViewById(R.id.home);
        reset = findViewById(R.id.reset);
        play = findViewById(R.id.play);

        home.setOnClickListener(this);
        reset.setOnClickListener(this);
        play.setOnClickListener(this);

        if (!Globals.isMute) {
            playSound(106);
        }

        cHandler = new Handler();

        createAd();
        setData();
        createFullAdd();
    }

    void setData() {
        // random permutation of the dice positions
        Random rd = new Random();
        // Emptied first, so every round gets a new order.
        numbers.clear();
        // Rejection sampling draws from 0 to 5 until all six distinct indices are present. The
        // same order picks both the dice picture and the option picture for column i, which is why
        // option i belongs on circle i.
        while (numbers.size() < arrDice.length) {
            int rand = rd.nextInt(arrDice.length);
            if (!numbers.contains(rand)) {
                numbers.add(rand);
            }
        }

        for (int i = 0; i < Arrays.ArrDiceBackground.length; i++) {
            drawableIds.add(Arrays.ArrDiceBackground[i]);
        }
        Collections.shuffle(drawableIds);

        arrNum = new ArrayList<Numbers>();
        for (int i = 0; i < arrDice.length; i++) {
            Numbers obj = new Numbers();
            obj.rl_ans = findViewById(rlAnsCirle[i]);
            obj.rl_ans.setOnDragListener(this);
            // Integer tags; onDrag compares them as strings with the option tag set below.
            obj.rl_ans.setTag(i);
            obj.rl_ans.setBackgroundResource(R.drawable.normal_circle);

            obj.iv_dice = findViewById(arrDice[i]);
            obj.iv_dice.setBackgroundResource(Arrays.ArrDiceBackground[numbers.get(i)]);

            obj.iv_ans = findViewById(imgAns[i]);
            obj.iv_ans.setBackgroundResource(R.drawable.shape);
            obj.iv_ans.setVisibility(View.VISIBLE);

            obj.iv_Opt = findViewById(imgBottomOpt[i]);
            obj.iv_Opt.setOnTouchListener(this);
            obj.iv_Opt.setVisibility(View.VISIBLE);
            obj.iv_Opt.setTag(i);

            obj.iv_Opt.setBackgroundResource(Arrays.ArrOption[numbers.get(i)]);
            arrNum.add(obj);
            // arrtemp refers to the same list as arrNum, and zoomCircle and stopZoom read it.
            arrtemp = arrNum;

        }
        // Clears any queued pulse before starting one, so a new round doesn't stack a second
        // repost chain.
        cHandler.removeCallbacks(cricle);
        cricle.run();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dice_numbers, menu);
        return true;
    }

    public void zoomCircle() {

        AnimatorSet animatorSet = new AnimatorSet();
        // Only circles whose isAnimate flag is set pulse; a correct drop clears it.
        for (int i = 0; i < arrtemp.size(); i++) {
            if (arrtemp.get(i).isAnimate) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(arrtemp.get(i).rl_ans, "scaleX", from, to),
                        ObjectAnimator.ofFloat(arrtemp.get(i).rl_ans, "scaleY", from, to));
            }
        }

        // Shrinking takes 1.5 s and the return in onAnimationEnd takes 1 s, together the 2.5 s
        // interval at which cricle reposts.
        animatorSet.setDuration(1500).start();
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet animatorSet = new AnimatorSet();
                for (int i = 0; i < arrtemp.size(); i++) {
                    if (arrtemp.get(i).isAnimate) {
                        animatorSet.playTogether(
                                ObjectAnimator.ofFloat(arrtemp.get(i).rl_ans, "scaleX", to, from),
                                ObjectAnimator.ofFloat(arrtemp.get(i).rl_ans, "scaleY", to, from));
                    }
                }
                animatorSet.setDuration(1000).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

        });
    }

    public void stopZoom(int i) {
        Log.i("", "Stop zoom");
        zoomrl = arrtemp.get(i).rl_ans;
        AnimatorSet animatorSetBack = new AnimatorSet();
        // Starts from the circle's current scale, so a circle caught mid-pulse returns smoothly to
        // full size.
        animatorSetBack.playTogether(
                ObjectAnimator.ofFloat(zoomrl, "scaleX", zoomrl.getScaleX(), 1.f),
                ObjectAnimator.ofFloat(zoomrl, "scaleY", zoomrl.getScaleY(), 1.f));
        animatorSetBack.setDuration(1500).start();
    }

    @Override
    public boolean onDrag(View dropView, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENDED:
                try {
                    // DRAG_ENDED reaches every circle still listening, so this can run several
                    // times per drag; each time it reshows the option hidden in onTouch. A tag
                    // that doesn't parse is caught and logged.
                    int i = Integer.parseInt(tagValue);
                    arrNum.get(i).iv_Opt.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case DragEvent.ACTION_DROP:
                View localView = (View) event.getLocalState();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) localView
                        .getLayoutParams();
                // The cast requires the dragged view's parent to be a RelativeLayout.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                localView.setLayoutParams(layoutParams);

                // For example, option tagged 3 dropped on circle tagged 3 compares "3" with "3"
                // and scores.
                if (tagValue.equals(dropView.getTag().toString())) {
                    ViewGroup localViewParent = (ViewGroup) localView.getParent();
                    RelativeLayout rl_ac = (RelativeLayout) dropView;

                    int index = Integer.parseInt(tagValue);
                    Numbers obj = arrNum.get(index);

                    // Moves the option's picture into the answer slot, then removes the circle's
                    // and the images' listeners so the column can't be scored twice.
                    obj.iv_ans.setBackground(obj.iv_Opt.getBackground());
                    obj.iv_Opt.setBackgroundResource(0);
                    arrNum.get(index).isAnimate = false;
                    stopZoom(index);
                    obj.rl_ans.setBackgroundResource(R.drawable.right_circle);
                    obj.rl_ans.setOnDragListener(null);
                    obj.iv_ans.setOnTouchListener(null);
                    obj.iv_Opt.setOnTouchListener(null);
                    count = count + 1;

                    if (!Globals.isMute) {
                        rsound = new Random();
                        isound = rsound.nextInt(7) + 70;
                        playSound(isound);
                    }
                } else {
                    // Only the sound depends on the mute setting; the wrong-answer popup shows
                    // either way.
                    if (!Globals.isMute) {
                        rwrongsound = new Random();
                        iwrongsound = rwrongsound.nextInt(6) + 60;
                        playSound(iwrongsound);
                    }
                    popUpDialog("Wrong Answer");
                }

                // With six columns, the sixth correct drop stops the pulsing, calls popUpDialog at
                // once, and 1.5 s later resets count and builds a new round.
                if (count == arrNum.size()) {
                    if (!Globals.isMute)
                        playSound(150);

                    cHandler.removeCallbacks(cricle);
                    new Handler().postDelayed(() -> {
                        // count is reset inside the delayed task, just before setData runs.
                        count = 0;
                        setData();
                    }, 1500);
                    popUpDialog("Congratulations");
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN starts a drag; the touched view is passed as local state, which onDrag
        // re-centres in its parent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, v, 0);
            tagValue = v.getTag().toString();
            v.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // With an interstitial loaded, the screen closes from the callback below once the ad is
        // dismissed or fails to show; without one, it finishes at once.
        if (interstitial != null) {
            interstitial.show(this);
        } else {
            finish();
        }
        if (interstitial != null) {
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    interstitial = null;
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    interstitial = null;
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    interstitial = null;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // home goes through onBackPressed so the interstitial can show; reset passes this class to
        // intentCallForward; play repeats the start sound unless muted.
        switch (v.getId()) {
            case R.id.home:
                onBackPressed();
                break;
            case R.id.reset:
                intentCallForward(this, DiceNumbers.class);
                break;

            case R.id.play:
                if (!Globals.isMute)
                    playSound(106);
                break;
        }
    }

    // Handler.
    Runnable cricle = new Runnable() {
        @Override
        public void run() {
            zoomCircle();
            // Reposts every 2.5 s until a removeCallbacks call clears it.
            cHandler.postDelayed(cricle, 2500);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The setData call in onCreate already started a chain, so the pending post is cleared
        // before running again, leaving only one chain.
        cHandler.removeCallbacks(cricle);
        cricle.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the repost is stopped here; running animations are cleared in onStop.
        cHandler.removeCallbacks(cricle);
    }

    @Override
    public void onStop() {
        super.onStop();
        cHandler.removeCallbacks(cricle);
        ObjectAnimator.clearAllAnimations();
    }
}
