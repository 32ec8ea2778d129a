/*
 * Contract for a presenter bound to one view: attachView when the view is ready, detachView when
 * it goes away.
 */
package com.sylavia.lily_base.base;

public interface BasePresenter<T extends BaseView> {
    void attachView(T view);
    void detachView();
}
