/*
 * Gson-mapped settings with two optional TempClassroomModeContent values and four numeric fields,
 * which can also go through Android Parcels. Each nullable mode is written as an int presence
 * flag, followed by its contents only when the flag is 1. createFromParcel reads that flag before
 * deciding whether to call the creator, so writer and reader must keep the same order and flag
 * scheme.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewTempClassroomSettings(
        @SerializedName("wisdomMode")
        var wisdomMode: TempClassroomModeContent? = null,
        @SerializedName("onlineMode")
        var onlineMode: TempClassroomModeContent? = null,
        @SerializedName("SID")
        var sid: Long,
        @SerializedName("onStageCount")
        var onStageCount: Int,
        @SerializedName("classroomTimeLength")
        var classroomTimeLength: Int,
        @SerializedName("leftTime")
        var leftTime: Long
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<NewTempClassroomSettings> {
    override fun createFromParcel(parcel: Parcel): NewTempClassroomSettings {
      return NewTempClassroomSettings(
              if (parcel.readInt() != 0) TempClassroomModeContent.CREATOR.createFromParcel(parcel) else null,
              if (parcel.readInt() != 0) TempClassroomModeContent.CREATOR.createFromParcel(parcel) else null,
              parcel.readLong(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readLong()
      )
    }

    override fun newArray(size: Int): Array<NewTempClassroomSettings?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Writes 1 and then the mode's fields, or just 0 when it is null. A missing flag would shift
    // every later read.
    wisdomMode.let {
      if (null != it) {
        parcel.writeInt(1)
        it.writeToParcel(parcel, 0)
      } else {
        parcel.writeInt(0)
      }
    }
    onlineMode.let {
      if (null != it) {
        parcel.writeInt(1)
        it.writeToParcel(parcel, 0)
      } else {
        parcel.writeInt(0)
      }
    }
    // The primitives follow both modes in the order they are read back: Long, Int, Int, Long.
    parcel.writeLong(sid)
    parcel.writeInt(onStageCount)
    parcel.writeInt(classroomTimeLength)
    parcel.writeLong(leftTime)
  }
}
