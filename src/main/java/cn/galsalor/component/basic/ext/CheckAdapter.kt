/*
 * Shows CheckItem rows with each title in its own color and a checked or unchecked icon picked by
 * membership in initialCheckedItems. The adapter only reads that list; the dialog mutates it and
 * requests a redraw, and getCheckedItems returns that same list.
 */
package cn.galsalor.component.basic.ext

import android.view.View
import android.widget.RelativeLayout

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.component.basic.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CheckAdapter(
    items: MutableList<CheckItem>,
    private val initialCheckedItems: ArrayList<CheckItem>,
    private val checkedId: Int,
    private val uncheckedId: Int
) :
    BaseQuickAdapter<CheckItem, BaseViewHolder>(R.layout.check_item_layout, items) {

    override fun convert(holder: BaseViewHolder, item: CheckItem) {
        bindItem(holder, item)
    }

    private fun bindItem(holder: BaseViewHolder, item: CheckItem) {
        holder.setText(R.id.tv, item.itemTitle)
            .setTextColor(R.id.tv, context.getColor(item.textColorId))
            .setImageResource(
                R.id.iv,
                if (initialCheckedItems.contains(item))
                    checkedId
                else
                    uncheckedId
            ).let { helper ->
                val lp =
                    helper.getView<View>(R.id.divider).layoutParams as RelativeLayout.LayoutParams
                // The last row's divider gets no left inset and spans the full width, while other
                // rows are inset by 16 dp; with 3 items, only position 2 gets 0.
                lp.leftMargin = if (helper.adapterPosition == itemCount - 1)
                    0
                else
                    ScreenUtil.dip2Px(16)
            }
    }

    fun getCheckedItems(): List<CheckItem> = initialCheckedItems
}
