/*
 * Spaces a horizontal list's items evenly: 15dp before the first item, 15dp after the last, and a
 * shared gap after each other item.
 */
package app.live.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.common.util.ScreenUtil;

public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    public int spanCount = 0;
    public int spacingDp = 0;

    public HorizontalSpaceDecoration(Context context, int spanCount,final int spacingDp) {
        this.spanCount = spanCount;
        this.spacingDp = spacingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space left after the items and a 15dp margin on each side, shared between the gaps
        Integer spaceWidth = spanCount == 1 ? 0 : (parent.getWidth() - ScreenUtil.dip2Px(spacingDp) * spanCount-ScreenUtil.dip2Px(30)) / (spanCount - 1);
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.left = ScreenUtil.dip2Px(15);
        outRect.right = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? ScreenUtil.dip2Px(15) : spaceWidth
        ;
    }
}
