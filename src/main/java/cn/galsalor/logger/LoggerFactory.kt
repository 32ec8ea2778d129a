package cn.galsalor.logger

/**
 * 日志配置类
 */
object LoggerFactory {

    /**
     * Read by each Logger on every call, so changes affect loggers that already exist.
     */
    internal var delegate: ILogger? = null

    internal var isDebug: Boolean = false

    internal var enableLog: Boolean = true

    /**
     * 配置日志的开启与关闭
     * @param enableLog Boolean 是否打印日志
     * @param isDebug Boolean 是否在调试模式下工作
     */
    fun config(
            enableLog: Boolean = true,
            isDebug: Boolean = false) {
        this.enableLog = enableLog
        // Defaults keep logging on and lambda debug messages off.
        this.isDebug = isDebug
    }

    /**
     * 通过Class获得记录对象
     * @param clazz Class<T>
     * @return Logger
     */
    fun <T> getLogger(clazz: Class<T>): Logger {
        return getLogger(clazz.simpleName)
    }

    /**
     * 通过tag获得记录对象
     * @param tag String
     * @return Logger
     */
    fun getLogger(tag: String): Logger {
        // Returns a new Logger on every call, with no caching.
        return Logger(tag)
    }

    /**
     * 注入日志代理
     * @param delegate ILogger?
     */
    fun injectDelegate(delegate: ILogger?) {
        this.delegate = delegate
    }
}
