/*
 * Holds a homework photo's file id, image source and whiteBoardMole value, read by Gson from JSON,
 * each defaulting to empty.
 */
package cn.galsalor.liveroom.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HomeWorkPhotoEditImageInfo(
    @SerializedName("fileId")
    val fileId: String = "",
    @SerializedName("src")
    val src: String = "",
    @SerializedName("whiteBoardMole")
    val whiteBoardMole: String = ""
) : Serializable
