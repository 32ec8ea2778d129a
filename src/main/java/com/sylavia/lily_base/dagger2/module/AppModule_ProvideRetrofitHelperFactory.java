/*
 * Dagger factory for RetrofitHelper. Both get() and the static provideInstance go through
 * proxyProvideRetrofitHelper. That method calls AppModule.provideRetrofitHelper and rejects a null
 * result.
 */
package com.sylavia.lily_base.dagger2.module;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRetrofitHelperFactory implements Factory<RetrofitHelper> {
    private final AppModule module;

    public AppModule_ProvideRetrofitHelperFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public RetrofitHelper get() {
        // Nothing is stored here; each call asks the module again, and the module in turn calls
        // RetrofitHelper.getInstance().
        return provideInstance(module);
    }

    public static RetrofitHelper provideInstance(AppModule module) {
        return proxyProvideRetrofitHelper(module);
    }

    public static AppModule_ProvideRetrofitHelperFactory create(AppModule module) {
        return new AppModule_ProvideRetrofitHelperFactory(module);
    }

    public static RetrofitHelper proxyProvideRetrofitHelper(AppModule instance) {
        // If RetrofitHelper.getInstance() returns null, the failure shows up here as a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideRetrofitHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
