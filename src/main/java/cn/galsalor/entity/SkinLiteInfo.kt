/*
 * Uses the same id and upTime JSON keys as SkinInfo but leaves out the Skin body; @Parcelize
 * supplies the parcel code.
 */
package cn.galsalor.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SkinLiteInfo(
    @field:SerializedName("classSkinId") var skinId: Int = 0,
    @field:SerializedName("upTime") var upTime: Long = 0
) : Parcelable
