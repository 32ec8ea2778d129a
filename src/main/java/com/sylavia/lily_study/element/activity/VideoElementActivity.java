/*
 * Plays one video study element and moves the learner on when the video ends. Startup asks the
 * presenter for element info, and getInfoSuccess then builds the player controller, picks the
 * video source and loads the pause allowance. Finishing playback sends a study report; outside
 * review states the reply leads to a next-element request and then a study tip request. The tip
 * reply picks a dialog whose buttons either call skip2Element to open the next target or release
 * the player and finish. Leaving early goes through a tip request in TIP_PAUSE mode and then
 * backAction, where quitting a playing video spends one pause through the server before the
 * activity closes. The callbacks coordinate through tipType, nextElementBean and pauseCount.
 */
package com.sylavia.lily_study.element.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.annotation.NetworkStateChanged;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_base.media.controller.StandardVideoController;
import com.sylavia.lily_base.media.view.CompleteView;
import com.sylavia.lily_base.media.view.CountdownView;
import com.sylavia.lily_base.media.view.DefinitionControlView;
import com.sylavia.lily_base.media.view.ErrorView;
import com.sylavia.lily_base.media.view.HintView;
import com.sylavia.lily_base.media.view.PrepareView;
import com.sylavia.lily_base.media.view.TextureVideoViewOutlineProvider;
import com.sylavia.lily_base.media.view.TitleView;
import com.sylavia.lily_base.media.view.WatermarkView;
import com.sylavia.lily_base.network.error.EmptyResultError;
import com.sylavia.lily_base.networkwatcher.NetworkStateWatcher;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.ScheduleListBean;
import com.sylavia.lily_study.element.bean.VideoElementInfoBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.VideoElementContract;
import com.sylavia.lily_study.element.presenter.VideoElementPresenter;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ElementProgressView;
import com.sylavia.lily_study.view.ElementStudyDialog;
import com.sylavia.lily_study.view.ElementSubmitErrorDialog;
import com.sylavia.lily_study.view.ElementTimeDialog;
import com.sylavia.lily_study.view.ElementTipsDialog;

import java.util.List;

/**
 * 视频元素模型
 */
@Route(path = "/study/VideoElementActivity")
public class VideoElementActivity extends BaseActivity<VideoElementPresenter> implements VideoElementContract.Ui, View.OnClickListener {

    /**
     * Request flags compared in networkFailed(int, Exception). Only VIDEO_REPORT and STUDY_TIPS
     * get their own handling there; every other flag releases the player and finishes.
     */
    public static final int ELEMENT = 0x111;                          //元素加载
    public static final int VIDEO_REPORT = 0x333;                     //视频学情上报
    public static final int PAUSE_COUNT = 0x222;                      //暂停机会
    public static final int NEXT_ELEMENT = 0x444;                     //下一个元素
    public static final int STUDY_TIPS = 0x555;                       //学习提示

