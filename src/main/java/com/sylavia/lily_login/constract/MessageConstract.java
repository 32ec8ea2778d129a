/*
 * Declares a message Presenter for fetching, marking read and deleting, with one Ui callback for
 * each outcome and a shared networkFailed.
 */
package com.sylavia.lily_login.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_login.bean.NotifyMessage;

import java.util.List;

public interface MessageConstract {

    interface Presenter extends BasePresenter<Ui>{

        /**
         * Paged fetch that takes a page number and a count of items.
         */
        void getUnReadMessage(int page,
                              int num);
        /**
         * Marking as read and deleting both take an int array of message ids.
         */
        void sendReadMessage(int[] ids);

        void deleteMessages(int[] ids);

    }

    interface Ui extends BaseView {

        void getSuccess(List<NotifyMessage> notifyMessageList);
        void readSuccess();
        void deleteSuccess();
        void networkFailed();

    }

}
