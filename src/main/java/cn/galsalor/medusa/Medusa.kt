/*
 * Carries framed packets over one TCP or UDP channel per ChannelTag, encrypting and decrypting
 * packet bodies. connect() opens a Connection and starts a daemon thread that reads frames in a
 * loop. send() registers an optional reply handler, builds the frame and writes it under a lock.
 * Each incoming frame is checked, decrypted and decoded, then handed to the waiting handler and to
 * every ReceivedObserver. Connections live in a companion map shared by all instances, so
 * instances of both transport types replace each other on the same tag. Any I/O failure closes the
 * channel and notifies StateObservers.
 */
package cn.galsalor.medusa

import cn.galsalor.logger.LoggerFactory
import cn.galsalor.medusa.protocol.Header
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.medusa.protocol.ReceivedCallback
import cn.galsalor.medusa.protocol.ReceivedPack
import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.medusa.protocol.SendPack
import cn.galsalor.protocol.ProtocolBinder
import cn.galsalor.security.Security
import io.netty.buffer.Unpooled
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Medusa 通讯引擎
 * 一个包 = 40 字节包头(Header) + 包体 + 1 字节包尾(footFlag)
 * 包体加密: 包头 bodyKeyIndex 为 0..14 时用该序号的公钥加密; 为 0xFF 时用签到得到的会话密钥加密(尚无会话密钥则明文)
 * 收到的包按命令号从 ProtocolBinder 的解析表解析包体, 先交给匹配(命令号 + 序号)的回调, 再通知全部观察者
 */
class Medusa private constructor(val type: ConnectType) {

    enum class ConnectType {
        TCP,
        UDP
    }

    /**
     * BASIC: 负载均衡与接入服务器(签到/登录/学校); ROOM: 教室媒体服务器
     */
    enum class ChannelTag {
        BASIC,
        ROOM
    }

    interface Sender {
        fun send(command: Int, source: Long, body: SendBody? = null, handler: ((ReceivedBody) -> Unit)? = null)
    }

    interface Request : Sender

    /**
     * 一条已建立的通道
     */
    inner class Connection internal constructor(val tag: ChannelTag, val host: String, val port: Int) : Request {

        /**
         * Only one of the TCP pair and the datagram socket is set, chosen by the instance's type.
         */
        private var socket: Socket? = null
        private var output: OutputStream? = null
        private var datagram: DatagramSocket? = null

        /** 签到后由服务器下发, 之后本通道的包体使用会话密钥加密 */
        @Volatile
        var sessionKey: ByteArray? = null

        /**
         * Set true by open() and false by close(); the read loop runs only while it stays true.
         */
        @Volatile
        var isActive: Boolean = false
            private set

        /**
         * A copy-on-write list, because send() adds entries from caller threads while the reader
         * thread removes them.
         */
        private val callbacks = CopyOnWriteArrayList<ReceivedCallback>()

        /**
         * Throws if connecting fails; connect() catches IOException. For TCP the connect call
         * waits at most 5000 ms.
         */
        internal fun open() {
            when (type) {
                ConnectType.TCP -> {
                    val s = Socket()
                    s.tcpNoDelay = true
                    s.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT)
                    socket = s
                    output = s.getOutputStream()
                }
                ConnectType.UDP -> {
                    val d = DatagramSocket()
                    d.connect(InetSocketAddress(host, port))
                    datagram = d
                }
            }
            // Must be set before the thread starts, or readLoop would exit at once.
            isActive = true
            Thread({ readLoop() }, "medusa-$tag-$host:$port").apply { isDaemon = true }.start()
        }

        override fun send(command: Int, source: Long, body: SendBody?, handler: ((ReceivedBody) -> Unit)?) =
            send(command, source, body, handler, 0)

