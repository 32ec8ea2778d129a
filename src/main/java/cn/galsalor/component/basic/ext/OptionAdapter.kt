/*
 * Binds option rows, taking the title from a string resource when resId is set and from the plain
 * title otherwise. colorId is applied as the text color only when it is set.
 */
package cn.galsalor.component.basic.ext

import cn.galsalor.component.basic.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OptionAdapter(items: MutableList<OptionItem>) :
    BaseQuickAdapter<OptionItem, BaseViewHolder>(R.layout.option_item_layout, items) {
    override fun convert(holder: BaseViewHolder, item: OptionItem) {
        bindItem(holder, item)
    }

    private fun bindItem(holder: BaseViewHolder, item: OptionItem) {
        holder.setText(
            R.id.title,
            if (item.resId != -1) {
                context.getString(item.resId)
            } else {
                item.title
            }
        ).let { h ->
            if (item.colorId != -1)
                h.setTextColor(R.id.title, context.getColor(item.colorId))
        }
    }
}
