/*
 * Grid adapter that draws one DrawPenColorCheckView per colour in the list. getView reuses a
 * recycled cell when it is a DrawPenColorCheckView and otherwise builds a 30 dp square one. It
 * then sets the cell's shape from displayMode, turns the outline on, frames the cell only at
 * selectedIndex, and sets its colour. Neither setDisplayMode nor assigning selectedIndex redraws
 * anything; cells change only when the grid asks for views again.
 */
package app.classroom.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.widget.DrawPenColorCheckView;

/**
 * Colour grid cells: one swatch a colour, round for pens (mode 0) or square for backgrounds
 * (mode 1); the cell at selectedIndex is framed.
 */
public class PenColorAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> colors;
    /**
     * -1 matches no position, so no cell is framed.
     */
    public int selectedIndex = -1;
    /**
     * Any value other than 1, including the default 0, draws round swatches.
     */
    private int displayMode;

    public PenColorAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return colors == null ? 0 : colors.size();
    }

    @Override
    public Integer getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawPenColorCheckView view;
        if (convertView instanceof DrawPenColorCheckView) {
            view = (DrawPenColorCheckView) convertView;
        } else {
            view = new DrawPenColorCheckView(context);
            // Only new cells get a size here; recycled ones keep the params they were created
            // with.
            int size = ScreenUtil.dip2Px(30);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        view.setType(displayMode == 1 ? DrawPenColorCheckView.Shape.RECT : DrawPenColorCheckView.Shape.ROUND);
        view.setShowOutline(true);
        // This is reset on every bind so that a recycled cell does not keep the frame from its old
        // position.
        view.setShowRect(position == selectedIndex);
        view.setCurrentShowColor(colors.get(position));
        return view;
    }
}
