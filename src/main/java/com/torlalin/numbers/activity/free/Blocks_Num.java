/*
 * A number-matching game screen with ten draggable picture blocks and ten numbered target labels.
 * setData pairs each block with the label at the same index, and both carry that index as their
 * view tag. onTouch starts a drag and records the block's tag in tagValue. onDrag compares
 * tagValue with the tag of the label it was dropped on, moves the picture onto the label when they
 * match, and counts matches. When all ten are matched, a new round is built after a short delay,
 * and every third finished round first opens the stickers screen.
 */
package com.torlalin.numbers.activity.free;

import android.content.ClipData;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.Globals;
import com.torlalin.numbers.activity.help.Numbers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Blocks_Num extends BaseClass implements View.OnClickListener, View.OnTouchListener, View.OnDragListener {
    Button home, reset, play;
    int isound, iwrongsound;
    /**
     * Holds the ten block/label pairs for the current round, indexed by the same value used as
     * their view tags.
     */
    ArrayList<Numbers> arrBlock;
    int[] arrtxtBlock = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10};
    int[] arrRlBlocks = {R.id.rlBlockOpt1, R.id.rlBlockOpt2, R.id.rlBlockOpt3, R.id.rlBlockOpt4, R.id.rlBlockOpt5, R.id.rlBlockOpt6, R.id.rlBlockOpt7, R.id.rlBlockOpt8, R.id.rlBlockOpt9, R.id.rlBlockOpt10};

    int[] arrBlocks = {R.id.BlockOpt1, R.id.BlockOpt2, R.id.BlockOpt3, R.id.BlockOpt4, R.id.BlockOpt5, R.id.BlockOpt6, R.id.BlockOpt7, R.id.BlockOpt8, R.id.BlockOpt9, R.id.BlockOpt10};
    Random rsound, rwrongsound;
    /**
     * Holds 20 distinct values from 0 to 19. It is never cleared, so after the first round setData
     * only reshuffles it, and each round uses its first ten entries.
     */
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    /**
     * Tag of the block currently being dragged, set in onTouch and read by onDrag. Its initial
     * empty value must not reach Integer.parseInt.
     */
    String tagValue = "";
    /**
     * Number of correct drops in the current round; a round is complete when it equals
     * arrBlock.size(), which is 10.
     */
    int count;
    /**
     * Count of completed rounds; setData checks it for multiples of three.
     */
    int stickerCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocks_num);
        currentActivityContext = Blocks_Num.this;
        home = findViewById(R.id.home);
        reset = findViewById(R.id.reset);
        play = findViewById(R.id.play);
        home.setOnClickListener(this);
        reset.setOnClickListener(this);
        play.setOnClickListener(this);
        if (!Globals.isMute) {
            playSound(107);
        }
        setData();
        createAd();
    }

    /**
     * Builds a round by rebinding the same ten views. Resetting visibility, backgrounds, text and
     * listeners here restores pairs that were matched and disabled in the previous round.
     */
    void setData() {
        // For example, after the third and sixth completed rounds stickerCount is 3 or 6, so the
        // stickers screen is shown before the new round is laid out.
        if (stickerCount > 0 && (stickerCount % 3) == 0) {
            showStickersScreen(Blocks_Num.this);
        }
        count = 0;
        arrBlock = new ArrayList<Numbers>();

        Random rnd = new Random();

        while (numbers.size() < 20) {
            int next = rnd.nextInt(20);
            if (!numbers.contains(next)) {
                numbers.add(next);
            }
        }
        Collections.shuffle(numbers);
        Collections.shuffle(numbers);
        // Block i gets background BlocksBg[n] and label i shows n + 1, where n = numbers.get(i).
        // For n = 4 the label reads " 5".
        for (int i = 0; i < arrRlBlocks.length; i++) {
            Numbers wholeBlock = new Numbers();
            wholeBlock.iv_Opt = findViewById(arrBlocks[i]);
            wholeBlock.iv_Opt.setBackgroundResource(Arrays.BlocksBg[numbers.get(i)]);
            wholeBlock.iv_Opt.setOnTouchListener(this);
            // Tag i on both the block and its label is what onDrag compares to decide a correct
            // drop.
            wholeBlock.iv_Opt.setTag(i);
            wholeBlock.iv_Opt.setVisibility(View.VISIBLE);
            wholeBlock.rl_opt = findViewById(arrRlBlocks[i]);
            wholeBlock.blockTxt = findViewById(arrtxtBlock[i]);
            wholeBlock.blockTxt.setTextColor(Color.RED);
            wholeBlock.blockTxt.setText(" " + (numbers.get(i) + 1));
            wholeBlock.blockTxt.setTag(i);
            wholeBlock.blockTxt.setBackgroundResource(R.drawable.shape);
            wholeBlock.blockTxt.setGravity(Gravity.CENTER);
            wholeBlock.blockTxt.setOnDragListener(this);
            arrBlock.add(wholeBlock);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blocks__num, menu);
        return true;
    }


    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        int action = dragEvent.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_STARTED:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            // ENDED is delivered to every view still registered as a drag listener. Showing the
            // block again is harmless when repeated, and it undoes the INVISIBLE set in onTouch
            // after a miss.
            case DragEvent.ACTION_DRAG_ENDED:

                // show the dragged block again
                int index = Integer.parseInt(tagValue);

                arrBlock.get(index).iv_Opt.setVisibility(View.VISIBLE);

                break;

            case DragEvent.ACTION_DROP:

                View droppedObj = (View) dragEvent.getLocalState();

                // A drop is correct only when the dragged block's tag equals the target label's
                // tag, that is, both come from the same index i.
                if (tagValue.equals(view.getTag().toString())) {

                    ViewGroup owner = (ViewGroup) droppedObj.getParent();

                    int index1 = Integer.parseInt(tagValue);
                    Numbers model = arrBlock.get(index1);

                    Drawable sample = model.iv_Opt.getBackground();

                    // move the dragged block's image onto the matching target
                    model.blockTxt.setBackgroundDrawable(sample);
                    model.blockTxt.setText(" ");
                    model.iv_Opt.setBackgroundResource(0);
                    model.blockTxt.setOnDragListener(null);
                    model.iv_Opt.setOnTouchListener(null);
                    buttonVibrate(model.blockTxt);
                    count++;


                    if (!Globals.isMute) {

                        rsound = new Random();
                        // nextInt(7) gives 0 to 6, so the sound id is 70 to 76. The wrong-drop
                        // branch below likewise picks 60 to 65.
                        isound = rsound.nextInt(77 - 70) + 70;
                        playSound(isound);
                    }


                } else {
                    if (!Globals.isMute) {

                        rwrongsound = new Random();
                        iwrongsound = rwrongsound.nextInt(66 - 60) + 60;
                        playSound(iwrongsound);
                    }

                }

                // This is checked after every drop, but count only grows on correct ones, so the
                // round ends on the tenth match.
                if (count == arrBlock.size()) {
                    stickerCount++;

                    if (!Globals.isMute) {
                        playSound(150);
                    }

                    // Waits 1.5 seconds, letting the completion sound and the last animation play
                    // before setData replaces the board.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            setData();// set the next level
                        }
                    }, 1500);

                }

                break;

            case DragEvent.ACTION_DRAG_LOCATION:

                break;
        }

        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN starts a drag. The view is passed as local state, and its tag is saved
        // before the view is hidden so onDrag can find its pair.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // setup drag
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, view, 0);

            tagValue = view.getTag().toString();
            view.setVisibility(View.INVISIBLE);

            Log.i("", "ON tOUCH tagValue:" + tagValue);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                onBackPressed();
                break;

            case R.id.play:
                if (!Globals.isMute) {
                    playSound(107);
                }
                break;

            case R.id.reset:
                intentCallForward(Blocks_Num.this, Blocks_Num.class);
                break;
        }
    }

    void buttonVibrate(TextView v) {
        // Rotation 0→180→0 and alpha 1→0→1 start together and each run 4 seconds, so the matched
        // label spins while fading out and back in.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotation", 0, 180, 0);
        anim.setDuration(4000);
        anim.start();

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f, 1f);
        anim1.setDuration(4000);
        anim1.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Globals.mediaPlayer resumes only when music is enabled. The inherited mediaPlayer below
        // resumes only when sound is not muted.
        if (Globals.mediaPlayer != null) {
            if (!Globals.mediaPlayer.isPlaying()) {
                if (Globals.isMusic) {
                    Globals.mediaPlayer.start();
                }
            }
        }
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                if (!Globals.isMute) {
                    mediaPlayer.start();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Globals.mediaPlayer != null) {
            if (Globals.mediaPlayer.isPlaying()) {
                Globals.mediaPlayer.pause();
            }
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }
}
