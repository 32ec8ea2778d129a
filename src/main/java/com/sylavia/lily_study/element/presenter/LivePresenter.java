/*
 * Holds an injected RetrofitHelper for the live equipment screen but declares no requests of its
 * own beyond the constructor.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_study.element.constract.LiveEquipmentConstract;

import javax.inject.Inject;

public class LivePresenter extends RxPresenter<LiveEquipmentConstract.UI> implements LiveEquipmentConstract.Presenter {

    private String TAG = LivePresenter.class.getSimpleName();
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public LivePresenter(RetrofitHelper mRetrofitHelper){
        this.mRetrofitHelper = mRetrofitHelper;
    }
}
