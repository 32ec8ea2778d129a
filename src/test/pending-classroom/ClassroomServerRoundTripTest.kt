package cn.galsalor.medusa

import cn.galsalor.medusa.protocol.Header
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.medusa.protocol.ReceivedPack
import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.medusa.protocol.SendPack
import cn.galsalor.protocol.auth.LoginReceivedBody
import cn.galsalor.protocol.auth.LoginSendBody
import cn.galsalor.protocol.basic.CheckInClientDesc
import cn.galsalor.protocol.basic.CheckInReceivedBody
import cn.galsalor.protocol.basic.CheckInSendBody
import cn.galsalor.protocol.basic.ClientType
import cn.galsalor.protocol.basic.NewLoadBalanceReceivedBody
import cn.galsalor.protocol.basic.NewLoadBalanceSendBody
import cn.galsalor.protocol.basic.SocketType
import cn.galsalor.protocol.liveroom.*
import cn.galsalor.protocol.school.ClassInfoReceivedBody
import cn.galsalor.protocol.school.ClassInfoSendBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.classroom.ClassroomServer
import java.io.DataInputStream
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Kept out of src/test/java until cn.galsalor.medusa.Medusa and stubs/classroom-server are in the
 * build. The client's Medusa against the classroom server stand-in: access (load balance,
 * check-in with session key, login incl. an unknown account, class info, verify, media server),
 * then the room over UDP (enter with the members present, a second client entering, chat relay
 * with ack, the second client leaving).
 * Run by hand (verified): see the classroom helper's report.
 */
class ClassroomServerRoundTripTest {

    private lateinit var server: ClassroomServer

    @Before
    fun start() {
        server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0)
    }

    @After
    fun stop() {
        server.stop()
    }

    private fun <T : ReceivedBody> req(c: Medusa.Connection, cmd: Int, uid: Long, body: SendBody): T {
        val q = LinkedBlockingQueue<ReceivedBody>()
        c.send(cmd, uid, body) { q.put(it) }
        @Suppress("UNCHECKED_CAST")
        return (q.poll(5, TimeUnit.SECONDS) ?: error("no reply")) as T
    }

    @Test
    fun entryPathAndRoomAgainstTheStandIn() {
        assertTrue(Medusa.newInstance(Medusa.ConnectType.TCP).connect(server.host, server.boundAccessPort, Medusa.ChannelTag.BASIC))
        val basic = Medusa.connection(Medusa.ChannelTag.BASIC)!!
        val lb: NewLoadBalanceReceivedBody = req(basic, 0x0103000C, 0, NewLoadBalanceSendBody("f", 0, IntArray(0)))
        assertEquals("127.0.0.1", lb.host())
        val ci: CheckInReceivedBody = req(basic, 0x01030009, 0,
            CheckInSendBody(0x04000000, "3.0.8.0", "f", 4, 0, CheckInClientDesc("x")))
        assertEquals(16, ci.data.sessionKey.size)
        basic.sessionKey = ci.data.sessionKey
        val unknown: LoginReceivedBody = req(basic, 0x02010008, 0, LoginSendBody("000", "", 255.toByte(), 1))
        assertEquals(0x0201_0003, unknown.resultCode)
        val login: LoginReceivedBody = req(basic, 0x02010008, 0, LoginSendBody("13800000001", "", 255.toByte(), 1))
        val uid = login.data.uid
        assertEquals(1001L, uid)
        val cls: ClassInfoReceivedBody = req(basic, 0x04040003, uid, ClassInfoSendBody(88001, 66001, 77001))
        assertEquals(0, cls.rspCode)
        assertEquals(1.toByte(), cls.classInfo.prelectResult) // starts 10 minutes after the server
        val v: RoomVerifyReceived = req(basic, 0x04060080, uid, RoomVerifySend(66001, 88001, 77001))
        assertNotNull(v.roomVerifyInfo)
        val ms: RoomMediaServerInfoReceived = req(basic, 0x04060081, uid,
            RoomMediaServerInfoSend(66001, 88001, 77001, 0, IntArray(0)))
        val port = ms.mediaServerInfo!!.serverIpInfo.clientPorts[0].toInt() and 0xFFFF

        assertTrue(Medusa.newInstance(Medusa.ConnectType.UDP).connect(server.host, port, Medusa.ChannelTag.ROOM))
        val room = Medusa.connection(Medusa.ChannelTag.ROOM)!!
        val cm: ConnectMediaServerReceived = req(room, 0x04060082, uid, ConnectMediaServerSend(
            MediaConnectInfo(77001, 66001, 88001, ClientType.ANDROID_MOBILE, 4, SocketType.UDP, "f")))
        assertEquals(0, cm.resultCode)
        val notes = LinkedBlockingQueue<ReceivedPack>()
        val observer = object : ReceivedObserver {
            override fun onChannelRead(tag: Medusa.ChannelTag, msg: ReceivedPack) {
                if (msg.header.packetType == 2.toByte()) notes.put(msg)
            }
        }
        Medusa.observable.addObserver(observer)
        val er: EnterRoomReceived = req(room, 0x04060090, uid, EnterRoomSend(66001, 88001, 77001, 0x04000000, 4, "f", 3, ""))
        assertEquals(listOf(1001L), er.roomInfo!!.members.map { it.uid })

        val other = RawRoomClient(server.host, port)
        other.send(0x04060090, 1002, EnterRoomSend(66001, 88001, 77001, 0x04000000, 4, "f", 3, ""))
        assertEquals(0x04060090, other.next().command)
        assertEquals(1002L, (notes.poll(5, TimeUnit.SECONDS)!!.body as EnterRoomNotify).memberInfo.uid)

        room.send(0x04060470, uid, RoomTextMessageSend(RoomTextMessage(66001, 88001, 77001, 0, 1, "", "hello", 5, ByteArray(0))))
        val ack = notes.poll(5, TimeUnit.SECONDS)!!.body as RoomMessageReceiveAckNotify
        assertEquals(5L, ack.acks[0].chatSequence)
        val relayed = other.next()
        assertEquals(0x04060470, relayed.command)
        assertEquals(uid, relayed.source)

        other.send(0x04060094, 1002, ExitRoomSendBody(66001, 88001, 77001, 1))
        assertEquals(1002L, (notes.poll(5, TimeUnit.SECONDS)!!.body as ExitRoomNotify).exitRoomInfo.uid)
        Medusa.observable.removeObserver(observer)
        room.close()
        basic.close()
    }

    /** a second room member, framing by hand */
    private class RawRoomClient(host: String, port: Int) {
        private val socket = Socket(host, port)
        private val input = DataInputStream(socket.getInputStream())

        fun send(command: Int, uid: Long, body: SendBody) {
            val h = Header.simpleHeader(command, body.length(), uid, true)
            socket.getOutputStream().write(Medusa.encodeFrame(SendPack(h, body), null))
        }

        fun next(): Header {
            val head = ByteArray(40)
            input.readFully(head)
            val h = Medusa.decodeHeader(head)
            input.readFully(ByteArray(h.bodyLength + 1))
            return h
        }
    }
}
