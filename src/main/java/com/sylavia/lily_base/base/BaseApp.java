/*
 * Application base that sets up process-wide services once at startup and gives static access to
 * the app instance, the debug flag and the DRM decryption server. onCreate first records the
 * instance and the debug flag, because the push, routing and live-class setup that follow read
 * that flag, and then initializes each library in turn. The DRM server and its port are static and
 * shared through getDRMServer and getDrmServerPort. onTerminate stops that server and tears down
 * the router and database. The class also registers itself as an activity lifecycle callback.
 */
package com.sylavia.lily_base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import cn.galsalor.classinsdk.ClassInSdkManager;
import cn.galsalor.classinsdk.ClassRoomProxyActivity;
import cn.galsalor.classinsdk.support.DeployEnv;
import cn.galsalor.liveroom.CheckInActivity;
import cn.galsalor.liveroom.ClassEdbActivity;
import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.EvaluateActivity;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;
import com.cmic.sso.wy.activity.LoginAuthActivity;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.component.DaggerAppComponent;
import com.sylavia.lily_base.dagger2.module.AppModule;
import com.sylavia.lily_base.db.helper.AppDatabase;
import com.sylavia.lily_base.db.helper.DBHelper;
import com.sylavia.lily_base.manager.AppLifecycleObserver;
import com.sylavia.lily_base.media.base.ProgressManagerImpl;
import com.sylavia.lily_base.media.base.VideoViewConfig;
import com.sylavia.lily_base.media.base.VideoViewManager;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.SpUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

public abstract class BaseApp extends Application implements Application.ActivityLifecycleCallbacks {
    protected static BaseApp instance;
    /**
     * Set once in initFirst from SystemUtil and read by the push, routing and live-class setup.
     */
    private static boolean mIsDebug;
    private static DRMServer drmServer = null;//DRM解密服务器
    /**
     * Port of the last successful DRM server start; stays 0 until then and keeps its old value if
     * a later start fails.
     */
    private static int drmServerPort;

    static {
        // Runs when the class loads, so night mode is forced off before any activity is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because the steps below read mIsDebug.
        initFirst();
        registerActivityLifecycleCallbacks(this);
        JPushInterface.setDebugMode(mIsDebug);
        JPushInterface.init(this);
        // Registers the observer with the process-wide lifecycle, so it gets foreground and
        // background events for the whole app rather than for one activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifecycleObserver.getInstance());
        // 预加载SharedPreferences文件
        MMKV.initialize(this);
        // Called only to create the shared instance early; the returned value is not used.
        SpUtils.getInstance();
        initARouter();
        initLive();
        initDatabase();
        initDWStorage();
        startDRMServer();
        initVideoConfig();
        initJpush();
        initAutoSize();
        initBugly();
    }

    protected abstract void initEvent();

    private void initJpush(){
        JPushInterface.setDebugMode(mIsDebug);
        JPushInterface.init(this);
        // Reads the push registration id and only logs it.
        String id = JPushInterface.getRegistrationID(this);
        LogUtil.i("registId",id);
    }


    private void initFirst() {
        instance = this;
        mIsDebug = SystemUtil.isDebugVersion();
    }

    /**
     * 是否为调试状态
     *
     * @return
     */
    public static boolean isDebug() {
        return mIsDebug;
    }

