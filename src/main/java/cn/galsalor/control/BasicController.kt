/*
 * Runs the client's startup handshake on the BASIC channel and keeps what it returns. connect()
 * launches a coroutine that tries each configured load-balance host and port until one yields an
 * access server with client ports. It then reconnects BASIC to that server and calls checkIn(),
 * which sends the check-in, installs the session key, records the public address and CDN node, and
 * asks for the server time. Each step goes through request(), which returns null on timeout or
 * when no BASIC connection exists, so every step treats null as failure. Progress goes out through
 * fire() as ConnectState and BasicState values.
 */
package cn.galsalor.control

import android.app.Application
import android.content.Context
import android.os.Build
import cn.galsalor.common.util.NetworkTime
import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.basic.AccountToggleInfo
import cn.galsalor.protocol.basic.AppUpgradeReceived
import cn.galsalor.protocol.basic.AppUpgradeSend
import cn.galsalor.protocol.basic.CdnInfo
import cn.galsalor.protocol.basic.CdnNode
import cn.galsalor.protocol.basic.CheckInClientDesc
import cn.galsalor.protocol.basic.CheckInReceivedBody
import cn.galsalor.protocol.basic.CheckInSendBody
import cn.galsalor.protocol.basic.ClientType
import cn.galsalor.protocol.basic.NewLoadBalanceReceivedBody
import cn.galsalor.protocol.basic.NewLoadBalanceSendBody
import cn.galsalor.protocol.basic.ServiceTimeReceived
import cn.galsalor.protocol.basic.ServiceTimeSend
import cn.galsalor.utils.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 基础控制器: 负载均衡 -> 接入服务器签到 -> 服务器时间, 都在 BASIC 通道上
 * 状态通过 EyeOfGod 发出 BasicState / ConnectState
 */
class BasicController : BaseController() {

    /**
     * checkIn() compares the check-in reply's resultCode against the three CODE_ values, and any
     * other nonzero code maps to CHECK_IN_FAILED.
     */
    companion object {
        /** 负载均衡 */
        const val CMD_LOAD_BALANCE = android.R.style.Theme_Light
        /** 签到 */
        const val CMD_CHECK_IN = android.R.style.Theme_Black_NoTitleBar
        /** 服务器时间 */
        const val CMD_SERVICE_TIME = android.R.style.Theme_Light_NoTitleBar

        /** 签到结果码: 客户端版本过低须强制升级 / 不支持的客户端版本 / 不支持的客户端类型 */
        const val CODE_FORCED_UPGRADE = 0x0104_0001
        const val CODE_UNSUPPORTED_CLIENT_VERSION = 0x0104_0002
        const val CODE_UNSUPPORTED_CLIENT_TYPE = 0x0104_0003
        /** 查询客户端升级信息 */
        const val CMD_APP_UPGRADE = 0x0104_0030
    }

    enum class BasicState {
        LB_FAILED,
        CHECK_IN_FAILED,
        CHECK_IN_OVER,
        CDN_CHECK_OVER,
        CATCH_HTTP_PROXY,
        FORCED_UPGRADE,
        UNSUPPORTED_CLIENT_VERSION,
        UPSUPPORTED_CLIENT_TYPE
    }

    enum class NetworkState {
        AVAILABLE,
        UNAVAILABLE
    }

    enum class ConnectState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    /**
     * CDN 节点测速结果
     */
    data class CdnShot(val node: CdnNode)

    /**
     * Must be set through setContext() before connect() or reqeustUpgrade(); reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application
        private set

    // Kotlin 调用方既用 context 也用 getContext(): 属性的 getter 换个 JVM 名
    @get:JvmName("contextValue")
    val context: Application get() = application

    @Volatile
    var isCheckIn: Boolean = false
        private set

    /** 服务器时间 - 本机时间, 毫秒 */
    @Volatile
    var serverTimeInterval: Long = 0
        private set

    /**
     * This is the local clock plus the offset. Until a server-time reply arrives the offset is 0,
     * so the value equals local time.
     */
    val currentNetworkTime: Long get() = System.currentTimeMillis() + serverTimeInterval

    /**
     * Stays null when the check-in reply has no layout or the layout cannot be parsed.
     */
    var cdnShot: CdnShot? = null
        private set

