/*
 * Adds an isSelected property to MenuItem that mirrors isChecked. On an actual change, it recolors
 * the whole title with a span in one of two fixed colors chosen by the new state. It then rebuilds
 * the options menu when the action view's context is an Activity; setting an unchanged value does
 * nothing.
 */
package cn.galsalor.component.basic.ext

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem

var MenuItem.isSelected: Boolean
    get() = isChecked
    set(value) {
        if (isChecked != value) {
            isChecked = value
            val spannableString = SpannableString(title)
            val color = Color.parseColor(
                if (isChecked) "#009265" else "#7f7f7f"
            )
            spannableString.setSpan(
                ForegroundColorSpan(color), 0, spannableString.length, 0
            )
            title = spannableString
            // 重新绘制
            actionView?.run {
                when (context) {
                    is Activity -> {
                        (context as Activity).invalidateOptionsMenu()
                    }
                }
            }
        }
    }
