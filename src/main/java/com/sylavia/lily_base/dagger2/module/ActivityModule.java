package com.sylavia.lily_base.dagger2.module;

import android.app.Activity;

import dagger.Module;

/**
 * Activity-level module, built with the activity its component injects. The activity components
 * take every binding they use from AppComponent.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }
}
