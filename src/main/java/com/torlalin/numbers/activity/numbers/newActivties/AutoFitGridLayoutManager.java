package com.torlalin.numbers.activity.numbers.newActivties;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Resizes along with {@link RecyclerView} size resize based on {@link #columnWidth},
 * If sets orientation to horizontal then {@link #columnWidth} indicates columnHeight
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {

    private int columnWidth;
    private boolean columnWidthChanged = true;
    private int lastWidth, lastHeight;


    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        /* Initially set spanCount to 1, will be changed automatically later. */
        super(context, 1);
        setColumnWidth(columnWidth);
    }


    public void setColumnWidth(int newColumnWidth) {
        // Zero, negative and unchanged widths are ignored, so the span count is recomputed only
        // when the width really changes.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A new column width or a new size of the list recomputes the span count.
        if ((columnWidthChanged || getWidth() != lastWidth || getHeight() != lastHeight) && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == RecyclerView.VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // For example, 1080 px of space and a 300 px column give 3 spans; space narrower than
            // one column still gives 1 span.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Later layouts keep this span count until the column width or the list's size changes.
            columnWidthChanged = false;
            lastWidth = getWidth();
            lastHeight = getHeight();
        }
        super.onLayoutChildren(recycler, state);
    }


}
