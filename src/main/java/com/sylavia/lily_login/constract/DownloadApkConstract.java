/*
 * Declares a Presenter and Ui pair whose only declared callback is a no-argument networkFailed.
 */
package com.sylavia.lily_login.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;

public interface DownloadApkConstract {

    /**
     * Adds no methods of its own beyond BasePresenter.
     */
    interface Presenter extends BasePresenter<DownloadApkConstract.Ui> {

    }

    interface Ui extends BaseView {

        void networkFailed();

    }

}
