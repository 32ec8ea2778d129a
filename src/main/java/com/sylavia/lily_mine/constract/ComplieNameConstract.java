/*
 * Pairs a presenter method taking a name and a user id with a Ui that has a success callback and a
 * network-failure callback.
 */
package com.sylavia.lily_mine.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;

public interface ComplieNameConstract {
    interface Presenter extends BasePresenter<Ui> {

        void upname(String name,long userid);

    }

    interface Ui extends BaseView {


        void  upSuccess();

        void  netWorkFailed();

    }
}
