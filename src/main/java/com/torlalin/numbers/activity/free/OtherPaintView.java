/*
 * Finger-drawing view that turns touch gestures into smoothed strokes and keeps each finished
 * stroke with the color it was drawn in. Touch down starts the working path, moves extend it with
 * quadratic curves, and touch up stores it in the stroke list and starts a fresh path. onDraw
 * repaints every stored stroke in its own color, then draws the in-progress path in the current
 * shared color. Undo drops the newest stroke and clear drops all of them.
 */
package com.torlalin.numbers.activity.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class OtherPaintView extends View {

    /**
     * Static, so the current drawing color is shared by every instance and read by onDraw and
     * touch_up; it takes HomeActivity.curColor once, when the class loads.
     */
    public static int colors = HomeActivity.curColor;
    public boolean drawDone = false;
    private Path mPath;
    private Paint mPaint;
    /**
     * Finished strokes in drawing order; the last entry is the one undo removes.
     */
    private ArrayList<Lines> paths = new ArrayList<Lines>();
    /**
     * Last touch point, used as the curve control point for the next move.
     */
    private float mX, mY;
    /**
     * With zero tolerance every move event extends the path.
     */
    private static final float TOUCH_TOLERANCE = 0f;
    private Canvas mCanvas;
    private Paint strokePaint;

    public OtherPaintView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        // mPaint's color is fixed here; onDraw instead colors each stroke from the color stored
        // with its Lines entry.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(colors);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(15f);

        mCanvas = new Canvas();
        mPath = new Path();
        strokePaint = new Paint();
    }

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
        // Returning true for every event keeps the rest of the gesture's move and up events coming
        // to this view.
        return true;
    }

    /**
     * Only updates the shared color: the working path and the next stored stroke pick it up, while
     * strokes already stored keep their own color.
     */
    public void colorChanged(int color) {
        colors = color;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One strokePaint is reconfigured and recolored per stroke instead of allocating a paint
        // for each line.
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(15f);

        for (int i = 0; i < paths.size(); i++) {
            Lines pp = paths.get(i);
            strokePaint.setColor(pp.getCurrentColor());
            canvas.drawPath(pp.getPath(), strokePaint);
        }
        // Drawn last so the stroke under the finger appears on top of finished ones.
        strokePaint.setColor(colors);
        canvas.drawPath(mPath, strokePaint);
    }

    private void touch_start(float x, float y) {
        // Reset clears leftover segments so a new gesture never joins the previous one.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Curves to the midpoint of the last and new points, with the last point as control,
            // which smooths the line; e.g. last (10,20) and new (30,40) give control (10,20) and
            // end (20,30).
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
        // Adds the final half-segment from the last midpoint to the last touch point.
        mPath.lineTo(mX, mY);
        mCanvas.drawPath(mPath, mPaint);
        // A new Path is assigned next, so later gestures do not change the stored stroke.
        paths.add(new Lines(mPath, mPaint, colors));
        mPath = new Path();
    }

    public void setClickUndo() {
        // With an empty list this is a no-op, so extra undo taps do nothing.
        if (this.paths.size() > 0) {
            this.paths.remove(this.paths.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        paths.clear();
        // Also replaces the working path, so a half-drawn stroke disappears too.
        mPath = new Path();
        invalidate();
    }


}
