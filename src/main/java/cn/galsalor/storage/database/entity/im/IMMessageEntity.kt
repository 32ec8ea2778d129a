/*
 * Represents one chat message in a cluster, identified by clusterId, clusterType and msgId, and
 * passes it between Android components as a Parcelable. Incoming messages are filled in steps:
 * setElemType maps the protocol MsgType to an ImElemType, then setElemWithMsgData builds the
 * element. The String overload first decodes the JSON into the protocol class chosen by that
 * elemType, so setElemType must run before it. buildElem then turns the payload into an IM*Elem,
 * copies sender details onto the entity, may write media bytes to files, and for revoke, shield
 * and change messages updates the referenced stored message through MessageDao.
 * setElemWithElemData restores an already built element from JSON, and writeToParcel and
 * ParcelCreator must keep the same field order.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import cn.galsalor.control.ControlFactory
import cn.galsalor.control.chatController
import cn.galsalor.protocol.cluster.AudioPushBody
import cn.galsalor.protocol.cluster.TextMessage
import cn.galsalor.protocol.cluster.ClassMeetingPush
import cn.galsalor.protocol.cluster.ClusterCoursePush
import cn.galsalor.protocol.cluster.ClusterEventData
import cn.galsalor.protocol.cluster.ClusterFileShareMessage
import cn.galsalor.protocol.cluster.ClusterOperationPush
import cn.galsalor.protocol.cluster.ClusterUserPush
import cn.galsalor.protocol.cluster.EventMsgType
import cn.galsalor.protocol.cluster.FileShareNotice
import cn.galsalor.protocol.cluster.FileSharePush
import cn.galsalor.protocol.cluster.FileSharePushBody
import cn.galsalor.protocol.cluster.MeetingPushBody
import cn.galsalor.protocol.cluster.MessageEnvelope
import cn.galsalor.protocol.cluster.MsgData
import cn.galsalor.protocol.cluster.MsgType
import cn.galsalor.protocol.cluster.MuteMessage
import cn.galsalor.protocol.cluster.RawMessageBody
import cn.galsalor.protocol.cluster.RecallMessage
import cn.galsalor.protocol.cluster.ResourceNoticePush
import cn.galsalor.protocol.cluster.ResourceSharePush
import cn.galsalor.protocol.cluster.ShieldedPayload
import cn.galsalor.protocol.cluster.StickerMessage
import cn.galsalor.protocol.cluster.TextPushNotice
import cn.galsalor.storage.database.dao.MessageDao
import cn.galsalor.utils.FileUtils
import cn.galsalor.utils.PictureUtils

import com.google.gson.Gson

/**
 * Mutable fields let the decoding helpers fill the entity in place. The defaults describe an empty
 * message: timestamp 0 means no affix time, and elem is a bare MessageElem tagged UNKNOWN.
 * Data-class equality compares every constructor property, including isRead and isDeleted.
 */
