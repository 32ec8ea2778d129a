/*
 * Carries a revoke message element tagged REVOKE, whose only content is the id of the target
 * message, so its parcel holds just that one long.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
@param targetMsgId 要撤回消息的自增唯一标识
 */
data class IMRevokeElem(
    @SerializedName("target_msg_id")//消息撤回的目标消息
    var targetMsgId: Long
) : MessageElem(ImElemType.REVOKE.name) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(targetMsgId)
    }

    companion object CREATOR : Parcelable.Creator<IMRevokeElem> {
        /**
         * Rebuilds the element from the single long that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): IMRevokeElem = IMRevokeElem(parcel.readLong())

        override fun newArray(size: Int): Array<IMRevokeElem?> = arrayOfNulls(size)
    }
}
