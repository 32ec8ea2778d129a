/*
 * Runs the app's home screen: it wires the tile buttons to ARouter destinations and runs a chain
 * of presenter requests whose callbacks decide which dialog or guide appears next. On start-up it
 * asks for the app version; a newer numeric version with a download URL opens the update dialog,
 * otherwise guide info is fetched and the guide step leads on to liveInfo. The live-info callback
 * sets the live badge for each state, may show the live dialog, and leads to headGuide, which
 * either starts background music and the current-lesson dialog or first prompts for an avatar. The
 * flags isShowLive and isShowHeadDialog keep those prompts from repeating, while isNewVersion
 * holds them back during an update. Timers, the guide layer and the music player are paused,
 * cancelled or released with the lifecycle.
 */
package com.sylavia.lily_home.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.bean.VersionBean;
import com.sylavia.lily_base.config.UpdateConfiguration;
import com.sylavia.lily_base.floatingwindow.FloatActionController;
import com.sylavia.lily_base.guidelayer.GuideInfoBean;
import com.sylavia.lily_base.guidelayer.GuideManager;
import com.sylavia.lily_base.listener.OnDownloadListenerAdapter;
import com.sylavia.lily_base.live.LiveManager;
import com.sylavia.lily_base.manager.DownloadManager;
import com.sylavia.lily_base.media.record.exoplayer.ExoPlayerManager;
import com.sylavia.lily_base.networkwatcher.NetworkStateWatcher;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.UpdateDialog;
import com.sylavia.lily_home.R;
import com.sylavia.lily_home.bean.CurrentLessonInfoBean;
import com.sylavia.lily_home.bean.LiveInfoBean;
import com.sylavia.lily_home.bean.NotifyMessage;
import com.sylavia.lily_home.bean.UserPhoneBean;
import com.sylavia.lily_home.component.DaggerActivityComponent;
import com.sylavia.lily_home.constract.HomeContract;
import com.sylavia.lily_home.presenter.HomePresenter;
import com.sylavia.lily_home.view.LilySchoolDialog;
import com.sylavia.lily_home.view.LiveDialog;
import com.sylavia.lily_home.view.StudyElementDialog;
import com.sylavia.lily_home.view.UploadHeadGuideDialog;

import java.io.File;
import java.util.List;

/**
 * 主页面
 */
