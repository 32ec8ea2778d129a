/*
 * Records uncaught exceptions to log files in a crash folder under the external cache directory,
 * then passes each one on to the handler that was installed before. init stores the context and
 * installs the shared instance as the default handler. On a background coroutine it also creates
 * the folder and deletes logs older than ten days. When a thread dies, the app version and Build
 * fields go into deviceInfo. They are written with the stack trace to a minute-stamped file while
 * the thread blocks, and only then does the previous handler run.
 */
package cn.galsalor.classinsdk.support

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import cn.galsalor.utils.FileUtils
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Delegating to a Default-dispatcher scope lets init call launch without tying the work to the
 * calling thread.
 */
class CrashHandler : Thread.UncaughtExceptionHandler, CoroutineScope by CoroutineScope(Dispatchers.Default) {

    private var context: Context? = null

    private val crashDir = "/CrashLog/"
    /**
     * Names have minute resolution, so two crashes within the same minute map to one file and the
     * later write replaces the earlier.
     */
    private val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.getDefault())
    /**
     * This is read when the companion builds the instance, before init installs this object, so it
     * holds the handler that was active earlier.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val deviceInfo = LinkedHashMap<String, String>()

    companion object {
        private val instance = CrashHandler()

        @JvmStatic
        fun getCrashDir(): File {
            return File(FileUtils.getExternalCacheDir(), instance.crashDir)
        }

        fun init(context: Context) = instance.init(context)
    }

    private fun collectDeviceInfo(context: Context) {
        try {
            // Failures here are swallowed, so a missing package entry still lets the crash be
            // logged.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            packageInfo?.let {
                deviceInfo["versionName"] = "${it.versionName}"
                deviceInfo["versionCode"] = "${it.versionCode}"
            }

        } catch (e: Exception) {

        }

        try {
            // get(null) reads static fields by name, such as MODEL. An exception stops the loop
            // but keeps the entries already gathered.
            val fields = Build::class.java.declaredFields
            fields.forEach {
                it.isAccessible = true
                val name = it.name
                deviceInfo.set(name, it.get(null).toString())
            }
        } catch (e: Exception) {

        }
    }

    /**
     * A null throwable gives false, and nothing is collected or written.
     */
    private fun handleException(e: Throwable?): Boolean {
        if (e == null) {
            return false
        }

        context?.let {
            collectDeviceInfo(it)
        }
        // Saving blocks until the log is written, so the previous handler runs after it.
        runBlocking {
            saveCrashInfo(e)
        }
        return true
    }

    /**
     * The file name is returned even when the write failed, because the catch below only skips
     * writing.
     */
    internal suspend fun saveCrashInfo(e: Throwable): String {
        return withContext(Dispatchers.IO) {
            val stringBuilder = StringBuilder()
            deviceInfo.forEach {
                stringBuilder.append("${it.key} = ${it.value} \n")
            }
            StringWriter().also {
                PrintWriter(it).use { pw ->
                    e.printStackTrace(pw)
                }
                stringBuilder.append(it.toString())
            }
            val file = File(FileUtils.getExternalCacheDir(), "${crashDir}crash_${dateFormat.format(Date())}.log")
            try {
                val dir = file.parentFile
                // Creates the folder here in case initCrashDir has not finished yet.
                if (dir.exists() || dir.mkdirs()) {
                    val content = stringBuilder.toString()
                    file.writeText(content)
                }
            } catch (e: Exception) {

            }
            file.name
        }
    }


    internal suspend fun deleteOldCrashLog() {
        withContext(Dispatchers.IO) {
            try {
                val dir = File(FileUtils.getExternalCacheDir(), crashDir)
                if (dir.exists() && dir.isDirectory) {
                    // The cutoff is 10*24*60*60*1000 = 864,000,000 ms (ten days), which still fits
                    // in an Int.
                    dir.listFiles { pathname: File ->
                        pathname.lastModified() < System.currentTimeMillis() - 10 * 24 * 60 * 60 * 1000
                    }?.forEach {
                        it.delete()
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    internal suspend fun initCrashDir() {
        withContext(Dispatchers.IO) {
            try {
                val dir = File(FileUtils.getExternalCacheDir(), crashDir)
                if (!dir.exists()) dir.mkdirs()
            } catch (e: Exception) {

            }
        }
    }

    fun init(context: Context) {
        this.context = context
        Thread.setDefaultUncaughtExceptionHandler(this)
        // The folder is created before old logs are pruned, and both run on IO through
        // withContext.
        launch {
            initCrashDir()
            deleteOldCrashLog()
        }
    }

    /**
     * The log is written first, because the previous handler may end the process.
     */
    override fun uncaughtException(t: Thread, e: Throwable?) {
        handleException(e)
        defaultHandler.uncaughtException(t, e)
    }
}
