/*
 * A grab-bag singleton of app-wide helpers for formatting sizes, comparing versions, masking phone
 * numbers, deriving pinyin initials, describing the device, and packing a cluster id and type into
 * one string and back. Many helpers read the Application and config through ControlFactory, so its
 * basic controller must be set up before they are called. The coroutine helpers all launch in
 * GlobalScope and return the Job, so callers can cancel them. bindCustomDpi keeps the only mutable
 * state, the original density and scaled density, which it captures on its first call and reuses
 * on every later call.
 */
package cn.galsalor.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.TextUtils

import cn.galsalor.config.DeployType
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.basicController
import cn.galsalor.protocol.cluster.ClusterMicroInfo
import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.preference.AppPreference

import com.github.promeg.pinyinhelper.Pinyin
import com.tencent.mmkv.MMKV

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.UnknownHostException
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.abs
import kotlin.system.exitProcess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppUtils {

    /**
     * Divides by 1024 at most three times and always formats with two decimals, so 1536 gives
     * "1.50KB", 3221225472 gives "3.00GB" and 500 gives "500.00" with no unit.
     */
    private fun formatSize(size: Long): String {
        var fileSize: Double = size.toDouble()
        var unit: String? = null
        // Below 1024 the unit stays null, so no suffix is appended and the value counts as plain
        // bytes.
        if (size >= 1024) {
            fileSize = size / 1024.toDouble()
            unit = "KB"
            if (fileSize >= 1024) {
                fileSize /= 1024.toDouble()
                unit = "MB"
            }
            if (fileSize >= 1024) {
                fileSize /= 1024.toDouble()
                unit = "GB"
            }
        }
        val df = DecimalFormat("#0.00")
        val sb = StringBuilder(df.format(fileSize))
        unit?.run {
            sb.append(unit)
        }
        return sb.toString()
    }


    /**
     * 根据Runnable，异步执行代码
     *
     * @param action
     */
    @JvmStatic
    fun async(action: Runnable) = GlobalScope.launch(Dispatchers.Default) { action.run() }

    /**
     * Original system density, captured once by bindCustomDpi; zero means the capture has not
     * happened yet.
     */
    private var appDensity = 0f

    /**
     * Original scaled density, used to keep the user's font scale relative to density when density
     * is overridden.
     */
    private var sNoncompatScaledDensity = 0f

    /**
     * 自定义DPI，动态适配设备所有尺寸
     * @customDpi 自定义DPI的值
     */
    @JvmStatic
    fun bindCustomDpi(activity: Activity, application: Application, customDpi: Float) {
        val appDisplayMetrics = application.resources.displayMetrics
        // The guard makes the capture and the callback registration happen only on the first call,
        // so later calls scale from the same originals instead of the values already overwritten
        // below.
        if (appDensity == 0f) {
            appDensity = appDisplayMetrics.density
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity
            // 监听用户在系统“字体大小”中设置的操作更新值
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    // Refreshes the stored scaled density when the system font size changes, so
                    // the next bindCustomDpi call picks up the new font scale.
                    if (newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.resources.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {
                }
            })
        }
        // Sets density so the screen width equals customDpi dp, e.g. widthPixels 1080 with
        // customDpi 360 gives density 3.0.
        val targetDensity = appDisplayMetrics.widthPixels / customDpi
        // Keeps the old scaled-to-plain ratio, e.g. original density 2.0 and scaled density 2.4
        // give 3.0 × 1.2 = 3.6.
        val targetScaledDensity = targetDensity * (sNoncompatScaledDensity / appDensity)
        // densityDpi follows the whole density, so 2.75 gives 440.
        val targetDensityDpi = (targetDensity * 160).toInt()
        // xdpi and ydpi become the screen size in the new dp, e.g. 1080 / 3.0 = 360.
        val targetXdpi = appDisplayMetrics.widthPixels / targetDensity
        val targetYdpi = appDisplayMetrics.heightPixels / targetDensity
        // 替换Application的displayMetrics的值
        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetScaledDensity
        appDisplayMetrics.densityDpi = targetDensityDpi.toInt()
        appDisplayMetrics.xdpi = targetXdpi
        appDisplayMetrics.ydpi = targetYdpi
        // The Activity has its own DisplayMetrics, so the same values are written again here;
        // writing only the Application's would leave the Activity's layouts on the old density.
        val activityDisplayMetrics = activity.resources.displayMetrics
        // 替换Activity的displayMetrics的值
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi.toInt()
        activityDisplayMetrics.xdpi = targetXdpi
        activityDisplayMetrics.ydpi = targetYdpi
    }


    /**
     * 比较版本号
     * [v1]、[v2]为待比较的版本号
     * 返回较大的版本号，任一为空时返回null
     */
    fun compareVersion(v1: String, v2: String): String? {
        // Only the digits of each string are compared; the returned value is the original string,
        // so separators and suffixes are kept.
        if (v1.isEmpty() || v2.isEmpty()) return null
        // 对版本号进行处理；截取纯数字
        val p = Pattern.compile("[^0-9]")
        var version1 = p.matcher(v1).replaceAll("").trim()
        var version2 = p.matcher(v2).replaceAll("").trim()
        // Strings of different digit counts are right-padded with zeros to the same length before
        // being compared as BigIntegers; on a tie the method returns v2.
        return when (val dif = version1.length - version2.length) {
            0 -> {
                if (version1.toBigInteger() > version2.toBigInteger()) {
                    v1
                } else {
                    v2
                }
            }
            else -> {
                StringBuffer().apply {
                    for (i in 0 until abs(dif)) {
                        append("0")
                    }
                }.let {
                    when {
                        dif > 0 -> {
                            it.run {
                                // Pads version2 on the right, e.g. "1.1.0" vs "1.2" gives "110" vs
                                // "12", which becomes "110" vs "120", so "1.2" is returned.
                                insert(0, version2)
                                version2 = toString()
                                if (version1.toBigInteger() > version2.toBigInteger()) {
                                    v1
                                } else {
                                    v2
                                }
                            }
                        }
                        else -> { // dif<0
                            it.run {
                                // Same padding the other way round when version1 has fewer digits.
                                insert(0, version1)
                                version1 = toString()
                                if (version1.toBigInteger() > version2.toBigInteger()) {
                                    v1
                                } else {
                                    v2
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 导出数据库缓存并压缩，完成后在主线程回调压缩文件路径
     *
     * @param block
     */
    @JvmStatic
    fun exportDatabase(block: (String) -> Unit) = GlobalScope.launch(Dispatchers.IO) {
        // Runs on the IO dispatcher and does nothing, and never calls block, unless
        // basicController reports an online login.
        if (basicController { isLoginOnline() }) {
            val cacheDirPath = File(FileUtils.getExternalCacheDir(), "/dbcache/")
            // Clears any old dbcache directory and recreates it, so the zip holds only this
            // export.
            if (cacheDirPath.isDirectory && cacheDirPath.exists()) {
                cacheDirPath.delete()
            }
            cacheDirPath.mkdirs()
            val exportDirPath = File(FileUtils.getExternalCacheDir(), "eeo_cache.db")
            // Each table is written to its own "<key>.tb" file; a failed write is swallowed, so
            // that table is simply missing from the archive.
            ObjectBox.exportTables { key, value ->
                try {
                    val cacheFile = File(cacheDirPath, "$key.tb")
                    cacheFile.writeText(value)
                } catch (e: Exception) {
                }
            }
            // An old archive is removed first, so the size check below sees only the file this zip
            // call produced.
            if (exportDirPath.exists()) exportDirPath.delete()
            FileUtils.zipFile(cacheDirPath.absolutePath, exportDirPath.absolutePath)
            // The callback runs on the main thread and only if the zip exists and is non-empty;
            // otherwise the caller hears nothing.
            if (exportDirPath.exists() && exportDirPath.length() > 0) {
                withContext(Dispatchers.Main) {
                    block(exportDirPath.absolutePath)
                }
            }
            // The temporary table files are deleted after the callback, whether or not the archive
            // was produced.
            if (cacheDirPath.exists()) {
                try {
                    cacheDirPath.listFiles().forEach {
                        if (it.exists()) {
                            it.delete()
                        }
                    }
                    cacheDirPath.delete()
                } catch (e: Exception) {
                }
            }
        }
    }

    fun getClientFlag(context: Context): String {
        return getDeviceUniqueIdentifyCode(context)
    }

    /**
     * Fixed client type bit, 1 shifted left 26 places, i.e. 67108864.
     */
    fun getClientType() = (1 shl 26)

    /**
     * 获取客户端系统标志(Android:7)
     */
    fun getClientOSFlag(): Byte = 7


    /**
     * 获取Application
     *
     * @return
     */
    @JvmStatic
    val appContext: Application get() = ControlFactory.mBasicController.context

    /**
     * 获取应用名称
     *
     * @param context
     * @return
     */
    @JvmStatic
    fun getAppName(context: Context): String {
        return try {
            context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取应用版本号
     *
     * @param context
     * @return
     */
    @JvmStatic
    fun getAppVersionCode(context: Context): Int {
        /**当前应用的版本号*/
        return try {
            // From API 28 the long version code is read and truncated to Int; any failure returns
            // 0.
            if (Build.VERSION.SDK_INT >= 28) {
                val info: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                info.longVersionCode.toInt()
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    @JvmStatic
    fun getDeployType(): DeployType {
        return ControlFactory.config.deployType
    }

    /**
     * 获取设备名称，异常返回Build.MODEL
     */
    fun getDeviceName(context: Context): String {
        // Reads the user-visible Bluetooth name from secure settings and falls back to Build.MODEL
        // when the read throws or returns an empty value.
        var name = try {
            Settings.Secure.getString(context.contentResolver, "bluetooth_name")
        } catch (e: Exception) {
            Build.MODEL
        }
        if (TextUtils.isEmpty(name)) {
            name = Build.MODEL
        }
        return name
    }

    /**
     * 获取设备标识码
     */
    fun getDeviceUniqueIdentifyCode(context: Context): String {
        return AppPreference.getDeviceIdentifyCode(context)
    }

    fun getDomain(url: String): String {
        var domain = ""
        var first = 0
        var second = 0
        var third = 0
        // The loop runs to the end, but only the second and third slashes are stored, so slashes
        // further along the path do not move the bounds.
        for (i in url.indices) {
            if (url[i] == '/') {
                third += 1
                if (third == 2) {
                    first = i
                } else if (third == 3) {
                    second = i
                }

            }
        }
        // 没有路径部分时取到末尾
        if (third < 3) {
            second = url.length
        }
        domain = url.substring(first + 1, second)
        return domain
    }

    /**
     * Resolves the host part of the URL and returns its address text, or an empty string when it
     * cannot be resolved.
     */
    fun getInetAddress(host: String): String {
        var inetAddress = ""
        try {
            val address: InetAddress = InetAddress.getByName(getDomain(host))
            inetAddress = address.hostAddress
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        }
        return inetAddress
    }

    /**
     * Default MMKV instance from AppPreference; the overload below takes a login id.
     */
    @JvmStatic
    val preference: MMKV get() = AppPreference.getPreference()

    @JvmStatic
    fun getPreference(loginId: Long): MMKV {
        return AppPreference.getPreference(loginId)
    }

    @JvmStatic
    fun getPinYinHeadChar(content: String): String {
        if (TextUtils.isEmpty(content)) return ""
        val sb = StringBuilder()
        // Pinyin output is split on the separator and uppercased, and the first character of each
        // non-empty piece is kept, so each converted character adds one initial.
        Pinyin.toPinyin(content, " ").uppercase(Locale.getDefault()).split(" ").forEach { t ->
            if (t.isNotEmpty()) {
                sb.append(t[0])
            }
        }
        return sb.toString()
    }

    /**
     * Builds a one-line report: brand and device name, CPU model, then total, available and
     * low-memory threshold system memory, then JVM max, total and free heap, each run through
     * formatSize.
     */
    fun getReportCpuInfo(context: Context): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        val TotalMem = formatSize(mi.totalMem)
        val AvailMem = formatSize(mi.availMem)
        val LowMemory = formatSize(mi.threshold)
        val JMax = formatSize(Runtime.getRuntime().maxMemory())
        val JTotal = formatSize(Runtime.getRuntime().totalMemory())
        val JFree = formatSize(Runtime.getRuntime().freeMemory())
        return "手机:" + android.os.Build.BRAND + "-" + getDeviceName(context) + ", CPU:" + ControlFactory.mBasicController.getCpuModel() + ",内存:" + TotalMem + "," + AvailMem + "," + LowMemory + "," + JMax + "," + JTotal + "," + JFree
    }

    /**
     * @param inputStream
     * @return 返回的内容
     */
    fun getTextFromStream(inputStream: InputStream): String {
        // Reads the whole stream into memory and decodes it as UTF-8; an IOException returns the
        // text "-1" instead of content.
        return try {
            val buffer = inputStream.readBytes()
            // 再将它转换成字符串
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            "-1"
        }
    }

    /**
     * 获取脱敏后的手机号
     *
     * @param phoneNumber
     * @return
     */
    @JvmStatic
    fun getSecrecyMobile(phoneNumber: String, userAreaCode: Boolean = false): String {
        // A '-' marks the "area code-number" form; the number is taken after the last '-'.
        if (TextUtils.isEmpty(phoneNumber)) return ""
        return if (phoneNumber.contains("-")) {
            val areaCode = phoneNumber.substring(0, phoneNumber.lastIndexOf("-"))
            val phone = phoneNumber.substring(areaCode.length + 1, phoneNumber.length)
            StringBuilder().apply {
                if (userAreaCode) {
                    append("+")
                    // The first two characters of the area code are dropped before "+", e.g.
                    // "0086-13812345678" with userAreaCode gives "+86 138****678".
                    append(areaCode.substring(2, areaCode.length))
                    append(" ")
                }
                // The mask depends on the length of the number: 11 and 10 digits keep the first
                // and last three, 9 and 8 keep the first three and last two, 7 keeps the first
                // three and the last one; other lengths are returned unmasked.
                append(when (phone.length) {
                    11, 10 -> {
                        phone.replace(Regex("(\\d{3})\\d{4,5}(\\d{3})"), "$1****$2")
                    }
                    9 -> {
                        phone.replace(Regex("(\\d{3})\\d{4}(\\d{2})"), "$1****$2")
                    }
                    8 -> {
                        phone.replace(Regex("(\\d{3})\\d{3}(\\d{2})"), "$1****$2")
                    }
                    7 -> {
                        phone.replace(Regex("(\\d{3})\\d{3}(\\d{1})"), "$1****$2")
                    }
                    else -> {
                        phone
                    }
                })
            }.toString()

        } else {
            if (!TextUtils.isEmpty(phoneNumber)) {
                StringBuilder().apply {
                    if (userAreaCode) {
                        append("+86 ")
                    }
                    // Numbers without an area code keep the first three and last four digits, e.g.
                    // "13812345678" gives "138****5678", and "+86 " is prefixed when requested.
                    append(phoneNumber.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2"))
                }.toString()
            } else {
                ""
            }
        }
    }

    /**
     * Joins id and type with "^_^"; splitUnionId reverses this, e.g. 123 and 2 give "123^_^2".
     */
    @JvmStatic
    fun getUnionId(clusterId: Long, clusterType: Short): String {
        return "$clusterId^_^$clusterType"
    }

    @JvmStatic
    fun getUserAgent(): String {
        return ControlFactory.config.userAgent
    }

    @JvmStatic
    fun getVersionName(): String {
        return getVersionName(AppUtils.appContext)
    }

    /**
     * 获取版本号
     */
    @JvmStatic
    fun getVersionName(mContext: Context): String {
        // Falls back to "1.0.0" when the package is not found or has no version name.
        return try {
            mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionName ?: "1.0.0"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "1.0.0"
        }
    }

    /**
     * 检测是否安装支付宝
     */
    @JvmStatic
    fun isAliPayInstalled(): Boolean {
        // Checks whether any activity resolves this scheme URI, not whether a particular package
        // is installed.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName: ComponentName? = intent.resolveActivity(AppUtils.appContext.packageManager)
        return componentName != null
    }

    @JvmStatic
    fun isClassIn(): Boolean {
        val packageName = appContext.packageName
        return packageName.contains("classin", true)
    }

    /**
     * 判断当前应用程序处于调试状态
     * =
     * @return
     */
    @JvmStatic
    fun isDebug(): Boolean {
        return ControlFactory.config.isDebug
    }

    /**
     * 判断是否在主进程中运行
     *
     * @return
     */
    @JvmStatic
    fun isMainProcess(app: Application): Boolean {
        // Finds this process among running app processes by pid; it counts as main only when its
        // name equals the package name, ignoring case, and false is returned if the pid is not
        // listed.
        val pid = Process.myPid()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.runningAppProcesses.forEach { processInfo ->
            if (processInfo.pid == pid) {
                return processInfo.processName.equals(app.packageName, true)
            }
        }
        return false
    }

    @JvmStatic
    fun isMeeting(): Boolean {
        val packageName = appContext.packageName
        return packageName.contains("meet", true)
    }

    /**
     * 是否是虚拟手机号
     */
    @JvmStatic
    fun isVirtualPhone(phone: String): Boolean {
        // Matches an 11-character number with no '-' that starts with "23".
        return !phone.contains("-") && ((phone.startsWith("23") || phone.startsWith("23")) && phone.length == 11)
    }

    /**
     * 检测是否安装新浪微博
     */
    @JvmStatic
    fun isWeiboInstalled(): Boolean {
        @SuppressLint("QueryPermissionsNeeded")
        val infos: List<PackageInfo> = AppUtils.appContext.packageManager.getInstalledPackages(0)
        // Scans every installed package for an exact package-name match.
        infos.forEach { info ->
            if (info.packageName == "com.sina.weibo")
                return true
        }
        return false
    }

    /**
     * 检测是否安装微信
     */
    @JvmStatic
    fun isWeixinInstalled(): Boolean {
        @SuppressLint("QueryPermissionsNeeded")
        val infos: List<PackageInfo> = AppUtils.appContext.packageManager.getInstalledPackages(0)
        infos.forEach { info ->
            if (info.packageName == "com.tencent.mm")
                return true
        }
        return false
    }

    @JvmStatic
    fun registerScreenStateObserver(context: Context, observer: (Context, Intent) -> Unit) {
        IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }.run {
            // The receiver forwards each screen on, screen off and user present broadcast to
            // observer in a GlobalScope coroutine, which runs on Dispatchers.Default, so observer
            // is not on the main thread.
            val notifyReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    GlobalScope.launch {
                        observer.invoke(context, intent)
                    }
                }
            }
            // The receiver object is not kept here, so this method returns nothing that could
            // later unregister it.
            context.registerReceiver(notifyReceiver, this)
        }
    }

    fun isEnableAccountDelete(): Boolean {
        // The device brand is uppercased and matched against each toggle's brand as a
        // case-insensitive substring, together with an exact version-name match.
        val currentBrand = Build.BRAND.uppercase(Locale.getDefault())
        val version = getVersionName(AppUtils.appContext)
        // 按品牌和版本号匹配开关配置
        return basicController {
            return@basicController accountToggles.find { item ->
                currentBrand.contains(item.brand, ignoreCase = true) && version == item.version
            }?.visible
        } == true
    }

    /**
     * 重启应用程序
     *
     * @param context 上下文
     */
    @JvmStatic
    fun restartApplication(context: Context) {
        // If the package has no launch intent, nothing is scheduled and the process keeps running.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.run {
            // Wraps the launch intent with a fixed request code; FLAG_CANCEL_CURRENT replaces any
            // earlier pending intent under that code.
            val intent = PendingIntent.getActivity(context, 10020, this, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The launch activity is scheduled on a wall-clock alarm 100 ms from now; it has to be
            // set before the exit below, which ends the process right away.
            alarm[AlarmManager.RTC, System.currentTimeMillis() + 100] = intent // 重启应用
            exitProcess(0)
        }
    }

    /**
     * 启动协程，在主线程中运行Runnable
     *
     * @param action
     */
    @JvmStatic
    fun runOnUi(action: Runnable) = GlobalScope.launch(Dispatchers.Main) { action.run() }

    @JvmStatic
    fun splitUnionId(unionId: String): ClusterMicroInfo {
        // Without the separator both parts default to zero; with it, the first two parts are
        // parsed as Long and Short, e.g. "123^_^2" gives 123 and 2.
        if (unionId.contains("^_^", ignoreCase = true)) {
            unionId.split("^_^").run {
                return ClusterMicroInfo(this[0].toLong(), this[1].toShort())
            }
        } else {
            return ClusterMicroInfo(0L, 0.toShort())
        }
    }

    /**
     * 汉字转换为大写拼音，不加分隔符
     */
    @JvmStatic
    fun toPinyin(chinese: String): String {
        return if (TextUtils.isEmpty(chinese)) {
            ""
        } else {
            // Uses an empty separator, so syllables run together, e.g. two characters give one
            // uppercase word.
            Pinyin.toPinyin(chinese, "").uppercase(Locale.getDefault())
        }
    }

    /**
     * 协程超时函数
     * =
     * @param timeoutMillis 超时时间
     * @param block 用户操作
     * @return Job
     */
    @JvmStatic
    fun withTimeout(timeoutMillis: Long = 2000L, block: () -> Unit) = GlobalScope.launch(Dispatchers.Main) {
        // Waits, then runs block on the main thread; cancelling the returned Job before the delay
        // ends stops block from running.
        delay(timeoutMillis)
        block()
    }
}
