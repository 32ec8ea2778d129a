/*
 * Holds a template id and homework title under snake_case JSON keys, passable between Android
 * components.
 */
package cn.galsalor.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SaveSharedTemplate(
    @SerializedName("user_template_id")
    var userTemplateId: Long,
    @SerializedName("homework_title")
    var homeworkTitle: String
) : Parcelable
