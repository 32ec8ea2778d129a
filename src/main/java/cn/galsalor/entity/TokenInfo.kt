package cn.galsalor.entity

import com.google.gson.annotations.SerializedName

/**
 * Token相关信息
 */
data class TokenInfo(
    @SerializedName("token")
    val token: String, // Token
    @SerializedName("host")
    val host: String // 主机host
)
