/*
 * Dagger component interface for the two activities: it draws shared objects from AppComponent,
 * uses ActivityModule, and each inject method fills that activity's fields.
 */
package com.sylavia.lily_mine.component;

import com.sylavia.lily_base.dagger2.ActivityScope;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.ActivityModule;
import com.sylavia.lily_mine.activity.CompileNameActivity;
import com.sylavia.lily_mine.activity.MineActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class})
public interface ActivityComponent {

    void  inject(MineActivity minineActivity);

    void  inject(CompileNameActivity compileNameActivity);
}
