/*
 * Stand-in for io.github.rockerhieu:emojicon (not served): even spacing (dp) around the cells of
 * the emoji grid.
 */
package io.github.rockerhieu.emojicon.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public SpacingItemDecoration(Context context, int horizontalDp, int verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        this.horizontal = Math.round(horizontalDp * density / 2);
        this.vertical = Math.round(verticalDp * density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
