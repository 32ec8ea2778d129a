/*
 * Turns one cluster event record from a binary buffer into a ClusterEventData. A short type code,
 * the operator uid and an int timestamp are read first. Then the fields for that type are packed
 * into a JSON string stored in content. Parsing moves the caller's buffer forward, so the caller
 * goes on reading whatever follows the event from the new position.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer

/**
 * 群事件数据
 *
 */
class ClusterEventData(
    val operatorUid: Long,
    val type: EventMsgType,
    val content: String,
    // 仅对MEMBER_INCREASE、MEMBER_DELETE有效的自定义字段
    members: LongArray?
) :
    ClusterPlainMessage() {

    companion object Parser {

        /**
         * The int timestamp is read only to move past it and is not kept.
         */
        fun parse(buffer: ByteBuffer): ClusterEventData {
            val msgType: Short = buffer.getShort()
            val operatorUid: Long = buffer.getLong()
            //ts 时间戳
            buffer.getInt()

            // Codes 1 to 5 map to the enum values below, and any other code gives UNKNOWN with
            // content "{}" and reads no further bytes. Only the member branches pass a members
            // array; the other branches pass null.
            return when (msgType) {
                //状态变更
                1.toShort() -> {
                    // The status is a single signed byte, stored as a number in the JSON.
                    ClusterEventData(
                        operatorUid,
                        EventMsgType.STATE_CHANGED,
                        JSONObject().put("status", buffer.get()).toString(),
                        null
                    )
                }
                //名称修改
                2.toShort() -> {
                    // The new name comes before the old name on the wire. Kotlin evaluates the put
                    // arguments left to right, so swapping the puts would swap the two values.
                    ClusterEventData(
                        operatorUid,
                        EventMsgType.NAME_CHANGED,
                        JSONObject()
                            .put("name", ProtocolUtils.readString(buffer))
                            .put("old_name", ProtocolUtils.readString(buffer))
                            .toString(),
                        null
                    )
                }
                //拥有者变更
                3.toShort() -> {
                    // The owner uids are read in the same way: the new owner first, then the old
                    // owner.
                    ClusterEventData(
                        operatorUid,
                        EventMsgType.TRANSFER,
                        JSONObject()
                            .put("owner_uid", buffer.getLong())
                            .put("old_owner_uid", buffer.getLong())
                            .toString(),
                        null
                    )
                }
                //成员增加
                4.toShort() -> {
                    // A 4-byte count comes before the uids. With a count of 2, this reads 16 bytes
                    // of uids, then the type byte and the inviter uid.
                    val members = (0 until buffer.getInt()).map {
                        buffer.long
                    }
                    val type = buffer.get()
                    val inviteUid = buffer.long
                    ClusterEventData(
                        operatorUid,
                        EventMsgType.MEMBER_INCREASE,
                        JSONObject()
                            .put("members", JSONArray(members))
                            .put("type", type)
                            .put("invite_uid", inviteUid)
                            .toString(),
                        members.toLongArray()
                    )
                }
                //成员减少
                5.toShort() -> {
                    // Removals carry only the counted uid list, with no type or inviter after it.
                    val members = (0 until buffer.getInt()).map {
                        buffer.long
                    }
                    ClusterEventData(
                        operatorUid,
                        EventMsgType.MEMBER_DELETE,
                        JSONObject()
                            .put("members", JSONArray(members))
                            .toString(),
                        members.toLongArray()
                    )
                }
                else -> ClusterEventData(operatorUid, EventMsgType.UNKNOWN, "{}", null)
            }
        }

    }

}
