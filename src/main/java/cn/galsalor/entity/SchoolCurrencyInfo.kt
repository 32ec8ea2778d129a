/*
 * Carries a school's minute balance and expiry values from JSON, Parcelable so it can be passed in
 * a Bundle.
 */
package cn.galsalor.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * minute is kept as a String exactly as sent; the other three values are Ints.
 */
@Parcelize
data class SchoolCurrencyInfo(
        @SerializedName("minute")
        var minute: String,
        //免费时长有效期
        @SerializedName("freeExpireTime")
        var freeExpireTime: Int,
        //时长套餐有效期
        @SerializedName("packageExpireTime")
        var packageExpireTime: Int,
        //首次充值
        @SerializedName("firstRecharge")
        var firstRecharge: Int
) : Parcelable
