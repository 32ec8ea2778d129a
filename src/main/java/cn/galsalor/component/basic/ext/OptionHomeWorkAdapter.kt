/*
 * Binds each OptionHomeWorkItem into option_item_layout by parsing its label as HTML, so markup in
 * the label shows as styled text in the title view.
 */
package cn.galsalor.component.basic.ext

import androidx.core.text.HtmlCompat

import cn.galsalor.component.basic.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OptionHomeWorkAdapter(items: MutableList<OptionHomeWorkItem>) :
    BaseQuickAdapter<OptionHomeWorkItem, BaseViewHolder>(R.layout.option_item_layout, items) {

    override fun convert(holder: BaseViewHolder, item: OptionHomeWorkItem) {
        bindHtmlTitle(holder, item)
    }

    /**
     * Legacy mode keeps the older Html parsing rules for block elements.
     */
    protected fun bindHtmlTitle(holder: BaseViewHolder, item: OptionHomeWorkItem) {
        holder.setText(R.id.title, HtmlCompat.fromHtml(item.label, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }
}
