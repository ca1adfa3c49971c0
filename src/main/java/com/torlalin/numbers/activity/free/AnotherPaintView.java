/*
 * Finger-drawing view that keeps each stroke as a Lines entry holding a path and a color. onDraw
 * paints these entries only once drawDone is true. The touch handlers extend the shared mPath, and
 * the last list entry always wraps that live path, so a stroke shows while it grows. touch_up
 * seals the stroke by starting a fresh path and a new trailing entry. Undo, redo, colorChanged and
 * clear all keep that trailing entry in place.
 */
package com.torlalin.numbers.activity.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class AnotherPaintView extends View {


    private Paint mPaint, strokePaint;
    private Paint circlePaint;
    private Path mPath;
    private Paint outercirclePaint;
    private float mX, mY;
    public boolean drawDone = false;
    private Canvas mCanvas;
    private static final float TOUCH_TOLERANCE = 0;
    /**
     * Static, so the picked color is shared by every instance and survives the view; each new
     * trailing entry reads it.
     */
    public static int colors = Color.BLACK;
    // The last entry always holds the path currently being drawn.
    private ArrayList<Lines> paths = new ArrayList<>();
    /**
     * Holds undone entries, pushed in pairs by setClickUndo; touch_up empties it once a new stroke
     * is finished.
     */
    private ArrayList<Lines> undonePaths = new ArrayList<>();

    public AnotherPaintView(Context c, AttributeSet attrs) {
        super(c, attrs);

        setFocusable(true);
        setFocusableInTouchMode(true);

        circlePaint = new Paint();
        mPaint = new Paint();
        outercirclePaint = new Paint();
        outercirclePaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        mPaint.setAntiAlias(true);
        mPaint.setColor(colors);
        outercirclePaint.setColor(0x44FFFFFF);
        circlePaint.setColor(0xAADD5522);


        outercirclePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStyle(Paint.Style.FILL);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(15);
        outercirclePaint.setStrokeWidth(15);
        mCanvas = new Canvas();

        mPath = new Path();
        paths.add(new Lines(mPath, mPaint,colors));
        strokePaint = new Paint();
    }


    /**
     * Returning true consumes every event, so move and up events keep arriving after the down.
     * Each branch redraws at once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                Log.e("ACTION_DOWN", ", " + paths.size());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                Log.e("ACTION_MOVE", ", " + paths.size());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                Log.e("ACTION_UP", ", " + paths.size());
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Swaps the trailing entry for one on the same live path with the new color. Only the stroke
     * being drawn and later ones change color; finished strokes keep theirs.
     */
    public void colorChanged(int selectedColor) {
        mPaint.setColor(selectedColor);
        colors = selectedColor;
        paths.remove(paths.size()-1);
        paths.add(new Lines(mPath, mPaint, colors));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if(drawDone) {
            for (int i = 0; i < paths.size(); i++) {
                Lines p = paths.get(i);

                // strokePaint is reset for every entry so the wider eraser width does not carry over
                // to the next path.
                strokePaint.setAntiAlias(true);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeJoin(Paint.Join.ROUND);
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                strokePaint.setStrokeWidth(15);

                strokePaint.setColor(p.getCurrentColor());
                // White acts as an eraser and gets a wider stroke
                if (p.getCurrentColor() == Color.WHITE){
                    strokePaint.setStrokeWidth(35);
                }

                canvas.drawPath(p.getPath(), strokePaint);
            }
        }


    }



    /**
     * Resetting the live path drops leftover points, so the trailing entry starts the new stroke
     * at the touch point.
     */
    private void touch_start(float x, float y) {
        mPath.reset();


        mPath.moveTo(x, y);

        mX = x;
        mY = y;

    }

    /**
     * With a tolerance of 0, every move passes the check, since absolute differences are never
     * negative. Each move adds a curve bent by the last point and ending halfway to the new one:
     * moving from (10,10) to (20,30) ends the curve at (15,20), which rounds off corners.
     */
    private void touch_move(float x, float y) {

        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;



        }
    }


    /**
     * While drawDone is false, lifting the finger adds nothing, and the next touch_start resets
     * the same live path.
     */
    private void touch_up() {
        if(drawDone) {
            mPath.lineTo(mX, mY);

            mCanvas.drawPath(mPath, mPaint);

            mPath = new Path();
            paths.add(new Lines(mPath, mPaint, colors));

            undonePaths.clear();
        }

    }
    /**
     * Needs a finished stroke plus the trailing entry; with only the trailing entry, nothing
     * happens.
     */
    public void setClickUndo() {
        if (paths.size() > 1) {
            // Moves the trailing entry first and then the last finished stroke, so onClickRedo
            // pops the stroke first and restores the original order. A new trailing entry on
            // mPath keeps the next stroke in the list.
            undonePaths.add(paths.remove(paths.size() - 1));
            undonePaths.add(paths.remove(paths.size() - 1));
            paths.add(new Lines(mPath, mPaint, colors));

            invalidate();
        }

    }

    /**
     * Needs a stroke and its trailing entry in the undone list. The current trailing entry is
     * dropped first, so the list again ends with one entry for the live path.
     */
    public void onClickRedo() {
        if (undonePaths.size() > 1) {
            paths.remove(paths.size() - 1);

            paths.add(undonePaths.remove(undonePaths.size() - 1));
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            // The restored trailing entry takes the color picked since the undo.
            paths.get(paths.size() - 1).setCurrentColor(colors);
            invalidate();
        }

    }


    /**
     * Leaves one fresh trailing entry in the current color, so drawing can restart at once.
     */
    public void clear() {
        paths.clear();
        undonePaths.clear();
        mPath =  new Path();
        paths.add(new Lines(mPath,mPaint,colors));

        invalidate();
    }

}