@Route(path = "/home/HomeActivity")
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeContract.Ui, View.OnClickListener {

    private ImageView headImg, messageImg, schoolImg, gardenImg, collegeImg, gameImg, mIvLive;
    private Button floatBtn;
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Guide layer built in getGuideInfoSuccess; stays null when no guide is shown, so every
     * lifecycle use checks for null first.
     */
    private GuideManager manager;

    /**
     * Created once in initEventAndData and reused by every getCurrentLessonSuccess call, which
     * replaces its listener and text each time.
     */
    private StudyElementDialog dialog;

    /**
     * Set only when onPause actually paused the guide layer, so onResume resumes it only after a
     * real pause.
     */
    private boolean guidePause = false;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always fall outside the 2-second window.
     */
    private long mLogoutFirstTime = 0;
    private LilySchoolDialog lilySchoolDialog;

    private RelativeLayout rlLive, rlLiveIng;
    private ConstraintLayout mConstraintLayout;
    private ImageView ivLiveHalo;
    private LinearLayout llLiveTv;
    private TextView tvLive, tvLiveTime;
    private ScaleAnimation liveScaleAnimation;
    /**
     * Latest live response; rl_live is made visible only in liveInfoSuccess after this is stored,
     * so its click handler expects it to be set.
     */
    private LiveInfoBean liveInfoBean;
    /**
     * Per-second countdown shown in tvLiveTime for state 2; cancelled and nulled in onStop and
     * rebuilt when onRestart asks for live info again.
     */
    private CountDownTimer liveCountDownTimer;
    /**
     * Waits until the advanced time of state 1, then refetches live info so the badge moves to the
     * next state without user action.
     */
    private CountDownTimer enterLiveCountDownTimer;
    private UpdateDialog mUpdateDialog;
    /**
     * True while a newer version is offered; headGuide returns early while it is set, and skipping
     * the update clears it.
     */
    private boolean isNewVersion;
    private VersionBean mVersion;
    /**
     * Set when the live dialog is first shown so states 2 and 3 do not reopen it on later
     * live-info responses.
     */
    private boolean isShowLive = false;
    /**
     * Set at the start of headGuide; callers check it so the avatar or lesson prompt runs once,
     * and later live responses only restart the music.
     */
    private boolean isShowHeadDialog = false;
    private boolean isClickRefresh = false; //判断首页直播点击刷新按钮

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initEventAndData() {
        // Network watching is initialised before any presenter request below is sent.
        NetworkStateWatcher.getDefault().init(this);

        // Handles a launch from a push notification before the views are set up.
        handleOpenClick();

        headImg = findViewById(R.id.home_head);
        messageImg = findViewById(R.id.home_message);
        schoolImg = findViewById(R.id.home_school);
        gardenImg = findViewById(R.id.home_garden);
        collegeImg = findViewById(R.id.home_college);
        gameImg = findViewById(R.id.home_game);
        floatBtn = findViewById(R.id.home_float);

        headImg.setOnClickListener(this);
        messageImg.setOnClickListener(this);
        schoolImg.setOnClickListener(this);
        gardenImg.setOnClickListener(this);
        collegeImg.setOnClickListener(this);
        gameImg.setOnClickListener(this);
        floatBtn.setOnClickListener(this);

        rlLive = findViewById(R.id.rl_live);
        rlLiveIng = findViewById(R.id.rl_live_ing);
        ivLiveHalo = findViewById(R.id.iv_live_halo);
        llLiveTv = findViewById(R.id.ll_live_tv);
        tvLive = findViewById(R.id.tv_live);
        tvLiveTime = findViewById(R.id.tv_live_time);
        mConstraintLayout = findViewById(R.id.constraint_layout);
        mIvLive = findViewById(R.id.iv_live);

        rlLive.setVisibility(View.GONE);
        rlLive.setOnClickListener(this);


        dialog = new StudyElementDialog(this);

        // The marquee phone is cached per user, keyed by the user id as a string; only a missing
        // value triggers a server request, answered in userPhoneSuccess.
        String marqueePhone = InfoManager.getMarqueePhone("" + InfoManager.getUserId());
        if(TextUtils.isEmpty(marqueePhone)) {
            mPresenter.userPhone();
        }

        // Without a stored avatar the layout's default head image stays in place.
        if (StringUtils.isNotEmpty(InfoManager.getAvatar())) {
            ImageBinder.bindCircleImageWithBorder(headImg, InfoManager.getAvatar(), R.drawable.home_header, ContextCompat.getColor(this, R.color.theme_orange_color));
        }
        // Starts the start-up chain: the answer arrives in appVersion or checkAppVersionFailed,
        // and both continue towards guide info.
        mPresenter.checkAppVersion(SystemUtil.getVersionCode(this));
    }

    private void handleOpenClick() {
        Bundle bundle = getIntent().getExtras();
        // A plain launch carries no extras, so there is nothing to report.
        if (bundle == null) {
            return;
        }
        String registrationID = bundle.getString("cn.jpush.android.REGISTRATION_ID");
        LogUtil.i("jiguang registId", registrationID);
        String nonotificationmsg = "";
        if (getIntent().getData() != null) {
            nonotificationmsg = getIntent().getData().toString();
        }

        // Opening the activity from a notification is reported to JPush with the fixed message id
        // string shown.
        JPushInterface.reportNotificationOpened(this, "msgid");//上报通知打开事件
    }

    private void headGuide() {

        // While an update is on offer no other prompt is shown; isShowHeadDialog stays false so
        // the guide can run later.
        if (isNewVersion)
            return;

        isShowHeadDialog = true;

        // With an avatar the user goes straight to music and the current lesson; without one the
        // study tips request leads to showUploadHeadDialog, whose cancel path makes the same two
        // calls.
        if (StringUtils.isNotEmpty(InfoManager.getAvatar())) {
            mPresenter.backMusic();
            mPresenter.getCurrentLesson(InfoManager.getUserId());
        } else
            mPresenter.getStudyTipsInfo(4, 0, 0, "711", InfoManager.getUserId());
    }

    private void showUpdateDialog() {
        // The dialog is built once and reused; its title and content are reset from mVersion on
        // every show.
        if (mUpdateDialog == null) {
            mUpdateDialog = new UpdateDialog(this, new UpdateListener());
        }
        // The server's forced-update value decides whether the dialog offers a skip choice;
        // skipping is handled by UpdateListener.onSkipUpdateClick.
        mUpdateDialog.isSkip(mVersion.getForcedUpdate());
        mUpdateDialog.setDialogTitle("提示");
        mUpdateDialog.setDialogContent(mVersion.getDesc());
        mUpdateDialog.show();
    }

    private void startUpdate() {
        // Download settings; progress and completion come back through listenerAdapter below.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(false)
                //设置是否支持应用市场更新
                .setUsePlatform(true)
                //强制更新
                .setForcedUpgrade(false)
                //设置下载过程的监听
                .setOnDownloadListener(listenerAdapter);
        // Apk URL and version name come from the mVersion received in appVersion, so this runs
        // only after a version response.
        DownloadManager.getInstance(this)
                .setApkName("SylaVia.apk")
                .setApkUrl(mVersion.getDownUrl())
                .setSmallIcon(R.mipmap.logo)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionName(mVersion.getVersion())
                .download();
    }

    /**
     * Turns download progress into the dialog's percentage and ends the process once the apk is
     * ready.
     */
    private OnDownloadListenerAdapter listenerAdapter = new OnDownloadListenerAdapter() {
        @Override
        public void downloading(int max, int progress) {
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                // Progress is scaled to a percentage in double before truncation, e.g. 3 of 12
                // gives 0.25 * 100 = 25; integer division would give 0 for every value below max.
                mUpdateDialog.setProgress((int) ((double) progress / max * 100));
            }
        }

        @Override
        public void done(File apk) {
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }

            // The process is killed one second after the download finishes, on the main looper, so
            // the install page set by setJumpInstallPage can open first.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid()); // 取得ID并杀死进程
                }
            }, 1000);
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // The unread badge is refreshed on every return to the page; getMessages applies the
        // result.
        mPresenter.getUnReadMessage(1, 0);
        // Resumes the guide only if onPause paused it, then clears the flag so a later resume does
        // not repeat it.
        if (manager != null && guidePause) {
            manager.resume();
            guidePause = false;
        }
        if (exoPlayerManager != null) {
            exoPlayerManager.resume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancelled both live timers, so live info is fetched again to rebuild them and the
        // badge after the page returns.
        mPresenter.liveInfo();
        if (exoPlayerManager != null) {
            exoPlayerManager.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Timers are cancelled and nulled so they neither update hidden views nor fire liveInfo
        // while the page is stopped.
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
            liveCountDownTimer = null;
        }
        if (enterLiveCountDownTimer != null) {
            enterLiveCountDownTimer.cancel();
            enterLiveCountDownTimer = null;
        }
        if (exoPlayerManager != null)
            exoPlayerManager.pause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the unread count once on creation; onResume asks again on every resume.
        mPresenter.getUnReadMessage(1, 0);
    }

    @Override
    protected void initInject() {
        // Injects mPresenter through the Dagger component built from the app component.
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the guide as paused so onResume knows to resume it.
        if (manager != null) {
            guidePause = true;
            manager.setPause();
        }
        // Music stops with the page; onResume resumes it.
        if (exoPlayerManager != null)
            exoPlayerManager.pause();
    }

    @Override
    public void guideInfoEmptyOrFailed() {
        // With no guide to show the chain goes straight to the live step.
        mPresenter.liveInfo();
    }

    @Override
    public void checkAppVersionFailed() {
        // A failed version check does not stop start-up; the chain carries on as if no update
        // existed.
        mPresenter.getGuideInfo(InfoManager.getUserId(), 1);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Two presses within 2000 ms exit: a press at 10000 ms and another at 11500 ms differ
            // by 1500, so finish() runs; a gap of 2500 only shows the toast again.
            if ((secondTime - mLogoutFirstTime) > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                ToastUtil.shortShow("再按一次退出当前应用");//显示提示消息
                mLogoutFirstTime = secondTime;//更新firstTime
                // Returning true consumes the first press so the default back handling does not
                // close the page.
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void getGuideInfoSuccess(GuideInfoBean bean) {
        List<GuideInfoBean.ValueBean> value = bean.getValue();
        // State 1 means the guide was already done, so no guide layer is built.
        if (bean.getState() == 1) {
            mPresenter.liveInfo();
        } else {
            if (value != null && value.size() > 0) {
                // The guide layer is built only when there are pages to show; when it finishes
                // with state 1, the server is told and uploadGuideStateSuccess moves on to
                // liveInfo.
                manager = new GuideManager(this, new GuideManager.OnGuideFinishListener() {
                    @Override
                    public void guideFinish(int state) {
                        if (state == 1) {
                            mPresenter.uploadGuideState(InfoManager.getUserId(), 1);
                        }
                    }
                });
                manager.setImageUrlLists(value);
            } else
                mPresenter.liveInfo();
        }
    }

    @Override
    public void getCurrentLessonSuccess(CurrentLessonInfoBean bean) {//LILY学院当前上课信息
        String coverImage = bean.getCoverImage();
        // The stage text picks the lesson type by substring; an empty stage or one matching
        // neither leaves the stored flag as it was.
        if (!TextUtils.isEmpty(bean.getCourseStage())) {
            if (bean.getCourseStage().contains("语课")) {
                InfoManager.setIsReadForLesson(false);
            } else if (bean.getCourseStage().contains("阅课")) {
                InfoManager.setIsReadForLesson(true);
            }
        }

        // The listener keeps this bean, so a tap opens the scene list when the lesson has scenes
        // and the element list otherwise, with the same ids and isOrder false.
        dialog.setOnStudyElementListener(() -> {
            if (bean.isExistsScene()) {
                ARouter.getInstance().build("/study/SceneListActivity").withLong("lessonCourseInfoId", bean.getLessonCourseInfoId())
                        .withLong("studentRecordId", bean.getStudentRecordId()).withBoolean("isOrder", false).navigation();
            } else {
                ARouter.getInstance().build("/study/ElementListActivity").withLong("lessonCourseInfoId", bean.getLessonCourseInfoId())
                        .withLong("studentRecordId", bean.getStudentRecordId()).withBoolean("isOrder", false).navigation();
            }
        });
        dialog.setCoverImage(coverImage);
        dialog.setProductName(bean.getProductName());
        dialog.setLessonName(bean.getName());
        dialog.show();
    }

    @Override
    public void uploadGuideStateSuccess() {
        // After the guide finish is recorded the chain continues with live info.
        mPresenter.liveInfo();

    }

    @Override
    public void getMessages(NotifyMessage message) {
        // Any positive unread count switches to the unread icon; zero or less restores the plain
        // icon.
        if (message.getUnread() > 0) {
            messageImg.setImageResource(R.drawable.home_message_unread);
        } else
            messageImg.setImageResource(R.drawable.home_message);
    }

    @Override
    public void appVersion(VersionBean version) {
        mVersion = version;
        checkAppVersion();
    }

    /**
     * Continues the start-up chain from a version response, falling back to guide info whenever no
     * update is to be offered.
     */
    private void checkAppVersion() {
        if (mVersion == null) {
            mPresenter.getGuideInfo(InfoManager.getUserId(), 1);
            return;
        }

        // The server version string must parse as an integer, or parseInt throws. Example: server
        // "112", local code 110 and a non-empty URL show the update dialog; "110" or an empty URL
        // goes on to guide info.
        if (Integer.parseInt(mVersion.getVersion()) > SystemUtil.getVersionCode(this) && !StringUtils.isEmpty(mVersion.getDownUrl())) {
            isNewVersion = true;
            showUpdateDialog();
        } else {
            mPresenter.getGuideInfo(InfoManager.getUserId(), 1);
        }
    }

    @Override
    public void backMusicSuccess(String musicUrl) {
        LogUtil.i(TAG, "musicUrl:" + musicUrl);
        // An empty URL leaves any music already playing untouched.
        if (TextUtils.isEmpty(musicUrl))
            return;
        playWeekBGM(musicUrl);
    }

    @Override
    public void liveInfoSuccess(LiveInfoBean infoBean) {
        // Stored first so the live dialog and the rl_live click act on the latest state.
        liveInfoBean = infoBean;
        LogUtil.i(TAG, "StateInfo:" + infoBean.getStateInfo());
        switch (infoBean.getStateInfo()) { //直播状态
            case 0: //没课程
                // No class: run the head guide once, or only restart music once it has run, and
                // hide the badge.
                if (!isShowHeadDialog)
                    headGuide();
                else
                    mPresenter.backMusic();
                rlLive.setVisibility(View.GONE);
                break;
            case 1: //开课之前
                // Before the meeting: show its start date and, while the advanced time is still
                // ahead of server time, schedule a refetch for that moment.
                if (!isShowHeadDialog)
                    headGuide();
                else
                    mPresenter.backMusic();
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.GONE);
                llLiveTv.setVisibility(View.VISIBLE);
                tvLive.setVisibility(View.VISIBLE);
                tvLiveTime.setVisibility(View.GONE);
                tvLive.setText(SystemUtil.timeStamp2Date4(infoBean.getStartTime()) + "家长指导会");
                if (infoBean.getAdvancedTime() - infoBean.getServerTime() > 0) {
                    enterLiveCountDown(infoBean.getServerTime(), infoBean.getAdvancedTime());
                }
                break;
            case 2: //家长指导会开始倒计时
                // Countdown state: the dialog is shown once and tvLiveTime counts down the
                // server's countdown in seconds.
                LogUtil.i(TAG, "StateInfo-isCountDownLive:");
                if (!isShowLive)
                    showLiveDialog();
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.GONE);
                llLiveTv.setVisibility(View.VISIBLE);
                tvLive.setVisibility(View.VISIBLE);
                tvLiveTime.setVisibility(View.VISIBLE);
                tvLive.setText("距离家长指导会");
                liveCountDown(infoBean.getCountdown());
                break;
            case 3:
                // Live now: shows the live-in-progress view with a pulsing halo; this state and
                // state 2 skip the head guide, which runs after the live dialog closes.
                if (!isShowLive)
                    showLiveDialog();
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.VISIBLE);
                llLiveTv.setVisibility(View.GONE);
                liveHaloAnim();
                break;
            case 4:  //直播已结束
                // Ended: same guide or music step as state 0, but the badge stays visible with the
                // ended text.
                if (!isShowHeadDialog)
                    headGuide();
                else
                    mPresenter.backMusic();
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.GONE);
                llLiveTv.setVisibility(View.VISIBLE);
                tvLive.setVisibility(View.VISIBLE);
                tvLiveTime.setVisibility(View.GONE);
                tvLive.setText("已结束");
                break;
            default:
                break;
        }

        // A refresh asked for by tapping rl_live in state 2 or 3 is acted on here with the new
        // state: states 2 and 3 enter the classroom, state 4 shows the ended toast. The flag is
        // cleared in every case.
        if (isClickRefresh) {
            isClickRefresh = false;
            if (infoBean.getStateInfo() == 2 || infoBean.getStateInfo() == 3) {
                LiveManager.getInstance().prefetchClassRoom(mContext, null, true);
            } else if (infoBean.getStateInfo() == 4) {
                ToastUtil.showTextLayout(mContext, "家长指导会已结束!");
            }
        }
    }

    /**
     * 弹出直播弹框
     */
    private void showLiveDialog() {
        // Set before showing so later live responses do not open another dialog.
        isShowLive = true;
        LiveDialog liveDialog = new LiveDialog(this);
        liveDialog.setOnLiveListener(new LiveDialog.OnLiveListener() {
            @Override
            public void startLive() {
                if (liveInfoBean == null)
                    return;
                // Uses the stored bean at tap time, so the action follows the latest live state
                // rather than the one that opened the dialog.
                switch (liveInfoBean.getStateInfo()) { //直播状态
                    case 1:
                        ToastUtil.showTextLayout(mContext, "指导会还未开始\n指导会时间为:" + SystemUtil.timeStamp2Date4(liveInfoBean.getStartTime()) + "-" + SystemUtil.timeStamp2Date4(liveInfoBean.getEndTime()));
                        break;
                    case 2:
                    case 3:
                        LiveManager.getInstance().prefetchClassRoom(mContext, null, true);
                        break;
                    case 4:
                        ToastUtil.showTextLayout(mContext, "家长指导会已结束!");
                        break;
                }
            }

            @Override
            public void closeDialog() {
                // Closing the dialog plays the shrink animation towards the badge, whose end then
                // runs the head guide.
                showAnimation();
            }
        });
        liveDialog.show();

    }

    /**
     * 关闭直播弹框后的动画
     */
    private void showAnimation() {
        // A copy of the live layout is added over the screen to animate in place of the closed
        // dialog.
        View view = View.inflate(this, R.layout.live_layout, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mConstraintLayout.addView(view, params);

        // Positions are zero until layout, so the animation waits for the first layout pass; the
        // listener removes itself so it starts only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Moves the overlay so its left and top edges reach the badge centre. Example:
                // overlay at x 0 and badge at x 900 with width 120 give xTo = -(0 - 900 - 60) =
                // 960.
                setAnimation(0, -(view.getX() - rlLive.getX() - rlLive.getWidth() / 2f), 0, -(view.getY() - rlLive.getY() - rlLive.getHeight() / 2f), 800, view);
            }
        });
    }

    /**
     * Shrinks the overlay while moving it, then removes it and continues to the head guide if that
     * has not run.
     */
    private void setAnimation(float xFrom, float xTo, float yFrom, float yTo, long animTime, View liveView) {

        TranslateAnimation translateAnimation = new TranslateAnimation(xFrom, xTo, yFrom, yTo);
        translateAnimation.setDuration(animTime);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                -1, 0.5f, -1, 0.5f
        );
        scaleAnimation.setDuration(animTime);

        // false lets each child keep its own interpolator; fill-after holds the shrunk end state
        // until the view is removed.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is removed at the end so it does not stay on top of the home screen.
                if (liveView != null)
                    mConstraintLayout.removeView(liveView);
                if (!isShowHeadDialog)
                    headGuide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        liveView.startAnimation(animationSet);
    }


    @Override
    public void userPhoneSuccess(UserPhoneBean userPhoneBean) {
        // The phone is cached only when the response reports success, so a failed lookup is
        // retried at the next start.
        if(userPhoneBean != null && userPhoneBean.isStatus()) {

            InfoManager.setMarqueePhone("" + InfoManager.getUserId(),userPhoneBean.getPhone());
        }
    }

    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean) {//获取学习提示
        showUploadHeadDialog(tipsInfoBean);
    }

    @Override
    public void tipsEmpty() {
        // No tips still shows the avatar dialog, with empty content.
        showUploadHeadDialog(null);
    }

    /**
     * 显示上传头像的弹窗
     */
    private void showUploadHeadDialog(TipsInfoBean tipsInfoBean) {
        UploadHeadGuideDialog uploadHeadGuideDialog = new UploadHeadGuideDialog(this);
        uploadHeadGuideDialog.setOnUploadListener(new UploadHeadGuideDialog.OnUploadListener() {
            @Override
            public void uploadImg() {
                // The mine page is opened with request 10004, so onActivityResult refreshes the
                // head image when it returns OK.
                ARouter.getInstance().build("/mine/MineActivity").withBoolean("isShow", true).navigation(HomeActivity.this, 10004);
            }
        });
        uploadHeadGuideDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Declining the avatar prompt continues as if an avatar existed: music and the
                // current-lesson dialog.
                mPresenter.backMusic();
                mPresenter.getCurrentLesson(InfoManager.getUserId());
            }
        });
        if (tipsInfoBean != null) {
            // Each tip field is applied only when non-empty, so the dialog keeps its own text or
            // audio otherwise.
            if (!TextUtils.isEmpty(tipsInfoBean.getTips())) {
                uploadHeadGuideDialog.setContent(tipsInfoBean.getTips());
            }
            if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
                uploadHeadGuideDialog.setAudioPath(tipsInfoBean.getVoiceDetails());
            }
        } else
            uploadHeadGuideDialog.setContent("");
        uploadHeadGuideDialog.show();
    }

    /**
     * Player for the weekly background music; onPause pauses it, onResume and onRestart resume it,
     * and it is released on destroy.
     */
    private ExoPlayerManager exoPlayerManager;

    /**
     * 当周家长指导会bgm
     *
     * @param url
     */
    private void playWeekBGM(String url) {
        // The previous player is released first so two tracks never loop together.
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }
        exoPlayerManager = new ExoPlayerManager();
        // Volume follows the music slider of the settings page (0-100, shown as 50 while unset).
        int volume = InfoManager.getBackgroudSound("backgroundSound");
        // The stored level is used as a percentage: 80 gives 0.8f, while zero or a negative value
        // falls back to 50, giving 0.5f.
        ExoPlayerManager.getInstance(mContext).setVolume((volume > 0 ? volume : 50) / 100f);
        exoPlayerManager.setLooping(true);
        exoPlayerManager.playUrl(url);
        exoPlayerManager.setOnCompletionListener(new ExoPlayerManager.OnCompletionListener() {
            @Override
            public void onPrepared() {
                // Playback is resumed once the stream is prepared.
                exoPlayerManager.resume();
            }

            @Override
            public void completion() {

            }

            @Override
            public void onError(int what, String message) {
                // The player is released on error; the field still refers to it, so the lifecycle
                // calls keep using that object.
                exoPlayerManager.release();
            }

            @Override
            public void onBuffering() {

            }
        });
    }

    @Override
    public void hidLoading() {

    }

    @Override
    public void networkFailed() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks the anti-shake check rejects for this view id are dropped, so fast repeated taps
        // do not open pages twice.
        if (AntiShakeUtil.check(id))
            return;
        if (id == R.id.home_head) {
            // Same request code as the avatar dialog, so returning from the mine page refreshes
            // the avatar either way.
            ARouter.getInstance().build("/mine/MineActivity").navigation(this, 10004);
        } else if (id == R.id.home_message) {
            ARouter.getInstance().build("/login/MessageActivity").navigation();
        } else if (id == R.id.home_school) {
            ARouter.getInstance().build("/study/WeekListActivity").navigation();
        } else if (id == R.id.home_college) {
            DialogElementUnfinished();
        } else if (id == R.id.home_garden) {
            DialogElementUnfinished();
        } else if (id == R.id.home_game) {
            startActivity(new Intent(HomeActivity.this, GameWebViewActivity.class));
        } else if (id == R.id.home_float) {
            // The button text holds the float window state: "显示" means hidden, so a tap shows it
            // and flips the text.
            if (floatBtn.getText().equals("显示")) {
                floatBtn.setText("隐藏");
                FloatActionController.getInstance().show();
            } else {
                floatBtn.setText("显示");
                FloatActionController.getInstance().hide();
            }
        } else if (id == R.id.rl_live) {
            // Stops the halo pulse once the badge is tapped.
            if (liveScaleAnimation != null) {
                liveScaleAnimation.cancel();
            }

            switch (liveInfoBean.getStateInfo()) { //直播状态
                case 1:
                    ToastUtil.showTextLayout(mContext, "指导会还未开始\n指导会时间为:" + SystemUtil.timeStamp2Date4(liveInfoBean.getStartTime()) + "-" + SystemUtil.timeStamp2Date4(liveInfoBean.getEndTime()));
                    break;
                case 2:
                case 3:
                    // For states 2 and 3 live info is refetched first; liveInfoSuccess then enters
                    // the classroom only if the new state still allows it.
                    isClickRefresh = true;
                    mPresenter.liveInfo();
                    break;
                case 4:
                    ToastUtil.showTextLayout(mContext, "家长指导会已结束!");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request 10004 refreshes the head image and shows the current
        // lesson again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10004) {
                if (StringUtils.isNotEmpty(InfoManager.getAvatar())) {
                    LogUtil.i(TAG, "headPath:" + InfoManager.getAvatar());
                    ImageBinder.bindCircleImageWithBorder(headImg, InfoManager.getAvatar(), R.drawable.home_header, ContextCompat.getColor(this, R.color.theme_orange_color));
                } else
                    ImageBinder.loadImageRes(this, R.drawable.home_header, headImg);
                mPresenter.getCurrentLesson(InfoManager.getUserId());
            }
        }
    }

    /**
     * 直播光环缩放动画
     */
    private void liveHaloAnim() {
        // The animation is built once and reused, so repeated state-3 responses and the countdown
        // finish restart the same pulse.
        if (liveScaleAnimation == null) {
            // Scales the halo from 1 to 1.2 about its own centre, once per second, forever and at
            // a constant rate.
            liveScaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );
            liveScaleAnimation.setDuration(1000);
            liveScaleAnimation.setRepeatCount(Animation.INFINITE);
            liveScaleAnimation.setInterpolator(new LinearInterpolator());
        }
        liveScaleAnimation.start();
        ivLiveHalo.setAnimation(liveScaleAnimation);
    }

    /**
     * 家长指导会开始倒计时
     *
     * @param countdown 秒
     */
    private void liveCountDown(long countdown) {
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        // The countdown arrives in seconds and is converted to milliseconds: 90 gives a 90000 ms
        // timer ticking each second.
        liveCountDownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvLiveTime.setText(SystemUtil.getTimeFormatStr(millisUntilFinished));
            }

            // When the countdown ends the badge turns into the live view locally, without waiting
            // for a new live response.
            @Override
            public void onFinish() {
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.VISIBLE);
                llLiveTv.setVisibility(View.GONE);
                liveHaloAnim();
            }
        }.start();
    }

    /**
     * 下次课进入倒计时
     */
    private void enterLiveCountDown(long serverTime, long limitTime) {
        // Both times are used as milliseconds; a limit at or before server time schedules nothing.
        long countDown = limitTime - serverTime;
        if (countDown <= 0)
            return;
        enterLiveCountDownTimer = new CountDownTimer(countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // At the advanced time live info is refetched so the badge moves to the next
                // state.
                mPresenter.liveInfo();
                LogUtil.i(TAG, "isCountDownLive:");
            }
        }.start();
    }

    /**
     * 敬请期待弹框
     */
    private void DialogElementUnfinished() {
        // One dialog is reused for the college and garden tiles; its text and listener are set
        // again on each call.
        if (lilySchoolDialog == null) {
            lilySchoolDialog = new LilySchoolDialog(this);
        }
        lilySchoolDialog.setDialogState(false, true, false, true, "");
        lilySchoolDialog.setContent("这里还未开放哟，<br>先去LILY SCHOOL吧！");
        lilySchoolDialog.setRecognize("进入LILY SCHOOL" );

        lilySchoolDialog.setOnConfirmListener(new LilySchoolDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                // The confirm button leads to the same week list page as the school tile.
                lilySchoolDialog.dismiss();
                ARouter.getInstance().build("/study/WeekListActivity").navigation();
            }

            @Override
            public void greecancal() {
                // The other button closes the home activity itself.
                finish();
            }
        });
        lilySchoolDialog.show();
    }

    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        // The guide layer and player are released, timers cancelled and the dialog dismissed so
        // none outlive the activity.
        if (manager != null) {
            manager.release();
            manager = null;
        }
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }

        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        if (lilySchoolDialog != null) {
            lilySchoolDialog.dismiss();
        }
        if (enterLiveCountDownTimer != null) {
            enterLiveCountDownTimer.cancel();
            enterLiveCountDownTimer = null;
        }
    }

    /**
     * Handles the update dialog's two buttons: updating starts the download, skipping resumes the
     * start-up chain.
     */
    class UpdateListener implements UpdateDialog.OnUpdateClickListener {

        @Override
        public void onUpdateClick() {
            // The dialog stays open during the download so listenerAdapter can show progress in
            // it.
            mUpdateDialog.setDialogTitle("更新中...");
            startUpdate();
        }

        @Override
        public void onSkipUpdateClick() {
            // Clearing the flag lets headGuide run later in the chain.
            isNewVersion = false;
            mPresenter.getGuideInfo(InfoManager.getUserId(), 1);
        }
    }
}