    var accountToggles: List<AccountToggleInfo> = emptyList()
        private set

    private var basicServerName = ""
    private var pubClientAddress = ""

    fun setContext(app: Application) {
        application = app
    }

    override fun onInit() {
    }

    fun getContext(): Application = application

    fun getBasicServerName(): String = basicServerName

    fun getPubClientAdress(): String = pubClientAddress

    /**
     * Returns an empty string when no CDN node was found.
     */
    fun getCloudName(): String = cdnShot?.node?.getCloudName() ?: ""

    fun getCpuModel(): String = Build.HARDWARE ?: ""

    /**
     * BASIC 通道是否可用
     */
    fun activeFuture(tag: Medusa.ChannelTag): Boolean = Medusa.isActive(tag)

    /**
     * 在 tag 通道上执行 block(通道不可用时丢弃)
     */
    fun future(tag: Medusa.ChannelTag, block: (Medusa.Connection) -> Unit) {
        // When the tag has no connection, block is simply not run; it is not queued for later.
        Medusa.connection(tag)?.let(block)
    }

    /**
     * 依次尝试负载均衡服务器, 取得接入服务器后签到
     */
    fun connect() {
        launch {
            fire(ConnectState.CONNECTING)
            val config = ControlFactory.config
            var access: NewLoadBalanceReceivedBody? = null
            // Every port of the first host is tried before the next host. break@loop leaves both
            // loops at the first acceptable reply.
            loop@ for (host in config.lbServers) {
                for (port in config.lbPorts) {
                    // The mask keeps the low 16 bits, so a port read as a negative 16-bit value
                    // such as -1 becomes 65535. A failed connect moves on to the next port.
                    if (!connect(Medusa.ConnectType.TCP, host, port.toInt() and 0xFFFF, Medusa.ChannelTag.BASIC)) continue
                    val reply = request(CMD_LOAD_BALANCE, NewLoadBalanceSendBody(AppUtils.getClientFlag(application), 0, IntArray(0)))
                    // A reply counts only if it has the right type, resultCode 0 and at least one
                    // client port. Anything else, including a timeout, is logged and the next port
                    // is tried.
                    if (reply is NewLoadBalanceReceivedBody && reply.resultCode == 0 && reply.clientPorts.isNotEmpty()) {
                        access = reply
                        break@loop
                    }
                    logWarn("负载均衡失败 $host:$port")
                }
            }
            val lb = access
            // Reached when every host and port failed or either list is empty. The last BASIC
            // connection is closed before DISCONNECTED and LB_FAILED are fired.
            if (lb == null) {
                Medusa.connection(Medusa.ChannelTag.BASIC)?.close()
                fire(ConnectState.DISCONNECTED)
                fire(BasicState.LB_FAILED)
                return@launch
            }
            basicServerName = lb.serverName
            // any() stops at the first client port that connects, trying them in the order the
            // server sent.
            val connected = lb.clientPorts.any { port ->
                connect(Medusa.ConnectType.TCP, lb.host(), port.toInt() and 0xFFFF, Medusa.ChannelTag.BASIC)
            }
            if (!connected) {
                fire(ConnectState.DISCONNECTED)
                fire(BasicState.LB_FAILED)
                return@launch
            }
            // CONNECTED is fired before check-in, so check-in problems arrive later as BasicState
            // values.
            fire(ConnectState.CONNECTED)
            checkIn()
        }
    }

