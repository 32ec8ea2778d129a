/*
 * Pairs a Presenter that takes an array of file paths with a UI that receives a List of String
 * files or a bare networkFailed.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;

import java.util.List;

public interface NovelRecordingsConstract {
    interface UI extends BaseView {
       void getInfoSuccess(List<String> files);
        void networkFailed();

    }
    interface Presenter extends BasePresenter<UI> {
        void getElementPath(String[] filePaths);
    }
}
