/*
 * Masks and converts phone numbers whose country code, when present, sits before the last "-" and
 * is shown as "+code ". Numbers with no "-" are treated as code 86. getAreaNumber turns "+code"
 * into a "00code-" prefix, and hideFourthMiddle and formatPhoneNumber drop the first two
 * characters of such a prefix.
 */
package cn.galsalor.common.util

import android.text.TextUtils

object PhoneNumberUtil {

    /**
     * 隐藏手机号的中间几位
     *
     * @param phoneNumber  手机号
     * @param userAreaCode 是否使用了地区码
     */
    @JvmStatic
    fun hideFourthMiddle(phoneNumber: String, userAreaCode: Boolean = false): String {
        if (TextUtils.isEmpty(phoneNumber)) {
            return ""
        }
        // Without "-", only the first 3+4+4 digit run is masked, e.g. "13812345678" becomes
        // "138****5678"; text that doesn't match passes through unchanged.
        return if (!phoneNumber.contains("-")) {
            if (!TextUtils.isEmpty(phoneNumber)) (if (userAreaCode) "+86 " else "") + phoneNumber.replace(
                "(\\d{3})\\d{4}(\\d{4})".toRegex(),
                "$1****$2"
            ) else ""
        } else {
            // lastIndexOf makes everything before the final "-" the code, e.g. "0039-3331234567"
            // gives "0039" and number "3331234567", shown as "+39 333****567".
            val areaCode = phoneNumber.substring(0, phoneNumber.lastIndexOf("-"))
            val areaCodeStr =
                if (userAreaCode) "+" + areaCode.substring(2) + " " else "" // 地区码加上加号，原来格式为‘0039-’，所以需要substring(2)
            val number = phoneNumber.substring(areaCode.length + 1)
            // Numbers shorter than 7 or longer than 11 return an empty string, code included; four
            // stars are written even where only three digits are hidden.
            when (number.length) {
                7 -> {
                    areaCodeStr + number.replace("(\\d{3})\\d{3}(\\d{1})".toRegex(), "$1****$2")
                }
                8 -> {
                    areaCodeStr + number.replace("(\\d{3})\\d{3}(\\d{2})".toRegex(), "$1****$2")
                }
                9 -> {
                    areaCodeStr + number.replace("(\\d{3})\\d{4}(\\d{2})".toRegex(), "$1****$2")
                }
                10, 11 -> {/*不管是11位手机号码还是10位固定电话都应该显示前三后三*/
                    areaCodeStr + number.replace("(\\d{3})\\d{4,5}(\\d{3})".toRegex(), "$1****$2")
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * 编码带国际码的手机号
     *
     * @param phoneNumber 手机号
     */
    @JvmStatic
    fun toEncodePhoneNumber(code: Int, phoneNumber: String): String {
        // Code 86 is stored bare, which formatPhoneNumber reads back as "+86 ".
        return if (code == 86) { // 中国大陆手机号默认不填
            phoneNumber
        } else {
            code.toString() + "-" + phoneNumber
        }
    }

    /**
     * 解码带国际码的手机号
     *
     * @param phoneNumber 手机号
     */
    @JvmStatic
    fun formatPhoneNumber(phoneNumber: String): String { //编码过的都带'-'
        var phone = phoneNumber
        val areaCode: String
        areaCode = if (phone.contains("-")) {
            val areaCode1 = phone.substring(0, phone.lastIndexOf("-"))
            val areaNumber = areaCode1.substring(2)
            phone = phone.substring(areaCode1.length + 1)
            "+$areaNumber "
        } else {
            "+86 "
        }
        return areaCode + phone
    }

    @JvmStatic
    fun getAreaNumber(str: String): String {
        var number = ""
        // Any other input loses its first character, so "+39" gives "0039-"; the input must not be
        // empty.
        if (str == "+86") {
            number = ""
        } else {
            val s = str.substring(1)
            number = "00" + s + "-"
        }
        return number
    }
}
