/*
 * Pairs a view interface, which has one failure callback, with a presenter bound to that view
 * type.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;

public interface FollowReadConstract {
    interface Ui extends BaseView {
        void networkFailed();
    }

    interface Presenter extends BasePresenter<Ui>{
    }

}