    private suspend fun checkIn() {
        // The fourth field is the top byte of the client type value; for example, 0x12345678 ushr
        // 24 gives 0x12.
        val body = CheckInSendBody(
            ClientType.ANDROID_MOBILE.value,
            ControlFactory.config.protocolVersion,
            AppUtils.getClientFlag(application),
            ClientType.ANDROID_MOBILE.value.ushr(24).toByte(),
            0,
            CheckInClientDesc(Build.MODEL ?: "")
        )
        val reply = request(CMD_CHECK_IN, body) as? CheckInReceivedBody
        // A missing reply (timeout or another body type) gives a null code and CHECK_IN_FAILED.
        // Code 0 maps to null, meaning success, and unknown codes also fail.
        val state = when (reply?.resultCode) {
            null -> BasicState.CHECK_IN_FAILED
            0 -> null
            CODE_FORCED_UPGRADE -> BasicState.FORCED_UPGRADE
            CODE_UNSUPPORTED_CLIENT_VERSION -> BasicState.UNSUPPORTED_CLIENT_VERSION
            CODE_UNSUPPORTED_CLIENT_TYPE -> BasicState.UPSUPPORTED_CLIENT_TYPE
            else -> BasicState.CHECK_IN_FAILED
        }
        // The reply == null test also lets the compiler treat reply as non-null below.
        if (state != null || reply == null) {
            logWarn("签到失败 code:${reply?.resultCode}")
            fire(state ?: BasicState.CHECK_IN_FAILED)
            return
        }
        // 之后 BASIC 通道的包体使用会话密钥
        Medusa.connection(Medusa.ChannelTag.BASIC)?.sessionKey = reply.data.sessionKey
        pubClientAddress = ProtocolUtils.int2Ip(reply.data.clientInternetIP)
        // 签到回复的升级地址带 CDN 布局(JSON): 取其中的节点作为静态/动态资源服务器
        cdnShot = cdnNode(reply.data.upgradeInfo?.upgradeAddress)?.let { CdnShot(it) }
        (request(CMD_SERVICE_TIME, ServiceTimeSend()) as? ServiceTimeReceived)?.takeIf { it.resultCode == 0 }?.let {
            // serverTime is in seconds. For 1000 s on the server and a local clock of 999_500 ms,
            // the offset is 1_000_000 - 999_500 = 500 ms. If the time request fails, the old
            // offset stays and check-in still completes.
            serverTimeInterval = it.serverTime * 1000L - System.currentTimeMillis()
            NetworkTime.getInstance().updateTime(serverTimeInterval)
        }
        // Set before CHECK_IN_OVER is fired, so listeners already see the flag as true.
        isCheckIn = true
        logInfo("签到完成 server:$basicServerName client:$pubClientAddress")
        fire(BasicState.CHECK_IN_OVER)
    }

    /**
     * 查询本客户端(类型与版本)的升级信息; 回包在主线程交给 callback(无回包时不回调)
     */
    fun reqeustUpgrade(callback: (AppUpgradeReceived?) -> Unit) {
        val body = AppUpgradeSend(ClientType.ANDROID_MOBILE.value, AppUtils.getVersionName(application))
        Medusa.connection(Medusa.ChannelTag.BASIC)?.send(CMD_APP_UPGRADE, 0, body) {
            // A reply of another type reaches the callback as null. There is no timeout here, and
            // with no BASIC connection nothing is sent.
            android.os.Handler(android.os.Looper.getMainLooper()).post { callback(it as? AppUpgradeReceived) }
        }
    }

    /**
     * CDN 布局中的第一个节点; 没有或无法解析时为 null
     */
    private fun cdnNode(layout: String?): CdnNode? {
        // A null or empty layout returns null without parsing.
        if (layout.isNullOrEmpty()) return null
        return try {
            // A null at any step of the parsed structure, or an empty node list, yields null.
            Gson().fromJson(layout, CdnInfo::class.java)?.www?.value?.firstOrNull()
        } catch (e: JsonParseException) {
            logWarn("CDN 布局无法解析: ${e.message}")
            null
        }
    }

    /**
     * 在 BASIC 通道上发出请求并等待回包(超时为 null)
     */
    private suspend fun request(command: Int, body: cn.galsalor.medusa.protocol.SendBody): ReceivedBody? {
        val deferred = CompletableDeferred<ReceivedBody>()
        // Without a BASIC connection this returns null at once instead of waiting out the timeout.
        val connection = Medusa.connection(Medusa.ChannelTag.BASIC) ?: return null
        connection.send(command, 0, body) { deferred.complete(it) }
        // Returns null after timeoutMillis; a later reply completes a deferred that no one awaits.
        return withTimeoutOrNull(timeoutMillis) { deferred.await() }
    }

    override fun onRelease() {
        super.onRelease()
        // isCheckIn is set only inside checkIn(), so after release a new connect() is needed
        // before it becomes true again.
        isCheckIn = false
        Medusa.connection(Medusa.ChannelTag.BASIC)?.close()
    }
}
