/*
 * Describes a network endpoint, UDP or not, with its IP as both int and text, plus port, ISP and
 * location, parcelable for Android.
 */
package cn.galsalor.protocol.basic

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NetInfo(
    val isUdp:Boolean,
    val ip:Int,
    val ipAddress:String,
    val port:Int,
    val isp:Int,//Internet Service Provider 互联网服务提供商
    val location:Long//位置代码，0为未知
):Parcelable
