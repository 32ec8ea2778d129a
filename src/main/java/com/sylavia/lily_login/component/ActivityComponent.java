/*
 * Declares the activity-scoped injector that takes its dependencies from AppComponent and fills in
 * the six listed activities.
 */
package com.sylavia.lily_login.component;

import com.sylavia.lily_base.dagger2.ActivityScope;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.ActivityModule;
import com.sylavia.lily_login.activity.ComplieActivity;
import com.sylavia.lily_login.activity.FindSetPasswordActivity;
import com.sylavia.lily_login.activity.MessageActivity;
import com.sylavia.lily_login.activity.SetPasswordActivity;
import com.sylavia.lily_login.activity.SplashActivity;
import com.sylavia.lily_login.activity.WebViewActivity;

import dagger.Component;

/**
 * The dependencies link means a built component needs an AppComponent instance.
 */
@ActivityScope
@Component(dependencies = AppComponent.class,modules = {ActivityModule.class})
public interface ActivityComponent {


    // Each overload fills one activity type, and the overload is picked by the static argument
    // type.
    void inject(SplashActivity activity);
    void inject(SetPasswordActivity activity);
    void inject(ComplieActivity activity);
    void inject(MessageActivity activity);
    void inject(FindSetPasswordActivity activity);
    void inject(WebViewActivity activity);
}
