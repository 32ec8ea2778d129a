/*
 * Pairs a presenter method taking one user id with a Ui that receives either a Minebean or a
 * network-failure callback.
 */
package com.sylavia.lily_mine.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_mine.bean.Minebean;

public interface InformationConstract {
    public interface Presenter extends BasePresenter<Ui> {

        void  getInformine(long mUserId);
    }
    public interface Ui extends BaseView{

        void  getSuccess(Minebean minebean);
        void networkFailed();
    }
}
