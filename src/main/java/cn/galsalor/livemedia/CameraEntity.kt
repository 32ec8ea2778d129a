/*
 * Describes one camera found by CameraFactory: its id, which camera API owns it, its facing and
 * its orientation. It is Parcelable so it can be passed between Android components.
 */
package cn.galsalor.livemedia

import android.os.Parcel
import android.os.Parcelable

data class CameraEntity(
    var cameraId: String,
    var cameraType: CameraType,
    var facing: CameraFacing,
    var orientation: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CameraEntity> {
        override fun createFromParcel(parcel: Parcel): CameraEntity {
            // The reads must follow the order used in writeToParcel: id, type name, facing name,
            // then orientation.
            return CameraEntity(
                parcel.readString()!!,
                CameraType.valueOf(parcel.readString()!!),
                CameraFacing.valueOf(parcel.readString()!!),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CameraEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
        parcel.writeString(cameraType.name)
        parcel.writeString(facing.name)
        parcel.writeInt(orientation)
    }
}
