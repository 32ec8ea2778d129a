package cn.galsalor.protocol.basic

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * @param token  阿里推送为 registerId，华为推送为 token
 */
@Parcelize
data class PushPlatformTokenInfo(val pushPlatformType:Short,val token:String): Parcelable
