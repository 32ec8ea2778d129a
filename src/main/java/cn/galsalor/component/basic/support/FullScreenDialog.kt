/*
 * A DialogBehavior that makes a MaterialDialog fill the whole window. It inflates a full-screen
 * layout, finds the DialogLayout by md_root, and stretches both the window and that layout to
 * match the parent with no padding or margins. The layout gets a transparent, square-cornered
 * background. When EOPref.getEyeCareMode() is true, it also lays a translucent overlay over the
 * decor view and tints the status bar. The show hooks are empty.
 */
package cn.galsalor.component.basic.support

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.UiThread
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.component.basic.R
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.main.DialogLayout

object FullScreenDialog : DialogBehavior {
    override fun createView(
        creatingContext: Context,
        dialogWindow: Window,
        layoutInflater: LayoutInflater,
        dialog: MaterialDialog
    ): ViewGroup {
        return layoutInflater.inflate(R.layout.md_dialog_full_screen, null, false) as ViewGroup
    }

    override fun onPreShow(dialog: MaterialDialog) {

    }

    // 获取Layout内容
    @UiThread
    override fun getDialogLayout(root: ViewGroup): DialogLayout {
        return (root.findViewById<View>(R.id.md_root) as DialogLayout).apply {
            // Starts in WRAP_CONTENT mode. setWindowConstraints later forces the layout height to
            // MATCH_PARENT.
            layoutMode = LayoutMode.WRAP_CONTENT
        }
    }

    override fun setWindowConstraints(context: Context, window: Window, view: DialogLayout, maxWidth: Int?) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        // Replaces the theme's window background with a plain ColorDrawable, so the dialog
        // layout's own background decides what shows.
        window.setBackgroundDrawable(ColorDrawable())
        if (EOPref.getEyeCareMode()){
            val decorView = window.decorView
            if (decorView is ViewGroup) {
                val eyeCareBar = FrameLayout(context)
                val eyeCareParams = WindowManager.LayoutParams()
                // These flags stop the overlay from taking touches or focus, so taps pass through
                // to the dialog content under it.
                eyeCareParams.flags =
                    (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                eyeCareParams.width = WindowManager.LayoutParams.MATCH_PARENT
                eyeCareParams.height = WindowManager.LayoutParams.MATCH_PARENT
                // The overlay is added to the decor view on every call while eye-care mode is on.
                decorView.addView(eyeCareBar, eyeCareParams)
                eyeCareBar.setBackgroundColor(context.resources.getColor(R.color.shadow_eye_care))
                // With alpha 0.3 the shadow_eye_care colour only tints the content and does not
                // hide it.
                eyeCareBar.alpha = .3f
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = context.resources.getColor(R.color.shadow_02)
        }
        view.setPadding(0, 0, 0, 0)
        // The cast throws unless the DialogLayout's parent gives it FrameLayout layout params.
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.bottomMargin = 0
        params.topMargin = 0
        view.layoutParams = params
    }

    override fun getThemeRes(isDark: Boolean): Int = R.style.MDFullScreen

    /**
     * The colour and cornerRounding arguments are ignored. The background is always transparent
     * with zero radius.
     */
    override fun setBackgroundColor(view: DialogLayout, @ColorInt color: Int, cornerRounding: Float) {
        val drawable = GradientDrawable()
        drawable.cornerRadius = 0f
        drawable.setColor(Color.TRANSPARENT)
        view.background = drawable
    }


    override fun onPostShow(dialog: MaterialDialog) {

    }

    override fun onDismiss() = false

}