        /**
         * sequence 不为 0 时作包头序号(媒体包: 接收端按它发现丢包), 为 0 时自动取号
         */
        fun send(command: Int, source: Long, body: SendBody?, handler: ((ReceivedBody) -> Unit)?, sequence: Int) {
            // The volatile key is read once, so the header's pubKey flag and the body encryption
            // agree even if sessionKey changes meanwhile.
            val key = sessionKey
            val header = Header.simpleHeader(command, body?.length() ?: 0, source, pubKey = key == null, sequence = sequence)
            // The handler is registered before the write, so a quick reply cannot arrive before it
            // is stored.
            if (handler != null) {
                callbacks.add(ReceivedCallback(command, header.sequence, System.currentTimeMillis(), handler))
            }
            val frame = encodeFrame(SendPack(header, body), key)
            try {
                // Locks on the connection so frames from concurrent senders are never interleaved
                // on the stream.
                synchronized(this) {
                    when (type) {
                        ConnectType.TCP -> output?.apply { write(frame); flush() } ?: throw IOException("not connected")
                        ConnectType.UDP -> datagram?.send(DatagramPacket(frame, frame.size)) ?: throw IOException("not connected")
                    }
                }
                logger.debug { "send $tag cmd:0x${Integer.toHexString(command)} seq:${header.sequence} len:${frame.size}" }
            } catch (e: IOException) {
                logger.error("send $tag cmd:0x${Integer.toHexString(command)} failed: ${e.message}")
                // A failed write closes the whole channel, which clears every pending handler, so
                // this handler is never called.
                close()
            }
        }

        private fun readLoop() {
            try {
                when (type) {
                    ConnectType.TCP -> {
                        val input = DataInputStream(socket!!.getInputStream())
                        while (isActive) {
                            // Each TCP frame is a 40-byte header followed by bodyLength + 1 bytes;
                            // a bodyLength of 12 means 13 more bytes are read.
                            val head = ByteArray(HEADER_LENGTH)
                            input.readFully(head)
                            val header = decodeHeader(head)
                            val rest = ByteArray(header.bodyLength + 1)
                            input.readFully(rest)
                            onFrame(header, rest)
                        }
                    }
                    ConnectType.UDP -> {
                        // The receive buffer is reused across packets. copyOf(length) cuts each
                        // datagram out of it, and 65507 is the largest UDP payload over IPv4.
                        val buf = ByteArray(MAX_DATAGRAM)
                        while (isActive) {
                            val packet = DatagramPacket(buf, buf.size)
                            datagram!!.receive(packet)
                            val data = packet.data.copyOf(packet.length)
                            val header = decodeHeader(data.copyOfRange(0, HEADER_LENGTH))
                            onFrame(header, data.copyOfRange(HEADER_LENGTH, data.size))
                        }
                    }
                }
            } catch (e: Exception) {
                // close() sets isActive false before closing the socket, so the exception caused
                // by a deliberate close is not logged.
                if (isActive) logger.info("channel $tag closed: ${e.message}")
            } finally {
                close()
            }
        }

        private fun onFrame(header: Header, rest: ByteArray) {
            val flag = MedusaProtocol.configuration.protocolFlag
            // With bodyLength 12, rest must hold 13 bytes and rest[12] must equal the foot flag.
            // Otherwise the exception ends the read loop and closes the channel.
            if (rest.size != header.bodyLength + 1 || rest[header.bodyLength] != flag.footFlag) {
                throw IOException("bad foot flag")
            }
            val raw = rest.copyOf(header.bodyLength)
            val plain = decryptBody(header, raw, sessionKey)
            val body = decodeBody(header.command, plain)
            // decodeBody also returns null when decoding fails, so this warning can follow its
            // error log. An empty body without a decoder is not reported.
            if (body == null && plain.isNotEmpty()) {
                logger.warn("no decoder for cmd:0x${Integer.toHexString(header.command)}")
            }
            val pack = ReceivedPack(header, body)
            // 先交给等待该回复的请求
            if (body != null) {
                val now = System.currentTimeMillis()
                // Expired handlers are pruned only here, when a decoded frame arrives. Any handler
                // older than 60 s is dropped without being called.
                callbacks.removeAll { now - it.timestamp > CALLBACK_EXPIRE_MILLIS }
                // The matching handler is removed before it runs, so each handler fires at most
                // once.
                callbacks.firstOrNull { it.match(header.command, header.sequence) }?.let {
                    callbacks.remove(it)
                    try {
                        it.callback(body)
                    } catch (e: Exception) {
                        logger.error("callback cmd:0x${Integer.toHexString(header.command)} ${e.message}")
                    }
                }
            }
            // Observers run on the reader thread and get every frame, including frames with a null
            // body. Each exception is caught, so one failing observer does not skip the rest or
            // end the loop.
            observable.forEachObserver {
                if (it is ReceivedObserver) {
                    try {
                        it.onChannelRead(tag, pack)
                    } catch (e: Exception) {
                        logger.error("observer cmd:0x${Integer.toHexString(header.command)} ${e.message}")
                    }
                }
            }
        }

