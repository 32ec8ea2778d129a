/*
 * Builds a non-focusable popup from the apply layout, sized to the given width and height, and
 * fills in its message and both button labels from the constructor arguments. All setup happens in
 * the init block, so the popup is ready to show as soon as it is constructed.
 */
package app.room.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import app.live.view.AnchoredPopupWindow

import cn.galsalor.liveroom.R

/**
 * 申请弹窗
 */
 class ApplyDialog(
    context: Context,
    width: Int,
    height: Int,
    content: String,
    okText: String,
    cancelText: String
) : AnchoredPopupWindow() {

    init {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_class_room_apply, null)
        this.width = width
        this.height = height
        // Neither focusable nor outside-touchable, so it takes no key focus and outside touches do
        // not dismiss it.
        this.isFocusable = false
        this.isOutsideTouchable = false
        this.setBackgroundDrawable(null)
        elevate(contentView)
        // requireViewById throws if the layout lacks this id, so the layout and these ids must
        // stay in step.
        val title = contentView.requireViewById<TextView>(R.id.dialog_content)
        title.text = content
        val cancel = contentView.requireViewById<TextView>(R.id.cancel)
        cancel.text = cancelText
        cancel.setOnClickListener(ConfirmClickListener(this))
        val ok = contentView.requireViewById<TextView>(R.id.ok)
        ok.text = okText
        ok.setOnClickListener(CancelClickListener(this))
    }
}
