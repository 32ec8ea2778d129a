/*
 * Turns a remaining time in milliseconds into text by filling the dd, HH, mm and ss placeholders
 * of a string resource that is read once at construction. A unit missing from the format is added
 * into the next smaller unit, so no time is lost.
 */
package cn.galsalor.component.basic.support

import android.content.Context
import cn.galsalor.liveroom.widget.ITextFormatter

class ClassInEnterTimeFormatterImpl(mContext: Context, resId: Int) :
    ITextFormatter {
    private val format: String = mContext.getString(resId)
    override fun formatText(remainMillis: Long): CharSequence {
        var result = format
        // Example: 90061000 ms is 90061 s, which gives ss=1, mm=1, hh=1 and dd=1. If the format
        // has no dd, then hh becomes 25.
        var ss = remainMillis / 1000 % 60
        var mm = remainMillis / 1000 / 60 % 60
        var hh = remainMillis / 1000 / 3600 % 24
        val dd = remainMillis / 1000 / 3600 / 24
        if (result.contains("dd")) {
            var ddStrKey = "dd"
            val ddStrValue = if (dd == 0L) {
                val start = result.indexOf(ddStrKey)
                // When there are zero days, the key grows to take in the next character too, so
                // "dd:HH" loses "dd:" as a whole.
                ddStrKey = result.substring(start, start + 3)
                ""
            } else {
                // Pads to two digits. Larger values keep all their digits.
                if (dd > 9) "$dd" else "0$dd"
            }
            result = result.replace(ddStrKey, ddStrValue)
        } else {
            hh += dd * 24
        }
        if (result.contains("HH")) result = result.replace("HH", if (hh > 9) "$hh" else "0$hh") else {
            mm += hh * 60
        }
        if (result.contains("mm")) result = result.replace("mm", if (mm > 9) "$mm" else "0$mm") else {
            ss += mm * 60
        }
        if (result.contains("ss")) result = result.replace("ss", if (ss > 9) "$ss" else "0$ss")
        return result
    }
}
