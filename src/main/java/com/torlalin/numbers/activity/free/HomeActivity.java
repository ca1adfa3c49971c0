/*
 * Runs a paged picture book. Each page shows a letter, a picture, a background, a header and a
 * bottom image taken from parallel tables in Arrays, with two drawing views on top. Pages change
 * through the back and next buttons or horizontal flings, which all call intentCallBack or
 * intentCallForward. These clear the drawing views, call setScreen and replay the page's narration
 * unless Globals.isMute is set. When narration finishes, StatusChecker pulses the next button
 * until setScreen cancels it. Pen buttons set the shared static colour, the eraser switches both
 * views to erase colours until the next page, and leaving the screen shows an interstitial ad when
 * one is loaded.
 */
package com.torlalin.numbers.activity.free;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torlalin.numbers.activity.help.Globals;

import java.util.ArrayList;

public class HomeActivity extends BaseClass implements View.OnClickListener {
    RelativeLayout relativeLayout, imDraw, relativeLayout5;
    Button btnHome, btnBluePen, btnGreenPen, btnYellowPen, btnPurplePen, btnOrangePen, btnBlackPen,
            btnInfo, btnPlay, btnErase;
    View.OnTouchListener gestureListener;
    ImageView imPic, imLetter, imHeader;
    /**
     * currentpage indexes both myObjects and the Arrays tables. end is set to 1 when narration
     * completes and reset to 0 by setScreen, and StatusChecker keeps pulsing only while end is
     * non-zero.
     */
    int currentpage = 0, end = 0;
    OtherPaintView pv1;
    AnotherPaintView pv2;
    /**
     * Holds one Parent per page, filled in onCreate, so a list index equals a page number.
     */
    ArrayList<Parent> myObjects = new ArrayList<Parent>();
    /**
     * curColor is static and public, so the last chosen pen colour is shared. It is also the
     * colour restored to the drawing views after the eraser was used.
     */
    public static int curColor = Color.BLACK;
    /**
     * Set when the eraser is chosen; setScreen clears it and gives both views curColor again.
     */
    boolean eraserClick = false;
    public static int curColor2 =  Color.BLACK;
    int oldColor = Color.BLACK;

