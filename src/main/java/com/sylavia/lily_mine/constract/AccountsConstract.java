/*
 * Pairs a presenter with two record requests, each taking a user id and an int array, with the Ui
 * callbacks a view implements: two that take AccountsBean and one for network failure.
 */
package com.sylavia.lily_mine.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_mine.bean.AccountsBean;

public interface AccountsConstract {
    public interface Presenter extends BasePresenter<Ui> {
        void setConsumerRecordId(long mUserId,int[] mClass);
        void setStudentRecordId(long mUserId,int[] mClass);
    }

    public interface Ui extends BaseView{
        void getInfoSuccess(AccountsBean infoBean);
        void getConsumerRecords(AccountsBean billRecords);
        void networkFailed();
    }
}
