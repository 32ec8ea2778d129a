/*
 * Extension functions that turn a MaterialDialog into a list of tappable options. options inflates
 * dialog_option_layout, fills its RecyclerView from a copy of the items, and closes the dialog
 * after any tap or after the cancel button. getOptionAdapter and updateOptionItem later find that
 * same RecyclerView by id, so options must have run on the dialog first.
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
import com.afollestad.materialdialogs.customview.getCustomView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Reaches the list through the dialog's custom view, so it only works once options has set that
 * view; the result is null while no adapter has been assigned.
 */
fun MaterialDialog.getOptionAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder>? {
    val contentRecyclerView =
        getCustomView().requireViewById<RecyclerView>(R.id.md_custom_recyclerview)
    return contentRecyclerView?.let {
        it.adapter
    }
}

/**
 * Returns the same dialog so further builder calls can be chained before it is shown.
 */
fun MaterialDialog.options(
    items: List<OptionItem>,
    scrollable: Boolean = false,
    noVerticalPadding: Boolean = true,
    horizontalPadding: Boolean = false,
    dialogWrapContent: Boolean = false,
    headerView: View? = null,
    callback: ((dialog: MaterialDialog, index: Int, item: OptionItem) -> Unit)? = null
): MaterialDialog {
    customView(
        R.layout.dialog_option_layout,
        scrollable = scrollable,
        noVerticalPadding = noVerticalPadding,
        horizontalPadding = horizontalPadding,
        dialogWrapContent = dialogWrapContent
    )
    view.contentLayout.setBackgroundColor(Color.TRANSPARENT)
    val contentRecyclerView = requireViewById<RecyclerView>(R.id.md_custom_recyclerview)
    // The adapter needs a MutableList, so copying lets callers pass a read-only list and keeps the
    // adapter's list apart from theirs.
    val adapter: OptionAdapter = OptionAdapter(ArrayList(items))
    // The header is added before the adapter is attached to the RecyclerView.
    headerView?.let {
        adapter.addHeaderView(it)
    }
    // The callback runs before dismiss, so it still sees the open dialog; with a null callback a
    // tap only closes it.
    adapter.setOnItemClickListener(object :OnItemClickListener{
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // this@options is the dialog receiver, not the anonymous listener; the item comes from
            // the adapter rather than from the original items list.
            callback?.invoke(this@options, position, adapter.getItem(position) as OptionItem)
            dismiss()
        }
    })
    contentRecyclerView.layoutManager = LinearLayoutManager(contentRecyclerView.context)
    // 设置每两条Item之间的间隔
    contentRecyclerView.addItemDecoration(MDItemDecoration(contentRecyclerView.context, DividerItemDecoration.VERTICAL))
    contentRecyclerView.adapter = adapter
    // Cancel only closes the dialog and never calls the callback.
    requireViewById<AppCompatButton>(R.id.md_button_custom_cancel).setOnClickListener {
        this.dismiss()
    }
    return this
}

/**
 * Swaps the whole list of a dialog built by options; if the adapter is missing or is not a
 * BaseQuickAdapter, nothing changes, and the dialog is returned either way.
 */
fun MaterialDialog.updateOptionItem(items: List<OptionItem>): MaterialDialog{
    val optionAdapter = getOptionAdapter()
    (optionAdapter as? BaseQuickAdapter<OptionItem,*>)?.let {
        it.setList(items)
    }
    return this
}
