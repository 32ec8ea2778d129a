/*
 * Drives a notification-message screen by fetching unread messages, marking messages as read and
 * deleting them, each through one RetrofitHelper call whose outcome goes to the view held by
 * RxPresenter as mView. Every request is composed with RxUtil.observeOnMainThread() and subscribed
 * with a RetrofitObserver wrapping a callback. Each callback hands its Disposable to addSubscrebe
 * from the base presenter. Only deleteMessages shows and hides a loading indicator; the other two
 * report only the outcome.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_base.network.callback.ApiStdListTypeItemCallback;
import com.sylavia.lily_login.bean.NotifyMessage;
import com.sylavia.lily_login.constract.MessageConstract;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class MessagePresenter extends RxPresenter<MessageConstract.Ui> implements MessageConstract.Presenter {
    private final RetrofitHelper retrofitHelper;

    @Inject
    public MessagePresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    /**
     * num and count go unchanged to getunreadmessage, and their meaning is set by that request. On
     * success the view receives the parsed list; on any error it gets only networkFailed(), with
     * no detail.
     */
    @Override
    public void getUnReadMessage(int num, int count) {
        retrofitHelper.getunreadmessage(num, count)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiStdListTypeItemCallback<NotifyMessage>("messages",NotifyMessage.class) {
                    @Override
                    public void result(List<NotifyMessage> messageList) {
                        mView.getSuccess(messageList);
                    }

                    @Override
                    public void onDisposable(Disposable subscribe) {
                        addSubscrebe(subscribe);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.networkFailed();
                    }
                }, true));
    }

    /**
     * No loading indicator is shown here: success calls readSuccess() and any error calls
     * networkFailed().
     */
    @Override
    public void sendReadMessage(int[] ids) {
        retrofitHelper.sendreadmMessage(ids)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiResultOnlyCallback() {

                    @Override
                    public void onDisposable(Disposable subscribe) {
                        addSubscrebe(subscribe);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.networkFailed();
                    }

                    @Override
                    public void success() {
                        mView.readSuccess();
                    }
                }, true));
    }

    /**
     * Loading is shown before the request so the indicator covers the whole call. Both the success
     * and the error path call hidLoading() first, so it is dismissed whichever way the request
     * ends.
     */
    @Override
    public void deleteMessages(int[] ids) {
        mView.showLoading();
        retrofitHelper.deleteMessage(ids)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.hidLoading();
                        mView.deleteSuccess();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable subscribe) {
                        addSubscrebe(subscribe);
                    }
                }, true));
    }
}