    private static final String TAG = VideoElementActivity.class.getSimpleName();
    //activity间传递的studentRecordId
    long studentRecordId;
    /**
     * Drives the back flow. At zero or below the back image is hidden, and backAction only offers
     * the quit dialog while this is above zero.
     */
    private int pauseCount = 3;             //经过接口请求到的暂停次数
    /**
     * This is only assigned at its declaration, so a replay in review mode restores three pauses.
     */
    private int totalPauseCount = 3;        //最大暂停次数
    /**
     * Set when the user confirms quitting in backAction. getPauseCount then sees it, clears it,
     * releases the player and finishes, so the exit waits for the pause-count reply.
     */
    private boolean isPauseWithBack = false;
    private ImageView backImg;
    long elementCourseInfoId;                //activity间传递传递的elementCourseInfoId
    private WatermarkView watermarkView;
    private TitleView titleView;
    /**
     * Null until getInfoSuccess. onClick and onBackPressed check it so they can close at once if
     * the info never arrived.
     */
    private VideoElementInfoBean elementInfoBean;
    private VideoView videoView;
    private DefinitionControlView definitionControlView;
    private StandardVideoController controller;
    /**
     * Loaded as line type 1; ccVideoId is loaded as type 2.
     */
    private String videoId;
    private String ccVideoId;
    private CommonHandleView handleTitle;
    private ElementProgressView elementProgressView;
    private ImageView elementProgressState;
    private ElementTimeDialog elementTimeDialog;
    private PrepareView prepareView;
    private CountdownView countdownView;
    /**
     * Target returned by the server after a study report. When it is null, the tip dialogs offer
     * only a break button and skip2Element does nothing.
     */
    private NextElementBean nextElementBean;
    /**
     * Tells getStudyTipsInfoSuccess and networkFailed which request a tip reply answers. It is set
     * just before each tips request and reset to TIP_HINT after every successful reply.
     */
    private int tipType = 0;
    private static final int TIP_HINT = 0;
    private static final int TIP_PAUSE = 1;
    private static final int TIP_NET = 2;
    /**
     * Set when the network callback reports type -1; this does not pause the player. The next
     * callback of type 1 to 4 clears it and restarts playback.
     */
    private boolean netPause = false;
    /**
     * Records in onPause whether the video was already not playing, so onResume leaves a
     * user-paused video paused instead of resuming it.
     */
    private boolean pause = false;

    @Override
    protected void initInject() {
        // Builds the Dagger component from the app-wide component and this activity's module, then
        // injects this activity.
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_study_video_element;
    }

