/*
 * Turns personal-centre actions into RetrofitHelper calls and reports each outcome to mView. A
 * profile change ends in changeSuccess, an image upload returns its result list, and the unread
 * query returns a NotifyMessage. Every request composes RxUtil.observeOnMainThread, wraps its
 * callback in a RetrofitObserver and passes its Disposable to addSubscrebe; any failure calls
 * networkFailed.
 */
package com.sylavia.lily_mine.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_base.network.callback.ApiStdListTypeItemCallback;
import com.sylavia.lily_mine.bean.Mineimg;
import com.sylavia.lily_mine.bean.NotifyMessage;
import com.sylavia.lily_mine.constract.MineConstract;

import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;

import javax.inject.Inject;

/**
 * 个人中心：上传头像图片、修改头像/性别/生日、查询未读消息
 */
public class MinePresenter extends RxPresenter<MineConstract.Ui> implements MineConstract.Presenter {
    private final RetrofitHelper mRetrofitHelper;

    @Inject
    public MinePresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * 修改个人信息：每次只传要改的一项，其余为null的不发送
     *
     * @param headImg  头像地址
     * @param sex      性别：1男 2女
     * @param birthday 生日 yyyy-MM-dd
     */
    @Override
    public void minechangeimg(long userId, String headImg, String sex, String birthday) {
        // id is always sent and each other field only when non-null, so minechangeimg(5, null,
        // "2", null) sends {id=5, sex="2"}.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("id", userId);
        if (headImg != null) {
            map.put("headImg", headImg);
        }
        if (sex != null) {
            map.put("sex", sex);
        }
        if (birthday != null) {
            map.put("birthday", birthday);
        }
        // No loading indicator is shown for profile changes, unlike the upload below.
        mRetrofitHelper.compileUserInfo(map).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.changeSuccess();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.networkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                }, true));
    }

    @Override
    public void upimgfile(MultipartBody.Part filepart) {
        // showLoading is matched by hidLoading on both the success and the error path, so the
        // indicator is cleared either way.
        mView.showLoading();
        mRetrofitHelper.reportmineimg(filepart).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiStdListTypeItemCallback<Mineimg>(Mineimg.class) {
                    @Override
                    public void result(List<Mineimg> list) {
                        // Hidden before the list is handed over, so reportimgsucceed runs with the
                        // indicator already gone.
                        mView.hidLoading();
                        // The list holds one Mineimg per returned item, each carrying an image
                        // URL.
                        mView.reportimgsucceed(list);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                }, true));
    }

    @Override
    public void getUnReadMessage(int pageNum, int pageSize) {
        // pageNum and pageSize pass through unchanged; the view receives a NotifyMessage whose
        // only field is the unread count.
        mRetrofitHelper.getunreadmessage(pageNum, pageSize).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<NotifyMessage>(NotifyMessage.class) {
                    @Override
                    public void result(NotifyMessage notifyMessage) {
                        mView.getMessages(notifyMessage);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.networkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                }, false));
    }
}
