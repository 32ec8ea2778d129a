/*
 * Defines the resource-loading screen's presenter and view. elementInfo returns a
 * ResourceInfoBean, getResourceSignature returns a signature String, and downFile takes a host,
 * URL and resource_signature and reports through downProgress, downSuccess and zipSuccess.
 */
package com.sylavia.lily_study.studylist.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_study.studylist.bean.ResourceInfoBean;

public interface ResourceLoadingContract {

    /**
     * Values for Ui.error's errorType argument, so the view can tell the two error kinds apart.
     */
    int ERROR_RESOURCE_COMMON =0;
    int ERROR_RESOURCE_LOSE =1;

    interface Ui extends BaseView{
        void getInfoSuccess(ResourceInfoBean resourceInfoBean);

        void getResourceSignatureSuccess(String resourceSignature);

        void downProgress(int element_type, long resource_size, long download_size);

        void downSuccess();

        void zipSuccess();

        void error(String message, int errorType);

        void networkFailed();
    }

    interface Presenter extends BasePresenter<Ui>{
        void elementInfo(long courseId, long lessonId, long elementId);

        void getResourceSignature(String resource_host);

        void downFile(String resource_host, String resource_url, String resource_signature);
    }
}
