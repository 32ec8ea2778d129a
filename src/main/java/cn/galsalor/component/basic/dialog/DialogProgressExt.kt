/*
 * Extension functions that set a MaterialDialog up as a progress dialog and update it. The getters
 * find the bar and text in the current custom view and throw IllegalStateException when either is
 * missing or of another type. Both setup functions register a dismiss hook that resets progress to
 * 0 through those getters.
 */
package cn.galsalor.component.basic.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.component.basic.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

/**
 * With isAutoDismiss, a callback posted on the dialog view closes it after time milliseconds, 1000
 * by default. Otherwise the dialog gets an OK negative button for the user to close it.
 */
fun MaterialDialog.autoDismiss(time: Long = 1000, isAutoDismiss: Boolean = true): MaterialDialog {
    if (isAutoDismiss)
        view.postDelayed({
            dismiss()
        }, time)
    else
        negativeButton(R.string.ok)
    return this
}

/**
 * Allows retrieving progress bar field.
 */
fun MaterialDialog.getProgressBarField(): ProgressBar {
    return getCustomView().findViewById(R.id.md_progress_bar) as? ProgressBar
        ?: throw IllegalStateException("You have not setup this dialog as an progress dialog.")
}

fun MaterialDialog.getProgressTextField(): AppCompatTextView {
    return getCustomView().findViewById(R.id.md_progress_text) as? AppCompatTextView
        ?: throw IllegalStateException("You have not setup this dialog as an progress dialog.")
}

/**
 * Puts the given dialog into progress mode, where the dialog displays a progress bar.
 */
fun MaterialDialog.progress(): MaterialDialog {
    customView(R.layout.md_progress_layout)
    onDismiss {
        updateProgress(this, 0f)
    }
    return this

}

/**
 * The close icon first calls b with the dialog, then dismisses it. Title and buttons are hidden.
 */
fun MaterialDialog.progressNewStyle(desc: String = "", b: ((MaterialDialog) -> Unit)? = null): MaterialDialog {
    customView(R.layout.new_progress_layout, noVerticalPadding = true, dialogWrapContent = true)
    (view.layoutParams as FrameLayout.LayoutParams).apply {
        // Applies 25dp side margins by editing the FrameLayout params and assigning them back.
        setMargins(ScreenUtil.dip2Px(25), 0, ScreenUtil.dip2Px(25), 0)
        view.layoutParams = this
    }
    view.findViewById<TextView>(R.id.desc)!!.text = desc
    view.titleLayout.visibility = View.GONE
    view.buttonsLayout?.visibility = View.GONE
    view.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
        b?.invoke(this)
        dismiss()
    }
    onDismiss {
        updateProgress(this, 0f)
    }
    return this
}

/**
 * Sets the current progress, always with a percentage character at the end.
 */
fun updateProgress(dialog: MaterialDialog, progress: Float) {
    val text = dialog.getProgressTextField()
    // Worked example: 42.5f shows as 42.50% and sets the bar to 42. toInt truncates, so 99.9f sets
    // 99.
    text.text = String.format("%.2f", progress) + '%'
    val progressBar = dialog.getProgressBarField()
    progressBar.progress = progress.toInt()
}
