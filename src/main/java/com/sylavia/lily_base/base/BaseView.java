/*
 * Hooks a presenter calls to show or hide a loading state on its view.
 */
package com.sylavia.lily_base.base;

public interface BaseView {
    void showLoading();
    void hidLoading();
}
