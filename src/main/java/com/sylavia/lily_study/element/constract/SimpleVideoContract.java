/*
 * Declares an empty Ui and a Presenter bound to it, adding nothing to BaseView or BasePresenter.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;

public interface SimpleVideoContract {
    interface Ui extends BaseView{
    }

    interface Presenter extends BasePresenter<Ui> {
    }
}
