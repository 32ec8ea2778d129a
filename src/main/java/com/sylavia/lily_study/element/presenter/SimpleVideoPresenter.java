/*
 * Presenter for the SimpleVideoContract screen that only stores an injected RetrofitHelper and
 * sends no requests of its own.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_study.element.constract.SimpleVideoContract;

import javax.inject.Inject;

public class SimpleVideoPresenter extends RxPresenter<SimpleVideoContract.Ui> implements SimpleVideoContract.Presenter {
    private String TAG = SimpleVideoPresenter.class.getSimpleName();
    private RetrofitHelper mRetrofitHelper;

    /**
     * SimpleVideoPresenter_Factory calls this constructor, passing the RetrofitHelper it resolves
     * from its provider.
     */
    @Inject
    public SimpleVideoPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

}
