/*
 * Sets up a PopupWindow with a transparent background, the given content view and a size taken
 * from subclass overrides, then calls the subclass setup hook. Since init calls getWindowWidth,
 * getWindowHeight and initPopupWindow, overrides run before subclass property initializers and
 * must not rely on them.
 */
package cn.galsalor.commonview.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow

abstract class BasePopupWindow(context: Context, containerView: View): PopupWindow(context){

    var mContext:Context
    var mContextView :View

    init {
        mContext = context
        mContextView = containerView
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置宽度
        width = getWindowWidth()
        // 设置高度
        height = getWindowHeight()
        setContentView(containerView)

        initPopupWindow()
    }

    abstract fun getWindowHeight():Int

    abstract fun getWindowWidth():Int

    /**
     * 初始化PopupWindow
     */
    abstract fun initPopupWindow()
}
