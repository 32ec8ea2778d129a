package cn.galsalor.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so Gson leaves any missing JSON key at zero or empty.
 */
@Parcelize
data class SkinImageItem(
    @field:SerializedName(value = "alpha") var alpha: Float =0.0f,
    @field:SerializedName(value = "color") var color: String ="",
    @field:SerializedName(value = "img") var img: String ="",//图片地址，需要通过host进行拼接
    @field:SerializedName(value = "name") var name: String =""//对应skin.xml中的使用的name,代表了使用的图片和颜色
): Parcelable
