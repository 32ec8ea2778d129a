/*
 * Pairs a presenter that declares no requests of its own with a Ui that has only a network-failure
 * callback.
 */
package com.sylavia.lily_mine.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;

public interface CourseConstract {
    public interface Presenter extends BasePresenter<Ui> {

    }

    public interface Ui extends BaseView{


        void networkFailed();
    }
}
