/*
 * Wraps one message string that Gson maps to the JSON key "message" and that can be passed in an
 * Android Parcel.
 */
package cn.galsalor.protocol.basic

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Message(@SerializedName("message") val message: String) : Parcelable
