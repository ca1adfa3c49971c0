package com.torlalin.numbers.activity.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

/** Jobs 11, 12 and 13: blocks, dice and button sort. */
@RunWith(RobolectricTestRunner.class)
public class BlocksDiceSortTest {

    /**
     * A player's drag and drop: the finger put down on the piece, the start of the drag reaching every view of
     * the screen (as Android sends it; drop targets that are view groups take no drop without it), the drop on
     * the target and the end of the drag.
     */
    static void drag(View piece, View target) {
        View root = piece.getRootView();
        long t = SystemClock.uptimeMillis();
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        root.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, piece));
        target.dispatchDragEvent(drag(DragEvent.ACTION_DROP, piece));
        root.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, piece));
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static DragEvent drag(int action, View piece) {
        return DragEventBuilder.newBuilder().setAction(action).setLocalState(piece).build();
    }

    static int resId(View v) {
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }
}