data class IMMessageEntity(
        var id: Long = 0,

        var msgId: Long,

        val clusterId: Long,

        val clusterType: Short,

        var senderUid: Long = 0,

        var senderName: String = "",

        var atTargets: List<Long> = emptyList(),

        var elemType: ImElemType = ImElemType.UNKNOWN,

        var elem: MessageElem = MessageElem(ImElemType.UNKNOWN.name),

        var timestamp: Long = 0,

        var state: MessageState = MessageState.RECEIVED,

        var isRead: Boolean = false,

        var isDeleted: Boolean = false
) : Parcelable {

    /**
     * Holds the Parcelable CREATOR and the two private steps of the decoding pipeline,
     * decodeMsgData and buildElem.
     */
    companion object {
        @JvmField
        val CREATOR = ParcelCreator()

        /**
         * Picks the protocol class to parse from the element type, using a new Gson instance on
         * each call. Any exception thrown while parsing yields a plain MsgData() instead of the
         * typed payload.
         */
        private fun decodeMsgData(type: ImElemType, elemData: String): MsgData = try {
            when (type) {
                ImElemType.TEXT -> Gson().fromJson(elemData, TextMessage::class.java)
                ImElemType.IMAGE -> Gson().fromJson(elemData, FileSharePush::class.java)
                ImElemType.TEMP_ROOM -> Gson().fromJson(elemData, TextPushNotice::class.java)
                ImElemType.CARD -> Gson().fromJson(elemData, ClusterUserPush::class.java)
                ImElemType.VOICE -> Gson().fromJson(elemData, AudioPushBody::class.java)
                ImElemType.VIDEO -> Gson().fromJson(elemData, ClusterFileShareMessage::class.java)
                ImElemType.FILE -> Gson().fromJson(elemData, FileSharePushBody::class.java)
                ImElemType.EVENT -> Gson().fromJson(elemData, ClusterEventData::class.java)
                ImElemType.EMOTION -> Gson().fromJson(elemData, StickerMessage::class.java)
                ImElemType.TASK -> Gson().fromJson(elemData, FileShareNotice::class.java)
                ImElemType.FREE_MEETING -> Gson().fromJson(elemData, MeetingPushBody::class.java)
                ImElemType.CLASS_CARD -> Gson().fromJson(elemData, ClusterCoursePush::class.java)
                ImElemType.BANNED -> Gson().fromJson(elemData, MuteMessage::class.java)
                ImElemType.REVOKE -> Gson().fromJson(elemData, RecallMessage::class.java)
                // REVOKED and NON_MEMBER carry no payload, so elemData is not read for them.
                ImElemType.REVOKED -> MsgData()
                // SHIELD and SHIELD_SENSITIVE share one payload class, as do SHIELDED and
                // SHIELDED_SENSITIVE. buildElem tells each pair apart only by the entity's
                // elemType.
                ImElemType.SHIELD -> Gson().fromJson(elemData, ClusterOperationPush::class.java)
                ImElemType.SHIELDED -> Gson().fromJson(elemData, ShieldedPayload::class.java)
                ImElemType.SHIELD_SENSITIVE -> Gson().fromJson(elemData, ClusterOperationPush::class.java)
                ImElemType.SHIELDED_SENSITIVE -> Gson().fromJson(elemData, ShieldedPayload::class.java)
                ImElemType.TEST_QUESTIONS -> Gson().fromJson(elemData, ResourceNoticePush::class.java)
                ImElemType.TEST_PAGER -> Gson().fromJson(elemData, ResourceSharePush::class.java)
                ImElemType.CHANGE -> Gson().fromJson(elemData, MessageEnvelope::class.java)
                ImElemType.NON_MEMBER -> MsgData()
                ImElemType.MEETING -> Gson().fromJson(elemData, ClassMeetingPush::class.java)
                // The empty RawMessageBody is ignored by buildElem, whose UNKNOWN branch produces
                // a bare element.
                ImElemType.UNKNOWN -> RawMessageBody(ByteArray(0))
            }
        } catch (e: Exception) {
            // Swallowed without logging, unlike the catch in buildElem.
            MsgData()
        }

        /**
         * Returns the element and also has side effects: it sets entity.senderName (and atTargets
         * for text), writes media files, and may update or recurse into other messages. The cast
         * in each branch assumes msgData matches entity.elemType. Any exception, including a
         * failed cast, gives an UNKNOWN-tagged element, but side effects already done remain.
         */
        private fun buildElem(dao: MessageDao, entity: IMMessageEntity, msgData: MsgData?): MessageElem = try {
            when (entity.elemType) {
                ImElemType.TEXT -> {
                    val data = msgData as TextMessage
                    entity.senderName = data.senderName
                    // Copies the mention list into a new List, so the entity holds its own copy
                    // rather than the protocol object's.
                    entity.atTargets = data.targetMembers.toList()
                    IMTextElem(data.content, data.pushContent)
                }
                ImElemType.IMAGE -> {
                    val data = msgData as FileSharePush
                    entity.senderName = data.senderName
                    // The thumbnail bytes go to a path derived from fileId before the element is
                    // built. The element keeps only fileId, so those bytes are reachable only
                    // through that path.
                    FileUtils.writeFile(PictureUtils.getThumbnailPath(data.fileId), data.data)
                    IMImageElem(data.shareId, data.shareUid, data.fileId, data.fileAttr, data.pushContent)
                }
                ImElemType.TEMP_ROOM -> {
                    val data = msgData as TextPushNotice
                    entity.senderName = data.senderName
                    IMTempRoomElem(data.content, data.pushContent)
                }
                ImElemType.CARD -> {
                    val data = msgData as ClusterUserPush
                    entity.senderName = data.senderName
                    IMCardElem(data.uid, data.name, data.mobile, data.gender, data.location, data.sign, data.birthday, data.pushContent)
                }
                ImElemType.VOICE -> {
                    val data = msgData as AudioPushBody
                    entity.senderName = data.senderName
                    // The voice bytes are stored the same way: IMVoiceElem keeps fileId and
                    // length, not the audio data.
                    val voicePath = FileUtils.getVoicePath(data.fileId)
                    FileUtils.writeFile(voicePath, data.data)
                    IMVoiceElem(data.fileId, data.length, data.pushContent, false)
                }
                ImElemType.VIDEO -> {
                    val data = msgData as ClusterFileShareMessage
                    entity.senderName = data.senderName
                    IMVideoElem(data.shareId, data.shareUid, data.fileName, data.fileSize, data.pushContent)
                }
                ImElemType.FILE -> {
                    val data = msgData as FileSharePushBody
                    entity.senderName = data.senderName
                    IMFileElem(data.shareId, data.shareUid, data.fileName, data.fileSize, data.pushContent)
                }
                // Unlike most branches, this one leaves senderName unchanged.
                ImElemType.EVENT -> {
                    val data = msgData as ClusterEventData
                    // This when has no else, so a new EventMsgType constant will not compile until
                    // it is mapped here. The element stores the local enum's name as a string.
                    val eventType = when (data.type) {
                        EventMsgType.STATE_CHANGED -> ImEventMsgType.STATE_CHANGED
                        EventMsgType.NAME_CHANGED -> ImEventMsgType.NAME_CHANGED
                        EventMsgType.TRANSFER -> ImEventMsgType.TRANSFER
                        EventMsgType.MEMBER_INCREASE -> ImEventMsgType.MEMBER_INCREASE
                        EventMsgType.MEMBER_DELETE -> ImEventMsgType.MEMBER_DELETE
                        EventMsgType.UNKNOWN -> ImEventMsgType.UNKNOWN
                    }
                    IMEventElem(data.operatorUid, eventType.name, data.content)
                }
                ImElemType.EMOTION -> {
                    val data = msgData as StickerMessage
                    entity.senderName = data.senderName
                    IMEmotionElem(data.faceId, data.pkgId, data.timeTag, data.url, data.thumb, data.descZh, data.descEn, data.version, data.pushContent)
                }
                ImElemType.TASK -> {
                    val data = msgData as FileShareNotice
                    entity.senderName = data.senderName
                    IMTaskElem(data.shareId, data.shareUid, data.fileName, data.resourceId, data.resourceType, data.pushContent)
                }
                ImElemType.TEST_QUESTIONS -> {
                    val data = msgData as ResourceNoticePush
                    entity.senderName = data.senderName
                    IMTestQuestionsElem(data.shareId, data.shareUid, data.fileName, data.resourceId, data.resourceType, data.pushContent)
                }
                ImElemType.TEST_PAGER -> {
                    val data = msgData as ResourceSharePush
                    entity.senderName = data.senderName
                    IMTestPagerElem(data.shareId, data.shareUid, data.fileName, data.resourceId, data.resourceType, data.pushContent)
                }
                ImElemType.FREE_MEETING -> {
                    val data = msgData as MeetingPushBody
                    entity.senderName = data.senderName
                    IMMeetingElem(data.sid, data.courseId, data.cid, data.teacherName, data.startTime, data.timeLength)
                }
                ImElemType.BANNED -> {
                    val data = msgData as MuteMessage
                    entity.senderName = data.senderName
                    IMBannedElem(data.type, data.operatorUid, data.isMute, data.targetUid, data.duration)
                }
                ImElemType.MEETING -> {
                    val data = msgData as ClassMeetingPush
                    entity.senderName = data.senderName
                    IMKiMeetingElem(data.sid, data.courseId, data.cid, data.teacherUid, data.teacherName, data.meetingName, data.members, data.startTime, data.timeLength)
                }
                ImElemType.CLASS_CARD -> {
                    val data = msgData as ClusterCoursePush
                    entity.senderName = data.senderName
                    IMClassCardElem(data.sid, data.courseId, data.className, data.pushContent)
                }
                // Marks the target message as REVOKED in the database, writing only when its type
                // differs. If the target is not stored, nothing is persisted and only the revoke
                // element is returned. Only elemType changes; the stored elem keeps its old
                // content.
                ImElemType.REVOKE -> {
                    val data = msgData as RecallMessage
                    val refEntity = dao.queryMessage(entity.clusterId, entity.clusterType, data.targetMsgId)
                    if (refEntity != null) {
                        if (refEntity.elemType != ImElemType.REVOKED) {
                            refEntity.elemType = ImElemType.REVOKED
                            dao.updateMessage(refEntity, false)
                        }
                    }
                    IMRevokeElem(data.targetMsgId)
                }
                // A REVOKED message carries no payload, so only the tag is kept.
                ImElemType.REVOKED -> MessageElem(ImElemType.REVOKED.name)
                // Same pattern as REVOKE: the stored target is retagged SHIELDED, and the returned
                // element records the operation tagged SHIELD.
                ImElemType.SHIELD -> {
                    val data = msgData as ClusterOperationPush
                    val refEntity = dao.queryMessage(entity.clusterId, entity.clusterType, data.targetMsgId)
                    if (refEntity != null) {
                        if (refEntity.elemType != ImElemType.SHIELDED) {
                            refEntity.elemType = ImElemType.SHIELDED
                            dao.updateMessage(refEntity, false)
                        }
                    }
                    IMShieldElem(data.targetMsgId, data.operation, data.option, ImElemType.SHIELD.name)
                }
                // Rebuilds the wrapped original message on a temporary entity that is never saved,
                // running the same setElemType, timestamp and element steps recursively. That
                // entity's type name and elem JSON are then embedded in the shielded element. The
                // nested build can still write files or update rows through dao.
                ImElemType.SHIELDED -> {
                    val data = msgData as ShieldedPayload
                    val refEntity = IMMessageEntity(0, data.msg.msgId, entity.clusterId, entity.clusterType)
                    refEntity.senderUid = data.msg.sourceUid
                    refEntity.setElemType(data.msg.msgType)
                    // Must follow construction, because the affix timestamp is computed from the
                    // msgId passed to the constructor.
                    refEntity.setAffixTimestamp(data.msg.timestamp)
                    refEntity.setElemWithMsgData(dao, data.msg.msgData)
                    IMShieldedElem(data.msgId, data.subType, data.option, refEntity.elemType.name, Gson().toJson(refEntity.elem), ImElemType.SHIELDED.name)
                }
                // Same as SHIELD, but the stored target is retagged SHIELDED_SENSITIVE and the
                // element tag is SHIELD_SENSITIVE.
                ImElemType.SHIELD_SENSITIVE -> {
                    val data = msgData as ClusterOperationPush
                    val refEntity = dao.queryMessage(entity.clusterId, entity.clusterType, data.targetMsgId)
                    if (refEntity != null) {
                        if (refEntity.elemType != ImElemType.SHIELDED_SENSITIVE) {
                            refEntity.elemType = ImElemType.SHIELDED_SENSITIVE
                            dao.updateMessage(refEntity, false)
                        }
                    }
                    IMShieldElem(data.targetMsgId, data.operation, data.option, ImElemType.SHIELD_SENSITIVE.name)
                }
                // Mirrors the SHIELDED branch, differing only in the tag stored on the element.
                ImElemType.SHIELDED_SENSITIVE -> {
                    val data = msgData as ShieldedPayload
                    val refEntity = IMMessageEntity(0, data.msg.msgId, entity.clusterId, entity.clusterType)
                    refEntity.senderUid = data.msg.sourceUid
                    refEntity.setElemType(data.msg.msgType)
                    refEntity.setAffixTimestamp(data.msg.timestamp)
                    refEntity.setElemWithMsgData(dao, data.msg.msgData)
                    IMShieldedElem(data.msgId, data.subType, data.option, refEntity.elemType.name, Gson().toJson(refEntity.elem), ImElemType.SHIELDED_SENSITIVE.name)
                }
                // Applies an edit to the target message: it loads the stored row, or builds a
                // fresh entity if there is none. It then resets the target's type and element from
                // the envelope and saves it whenever its msgId is positive. For example, messageId
                // 0 produces an entity that is converted but never written.
                ImElemType.CHANGE -> {
                    val data = msgData as MessageEnvelope
                    val refEntity = dao.queryMessage(entity.clusterId, entity.clusterType, data.messageId)
                            ?: IMMessageEntity(0, data.messageId, entity.clusterId, entity.clusterType)
                    refEntity.setElemType(data.type)
                    refEntity.setElemWithMsgData(dao, data.content)
                    if (refEntity.msgId > 0) {
                        dao.updateMessage(refEntity, false)
                    }
                    IMChangeElem(data.messageId, refEntity.elemType.name, Gson().toJson(refEntity.elem))
                }
                // UNKNOWN and NON_MEMBER keep only their tag; no payload fields are read.
                ImElemType.UNKNOWN -> MessageElem(ImElemType.UNKNOWN.name)
                ImElemType.NON_MEMBER -> MessageElem(ImElemType.NON_MEMBER.name)
            }
        } catch (e: Exception) {
            // Logs the failure, then falls back to an UNKNOWN-tagged element while the entity's
            // elemType stays as set.
            e.printStackTrace()
            MessageElem(ImElemType.UNKNOWN.name)
        }
    }

    /**
     * Sets the flag, then hands the entity to the chat controller when one exists; otherwise the
     * change lives only in this object.
     */
    fun alreadyRead() {
        isRead = true
        ControlFactory.mChatController?.updateMessage(this)
    }

    /**
     * Soft delete: the row is flagged through the controller, not removed.
     */
    fun delete() {
        isDeleted = true
        ControlFactory.mChatController?.updateMessage(this)
    }

    /**
     * 0 declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Casts elem to the class expected for the current elemType. REVOKED, SHIELD, SHIELDED, both
     * sensitive types, MEETING, NON_MEMBER and UNKNOWN fall to else and yield null. For the listed
     * types, the cast throws ClassCastException if elem is of another class.
     */
    val elemEntity: MessageElem?
        get() = when (elemType) {
            ImElemType.TEXT -> elem as IMTextElem
            ImElemType.IMAGE -> elem as IMImageElem
            ImElemType.TEMP_ROOM -> elem as IMTempRoomElem
            ImElemType.CARD -> elem as IMCardElem
            ImElemType.VOICE -> elem as IMVoiceElem
            ImElemType.VIDEO -> elem as IMVideoElem
            ImElemType.FILE -> elem as IMFileElem
            ImElemType.EVENT -> elem as IMEventElem
            ImElemType.EMOTION -> elem as IMEmotionElem
            ImElemType.REVOKE -> elem as IMRevokeElem
            ImElemType.CHANGE -> elem as IMChangeElem
            ImElemType.TASK -> elem as IMTaskElem
            ImElemType.FREE_MEETING -> elem as IMMeetingElem
            ImElemType.CLASS_CARD -> elem as IMClassCardElem
            ImElemType.BANNED -> elem as IMBannedElem
            ImElemType.TEST_QUESTIONS -> elem as IMTestQuestionsElem
            ImElemType.TEST_PAGER -> elem as IMTestPagerElem
            else -> null
        }

    // timestamp holds msgId plus an offset in milliseconds; this is that offset in seconds
    val realTimestamp: Int
        get() = if (timestamp > 0) ((timestamp - msgId) / 1000).toInt() else 0

    /**
     * Prefers the realTimestamp of the copy the chat controller finds for this cluster and msgId,
     * falling back to this object's own value when that lookup yields null. Either way the seconds
     * are scaled back to milliseconds, so 5 becomes 5000.
     */
    val revokeTimestamp: Long
        get() {
            val s = chatController { findMessage(this@IMMessageEntity.clusterId, this@IMMessageEntity.clusterType, this@IMMessageEntity.msgId) }?.realTimestamp ?: realTimestamp
            return s * 1000L
        }

    /**
     * Takes seconds and stores msgId plus that many milliseconds. For example, msgId 1000 and
     * timestamp 5 give 1000 + 5000 = 6000, and realTimestamp recovers (6000 - 1000) / 1000 = 5.
     * Zero or negative input leaves the field unchanged.
     */
    internal fun setAffixTimestamp(timestamp: Int) {
        if (timestamp > 0) {
            this.timestamp = msgId + timestamp * 1000L
        }
    }

    /**
     * Any MsgType not listed falls to UNKNOWN. The new type is both stored and returned, so a
     * caller can branch on it right away.
     */
    internal fun setElemType(msgType: MsgType): ImElemType {
        this.elemType = when (msgType) {
            MsgType.TEXT -> ImElemType.TEXT
            MsgType.IMAGE -> ImElemType.IMAGE
            MsgType.EMOTION -> ImElemType.EMOTION
            MsgType.TEMP_ROOM -> ImElemType.TEMP_ROOM
            MsgType.CARD -> ImElemType.CARD
            MsgType.VOICE -> ImElemType.VOICE
            MsgType.VIDEO -> ImElemType.VIDEO
            MsgType.FILE -> ImElemType.FILE
            MsgType.EVENT -> ImElemType.EVENT
            MsgType.TASK -> ImElemType.TASK
            MsgType.TEST_QUESTIONS -> ImElemType.TEST_QUESTIONS
            MsgType.TEST_PAGER -> ImElemType.TEST_PAGER
            MsgType.FREE_MEETING -> ImElemType.FREE_MEETING
            MsgType.BANNED -> ImElemType.BANNED
            MsgType.REVOKE -> ImElemType.REVOKE
            MsgType.REVOKED -> ImElemType.REVOKED
            MsgType.CHANGE -> ImElemType.CHANGE
            MsgType.SHIELDED -> ImElemType.SHIELDED
            MsgType.SHIELD -> ImElemType.SHIELD
            MsgType.SHIELD_SENSITIVE -> ImElemType.SHIELD_SENSITIVE
            MsgType.SHIELDED_SENSITIVE -> ImElemType.SHIELDED_SENSITIVE
            MsgType.MEETING -> ImElemType.MEETING
            MsgType.CLASS_CARD -> ImElemType.CLASS_CARD
            else -> ImElemType.UNKNOWN
        }
        return this.elemType
    }

    /**
     * Restores an element already built, from the JSON of its IM*Elem class. Only the twelve
     * listed types are decoded; every other type, EVENT and REVOKE included, becomes an UNKNOWN
     * element. The elemType parameter shadows the property, and the entity's own elemType is not
     * changed. On a parse exception, elem keeps its previous value.
     */
    internal fun setElemWithElemData(elemType: ImElemType, elemData: String) {
        try {
            elem = when (elemType) {
                ImElemType.TEXT -> Gson().fromJson(elemData, IMTextElem::class.java)
                ImElemType.IMAGE -> Gson().fromJson(elemData, IMImageElem::class.java)
                ImElemType.TEMP_ROOM -> Gson().fromJson(elemData, IMTempRoomElem::class.java)
                ImElemType.CARD -> Gson().fromJson(elemData, IMCardElem::class.java)
                ImElemType.VOICE -> Gson().fromJson(elemData, IMVoiceElem::class.java)
                ImElemType.VIDEO -> Gson().fromJson(elemData, IMVideoElem::class.java)
                ImElemType.FILE -> Gson().fromJson(elemData, IMFileElem::class.java)
                ImElemType.EMOTION -> Gson().fromJson(elemData, IMEmotionElem::class.java)
                ImElemType.TASK -> Gson().fromJson(elemData, IMTaskElem::class.java)
                ImElemType.CLASS_CARD -> Gson().fromJson(elemData, IMClassCardElem::class.java)
                ImElemType.TEST_QUESTIONS -> Gson().fromJson(elemData, IMTestQuestionsElem::class.java)
                ImElemType.TEST_PAGER -> Gson().fromJson(elemData, IMTestPagerElem::class.java)
                else -> MessageElem(ImElemType.UNKNOWN.name)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Takes an already decoded payload and skips the JSON step; buildElem still casts by
     * this.elemType.
     */
    internal fun setElemWithMsgData(dao: MessageDao, elemData: MsgData) {
        elem = buildElem(dao, this, elemData)
    }

    /**
     * Decodes using the current elemType, so setElemType must have been called first.
     */
    internal fun setElemWithMsgData(dao: MessageDao, elemData: String) {
        val e = decodeMsgData(elemType, elemData)
        elem = buildElem(dao, this, e)
    }

    /**
     * Each value is written in a fixed order that createFromParcel reads back exactly. clusterType
     * is widened to Int, atTargets is written as a count followed by that many longs, and enums
     * are stored by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(msgId)
        parcel.writeLong(clusterId)
        parcel.writeInt(clusterType.toInt())
        parcel.writeLong(senderUid)
        parcel.writeString(senderName)
        parcel.writeInt(atTargets.size)
        for (uid in atTargets) {
            parcel.writeLong(uid)
        }
        parcel.writeString(elemType.name)
        // writeParcelable records elem's concrete class, so reading it back needs a class loader
        // that can resolve that subclass.
        parcel.writeParcelable(elem, flags)
        parcel.writeLong(timestamp)
        parcel.writeString(state.name)
        parcel.writeInt(if (isRead) 1 else 0)
        parcel.writeInt(if (isDeleted) 1 else 0)
    }

    /**
     * Rebuilds an entity by reading values in the same order writeToParcel wrote them; any change
     * on one side must be matched on the other.
     */
    class ParcelCreator : Parcelable.Creator<IMMessageEntity> {
        override fun createFromParcel(parcel: Parcel): IMMessageEntity {
            val id = parcel.readLong()
            val msgId = parcel.readLong()
            val clusterId = parcel.readLong()
            // Narrows back to the Short that was widened on write.
            val clusterType = parcel.readInt().toShort()
            val senderUid = parcel.readLong()
            // writeToParcel always writes the non-null senderName, so !! only fails on a parcel
            // not written by this class.
            val senderName = parcel.readString()!!
            val atTargetsCount = parcel.readInt()
            // The capacity is preset from the written count; a count of 0 yields an empty list.
            val atTargets = ArrayList<Long>(atTargetsCount)
            for (i in 0 until atTargetsCount) {
                atTargets.add(parcel.readLong())
            }
            // valueOf throws IllegalArgumentException for a name that is not an ImElemType
            // constant.
            val elemType: ImElemType = ImElemType.valueOf(parcel.readString()!!)
            // Uses this class's loader to resolve the concrete MessageElem subclass named in the
            // parcel.
            val elem: MessageElem = parcel.readParcelable(IMMessageEntity::class.java.classLoader)!!
            val timestamp = parcel.readLong()
            val state = MessageState.valueOf(parcel.readString()!!)
            // Any nonzero Int reads as true, matching the 1 and 0 that writeToParcel writes.
            val isRead = parcel.readInt() != 0
            val isDeleted = parcel.readInt() != 0
            return IMMessageEntity(id, msgId, clusterId, clusterType, senderUid, senderName, atTargets, elemType, elem, timestamp, state, isRead, isDeleted)
        }

        /**
         * Part of the Parcelable.Creator contract: returns an array of the given size with every
         * slot null.
         */
        override fun newArray(size: Int): Array<IMMessageEntity?> {
            return arrayOfNulls(size)
        }
    }
}
