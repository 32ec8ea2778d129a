package com.sylavia.lily;

import android.app.Activity;
import android.os.Bundle;

import com.sylavia.lily_base.base.AppManager;
import com.sylavia.lily_base.base.BaseApp;

/**
 * The app's Application (named in the manifest). BaseApp sets up the SDKs; this class first
 * registers itself with AppManager, points the hosts at this machine and registers ARouter's route
 * tables (all before BaseApp reads them), and keeps AppManager's activity stack from the lifecycle
 * callbacks that BaseApp registers.
 */
public class LilyApplication extends BaseApp {

    @Override
    public void onCreate() {
        AppManager.getAppManager().setApplication(this);
        LilyHost.apply();
        RouteTables.register(this);
        super.onCreate();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.getAppManager().removeActivity(activity);
    }
}
