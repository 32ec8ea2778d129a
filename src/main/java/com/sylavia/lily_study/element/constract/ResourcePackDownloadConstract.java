/*
 * Declares a Ui with only a networkFailed callback and a Presenter with no members beyond
 * BasePresenter.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;

public interface ResourcePackDownloadConstract {
    interface Ui extends BaseView{
        void networkFailed();
    }

    interface Presenter extends BasePresenter<Ui> {
    }
}
