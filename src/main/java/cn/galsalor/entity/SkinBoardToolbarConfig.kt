package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 板书工具栏配置(皮肤中的 boardToolbar). 客户端不读其中的项, 只随皮肤一起保存与传递
 */
class SkinBoardToolbarConfig() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkinBoardToolbarConfig> {
            override fun createFromParcel(parcel: Parcel): SkinBoardToolbarConfig {
                return SkinBoardToolbarConfig(parcel)
            }

            override fun newArray(size: Int): Array<SkinBoardToolbarConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
