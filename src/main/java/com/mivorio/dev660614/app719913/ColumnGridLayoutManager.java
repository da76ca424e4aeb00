/*
 * Runs a GridLayoutManager that, once attached to a RecyclerView, recalculates its span count from
 * the view's width so that each column comes out near a reference width from DisplayUtils. The
 * view is held weakly between onAttachedToWindow and onDetachedFromWindow. computeSpanCount reads
 * that view; if the view has no width yet, it registers a one-shot global layout listener that
 * repeats the calculation after layout. Both onAttachedToWindow and the listener start from
 * baseSpanCount, and setSpanCount copies whatever count is applied into the spanCount field.
 */
package com.mivorio.dev660614.app719913;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager
        extends GridLayoutManager {
    /**
     * Tracks the value last passed to setSpanCount.
     */
    protected int spanCount;
    /**
     * The count given to the constructor. Each recomputation starts from it, so a count that was
     * already raised is not raised again.
     */
    protected final int baseSpanCount;
    /**
     * Holds the attached view weakly, and holds nothing once detached, so computeSpanCount then
     * returns its argument unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef;

    public ColumnGridLayoutManager(
            final Context context,
            final int spanCount) {
        super(context, spanCount);
        this.baseSpanCount = spanCount;
        this.recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    /**
     * Returns the argument unchanged when no view is attached, when auto columns are disabled, or
     * when the width is still zero. Example: width 1080, base width 720 and spanCount 2 give
     * columnWidth 360. Two columns differ by 180 and three by 0. Four give 1080/4 = 270 and differ
     * by 90, which is larger than the last difference, so the scan stops and returns 3.
     */
    protected final int computeSpanCount(
            int spanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // Each zero-width call adds another listener, and each listener removes itself on
                // its first callback.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (DisplayUtils.isAutoColumnsEnabled(context)) {
                    int recyclerWidth = recyclerView.getWidth();
                    int columnWidth = DisplayUtils.getColumnBaseWidth(context) / spanCount;
                    int minDifference = Integer.MAX_VALUE;
                    int minDifferenceColumnCount = spanCount;
                    // Pick the column count whose column width is closest to the reference column width
                    for (int columnCount = spanCount, lastDifference = Integer.MAX_VALUE; columnCount < (spanCount + 9); columnCount++) {
                        int difference = Math.abs((recyclerWidth / columnCount) - columnWidth);
                        if (difference < minDifference) {
                            minDifference = difference;
                            minDifferenceColumnCount = columnCount;
                        } else if (difference > lastDifference) {
                            break;
                        }
                        lastDifference = difference;
                    }
                    spanCount = minDifferenceColumnCount;
                }
            }
        }
        return spanCount;
    }

    @Override
    public void onAttachedToWindow(
            final RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<RecyclerView>(view);
        // The reference is stored before computing, because computeSpanCount reads it.
        this.setSpanCount(this.computeSpanCount(this.baseSpanCount));
    }

    @Override
    public void onDetachedFromWindow(
            final RecyclerView view,
            final RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(
            final int spanCount) {
        super.setSpanCount(spanCount);
        // Keeps the field in step with the applied count.
        this.spanCount = spanCount;
    }

    /**
     * Repeats the span calculation once the RecyclerView has been laid out and has a real width.
     */
    protected final class SpanCountLayoutListener
            implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(
                final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            View recyclerView = this.recyclerView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Unregistering first makes each registration fire only once; older platforms only
                // offer the deprecated method name.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            // The new count goes to the view's current layout manager. If the view was detached in
            // the meantime, computeSpanCount yields baseSpanCount, and if the width is still zero,
            // it registers another listener.
            GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            layoutManager.setSpanCount(computeSpanCount(baseSpanCount));
        }
    }
}
