/*
 * Holds one cluster's stored record as a data class that can pass between Android components
 * through a Parcel, and works out display and state values from it. The member list, own member,
 * display name and validity query the cluster, contacts and user controllers on every read and
 * cache nothing. The message-flag setters change msgFlags in memory and then send the whole value
 * to the cluster controller, while addHide only changes memory. writeToParcel and
 * CREATOR.createFromParcel must keep exactly the same field order and types.
 */
package cn.galsalor.storage.database.entity.cluster

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.clusterController
import cn.galsalor.control.contactsController
import cn.galsalor.control.userController
import cn.galsalor.protocol.ProtocolUtils

/**
 * The constructor's parameter order is also the order in which createFromParcel passes its values,
 * so adding or moving a field means changing both parcel methods at matching positions.
 */
data class ClusterEntity constructor(var id: Long = 0,
                                     var clusterId: Long,
                                     var clusterType: Short,
                                     var timeTag: Long = 0,
                                     var sid: Long = 0,
                                     var status: Int = 0,
                                     var ownerUid: Long = -1,
                                     var name: String = "",
                                     var pinyin: String = "",
                                     var attribute: Long = 0,
                                     var authType: Int = -1,
                                     var memberCardPermission: Int = 0,
                                     var globalMemberSettings: Int = 0,
                                     var notice: String = "",
                                     var brief: String = "",
                                     var large: String = "",
                                     var middle: String = "",
                                     var small: String = "",
                                     var sync: Boolean = true,
                                     var syncMembers: Boolean = true,
                                     var configTimeTag: Long = 0,
                                     var alias: String = "",
                                     var msgSetting: Int = 0,
                                     // bit flags: 1 = silence, 2 = pinned to top, 4 = hidden
                                     var msgFlags: Int = 0,
                                     var extInfo: String = "",
                                     var readCursorMsgID: Long = -1,//群的最后一条消息对当前成员用户的游标
                                     var syncConfig: Boolean = true
) : Parcelable {

    // Sets the hidden bit with operation 1 but, unlike setHide, calls no controller, so the change
    // stays in this object only.
    internal fun addHide(){
        msgFlags = ProtocolUtils.setBit(msgFlags, 4, 1)
    }

    // Finds the current user's own member record in this cluster; null when no cluster controller
    // exists or it finds no record.
    val friend: ClusterMemberEntity?
        get() = ControlFactory.mClusterController?.findSelfInCluster(clusterId, clusterType)

    // Queried again on each read; null when no cluster controller exists.
    val members: List<ClusterMemberEntity>?
        get() = ControlFactory.mClusterController?.listMembers(clusterId, clusterType)

    // Picks a label in order: for type 1 a non-empty alias wins, then a non-empty name. With an
    // empty name, type 2 returns that name unchanged, type 1 falls back to the own member's user
    // info, and any other type shows the cluster id, such as "12345".
    val displayName:String
        get() {
            return if (clusterType == 1.toShort() && alias.isNotEmpty()) {
                alias
            } else if (name.isEmpty()) {
                if (clusterType == 2.toShort()) {
                    name
                } else if (clusterType == 1.toShort()){
                    // Looks up the own member and then that member's general user info; if either
                    // step gives null, the chain ends at clusterId as text. Example: an empty
                    // nickName with loginMobile set gives the masked mobile from getSecrecyMobile;
                    // if both are empty it gives the uid, such as "42".
                    clusterController {
                        findSelfInCluster(clusterId, clusterType)?.let { member ->
                            userController { getUserGeneralInfo(member.memberUid) }
                        }
                    }?.let {
                        if(!TextUtils.isEmpty(it.nickName)){
                            it.nickName
                        }else if(!TextUtils.isEmpty(it.loginMobile)){
                            it.getSecrecyMobile()
                        }else{
                            it.uid.toString()
                        }
                    }?:clusterId.toString()
                } else {
                    clusterId.toString()
                }
            } else {
                name
            }
        }

    val isSilence: Boolean
        get() = (msgFlags and 1) == 1
    val isTop: Boolean
        get() = (msgFlags and 2) == 2
    val isHide: Boolean
        get() = (msgFlags and 4) == 4

    // Changes the hidden bit by operation through ProtocolUtils.setBit, then sends the whole
    // msgFlags value, not just this bit, to updateMsgFlags with the cluster key.
    fun setHide(operation: Byte) {
        msgFlags = ProtocolUtils.setBit(msgFlags, 4, operation)
        clusterController { updateMsgFlags(this@ClusterEntity.clusterId, this@ClusterEntity.clusterType, 2, this@ClusterEntity.msgFlags) }
    }

    // Same pattern as setHide, applied to bit value 2, which isTop reads.
    fun setPinTop(operation: Byte) {
        msgFlags = ProtocolUtils.setBit(msgFlags, 2, operation)
        clusterController { updateMsgFlags(this@ClusterEntity.clusterId, this@ClusterEntity.clusterType, 2, this@ClusterEntity.msgFlags) }
    }

    // Same pattern as setHide, applied to bit value 1, which isSilence reads.
    fun setSilence(operation: Byte) {
        msgFlags = ProtocolUtils.setBit(msgFlags, 1, operation)
        clusterController { updateMsgFlags(this@ClusterEntity.clusterId, this@ClusterEntity.clusterType, 2, this@ClusterEntity.msgFlags) }
    }

    val isValid: Boolean
        get() {
            val mClusterController = ControlFactory.mClusterController
            val clusterMemberEntity = mClusterController?.findSelfMember(this.clusterId, this.clusterType)
            // A missing controller or own member makes the status null, which is not 0, so the
            // check fails.
            val startCondition=clusterMemberEntity?.status == 0 &&
                    this.status in arrayOf(0, 1)
            if(!startCondition){
                return false
            }
            // When attribute is 1, the cluster is valid only when exactly two members are found as
            // staff by the contacts controller. Three members with two staff gives true, three
            // staff gives false, and a null member list leaves count at 0 and gives false.
            if (this.attribute == 1L) {
                val members = clusterController { listMembers(this@ClusterEntity.clusterId, this@ClusterEntity.clusterType) }
                var count = 0
                members?.forEach { member ->
                    if (contactsController { findStaff(member.memberUid) } != null)count++
                }
                return count == 2
            } else {
                return true
            }
        }

    // Writes fields in constructor order. clusterType widens to Int and each Boolean becomes 1 or
    // 0, because those are the forms createFromParcel reads back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(clusterId)
        parcel.writeInt(clusterType.toInt())
        parcel.writeLong(timeTag)
        parcel.writeLong(sid)
        parcel.writeInt(status)
        parcel.writeLong(ownerUid)
        parcel.writeString(name)
        parcel.writeString(pinyin)
        parcel.writeLong(attribute)
        parcel.writeInt(authType)
        parcel.writeInt(memberCardPermission)
        parcel.writeInt(globalMemberSettings)
        parcel.writeString(notice)
        parcel.writeString(brief)
        parcel.writeString(large)
        parcel.writeString(middle)
        parcel.writeString(small)
        parcel.writeInt(if (sync) 1 else 0)
        parcel.writeInt(if (syncMembers) 1 else 0)
        parcel.writeLong(configTimeTag)
        parcel.writeString(alias)
        parcel.writeInt(msgSetting)
        parcel.writeInt(msgFlags)
        parcel.writeString(extInfo)
        parcel.writeLong(readCursorMsgID)
        parcel.writeInt(if (syncConfig) 1 else 0)
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up a static CREATOR field to rebuild parcelled objects, and naming the
    // companion object CREATOR supplies that field.
    companion object CREATOR : Parcelable.Creator<ClusterEntity> {
        override fun createFromParcel(parcel: Parcel): ClusterEntity {
            // Reads by position in the same order as writeToParcel. The Int narrows back to Short,
            // non-zero ints become true, and each readString result is asserted non-null, which
            // holds while every String field is written from a non-null property.
            return ClusterEntity(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt().toShort(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt() != 0)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<ClusterEntity?> {
            return arrayOfNulls(size)
        }
    }
}
