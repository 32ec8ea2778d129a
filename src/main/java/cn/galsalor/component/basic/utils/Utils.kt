/*
 * Display helpers that are independent of each other. One formats a millisecond count as hours and
 * minutes, one maps OS type codes to platform names, and one turns a packed int into a dotted IPv4
 * string.
 */
package cn.galsalor.component.basic.utils

import android.content.Context
import cn.galsalor.common.util.LanguageUtils
import cn.galsalor.component.basic.R
import cn.galsalor.protocol.basic.ClientType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

object Utils {

    fun formatText4HM(remainMillis: Long, mContext: Context): CharSequence = mContext.run {
        val remainFormatPattern = getString(R.string.formate_only_hhmm)
        // The value is formatted as an instant in UTC, so it reads as a duration.
        val remainTime = Calendar.getInstance().apply {
            timeInMillis = remainMillis
        }
        // With an HH:mm pattern, 5,400,000 ms is read as 01:30 UTC and prints as 01:30, whatever
        // the device time zone.
        SimpleDateFormat(remainFormatPattern, LanguageUtils.getCurrentLanguage(this)).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(remainTime.time)
    }

    // Maps the numeric OS type to a display name
    fun getDeviceName(type: Int, osType: Int) =
        when(osType) {
            7,
            -> "Android"

            // For code 4 the client type decides between iPad and iPhone.
            4,
                -> if (ClientType.valueOf(type) ==  ClientType.IOS_PAD) "iPad" else "iPhone"

            1,
            3,
            -> "Windows"

            6,
            -> "Mac"

            else -> {
                "PC"
            }
        }

    fun longToIp(ip: Int): String {
        return (ip shr 24 and 0xFF).toString() + "." +
                (ip shr 16 and 0xFF) + "." +
                (ip shr 8 and 0xFF) + "." +
                (ip and 0xFF)
    }


}
