/*
 * Downloads an APK for an app update and can open the system installer afterwards. Callers
 * configure the singleton through chained setters and then call download(). That method checks the
 * in-progress flag and the version, picks a cache file and hands the work to a private
 * HttpURLConnection worker on its own thread. The worker reports start, progress, done, error and
 * cancel to outerListener, which reposts each event to the main thread. There it updates or clears
 * the notification, resets the downloading flag and forwards the event to the listener in
 * UpdateConfiguration. cancel() and release() stop the worker through a flag it checks between
 * buffer reads.
 */
package com.sylavia.lily_base.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.sylavia.lily_base.base.BaseHttpDownloadManager;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.config.UpdateConfiguration;
import com.sylavia.lily_base.listener.OnDownloadListener;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * apk下载管理：在子线程下载apk到缓存目录，进度回调到主线程（通知栏同步显示），完成后可跳转安装页面
 */
public class DownloadManager {
    private static final String TAG = Constant.TAG + "DownloadManager";
    /**
     * A fixed id makes each progress update replace the same notification and lets cancelNotify
     * remove it.
     */
    private static final int NOTIFY_ID = 1011;

    /**
     * One process-wide instance, so values set through the setters persist and apply to later
     * downloads unless set again.
     */
    private static DownloadManager manager;

    private final Context context;
    /**
     * All worker events are posted through this main-looper handler, so notification, toast, flag
     * and listener work happens on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkUrl = "";
    private String apkName = "";
    private String apkVersionName = "";
    private int smallIcon = -1;
    private boolean showNewerToast = false;
    /**
     * Default configuration used when setConfiguration is never called; the callbacks read it at
     * event time, so replacing it mid-download changes which listener is notified.
     */
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private BaseHttpDownloadManager httpManager;
    //是否正在下载，避免重复下载
    private boolean downloading = false;

