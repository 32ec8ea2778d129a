/*
 * Dagger factory for the Application-qualified BaseApp. Both get() and the static provideInstance
 * go through proxyProvideApplicationContext. That method calls AppModule.provideApplicationContext
 * and rejects a null result.
 */
package com.sylavia.lily_base.dagger2.module;

import com.sylavia.lily_base.base.BaseApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Factory<BaseApp> {
    private final AppModule module;

    public AppModule_ProvideApplicationContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public BaseApp get() {
        // This factory caches nothing; every get() reaches the module again.
        return provideInstance(module);
    }

    public static BaseApp provideInstance(AppModule module) {
        return proxyProvideApplicationContext(module);
    }

    public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
        return new AppModule_ProvideApplicationContextFactory(module);
    }

    public static BaseApp proxyProvideApplicationContext(AppModule instance) {
        // The provider is not marked @Nullable, so a null result throws a NullPointerException
        // with this message instead of being injected.
        return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
