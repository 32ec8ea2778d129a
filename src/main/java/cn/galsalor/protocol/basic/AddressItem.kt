package cn.galsalor.protocol.basic

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Describe：地址信息
 */
data class AddressItem(@SerializedName("name") var name: String,
                       @SerializedName("address") val address: String,
                       @SerializedName("speed") var speed: Int = -1) : Serializable
