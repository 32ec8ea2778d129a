/*
 * Shows a fixed-width hint popup beside an anchor view, with optional cancel and confirm buttons,
 * and keeps every shown popup in a shared companion map keyed by a scene object or by the anchor
 * view itself. Builder.show runs on the shared companion scope on the main dispatcher: it removes
 * any popup already held under the same key, inflates and binds the layout, then calls
 * showAligned, which computes offsets and registers the popup. The companion scope must be set
 * before show is called, otherwise nothing appears. HintWindowRegistry closes popups by key or all
 * at once, and dismissAll also cancels and nulls the scope.
 */
package cn.galsalor.liveroom.windows

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.LifecycleCoroutineScope
import app.live.view.AnchoredPopupWindow
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ClassRoomCommonHintWindow : AnchoredPopupWindow() {

    /**
     * Key under which showAligned records this window; Builder copies its own anchor here, and
     * null means the anchor view becomes the key.
     */
    private var anchor: Any? = null

    /**
     * Only when true does the overridden dismiss() actually close the window.
     */
    private var cancelable = false

    companion object {
        /**
         * Builder.show launches on this scope, so while it is null show does nothing; dismissAll
         * cancels it and resets it to null.
         */
        var scope: LifecycleCoroutineScope? = null
        val registry = HintWindowRegistry()
        /**
         * Holds at most one window per key, because Builder.show removes the previous window for a
         * key before showing a new one.
         */
        val hintWindowMap = HashMap<Any, ClassRoomCommonHintWindow>()
    }

    /**
     * Closes through the base dismiss, bypassing the cancelable check, but leaves the map entry
     * for the caller to remove.
     */
    fun dismissWindow() {
        super.dismiss()
    }

    /**
     * dismiss() below closes the window only when it was built as cancelable. This method
     * records the window in hintWindowMap, keyed by the builder's anchor or else by the view.
     * anchorLeft picks the vertical alignment and anchorTop the horizontal one. Both are measured
     * against showAsDropDown's default spot, just below the anchor's left edge.
     */
    override fun showAligned(anchor: View, anchorLeft: Int, anchorTop: Int, offsetX: Int, offsetY: Int) {
        //放到visible中
        hintWindowMap[this.anchor?: anchor] = this
        //开始处理
        contentView.measure(0, 0)
        // Width is the value set on the window (260dp from Builder), while height comes from
        // measuring the content with unspecified specs.
        val width = width
        var height = contentView.measuredHeight
        var finalX = offsetX
        var finalY = offsetY
        //先Y方向上判定
        when (anchorLeft) {
            // The drop-down top starts at the anchor's bottom, so with height 100, finalY =
            // offsetY - 100 puts the popup's bottom on the anchor's bottom.
            4 -> {
                //这表示底部就是对齐anchor的下面位置
                finalY -= height
            }

            // With popup height 100 and anchor height 40, finalY drops by 50 + 20 = 70, so the
            // popup's centre lines up with the anchor's centre.
            0 -> {
                //则表示居中对齐
                finalY -= height / 2 + anchor.height / 2
            }

            // Subtracting popup height plus anchor height puts the popup's bottom on the anchor's
            // top.
            1 -> {
                //anchor的上面就是对齐点
                height += anchor.height
                finalY -= height
            }

            // Moves up by the anchor height so the popup's top meets the anchor's top.
            3 -> {
                //顶部与anchor的顶部对齐
                finalY -= anchor.height
            }

            // Keeps the default: popup top at the anchor bottom; any unlisted value behaves the
            // same.
            2 -> {}
        }
        //开始左右对齐
        when (anchorTop) {
            // Popup's right edge meets the anchor's left edge.
            1 -> {
                finalX -= width
            }

            0 -> {
                // With anchor width 100 and popup width 260, finalX changes by 50 - 130 = -80,
                // centring the popup horizontally.
                finalX += anchor.width / 2 - width / 2
            }

            2 -> {
                // Popup's left edge meets the anchor's right edge.
                finalX += anchor.width
            }

            // With anchor width 100 and popup width 260, finalX drops by 160, so both right edges
            // line up.
            4 -> {
                //这是左边放到右边
                finalX -= width - anchor.width
            }
        }
        // Gravity 0 keeps the default start-aligned drop-down spot that all the offsets above were
        // measured from.
        PopupWindowCompat.showAsDropDown(this, anchor, finalX, finalY, 0)
    }

    fun removeAndDismiss() {
        super.dismiss()
        // Removes by value, so the entry goes away whichever key it was stored under.
        hintWindowMap.values.remove(this)
    }

    /**
     * Calls to dismiss(), such as the framework's outside-touch dismissal, leave the window shown
     * and registered unless it is cancelable. dismissWindow() and removeAndDismiss() always close it.
     */
    override fun dismiss() {
        //直接阻止不处理
        if (cancelable) {
            removeAndDismiss()
        }
    }

    /**
     * 等级定义
     */
    enum class Level(){
        /**
         * 一级
         */
        LEVEL_1,

        /**
         * 二级
         */
        LEVEL_2
    }

    /**
     * 窗口注册器
     */
    class HintWindowRegistry(){

        /**
         * 在指定的场景中删除窗口
         * @param scene Any    场景名称
         */
        fun dismissFor(scene: Any) {
            // Unknown keys are ignored; the key is whatever Builder.anchor held, or the anchor
            // view when that was null.
            if (hintWindowMap.containsKey(scene)) {
                val hintWindow = hintWindowMap[scene]
                hintWindow?.dismissWindow()
                hintWindowMap.remove(scene)
            }
        }

        /**
         * 删除所有的窗口
         */
        fun dismissAll() {
            val scope = scope
            // Cancelling first drops launched shows that have not started yet, so they cannot add
            // windows after the map is cleared.
            scope?.cancel()
            hintWindowMap.values.forEach {
                it.dismissWindow()
            }
            hintWindowMap.clear()
            // From here on, Builder.show does nothing until the scope is assigned again.
            ClassRoomCommonHintWindow.scope = null
        }
    }

    /**
     * 通用的悬浮提示窗建造者
     */
    class Builder(val context: Context){
        //主要内容
        private var level: Level = Level.LEVEL_1
        var content: CharSequence? = null
        var confirmText: CharSequence? = null
        var cancelText: CharSequence? = null

        /**
         * Defaults to true for built windows, unlike the window's own field, which defaults to
         * false.
         */
        var cancelable: Boolean = true
        var confirmListener: View.OnClickListener? = null
        var cancelListener: View.OnClickListener? = null
        /**
         * Scene key: builders that share a key replace each other's popup.
         */
        var anchor: Any? = null

        fun setContent(resId: Int) = apply { content = context.getString(resId) }

        fun setLevel(level: Level) = apply { this.level = level }

        fun setOnConfirmClickListener(resId: Int, listener: View.OnClickListener) = apply {
            confirmText = context.getString(resId)
            confirmListener = listener
        }

        fun setOnCancelClickListener(resId: Int, listener: View.OnClickListener) = apply {
            cancelText = context.getString(resId)
            cancelListener = listener
        }

        /**
         * 显示对话框的内容吧
         * @param anchor View   锚点视图
         */
        fun show(anchor: View) {
            //显示窗体
            scope?.launch(Dispatchers.Main) {
                // The old popup for this key is removed even when the checks below then return
                // without showing anything.
                hintWindowMap[this@Builder.anchor?: anchor]?.removeAndDismiss()
                //如果确定啊，取消啊，内容都为空，则不处理
                if (TextUtils.isEmpty(null) && TextUtils.isEmpty(content) && TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText)) {
                    return@launch
                }
                //确定显示了
                val window = ClassRoomCommonHintWindow()
                val view = LayoutInflater.from(context).inflate(R.layout.class_room_common_hint_layout, null)
                val root: ConstraintLayout = view.findViewById(R.id.apply_root_layout)!!
                val hintTitle: TextView = view.findViewById(R.id.class_room_common_hint_title)!!
                val hintClose: ImageView = view.findViewById(R.id.class_room_common_hint_close)!!
                val hintDivider: View = view.findViewById(R.id.class_room_common_hint_divider)!!
                val hintContent: TextView = view.findViewById(R.id.class_room_common_hint_content)!!
                val hintCancel: TextView = view.findViewById(R.id.class_room_common_hint_cancel)!!
                val hintConfirm: TextView = view.findViewById(R.id.class_room_common_hint_confirm)!!
                //一级和二级都一样
                window.setOnDismissListener(null)
                hintClose.visibility = View.GONE
                hintDivider.visibility = View.GONE
                hintClose.visibility = View.GONE
                hintDivider.visibility = View.GONE
                // The title is always cleared; level only chooses the background.
                hintTitle.text = null
                hintContent.text = content
                // A null or empty button text hides that button.
                bindButton(cancelText, hintCancel, cancelListener, window)
                bindButton(confirmText, hintConfirm, confirmListener, window)
                root.setBackgroundResource(if (level == Level.LEVEL_1) R.drawable.bg_level_one_hint else R.drawable.bg_level_two_hint)
                //设置窗口属性
                window.contentView = view
                // Fixed width that showAligned uses for its horizontal offsets.
                window.width = ScreenUtil.dip2Px(260)
                window.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // A non-cancelable window is not focusable, and its dismiss() is ignored, so only
                // its buttons or the registry can close it.
                if (cancelable) {
                    //需要点空白区域取消
                    window.isOutsideTouchable = true
                    // Being focusable lets outside touches and back reach the window, and the
                    // overridden dismiss() then closes it.
                    window.cancelable = true
                    window.isFocusable = true
                    window.isTouchable = true
                } else {
                    //不需要点空白区域取消
                    window.isFocusable = false
                    window.isOutsideTouchable = false
                }
                //绑定场景对象
                window.anchor = this@Builder.anchor
                //显示
                if (anchor.windowToken != null) {
                    // Skipped when the anchor is not attached to a window; alignment 0,0 centres
                    // the popup on the anchor in both directions.
                    window.showAligned(anchor, 0, 0, 0, 0)
                }
            }
        }

        /**
         * 显示在activity的decorView中
         * @param context Context  上下文对象
         */
        fun showInActivity(context: Context) {
            //显示在任何的页面上
            if (context is Activity) {
                // The decor view covers the activity window, so centring on it places the popup
                // mid-window; non-Activity contexts show nothing.
                context.window?.decorView?.let {
                    show(it)
                }
            }
        }

        /**
         * 绑定按钮
         */
        fun bindButton(text: CharSequence?, view: TextView, listener: View.OnClickListener?, window: ClassRoomCommonHintWindow) {
            // TextUtils.isEmpty treats null and empty text alike.
            if (TextUtils.isEmpty(text)) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = text
                view.setOnClickListener(HintClickListener(listener, window))
            }
        }

        //对话框显示点击事件
        class HintClickListener(private val listener: View.OnClickListener?, private val window: ClassRoomCommonHintWindow): View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onClick(v)
                // The caller's listener runs before the window closes and leaves the map, and a
                // null listener simply closes the window.
                window.removeAndDismiss()
            }
        }
    }
}
