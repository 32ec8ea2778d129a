/*
 * Presenter bound to DownloadApkConstract.Ui that only stores the injected RetrofitHelper. It adds
 * no requests, so its behaviour comes from the RxPresenter base.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_login.constract.DownloadApkConstract;

import javax.inject.Inject;

public class DownloadApkPresenter extends RxPresenter<DownloadApkConstract.Ui> implements DownloadApkConstract.Presenter {

    private RetrofitHelper retrofitHelper;

    @Inject
    public DownloadApkPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }
}
