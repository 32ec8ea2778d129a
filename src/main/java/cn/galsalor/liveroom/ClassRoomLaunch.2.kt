package cn.galsalor.liveroom

import cn.galsalor.common.util.NetworkTime
import cn.galsalor.control.ControlFactory
import cn.galsalor.entity.LaunchMode
import cn.galsalor.storage.database.entity.school.ClassEntity

/**
 * startTime and prelectTimeLength are in seconds and now is in milliseconds, hence the * 1000L.
 * With startTime 3600 and identity 3, entry opens at now >= 2,400,000.
 */
internal fun ClassEntity.isEnterClassRoom(identity: Int): Boolean{
    val now = NetworkTime.getInstance().currentNetworkTime
    // identities 3 and 4 may enter 20 minutes before the start, everyone else 10 minutes
    return when(ControlFactory.getLaunchMode()) {
        // In SDK mode, prelectResult 2 allows entry until the start plus prelectTimeLength
        // seconds. Any other prelectResult never allows entry.
        LaunchMode.MODE_SDK ->{
            (prelectResult == 1 && now >= startTime * 1000L - if (identity in intArrayOf(
                    3,
                    4
                )
            ) {
                20 * 60 * 1000
            } else {
                10 * 60 * 1000
            }) ||
                    (prelectResult == 2 && now <= startTime * 1000L + prelectTimeLength * 1000L)
        }
        else ->{
            now >= startTime * 1000L - if (identity in intArrayOf(
                    3,
                    4
                )
            ) {
                20 * 60 * 1000
            } else {
                10 * 60 * 1000
            }
        }
    }
}
