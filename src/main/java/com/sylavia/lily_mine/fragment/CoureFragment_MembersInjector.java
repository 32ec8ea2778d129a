/*
 * Dagger members injector for CoureFragment: it stores a Provider of InformationPresenter and sets
 * the fragment's presenter from it when injecting.
 */
package com.sylavia.lily_mine.fragment;

import com.sylavia.lily_base.base.LazyXFragment_MembersInjector;
import com.sylavia.lily_mine.presenter.InformationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoureFragment_MembersInjector implements MembersInjector<CoureFragment> {
  private final Provider<InformationPresenter> mPresenterProvider;

  public CoureFragment_MembersInjector(Provider<InformationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CoureFragment> create(
      Provider<InformationPresenter> mPresenterProvider) {
    return new CoureFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CoureFragment instance) {
    // The presenter field belongs to LazyXFragment, so the base class injector sets it with the
    // instance this provider gives.
    LazyXFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
