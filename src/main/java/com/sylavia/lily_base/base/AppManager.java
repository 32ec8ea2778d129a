package com.sylavia.lily_base.base;

import android.app.Activity;
import android.app.Application;

import com.sylavia.lily_base.utils.sp.InfoManager;

import java.util.Stack;

/**
 * The running Application and its activity stack. The Application registers itself first thing in
 * onCreate, and its activity lifecycle callbacks add each activity when it is created and remove it
 * when it is destroyed, so currentActivity is the one created last that still lives.
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static volatile AppManager instance;
    private Application application;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * A new Application starts with no activities.
     */
    public synchronized void setApplication(Application application) {
        this.application = application;
        activityStack.clear();
    }

    /**
     * 当前 Application，onCreate 之前为 null
     */
    public Application getApplication() {
        return application;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前（最后创建的）Activity，没有时返回 null
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Activity 为空、正在结束或已销毁
     */
    public boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 退出登录：清除本地保存的用户信息
     */
    public void logout() {
        InfoManager.clearAllByUser();
    }
}
