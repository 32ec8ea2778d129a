/*
 * Holds a user's profile fields and answers questions about that user. The profile fields travel
 * through a Parcel in constructor order and are read back by the nested creator behind CREATOR.
 * Friend, colleague and config queries go to controllers held by ControlFactory, and return false
 * or null when that controller is absent. Privacy flags are fetched by the suspend
 * getUserPrivacyFlags and cached on the instance, while the isBlock checks decode bits from a
 * value the caller passes in.
 */
package cn.galsalor.storage.database.entity.user

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.userControllerSuspend
import cn.galsalor.protocol.packet.TargetTimestampReply
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils

/**
 * @program: 用户的常规信息
 */
data class UserGeneralEntity(
        var id:Long = 0,
        var uid:Long,
        var timeTag:Long,
        var loginMobile:String,
        var nickName:String,
        var gender:Byte,
        var birthday:String,
        var location:String,
        var sign:String,
        var large:String,
        var middle:String,
        var small:String
) : Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel; zero means not yet loaded.
     */
    internal var privacyFlags :Long = 0

    /**
     * 获取 用户的通用配置项
     */
    fun getConfigInfo():UserConfigEntity?{
        return ControlFactory.mUserController?.getUserConfigInfo(uid)
    }

    /**
     * 隐私保护后的 号码
     */
    fun getSecrecyMobile():String{
        return AppUtils.getSecrecyMobile(loginMobile)
    }

    /**
     * 检测用户 是否是朋友
     */
    fun isFriend():Boolean{
        return ControlFactory.mClusterController?.clusterDao?.isFriend(uid) ?: false
    }

    /**
     * 是否是当前登录的用户
     */
    fun isLoginUser():Boolean{

        return AccountUtils.isLoginUser(uid)
    }

    suspend fun getUserPrivacyFlags():Long{

        // A cached nonzero value is returned without a request, so a user whose flags really are 0
        // is fetched again on every call.
        if (privacyFlags!=0L)
            return privacyFlags

        /**
         *  获取隐私配置
         */
        val userPrivacySettingReply = userControllerSuspend {

            getPrivacySetting(uid)
        } as TargetTimestampReply?

        if (userPrivacySettingReply != null)
            // The reply's timestamp field carries the flag bits; a null reply leaves the cache
            // unchanged, so 0 is returned and the next call retries.
            privacyFlags = userPrivacySettingReply.timestamp

        return privacyFlags
    }

    /**
     * 是否上课时 被动添加 群成员
     */
    fun isBlockPassivityScheduleCourse(privacyFlags:Long):Boolean{

        // Each isBlock check tests one bit of the flags passed in: 1 stranger visit, 2 friend
        // visit, 4 phone search, 8 phone add, 16 QR code add, 32 group add, 64 passive course add.
        // For flags 5, this bit 64 test gives false, while the stranger visit and phone search
        // checks give true.
        return (privacyFlags and 64) == 64L
    }

    /**
     * 是否限制陌生人查看资料
     */
    fun isBlockStrangerVisit(privacyFlags:Long):Boolean{

        return (privacyFlags and 1L) == 1L
    }

    /**
     * 是否禁止 电话搜索
     */
    fun isBlockPhoneSearch(privacyFlags:Long):Boolean{

        return (privacyFlags and 4L) == 4L
    }

    /**
     * 禁止 手机添加
     */
    fun isBlockPhoneAddFriend(privacyFlags:Long):Boolean{

        return (privacyFlags and 8L) == 8L
    }

    /**
     * 是否禁止 二维码名片添加
     */
    fun isBlockQrCodeAddFriend(privacyFlags:Long):Boolean{

        return (privacyFlags and 16L) == 16L
    }

    /**
     * 是否禁止 通过群 添加为好友
     */
    fun isBlockCourseGroupAddFriend(privacyFlags: Long):Boolean{

        return (privacyFlags and 32L) == 32L
    }

    /**
     * 是否限制朋友查看资料
     */
    fun isBlockFriendVisit(privacyFlags: Long): Boolean {

        return (privacyFlags and 2L) == 2L
    }

    /**
     * 是否为同事
     */
    fun isColleague(): Boolean {

        return ControlFactory.mContactsController?.hasStaff(uid) ?: false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(uid)
        parcel.writeLong(timeTag)
        parcel.writeString(loginMobile)
        parcel.writeString(nickName)
        parcel.writeByte(gender)
        parcel.writeString(birthday)
        parcel.writeString(location)
        parcel.writeString(sign)
        parcel.writeString(large)
        parcel.writeString(middle)
        parcel.writeString(small)
    }

    override fun describeContents(): Int {
        return 0
    }

    class UserGeneralEntityCreator : Parcelable.Creator<UserGeneralEntity> {

        override fun createFromParcel(`in`: Parcel): UserGeneralEntity {

            // Reads must follow the write order above, and each !! throws if the parcel holds a
            // null string at that position. privacyFlags is not read, so a rebuilt object starts
            // at 0 and fetches again.
            return UserGeneralEntity(
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readByte(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<UserGeneralEntity?> {

            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = UserGeneralEntityCreator()

    }

}