        /**
         * It can be called from both a failed send and the read loop's finally block. wasActive
         * makes sure onChannelInactive is sent only once.
         */
        fun close() {
            val wasActive = isActive
            isActive = false
            callbacks.clear()
            try {
                socket?.close()
                datagram?.close()
            } catch (_: IOException) {
            }
            // The identity check keeps an old connection's close from removing a newer connection
            // on the same tag.
            if (connections[tag] === this) connections.remove(tag)
            if (wasActive) {
                observable.forEachObserver { (it as? StateObserver)?.onChannelInactive(tag) }
            }
        }
    }

    /**
     * 建立 tag 通道(同一 tag 的旧通道先关闭); 阻塞调用, 需在 IO 线程执行
     */
    fun connect(host: String, port: Int, tag: ChannelTag): Boolean {
        // The old channel is closed first, so its observers get onChannelInactive before the new
        // channel becomes active.
        connections[tag]?.close()
        val connection = Connection(tag, host, port)
        return try {
            connection.open()
            // The connection is stored only after open() succeeds. If it fails, the tag is left
            // with no connection, because the old one is already closed.
            connections[tag] = connection
            logger.info("connected $tag $type $host:$port")
            observable.forEachObserver { (it as? StateObserver)?.onChannelActive(tag) }
            true
        } catch (e: IOException) {
            logger.warn("connect $tag $host:$port failed: ${e.message}")
            false
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(Medusa::class.java)

        private const val CONNECT_TIMEOUT = 5000
        private const val MAX_DATAGRAM = 65507
        private const val CALLBACK_EXPIRE_MILLIS = 60_000L

        @JvmStatic
        val observable = ObserverRegistry()

        /** 当前各 tag 的通道 */
        private val connections = ConcurrentHashMap<ChannelTag, Connection>()

        /** 命令号 -> 包体解析 */
        private val decoders: Map<Int, () -> ReceivedBody> by lazy {
            // Built on the first decodeBody call. If a command is registered twice, the later
            // factory replaces the earlier one.
            HashMap<Int, () -> ReceivedBody>().also { map ->
                ProtocolBinder.registerDecoders { command, factory -> map[command] = factory }
            }
        }

        @JvmStatic
        fun newInstance(type: ConnectType): Medusa = Medusa(type)

        /**
         * 替换包头两个标志字节与包尾标志字节(SDK 模式为 "SDK")
         */
        @JvmStatic
        fun setProtocolFlag(headFlag0: Byte, headFlag1: Byte, footFlag: Byte) {
            // The configuration is shared by every connection's encoding and decoding, so a change
            // affects frames already in flight.
            MedusaProtocol.configuration.protocolFlag = MedusaProtocol.ProtocolFlag(headFlag0, headFlag1, footFlag)
        }

        /**
         * Returns null for a tag whose stored connection is no longer active.
         */
        @JvmStatic
        fun connection(tag: ChannelTag): Connection? = connections[tag]?.takeIf { it.isActive }

        @JvmStatic
        fun isActive(tag: ChannelTag): Boolean = connection(tag) != null

        /**
         * 组帧: 包头 + (加密的)包体 + 包尾
         */
        @JvmStatic
        fun encodeFrame(pack: SendPack, sessionKey: ByteArray?): ByteArray {
            val header = pack.header
            val plain = pack.body?.encode() ?: ByteArray(0)
            val body = encryptBody(header, plain, sessionKey)
            // This assumes pack.length() equals 40 plus the encrypted body size plus 1. A larger
            // encrypted body makes put throw BufferOverflowException.
            val frame = ByteBuffer.allocate(pack.length())
            frame.put(header.encode())
            frame.put(body)
            frame.put(MedusaProtocol.configuration.protocolFlag.footFlag)
            return frame.array()
        }

        /**
         * 解析 40 字节包头并检查两个包头标志
         */
        @JvmStatic
        fun decodeHeader(head: ByteArray): Header {
            val header = Header.dryHeader()
            header.decode(Unpooled.wrappedBuffer(head))
            val flag = MedusaProtocol.configuration.protocolFlag
            if (header.headFlag0 != flag.headFlag0 || header.headFlag1 != flag.headFlag1) {
                throw IOException("bad head flag")
            }
            // Rejects a negative length, which would make readLoop's ByteArray(bodyLength + 1)
            // fail.
            if (header.bodyLength < 0) {
                throw IOException("bad body length")
            }
            return header
        }

        @JvmStatic
        fun encryptBody(header: Header, plain: ByteArray, sessionKey: ByteArray?): ByteArray {
            if (plain.isEmpty()) return plain
            // The mask reads the index as unsigned: index 3 selects public key 3, and 0xFF becomes
            // 255, which falls to the session-key branch. So do all values from 15 to 254.
            val index = header.bodyKeyIndex.toInt() and 0xFF
            return when {
                // The copy is passed to the library call and then returned, while the call's
                // return value is ignored. The result therefore depends on the call writing into
                // the array it is given, and the caller's plain array is never passed to it.
                index < PUB_KEY_COUNT -> plain.copyOf().also {
                    Security.getInstance().EncryptByPubKey(it, it.size, index.toShort(), 0)
                }
                sessionKey != null -> Security.getInstance().Encrypt(plain, plain.size, sessionKey, sessionKey.size)
                else -> plain
            }
        }

        @JvmStatic
        fun decryptBody(header: Header, raw: ByteArray, sessionKey: ByteArray?): ByteArray {
            if (raw.isEmpty()) return raw
            val index = header.bodyKeyIndex.toInt() and 0xFF
            return when {
                // This mirrors the encryption branch: the copy is decrypted in place and returned.
                index < PUB_KEY_COUNT -> raw.copyOf().also {
                    Security.getInstance().DecryptByPubKey(it, it.size, index.toShort(), 0)
                }
                sessionKey != null -> Security.getInstance().Decrypt(raw, raw.size, sessionKey, sessionKey.size)
                else -> raw
            }
        }

        /**
         * 按命令号解析包体; 未登记的命令或解析失败时为 null
         */
        @JvmStatic
        fun decodeBody(command: Int, plain: ByteArray): ReceivedBody? {
            // An unregistered command returns null without logging; onFrame decides whether to
            // warn.
            val factory = decoders[command] ?: return null
            return try {
                // Each call builds a new body from the factory, so decoded bodies are never shared
                // between frames.
                factory().apply { decode(ByteBuffer.wrap(plain)) }
            } catch (e: Exception) {
                logger.error("decode cmd:0x${Integer.toHexString(command)} failed: $e")
                null
            }
        }

        /**
         * Limits public-key indexes to the range 0 to 14.
         */
        private const val PUB_KEY_COUNT = 15
        private const val HEADER_LENGTH = 40
    }
}
