/*
 * Pairs a presenter with three requests with the matching Ui callbacks. The requests are a change
 * taking a user id plus head image, sex and birthday strings; an upload of one OkHttp multipart
 * part; and a paged message query. The callbacks cover success, an image list, a message result
 * and network failure.
 */
package com.sylavia.lily_mine.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_mine.bean.Mineimg;
import com.sylavia.lily_mine.bean.NotifyMessage;

import java.util.List;

import okhttp3.MultipartBody;

public interface MineConstract {

    interface Presenter extends BasePresenter<Ui> {
        void minechangeimg(long userId,String headImg,String sex,String birthday);
        void  upimgfile(MultipartBody.Part filepart);
        void  getUnReadMessage(int pageNum,int pageSize);
    }

    interface Ui extends BaseView {
        void changeSuccess();
        void reportimgsucceed(List<Mineimg> mineimgs);
        void networkFailed();
        void getMessages(NotifyMessage notifyMessage);

    }
}
