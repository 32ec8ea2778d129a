/*
 * Describes a client-specific feature prompt with English and Chinese text that Gson fills from
 * JSON keys and that can be passed as Serializable.
 */
package cn.galsalor.liveroom.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RoomNewFeaturePromptItem(
        @SerializedName("ClientType")
        val clientType: String? = "",
        @SerializedName("Description_en")
        val Description_en: String? = "",
        @SerializedName("Description_zh")
        val Description_zh: String? = "",
        @SerializedName("Mandatory")
        val mandatory: Int = 0,
        @SerializedName("VersionNum")
        val versionNum: String? = "") : Serializable {

    /**
     * Only the value 1 counts as mandatory, so 0, 2 or any other number returns false.
     */
    fun isMandatory(): Boolean {
        return mandatory == 1
    }
}
