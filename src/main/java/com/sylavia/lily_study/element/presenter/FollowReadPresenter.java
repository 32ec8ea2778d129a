/*
 * Follow-read presenter built on RxPresenter; it stores the RetrofitHelper it is constructed with
 * and adds no methods of its own.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_study.element.constract.FollowReadConstract;

import javax.inject.Inject;

public class FollowReadPresenter extends RxPresenter<FollowReadConstract.Ui> implements FollowReadConstract.Presenter{

    private RetrofitHelper mRetrofitHelper;

    /**
     * Constructor injection lets a dependency-injection factory build this presenter from a
     * supplied RetrofitHelper.
     */
    @Inject
    public FollowReadPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }
}
