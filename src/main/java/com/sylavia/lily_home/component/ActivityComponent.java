/*
 * Dagger component in ActivityScope that draws bindings from AppComponent and ActivityModule and
 * injects them into HomeActivity.
 */
package com.sylavia.lily_home.component;

import com.sylavia.lily_base.dagger2.ActivityScope;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.ActivityModule;
import com.sylavia.lily_home.activity.HomeActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class})
public interface ActivityComponent {
    void inject(HomeActivity homeActivity);
}
