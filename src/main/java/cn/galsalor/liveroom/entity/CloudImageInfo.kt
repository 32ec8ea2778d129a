/*
 * Holds an image's file id, name and view source, read by Gson from same-named JSON keys, each
 * defaulting to empty.
 */
package cn.galsalor.liveroom.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CloudImageInfo(
    @SerializedName("fileId")
    val fileId: String = "",
    @SerializedName("fileName")
    val fileName: String = "",
    @SerializedName("viewSrc")
    val viewSrc: String = ""
) : Serializable
