/*
 * Holds, for the whole process, the Application and the current web hosts and names. Values are
 * written through the nested Ext object and read through the static getters of the outer object.
 * The host and name fields are volatile, so a value set on one thread is seen by readers on other
 * threads; debug is not volatile.
 */
package cn.galsalor.classin.contextholder

import android.app.Application
import cn.galsalor.common.util.AppUtil

/**
 * 全局上下文与 Web 主机: SDK 初始化时设置 Application, 签到后由 CDN 节点设置静态/动态主机
 */
object EOContextHolder {

    /**
     * app() throws UninitializedPropertyAccessException until Ext.init has run.
     */
    private lateinit var application: Application

    @Volatile
    private var staticHost: String = ""

    @Volatile
    private var staticName: String = ""

    @Volatile
    private var dynamicHost: String = ""

    @Volatile
    private var dynamicName: String = ""

    @Volatile
    private var cloudName: String = ""

    private var debug = false

    @JvmStatic
    fun app(): Application = application

    @JvmStatic
    fun getStaticHost(): String = staticHost

    @JvmStatic
    fun getDynamicHost(): String = dynamicHost

    @JvmStatic
    fun getCloudName(): String = cloudName

    @JvmStatic
    fun isDebug(): Boolean = debug

    /**
     * 客户端系统类型(协议 ClientType 的最高字节)
     */
    @JvmStatic
    fun getClientType(): Int = AppUtil.getClientType()

    /**
     * 设置入口, 只在 SDK 内部使用
     */
    object Ext {
        @JvmStatic
        fun init(app: Application) {
            // A later call replaces the stored Application.
            application = app
        }

        @JvmStatic
        fun setDebug(isDebug: Boolean) {
            debug = isDebug
        }

        @JvmStatic
        fun setStaticHost(host: String) {
            staticHost = host
        }

        @JvmStatic
        fun setStaticName(name: String) {
            staticName = name
        }

        @JvmStatic
        fun setDynamicHost(host: String) {
            dynamicHost = host
        }

        @JvmStatic
        fun setDynamicName(name: String) {
            dynamicName = name
        }

        @JvmStatic
        fun setCloudName(name: String) {
            cloudName = name
        }
    }
}
