/*
 * Serializable chat text message whose fields map to the JSON keys named in SerializedName.
 */
package cn.galsalor.liveroom.chat

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MessageTextContent(
    @SerializedName("msgID")
    var msgId: String?,
    @SerializedName("content")
    var content: String?,
    @SerializedName("sendName")
    var sendName: String?,
    @SerializedName("type")
    var type: Int
) : Serializable
