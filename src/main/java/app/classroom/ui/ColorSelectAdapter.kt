/*
 * Shows each background colour's swatch image, and the row whose position equals selectedPosition
 * gets the selected state.
 */
package app.classroom.ui

import app.classroom.ui.model.ImageEntity
import cn.galsalor.liveroom.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 保存板书窗口的背景色列表: 每项一个色块图, 选中项带选中框
 */
class ColorSelectAdapter(data: MutableList<ImageEntity>) :
        BaseQuickAdapter<ImageEntity, BaseViewHolder>(R.layout.item_save_edb_color, data) {

    /** 选中项的位置 */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: ImageEntity) {
        holder.setImageResource(R.id.item_save_edb_color_iv, item.drawable)
        // Changing selectedPosition does not redraw anything; rows update only when they are bound
        // again.
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
    }
}
