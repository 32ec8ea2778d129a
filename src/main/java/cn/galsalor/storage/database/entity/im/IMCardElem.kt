/*
 * Packs a person's contact card, a message element of kind CARD, into JSON through Gson field
 * names and into an Android Parcel. The eight fields travel in constructor order and
 * createFromParcel rebuilds them by position, so moving one field on either side corrupts every
 * field read after it.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IMCardElem(
        @SerializedName("uid") var uid: Long,//uid
        @SerializedName("name") var name: String,//姓名
        @SerializedName("mobile") var mobile: String,//手机号
        @SerializedName("gender") var gender: Int,//性别：0女，1男，2未知
        @SerializedName("location") var location: String,//所在地
        @SerializedName("sign") var sign: String,//个人说明
        @SerializedName("birthday") var birthday: String,//生日
        @SerializedName("push_content") var pushContent: String//推送描述
) : MessageElem(ImElemType.CARD.name) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(name)
        dest.writeString(mobile)
        // Gender goes as an int, between the mobile and location strings.
        dest.writeInt(gender)
        dest.writeString(location)
        dest.writeString(sign)
        dest.writeString(birthday)
        dest.writeString(pushContent)
    }

    companion object CREATOR : Parcelable.Creator<IMCardElem> {
        override fun createFromParcel(parcel: Parcel): IMCardElem {
            // All six strings are non-null, so a null read from the parcel throws rather than
            // building a card.
            return IMCardElem(parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IMCardElem?> {
            return arrayOfNulls(size)
        }
    }
}
