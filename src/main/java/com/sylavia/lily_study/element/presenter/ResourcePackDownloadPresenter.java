/*
 * Presenter for the resource pack download screen that only stores the injected RetrofitHelper. It
 * declares nothing beyond its constructor, so everything else it offers comes from RxPresenter.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_study.element.constract.ResourcePackDownloadConstract;

import javax.inject.Inject;

public class ResourcePackDownloadPresenter  extends RxPresenter<ResourcePackDownloadConstract.Ui> implements ResourcePackDownloadConstract.Presenter {
    private RetrofitHelper mRetrofitHelper;
    @Inject
    public ResourcePackDownloadPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }
}
