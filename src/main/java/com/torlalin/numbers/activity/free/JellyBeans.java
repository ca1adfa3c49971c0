/*
 * Runs a drag-and-drop counting game in which every option image matching the round's target
 * drawable must be dragged into the answer boxes. addDataToList sets up each round from
 * Arrays.jellyBeans[arrId]. onTouch starts a drag and records the option's tag, and onDrag
 * compares that tag with the box's tag to accept or reject the drop. When the accepted count
 * reaches totalJelly, onDrag advances arrId and calls addDataToList again after a delay. The
 * jellyR runnable keeps the options pulsing, and the lifecycle methods stop and restart that loop.
 */
package com.torlalin.numbers.activity.free;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.Numbers;

import java.util.ArrayList;
import java.util.Random;

public class JellyBeans extends BaseClass implements View.OnClickListener, View.OnTouchListener, View.OnDragListener {
    RelativeLayout container;
    Handler jhandler;
    Button forward, home, reset, play;
    TextView quesText, countTxt;
    LinearLayout jellyCount2;
    ImageView draggedView;
    Random rsound, rwrongsound;
    int imgId, stickerShowCoun, isound, iwrongsound, rlId, count;
    ImageView iv;
    /**
     * The four id arrays run in parallel: index i picks the option container, option image, answer
     * container and answer image that addDataToList joins into one Numbers entry, so all four need
     * the same length.
     */
    int rlJellyOpt[] = new int[]{R.id.rljellyopt1, R.id.rljellyopt2, R.id.rljellyopt3, R.id.rljellyopt4, R.id.rljellyopt5,
            R.id.rljellyopt6, R.id.rljellyopt7, R.id.rljellyopt8, R.id.rljellyopt9, R.id.rljellyopt10, R.id.rljellyopt11,
            R.id.rljellyopt12, R.id.rljellyopt13, R.id.rljellyopt14, R.id.rljellyopt15, R.id.rljellyopt16,
            R.id.rljellyopt17, R.id.rljellyopt18, R.id.rljellyopt19, R.id.rljellyopt20};

    int imgJellyOpt[] = new int[]{R.id.jellyopt1, R.id.jellyopt2, R.id.jellyopt3, R.id.jellyopt4, R.id.jellyopt5,
            R.id.jellyopt6, R.id.jellyopt7, R.id.jellyopt8, R.id.jellyopt9, R.id.jellyopt10, R.id.jellyopt11,
            R.id.jellyopt12, R.id.jellyopt13, R.id.jellyopt14, R.id.jellyopt15, R.id.jellyopt16,
            R.id.jellyopt17, R.id.jellyopt18, R.id.jellyopt19, R.id.jellyopt20};

    int rljellyCount[] = new int[]{R.id.rljelly1, R.id.rljelly2, R.id.rljelly3, R.id.rljelly4, R.id.rljelly5,
            R.id.rljelly6, R.id.rljelly7, R.id.rljelly8, R.id.rljelly9, R.id.rljelly10, R.id.rljelly11,
            R.id.rljelly12, R.id.rljelly13, R.id.rljelly14, R.id.rljelly15,
            R.id.rljelly16, R.id.rljelly17, R.id.rljelly18, R.id.rljelly19, R.id.rljelly20};

    int jellyCount[] = new int[]{R.id.jelly1, R.id.jelly2, R.id.jelly3, R.id.jelly4, R.id.jelly5, R.id.jelly6, R.id.jelly7,
            R.id.jelly8, R.id.jelly9, R.id.jelly10, R.id.jelly11, R.id.jelly12, R.id.jelly13, R.id.jelly14, R.id.jelly15,
            R.id.jelly16, R.id.jelly17, R.id.jelly18, R.id.jelly19, R.id.jelly20};

