/*
 * A Kotlin object with static-callable helpers: rounding to an even int, reading a string resource
 * from the app context, detecting large screens, and joining byte chunks in list order.
 */
package cn.galsalor.liveroom.utils

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import cn.galsalor.utils.AppUtils

/**
 * 教室通用工具
 */
object EOUtils {

    /**
     * 取不大于 value 的偶数(编码器要求摄像头宽高为偶数)
     */
    @JvmStatic
    fun getEven(value: Float): Int {
        val v = value.toInt()
        // Truncates toward zero, then clears the lowest bit. 7.9 gives 7, then 6. -3.5 gives -3,
        // then -4, because the low bit of a negative odd number is also 1.
        return v - (v and 1)
    }

    @JvmStatic
    fun getString(@StringRes resId: Int): String = AppUtils.appContext.getString(resId)

    /**
     * 是否平板(屏幕尺寸类别为 large 及以上)
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * 按顺序拼接多个分包数据
     */
    @JvmStatic
    fun sysCopy(list: List<ByteArray>): ByteArray {
        // The output is sized once to the sum of all chunk sizes. An empty list gives an empty
        // array.
        val result = ByteArray(list.sumOf { it.size })
        var offset = 0
        for (array in list) {
            System.arraycopy(array, 0, result, offset, array.size)
            offset += array.size
        }
        return result
    }
}
