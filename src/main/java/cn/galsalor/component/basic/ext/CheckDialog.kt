/*
 * Turns a MaterialDialog into a choice list. It hides the dialog's own title and buttons, inflates
 * a layout carrying its own title, list, cancel and finish views, and binds a CheckAdapter. Item
 * clicks edit initialCheckedItems in place, which is the very list the adapter reads for its
 * icons, and then redraw all rows. Finish sends the checked typeIds and titles to onFinish and
 * dismisses the dialog.
 */
package cn.galsalor.component.basic.ext

import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.component.basic.R

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

fun MaterialDialog.check(
    dialogTitle: String,
    items: List<CheckItem>,
    initialCheckedItems: ArrayList<CheckItem> = ArrayList(),
    maxCheckedNum: Int = 1,
    @DrawableRes checkedId: Int = R.drawable.ic_circle_checked,
    @DrawableRes uncheckedId: Int = R.drawable.ic_circle_unchecked,
    scrollable: Boolean = false,
    noVerticalPadding: Boolean = true,
    horizontalPadding: Boolean = false,
    dialogWrapContent: Boolean = false,
    onFinish: ((MaterialDialog, IntArray, List<CharSequence>) -> Unit)? = null
): MaterialDialog = apply {
    // Hidden because the custom layout supplies its own title, cancel and finish views.
    view.titleLayout.visibility = View.GONE
    view.buttonsLayout?.visibility = View.GONE
    this.customView(
        R.layout.dialog_check_layout,
        scrollable = scrollable,
        noVerticalPadding = noVerticalPadding,
        horizontalPadding = horizontalPadding,
        dialogWrapContent = dialogWrapContent
    ).let { dialog ->
        val rcv: RecyclerView = dialog.requireViewById(R.id.rcv)
        dialog.requireViewById<TextView>(R.id.title).text = dialogTitle
        dialog.requireViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }

        val adapter = CheckAdapter(
            items.toMutableList(),
            initialCheckedItems, checkedId, uncheckedId
        )
        dialog.requireViewById<TextView>(R.id.finish).setOnClickListener {
            // This is the caller's initialCheckedItems list itself, so both arrays below follow
            // its order index by index.
            val checkedItems = adapter.getCheckedItems()
            onFinish?.invoke(dialog,
                checkedItems.map { it.typeId }.toIntArray(),
                checkedItems.map { item -> item.itemTitle })
            dismiss()
        }
        rcv.layoutManager = LinearLayoutManager(rcv.context)
        rcv.addItemDecoration(
            MDItemDecoration(
                rcv.context,
                MDItemDecoration.VERTICAL_LIST
            )
        )
        rcv.adapter = adapter
        adapter.setOnItemClickListener { quickAdapter, _, p ->
            (quickAdapter.getItem(p) as? CheckItem)?.let { item ->

                //已选中时：多选则移除，单选则保持选中不变
                when {
                    initialCheckedItems.contains(item) -> {
                        if (maxCheckedNum > 1) {
                            initialCheckedItems.remove(item)
                        }
                    }

                    // Single choice swaps the old selection for the tapped item.
                    maxCheckedNum == 1 -> {
                        initialCheckedItems.clear()
                        initialCheckedItems.add(item)
                    }

                    // Multi-choice adds only while below the limit; with maxCheckedNum 3 and 3
                    // items checked, tapping an unchecked item falls through to the toast. A
                    // maxCheckedNum of 0 or less matches no branch for unchecked items.
                    maxCheckedNum > 1 && initialCheckedItems.size < maxCheckedNum -> {
                        initialCheckedItems.add(item)
                    }

                    maxCheckedNum > 1 -> {
                        ToastUtils.show(
                            String.format(
                                context.resources.getString(R.string.class_member_max_selected),
                                maxCheckedNum
                            )
                        )
                    }
                }
                // All rows are refreshed because in single choice the previously checked row must
                // swap its icon too.
                quickAdapter.notifyItemRangeChanged(0, quickAdapter.itemCount)
            }
        }
    }
}