    /**
     * ArrJelly holds the current round's drawable ids; its entry 0 is the target (matchID), and
     * only indexes 0 to 19 are read, through the shuffled order.
     */
    int ArrJelly[] = null, matchID;
    ArrayList<Numbers> arrJelly;
    /**
     * A permutation of 0 to 19; it is a field that is never cleared, so every round reuses the
     * order built on the first call.
     */
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    String clas = "Jelly Beans";
    int arrId = 0, totalJelly = 0;
    /**
     * Set in onTouch to the dragged option's tag and read on ACTION_DROP; it must parse as an int
     * there.
     */
    String tagValue = "";
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jelly_beans);
        currentActivityContext = this;
        context = this;

        quesText = findViewById(R.id.ques);
        countTxt = findViewById(R.id.star);
        countTxt.setGravity(Gravity.CENTER);
        countTxt.setTextColor(Color.RED);
        countTxt.setText("0");
        jellyCount2 = findViewById(R.id.jellyCount2);

        home = findViewById(R.id.home);
        forward = findViewById(R.id.forward);
        reset = findViewById(R.id.reset);
        play = findViewById(R.id.play);

        home.setOnClickListener(this);
        forward.setOnClickListener(this);
        reset.setOnClickListener(this);
        play.setOnClickListener(this);

        jhandler = new Handler();

        // Without extras arrId stays 0, so play starts at the first round.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            arrId = extras.getInt("index");
        }
        addDataToList();
    }

    /**
     * Builds one round; it is called from onCreate and again after each finished round, and it
     * relies on onDrag having reset totalJelly to 0, because it only adds to it.
     */
    public void addDataToList() {
        if (!Globals.isMute) {
            playSound(1016);
        }
        Globals.updateAlphaArray(this, arrId, "numbersArrayJellyBean");

        // Random order of the option slots, filled only once
        Random random = new Random();
        // Draws random indexes and keeps only new ones until all 20 are present; once the list is
        // full, later calls skip the loop.
        while (numbers.size() < imgJellyOpt.length) {
            int index = random.nextInt(imgJellyOpt.length);
            if (!numbers.contains(index)) {
                numbers.add(index);
            }
        }
        // The second row of boxes is shown only for round indexes 10 and up.
        if (arrId > 9) {
            jellyCount2.setVisibility(View.VISIBLE);
        } else {
            jellyCount2.setVisibility(View.GONE);
        }
        ArrJelly = Arrays.jellyBeans[arrId];
        matchID = ArrJelly[0];
        quesText.setText(Arrays.jellQues[arrId]);
        arrJelly = new ArrayList<Numbers>();
        for (int i = 0; i < imgJellyOpt.length; i++) {
            Numbers jelly = new Numbers();
            jelly.rl_opt = findViewById(rlJellyOpt[i]);
            jelly.iv_Opt = findViewById(imgJellyOpt[i]);
            jelly.iv_Opt.setOnTouchListener(JellyBeans.this);
            jelly.iv_Opt.setBackgroundResource(ArrJelly[numbers.get(i)]);
            // Because the permutation always contains index 0, at least one option shows matchID,
            // so totalJelly is at least 1; if the target also appears at two other indexes it
            // becomes 3.
            if (ArrJelly[numbers.get(i)] == matchID) {
                totalJelly = totalJelly + 1;
            }
            // The tag is the drawable id itself, so onDrag compares images by resource id.
            jelly.iv_Opt.setTag(ArrJelly[numbers.get(i)]);

            jelly.rl_ans = findViewById(rljellyCount[i]);
            jelly.rl_ans.setOnDragListener(JellyBeans.this);
            // Every box carries matchID as its tag, so any matching option can go into any box.
            jelly.rl_ans.setTag(matchID);

            jelly.iv_ans = findViewById(jellyCount[i]);
            // Resets every box image, which clears images copied in by accepted drops of the
            // previous round.
            jelly.iv_ans.setBackgroundResource(R.drawable.box);
            arrJelly.add(jelly);
        }
        // Removing pending posts first keeps a single pulse loop running, even though onResume
        // also restarts it.
        jhandler.removeCallbacks(jellyR);
        jellyR.run();

        // Runs on every round, so both ads are requested again each time a round begins.
        createAd();
        createFullAdd();
    }

    /**
     * Loads a font from the app's assets and returns null after logging if loading throws.
     */
    public static Typeface get(Context c, String assetPath) {
        try {
            return Typeface.createFromAsset(c.getAssets(), assetPath);
        } catch (Exception e) {
            Log.e("", "Could not get typeface '" + assetPath + "' because " + e.getMessage());
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.jelly_beans, menu);
        return true;
    }

    /**
     * Shows the interstitial if one is loaded, otherwise finishes at once; the callback attached
     * after show() finishes with a slide transition when the ad is dismissed or fails to show, and
     * clears the reference in each case.
     */
    @Override
    public void onBackPressed() {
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

    /**
     * The play button replays the sound that addDataToList plays at the start of each round.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                onBackPressed();
                break;
            case R.id.reset:
                intentCallForward(JellyBeans.this, JellyBeans.class);
                break;
            case R.id.forward:
                intentCallNextActivity(this, Button_Sort.class);
                // Resets the shared question counter before moving to the next activity.
                Option_Menu.quesCount = 0;
                break;
            case R.id.play:
                if (!Globals.isMute) {
                    playSound(1016);
                }
                break;
        }
    }

    /**
     * Returns true for every event, which keeps each box receiving the events of the current drag;
     * one drop is judged by the tag match, and the same drop may finish the round.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        Integer.parseInt(v.getTag().toString());

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // The local state is the option view that onTouch passed to startDrag.
                View view = (View) event.getLocalState();
                if (Integer.parseInt(tagValue) == Integer.parseInt(v.getTag().toString())) {

                    ViewGroup owner = (ViewGroup) view.getParent();
                    container = (RelativeLayout) v;
                    // The drop copies the option's background onto the box's first child and
                    // leaves the option slot blank.
                    ImageView childView = (ImageView) container.getChildAt(0);
                    childView.setBackground(view.getBackground());
                    childView.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(0);
                    view.setVisibility(View.VISIBLE);
                    // Detaching both listeners stops the emptied option from being dragged again
                    // and the filled box from taking another drop.
                    view.setOnTouchListener(null);
                    v.setOnDragListener(null);
                    stopZoom(container);
                    count++;
                    countTxt.setText("" + count);
                    if (!Globals.isMute) {
                        rsound = new Random();
                        // nextInt(7) + 70 picks a sound id from 70 to 76; the wrong-drop branch
                        // below uses nextInt(6) + 60, giving 60 to 65.
                        isound = rsound.nextInt(7) + 70;
                        playSound(isound);
                    }

                } else {
                    if (!Globals.isMute) {
                        rwrongsound = new Random();
                        iwrongsound = rwrongsound.nextInt(6) + 60;
                        playSound(iwrongsound);
                    }

                }
                // This check runs after every drop, wrong ones included. The round ends only once
                // every option whose drawable equals matchID has been placed; in the pause before
                // the next round totalJelly is 0, so a drop then ends nothing.
                if (totalJelly > 0 && count == totalJelly) {

                    if (!Globals.isMute) {
                        playSound(150);
                    }
                    // Both counters must be zero before addDataToList runs, because it adds each
                    // match on top of totalJelly.
                    count = 0;
                    totalJelly = 0;
                    stickerShowCoun = stickerShowCoun + 1;

                    // With N rounds in Arrays.jellyBeans, finishing index N - 1 wraps back to 0.
                    if (arrId < Arrays.jellyBeans.length - 1) {
                        arrId++;
                    } else {
                        arrId = 0;
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        // The sticker screen appears after every third finished round, when
                        // stickerShowCoun is 3, 6, 9 and so on.
                        if (stickerShowCoun > 0 && stickerShowCoun % 3 == 0) {
                            showStickersScreen(context);
                        }
                        countTxt.setText("0");
                        addDataToList();
                    }, 1500);
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // A rejected drop or a drop outside any box leaves the option visible again; after
                // an accepted drop it shows as an empty slot.
                draggedView.setVisibility(View.VISIBLE);
                View droppedView = (View) event.getLocalState();
                droppedView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A press starts a system drag with the option itself as local state, then hides the original
     * so only the drag shadow is seen moving.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            ClipData data = ClipData.newPlainText("", "");

            v.startDrag(data, shadowBuilder, v, 0);
            tagValue = v.getTag().toString();

            imgId = v.getId();
            draggedView = (ImageView) v;
            Log.i("", "imgId: " + imgId);
            v.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Reposts itself every 2500 ms, the same length as the 1500 ms shrink plus the 1000 ms grow in
     * zoomJellies.
     */
    Runnable jellyR = new Runnable() {

        @Override
        public void run() {
            zoomJellies();
            jhandler.postDelayed(jellyR, 2500);
        }
    };
    /**
     * Scale bounds shared by the shrink and the grow half of each pulse.
     */
    float from = 1f, to = 0.75f;

    /**
     * Shrinks every option container from scale 1 to 0.75 over 1500 ms, and when that set ends its
     * listener scales them back to 1 over 1000 ms.
     */
    public void zoomJellies() {
        AnimatorSet jelly = new AnimatorSet();
        for (int i = 0; i < arrJelly.size(); i++) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(arrJelly.get(i).rl_opt, "scaleX", from, to);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(arrJelly.get(i).rl_opt, "scaleY", from, to);
            jelly.playTogether(scaleX, scaleY);
        }
        jelly.setDuration(1500).start();
        jelly.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AnimatorSet jelly = new AnimatorSet();
                for (int i = 0; i < arrJelly.size(); i++) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(arrJelly.get(i).rl_opt, "scaleX", to, from);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(arrJelly.get(i).rl_opt, "scaleY", to, from);
                    jelly.playTogether(scaleX, scaleY);
                }
                jelly.setDuration(1000).start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

        });
    }

    /**
     * Animates the given layout from whatever scale it has now back to 1 over 1500 ms.
     */
    public void stopZoom(RelativeLayout rl) {
        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rl, "scaleX", rl.getScaleX(), 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rl, "scaleY", rl.getScaleY(), 1f);

        anim.playTogether(scaleX, scaleY);

        anim.setDuration(1500).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jhandler.removeCallbacks(jellyR);
        jellyR.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the loop here keeps the pulse from running while the activity is hidden;
        // onResume starts it again.
        jhandler.removeCallbacks(jellyR);
    }

    @Override
    public void onStop() {
        super.onStop();
        jhandler.removeCallbacks(jellyR);
        // Besides stopping the loop, this clears the animators the animation library is still
        // running.
        ObjectAnimator.clearAllAnimations();
    }

}
