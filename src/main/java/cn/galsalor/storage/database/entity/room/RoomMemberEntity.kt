/*
 * Holds one member of a live room (ids, online state, role, the same group, role and invisibility
 * settings under a "planned" prefix, display names and a bit-packed flags word) and carries it
 * between Android components as a Parcelable. Permission and state switches live as bits in flags;
 * getters test fixed masks and setters rewrite flags through ProtocolUtils.setBit. setUserSettings
 * applies a batch of switches in one call. writeToParcel and RoomMemberParcelCreator must read and
 * write the fields in the same order and with the same types.
 */
package cn.galsalor.storage.database.entity.room

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.liveroom.OnLineState
import cn.galsalor.utils.AppUtils

class RoomMemberEntity(var id:Long,
                       var schoolId:Long,
                       var courseId:Long,
                       var classId:Long,
                       var memberUid: Long,
                       var online: Int,//在线状态
                       var identity: Int,//身份
                       var groupId:Int,
                       var role: Int,
                       var invisible: Int,//隐身
                       var plannedGroupId:Int,
                       var plannedRole:Int,
                       var plannedInvisible:Int,

                       var equipments: Long,
                       var alias: String,//别名
                       var clusterName:String,
                       var nickname:String,
                       var mobile:String,
                       var clientType:Int,//客户端类型
                       var clientOSFlag:Byte,


                       var flags:Long,
                       var stageTime:Int,
                       var allowEnterTime:Int,
                       var awardNum:Int = 0,//奖励数量
                       var isHandUp: Boolean = false,
):Parcelable{

    /**
     * Bit 0x0008 of flags; the matching setter passes position 4 to ProtocolUtils.setBit.
     */
    val isKickOut: Boolean get() {
        return (flags and 0x0008) != 0L
    }

    fun setKickOut(kickOut:Boolean){
        flags = ProtocolUtils.setBit(flags, 4, kickOut)
    }

    val isBanned: Boolean get() {
        return (flags and 0x0010) != 0L
    }

    fun setBanned(isBanned:Boolean){
        flags = ProtocolUtils.setBit(flags, 5, isBanned)
    }

    val isMute: Boolean get() {
        return (flags and 0x0004) != 0L
    }

    fun setMute(isMute:Boolean){
        flags = ProtocolUtils.setBit(flags, 3, isMute)
    }

    val isOnStage: Boolean get() {
        return (flags and 0x0002) != 0L
    }

    fun setOnStage(onState:Boolean){
        flags = ProtocolUtils.setBit(flags, 2, onState)
    }

    val isAuthBoard: Boolean get() {
        return (flags and 0x0001) != 0L
    }

    fun setAuthBoard(authBoard:Boolean){
        flags = ProtocolUtils.setBit(flags, 1, authBoard)
    }



    /**
     * flag is a mask that picks which switches to change and operation is the value given to all
     * of them: 0x01 turns them on, any other byte turns them off. For example, flag 0x0006 with
     * operation 0x01 sets on-stage and mute and leaves board, kick-out and ban unchanged. Mask
     * bits above 0x0010 are ignored.
     */
    fun setUserSettings(flag:Long,operation:Byte){
        if ((flag and 0x0001) == 0x0001L){
            setAuthBoard(operation == 0x01.toByte())
        }

        if ((flag and 0x0002) == 0x0002L){
            setOnStage(operation == 0x01.toByte())
        }

        if ((flag and 0x0004) == 0x0004L){
            setMute(operation == 0x01.toByte())
        }

        if ((flag and 0x0008) == 0x0008L){
            setKickOut(operation == 0x01.toByte())
        }

        if ((flag and 0x0010) == 0x0010L){
            setBanned(operation == 0x01.toByte())
        }
    }

    /**
     * equipments is its own bit set: 0x0001 marks the camera and 0x0002 marks the microphone.
     */
    val isEnableCamera: Boolean get() {
        return (equipments and 0x0001) != 0L
    }

    val isEnableMicrophone: Boolean get() {
        return (equipments and 0x0002) != 0L
    }

    /**
     * Any online value other than OnLineState.ONLINE.state counts as offline.
     */
    val isOnline: Boolean get() {
        return online == OnLineState.ONLINE.state
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel. Adding, removing or reordering a
     * field on only one side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeLong(schoolId)
            writeLong(courseId)
            writeLong(classId)
            writeLong(memberUid)
            writeInt(online)
            writeInt(identity)
            writeInt(groupId)
            writeInt(role)
            writeInt(invisible)
            writeInt(plannedGroupId)
            writeInt(plannedRole)
            writeInt(plannedInvisible)
            writeLong(equipments)
            writeString(alias)
            writeString(clusterName)
            writeString(nickname)
            writeString(mobile)
            writeInt(clientType)
            writeByte(clientOSFlag)
            // The qualifier is needed because the parameter named flags hides the property of the
            // same name.
            writeLong(this@RoomMemberEntity.flags)
            writeInt(stageTime)
            writeInt(allowEnterTime)
            writeInt(awardNum)
            // Parcel is written here without a boolean method, so isHandUp is stored as 1 or 0 and
            // read back as non-zero.
            writeInt(if (isHandUp) 1 else 0)
        }
    }


    /**
     * Returns the first non-empty name in this order: alias, clusterName, nickname. If all three
     * are empty, it returns the mobile number masked by AppUtils.getSecrecyMobile. If mobile is
     * also empty, it returns an empty string.
     */
    val titleName:String get() {
        return when{
            alias.isNotEmpty() ->{
                alias
            }

            clusterName.isNotEmpty() ->{
                clusterName
            }

            nickname.isNotEmpty() -> {
                nickname
            }

            mobile.isNotEmpty() -> {
                AppUtils.getSecrecyMobile(mobile)
            }

            else ->""
        }
    }

    class RoomMemberParcelCreator : Parcelable.Creator<RoomMemberEntity> {
        /**
         * Arguments follow the constructor's parameter order, which matches writeToParcel. The !!
         * on each string relies on writeToParcel having written the non-null String properties.
         */
        override fun createFromParcel(`in`: Parcel): RoomMemberEntity? {
            return `in`.run {
                RoomMemberEntity(
                        readLong(),
                        readLong(),
                        readLong(),
                        readLong(),
                        readLong(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readLong(),
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readByte(),
                        readLong(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt() != 0,
                )
            }
        }

        /**
         * Unfilled slots start as null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<RoomMemberEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<RoomMemberEntity> = RoomMemberParcelCreator()
    }

}
