/*
 * Declares a parcelable wrapper whose single `folder` value Gson maps from the JSON key "folder",
 * with the parcel code generated by @Parcelize.
 */
package cn.galsalor.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CloudClassResource(@SerializedName("folder") var folder: CloudClassFolder) : Parcelable
