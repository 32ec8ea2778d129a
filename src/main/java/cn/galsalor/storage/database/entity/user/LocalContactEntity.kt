package cn.galsalor.storage.database.entity.user

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.galsalor.control.ControlFactory
import cn.galsalor.utils.AppUtils

/**
 * 通讯录联系人
 */
@Entity
data class LocalContactEntity(
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0,//自动生成的记录ID
        var uid:Long,
        var phone:String,//手机号码
        var contactId:String,//联系人标识
        var nickname:String,//昵称
        var nicknamePY:String = "",
        var nicknamePYH:String = "",
        var name:String,//名称/联系人名字
        var namePY:String = "",
        var namePYH:String = "",
        var avatar:String,//头像
        var isSend:Boolean,//该联系人是否已发送过请求
        var isRequest:Boolean//该联系人是否向自己发来过请求
) : Parcelable {

    /** 判断是否为好友 */
    fun isFriend():Boolean = ControlFactory.mClusterController?.clusterDao?.isFriend(uid) ?: false

    /** 获取脱敏后的手机号 */
    fun getSecrecyMobile()=AppUtils.getSecrecyMobile(phone)

    companion object CREATOR : Parcelable.Creator<LocalContactEntity> {
        override fun createFromParcel(source: Parcel): LocalContactEntity {
            // Every string is read with !!, so a Parcel holding a null in any of the nine string
            // slots makes this throw a NullPointerException. The two booleans come back from ints,
            // and any nonzero value means true.
            return LocalContactEntity(
                    source.readLong(),
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LocalContactEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(uid)
        dest.writeString(phone)
        dest.writeString(contactId)
        dest.writeString(nickname)
        dest.writeString(nicknamePY)
        dest.writeString(nicknamePYH)
        dest.writeString(name)
        dest.writeString(namePY)
        dest.writeString(namePYH)
        dest.writeString(avatar)
        // Booleans go out as 1 or 0 because they are read back with readInt() != 0.
        dest.writeInt(if(isSend) 1 else 0)
        dest.writeInt(if(isRequest) 1 else 0)
    }
}
