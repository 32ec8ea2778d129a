/*
 * A DialogBehavior for a small square loading dialog. It inflates md_dialog_loading, whose root is
 * itself the DialogLayout. It hides the title and buttons, sizes the window to md_loading_height
 * on both sides, and draws a transparent background with the given corner radius. The show hooks
 * do nothing.
 */
package cn.galsalor.component.basic.support

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.annotation.UiThread
import cn.galsalor.component.basic.R
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.main.DialogLayout

object  LoadingDialog : DialogBehavior {

    override fun createView(
        creatingContext: Context,
        dialogWindow: Window,
        layoutInflater: LayoutInflater,
        dialog: MaterialDialog
    ): ViewGroup {
        return layoutInflater.inflate(
            R.layout.md_dialog_loading,
            null,
            false
        ) as ViewGroup
    }

    override fun onPreShow(dialog: MaterialDialog) {}

    // 获取Layout内容
    @UiThread
    override fun getDialogLayout(root: ViewGroup): DialogLayout {
        // The cast needs the inflated root to be the DialogLayout itself, not a parent that
        // contains it.
        return root as DialogLayout
    }


    override fun setWindowConstraints(
        context: Context,
        window: Window,
        view: DialogLayout,
        maxWidth: Int?
    ) {
        // A maxWidth of exactly 0 skips all window setup, so the title, buttons and window size
        // stay as they were. Null or any other value carries on.
        if (maxWidth != null && maxWidth == 0) {
            return
        }
        view.titleLayout.visibility = View.GONE
        view.buttonsLayout?.visibility = View.GONE
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val res = context.resources
        // Copies the current window attributes first so only width and height change. Both use the
        // same dimen, which makes the window square.
        val attrs =  WindowManager.LayoutParams().apply {
            @Suppress("DEPRECATION")
            copyFrom(window.attributes)
            width = res.getDimensionPixelSize(R.dimen.md_loading_height)
            height = res.getDimensionPixelSize(R.dimen.md_loading_height)
        }
        window.attributes = attrs
    }


    override fun getThemeRes(isDark: Boolean): Int = R.style.md_loading_screen

    override fun setBackgroundColor(
        view: DialogLayout,
        @ColorInt color: Int,
        @Px cornerRounding: Float
    ) {
        val drawable = GradientDrawable()
        // The color argument is ignored, so the fill is always transparent. Only the corner radius
        // is applied.
        drawable.cornerRadius = cornerRounding
        drawable.setColor(Color.TRANSPARENT)
        view.background = drawable

    }

    override fun onDismiss(): Boolean = false

    override fun onPostShow(dialog: MaterialDialog) {

    }
}
