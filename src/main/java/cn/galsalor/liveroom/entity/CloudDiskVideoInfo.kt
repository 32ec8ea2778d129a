/*
 * Carries a video file's id, name, URL, duration, resolution and thumbnail, read by Gson from JSON
 * keys of the same names.
 */
package cn.galsalor.liveroom.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so a key that is missing from the JSON leaves that field null.
 */
data class CloudDiskVideoInfo(
    @SerializedName("fileId")
    val fileId: String?,

    @SerializedName("fileName")
    val fileName: String?,

    @SerializedName("fileUrl")
    val fileUrl: String?,

    @SerializedName("duration")
    val duration: String?,

    @SerializedName("resolution")
    val resolution: String?,

    @SerializedName("thumbnail")
    val thumbnail: String?
    ) : Serializable