    /**
     * 初始化播放器
     */
    private void initVideoConfig() {
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                //设置进度管理器
                .setProgressManager(new ProgressManagerImpl())
                .build());
    }

    private void initARouter() {
        // The debug and log switches are set before ARouter.init so they apply during
        // initialization.
        if (isDebug()) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        ARouter.init(this);
    }


    private void initLive() {
        //TODO:测试环境： DeployEnv.TESTING ；生产环境: DeployEnv.PRODUCTION
        ClassInSdkManager.init(this, "wx", isDebug() ? DeployEnv.TESTING : DeployEnv.PRODUCTION);
        ClassInSdkManager.setOnPreviewListener(new ClassInSdkManager.OnPreviewListener() {
            @Override
            public void onPreview(Context context, List<String> pictures, int position) {
                // Only logs the picture count and index; no preview is opened here.
                LogUtil.d("TAG", "---pic-->" + pictures.size() + "-->" + position);

            }
        });
    }

    /**
     * 配置适配信息
     */
    private void initAutoSize() {
        AutoSize.checkAndInit(this);
        // Ignores the system font scale, so text size follows only the adapted density.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // Screen size is read from the activity before each adaptation, so a rotation is
                // picked up.
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                // The design canvas swaps axes with orientation: landscape uses 667x375 dp and
                // portrait 375x667 dp. A width-based adaptation in landscape therefore maps the
                // screen width to 667 dp.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    AutoSizeConfig.getInstance().setDesignWidthInDp(667).setDesignHeightInDp(375);
                } else {
                    AutoSizeConfig.getInstance().setDesignWidthInDp(375).setDesignHeightInDp(667);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });
        // These six activities keep the system density instead of the adapted one.
        AutoSizeConfig.getInstance().getExternalAdaptManager()
                .addCancelAdaptOfActivity(ClassRoomProxyActivity.class)
                .addCancelAdaptOfActivity(CheckInActivity.class)
                .addCancelAdaptOfActivity(LoginAuthActivity.class)
                .addCancelAdaptOfActivity(EvaluateActivity.class)
                .addCancelAdaptOfActivity(ClassEdbActivity.class)
                .addCancelAdaptOfActivity(ClassRoomActivity.class);
    }


    private void initDatabase() {
        DBHelper.init(this);
    }

    /**
     * Returns the instance stored in onCreate, or null before the application has been created.
     */
    public static synchronized BaseApp getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        // Builds a new component on each call and does not cache it, so a caller that needs one
        // graph should keep the result. It passes instance, which is null before onCreate.
        return DaggerAppComponent.builder().appModule(new AppModule(instance)).build();
    }

    /**
     * 这个方法是在模拟器的情况下执行的，在手机模式下这个方法永远不会被调用
     * 一般的应用情况这个地方是让回收所有资源的地方。
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
        AppDatabase.destroyDatabase();
        unregisterActivityLifecycleCallbacks(this);
        // The server exists only if startDRMServer has run, so it is checked before stopping.
        if (drmServer != null) {
            drmServer.stop();
        }
    }

    private void initDWStorage() {

        DWStorageUtil.setDWSdkStorage(new DWSdkStorage() {
            // The preferences file "mystorage" is opened once, when the storage object is created.
            private SharedPreferences sp = getApplicationContext().getSharedPreferences("mystorage", Context.MODE_PRIVATE);

            @Override
            public void put(String key, String value) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                // commit writes synchronously, so the value is stored before put returns.
                editor.commit();
            }

            @Override
            public String get(String key) {
                // A missing key returns an empty string, not null.
                return sp.getString(key, "");
            }
        });
    }

    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // The reported version is the version name with "-dev" added, so 1.2.0 is sent as
        // 1.2.0-dev.
        strategy.setAppVersion(SystemUtil.getVersionName(getApplicationContext()) + "-dev");
        strategy.setAppPackageName(SystemUtil.getAppProcessName(getApplicationContext()));
        // 获取渠道
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        // The channel that Walle reads from the installed package is sent as the crash-report
        // channel.
        strategy.setAppChannel(channel);
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public void startDRMServer() {
        // The server object is created once and reused; later calls only start it again, and the
        // retry count of 20 is set only at creation.
        if (drmServer == null) {
            drmServer = new DRMServer();
            drmServer.setRequestRetryCount(20);
        }
        try {
            drmServer.start();
            // The port is recorded only after start succeeds.
            setDrmServerPort(drmServer.getPort());
        } catch (Exception e) {
            // A failure is shown as a toast instead of being thrown, so onCreate carries on and
            // getDrmServerPort keeps returning the previous port.
            ToastUtil.shortShow("启动解密服务失败，请检查网络限制情况:" + e.getMessage());
        }
    }

    public static int getDrmServerPort() {
        return drmServerPort;
    }

    public void setDrmServerPort(int port) {
        drmServerPort = port;
    }

    public static DRMServer getDRMServer() {
        return drmServer;
    }

}
