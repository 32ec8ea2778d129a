/*
 * Stateless helpers for the classroom screens: reading teach mode from a class's brief JSON, float
 * and decimal arithmetic for scaling, fallback display names for clusters and users, 16-byte
 * big-endian UUID conversion, and view refresh and tinting. The only shared state is
 * pendingDisposable, a mutable field on the singleton that any caller can read or replace.
 */
package app.classroom.callbacks

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import cn.galsalor.common.util.PhoneNumberUtil
import cn.galsalor.liveroom.utils.isSamsungDevice
import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.user.UserGeneralEntity
import cn.galsalor.utils.AccountUtils
import io.reactivex.disposables.Disposable
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.util.UUID
import org.json.JSONObject

object ClassRoomUtils {

    @JvmStatic
    fun isNotTeachMode(entity: ClassEntity): Boolean {
        var teachMode: String? = null
        // Teach mode counts as on only when brief is a JSON object whose teachMode string is
        // exactly "1". An empty brief or a missing key gives true. A non-empty brief that is not
        // valid JSON makes JSONObject throw JSONException.
        if (!TextUtils.isEmpty(entity.brief)) {
            val obj = JSONObject(entity.brief)
            if (obj.has("teachMode")) {
                teachMode = obj.getString("teachMode")
            }
        }
        return "1" != teachMode
    }

    @JvmStatic
    fun multiplyToFloat(value1: Double, value2: Int): Float {
        return (value1 * value2).toFloat()
    }

    @JvmStatic
    fun scaleToFloat(dividend: Double, divisor: Int): Float {
        // Computes a product, not a quotient: (0.5, 4) gives 2.0f, the same as multiplyToFloat.
        val division = dividend * divisor
        return division.toFloat()
    }

    /**
     * 按当前大小重新测量、布局并重绘视图
     */
    @JvmStatic
    fun refreshLayout(view: android.view.View) {
        view.requestLayout()
        view.invalidate()
    }

    @JvmStatic
    fun divideScaled(dividend: Double, divisor: Double, scale: Int): Double {
        if (scale < 0) {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
        // A zero divisor returns 0.0 here instead of reaching BigDecimal.divide, which would throw
        // ArithmeticException.
        if (divisor == 0.0) {
            return 0.0
        }
        // Building from toString keeps the double's shortest decimal form, so 0.1 stays exactly
        // 0.1. ROUND_DOWN truncates toward zero: 10/3 at scale 2 gives 3.33, and -10/3 gives
        // -3.33.
        val d1 = BigDecimal(dividend.toString())
        val d2 = BigDecimal(divisor.toString())
        return d1.divide(d2, scale, BigDecimal.ROUND_DOWN).toDouble()
    }

    @JvmStatic
    fun getSamsungOffset(): Float {
        return if (isSamsungDevice()) {
            0.2f
        } else 0f
    }

    /**
     * 多人小组名称优先取displayName，否则取非自己成员名称拼接
     */
    @JvmStatic
    fun getClusterDisplayName(entity: ClusterEntity): String {
        // A non-empty displayName wins. Otherwise the names of members other than the current
        // login are joined with "、", and null members gives "".
        entity.displayName?.apply {
            if (this.isNotEmpty()) {
                return this
            }
        }
        entity.members?.apply {
            return this.filter { it.memberUid != AccountUtils.getCurrentLoginId() }.map { it.displayName }.joinToString(separator = "、")
        }
        return ""
    }

    @JvmStatic
    fun getUserDisplayName(entity: UserGeneralEntity): String? {
        // Fallback order is nickName, then loginMobile masked by PhoneNumberUtil.hideFourthMiddle,
        // then "UID:<uid>".
        return if (TextUtils.isEmpty(entity.nickName)) {
            if (TextUtils.isEmpty(entity.loginMobile)) {
                "UID:${entity.uid}"
            } else PhoneNumberUtil.hideFourthMiddle(entity.loginMobile!!)
        } else entity.nickName
    }

    @JvmStatic
    fun uuidToBytes(uuid: UUID?): ByteArray {
        // Writes the most significant long and then the least significant one, big-endian, giving
        // the 16-byte layout that bytesToUuid reads back. A null uuid throws NullPointerException
        // at !!, which the IOException catch does not handle.
        val bytes = ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        try {
            out.writeLong(uuid!!.mostSignificantBits)
            out.writeLong(uuid.leastSignificantBits)
            out.flush()
        } catch (ignored: IOException) {
            ignored.printStackTrace()
        }
        return bytes.toByteArray()
    }

    @JvmStatic
    fun bytesToUuid(bytes: ByteArray): UUID {
        if (bytes.size != 16) {
            throw IllegalArgumentException("Invalid UUID byte[]");
        }
        var msb = 0L
        var lsb = 0L
        // Each pass shifts one byte in. The mask "and 0xff" stops sign extension, so byte -1 adds
        // 0xff rather than 64 set bits.
        for (i in 0..7)
            msb = msb shl 8 or (bytes[i].toLong() and 0xff)
        for (i in 8..15)
            lsb = lsb shl 8 or (bytes[i].toLong() and 0xff)
        return UUID(msb, lsb)
    }

    @JvmStatic
    fun tintImage(icon: ImageView?, color: Int) {
        // Tints the ImageView's current drawable in place. A null icon throws
        // NullPointerException.
        DrawableCompat.setTint(icon!!.drawable, color)
        icon.setImageDrawable(icon.drawable)
    }

    /**
     * A single shared slot on the singleton. Nothing here disposes it, so a caller that replaces
     * it stays responsible for the old value.
     */
    @JvmStatic
    var pendingDisposable: Disposable? = null
}
