/*
 * Stores one cluster member as a Room row in cluster_member and passes it between Android
 * components as a Parcelable. The nested creator rebuilds an instance by reading fields in the
 * same order writeToParcel wrote them. Those two methods and the constructor's parameter order
 * must therefore change together. getUserInfo is the only member that reaches outside, asking the
 * user controller for the member's general profile.
 */
package cn.galsalor.storage.database.entity.cluster

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.galsalor.control.userController
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.storage.database.entity.user.UserGeneralEntity

/**
 * id defaults to 0 so Room assigns a key on insert. displayName prefers remark whenever it is
 * non-empty. isHeadTeacher compares identity with 0xFF.toByte(), the signed byte -1.
 */
@Entity(tableName = "cluster_member")
data class ClusterMemberEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") @NonNull var id:Long=0,
        @ColumnInfo(name = "cluster_id") @NonNull var clusterId:Long,
        @ColumnInfo(name="cluster_type")@NonNull var clusterType: Short,
        @ColumnInfo(name = "user_id") @NonNull var memberUid:Long,
        @ColumnInfo
        var avatar:String = "",//小头像
        @ColumnInfo
        var large:String = "",//大头像
        @ColumnInfo
        var middle:String = "",//中头像
        @ColumnInfo
        var small:String = "",//小头像
        @ColumnInfo(name="time_tag")
        var timeTag:Long=0,//时间标记
        @ColumnInfo
        var status:Int=0,//状态
        @ColumnInfo(defaultValue = "null")
        var nickName:String = "",
        @ColumnInfo
        var pinyin:String = "",
        @ColumnInfo(defaultValue = "")
        var remark:String="",//备注
        /**
         * 身份
         */
        @ColumnInfo
        var identity:Byte=0,
        /**
         * 课堂身份：
         * @see cn.galsalor.protocol.liveroom.RoomIdentity
         */
        @ColumnInfo(name = "class_identity")
        var classIdentity:Byte=0,
        /**
         * 个人设置
         */
        @ColumnInfo
        var settings:Int=0,
        @ColumnInfo
        var gender:Byte=0,//性别(0表示未知，1表示男，2表示女)
        @ColumnInfo
        var tel:String="",
        @ColumnInfo
        var email:String="",
        @ColumnInfo
        var comment:String = "",
        /**
         * 允许发言的时间(-1）表示永久；（0）表示具有发言权；（>0）表示解禁的时间
         */
        @ColumnInfo(name="allow_speak_time")
        var allowSpeakTime:Int=0
) : Parcelable {
    /**
     * 群成员显示名称：昵称和备注
     */
    val displayName:String
        get() = if(remark.isNotEmpty()) remark else nickName

    /**
     * 是否被禁言（个人设置的最低位）
     */
    fun isBanned():Boolean{
        // Only bit 0 of settings counts: settings = 5 gives 5 and 1 = 1, so banned; settings = 4
        // gives 0, so not banned.
        return (settings and 1)==1
    }

    /**
     * 是否为班主任，（身份值为255,且课堂身份是RoomIdentity.LECTURER）
     */
    val isHeadTeacher:Boolean
        get() = identity==0xFF.toByte() && classIdentity==RoomIdentity.LECTURER.value

    /**
     * Returns whatever the userController block yields for getUserGeneralInfo(memberUid), which
     * may be null.
     */
    fun getUserInfo():UserGeneralEntity?{
        return  userController<UserGeneralEntity>{
            getUserGeneralInfo(memberUid)
        }
    }


    override fun describeContents(): Int {
        return 0
    }


    /**
     * This order is the wire format: createFromParcel reads positionally, so changing one write
     * without its read shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(clusterId)
        // Parcel has no short writer, so clusterType is widened to Int here and narrowed back with
        // toShort on read.
        dest.writeInt(clusterType.toInt())
        dest.writeLong(memberUid)
        dest.writeString(avatar)
        dest.writeString(large)
        dest.writeString(middle)
        dest.writeString(small)
        dest.writeLong(timeTag)
        dest.writeInt(status)
        dest.writeString(nickName)
        dest.writeString(pinyin)
        dest.writeString(remark)
        dest.writeByte(identity)
        dest.writeByte(classIdentity)
        dest.writeInt(settings)
        dest.writeByte(gender)
        dest.writeString(tel)
        dest.writeString(email)
        dest.writeString(comment)
        dest.writeInt(allowSpeakTime)
    }

    companion object {
        /**
         * Android finds the creator through a static CREATOR field, which JvmField exposes instead
         * of a getter.
         */
        @JvmField
        val CREATOR:Parcelable.Creator<ClusterMemberEntity> = ClusterMemberCreator()
    }

    class ClusterMemberCreator : Parcelable.Creator<ClusterMemberEntity>{
        override fun createFromParcel(parcel: Parcel): ClusterMemberEntity {
         // Reads map to constructor parameters by position, so they must follow both the write
         // order and the parameter order.
         return ClusterMemberEntity(
            parcel.readLong(),parcel.readLong(),parcel.readInt().toShort(),
            parcel.readLong(),parcel.readString()!!,parcel.readString()!!,
            parcel.readString()!!,parcel.readString()!!,parcel.readLong(),
            parcel.readInt(),parcel.readString()!!,parcel.readString()!!,
            parcel.readString()!!,parcel.readByte(),parcel.readByte(),
            parcel.readInt(),parcel.readByte(),parcel.readString()!!,
            parcel.readString()!!,parcel.readString()!!,parcel.readInt()
        )
        }

        override fun newArray(size: Int): Array<ClusterMemberEntity?> {
            // Allocates the slots only; every entry starts null.
            return Array(size,{_->null})
        }
    }

}
