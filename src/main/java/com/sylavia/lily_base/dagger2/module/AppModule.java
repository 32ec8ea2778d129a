/*
 * Dagger module for a singleton-scoped graph. It supplies the BaseApp it was constructed with
 * under the "Application" qualifier, and the RetrofitHelper returned by
 * RetrofitHelper.getInstance(). The module has to be created with a BaseApp before the component
 * can be built.
 */
package com.sylavia.lily_base.dagger2.module;

import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.dagger2.ContextLife;
import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule  {
    /**
     * Set once in the constructor and returned unchanged by every call to
     * provideApplicationContext.
     */
    private final BaseApp application;

    // 创建供依赖项提供的可用对象的构造函数
    public AppModule(BaseApp application) {
        this.application = application;
    }

    /**解决参数依赖：这里将提供一个Application的上下文，
     * 通过Qualifier注解，注入这个Application的实例，
     * 并使用个性化的注解命名为@ContextLife("Application")，
     * 让其他被其所依赖的类能区分需要注入的是Application的上下文还是Activity的上下文*/
    @Provides
    @Singleton
    @ContextLife("Application")
    BaseApp provideApplicationContext() {
        return application;
    }

    // 提供Retrofit帮助类的方法
    @Singleton
    @Provides
    RetrofitHelper provideRetrofitHelper() {
        //以单例形式返回对象
        return RetrofitHelper.getInstance();
    }
}
