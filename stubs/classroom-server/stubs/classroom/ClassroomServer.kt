package stubs.classroom

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.Header
import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.medusa.protocol.SendPack
import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.liveroom.RoomCustomMessage
import cn.galsalor.protocol.liveroom.RoomEmotionMessage
import cn.galsalor.protocol.liveroom.RoomTextMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sylavia.lily.LilyHost
import stubs.backend.BackendServer
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the classroom socket servers (not served): one small server on loopback that
 * speaks the Medusa frame through the project's own codec (Header, Medusa.encodeFrame/decodeHeader,
 * the libsecurity stand-in) and answers the entry path:
 *  - on the access port (TCP; also the load-balance port): load balance (points back to itself),
 *    check-in (hands out a session key; later bodies on that connection use it; the reply's CDN
 *    layout points the static and dynamic hosts at the backend stand-in, lily.host), server time,
 *    login (account = a phone in users.json or a teacher of live.json, with the ticket the backend
 *    stand-in in this JVM issued for it when the app joined the live class), class info and room
 *    verify (the live sessions of live.json, times counted from the server's start), room media
 *    server (points at the room port), the app's upgrade query (the newest Android version of
 *    app.json);
 *  - on the room port (TCP and UDP): connect media server, enter room (answers with the members
 *    present and tells the others), enter complete, text/emotion/custom messages (relayed to the
 *    other members, the sender gets a receive ack), palettes, footpaths and global palettes of the
 *    board (relayed to the other members in their received form), exit room (the others are told;
 *    a dropped TCP client counts as an exit); live audio and video packets (relayed to the other members as they
 *    came, header sequence kept), retransmit requests (relayed to the member whose media was lost),
 *    member equipments (camera/mic: the sender gets a reply, every member a notify); member settings a member sends (mute, ban chat, board, stage,
 *    remove: the sender gets a reply, every member a notify with the target's settings after it),
 *    the same for the members of some identities at once and for the room's default settings
 *    (which the enter reply carries); removing a member for a time (the member settings notify
 *    carries the time it may enter again); room monopoly
 *    (an item goes to the first member present asking for it until that member cancels);
 *    shared-screen media (as live media, on the share channel) and share retransmit requests;
 *  - on the access port: teach-time statistics of a lesson (each member's first entry, last exit and
 *    seconds present, from the entries and exits this server has seen); closing a lesson's room
 *    (the reply says the lesson was closed);
 *  - on the access port: the IM groups, friend requests and user profiles (ClassroomIm).
 * Command numbers are the ones chosen in the client (BasicController, AccountController,
 * SchoolController, LiveRoomController; decoders in ProtocolDecoders.kt).
 * Each member's identity in a lesson comes from the session's members in live.json (teachers and
 * assistants there); a user not listed there is a student.
 * Data: stubs/server/data (or -Dlily.backend.data). Started by ClassroomServer.start(...) in-process.
 */
class ClassroomServer(private val dataDir: File, val accessPort: Int, val roomPort: Int) {

    companion object {
        const val CMD_LOAD_BALANCE = 0x0103_000C
        const val CMD_CHECK_IN = 0x0103_0009
        const val CMD_SERVICE_TIME = 0x0103_000D
        const val CMD_LOGIN = 0x0201_0008
        const val CMD_CLASS_INFO = 0x0404_0003
        const val CMD_ROOM_VERIFY = 0x0406_0080
        const val CMD_MEDIA_SERVER = 0x0406_0081
        const val CMD_CONNECT_MEDIA_SERVER = 0x0406_0082
        const val CMD_ENTER_ROOM = 0x0406_0090
        const val CMD_ENTER_ROOM_NOTIFY = 0x0406_0092
        const val CMD_EXIT_ROOM = 0x0406_0094
        const val CMD_EXIT_ROOM_NOTIFY = 0x0406_0095
        const val CMD_ENTER_ROOM_COMPLETE = 0x0406_00A0
        const val CMD_MESSAGE_ACK = 0x0406_0401
        const val CMD_TEXT_MESSAGE = 0x0406_0470
        const val CMD_EMOTION_MESSAGE = 0x0406_0471
        const val CMD_CUSTOM_MESSAGE = 0x0406_0472
        const val CMD_MOLE_FOOTPATH = 0x0406_00D3
        const val CMD_MOLE_PALETTE = 0x0406_00D4
        const val CMD_TEACH_TIME_STATISTICS = 0x0406_0124
        const val CMD_GLOBAL_MOLE_PALETTE = 0x0406_00A4
        const val CMD_APP_UPGRADE = 0x0104_0030
        const val CMD_LIVE_AUDIO = 0x0406_00B3
        const val CMD_LIVE_VIDEO = 0x0406_00C2
        const val CMD_RETRANSMIT_LIVE_AUDIO = 0x0406_0453
        const val CMD_RETRANSMIT_LIVE_AUDIO_SECOND = 0x0406_0455
        const val CMD_RETRANSMIT_LIVE_VIDEO = 0x0406_0457
        const val CMD_UPDATE_MEMBER_EQUIPMENTS = 0x0405_0022
        const val CMD_MEMBER_EQUIPMENTS_NOTIFY = 0x0405_0020
        const val CMD_UPDATE_MEMBER_SETTINGS = 0x0405_0024
        const val CMD_MEMBER_SETTINGS_NOTIFY = 0x0405_0C33
        const val CMD_MULTI_MEMBER_SETTINGS = 0x0406_0452
        const val CMD_KICK_OUT_ROOM_MEMBER = 0x0406_00B2
        const val CMD_MULTI_MEMBER_SETTINGS_NOTIFY = 0x0406_00A5
        const val CMD_UPDATE_DEFAULT_SETTINGS = 0x0406_00C6
        const val CMD_DEFAULT_SETTINGS_NOTIFY = 0x0405_0C31
        const val CMD_CLOSE_ROOM = 0x0404_0042
        const val CMD_APPLY_MONOPOLIZE = 0x0406_00D1
        const val CMD_RETRANSMIT_SHARE_AUDIO = 0x0406_0456
        const val CMD_RETRANSMIT_SHARE_VIDEO = 0x0406_0458
        /** monopolize item taken by another member */
        const val CODE_MONOPOLIZED = 0x0406_00D1
        /** upgrade query: the client has the newest version */
        const val CODE_NO_UPGRADE = 0x0104_0030

        /** result codes */
        /** member settings flag: on stage */
        const val SETTING_ON_STAGE = 0x0002L
        /** member settings flag: removed from the room */
        const val SETTING_KICK_OUT = 0x0008L
        /** lesson result after a teacher closed the room */
        const val PRELECT_CLOSED: Byte = 4
        const val CODE_ACCOUNT_NOT_EXIST = 0x0201_0003
        /** account or ticket wrong */
        const val CODE_TICKET_REFUSED = 0x0201_0004
        /** identity of a member that live.json does not list for the lesson */
        const val IDENTITY_STUDENT: Byte = 1
        const val CODE_CLASS_NOT_EXIST = 0x0404_0001
        const val CODE_NOT_IN_ROOM = 0x0406_0001

        private const val PACKET_REPLY: Byte = 1
        private const val PACKET_NOTIFY: Byte = 2

        @JvmStatic
        fun defaultDataDir(): File = File(System.getProperty("lily.backend.data", "stubs/server/data"))

        /** Starts on loopback; ports 0 pick free ones. */
        @JvmStatic
        fun start(dataDir: File, accessPort: Int, roomPort: Int): ClassroomServer =
            ClassroomServer(dataDir, accessPort, roomPort).also { it.open() }
    }

    private class User(val uid: Long, val phone: String, val name: String)

    private class Session(val sid: Long, val courseId: Long, val cid: Long, val title: String,
                          val start: Int, val duration: Int, val advance: Int, val classType: Int,
                          val identities: Map<Long, Byte>)

    /** one connected room member */
    private class Member(val uid: Long, val identity: Byte, var alias: String, val nickname: String, val mobile: String,
                         val clientType: Int, val osFlag: Byte, var equipments: Long, val sink: Sink) {
        /** settings flags (the room puts members on stage as they enter) */
        var flags = SETTING_ON_STAGE
    }

    private interface Sink {
        val sessionKey: ByteArray?
        fun write(frame: ByteArray)
    }

    private val startSeconds = (System.currentTimeMillis() / 1000).toInt()
    private val users = HashMap<String, User>()
    private val sessions = ArrayList<Session>()
    /** cid -> members present */
    private val rooms = ConcurrentHashMap<Long, CopyOnWriteArrayList<Member>>()
    /** cid -> the room's default (global) member settings */
    private val roomFlags = ConcurrentHashMap<Long, Long>()
    private val random = SecureRandom()
    /** IM groups, friend requests, user profiles */
    val im by lazy { ClassroomIm(dataDir) }

    /** one member's stays in one lesson's room (seconds) */
    private class Attendance(val identity: Byte) {
        var firstEnter = 0
        var lastExit = 0
        /** start of the current stay, 0 when not in the room */
        var enteredAt = 0
        val stays = ArrayList<IntArray>()
    }

    /** cid -> monopolize item id -> uid of the member holding it */
    private val monopolies = ConcurrentHashMap<Long, ConcurrentHashMap<Short, Long>>()

    /** cid -> uid -> attendance */
    private val attendance = ConcurrentHashMap<Long, ConcurrentHashMap<Long, Attendance>>()

    private lateinit var access: ServerSocket
    private lateinit var roomTcp: ServerSocket
    private lateinit var roomUdp: DatagramSocket
    @Volatile
    private var running = false

    val host: String = InetAddress.getLoopbackAddress().hostAddress

    /** ports actually bound */
    val boundAccessPort: Int get() = access.localPort
    val boundRoomPort: Int get() = roomTcp.localPort

    private fun open() {
        load()
        val loop = InetAddress.getLoopbackAddress()
        access = ServerSocket(accessPort, 50, loop)
        roomTcp = ServerSocket(roomPort, 50, loop)
        roomUdp = DatagramSocket(InetSocketAddress(loop, roomTcp.localPort))
        running = true
        thread("classroom-access") { acceptLoop(access, room = false) }
        thread("classroom-room") { acceptLoop(roomTcp, room = true) }
        thread("classroom-room-udp") { udpLoop() }
    }

    fun stop() {
        running = false
        try { access.close() } catch (_: IOException) {}
        try { roomTcp.close() } catch (_: IOException) {}
        roomUdp.close()
    }

    private fun load() {
        val u = JsonParser.parseString(File(dataDir, "users.json").readText()).asJsonObject
        for (e in u.getAsJsonArray("users")) {
            val o = e.asJsonObject
            val phone = o.get("phone").asString
            val name = o.get("cnName")?.takeIf { !it.isJsonNull }?.asString ?: ""
            users[phone] = User(o.get("userId").asLong, phone, name)
        }
        val live = JsonParser.parseString(File(dataDir, "live.json").readText()).asJsonObject
        live.getAsJsonArray("teachers")?.forEach { e ->
            val o = e.asJsonObject
            val phone = o.get("phone").asString
            users[phone] = User(o.get("userId").asLong, phone, o.get("cnName").asString)
        }
        for (e in live.getAsJsonArray("sessions")) {
            val o: JsonObject = e.asJsonObject
            sessions.add(Session(
                o.get("liveSid").asString.toLong(), o.get("liveCourseId").asLong, o.get("liveInClassId").asLong,
                o.get("title").asString,
                startSeconds + o.get("startInMinutes").asInt * 60,
                o.get("durationMinutes").asInt * 60,
                o.get("advanceMinutes").asInt * 60,
                o.get("classType")?.asInt ?: 0,
                o.getAsJsonArray("members")?.associate {
                    it.asJsonObject.get("userId").asLong to it.asJsonObject.get("identity").asByte
                } ?: emptyMap()
            ))
        }
    }

    private fun thread(name: String, block: () -> Unit) =
        Thread(block, name).apply { isDaemon = true; start() }

    // ------------------------------------------------------------------ transport

    private class TcpSink(val out: OutputStream) : Sink {
        @Volatile
        override var sessionKey: ByteArray? = null

        override fun write(frame: ByteArray) {
            synchronized(this) {
                out.write(frame)
                out.flush()
            }
        }
    }

    private inner class UdpSink(val address: SocketAddress) : Sink {
        override val sessionKey: ByteArray? = null
        override fun write(frame: ByteArray) {
            roomUdp.send(DatagramPacket(frame, frame.size, address))
        }
    }

    private fun acceptLoop(server: ServerSocket, room: Boolean) {
        while (running) {
            val socket = try { server.accept() } catch (e: IOException) { return }
            thread("classroom-conn") { serve(socket, room) }
        }
    }

    private fun serve(socket: Socket, room: Boolean) {
        val sink = TcpSink(socket.getOutputStream())
        val input = DataInputStream(socket.getInputStream())
        var member: Pair<Long, Member>? = null
        try {
            while (running) {
                val head = ByteArray(40)
                input.readFully(head)
                val header = Medusa.decodeHeader(head)
                val rest = ByteArray(header.bodyLength + 1)
                input.readFully(rest)
                val body = Medusa.decryptBody(header, rest.copyOf(header.bodyLength), sink.sessionKey)
                val entered = handle(header, ByteBuffer.wrap(body), sink, room)
                if (entered != null) member = entered
            }
        } catch (e: Exception) {
            // connection closed
        } finally {
            socket.close()
            // a dropped member leaves the room (unless it entered again over another connection)
            member?.let { (cid, m) -> if (rooms[cid]?.contains(m) == true) leave(cid, m.uid, 6) }
        }
    }

    private fun udpLoop() {
        // room enough to hold a video frame's burst of slices while they are relayed
        roomUdp.receiveBufferSize = 4 shl 20
        val buf = ByteArray(65507)
        while (running) {
            val packet = DatagramPacket(buf, buf.size)
            try {
                roomUdp.receive(packet)
                val data = packet.data.copyOf(packet.length)
                val header = Medusa.decodeHeader(data.copyOf(40))
                val sink = UdpSink(packet.socketAddress)
                val body = Medusa.decryptBody(header, data.copyOfRange(40, 40 + header.bodyLength), null)
                handle(header, ByteBuffer.wrap(body), sink, true)
            } catch (e: Exception) {
                if (!running) return
            }
        }
    }

    private fun send(sink: Sink, command: Int, sequence: Int, source: Long, packetType: Byte, body: ByteArray) {
        val header = Header.dryHeader().apply {
            this.command = command
            this.sequence = sequence
            this.source = source
            this.packetType = packetType
            this.bodyLength = body.size
            this.bodyKeyIndex = if (sink.sessionKey != null) 0xFF.toByte() else random.nextInt(15).toByte()
        }
        val frame = Medusa.encodeFrame(SendPack(header, Raw(body)), sink.sessionKey)
        try {
            sink.write(frame)
        } catch (_: IOException) {
        }
    }

    private class Raw(private val bytes: ByteArray) : SendBody() {
        override fun encode(): ByteArray = bytes
        override fun length(): Int = bytes.size
    }

    private fun reply(sink: Sink, request: Header, body: ByteArray) =
        send(sink, request.command, request.sequence, 0, PACKET_REPLY, body)

    // ------------------------------------------------------------------ handlers

    /** returns (cid, member) when the packet entered a room on this connection */
    private fun handle(h: Header, b: ByteBuffer, sink: Sink, room: Boolean): Pair<Long, Member>? {
        when (h.command) {
            CMD_LOAD_BALANCE -> reply(sink, h, Out().int(0).int(ip(host)).short(1).short(accessPortShort()).str("access-1").bytes())
            CMD_CHECK_IN -> {
                b.int; ProtocolUtils.readString(b); ProtocolUtils.readString(b); b.get(); b.get()
                ProtocolUtils.readString(b)
                val key = ByteArray(16).also { random.nextBytes(it) }
                reply(sink, h, Out().int(0).raw(key)
                    .str("3.0.8.0").str("3.0.8.0").str(cdnLayout()).str("").short(0)
                    .int(ip(host)).str("").int(60).bytes())
                (sink as? TcpSink)?.sessionKey = key
            }
            CMD_SERVICE_TIME -> reply(sink, h, Out().int(0).int(now()).bytes())
            CMD_LOGIN -> {
                b.get()
                val account = ProtocolUtils.readString(b)
                b.get()
                val ticket = ProtocolUtils.readString(b)
                val user = users[account]
                // the ticket the backend issued for the account at its live join; the SDK's login
                // sends none, any ticket sent must be that one
                val issued = BackendServer.store()?.liveTicket(account)
                if (user == null) {
                    reply(sink, h, Out().int(CODE_ACCOUNT_NOT_EXIST).long(0).int(now()).int(0).bytes())
                } else if (issued == null || (ticket.isNotEmpty() && ticket != issued)) {
                    reply(sink, h, Out().int(CODE_TICKET_REFUSED).long(0).int(now()).int(0).bytes())
                } else {
                    reply(sink, h, Out().int(0).long(user.uid).int(now()).int(startSeconds).bytes())
                }
            }
            CMD_CLASS_INFO -> {
                val sid = b.long; val courseId = b.long; val cid = b.long
                val s = session(sid, courseId, cid)
                if (s == null) {
                    reply(sink, h, Out().int(CODE_CLASS_NOT_EXIST).long(sid).long(courseId).bytes())
                } else {
                    reply(sink, h, Out().int(0).long(sid).long(courseId).raw(classInfo(s)).bytes())
                }
            }
            CMD_TEACH_TIME_STATISTICS -> {
                val courseId = b.long; val sid = b.long; val cid = b.long
                val s = session(sid, courseId, cid)
                if (s == null) {
                    reply(sink, h, Out().int(CODE_CLASS_NOT_EXIST).bytes())
                } else {
                    reply(sink, h, teachTimeStatistics(s))
                }
            }
            CMD_ROOM_VERIFY -> {
                val courseId = b.long; val sid = b.long; val cid = b.long
                val s = session(sid, courseId, cid)
                if (s == null) {
                    reply(sink, h, Out().int(CODE_CLASS_NOT_EXIST).bytes())
                } else {
                    reply(sink, h, Out().int(0).long(courseId).long(sid).long(cid).byte(identity(s, h.source))
                        .int(s.start).int(s.advance).byte(0).int(s.start - s.advance).bytes())
                }
            }
            CMD_MEDIA_SERVER -> {
                val courseId = b.long; val sid = b.long; val cid = b.long
                if (session(sid, courseId, cid) == null) {
                    reply(sink, h, Out().int(CODE_CLASS_NOT_EXIST).bytes())
                } else {
                    reply(sink, h, Out().int(0).long(courseId).long(sid).long(cid).int(ip(host)).short(1)
                        .short(roomTcp.localPort.toShort()).str("room-1").bytes())
                }
            }
            CMD_CONNECT_MEDIA_SERVER -> if (room) {
                val cid = b.long; val courseId = b.long; val sid = b.long
                val clientType = b.int; val os = b.get(); val socketType = b.get()
                val flag = ProtocolUtils.readString(b)
                reply(sink, h, Out().int(0).long(cid).long(courseId).long(sid).int(clientType).byte(os)
                    .byte(socketType).str(flag).bytes())
            }
            CMD_ENTER_ROOM -> if (room) return enter(h, b, sink)
            CMD_ENTER_ROOM_COMPLETE -> if (room) {
                val courseId = b.long; val sid = b.long; val cid = b.long
                reply(sink, h, Out().int(0).long(courseId).long(sid).long(cid).int(0).int(0).byte(0)
                    .int(0).int(0).bytes())
            }
            CMD_TEXT_MESSAGE, CMD_EMOTION_MESSAGE, CMD_CUSTOM_MESSAGE -> if (room) relay(h, b, sink)
            CMD_MOLE_PALETTE, CMD_MOLE_FOOTPATH -> if (room) relayMole(h, b)
            CMD_GLOBAL_MOLE_PALETTE -> if (room) relayGlobalPalette(h, b)
            CMD_APP_UPGRADE -> reply(sink, h, appUpgrade(b))
            CMD_LIVE_AUDIO, CMD_LIVE_VIDEO -> if (room) relayMedia(h, b)
            CMD_RETRANSMIT_LIVE_AUDIO, CMD_RETRANSMIT_LIVE_AUDIO_SECOND, CMD_RETRANSMIT_LIVE_VIDEO,
            CMD_RETRANSMIT_SHARE_AUDIO, CMD_RETRANSMIT_SHARE_VIDEO -> if (room) relayRetransmit(h, b)
            CMD_APPLY_MONOPOLIZE -> if (room) monopolize(h, b, sink)
            CMD_UPDATE_MEMBER_EQUIPMENTS -> if (room) equipments(h, b, sink)
            CMD_UPDATE_MEMBER_SETTINGS -> if (room) memberSettings(h, b, sink)
            CMD_MULTI_MEMBER_SETTINGS, CMD_UPDATE_DEFAULT_SETTINGS -> if (room) identitySettings(h, b, sink)
            CMD_KICK_OUT_ROOM_MEMBER -> if (room) kickOut(h, b, sink)
            CMD_CLOSE_ROOM -> if (!room) {
                val sid = b.long; val courseId = b.long; val cid = b.long
                val reason = ProtocolUtils.readString(b)
                if (session(sid, courseId, cid) == null) {
                    reply(sink, h, Out().int(CODE_CLASS_NOT_EXIST).bytes())
                } else {
                    reply(sink, h, Out().int(0).long(sid).long(courseId).long(cid).byte(PRELECT_CLOSED).str(reason).bytes())
                }
            }
            CMD_EXIT_ROOM -> if (room) {
                b.long; b.long
                val cid = b.long
                val reason = b.get()
                leave(cid, h.source, reason)
            }
            else -> if (!room) im.handle(h.command, h.source, b)?.let { reply(sink, h, it) }
        }
        return null
    }

    private fun enter(h: Header, b: ByteBuffer, sink: Sink): Pair<Long, Member>? {
        val courseId = b.long; val sid = b.long; val cid = b.long
        val clientType = b.int; val os = b.get(); ProtocolUtils.readString(b)
        val equipments = b.long
        val alias = ProtocolUtils.readString(b)
        val user = users.values.firstOrNull { it.uid == h.source }
        val s = session(sid, courseId, cid)
        if (s == null || user == null) {
            reply(sink, h, Out().int(if (user == null) CODE_NOT_IN_ROOM else CODE_CLASS_NOT_EXIST).bytes())
            return null
        }
        val members = rooms.getOrPut(cid) { CopyOnWriteArrayList() }
        members.removeAll { it.uid == user.uid }
        val me = Member(user.uid, identity(s, user.uid), alias, user.name, user.phone, clientType, os, equipments, sink)
        members.add(me)
        attendance.getOrPut(cid) { ConcurrentHashMap() }.getOrPut(user.uid) { Attendance(me.identity) }.apply {
            val now = now()
            if (firstEnter == 0) firstEnter = now
            if (enteredAt == 0) enteredAt = now
        }
        val out = Out().int(0).long(courseId).long(sid).long(cid).long(roomFlags[cid] ?: 0L).int(members.size)
        members.forEach { memberInfo(out, it, withOnline = true) }
        reply(sink, h, out.bytes())
        val notify = Out().long(courseId).long(sid).long(cid)
        memberInfo(notify, me, withOnline = false)
        val bytes = notify.bytes()
        members.filter { it !== me }.forEach { send(it.sink, CMD_ENTER_ROOM_NOTIFY, 0, me.uid, PACKET_NOTIFY, bytes) }
        return cid to me
    }

    private fun memberInfo(out: Out, m: Member, withOnline: Boolean) {
        out.long(m.uid)
        if (withOnline) out.byte(1)
        // identity, group 0, role, invisible, planned group/role/invisible, 3 pad bytes
        out.byte(m.identity).byte(0).byte(0).byte(0).byte(0).byte(0).byte(0).byte(0).byte(0).byte(0)
        // settings flags, stage time, allow-enter time; equipments
        out.long(m.flags).int(0).int(0).long(m.equipments)
        out.str(m.alias).str(m.nickname).str(m.mobile).int(m.clientType).byte(m.osFlag)
    }

    private fun relay(h: Header, b: ByteBuffer, sink: Sink) {
        val record = ByteArray(b.remaining()).also { b.get(it) }
        val r = ByteBuffer.wrap(record)
        r.long; r.long
        val cid = r.long
        val members = rooms[cid]
        val sender = members?.firstOrNull { it.uid == h.source }
        if (members == null || sender == null) {
            return
        }
        members.filter { it !== sender }.forEach { send(it.sink, h.command, 0, sender.uid, PACKET_NOTIFY, record) }
        // the sender gets a receive ack with the message's sequence and appendix (read with the
        // client's own record classes: the three layouts differ after groupId and time)
        r.rewind()
        val (sequence, appendix) = when (h.command) {
            CMD_TEXT_MESSAGE -> RoomTextMessage.fromBuffer(r).let { it.sequence to it.appendix }
            CMD_EMOTION_MESSAGE -> RoomEmotionMessage.fromBuffer(r).let { it.sequence to it.appendix }
            else -> RoomCustomMessage.fromBuffer(r).let { it.sequence to it.appendix }
        }
        val ack = Out().short(1).int(h.command).int(0).long(sequence).int(appendix.size).raw(appendix).bytes()
        send(sink, CMD_MESSAGE_ACK, 0, 0, PACKET_NOTIFY, ack)
    }

    /**
     * courseId, sid, cid, group, claim mode, items (id, operation, mode, priority, reserved): an
     * item is granted when no other member in the room holds it; cancel frees what the member holds
     */
    private fun monopolize(h: Header, b: ByteBuffer, sink: Sink) {
        val courseId = b.long; val sid = b.long; val cid = b.long
        val group = b.get(); val claimMode = b.get()
        val count = b.short.toInt()
        val held = monopolies.getOrPut(cid) { ConcurrentHashMap() }
        val present = rooms[cid]?.map { it.uid } ?: emptyList()
        val out = Out().int(0).long(courseId).long(sid).long(cid).byte(group).byte(claimMode).short(count.toShort())
        repeat(count) {
            val id = b.short; val operation = b.get(); val mode = b.get(); val priority = b.get(); b.get()
            val holder = held[id]?.takeIf { it in present }
            val result = if (operation.toInt() == 0) {
                if (holder == h.source) held.remove(id)
                0
            } else if (holder == null || holder == h.source) {
                held[id] = h.source
                0
            } else {
                CODE_MONOPOLIZED
            }
            out.int(result).short(id).byte(if (held[id] != null) 1 else 0).long(held[id] ?: 0L)
                .byte(mode).byte(priority).byte(0)
        }
        reply(sink, h, out.bytes())
    }

    /**
     * Palettes and footpaths: the sent record (courseId, sid, cid, groupId, feedback, list) goes to
     * the other members of the room in the received form, without the feedback byte.
     */
    private fun relayMole(h: Header, b: ByteBuffer) {
        val courseId = b.long; val sid = b.long; val cid = b.long
        val groupId = b.get()
        b.get()
        val list = ByteArray(b.remaining()).also { b.get(it) }
        val members = rooms[cid] ?: return
        val sender = members.firstOrNull { it.uid == h.source } ?: return
        val record = Out().long(courseId).long(sid).long(cid).byte(groupId).raw(list).bytes()
        members.filter { it !== sender }.forEach { send(it.sink, h.command, 0, sender.uid, PACKET_NOTIFY, record) }
    }

    /**
     * Global palettes: the sent record (courseId, sid, cid, feedback, list) goes to the other
     * members of the room without the feedback byte, each palette (owner, name, mask, stamp, size,
     * data) without its mask byte, as the received form reads it.
     */
    private fun relayGlobalPalette(h: Header, b: ByteBuffer) {
        val courseId = b.long; val sid = b.long; val cid = b.long
        b.get()
        val count = b.int
        val out = Out().long(courseId).long(sid).long(cid).int(count)
        repeat(count) {
            out.long(b.long).str(ProtocolUtils.readString(b))
            b.get()
            val stamp = b.short
            val data = ByteArray(b.int).also { b.get(it) }
            out.short(stamp).int(data.size).raw(data)
        }
        val members = rooms[cid] ?: return
        val sender = members.firstOrNull { it.uid == h.source } ?: return
        val record = out.bytes()
        members.filter { it !== sender }.forEach { send(it.sink, h.command, 0, sender.uid, PACKET_NOTIFY, record) }
    }

    /**
     * Upgrade offer: the newest Android version of app.json (current version; the oldest listed is
     * the compatible one; the download info names the APK the backend serves). The query carries the client's type and
     * version; a client not older than the newest gets CODE_NO_UPGRADE alone.
     */
    private fun appUpgrade(b: ByteBuffer): ByteArray {
        b.int
        val client = ProtocolUtils.readString(b).split('.').map { it.toIntOrNull() ?: 0 }
        val versions = JsonParser.parseString(File(dataDir, "app.json").readText()).asJsonObject
            .getAsJsonArray("versions").map { it.asJsonObject }.filter { it.get("os").asInt == 0 }
            .sortedBy { it.get("version").asString.toInt() }
        if (versions.isEmpty()) return Out().int(CODE_CLASS_NOT_EXIST).bytes()
        val newest = versions.last()
        val offered = newest.get("showVersion").asString.split('.').map { it.toIntOrNull() ?: 0 }
        val older = (0 until maxOf(client.size, offered.size))
            .map { client.getOrElse(it) { 0 } - offered.getOrElse(it) { 0 } }.firstOrNull { it != 0 }?.let { it < 0 }
        if (older != true) return Out().int(CODE_NO_UPGRADE).bytes()
        val download = JsonObject().apply {
            addProperty("a", newest.get("showVersion").asString)
            addProperty("b", newest.get("version").asString.toInt())
            addProperty("c", newest.get("file").asString)
            add("d", com.google.gson.JsonArray())
            add("e", com.google.gson.JsonArray())
            addProperty("f", newest.get("desc").asString)
            addProperty("g", newest.get("file").asString)
            add("k", com.google.gson.JsonArray())
            addProperty("l", newest.get("file").asString)
        }
        return Out().int(0).str(newest.get("showVersion").asString).str(versions.first().get("showVersion").asString)
            .str(download.toString()).str(newest.get("desc").asString).short(0).bytes()
    }

    /** media bodies start with the cid; relayed to the other members with the sender's header sequence */
    private fun relayMedia(h: Header, b: ByteBuffer) {
        val record = ByteArray(b.remaining()).also { b.get(it) }
        val cid = ByteBuffer.wrap(record).long
        val members = rooms[cid] ?: return
        val sender = members.firstOrNull { it.uid == h.source } ?: return
        members.filter { it !== sender }.forEach { send(it.sink, h.command, h.sequence, sender.uid, PACKET_NOTIFY, record) }
    }

    /** cid, source uid, sequences: goes to the source, from the member asking */
    private fun relayRetransmit(h: Header, b: ByteBuffer) {
        val record = ByteArray(b.remaining()).also { b.get(it) }
        val r = ByteBuffer.wrap(record)
        val cid = r.long
        val sourceUid = r.long
        val members = rooms[cid] ?: return
        if (members.none { it.uid == h.source }) return
        members.firstOrNull { it.uid == sourceUid }?.let { send(it.sink, h.command, 0, h.source, PACKET_NOTIFY, record) }
    }

    /** courseId, sid, cid, target uid, operation (cancel/set/cover), equipments */
    private fun equipments(h: Header, b: ByteBuffer, sink: Sink) {
        val courseId = b.long; val sid = b.long; val cid = b.long; val target = b.long
        val operation = b.get(); val value = b.long
        val members = rooms[cid]
        val member = members?.firstOrNull { it.uid == target }
        if (members == null || member == null || members.none { it.uid == h.source }) {
            reply(sink, h, Out().int(CODE_NOT_IN_ROOM).bytes())
            return
        }
        member.equipments = when (operation.toInt()) {
            0 -> member.equipments and value.inv()
            1 -> member.equipments or value
            else -> value
        }
        reply(sink, h, Out().int(0).long(courseId).long(sid).long(cid).long(target).byte(operation).long(value).bytes())
        val notify = Out().long(courseId).long(sid).long(cid).long(target).long(member.equipments).bytes()
        members.forEach { send(it.sink, CMD_MEMBER_EQUIPMENTS_NOTIFY, 0, h.source, PACKET_NOTIFY, notify) }
    }

    /**
     * courseId, sid, cid, target uid, flags, operation (0 clears, 1 sets the flags): the sender gets
     * a reply, every member a notify with the target's settings after the change (a removed member
     * may enter again at once: allow-enter time 0)
     */
    private fun memberSettings(h: Header, b: ByteBuffer, sink: Sink) {
        val courseId = b.long; val sid = b.long; val cid = b.long; val target = b.long
        val flags = b.long; val operation = b.get()
        val members = rooms[cid]
        val member = members?.firstOrNull { it.uid == target }
        if (members == null || member == null || members.none { it.uid == h.source }) {
            reply(sink, h, Out().int(CODE_NOT_IN_ROOM).bytes())
            return
        }
        member.flags = if (operation.toInt() == 1) member.flags or flags else member.flags and flags.inv()
        reply(sink, h, Out().int(0).long(courseId).long(sid).long(cid).long(target).long(flags).byte(operation).bytes())
        val notify = Out().long(courseId).long(sid).long(cid).long(target).long(flags).byte(operation)
            .long(member.flags).int(0).int(0).byte(0).bytes()
        members.forEach { send(it.sink, CMD_MEMBER_SETTINGS_NOTIFY, 0, h.source, PACKET_NOTIFY, notify) }
    }

    /**
     * courseId, sid, cid, target uid, operation, duration (seconds, negative: for good): the target's
     * removal flag is set, the sender gets a reply, every member the member settings notify whose
     * allow-enter time is now + duration (-1 for good)
     */
    private fun kickOut(h: Header, b: ByteBuffer, sink: Sink) {
        val courseId = b.long; val sid = b.long; val cid = b.long; val target = b.long
        val operation = b.get(); val duration = b.int
        val members = rooms[cid]
        val member = members?.firstOrNull { it.uid == target }
        if (members == null || member == null || members.none { it.uid == h.source }) {
            reply(sink, h, Out().int(CODE_NOT_IN_ROOM).bytes())
            return
        }
        member.flags = member.flags or SETTING_KICK_OUT
        reply(sink, h, Out().int(0).long(courseId).long(sid).long(cid).long(target).byte(operation).int(duration).bytes())
        val allowEnter = if (duration < 0) -1 else now() + duration
        val notify = Out().long(courseId).long(sid).long(cid).long(target).long(SETTING_KICK_OUT).byte(1)
            .long(member.flags).int(0).int(allowEnter).byte(0).bytes()
        members.forEach { send(it.sink, CMD_MEMBER_SETTINGS_NOTIFY, 0, h.source, PACKET_NOTIFY, notify) }
    }

    /**
     * courseId, sid, cid, flags, operation, the identities (default settings: identity and an
     * online-only byte each), the excluded uids: the members of those identities but the excluded
     * get the flags set or cleared (default settings: the room's too); the sender gets a reply, every
     * member a notify with each changed member's settings after it
     */
    private fun identitySettings(h: Header, b: ByteBuffer, sink: Sink) {
        val default = h.command == CMD_UPDATE_DEFAULT_SETTINGS
        val courseId = b.long; val sid = b.long; val cid = b.long; val flags = b.long; val operation = b.get()
        val identities = ByteArray(b.get().toInt() and 0xFF) { b.get().also { if (default) b.get() } }
        val excluded = if (b.hasRemaining()) LongArray(b.get().toInt() and 0xFF) { b.long } else LongArray(0)
        val members = rooms[cid]
        if (members == null || members.none { it.uid == h.source }) {
            reply(sink, h, Out().int(CODE_NOT_IN_ROOM).bytes())
            return
        }
        fun change(v: Long) = if (operation.toInt() == 1) v or flags else v and flags.inv()
        val changed = members.filter { it.identity in identities && it.uid !in excluded }
        changed.forEach { it.flags = change(it.flags) }
        val global = if (default) change(roomFlags[cid] ?: 0L).also { roomFlags[cid] = it } else 0L
        val head = Out().long(courseId).long(sid).long(cid).long(flags).byte(operation).byte(identities.size)
        identities.forEach { head.byte(it); if (default) head.byte(1) }
        val tail = Out().byte(excluded.size).also { o -> excluded.forEach { o.long(it) } }.bytes()
        reply(sink, h, Out().int(0).raw(head.bytes()).raw(tail).bytes())
        val notify = Out().raw(head.bytes())
        if (default) notify.long(global)
        notify.short(changed.size)
        changed.forEach { notify.long(it.uid).long(it.flags).int(0).int(0) }
        val bytes = notify.byte(0).raw(tail).bytes()
        val command = if (default) CMD_DEFAULT_SETTINGS_NOTIFY else CMD_MULTI_MEMBER_SETTINGS_NOTIFY
        members.forEach { send(it.sink, command, 0, h.source, PACKET_NOTIFY, bytes) }
    }

    private fun leave(cid: Long, uid: Long, reason: Byte) {
        val members = rooms[cid] ?: return
        val gone = members.firstOrNull { it.uid == uid } ?: return
        members.remove(gone)
        attendance[cid]?.get(uid)?.let { a ->
            val now = now()
            if (a.enteredAt != 0) {
                a.stays.add(intArrayOf(a.enteredAt, now))
                a.enteredAt = 0
            }
            a.lastExit = now
        }
        val s = sessions.firstOrNull { it.cid == cid } ?: return
        val notify = Out().long(s.courseId).long(s.sid).long(cid).long(uid).byte(1).byte(reason).bytes()
        members.forEach { send(it.sink, CMD_EXIT_ROOM_NOTIFY, 0, uid, PACKET_NOTIFY, notify) }
    }

    /**
     * Lesson times, then per member: uid, identity, released (1 when no longer in the room), first
     * entry, last exit, seconds present within the lesson time, seconds present in all.
     */
    private fun teachTimeStatistics(s: Session): ByteArray {
        val now = now()
        val end = s.start + s.duration
        val members = attendance[s.cid]?.entries?.toList() ?: emptyList()
        val out = Out().int(0).long(s.courseId).long(s.sid).long(s.cid).int(s.start).int(end).int(members.size)
        for ((uid, a) in members) {
            val stays = a.stays.toMutableList()
            if (a.enteredAt != 0) stays.add(intArrayOf(a.enteredAt, now))
            val online = stays.sumOf { it[1] - it[0] }
            val inLesson = stays.sumOf { (minOf(it[1], end) - maxOf(it[0], s.start)).coerceAtLeast(0) }
            out.long(uid).byte(a.identity).byte(if (a.enteredAt == 0) 1 else 0)
                .int(a.firstEnter).int(a.lastExit).int(inLesson).int(online)
        }
        return out.bytes()
    }

    private fun classInfo(s: Session): ByteArray {
        val now = now()
        // 1 not started yet, 2 in class, 3 ended
        val prelect: Byte = when {
            now < s.start -> 1
            now < s.start + s.duration -> 2
            else -> 3
        }
        return Out().long(s.cid).long(startSeconds.toLong()).byte(0).short(s.classType).int(1).long(0)
            .byte(0).short(0).int(s.start).byte(1).int(s.duration).byte(prelect)
            .long(0).str("").str(s.title).str("").str("").str("").str("")
            .int(0).int(0).bytes()
    }

    /** the member's identity in the lesson (live.json), student when not listed */
    private fun identity(s: Session, uid: Long): Byte = s.identities[uid] ?: IDENTITY_STUDENT

    /**
     * The CDN layout of the check-in reply (read by UpgradeInfo and BasicController): one node whose
     * static and dynamic hosts are the backend stand-in (lily.host, lily.backend.port).
     */
    private fun cdnLayout(): String {
        val base = LilyHost.baseUrl()
        val node = JsonObject().apply {
            add("static", JsonObject().apply { addProperty("name", "static-1"); addProperty("address", base) })
            add("dynamic", JsonObject().apply { addProperty("name", "dynamic-1"); addProperty("address", base) })
        }
        return JsonObject().apply {
            add("www", JsonObject().apply { add("value", com.google.gson.JsonArray().apply { add(node) }) })
            addProperty("version", 1)
            add("monitor-img-upload", JsonObject().apply { addProperty("domain", base) })
        }.toString()
    }

    private fun session(sid: Long, courseId: Long, cid: Long) =
        sessions.firstOrNull { it.sid == sid && it.courseId == courseId && it.cid == cid }

    private fun now(): Int = (System.currentTimeMillis() / 1000).toInt()

    private fun accessPortShort(): Short = access.localPort.toShort()

    private fun ip(host: String): Int = ByteBuffer.wrap(InetAddress.getByName(host).address).int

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
