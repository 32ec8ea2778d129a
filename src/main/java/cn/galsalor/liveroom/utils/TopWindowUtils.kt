/*
 * Shows a single tip bar at the top of a bound container, with shared state kept in the companion
 * object. bind switches containers and drops any current tip. show and eternalShow both post to
 * the main looper, where display reuses or creates one TextView, attaches it if needed, and sets
 * its text and optional left icon. A timed tip schedules hideTask after 3000 ms. An eternal tip
 * cancels the pending hide, so it stays until a later timed tip hides it or bind is called again.
 */
package cn.galsalor.liveroom.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 课堂顶部的提示条：绑定到课堂的容器后，show 显示一条文字（可带左侧图标）约 3 秒，
 * eternalShow 显示到下一条提示为止。
 */
class TopWindowUtils {

    companion object {
        private const val SHOW_TIME = 3000L
        /**
         * Tied to the main looper, so display may be called from any thread and all view work runs
         * on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())
        private var container: ViewGroup? = null
        private var itemHeight = 0
        private var tipView: TextView? = null
        /**
         * Only detaches the view. tipView is kept for reuse, and display attaches it again because
         * its parent is then null.
         */
        private val hideTask = Runnable { tipView?.let { container?.removeView(it) } }

        /**
         * 提示条加在 container 顶部，高度为 itemHeight 的一半。
         */
        @JvmStatic
        fun bind(container: ViewGroup?, itemHeight: Int) {
            // Cancels any pending hide and removes the old tip from the previous container, so no
            // tip is left behind. Setting tipView to null makes the next display build a view with
            // the new container's context.
            handler.removeCallbacks(hideTask)
            tipView?.let { this.container?.removeView(it) }
            tipView = null
            this.container = container
            this.itemHeight = itemHeight
        }

        @JvmStatic
        fun show(text: String, drawable: Drawable?) {
            display(text, drawable, false)
        }

        @JvmStatic
        fun eternalShow(text: String, drawable: Drawable?) {
            display(text, drawable, true)
        }

        private fun display(text: String, drawable: Drawable?, eternal: Boolean) {
            // The container is read when called. If none is bound, the call does nothing.
            val parent = container ?: return
            handler.post {
                // Each new tip cancels the earlier hide, so a timed tip always gets the full 3000
                // ms from its own display.
                handler.removeCallbacks(hideTask)
                val view = tipView ?: TextView(parent.context).apply {
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER_VERTICAL
                    // Sizes scale with itemHeight. With itemHeight 96, the padding is 12
                    // vertically and 24 horizontally, and the corner radius is 24.
                    val padding = itemHeight / 8
                    setPadding(padding * 2, padding, padding * 2, padding)
                    compoundDrawablePadding = padding
                    background = GradientDrawable().apply {
                        setColor(Color.parseColor("#CC000000"))
                        cornerRadius = itemHeight / 4f
                    }
                    tipView = this
                }
                // Attaches the view on first use, after hideTask removed it, or after a rebind.
                // The height is half of itemHeight, or wraps content when itemHeight is 0 or less.
                if (view.parent == null) {
                    val lp = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        if (itemHeight > 0) itemHeight / 2 else ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    parent.addView(view, lp)
                }
                view.text = text
                // setCompoundDrawables uses the drawable's own bounds, so the icon is first sized
                // to a square one line high. A null drawable clears the icon.
                drawable?.setBounds(0, 0, view.lineHeight, view.lineHeight)
                view.setCompoundDrawables(drawable, null, null, null)
                // Keeps the tip above views the container gained after it was attached.
                view.bringToFront()
                if (!eternal) handler.postDelayed(hideTask, SHOW_TIME)
            }
        }
    }
}
