/*
 * Backs a week list screen with six requests: the week list, study tips, live info, background
 * music, the study notice list, and marking a notice read. Each method shows loading, subscribes
 * one RetrofitHelper observable through RxUtil.observeOnMainThread and a RetrofitObserver, clears
 * loading on both success and error, and passes its Disposable to addSubscrebe. Three callback
 * kinds are used. ApiObjectCallback delivers a bean of the class given to it, ApiJsonCallback
 * hands over a JSONObject, and ApiResultOnlyCallback reports success with no body. Failure
 * handling differs by request: some show networkFailed, one calls getStudyTipsFailed, and others
 * only clear loading.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiJsonCallback;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_study.studylist.bean.LiveInfoBean;
import com.sylavia.lily_study.studylist.bean.WeekBean;
import com.sylavia.lily_study.studylist.constract.WeekListConstract;
import com.sylavia.lily_study.view.pointnovelwhole.bean.NovelVideoPointBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;


public class WeekListPresenter extends RxPresenter<WeekListConstract.Ui> implements WeekListConstract.Presenter {

    //调用接口数据
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public WeekListPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * Loads the week list for studentId as a WeekBean. On failure, networkFailed is shown.
     */
    @Override
    public void weekList(long studentId) {
        mView.showLoading();
        mRetrofitHelper.weekList(studentId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<WeekBean>(WeekBean.class) {

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void result(WeekBean data) {
                        mView.hidLoading();
                        mView.weekListSuccess(data);
                    }
                }, true));
    }

    /**
     * Sends the fixed type 3, with -111L for the three long slots and -111 for the int slot; only
     * userId comes from the caller.
     */
    @Override
    public void getStudyTipsInfo(long userId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(3, -111L, -111L, -111L, -111, userId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                    @Override
                    public void error(Exception e) {
                        // The tips failure callback takes no exception, so the view learns only
                        // that the request failed.
                        mView.hidLoading();
                        mView.getStudyTipsFailed();
                    }
                    @Override
                    public void result(TipsInfoBean data) {
                        mView.hidLoading();
                        mView.getStudyTipsInfoSuccess(data);
                    }
                }, true));
    }

    /**
     * Fetches live info with no arguments and delivers a LiveInfoBean to liveInfoSuccess.
     */
    @Override
    public void liveInfo() {
        mView.showLoading();
        mRetrofitHelper.liveInfo()
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<LiveInfoBean>(LiveInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }
                    @Override
                    public void result(LiveInfoBean data) {
                        mView.hidLoading();
                        mView.liveInfoSuccess(data);
                    }
                }, true));
    }

    /**
     * Requests background music with the fixed argument 1 and reads the body as raw JSON rather
     * than a bean.
     */
    @Override
    public void backMusic() {
        mView.showLoading();
        mRetrofitHelper.backMusic(1)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiJsonCallback() {
                    @Override
                    public void result(JSONObject jsonObject) {
                        mView.hidLoading();
                        mView.backMusicSuccess(jsonObject.optString("resource"));
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                }, true));
    }

    /**
     * Loads the study notices for studentId as a NovelVideoPointBean and delivers them through
     * getInfoSuccess. On failure, networkFailed is shown.
     */
    @Override
    public void studyNoticeList(long studentId) {
        mView.showLoading();
        mRetrofitHelper.getStudyNoticeList(studentId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<NovelVideoPointBean>(NovelVideoPointBean.class) {

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();

                    }
                    @Override
                    public void result(NovelVideoPointBean data) {
                        mView.hidLoading();
                        mView.getInfoSuccess(data);
                    }
                }, true));
    }

    /**
     * Sends the given status for noticeReadId. The reply carries no body, so the view only
     * receives noticeReadSuccess or networkFailed.
     */
    @Override
    public void noticeRead(long noticeReadId, int status) {
        mView.showLoading();
        mRetrofitHelper.noticeRead(noticeReadId,status)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.hidLoading();
                        mView.noticeReadSuccess();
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
}
