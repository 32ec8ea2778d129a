/*
 * Dagger members injector for RankBoardActivity. It holds a RankBoardPresenter provider. Each
 * injectMembers call takes a presenter from it and hands that presenter to
 * BaseActivity_MembersInjector.injectMPresenter, which sets the presenter that RankBoardActivity
 * uses through mPresenter.
 */
package com.sylavia.lily_study.studylist.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.studylist.presenter.RankBoardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RankBoardActivity_MembersInjector implements MembersInjector<RankBoardActivity> {
  private final Provider<RankBoardPresenter> mPresenterProvider;

  public RankBoardActivity_MembersInjector(Provider<RankBoardPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RankBoardActivity> create(
      Provider<RankBoardPresenter> mPresenterProvider) {
    return new RankBoardActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RankBoardActivity instance) {
    // The provider is asked once per injection; its scope decides whether the presenter is fresh
    // or shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
