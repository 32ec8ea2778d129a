/*
 * Pairs a skin id and upTime with the full Skin data from JSON; @Parcelize generates the parcel
 * code, which needs Skin to be parcelable too.
 */
package cn.galsalor.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SkinInfo(
    @field:SerializedName(value = "classSkinId") var skinId: Int = 0,
    @field:SerializedName(value = "skinInfo") var skin: Skin = Skin(),
    @field:SerializedName(value = "upTime") var upTime: Long = 0
):Parcelable