    @Override
    protected void initEventAndData() {
        backImg = findViewById(R.id.video_element_back);
        videoView = findViewById(R.id.video_element_player);
        handleTitle = findViewById(R.id.video_handle_view);
        elementProgressView = findViewById(R.id.video_element_element_state);
        elementProgressState = findViewById(R.id.element_progress_state);
        backImg.setOnClickListener(this);
        elementProgressState.setOnClickListener(this);

//        设置圆角
        videoView.setOutlineProvider(new TextureVideoViewOutlineProvider(50));
        // Without clipping enabled, the rounded outline would not cut the drawn video's corners.
        videoView.setClipToOutline(true);

        SystemUtil.hideNavigationBar(this);

        // This is the only request at startup. The player setup, titles and pause allowance all
        // wait for getInfoSuccess; until then back presses take the null elementInfoBean path and
        // close directly.
        mPresenter.elementInfo(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so network callbacks arrive only while the
        // activity is started.
        NetworkStateWatcher.getDefault().registerObserver(this);
    }

    @NetworkStateChanged(notifyOnAppStart = false)
    void onNetworkStateChanged(int type) {
        // Type -1 only marks netPause. Types 1 to 4 restart the player if that mark is set, and
        // types 2 to 4 also warn that mobile data will be used. Other values are ignored.
        switch (type) {
            case 1:
                if (videoView != null && netPause) {
                    netPause = false;
                    videoView.start();
                }
                break;
            case 2:
            case 3:
            case 4:
                ToastUtil.shortShow("正在使用非WiFi网络，播放将消耗流量");
                if (videoView != null && netPause) {
                    netPause = false;
                    videoView.start();
                }
                break;
            case -1:
                netPause = true;
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetworkStateWatcher.getDefault().unRegisterObserver(this);
    }

    /**
     * 初始化播放器配置
     */
    private void initVideoConfig(VideoElementInfoBean bean) {
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // 25: 播放完成
                if (playState == 25) {
                    // The callback captures bean. In review states it turns autoplay on after
                    // completion, while the report below is sent in every state.
                    if (isReviewState(bean.getStateInfo()) && videoView != null) {
                        videoView.setAutoPlay(true);
                    }
                    LogUtil.i(TAG, "COMPLETED:STATE_PLAYBACK_COMPLETED");
                    LogUtil.i(TAG, "上报次数:");
                    // Each completion sends one study report. A successful reply goes to
                    // studyReportSuccess; a failure goes to networkFailed with VIDEO_REPORT, which
                    // offers a resubmit dialog.
                    mPresenter.videoElementStudyReport(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
                }
            }
        });

//        控制器
        controller = new StandardVideoController(this);
//        播放进度
        definitionControlView = new DefinitionControlView(this);
        definitionControlView.setVideoProgressBarType(41);
        definitionControlView.showBottomProgress(false);
        definitionControlView.setOnRateSwitchListener(new DefinitionControlView.OnRateSwitchListener() {
            @Override
            public void onRateChange(int index) {
                LogUtil.i(TAG, "definition:" + index);
                videoView.changeVideoDefinition(index);
            }

            @Override
            public void onLineChange(int VideoType) {
                LogUtil.i(TAG, "videoType:" + VideoType);
                // The source is reloaded only when the player accepts the line switch. Type 1 uses
                // videoId and any other type uses ccVideoId, the same ids getInfoSuccess loaded
                // with types 1 and 2.
                if (videoView.changeVideoType(VideoType)) {
                    if (VideoType == 1) {
                        videoView.setVid(videoId, true, VideoType);
                    } else {
                        videoView.setVid(ccVideoId, true, VideoType);
                    }
                }
            }
        });
        controller.addControlComponent(definitionControlView);

        titleView = new TitleView(this);
        controller.addControlComponent(titleView);
//        视频水印
        watermarkView = new WatermarkView(this);
        controller.addControlComponent(watermarkView);

        prepareView = new PrepareView(this);
        controller.addControlComponent(prepareView);

        countdownView = new CountdownView(this);
        controller.addControlComponent(countdownView);

        // The completion view with its replay button exists only in review states, so a first-time
        // study gets no replay button.
        if (isReviewState(bean.getStateInfo())) {
            CompleteView completeView = new CompleteView(this);
            completeView.setOnReplayListener(new CompleteView.OnReplayListener() {
                @Override
                public void onReplay() {
                    // Replay resets both the local count and the player's copy to the full
                    // allowance, without any server request.
                    pauseCount = totalPauseCount;
                    videoView.setPauseCount(pauseCount);
                }
            });
            controller.addControlComponent(completeView);
        }

        HintView hintView = new HintView(this);
        controller.addControlComponent(hintView);
        //错误视图，播放器播放出错时会显示该View
        ErrorView errorView = new ErrorView(this);
        controller.addControlComponent(errorView);

        definitionControlView.setOnVideoPauseListener(new DefinitionControlView.OnVideoPauseListener() {
            @Override
            public void onPause(int pauseCount) {
                // This pauseCount is the listener's argument, which shadows the field. A pause
                // with pauses left asks the server for the updated count, and the reply arrives in
                // getPauseCount.
                if (pauseCount > 0) {
                    mPresenter.pauseCount(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
                }
            }
        });
        videoView.setVideoController(controller);
    }

    /**
     * 初始化元素状态布局
     */
    private void initElementState(List<ScheduleListBean> scheduleLists) {
        // The progress view returns how many schedule entries it drew. More than 4 starts
        // collapsed with the expand icon, so 5 entries start hidden while 4 are shown. onClick
        // toggles between the same two states.
        int scheduleCount = elementProgressView.initElementState(scheduleLists);
        if (scheduleCount > 4) {
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }
    }

    @Override
    public void networkFailed(int flag, Exception e) {
        // A failed study report opens a dialog whose only way out is resubmitting, because the
        // back key is consumed there.
        if (flag == VIDEO_REPORT) {
            DialogSubmitError("网络加载有些问题\n让我们点击重新提交按钮试试", getString(R.string.study_submit_again));
        } else if (flag == STUDY_TIPS && e instanceof EmptyResultError) {
            // An empty tips reply is not an error here; a back press goes to backAction, otherwise
            // it moves straight on to the next element.
            if (tipType == TIP_PAUSE) {
                backAction("");
            } else {
                skip2Element();
            }
        } else {
            // Other failures, including a STUDY_TIPS failure that is not an empty result, release
            // the player and close the activity.
            release();
        }
    }

    @Override
    public void networkFailed(Exception e) {
        // This overload receives failures that carry no flag, and only an empty result is handled.
        // It counts as having no next element: the stored target is cleared and a hint tip is
        // requested, so the resulting dialog offers only a break. Other exceptions are ignored.
        if (e instanceof EmptyResultError) {
            nextElementBean = null;
            tipType = TIP_HINT;
            mPresenter.getStudyTipsInfo(2, studentRecordId, elementCourseInfoId, "", InfoManager.getUserId());
        }
    }

    @Override
    public void getInfoSuccess(VideoElementInfoBean elementInfoBean) {
        // Order matters here. initVideoConfig creates titleView and definitionControlView, which
        // the lines below use, so it must run first.
        this.elementInfoBean = elementInfoBean;
        initVideoConfig(this.elementInfoBean);
        initElementState(this.elementInfoBean.getScheduleList());
        videoId = this.elementInfoBean.getVideoId();
        ccVideoId = this.elementInfoBean.getCcVideoId();
        // The server's remaining pause count replaces the default of 3 before the back image and
        // the player are updated.
        pauseCount = this.elementInfoBean.getLeftPauseNum();
        handleTitle.setTitleTxt(this.elementInfoBean.getDescriptiveName());
        titleView.setTitle(this.elementInfoBean.getDescriptiveName());
        // videoId wins over ccVideoId. If both are missing, the player stays unloaded and only a
        // toast is shown.
        if (!TextUtils.isEmpty(videoId)) {
            videoView.setVid(videoId, false, 1);
        } else if (!TextUtils.isEmpty(ccVideoId)) {
            videoView.setVid(ccVideoId, false, 2);
        } else {
            ToastUtil.shortShow("暂无视频资源");
        }

        // A missing id hides its line choice, so with a single id only that line can be selected.
        if (definitionControlView != null && TextUtils.isEmpty(videoId)) {
            definitionControlView.hideVideoLine1();
        }

        if (definitionControlView != null && TextUtils.isEmpty(ccVideoId)) {
            definitionControlView.hideVideoLine2();
        }
        // With no pauses left the back image is hidden. The system back key still goes through
        // onBackPressed.
        if (pauseCount <= 0) {
            backImg.setVisibility(View.GONE);
        }
        videoView.setPauseCount(pauseCount);
    }

    @Override
    public void getPauseCount(ElementPauseBean elementPauseBean) {
        // A null reply counts as zero pauses left, which also hides the back image.
        if (elementPauseBean != null) {
            pauseCount = elementPauseBean.getLeftPauseNum();
        } else {
            pauseCount = 0;
        }
        if (pauseCount <= 0) {
            backImg.setVisibility(View.GONE);
        }
        videoView.setPauseCount(pauseCount);

        // Only a quit confirmed in backAction sets this flag. In that case the player is released
        // and the activity finishes once the updated count is stored.
        if (isPauseWithBack) {
            if (videoView != null) {
                isPauseWithBack = false;
                videoView.release();
                finish();
            }
        }
    }

    @Override
    public void studyReportSuccess(VideoElementInfoBean data) {
        // After a review report with no pauses left, the back image reappears, because onClick
        // then releases directly without spending a pause.
        if (isReviewState(elementInfoBean.getStateInfo()) && pauseCount <= 0) {
//            复习状态上报完,展示返回按钮
            backImg.setVisibility(View.VISIBLE);
        }
//        复习次数用完
        if (isReviewState(elementInfoBean.getStateInfo())) {
            // When the reply's state is 5, a dialog is shown whose single confirm button finishes
            // the activity. Any other reply state in review shows nothing.
            if (data.getStateInfo() == 5) {
                ElementStudyDialog afterUseDialog = new ElementStudyDialog(this);
                afterUseDialog.setDialogState(false, true, false, false, true, "", 0);
                afterUseDialog.setContent("你很棒哦!\n你的复习次数已经用完啦！");
                afterUseDialog.setRecognize(getString(R.string.study_take_a_break));
                afterUseDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                    @Override
                    public void recognize() {
                        afterUseDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void greecancal() {

                    }
                });
                afterUseDialog.show();
            }
        } else {
//            学习状态上报完,获取下一个元素
            mPresenter.getNextElement(InfoManager.getUserId(), elementCourseInfoId, 0L, studentRecordId, 4);
        }
    }

