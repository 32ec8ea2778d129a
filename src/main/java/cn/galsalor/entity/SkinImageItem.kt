/*
 * Holds one skin entry's alpha, color, image path and name; Gson fills it from JSON by the
 * serialized keys, and it is passed between Android components as a Parcelable.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SkinImageItem(
    @field:SerializedName(value = "alpha") var alpha: Float =0.0f,
    @field:SerializedName(value = "color") var color: String ="",
    @field:SerializedName(value = "img") var img: String ="",//图片地址，需要通过host进行拼接
    @field:SerializedName(value = "name") var name: String =""//对应skin.xml中的使用的name,代表了使用的图片和颜色
): Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them, and turns a null string
     * into an empty one so the non-null properties hold.
     */
    constructor(parcel: Parcel) : this(
            parcel.readFloat(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(alpha)
        parcel.writeString(color)
        parcel.writeString(img)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkinImageItem> {
            override fun createFromParcel(parcel: Parcel): SkinImageItem {
                return SkinImageItem(parcel)
            }

            override fun newArray(size: Int): Array<SkinImageItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
