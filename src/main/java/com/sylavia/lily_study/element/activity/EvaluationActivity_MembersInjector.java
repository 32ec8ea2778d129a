/*
 * Dagger members injector for EvaluationActivity: create wraps a presenter provider, and each
 * injectMembers call takes a presenter from that provider and hands it to BaseActivity's injector
 * to set on the activity.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.EvaluationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaluationActivity_MembersInjector implements MembersInjector<EvaluationActivity> {
    private final Provider<EvaluationPresenter> mPresenterProvider;

    public EvaluationActivity_MembersInjector(Provider<EvaluationPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<EvaluationActivity> create(
            Provider<EvaluationPresenter> mPresenterProvider) {
        return new EvaluationActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(EvaluationActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
