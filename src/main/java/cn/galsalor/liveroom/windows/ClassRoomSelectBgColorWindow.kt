/*
 * Shows a popup grid of ten fixed background colours and reports the one the user taps. The init
 * block inflates the layout and sizes the window to the caller's width and height. It then binds a
 * PenColorAdapter over colorList to the GridView. A tap marks that position as selected in the
 * adapter, redraws the grid, then passes the colour int to onColorSelected.
 */
package cn.galsalor.liveroom.windows

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.AdapterView
import android.widget.GridView
import app.classroom.ui.PenColorAdapter
import app.live.view.AnchoredPopupWindow
import cn.galsalor.liveroom.R

class ClassRoomSelectBgColorWindow(ctx: Context, width: Int, height: Int) :
    AnchoredPopupWindow() {

    /**
     * Receives the chosen colour as an ARGB int; while null, taps only move the highlight.
     */
    var onColorSelected: ((Int) -> Unit)? = null

    val colorList by lazy {
        listOf(
                Color.parseColor("#202020"),
                Color.parseColor("#2E3037"),
                Color.parseColor("#606060"),
                Color.parseColor("#D5D5D5"),
                Color.parseColor("#D5ABAD"),
                Color.parseColor("#CBC36C"),
                Color.parseColor("#95B491"),
                Color.parseColor("#9BC4C3"),
                Color.parseColor("#769EB6"),
                Color.parseColor("#9E8FB8")
        )
    }

    private val adapter: PenColorAdapter
    private val gridView: GridView

    init {
        contentView = LayoutInflater.from(ctx).inflate(R.layout.cm_select_edb_bg_window, null)
        this.width = (width)
        this.height = (height)
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        adapter = PenColorAdapter(ctx, colorList)
        adapter.setDisplayMode(1)
        gridView = contentView.requireViewById<GridView>(R.id.cm_select_edb_color_gv)
        gridView.adapter = adapter
        gridView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            adapter.selectedIndex = position
            adapter.notifyDataSetInvalidated()
            onColorSelected?.invoke(colorList[position])
        }
    }
}
