/*
 * Presenter that loads an AccountsBean from RetrofitHelper.getStudentRecordId for an id and an int
 * array, then reports it to the view. Both public methods follow the same path: show loading, run
 * the request through RxUtil.observeOnMainThread, and subscribe with a RetrofitObserver that wraps
 * an ApiObjectCallback. The Disposable is handed to the RxPresenter base, and on either outcome
 * loading is hidden before the matching view method is called. The two methods differ only in
 * which success callback on the view receives the bean.
 */
package com.sylavia.lily_mine.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_mine.bean.AccountsBean;
import com.sylavia.lily_mine.constract.AccountsConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class AccountsPersenter extends RxPresenter<AccountsConstract.Ui> implements AccountsConstract.Presenter {
    /**
     * Set by the constructor, shared by both requests and never reassigned.
     */
    private final RetrofitHelper mRetrofitHelper;

    @Inject
    public AccountsPersenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void setStudentRecordId(long id,int[] ids) {

        mView.showLoading();
        mRetrofitHelper.getStudentRecordId(id,ids).compose(RxUtil.<AccountsBean>observeOnMainThread())
                .subscribe(new RetrofitObserver<AccountsBean>(new ApiObjectCallback<AccountsBean>(AccountsBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        // Passes the subscription to addSubscrebe from the RxPresenter base.
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void result(AccountsBean bean) {
                        mView.hidLoading();
                        mView.getInfoSuccess(bean);
                    }


                },true));
    }

    @Override
    public void setConsumerRecordId(long id, int[] ids) {
        mView.showLoading();
        // Sends the same getStudentRecordId request as setStudentRecordId; only the success path
        // differs, calling getConsumerRecords instead.
        mRetrofitHelper.getStudentRecordId(id,ids).compose(RxUtil.<AccountsBean>observeOnMainThread())
                .subscribe(new RetrofitObserver<AccountsBean>(new ApiObjectCallback<AccountsBean>(AccountsBean.class) {


                    @Override
                    public void result(AccountsBean bean) {
                        mView.hidLoading();
                        mView.getConsumerRecords(bean);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }


                },true));
    }

}
