/*
 * Loads users from users.json and, when clusters.json exists, groups with their members, join
 * applies and friend requests into memory, then answers commands through handle. handle reads each
 * request's fields from the ByteBuffer in order and builds a big-endian reply with Out; it returns
 * null for commands it does not know and for sent group messages. handle and messages are
 * synchronized on the instance, and each change raises clock through tick so that time tags grow.
 * The list command compares those tags with the ones the client sends and returns only groups
 * whose member tags are newer. A friend chat is a type-1 group whose members are exactly the two
 * users and is created when first needed; deleting the friend sets its status to 1, so mine and
 * friendChat skip it afterwards.
 */
package stubs.classroom

import cn.galsalor.protocol.ProtocolUtils
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the IM and user-profile part of the classroom servers (not served), used by
 * ClassroomServer on its access port. It answers the commands of the client's ClusterController,
 * UserController and SnapshotController from stubs/server/data (clusters.json, users.json) and
 * keeps what clients change: my groups with their members and the user's own settings, group
 * info and config in batches, admins, join requests and their answers, group cards, message and
 * member settings, single chats, friend requests (send, answer, list, delete) and removing a
 * friend, user profiles, and the cluster and school snapshots; it keeps the messages members send
 * to their groups and chats (ChatController's class invitations). Command numbers are the client's.
 */
class ClassroomIm(dataDir: File) {

    companion object {
        const val CMD_USER_PROFILE = 0x0301_0005
        const val CMD_USER_LIST = 0x0301_0006
        const val CMD_ADD_CONTACT = 0x0303_000B
        const val CMD_ADD_CONTACT_ACK = 0x0303_000C
        const val CMD_DEL_CONTACT = 0x0303_000E
        const val CMD_FRIEND_REQUEST_LIST = 0x0303_0011
        const val CMD_REQUEST_FRIEND_LIST = 0x0303_0012
        const val CMD_DEL_FRIEND_REQUEST = 0x0303_0016
        const val CMD_CLUSTER_INFO = 0x0306_0002
        const val CMD_CLUSTER_ADMINS = 0x0306_0003
        const val CMD_CLUSTER_MEMBERS = 0x0306_0004
        const val CMD_CLUSTER_LIST = 0x0306_0006
        const val CMD_JOIN_CLUSTER_REQUEST = 0x0306_0020
        const val CMD_JOIN_CLUSTER_ACK = 0x0306_0021
        const val CMD_MEMBER_CLUSTER_CARD = 0x0306_0026
        const val CMD_MSG_SETTING = 0x0306_002E
        const val CMD_CONFIG_EXTEND = 0x0306_003E
        const val CMD_GLOBAL_MEMBER_SETTINGS = 0x0306_0045
        const val CMD_ENROLLMENT_APPLY_LIST = 0x0306_004B
        const val CMD_CREATE_SINGLE_CHAT = 0x0306_03C1
        const val CMD_MULTI_CLUSTER_INFO = 0x0306_03C2
        const val CMD_MULTI_CLUSTER_CONFIG = 0x0306_03C3
        const val CMD_CLUSTER_SNAPSHOT = 0x0306_03FE
        const val CMD_SCHOOL_SNAPSHOT = 0x0404_03FE
        /** a message to a group or chat (ChatController's class invitations) */
        const val CMD_SEND_CLUSTER_MESSAGE = 0x0306_0029

        /** result codes */
        const val CODE_USER_NOT_EXIST = 0x0301_0001
        const val CODE_CLUSTER_NOT_EXIST = 0x0306_0001
        const val CODE_NOT_MEMBER = 0x0306_0002
        const val CODE_NO_REQUEST = 0x0303_0001
        const val CODE_NOT_FRIEND = 0x0303_0002
    }

    private class User(val uid: Long, val phone: String, val name: String, val avatar: String, val gender: Byte,
                       val birthday: String)

    private class Member(val uid: Long, var identity: Byte, var nickname: String) {
        var gender: Byte = 0
        var tel = ""
        var email = ""
        var comment = ""
        var timeTag = 1L
    }

    /** one user's settings for one group */
    private class Config {
        var timeTag = 1L
        var alias = ""
        var msgSettings: Byte = 0
        var msgFlags = 0
        var extInfo = ""
    }

    private class Apply(val uid: Long, var message: String, var timestamp: Int, var count: Int)

    private class Cluster(val id: Long, val type: Short, var name: String, val owner: Long, val sid: Long,
                          var notice: String, var brief: String) {
        var status: Byte = 0
        var timeTag = 1L
        var globalMemberSettings = 0
        val members = LinkedHashMap<Long, Member>()
        val configs = HashMap<Long, Config>()
        val applies = ArrayList<Apply>()
        fun config(uid: Long) = configs.getOrPut(uid) { Config() }
        fun memberTag() = members.values.maxOfOrNull { it.timeTag } ?: 0L
    }

    private class Request(val source: Long, val target: Long, var msg: String, var timestamp: Int) {
        var count = 1
        var status: Byte = 0
        var rspMsg = ""
        var rspTimestamp = 0
        var timeTag = 1L
    }

    /** a message a member sent to a group or chat: ChatMessage's type, content (option) and data */
    class ClusterMessage(val msgId: Long, val senderUid: Long, val msgType: Short, val option: String,
                         val data: ByteArray, val clientTime: Long)

    private val users = HashMap<Long, User>()
    private val clusters = CopyOnWriteArrayList<Cluster>()
    private val requests = CopyOnWriteArrayList<Request>()
    /** (group, type) -> the messages sent to it */
    private val messages = HashMap<Pair<Long, Short>, MutableList<ClusterMessage>>()
    private var nextMsgId = 1L
    private var nextClusterId = 90001L
    /** raised on every change, for the time tags */
    private var clock = 1L

    init {
        val u = JsonParser.parseString(File(dataDir, "users.json").readText()).asJsonObject
        for (e in u.getAsJsonArray("users")) {
            val o = e.asJsonObject
            fun str(name: String) = o.get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""
            users[o.get("userId").asLong] = User(o.get("userId").asLong, str("phone"), str("cnName"), str("headImg"),
                (o.get("sex")?.asInt ?: 0).toByte(), str("birthday"))
        }
        val file = File(dataDir, "clusters.json")
        if (file.exists()) {
            val d = JsonParser.parseString(file.readText()).asJsonObject
            for (e in d.getAsJsonArray("clusters")) {
                val o = e.asJsonObject
                val c = Cluster(o.get("clusterId").asLong, o.get("clusterType").asShort, o.get("name").asString,
                    o.get("ownerUid").asLong, o.get("sid").asLong, o.get("notice").asString, o.get("brief").asString)
                for (m in o.getAsJsonArray("members")) {
                    val mo = m.asJsonObject
                    c.members[mo.get("uid").asLong] = Member(mo.get("uid").asLong, mo.get("identity").asByte, mo.get("nickname").asString)
                }
                for (a in o.getAsJsonArray("applies")) {
                    val ao = a.asJsonObject
                    c.applies.add(Apply(ao.get("uid").asLong, ao.get("msg").asString, now(), 1))
                }
                clusters.add(c)
            }
            for (e in d.getAsJsonArray("friendRequests")) {
                val o = e.asJsonObject
                requests.add(Request(o.get("sourceUid").asLong, o.get("targetUid").asLong, o.get("msg").asString,
                    now() - o.get("minutesAgo").asInt * 60))
            }
        }
    }

    private fun now(): Int = (System.currentTimeMillis() / 1000).toInt()

    private fun tick(): Long = synchronized(this) { ++clock }

    private fun find(id: Long, type: Short) = clusters.firstOrNull { it.id == id && it.type == type }

    private fun mine(uid: Long) = clusters.filter { it.status.toInt() == 0 && uid in it.members }

    private fun friendChat(a: Long, b: Long) = clusters.firstOrNull {
        it.type.toInt() == 1 && it.status.toInt() == 0 && it.members.keys == setOf(a, b)
    }

    /**
     * The reply body for a command of this part, or null when the command is not one of it.
     * source is the sender's uid (the header's source).
     */
    @Synchronized
    fun handle(command: Int, source: Long, b: ByteBuffer): ByteArray? = when (command) {
        CMD_USER_PROFILE -> {
            val user = users[b.long]
            if (user == null) Out().int(CODE_USER_NOT_EXIST).bytes()
            else Out().int(0).long(user.uid).also { profile(it, user) }.bytes()
        }
        CMD_USER_LIST -> {
            b.short
            val uids = LongArray(b.get().toInt() and 0xFF) { b.long }
            val out = Out().int(0).short(0).short(1).byte(uids.size)
            uids.forEach { uid ->
                val user = users[uid]
                if (user == null) out.int(CODE_USER_NOT_EXIST).long(uid) else out.int(0).long(uid).also { profile(it, user) }
            }
            out.bytes()
        }
        CMD_CLUSTER_SNAPSHOT -> {
            val tag = b.long
            val list = mine(source)
            val out = Out().int(0).long(System.currentTimeMillis()).long(tag).short(1).short(0).int(list.size)
            // flags: cluster info (time tag, status) and the user's config (time tag, read cursor)
            list.forEach { out.long(it.id).short(it.type).short(0x3).long(it.timeTag).byte(it.status)
                .long(it.config(source).timeTag).long(-1) }
            out.int(0).bytes()
        }
        CMD_SCHOOL_SNAPSHOT -> {
            // no school data here: one empty page
            Out().int(0).long(System.currentTimeMillis()).long(0).short(1).short(0).int(0).bytes()
        }
        CMD_CLUSTER_LIST -> {
            b.short
            val known = HashMap<Pair<Long, Short>, Long>()
            repeat(b.get().toInt() and 0xFF) { known[b.long to b.short] = b.long }
            // my groups whose members changed since the client's tag (all of them that it does not know)
            val changed = mine(source).filter { it.memberTag() > (known[it.id to it.type] ?: 0L) }
            val out = Out().int(0).short(changed.size).short(255).byte(changed.size)
            changed.forEach { c ->
                val entry = Out().long(c.id).short(c.type).long(c.memberTag()).short(c.members.size)
                c.members.values.forEach { memberInfo(entry, it) }
                val bytes = entry.bytes()
                out.int(bytes.size).raw(bytes)
            }
            out.bytes()
        }
        CMD_MULTI_CLUSTER_INFO, CMD_MULTI_CLUSTER_CONFIG -> {
            b.short
            val out = Out().int(0).short(255).short(0)
            val count = b.get().toInt() and 0xFF
            out.byte(count)
            repeat(count) {
                val id = b.long
                val type = b.short
                val c = find(id, type)
                val code = when {
                    c == null -> CODE_CLUSTER_NOT_EXIST
                    source !in c.members -> CODE_NOT_MEMBER
                    else -> 0
                }
                out.int(code)
                if (command == CMD_MULTI_CLUSTER_INFO) {
                    if (code == 0) clusterInfo(out, c!!) else out.long(id).short(type)
                } else {
                    out.long(id).short(type)
                    if (code == 0) userConfig(out, c!!.config(source))
                }
            }
            out.bytes()
        }
        CMD_CLUSTER_INFO -> {
            val c = find(b.long, b.short)
            if (c == null) Out().int(CODE_CLUSTER_NOT_EXIST).bytes() else clusterInfo(Out().int(0), c).bytes()
        }
        CMD_CLUSTER_MEMBERS -> {
            val id = b.long
            val type = b.short
            val c = find(id, type)
            if (c == null || source !in c.members) {
                Out().int(if (c == null) CODE_CLUSTER_NOT_EXIST else CODE_NOT_MEMBER).bytes()
            } else {
                val out = Out().int(0).long(id).short(type).byte(0).short(0).short(1).int(c.members.size)
                c.members.values.forEach { memberInfo(out, it) }
                out.int(0).bytes()
            }
        }
        CMD_CLUSTER_ADMINS -> {
            val id = b.long
            val type = b.short
            val c = find(id, type)
            if (c == null) Out().int(CODE_CLUSTER_NOT_EXIST).bytes()
            else {
                val admins = c.members.values.filter { it.identity.toInt() != 0 }
                val out = Out().int(0).long(id).short(type).short(1).short(5).int(admins.size)
                admins.forEach { memberInfo(out, it) }
                out.bytes()
            }
        }
        CMD_ENROLLMENT_APPLY_LIST -> {
            val c = find(b.long, b.short)
            if (c == null) Out().int(CODE_CLUSTER_NOT_EXIST).bytes()
            else {
                val out = Out().int(0).long(c.id).short(1).short(c.applies.size)
                c.applies.forEach { out.long(it.uid).str(it.message).int(it.timestamp).int(it.count) }
                out.bytes()
            }
        }
        CMD_JOIN_CLUSTER_REQUEST -> {
            val c = find(b.long, b.short)
            val msg = ProtocolUtils.readString(b)
            when {
                c == null -> result(CODE_CLUSTER_NOT_EXIST, source, 0, 0)
                else -> {
                    val apply = c.applies.firstOrNull { it.uid == source }
                    if (apply == null) c.applies.add(Apply(source, msg, now(), 1))
                    else { apply.message = msg; apply.timestamp = now(); apply.count++ }
                    result(0, source, c.id, c.type)
                }
            }
        }
        CMD_JOIN_CLUSTER_ACK -> {
            val c = find(b.long, b.short)
            val applicant = b.long
            val status = b.get()
            ProtocolUtils.readString(b)
            val apply = c?.applies?.firstOrNull { it.uid == applicant }
            when {
                c == null -> result(CODE_CLUSTER_NOT_EXIST, source, 0, 0)
                c.members[source]?.identity?.toInt() ?: 0 == 0 -> result(CODE_NOT_MEMBER, source, c.id, c.type)
                apply == null -> result(CODE_NO_REQUEST, source, c.id, c.type)
                else -> {
                    c.applies.remove(apply)
                    if (status.toInt() == 1) {
                        c.members[applicant] = Member(applicant, 0, "").also { it.timeTag = tick() }
                    }
                    result(0, source, c.id, c.type)
                }
            }
        }
        CMD_MEMBER_CLUSTER_CARD -> {
            val c = find(b.long, b.short)
            val m = c?.members?.get(source)
            if (c == null || m == null) Out().int(CODE_NOT_MEMBER).bytes()
            else {
                m.nickname = ProtocolUtils.readString(b)
                m.gender = b.get()
                m.tel = ProtocolUtils.readString(b)
                m.email = ProtocolUtils.readString(b)
                m.comment = ProtocolUtils.readString(b)
                m.timeTag = tick()
                memberInfo(Out().int(0).long(c.id).short(c.type), m).bytes()
            }
        }
        CMD_MSG_SETTING, CMD_CONFIG_EXTEND -> {
            val c = find(b.long, b.short)
            if (c == null || source !in c.members) Out().int(CODE_NOT_MEMBER).bytes()
            else {
                val config = c.config(source)
                if (command == CMD_MSG_SETTING) config.msgSettings = b.get() else config.extInfo = ProtocolUtils.readString(b)
                config.timeTag = tick()
                userConfig(Out().int(0).long(c.id).short(c.type), config).bytes()
            }
        }
        CMD_GLOBAL_MEMBER_SETTINGS -> {
            val c = find(b.long, b.short)
            val operation = b.get()
            val setting = b.int
            if (c == null || c.owner != source) Out().int(if (c == null) CODE_CLUSTER_NOT_EXIST else CODE_NOT_MEMBER).bytes()
            else {
                c.globalMemberSettings = ProtocolUtils.setBit(c.globalMemberSettings, setting, operation)
                c.timeTag = tick()
                Out().int(0).long(c.id).short(c.type).byte(operation).int(setting).long(c.timeTag).bytes()
            }
        }
        CMD_CREATE_SINGLE_CHAT -> {
            val uid = b.long
            // ClusterOperationResult: result, the other user, the chat, flags, member count
            if (users[uid] == null) Out().int(CODE_USER_NOT_EXIST).long(uid).long(0).short(0).byte(0).bytes()
            else {
                val c = friendChat(source, uid) ?: newFriendChat(source, uid)
                Out().int(0).long(uid).long(c.id).short(0).byte(2).bytes()
            }
        }
        CMD_FRIEND_REQUEST_LIST, CMD_REQUEST_FRIEND_LIST -> {
            val toMe = command == CMD_FRIEND_REQUEST_LIST
            val list = requests.filter { if (toMe) it.target == source else it.source == source }
            val out = Out().int(0).long(0).long(list.maxOfOrNull { it.timeTag } ?: 0L).short(0).short(0).int(list.size)
            list.forEach {
                out.long(if (toMe) it.source else it.target).long(it.timeTag).byte(it.status).str(it.msg)
                    .int(it.timestamp).int(it.count).str(it.rspMsg).int(it.rspTimestamp)
            }
            out.bytes()
        }
        CMD_ADD_CONTACT -> {
            val target = b.long
            val msg = ProtocolUtils.readString(b)
            if (users[target] == null) result(CODE_USER_NOT_EXIST, source, target, 1)
            else {
                val r = requests.firstOrNull { it.source == source && it.target == target }
                if (r == null) requests.add(Request(source, target, msg, now()).also { it.timeTag = tick() })
                else { r.msg = msg; r.timestamp = now(); r.count++; r.status = 0; r.timeTag = tick() }
                result(0, source, target, 1)
            }
        }
        CMD_ADD_CONTACT_ACK -> {
            val requester = b.long
            val status = b.get()
            val msg = ProtocolUtils.readString(b)
            val r = requests.firstOrNull { it.source == requester && it.target == source }
            if (r == null) result(CODE_NO_REQUEST, source, requester, 1)
            else {
                r.status = status
                r.rspMsg = msg
                r.rspTimestamp = now()
                r.timeTag = tick()
                val chat = if (status.toInt() == 1) friendChat(source, requester) ?: newFriendChat(source, requester) else null
                result(0, source, chat?.id ?: 0, 1)
            }
        }
        CMD_DEL_CONTACT -> {
            val target = b.long
            val chat = friendChat(source, target)
            if (chat == null) result(CODE_NOT_FRIEND, source, target, 1)
            else {
                chat.status = 1
                chat.timeTag = tick()
                result(0, source, chat.id, 1)
            }
        }
        CMD_DEL_FRIEND_REQUEST -> {
            val flag = b.get()
            val uids = LongArray(b.short.toInt()) { b.long }
            val byMe = flag.toInt() and 1 == 1
            val gone = requests.filter { r -> if (byMe) r.source == source && r.target in uids else r.target == source && r.source in uids }
            requests.removeAll(gone)
            val out = Out().int(0).byte(flag).short(gone.size)
            gone.forEach { out.long(if (byMe) it.target else it.source) }
            out.bytes()
        }
        CMD_SEND_CLUSTER_MESSAGE -> {
            // ClusterMessageSendRequest: group, type, target, message type, option\0, data, client time, appendix
            val id = b.long
            val type = b.short
            b.long
            val msgType = b.short
            val option = ProtocolUtils.readString(b)
            val data = ByteArray(b.int).also { b.get(it) }
            val time = b.long
            val c = find(id, type)
            // kept for the group when the sender is a member; the client waits for no answer
            if (c != null && source in c.members) {
                messages.getOrPut(id to type) { ArrayList() }.add(ClusterMessage(nextMsgId++, source, msgType, option, data, time))
            }
            null
        }
        else -> null
    }

    /** the messages members sent to a group or chat, oldest first */
    @Synchronized
    fun messages(clusterId: Long, clusterType: Short): List<ClusterMessage> =
        messages[clusterId to clusterType]?.toList() ?: emptyList()

    private fun newFriendChat(a: Long, b: Long): Cluster {
        val c = Cluster(nextClusterId++, 1, "", a, 0, "", "")
        c.members[a] = Member(a, 0, "").also { it.timeTag = tick() }
        c.members[b] = Member(b, 0, "").also { it.timeTag = tick() }
        clusters.add(c)
        return c
    }

    /** ClusterResultResponse: result, the sender, a uid or group id, the group type, a status byte */
    private fun result(code: Int, source: Long, id: Long, type: Short) =
        Out().int(code).long(source).long(id).short(type).byte(0).bytes()

    private fun profile(out: Out, u: User) =
        out.long(1).str(u.phone).str(u.name).str(u.avatar).byte(u.gender).str(u.birthday).str("").str("")

    private fun clusterInfo(out: Out, c: Cluster) =
        out.long(c.id).short(c.type).long(c.timeTag).long(c.sid).byte(c.status).long(c.owner).str(c.name)
            .long(0).byte(0).byte(0).int(c.globalMemberSettings).str(c.notice).str(c.brief).str("")

    private fun userConfig(out: Out, config: Config) =
        out.long(config.timeTag).str(config.alias).byte(config.msgSettings).int(config.msgFlags).str(config.extInfo).long(-1)

    private fun memberInfo(out: Out, m: Member): Out {
        val user = users[m.uid]
        return out.long(m.uid).long(m.timeTag).byte(0).byte(m.identity).byte(0)
            .str(m.nickname.ifEmpty { user?.name ?: "" }).byte(m.gender).str(m.tel).str(m.email).str(m.comment)
            .int(0).int(0)
    }

    /** big-endian body writer */
    private class Out {
        private val bytes = ByteArrayOutputStream()
        private val out = DataOutputStream(bytes)
        fun byte(v: Byte) = apply { out.writeByte(v.toInt()) }
        fun byte(v: Int) = apply { out.writeByte(v) }
        fun short(v: Short) = apply { out.writeShort(v.toInt()) }
        fun short(v: Int) = apply { out.writeShort(v) }
        fun int(v: Int) = apply { out.writeInt(v) }
        fun long(v: Long) = apply { out.writeLong(v) }
        fun raw(v: ByteArray) = apply { out.write(v) }
        fun str(v: String) = apply { out.write(v.toByteArray(Charsets.UTF_8)); out.writeByte(0) }
        fun bytes(): ByteArray = bytes.toByteArray()
    }
}
