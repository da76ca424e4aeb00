/*
 * Gives each RecyclerView item a 2 dp margin on all sides, and pads the RecyclerView itself by the
 * same amount without clipping to the padding.
 */
package com.mivorio.dev660614.app719913;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingDecoration(Context ctx) {
        spacing = DisplayUtils.dpToPx(ctx, 2.0f);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Comparing the left padding stops setPadding from being called on every offset query once
        // the padding has been applied.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
