/*
 * Holds upgrade download details deserialized from JSON by Gson, and is Serializable so Java
 * serialization can write it.
 */
package cn.galsalor.protocol.basic

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpgradeDownloadInfo(
        @SerializedName("a")
        val versionName: String,
        @SerializedName("b")
        val versionCode: Int,
        @SerializedName("c")
        val fileName: String,
        @SerializedName("d")
        val forcedCodes: List<Int>,
        @SerializedName("e")
        val promptCodes: List<Int>,
        @SerializedName("f")
        val message: String,
        @SerializedName("g")
        val googleDownloadUrl: String,
        @SerializedName("k")
        val markets: List<String>,
        @SerializedName("l")
        val newDownloadUrl: String
) : Serializable