    private DownloadManager(Context context) {
        // Keeping the application context means the singleton does not hold on to whichever
        // Activity first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * The first call creates the instance; later calls return it and ignore their context
     * argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            synchronized (DownloadManager.class) {
                if (manager == null) {
                    manager = new DownloadManager(context);
                }
            }
        }
        return manager;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    /**
     * 服务器返回的整数版本号，用于判断是否比当前安装的版本新
     */
    public DownloadManager setApkVersionName(String apkVersionName) {
        // isNewer parses this with Integer.parseInt. For example "105" is compared with the
        // installed version code, while "1.0.5" cannot be parsed and is treated as newer.
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /**
     * 设为true时，待下载的版本不比当前版本新则提示“已是最新版本”并不下载
     */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * 开始下载，正在下载时再次调用不做处理
     */
    public void download() {
        // Rejecting the call here keeps a second worker thread from writing the same file while
        // one is running.
        if (downloading) {
            log("already downloading");
            return;
        }
        // The version check runs only when showNewerToast is true; otherwise any version is
        // downloaded.
        if (showNewerToast && !isNewer()) {
            ToastUtil.shortShow("当前已是最新版本");
            return;
        }
        if (configuration.isShowBgdToast()) {
            ToastUtil.shortShow("正在后台下载新版本…");
        }
        // The external cache directory can be null when external storage is unavailable; the
        // internal cache is used then. With apkName "app.apk" the target is app.apk inside the
        // chosen directory.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String savePath = new File(dir, apkName).getAbsolutePath();
        // Set before the worker starts so rapid repeat calls are rejected. It is cleared only by
        // the posted done, error or cancel handlers, or by release().
        downloading = true;
        // A new worker per download, so its canceled flag starts out false.
        httpManager = new HttpDownloadManager();
        httpManager.download(apkUrl, savePath, outerListener);
    }

    private boolean isNewer() {
        try {
            // Example: apkVersionName "12" against installed code 11 gives true; "11" gives false,
            // so an equal version counts as not newer.
            return Integer.parseInt(apkVersionName) > SystemUtil.getVersionCode(context);
        } catch (NumberFormatException e) {
            // 版本号不是整数时无法比较，按新版本处理
            return true;
        }
    }

    /**
     * 把子线程的下载事件转到主线程，同步更新通知栏，再交给配置里的监听
     */
    private final OnDownloadListener outerListener = new OnDownloadListener() {
        // Shows the notification at 0 of 0, which the builder draws as indeterminate until the
        // first progress event brings a length.
        @Override
        public void start() {
            mainHandler.post(() -> {
                log("download start: " + apkUrl);
                notifyProgress(0, 0);
                OnDownloadListener listener = configuration.getOnDownloadListener();
                if (listener != null) listener.start();
            });
        }

        // 两个参数依次为总大小、已下载大小
        @Override
        public void downloading(int max, int progress) {
            // One message is posted per buffer read, so the notification is rebuilt for every
            // chunk of up to 8 KB; setOnlyAlertOnce keeps those rebuilds silent.
            mainHandler.post(() -> {
                notifyProgress(max, progress);
                OnDownloadListener listener = configuration.getOnDownloadListener();
                if (listener != null) listener.downloading(max, progress);
            });
        }

        @Override
        public void done(File apk) {
            mainHandler.post(() -> {
                log("download done: " + apk.getAbsolutePath());
                // The flag is cleared before the listener runs, so a listener that calls
                // download() from done can start a new download.
                downloading = false;
                cancelNotify();
                OnDownloadListener listener = configuration.getOnDownloadListener();
                if (listener != null) listener.done(apk);
                // The installer opens only after the configured listener has received the file.
                if (configuration.isJumpInstallPage()) {
                    installApk(apk);
                }
            });
        }

        @Override
        public void error(Exception e) {
            mainHandler.post(() -> {
                LogUtil.e(TAG, "download error: " + e.getMessage());
                // The error path clears the flag and the notification and shows a toast whether or
                // not a listener is configured.
                downloading = false;
                cancelNotify();
                ToastUtil.shortShow("下载失败，请稍后重试");
                OnDownloadListener listener = configuration.getOnDownloadListener();
                if (listener != null) listener.error(e);
            });
        }

        @Override
        public void cancel() {
            mainHandler.post(() -> {
                // The worker reports cancel after it has already deleted the partial file.
                downloading = false;
                cancelNotify();
                OnDownloadListener listener = configuration.getOnDownloadListener();
                if (listener != null) listener.cancel();
            });
        }
    };

    /**
     * 打开系统安装页面，文件通过FileProvider（包名 + Constant.AUTHORITIES）共享
     */
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The flag is required because startActivity is called on the application context rather
        // than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + Constant.AUTHORITIES, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // A missing installer activity or a provider mismatch is only logged, so a finished
        // download never crashes here.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, "install page: " + e.getMessage());
        }
    }

    private void notifyProgress(int max, int progress) {
        // With notifications disabled nothing is posted; cancelNotify still runs later and simply
        // finds nothing to remove.
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later need a channel before posting; creating it again with the same id
        // does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(Constant.DEFAULT_CHANNEL_ID,
                    Constant.DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constant.DEFAULT_CHANNEL_ID)
                .setSmallIcon(smallIcon != -1 ? smallIcon : android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                // 总大小未知时显示不确定进度
                .setProgress(max, progress, max <= 0);
        // The division is done in double so it neither truncates to 0 nor overflows. Example:
        // progress 3145728 of max 10485760 gives 0.3 * 100 = 30%.
        if (max > 0) {
            builder.setContentText((int) ((double) progress / max * 100) + "%");
        }
        // Reusing NOTIFY_ID updates the existing notification instead of stacking new ones.
        nm.notify(NOTIFY_ID, builder.build());
    }

    private void cancelNotify() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(NOTIFY_ID);
    }

    private void log(String msg) {
        if (configuration.isEnableLog()) {
            LogUtil.d(TAG, msg);
        }
    }

    /**
     * Only sets the worker's flag. The worker notices it at its next read and reports cancel,
     * which clears downloading on the main thread.
     */
    public void cancel() {
        if (httpManager != null) {
            httpManager.cancel();
        }
    }

    /**
     * Clears the flag at once and drops the worker. A worker still running stops at its next read
     * and still posts cancel.
     */
    public void release() {
        if (httpManager != null) {
            httpManager.release();
            httpManager = null;
        }
        downloading = false;
    }

    /**
     * 用HttpURLConnection在Constant.THREAD_NAME线程里下载，回调在该线程
     */
    private static class HttpDownloadManager extends BaseHttpDownloadManager {
        /**
         * Written on the caller's thread and read on the download thread, so volatile makes the
         * change visible between reads.
         */
        private volatile boolean canceled = false;

        @Override
        public void download(String url, String saveFile, OnDownloadListener listener) {
            canceled = false;
            // Each call starts a new named thread, and every listener call from fullDownload
            // happens on that thread.
            new Thread(() -> fullDownload(url, saveFile, listener), Constant.THREAD_NAME).start();
        }

        private void fullDownload(String apkUrl, String saveFile, OnDownloadListener listener) {
            listener.start();
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(apkUrl).openConnection();
                con.setRequestMethod("GET");
                con.setReadTimeout(Constant.HTTP_TIME_OUT);
                con.setConnectTimeout(Constant.HTTP_TIME_OUT);
                // Asking for an uncompressed body keeps the reported content length equal to the
                // bytes written, so progress can reach the total.
                con.setRequestProperty("Accept-Encoding", "identity");
                // Any status other than 200 is thrown and reaches the listener's error callback
                // through the catch below.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IllegalStateException("HTTP " + con.getResponseCode());
                }
                // getContentLength returns -1 when the length is unknown; that value reaches
                // notifyProgress, where max <= 0 selects indeterminate progress.
                int length = con.getContentLength();
                File file = new File(saveFile);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // Both streams are closed before done is reported, so the file is complete when
                // the listener receives it.
                try (InputStream is = con.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8 * 1024];
                    int len;
                    int progress = 0;
                    while ((len = is.read(buffer)) != -1) {
                        // Cancellation is checked after each read and before the write, and the
                        // partial file is deleted before cancel is reported.
                        if (canceled) {
                            listener.cancel();
                            file.delete();
                            return;
                        }
                        os.write(buffer, 0, len);
                        progress += len;
                        listener.downloading(length, progress);
                    }
                }
                listener.done(file);
            } catch (Exception e) {
                listener.error(e);
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public void release() {
            // Release stops the worker the same way cancel does.
            canceled = true;
        }
    }
}