    /**
     * The fling thresholds are in pixels and pixels per second. A page turns only if horizontal
     * travel exceeds 120, vertical drift stays within 250 and horizontal speed exceeds 200.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        currentActivityContext = this;

        currentpage = 0;
        relativeLayout = findViewById(R.id.relativeLayout1);
        relativeLayout.setOnClickListener(this);

        btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(this);

        btnBlackPen = findViewById(R.id.pen1);
        btnBlackPen.setOnClickListener(this);

        btnBluePen = findViewById(R.id.pen2);
        btnBluePen.setOnClickListener(this);

        btnOrangePen = findViewById(R.id.pen3);
        btnOrangePen.setOnClickListener(this);

        btnGreenPen = findViewById(R.id.pen4);
        btnGreenPen.setOnClickListener(this);

        btnYellowPen = findViewById(R.id.pen5);
        btnYellowPen.setOnClickListener(this);

        btnPurplePen = findViewById(R.id.pen6);
        btnPurplePen.setOnClickListener(this);

        btnErase = findViewById(R.id.eraser);
        btnErase.setOnClickListener(this);

        btnNext = findViewById(R.id.next);
        btnNext.setOnClickListener(this);

        btnHome = findViewById(R.id.home);
        btnHome.setOnClickListener(this);

        btnPlay = findViewById(R.id.play);
        btnPlay.setOnClickListener(this);

        imLetter = findViewById(R.id.l1);
        imPic = findViewById(R.id.i1);
        imPic.setOnClickListener(this);

        imHeader = findViewById(R.id.header);
        imHeader.setOnClickListener(this);

        imDraw = findViewById(R.id.relativelayout4);
        relativeLayout5 = findViewById(R.id.relativelayout5);

        pv1 = findViewById(R.id.drawView_idea);
        pv2 = findViewById(R.id.drawView_idea1);

        // Both views start with drawDone set, the same state that every pen selection sets.
        pv1.drawDone = true;
        pv2.drawDone = true;

        // The handler must exist before playSound runs, because the completion listener posts
        // StatusChecker through it.
        ahandler = new Handler();
        // Builds one Parent per index, up to ArrImages.length. The other four tables must be at
        // least that long, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < Arrays.ArrImages.length; i++) {
            myObjects.add(new Parent(Arrays.ArrLetters[i], Arrays.ArrImages[i], Arrays.ArrColor[i],
                    Arrays.ArrHeader[i], Arrays.ArrBottomImage[i]));
        }
        // currentpage was just set to 0, so the first page is always the one shown at start.
        if (currentpage == 0)
            setScreen(currentpage);
        if (!Globals.isMute)
            playSound(currentpage);
        createAd();
        gestureDetector = new GestureDetector(this, new MyGestureDetector());
        // One shared listener feeds touches from four views into gestureDetector, so a fling on
        // any of them turns the page.
        gestureListener = (v, event) -> gestureDetector.onTouchEvent(event);
        relativeLayout.setOnTouchListener(gestureListener);
        imDraw.setOnTouchListener(gestureListener);
        relativeLayout5.setOnTouchListener(gestureListener);
        imPic.setOnTouchListener(gestureListener);
        createFullAdd();
    }

    
    /**
     * Applies the Parent at index id to the five views, so id must be a valid index. It cancels
     * any pending pulse and resets end, so the arrow stops on the new page. If the eraser was
     * active, it gives both drawing views curColor again. Button visibility is based on
     * currentpage rather than id, and callers pass currentpage so the two agree. For example, with
     * 10 pages, page 0 hides back and page 9 hides next.
     */
    private void setScreen(int id) {
        if (myObjects.size() > 0) {
            Parent parent = myObjects.get(id);
            imLetter.setImageResource(parent.getLetter());
            imPic.setImageResource(parent.getImage());
            relativeLayout.setBackgroundResource(parent.getColor());
            imDraw.setBackgroundResource(parent.getBottomimage());
            imHeader.setImageResource(parent.getHeader());
            ahandler.removeCallbacks(StatusChecker);
            end = 0;
            if (eraserClick) {
                eraserClick = false;
                pv1.colorChanged(curColor);
                pv2.colorChanged(curColor);
            }
            if (currentpage == 0)
                btnBack.setVisibility(View.INVISIBLE);
            else
                btnBack.setVisibility(View.VISIBLE);
            if (currentpage == Arrays.ArrImages.length - 1)
                btnNext.setVisibility(View.INVISIBLE);
            else
                btnNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grows the next button to 1.25 times its size over one second, and the end listener then
     * shrinks it back over another second. One call is therefore a two-second pulse, which matches
     * StatusChecker's 2000 ms repeat.
     */
    public void zoomArrow() {
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(ObjectAnimator.ofFloat(btnNext, "scaleX", 1.0f, 1.25f),
                ObjectAnimator.ofFloat(btnNext, "scaleY", 1.0f, 1.25f));
        set1.setDuration(1000).start();
        set1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {

                AnimatorSet set2 = new AnimatorSet();
                set2.playTogether(ObjectAnimator.ofFloat(btnNext, "scaleX", 1.25f, 1.0f),
                        ObjectAnimator.ofFloat(btnNext, "scaleY", 1.25f, 1.0f));
                set2.setDuration(1000).start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

    }

    /**
     * While end is non-zero, pulses the arrow and reposts itself after 2000 ms. Once setScreen
     * resets end and removes the pending post, the chain stops.
     */
    Runnable StatusChecker = new Runnable() {
        @Override
        public void run() {
            if (end != 0) {
                zoomArrow();
                ahandler.postDelayed(StatusChecker, 2000);
            }
        }
    };

    /**
     * Stops and releases any previous player first, so only one narration plays at a time. It then
     * loads the asset named after the page, so page 3 plays "3.mp3", and prepares it
     * synchronously. Any failure, such as a missing asset, is logged and swallowed. In that case
     * completion never fires, so no arrow pulse starts for that page.
     */
    @Override
    public void playSound(final int i) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = getAssets().openFd(String.valueOf(i) + ".mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    Log.i("Completion Listener", "Song Complete");
                    // Marks the narration as finished, which is the condition StatusChecker needs
                    // to keep running.
                    end = 1;
                    // One pulse chain, however often the page is played.
                    ahandler.removeCallbacks(StatusChecker);
                    // The first pulse runs at once on the main thread, and later ones come through
                    // ahandler.
                    StatusChecker.run();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e("IOException playBeep ", "" + e);
        }
    }

    /**
     * Starts cls, finishes this screen, then applies the slide transition.
     */
    public void intentCallHome(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Advances only when not already on the last page: with 10 pages, page 8 moves to 9, and on
     * page 9 nothing happens. The drawings are cleared before the pre-increment, so setScreen
     * receives the new page number.
     */
    public void intentCallForward() {
        if (currentpage >= 0 && currentpage < Arrays.ArrImages.length - 1) {
            pv1.clear();
            pv2.clear();
            setScreen(++currentpage);
            if (!Globals.isMute) {
                if (currentpage > 0)
                    playSound(currentpage);
            }
        }
    }

    /**
     * Moves back one page unless already on page 0, clearing both drawing views first.
     */
    public void intentCallBack() {
        if (currentpage > 0 && currentpage <= Arrays.ArrImages.length) {
            pv1.clear();
            pv2.clear();
            setScreen(--currentpage);
            if (!Globals.isMute) {
                playSound(currentpage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back and next also call stopZoom after paging, and play replays the current page's
        // narration unless muted. Each pen case gives only the chosen pen its "_1" background and
        // pushes the new curColor to both drawing views. All pen choices except black also record
        // the previous colour in oldColor.
        switch (v.getId()) {
            case R.id.back:
                intentCallBack();
                stopZoom();
                break;
            case R.id.next:
                intentCallForward();
                stopZoom();
                break;
            case R.id.home:
                onBackPressed();
                break;
            case R.id.play:
                if (!Globals.isMute)
                    playSound(currentpage);
                break;
            case R.id.pen1:
                btnBlackPen.setBackgroundResource(R.drawable.black_1);
                btnYellowPen.setBackgroundResource(R.drawable.yellow);
                btnBluePen.setBackgroundResource(R.drawable.blue);
                btnGreenPen.setBackgroundResource(R.drawable.green);
                btnPurplePen.setBackgroundResource(R.drawable.purple);
                btnOrangePen.setBackgroundResource(R.drawable.orange);
                curColor = Color.BLACK;
                pv1.colorChanged(curColor);
                pv2.colorChanged(curColor);

                pv1.drawDone = true;
                pv2.drawDone = true;
                break;
            case R.id.pen2:
                btnBlackPen.setBackgroundResource(R.drawable.black);
                btnYellowPen.setBackgroundResource(R.drawable.yellow);
                btnBluePen.setBackgroundResource(R.drawable.blue_1);
                btnGreenPen.setBackgroundResource(R.drawable.green);
                btnPurplePen.setBackgroundResource(R.drawable.purple);
                btnOrangePen.setBackgroundResource(R.drawable.orange);
                oldColor = curColor;
                curColor = Color.parseColor("#00AFE6");
                pv1.colorChanged(curColor);
                pv2.colorChanged(curColor);
                pv1.drawDone = true;
                pv2.drawDone = true;
                break;
            case R.id.pen3:
                btnBlackPen.setBackgroundResource(R.drawable.black);
                btnYellowPen.setBackgroundResource(R.drawable.yellow);
                btnBluePen.setBackgroundResource(R.drawable.blue);
                btnGreenPen.setBackgroundResource(R.drawable.green);
                btnPurplePen.setBackgroundResource(R.drawable.purple);
                btnOrangePen.setBackgroundResource(R.drawable.orange_1);
                oldColor = curColor;
                curColor = Color.parseColor("#F6921E");
                pv1.colorChanged(curColor);
                pv2.colorChanged(curColor);
                pv1.drawDone = true;
                pv2.drawDone = true;
                break;
            case R.id.pen4:
                btnBlackPen.setBackgroundResource(R.drawable.black);
                btnYellowPen.setBackgroundResource(R.drawable.yellow);
                btnBluePen.setBackgroundResource(R.drawable.blue);
                btnGreenPen.setBackgroundResource(R.drawable.green_1);
                btnPurplePen.setBackgroundResource(R.drawable.purple);
                btnOrangePen.setBackgroundResource(R.drawable.orange);
                oldColor = curColor;
                curColor = Color.parseColor("#00AC4F");
                pv1.colorChanged(curColor);
                pv2.colorChanged(curColor);
                pv1.drawDone = true;
                pv2.drawDone = true;
                break;
            case R.id.pen5:
                btnBlackPen.setBackgroundResource(R.drawable.black);
                btnYellowPen.setBackgroundResource(R.drawable.yellow_1);
                btnBluePen.setBackgroundResource(R.drawable.blue);
                btnGreenPen.setBackgroundResource(R.drawable.green);
                btnPurplePen.setBackgroundResource(R.drawable.purple);
                btnOrangePen.setBackgroundResource(R.drawable.orange);
                oldColor = curColor;
                curColor = Color.parseColor("#FFD700");
                pv1.colorChanged(curColor);
                pv2.colorChanged(curColor);
                pv1.drawDone = true;
                pv2.drawDone = true;
                break;
            case R.id.pen6:
                btnBlackPen.setBackgroundResource(R.drawable.black);
                btnYellowPen.setBackgroundResource(R.drawable.yellow);
                btnBluePen.setBackgroundResource(R.drawable.blue);
                btnGreenPen.setBackgroundResource(R.drawable.green);
                btnPurplePen.setBackgroundResource(R.drawable.purple_1);
                btnOrangePen.setBackgroundResource(R.drawable.orange);
                oldColor = curColor;
                curColor = Color.parseColor("#7F3F97");
                pv1.drawDone = true;
                pv2.drawDone = true;
                pv1.colorChanged(curColor);
                pv2.colorChanged(curColor);
                break;
            // The eraser gives pv1 transparent and pv2 white and calls pv1.setClickUndo. curColor
            // is left unchanged so setScreen can restore it on the next page.
            case R.id.eraser:
                btnBlackPen.setBackgroundResource(R.drawable.black);
                btnYellowPen.setBackgroundResource(R.drawable.yellow);
                btnBluePen.setBackgroundResource(R.drawable.blue);
                btnGreenPen.setBackgroundResource(R.drawable.green);
                btnPurplePen.setBackgroundResource(R.drawable.purple);
                btnOrangePen.setBackgroundResource(R.drawable.orange);
                pv1.colorChanged(Color.TRANSPARENT);
                pv2.colorChanged(Color.parseColor("#FFFFFF"));
                pv1.setClickUndo();
                eraserClick = true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * With an ad loaded, shows it and finishes only when the ad is dismissed or fails to show;
     * with no ad, finishes at once. Each callback path sets interstitial to null, so the same ad
     * is not shown twice.
     */
    @Override
    public void onBackPressed() {
        if (interstitial != null)
            interstitial.show(this);
        else
            finish();

        if (interstitial != null)
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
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

    /**
     * A right-to-left fling moves forward and a left-to-right fling moves back. For example, e1.x
     * 600 to e2.x 400 at 800 px/s travels 200, which exceeds 120, so the page moves forward. Any
     * exception is swallowed. Returning false leaves the touch unconsumed for the views
     * underneath.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {
                Log.e("MyGestureDetector", "MyGestureDetector");
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    intentCallForward();
                    stopZoom();
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    intentCallBack();
                    stopZoom();
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

}
