/*
 * Opens a ClassIn live classroom for the current user. prefetchClassRoom requires a stored
 * detection flag and granted audio and camera permissions, and otherwise sends the user to the
 * device-test route. When both checks pass, it shows a loading dialog, fetches a LiveBean from the
 * joinLive request and passes it to ClassInSdkManager.openClassRoom, relaying the SDK's enter and
 * exit callbacks to the caller's listener. The single lazily created instance holds the dialog and
 * the current subscription, so overlapping calls share them.
 */
package com.sylavia.lily_base.live;

import android.Manifest;
import android.app.Activity;

import cn.galsalor.classinsdk.ClassInSdkManager;
import cn.galsalor.classinsdk.support.ScreenOrientation;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.AppManager;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.PageLoadingDialog;

import io.reactivex.disposables.Disposable;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描    述：  直播间
 */
public class LiveManager {

    public static final String TAG = LiveManager.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile LiveManager singletonInstance;

    private PageLoadingDialog mLoadingDialog;
    private Disposable mDisposable;

    //手动选择权限
    private final String perms[] = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    /**
     * The SDK settings are applied once, when getInstance first creates the instance, so they are
     * in place before any room is opened through this class.
     */
    private LiveManager() {

        //设置直播间横竖屏显示 默认：横屏
        ClassInSdkManager.setDefaultScreenOrientation(ScreenOrientation.LANDSCAPE);
        //是否启用评价退出页面
        ClassInSdkManager.setEnableEvalPage(true);
        //是否启用软解码
        ClassInSdkManager.setEnableSoftDecoder(true);
        //是否启用udp
        ClassInSdkManager.setEnableUdp(true);
    }

    public static LiveManager getInstance() {

        // The first null check avoids locking on every call; the second stops two threads that
        // both passed the first check from each creating an instance.
        if (singletonInstance == null) {
            synchronized (LiveManager.class) {
                if (singletonInstance == null) {
                    singletonInstance = new LiveManager();
                }
            }
        }
        return singletonInstance;
    }

    /**
     * 请求直播信息，然后进入直播间
     *
     * @param mActivity 上下文
     * @param listener  直播间内的回调
     * @param isShow    是否展示错误提示
     */
    public void prefetchClassRoom(Activity mActivity, OnEnterRoomStateListener listener, boolean isShow) {

        LogUtil.d(TAG, "---prefetchClassRoom--->");

        // The request is made only when the detection flag is set and both permissions are
        // granted; if either is missing, the device-test page is opened instead.
        if (InfoManager.isShowDetection()) {
            // Returns without any navigation when AppManager reports the activity as destroyed.
            if (AppManager.getAppManager().isDestroy(mActivity)) {
                return;
            }

            // True only if both RECORD_AUDIO and CAMERA are granted.
            boolean hasPermissions = EasyPermissions.hasPermissions(mActivity, perms);
            if (hasPermissions) {
                requestLiveInfo(mActivity, listener, isShow);
            } else {
                //设备检测页
                ARouter.getInstance().build("/element/LiveTestingActivity").navigation();
            }


        } else {
            //设备检测页
            ARouter.getInstance().build("/element/LiveTestingActivity").navigation();
        }
    }

    private void requestLiveInfo(Activity mActivity, OnEnterRoomStateListener listener, boolean isShow) {

        // The dialog is shown before the request starts, and both the error and the result
        // callbacks hide it again.
        showLoading(mActivity);

        RetrofitHelper.getInstance().joinLive()
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver((new ApiObjectCallback<LiveBean>(LiveBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        // Keeps the subscription so that dispose can cancel it once a callback has
                        // fired.
                        mDisposable = d;
                    }

                    @Override
                    public void error(Exception e) {
                        // On a failed request, only cleanup happens: the listener is not called
                        // and no toast is shown.
                        dispose();
                        dismissLoading();
                    }

                    @Override
                    public void result(LiveBean liveBean) {
                        dispose();
                        LogUtil.d(TAG, "直播信息--->" + liveBean.getLiveAccount() + "--->" + liveBean.getLiveSid() + "--->" + liveBean.getLiveCourseId() + "--->" + liveBean.getLiveInClassId());

                        dismissLoading();
                        openClassRoom(mActivity, liveBean, listener, isShow);
                    }
                }), true));
    }

    private void dispose() {
        // Clears the field after disposing, so the next request starts with no stale subscription.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void showLoading(Activity mActivity) {
        // A new dialog is created on every call and replaces the field, so dismissLoading acts
        // only on the most recent one.
        mLoadingDialog = new PageLoadingDialog(mActivity);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoading() {
        //隐藏loading
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Nulls the field after hiding, so a second dismiss call does nothing.
            mLoadingDialog.hideLoading();
            mLoadingDialog = null;
        }
    }

    private void openClassRoom(Activity mActivity, LiveBean liveBean, OnEnterRoomStateListener listener, boolean isShow) {

        // With a null bean, an empty account or an empty sid, nothing is opened and the listener
        // receives no callback.
        if (liveBean != null
                && !StringUtils.isEmpty(liveBean.getLiveAccount())
                && !StringUtils.isEmpty(liveBean.getLiveSid())) {

            ClassInSdkManager.openClassRoom(
                    mActivity,
                    liveBean.getLiveAccount(),
                    Long.parseLong(liveBean.getLiveSid()),
                    liveBean.getLiveCourseId(),
                    liveBean.getLiveInClassId(),
                    StringUtils.isEmpty(liveBean.getLiveNickName()) ? "" : liveBean.getLiveNickName(),

                    new ClassInSdkManager.OnEnterRoomStateListener() {
                        @Override
                        public void onEnterSuccess() {
                            LogUtil.d(TAG, "----onEnterSuccess-->");
                            if (listener != null) {
                                listener.onEnterSuccess();
                            }
                        }

                        @Override
                        public void onEnterFailed(String errMsg) {
                            LogUtil.d(TAG, "----onEnterFailed-->" + errMsg);

                            // The toast appears only when the caller asked for error display and
                            // the SDK supplied a non-empty message; the listener is told either
                            // way.
                            if (isShow && StringUtils.isNotEmpty(errMsg)) {
                                ToastUtil.shortShow(errMsg);
                            }

                            if (listener != null) {
                                listener.onEnterFailed(errMsg);
                            }
                        }

                        @Override
                        public void onExitRoom(int code, String reason) {
                            LogUtil.d(TAG, "----onExitRoom-->" + code + "-->" + reason);
                            if (listener != null) {
                                listener.onExitRoom(code, reason);
                            }
                        }
                    }

            );
        }
    }

    /**
     * Mirrors the three SDK room callbacks; openClassRoom logs each event and then forwards it
     * here when a listener was given.
     */
    public interface OnEnterRoomStateListener {
        void onEnterSuccess();

        void onEnterFailed(String errMsg);

        void onExitRoom(int code, String reason);
    }


}