    @Override
    public void getNextElementSuccess(NextElementBean nextElementBean) {
        LogUtil.i(TAG, "下一个元素成功:" + nextElementBean);
        LogUtil.i(TAG, "NextElement:" + nextElementBean);
        // Review states ignore the result. Otherwise a hint tip is requested and the target is
        // stored; the tip reply's dialog then reads nextElementBean to label its buttons, and
        // skip2Element uses it to navigate.
        if (!isReviewState(elementInfoBean.getStateInfo())) {
            tipType = TIP_HINT;
            mPresenter.getStudyTipsInfo(2, studentRecordId, elementCourseInfoId, "", InfoManager.getUserId());
            this.nextElementBean = nextElementBean;
        }
    }

    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean) {
        LogUtil.i(TAG, "StudyTipsInfo:" + tipsInfoBean);
        // A reply missing either the tip type or the text shows no dialog and goes straight to
        // skip2Element, or to backAction for a back press.
        if (TextUtils.isEmpty(tipsInfoBean.getTipsType()) || TextUtils.isEmpty(tipsInfoBean.getTips())) {
            if (tipType == TIP_PAUSE) {
                backAction(tipsInfoBean.getTips());
            } else {
                skip2Element();
            }
        } else {
            // With a complete reply, TIP_NET does nothing and TIP_PAUSE passes the server text to
            // backAction as the quit prompt. A hint picks a dialog by tips type; an unrecognised
            // type shows nothing and the activity stays open.
            switch (tipType) {
                case TIP_NET:
                    break;
                case TIP_PAUSE:
                    backAction(tipsInfoBean.getTips());
                    break;
                case TIP_HINT:
                default:
                    if (tipsInfoBean.getTipsType().equals("other")) {
                        showDialog(tipsInfoBean);
                    } else if (tipsInfoBean.getTipsType().equals("study")) {
                        DialogTipsReport(tipsInfoBean);
                    } else if (tipsInfoBean.getTipsType().equals("live")) {
                        DialogTipsLive(tipsInfoBean.getTips());
                    }
                    break;
            }
        }

        // Reset after every successful reply, so a later reply with no fresh request is handled as
        // a hint.
        tipType = TIP_HINT;
    }

    /**
     * Study-type tip. With a target, the orange button continues to it and the blue one takes a
     * break by closing; for the report target only the orange label is set. Without a target, a
     * single break button closes the activity.
     */
    private void DialogTipsReport(TipsInfoBean tipsInfoBean) {
        if (nextElementBean != null) {
            ElementTipsDialog lastReportDialog = new ElementTipsDialog();
            lastReportDialog.setContent(tipsInfoBean.getTips());
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                lastReportDialog.setDialogState(false, true);
                lastReportDialog.setOrangeBtn(getString(R.string.study_check_the_report));
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                lastReportDialog.setDialogState(true, true);
                lastReportDialog.setBlueBtn(getString(R.string.study_take_a_break));
                lastReportDialog.setOrangeBtn(getString(R.string.study_the_next_lesson));
            } else {
                lastReportDialog.setDialogState(true, true);
                lastReportDialog.setBlueBtn(getString(R.string.study_take_a_break));
                lastReportDialog.setOrangeBtn(getString(R.string.study_go_on));
            }
            lastReportDialog.setOnKnowClickListener(new ElementTipsDialog.OnKnowClickListener() {
                @Override
                public void blueBtn() {
                    lastReportDialog.dismiss();
                    release();
                }

                @Override
                public void orangeBtn() {
                    lastReportDialog.dismiss();
                    skip2Element();
                }
            });
            // Shown as a fragment dialog through the support fragment manager, unlike the other
            // dialogs in this class.
            lastReportDialog.show(getSupportFragmentManager(), "chinaTips");
        } else {
            String voiceDetails = "";
            if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
                voiceDetails = tipsInfoBean.getVoiceDetails();
            }
            ElementStudyDialog lastReportDialog = new ElementStudyDialog(this);
            lastReportDialog.setDialogState(true, false, false, false, true, voiceDetails, 0);
            lastReportDialog.setContent(tipsInfoBean.getTips());
            lastReportDialog.setRetreatFrom(getString(R.string.study_take_a_break));
            lastReportDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                @Override
                public void greecancal() {
                    lastReportDialog.dismiss();
                    release();
                }

                @Override
                public void recognize() {

                }
            });
            lastReportDialog.show();
        }
    }

    /**
     * Opens the stored target according to its skip type, then releases the player and finishes.
     * With no stored target nothing happens and this activity stays open.
     */
    private void skip2Element() {
        if (nextElementBean != null) {
            Skip2Element skip2Element = new Skip2Element(this);
            // This is a separate if, not else-if, so the report case still runs through the chain
            // below, which acts only when a different skip type matches.
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                skip2Element.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            }
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                // Parameters always come from the first story and its first entry, and when a
                // scene exists, from that entry's first element. For example: story 0, then scene
                // 0, then element 0.
                if (nextElementBean.isExistsScene()) {
                    NextEJoinParamsBean bean = new NextEJoinParamsBean();
                    bean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                    bean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                    bean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    bean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                    bean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());
                    bean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());
                    skip2Element.skip2NextElement(bean);
                } else {
                    NextEJoinParamsBean bean = new NextEJoinParamsBean();
                    bean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                    bean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                    bean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    bean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                    bean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                    bean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                    skip2Element.skip2NextElement(bean);
                }
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                skip2Element.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {
                skip2Element.skip2NextScene(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {
                skip2Element.skip2NextFakeElement(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
            }
            // Runs for every skip type once a target exists, so the activity closes even when no
            // branch above matched.
            release();
        }
    }

    /**
     * Other-type tip. The button layout follows the study tip, but both cases use
     * ElementStudyDialog: confirm moves on and retreat closes. Without a target only the break
     * button is labelled, and confirm does nothing.
     */
    private void showDialog(TipsInfoBean tipsInfoBean) {
        String voiceDetails = "";
        if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
            voiceDetails = tipsInfoBean.getVoiceDetails();
        }
        if (nextElementBean != null) {
            ElementStudyDialog elementStudyDialog = new ElementStudyDialog(this);
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                elementStudyDialog.setDialogState(false, true, false, false, true, voiceDetails, 0);
                elementStudyDialog.setContent(tipsInfoBean.getTips());
                elementStudyDialog.setRecognize(getString(R.string.study_check_the_report));
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                elementStudyDialog.setDialogState(true, true, false, false, true, voiceDetails, 0);
                elementStudyDialog.setContent(tipsInfoBean.getTips());
                elementStudyDialog.setRecognize(getString(R.string.study_the_next_lesson));
                elementStudyDialog.setRetreatFrom(getString(R.string.study_take_a_break));
            } else {
                elementStudyDialog.setDialogState(true, true, false, false, true, voiceDetails, 0);
                elementStudyDialog.setContent(tipsInfoBean.getTips());
                elementStudyDialog.setRecognize(getString(R.string.study_go_on));
                elementStudyDialog.setRetreatFrom(getString(R.string.study_take_a_break));
            }
            elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                @Override
                public void recognize() {
                    elementStudyDialog.dismiss();
                    skip2Element();
                }

                @Override
                public void greecancal() {
                    elementStudyDialog.dismiss();
                    release();
                }
            });
            elementStudyDialog.show();
        } else {
            ElementStudyDialog elementStudyDialog = new ElementStudyDialog(this);
            elementStudyDialog.setDialogState(true, false, false, false, true, voiceDetails, 0);
            elementStudyDialog.setContent(tipsInfoBean.getTips());
            elementStudyDialog.setRetreatFrom(getString(R.string.study_take_a_break));
            elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                @Override
                public void greecancal() {
                    elementStudyDialog.dismiss();
                    release();
                }

                @Override
                public void recognize() {

                }
            });
            elementStudyDialog.show();
        }
    }

    /**
     * Resubmit dialog for a failed study report. Confirm resends the same report, whose outcome
     * comes back to studyReportSuccess or to this dialog again.
     */
    private void DialogSubmitError(String title, String btnTxt) {
        ElementSubmitErrorDialog submitErrorDialog = new ElementSubmitErrorDialog(this);
        submitErrorDialog.setDialogState(false, true);
        submitErrorDialog.setContent(title);
        submitErrorDialog.setRecognize(btnTxt);
        submitErrorDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                submitErrorDialog.dismiss();
                mPresenter.videoElementStudyReport(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
            }

            @Override
            public void greecancal() {

            }
        });
        submitErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so back cannot dismiss the dialog;
                // other keys get default handling.
                return KeyEvent.KEYCODE_BACK == keyCode;
            }
        });
        submitErrorDialog.show();
    }

    /**
     * Nulls videoView after releasing it, so later null checks, including the one in onDestroy,
     * skip the released player; then finishes.
     */
    private void release() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hidLoading() {
        dismissLoadingView();
    }

    @Override
    public void onClick(View v) {
        // Back image. It closes at once when the info never loaded, or in review with no pauses
        // left. Otherwise it requests a pause tip in TIP_PAUSE mode, and the reply routes to
        // backAction.
        if (v.getId() == R.id.video_element_back) {
            if (elementInfoBean == null) {
                release();
                return;
            }
            if (isReviewState(elementInfoBean.getStateInfo()) && pauseCount <= 0) {
                release();
            } else {
                tipType = TIP_PAUSE;
                mPresenter.getStudyTipsInfo(4, studentRecordId, elementCourseInfoId, "706", InfoManager.getUserId());
            }
        }
//        元素状态布局收缩与放开
        if (v.getId() == R.id.element_progress_state) {
            if (elementProgressView.getVisibility() == View.VISIBLE) {
                elementProgressView.setVisibility(View.GONE);
                elementProgressState.setImageResource(R.mipmap.element_state_more);
            } else {
                elementProgressView.setVisibility(View.VISIBLE);
                elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
            }
        }
    }

    /**
     * The parameter is the prompt text, not a tip type. Without text, the built-in warning is
     * used.
     */
    private void backAction(String tipType) {
        if (TextUtils.isEmpty(tipType)) {
            tipType = "你还有学完本次视频内容！\n继续退出将会使用1次暂停机会，\n确认退出吗？";
        }
        // In full screen, a back press only leaves full screen; the prompt or exit needs another
        // back press.
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        } else {
            // The quit dialog appears only while playing with pauses left. The video is paused
            // first; confirming resumes it, and quitting spends a pause through the server before
            // getPauseCount finishes. Playing with exactly zero pauses shows a toast and stays.
            // Any other case, such as not playing, finishes at once without spending a pause.
            if (videoView != null && pauseCount > 0 && videoView.isPlaying()) {
                videoView.pause();
                elementTimeDialog = new ElementTimeDialog(this);
                elementTimeDialog.setDialogState(true, true, false, 3000);
                elementTimeDialog.setContent(tipType);
                elementTimeDialog.setRetreatFrom(getString(R.string.study_quit));
                elementTimeDialog.setOnConfirmListener(new ElementTimeDialog.OnConfirmListener() {
                    @Override
                    public void recognize() {
                        // The dialog's callback can fire after the activity has begun finishing;
                        // this check avoids restarting playback then.
                        if (!isFinishing()) {
                            if (elementTimeDialog != null && elementTimeDialog.isShowing()) {
                                elementTimeDialog.dismiss();
                            }
                            if (videoView != null) {
                                videoView.start();
                            }
                        }
                    }

                    @Override
                    public void greecancal() {
                        if (elementTimeDialog != null && elementTimeDialog.isShowing()) {
                            elementTimeDialog.dismiss();
                        }
                        isPauseWithBack = true;
                        mPresenter.pauseCount(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
                    }
                });
                if (elementTimeDialog != null) {
                    elementTimeDialog.show();
                }
            } else if (pauseCount == 0 && videoView.isPlaying()) {
                ToastUtil.shortShow("您已经没有暂停机会了！");
            } else {
                finish();
            }
        }
    }

    /**
     * Live-type tip. Confirm opens the live testing route without dismissing the dialog or closing
     * this activity. The other button dismisses and continues to the next target. The back key is
     * consumed.
     */
    private void DialogTipsLive(String messageInfo) {
        ElementStudyDialog elementStudyDialog = new ElementStudyDialog(this);
        elementStudyDialog.setDialogState(true, true, false, false, true, "", 0);
        elementStudyDialog.setContent(messageInfo);
        elementStudyDialog.setRecognize(getString(R.string.study_webcast_room));
        elementStudyDialog.setRetreatFrom(getString(R.string.study_go_on));

        elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                ARouter.getInstance()
                        .build("/element/LiveTestingActivity")
                        .navigation();
            }

            @Override
            public void greecancal() {
                elementStudyDialog.dismiss();
                skip2Element();
            }
        });

        elementStudyDialog.setOnKeyListener((dialog, keyCode, event) -> KeyEvent.KEYCODE_BACK == keyCode);
        elementStudyDialog.show();
    }

    @Override
    public void onBackPressed() {
        if (elementInfoBean == null) {
            release();
            return;
        }
        if (isReviewState(elementInfoBean.getStateInfo()) && pauseCount <= 0) {
            release();
        } else {
            // 1 is TIP_PAUSE's value. The rules here match the back image handling in onClick.
            tipType = 1;
            mPresenter.getStudyTipsInfo(4, studentRecordId, elementCourseInfoId, "706", InfoManager.getUserId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: if the video is playing at onPause, it is paused here and pause becomes false,
        // so onResume resumes it. If the user had already paused it, pause becomes true, so
        // onResume leaves it paused and clears the flag.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            pause = false;
        }else{
            pause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 24: 暂停状态
        if (videoView != null && videoView.getCurrentPlayState() == 24) {
            // In any state other than 24 nothing happens and the flag keeps what onPause set; the
            // next onPause overwrites it.
            if (pause) {
                pause = false;
                return;
            }
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and cancels the quit dialog, so no dialog window outlives the activity.
        if (elementTimeDialog != null) {
            if (elementTimeDialog.isShowing()) {
                elementTimeDialog.dismiss();
            }
            elementTimeDialog.cancel();
            elementTimeDialog = null;
        }
        if (videoView != null) {
            // After release() videoView is null, so the player is released only once.
            videoView.release();
        }
    }

    /**
     * States 3, 4 and 5 take the review branch everywhere: the replay view, autoplay after
     * completion, no next-element request, and a direct exit once pauses run out.
     */
    private boolean isReviewState(int stateInfo) {
        return stateInfo == 3 || stateInfo == 5 || stateInfo == 4;
    }
}
