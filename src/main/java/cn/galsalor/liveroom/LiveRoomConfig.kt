/*
 * Holds process-wide live room settings and one shared HTTP caching proxy for remote media. `init`
 * sets up the toast layout and builds the proxy only when none exists, so calling it again reuses
 * the server. Until `init` runs, the URL helpers return an empty string or false and the listener
 * calls do nothing.
 */
package cn.galsalor.liveroom

import android.content.Context
import android.os.Build
import app.headers.UserAgentHeaderInjector
import cn.galsalor.common.util.AppUtil
import cn.galsalor.common.util.FileUtil
import cn.galsalor.commonview.utils.ToastUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.galsalor.video_cache.CacheListener
import com.galsalor.video_cache.HttpProxyCacheServer
import com.galsalor.video_cache.file.TotalSizeLruDiskUsage
import java.io.File

object LiveRoomConfig {
    var isDebug = true

    var BUGLY_APPID = ""

    var FLAVOR = ""

    var proxy: HttpProxyCacheServer? = null

    /**
     * Built once when the object is first used, from the app version name and the Android release.
     */
    var userAgent =
        "ClassIn" + "/" + AppUtil.getVersionName() + " " + "Android" + "/" + Build.VERSION.RELEASE

    /**
     * Set by the host app; newLoadingDialog returns null while it is unset.
     */
    var loadingProxy:ILoadingProxy? = null

    fun init(ctx: Context) {
        ToastUtils.getInstance().setContext(ctx, R.layout.toast_layout)
        // Reuses an existing server, so repeated init calls keep one proxy and one cache.
        var server = proxy
        if (server == null) {
            // 1 × 1024 × 1024 × 1024 = 1073741824 bytes, 1 GiB. This fits in an Int before toLong,
            // and it is both the LRU disk limit and the cache limit.
            val maxSize = (1 * 1024 * 1024 * 1024).toLong()
            var dir = FileUtil.getCacheDir(".Document")
            // Falls back to a ".Document" folder in the app's external cache directory when
            // FileUtil returns null.
            if (dir == null) {
                dir = File(ctx.externalCacheDir, ".Document")
            }
            server = HttpProxyCacheServer.Builder(ctx)
                .headerInjector(UserAgentHeaderInjector())
                .cacheDirectory(dir)
                .diskUsage(TotalSizeLruDiskUsage(maxSize))
                .maxCacheSize(maxSize)
                .build()
            proxy = server
        }
    }

    fun getProxyUrl(url:String):String {
        // Returns an empty string, not the original URL, when init has not run.
        return proxy?.getProxyUrl(url) ?: ""
    }

    fun isProxyCached(url:String):Boolean {
        return proxy?.isCached(url) ?: false
    }

    fun newLoadingDialog(context: Context):MaterialDialog? {
        return loadingProxy?.newLoadingInstance(context)
    }

    fun registerCacheListener(listener: CacheListener, url: String) {
        proxy?.registerCacheListener(listener, url)
    }

    fun unregisterCacheListener(listener: CacheListener) {
        proxy?.unregisterCacheListener(listener)
    }

    fun unregisterCacheListener(listener: CacheListener, url: String) {
        proxy?.unregisterCacheListener(listener, url)
    }

    interface ILoadingProxy {
        fun newLoadingInstance(context: Context): MaterialDialog
    }
}
