/*
 * A second options overload for OptionHomeWorkItem lists, which Kotlin chooses by the element type
 * of items. It uses the same layout, transparent content, divider, dismiss-on-tap and cancel flow
 * as the OptionItem version. It takes no header view, and it shows labels as HTML through
 * OptionHomeWorkAdapter.
 */
package cn.galsalor.component.basic.ext

import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.galsalor.component.basic.R

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

fun MaterialDialog.options(
    items: List<OptionHomeWorkItem>,
    scrollable: Boolean = false,
    noVerticalPadding: Boolean = true,
    horizontalPadding: Boolean = false,
    dialogWrapContent: Boolean = false,
    callback: ((dialog: MaterialDialog, index: Int, item: OptionHomeWorkItem) -> Unit)? = null
): MaterialDialog {
    customView(
        R.layout.dialog_option_layout,
        scrollable = scrollable,
        noVerticalPadding = noVerticalPadding,
        horizontalPadding = horizontalPadding,
        dialogWrapContent = dialogWrapContent
    )
    // This runs after customView, so the content layout already holds the inflated list layout.
    view.contentLayout.setBackgroundColor(Color.TRANSPARENT)
    val contentRecyclerView = requireViewById<RecyclerView>(R.id.md_custom_recyclerview)
    // A copy is made because the adapter needs a MutableList of its own.
    val adapter: OptionHomeWorkAdapter = OptionHomeWorkAdapter(ArrayList(items))
    adapter.setOnItemClickListener(object :OnItemClickListener{
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The item is read back from the adapter at the tapped position, and the dialog is
            // passed as this@options, not the listener.
            callback?.invoke(this@options, position, adapter.getItem(position) as OptionHomeWorkItem)
            // Dismissing after the callback means the callback still sees the dialog open.
            dismiss()
        }
    })
    contentRecyclerView.layoutManager = LinearLayoutManager(contentRecyclerView.context)
    // 设置每两条Item之间的间隔
    contentRecyclerView.addItemDecoration(MDItemDecoration(contentRecyclerView.context, DividerItemDecoration.VERTICAL))
    contentRecyclerView.adapter = adapter
    // The cancel button closes the dialog without calling the callback.
    requireViewById<AppCompatButton>(R.id.md_button_custom_cancel).setOnClickListener {
        this.dismiss()
    }
    return this
}
