/*
 * Dagger factory for RankBoardPresenter. get() pulls a RetrofitHelper from the stored provider and
 * creates a new presenter on each call. The static create method wraps a provider, and
 * newRankBoardPresenter builds a presenter from a helper the caller already has.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankBoardPresenter_Factory implements Factory<RankBoardPresenter> {
    /**
     * Queried on every get() call; the factory never stores the RetrofitHelper itself.
     */
    private final Provider<RetrofitHelper> mRetrofitHelperProvider;

    public RankBoardPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    }

    @Override
    public RankBoardPresenter get() {
        return provideInstance(mRetrofitHelperProvider);
    }

    public static RankBoardPresenter provideInstance(
            Provider<RetrofitHelper> mRetrofitHelperProvider) {
        return new RankBoardPresenter(mRetrofitHelperProvider.get());
    }

    public static RankBoardPresenter_Factory create(
            Provider<RetrofitHelper> mRetrofitHelperProvider) {
        return new RankBoardPresenter_Factory(mRetrofitHelperProvider);
    }

    /**
     * Builds a presenter directly and bypasses the provider.
     */
    public static RankBoardPresenter newRankBoardPresenter(RetrofitHelper retrofitHelper) {
        return new RankBoardPresenter(retrofitHelper);
    }
}
