/*
 * Adds extensions to MaterialDialog. customListAdapter2 passes its adapter to addRecyclerView2,
 * which builds the content RecyclerView only on the first call and after that only swaps the
 * adapter. loading() sets a GIF loading layout as the custom view. loadingText() then sets that
 * layout's message, so it needs loading() or a custom view with that text id called first.
 */
package cn.galsalor.component.basic.support

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.galsalor.component.basic.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView
import com.afollestad.materialdialogs.internal.message.DialogContentLayout
import com.afollestad.materialdialogs.utils.MDUtil.inflate
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

fun DialogContentLayout.addRecyclerView2(
    dialog: MaterialDialog,
    adapter: RecyclerView.Adapter<*>,
    layoutManager: RecyclerView.LayoutManager?
) {
    if (this.recyclerView == null) {
        // The recyclerView null check keeps repeated calls from inflating and adding a second
        // list.
        this.recyclerView = this.inflate<DialogRecyclerView>(dialog.context, R.layout.md_dialog_stub_recyclerview).apply {
                this.attach(dialog)
                // Uses the caller's layout manager, or a vertical LinearLayoutManager when null is
                // passed.
                this.layoutManager = layoutManager ?: LinearLayoutManager(dialog.windowContext)
        }
        // Gives 24dp of horizontal padding on each side. Top and bottom get none.
        this.recyclerView?.setPadding(Utils.dp2px(context, 24f),0,Utils.dp2px(context, 24f),0)
        this.addView(recyclerView)
    }
    this.recyclerView?.adapter = adapter
}

/**
 * Sets a custom list adapter to use with the dialog.
 */
fun MaterialDialog.customListAdapter2(
    adapter: RecyclerView.Adapter<*>,
    layoutManager: RecyclerView.LayoutManager? = null
): MaterialDialog {
    view.contentLayout.addRecyclerView2(this, adapter, layoutManager)
    return this
}


/**
 * 一般全屏的loading的，
 */
fun MaterialDialog.loading(@DrawableRes resId: Int = R.drawable.md_loading) = apply {
    customView(R.layout.loading_widget)
    val gif = this.getCustomView().findViewById<GifImageView>(R.id.loading_img)!!
    // Only when the layout's image already holds a GifDrawable is it replaced with resId and set
    // to loop count 0, which the GIF library treats as looping forever. Otherwise the layout's own
    // image stays.
    if (gif.drawable is GifDrawable){
       gif.setImageResource(resId)
       (gif.drawable as GifDrawable).loopCount = 0
    }
}


fun MaterialDialog.loadingText(msg:String = "loading...") = apply {
    // Both non-null assertions throw if there is no custom view or it has no loading_text view.
    this.getCustomView()!!.findViewById<AppCompatTextView>(R.id.loading_text)!!.text = msg
}
