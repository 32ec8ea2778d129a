/*
 * Carries a user id, a time tag and a request code, with timeTag defaulting to -1 and request to
 * 0. It moves them through a Parcel as three longs and then an int, and the creator behind CREATOR
 * reads them back in that order.
 */
package cn.galsalor.storage.database.entity.user

import android.os.Parcel
import android.os.Parcelable

class UserGeneralTaskEntity(
        var id:Long,
        var userId:Long,
        var timeTag:Long=-1,
        var request:Int = 0
):Parcelable {

    override fun describeContents()= 0


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userId)
        parcel.writeLong(timeTag)
        parcel.writeInt(request)
    }

    class UserGeneralTaskEntityCreator : Parcelable.Creator<UserGeneralTaskEntity>{
        override fun createFromParcel(`in`: Parcel) =
                UserGeneralTaskEntity(`in`.readLong(),`in`.readLong(),`in`.readLong(),`in`.readInt())

        override fun newArray(size: Int): Array<UserGeneralTaskEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR = UserGeneralTaskEntityCreator()
    }
}
