/*
 * Singleton Dagger component built from AppModule. It exposes two things to code outside the
 * graph: the module's RetrofitHelper and its Application-qualified BaseApp.
 */
package com.sylavia.lily_base.dagger2.component;

import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.dagger2.ContextLife;
import com.sylavia.lily_base.dagger2.module.AppModule;
import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    //获取RetrofitHelper对象的方法
    RetrofitHelper retrofitHelper();

    // This qualifier must match the one on AppModule.provideApplicationContext, or Dagger finds no
    // binding for this method.
    @ContextLife("Application")
    BaseApp getContext();
}
