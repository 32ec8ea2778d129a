/*
 * Shows selectable cluster entries, tagging course and group rows with a drawn label and showing a
 * checkbox image in one of three states. A tap on a row goes to a ClusterItemClickListener built
 * from the adapter, the item and its checkbox view. setItemSelected keeps contact and staff rows
 * that share a uid in the same selected state and notifies each changed position. The
 * SelectClusterListener is held in listener, set either directly or through setListener.
 */
package cn.galsalor.liveroom.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.widget.ImageView
import android.widget.TextView

import app.classroom.ui.ClusterItemClickListener

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.entity.ClusterSelectItem
import cn.galsalor.liveroom.entity.ClusterSelectItemType
import cn.galsalor.liveroom.utils.TextDrawable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectClusterAdapter(list: MutableList<ClusterSelectItem>) : BaseQuickAdapter<ClusterSelectItem, BaseViewHolder>(R.layout.window_cluster_item_layout, list) {

    internal var listener: SelectClusterListener? = null
    override fun convert(holder: BaseViewHolder, item: ClusterSelectItem) {

        holder.setText(R.id.name_view, item.name)
        // Types other than course and group clear the compound drawables. Otherwise a recycled
        // view would keep the tag from a previous row.
        if (item.itemType == ClusterSelectItemType.COURSE) {
            holder.getView<TextView>(R.id.name_view).drawTypeTag(context.getString(R.string.class_in_session_type_class))
        } else if (item.itemType == ClusterSelectItemType.GROUP) {
            holder.getView<TextView>(R.id.name_view).drawTypeTag(context.getString(R.string.class_in_session_type_group))
        } else {
            holder.getView<TextView>(R.id.name_view).setCompoundDrawables(null, null, null, null)
        }

        val checkView = holder.getView<ImageView>(R.id.checkbox)
        // A row that cannot be selected shows the uneditable box whatever isSelected holds. Only
        // selectable rows reflect isSelected.
        val checkBoxRes = if (item.isCanSelect) {
            if (item.isSelected) R.drawable.bg_checkbox_enable else R.drawable.bg_checkbox_disable
        } else {
            R.drawable.bg_checkbox_unedit
        }
        checkView.setImageResource(checkBoxRes)
        holder.itemView.setOnClickListener(ClusterItemClickListener(this, item, checkView))
    }

    /**
     * Only CONTACT and STAFF items are handled, and other types return without change. Every row
     * with the same uid is updated and redrawn, so a person listed twice stays consistent.
     */
    fun setItemSelected(item: ClusterSelectItem, isSelected: Boolean) {
        if (item.itemType == ClusterSelectItemType.CONTACT || item.itemType == ClusterSelectItemType.STAFF) {
            for (i in 0..itemCount - 1) {
                if (getItem(i).uid == item.uid) {
                    getItem(i).isSelected = isSelected
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Builds a rounded-rectangle text tag in the accent color and puts it at the right end of the
     * TextView. The width is the measured tag text plus 12 dp, and the height is fixed at 18 dp.
     */
    fun TextView.drawTypeTag(tagText: String) {
        val builder = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.parseColor("#11C879"))
                .useFont(Typeface.DEFAULT)
                .fontSize(ScreenUtil.dip2Px(10))
        val paint = TextPaint()
        // The paint uses the same 10 dp size as the drawable's font, so the measured width matches
        // the drawn text.
        paint.textSize = ScreenUtil.dip2Px(10).toFloat()
        val drawable = builder
                .width(paint.measureText(tagText).toInt() + ScreenUtil.dip2Px(12))
                .height(ScreenUtil.dip2Px(18))
                .withBorder(2)
                .endConfig()
                .buildRoundRect(tagText, Color.parseColor("#11C879"), ScreenUtil.dip2Px(10))
        // setCompoundDrawables uses the drawable's bounds as they are. Without setting them here,
        // the tag would have zero size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        this.compoundDrawablePadding = ScreenUtil.dip2Px(3)
        this.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Passing null clears the listener.
     */
    fun setListener(listener: SelectClusterListener?) {
        this.listener = listener
    }

    interface SelectClusterListener {
        fun onSelected(selectItems: List<ClusterSelectItem>?)
    }

}
