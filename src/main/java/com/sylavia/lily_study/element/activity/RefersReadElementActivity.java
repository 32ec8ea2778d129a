/*
 * Plays one video study element and moves the learner on once the video has been watched. When the
 * element info arrives, getInfoSuccess builds the player controls, picks a video source and sets
 * the remaining pause count. A finished playback sends a study report; outside review state, a
 * successful report requests the next element and then a tips reply. Each tips reply is handled by
 * the flow stored in tipType: a hint dialog that leads to skip2Element or release, or the pause
 * dialog reached from the back button. pauseCount is shared by the back button, the pause dialog
 * and the player, and isPauseWithBack makes the next pause-count reply close the screen.
 */
package com.sylavia.lily_study.element.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.sylavia.lily_study.element.constract.RefersReadElementContract;
import com.sylavia.lily_study.element.presenter.RefersReadElementPresenter;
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

@Route(path = "/study/RefersReadElementActivity")
public class RefersReadElementActivity extends BaseActivity<RefersReadElementPresenter> implements RefersReadElementContract.Ui, View.OnClickListener {

    private static final String TAG = RefersReadElementActivity.class.getSimpleName();
    public static final int PAUSE_COUNT = 546;
    /**
     * VIDEO_REPORT and STUDY_TIPS are the interface ids that networkFailed compares against to
     * choose its recovery path.
     */
    public static final int VIDEO_REPORT = 819;
    public static final int NEXT_ELEMENT = 1092;
    public static final int STUDY_TIPS = 1365;
    public static final int ELEMENT = 273;
    /**
     * These tipType values record which flow a pending tips request belongs to;
     * getStudyTipsInfoSuccess and networkFailed read them.
     */
    private static final int TIP_HINT = 0;
    private static final int TIP_PAUSE = 1;
    private static final int TIP_NET = 2;
    /**
     * Filled from the launch Intent extras of the same name; both ids are sent with every
     * presenter request in this activity.
     */
    @Autowired
    long studentRecordId;
    @Autowired
    long elementCourseInfoId;
    private VideoView videoView;//播放器
    private TitleView titleView;
    private WatermarkView watermarkView;//水印
    private CommonHandleView handleTitle;//标题栏
    private ImageView backImg;//退出上一页按钮
    private ImageView elementProgressState;//进度状态
    private ElementProgressView elementProgressView;//展开的进度条
    private DefinitionControlView definitionControlView;
    private ElementTimeDialog elementTimeDialog;//暂停时间计时
    private String videoId;
    private String ccVideoId;
    private NextElementBean nextElementBean;
    private VideoElementInfoBean elementInfoBean;
    /**
     * Pauses left. It starts at 3, but getInfoSuccess and getPauseCount overwrite it with the
     * server's leftPauseNum. A value of 0 or less hides the back image.
     */
    private int pauseCount = 3;
    /**
     * Only the replay listener reads this; it restores pauseCount to this value of 3.
     */
    private int totalPauseCount = 3;
    /**
     * Set when the learner picks quit in the pause dialog; the next getPauseCount reply then
     * releases the player and finishes the activity.
     */
    private boolean isPauseWithBack = false;
    /**
     * Holds which flow the pending tips request belongs to; it is reset to TIP_HINT after every
     * successful tips reply.
     */
    private int tipType = TIP_HINT;
    /**
     * Recorded in onPause: true when the player was not playing, so onResume leaves a pause the
     * learner made in place.
     */
    private boolean pause = false;
    /**
     * Set when the network is lost. The next wifi or mobile-data event clears it and restarts
     * playback once.
     */
    private boolean netPause = false;

    /**
     * Builds the Dagger component from the app component and the activity module, then injects
     * this activity.
     */
    @Override
    protected void initInject() {
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).activityModule(getActivityModule()).build().inject(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_refers_read_element;
    }

    /**
     * Finds the views and wires the clicks, then asks the presenter for the element info. Player
     * setup waits for getInfoSuccess because it needs that reply.
     */
    @Override
    protected void initEventAndData() {
        backImg = (ImageView) findViewById(R.id.video_element_back);
        videoView = (VideoView) findViewById(R.id.video_element_player);
        handleTitle = (CommonHandleView) findViewById(R.id.video_handle_view);
        elementProgressView = (ElementProgressView) findViewById(R.id.video_element_element_state);
        elementProgressState = (ImageView) findViewById(R.id.element_progress_state);
        backImg.setOnClickListener(this);
        elementProgressState.setOnClickListener(this);
        // Rounds the player's corners with a 50f outline; the outline only clips once clipping is
        // turned on in the next step.
        videoView.setOutlineProvider(new TextureVideoViewOutlineProvider(50f));
        videoView.setClipToOutline(true);
        SystemUtil.hideNavigationBar(this);
        mPresenter.elementInfo(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits network callbacks to the time the
        // activity is started.
        NetworkStateWatcher.getDefault().registerObserver(this);
    }

    /**
     * 网络改变回调：-1 无网络，1 wifi，2/3/4 非wifi网络
     */
    @NetworkStateChanged(notifyOnAppStart = false)
    void onNetworkStateChanged(int netState) {
        // Losing the network only sets a flag and shows a toast; it does not touch the player.
        // Example: -1 followed by 3 shows both toasts and calls start once, because netPause is
        // cleared on the first restart.
        switch (netState) {
            case -1:
                netPause = true;
                ToastUtil.shortShow("暂无网络！");
                break;
            case 1:
                if (videoView != null && netPause) {
                    netPause = false;
                    videoView.start();
                }
                break;
            // Mobile data always shows the data-usage toast, even when playback was never
            // interrupted.
            case 2:
            case 3:
            case 4:
                ToastUtil.shortShow("正在使用非WiFi网络，播放将消耗流量");
                if (videoView != null && netPause) {
                    netPause = false;
                    videoView.start();
                }
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        NetworkStateWatcher.getDefault().unRegisterObserver(this);
    }

    /**
     * Wires the player callbacks and builds the controller. It must run before getInfoSuccess uses
     * titleView and definitionControlView, which are created here.
     */
    private void initVideoConfig(VideoElementInfoBean bean) {

        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // 25：播放完成
                if (playState == 25) {
                    // In review state (stateInfo 3, 4 or 5), autoplay is turned on after
                    // completion. Every completion, review or not, sends a study report to the
                    // presenter.
                    if (isReviewState(bean.getStateInfo())) {
                        if (videoView != null) {
                            videoView.setAutoPlay(true);
                        }
                    }
                    LogUtil.i(TAG, "COMPLETED:" + "STATE_PLAYBACK_COMPLETED");
                    LogUtil.i(TAG, "上报次数:");
                    mPresenter.videoElementStudyReport(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
                }
            }
        });
        StandardVideoController controller = new StandardVideoController(this);
        definitionControlView = new DefinitionControlView(this);
        definitionControlView.setVideoProgressBarType(41);
        definitionControlView.showBottomProgress(false);
        definitionControlView.setOnRateSwitchListener(new DefinitionControlView.OnRateSwitchListener() {
            @Override
            public void onRateChange(int rate) {
                LogUtil.i(TAG, "definition:" + rate);
                // Switches quality on the current source only; the video id is left unchanged.
                videoView.changeVideoDefinition(rate);
            }

            @Override
            public void onLineChange(int type) {
                LogUtil.i(TAG, "videoType:" + type);
                // Type 1 plays videoId and any other type plays ccVideoId. The source is swapped
                // only when changeVideoType accepts the type, and setVid gets true here where the
                // first load in getInfoSuccess passes false.
                if (videoView.changeVideoType(type)) {
                    if (type == 1) {
                        videoView.setVid(videoId, true, type);
                    } else {
                        videoView.setVid(ccVideoId, true, type);
                    }
                }
            }
        });
        controller.addControlComponent(definitionControlView);
        titleView = new TitleView(this);
        controller.addControlComponent(titleView);
        watermarkView = new WatermarkView(this);
        controller.addControlComponent(watermarkView);
        controller.addControlComponent(new PrepareView(this));
        controller.addControlComponent(new CountdownView(this));
        // The complete view and its replay hook exist only in review state.
        if (isReviewState(bean.getStateInfo())) {
            CompleteView completeView = new CompleteView(this);
            completeView.setOnReplayListener(() -> {
                // A replay restores the full allowance of 3 pauses, both in this field and on the
                // player.
                pauseCount = totalPauseCount;
                videoView.setPauseCount(pauseCount);
            });
            controller.addControlComponent(completeView);
        }
        controller.addControlComponent(new HintView(this));
        controller.addControlComponent(new ErrorView(this));

        definitionControlView.setOnVideoPauseListener(count -> {
            // A pause with a positive count asks the presenter to record it; getPauseCount then
            // applies the updated count.
            if (count > 0) {
                mPresenter.pauseCount(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
            }
        });
        videoView.setVideoController(controller);
    }

    /**
     * 初始化状态条
     * 大于4，不显示状态条，不大于4，展开全部显示
     *
     * @param list 状态
     */
    private void initElementState(List<ScheduleListBean> list) {
        // position comes from the progress view. Example: 5 collapses the bar behind the "more"
        // icon, while 4 leaves it expanded with the pack-up icon.
        int position = elementProgressView.initElementState(list);
        if (position > 4) {
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }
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
    public void networkFailed(int interfaceId, Exception e) {
        // A failed report shows a resubmit dialog whose button sends the report again.
        if (interfaceId == VIDEO_REPORT) {
            DialogSubmitError("网络加载有些问题\n让我们点击重新提交按钮试试", getString(R.string.study_submit_again));
        } else if (interfaceId == STUDY_TIPS) {
            // An empty tips result still moves on: the pause flow falls back to backAction's
            // default text, and any other flow goes to the next element. Other tips errors, and
            // failures of any other interface, close the screen.
            if (e instanceof EmptyResultError) {
                if (tipType == TIP_PAUSE) {
                    backAction("");
                } else {
                    skip2Element();
                }
            } else {
                release();
            }
        } else {
            release();
        }
    }

    @Override
    public void networkFailed(Exception e) {
        // Only EmptyResultError is handled. The next element is forgotten and hint tips are
        // requested, so the dialogs shown afterwards take their no-next-element branch. Other
        // errors are ignored.
        if (e instanceof EmptyResultError) {
            nextElementBean = null;
            tipType = TIP_HINT;
            mPresenter.getStudyTipsInfo(2, studentRecordId, elementCourseInfoId, "", InfoManager.getUserId());
        }
    }

    /**
     * Shows a report-failure dialog whose confirm button closes it and resends the video study
     * report; the cancel callback does nothing.
     */
    private void DialogSubmitError(String tile, String btn) {
        ElementSubmitErrorDialog elementSubmitErrorDialog = new ElementSubmitErrorDialog(this);
        elementSubmitErrorDialog.setDialogState(false, true);
        elementSubmitErrorDialog.setContent(tile);
        elementSubmitErrorDialog.setRecognize(btn);
        elementSubmitErrorDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementSubmitErrorDialog.dismiss();
                mPresenter.videoElementStudyReport(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
            }

            @Override
            public void greecancal() {
            }
        });
        elementSubmitErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open until the learner resubmits.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        elementSubmitErrorDialog.show();
    }

    @Override
    public void getInfoSuccess(VideoElementInfoBean elementInfoBean) {
        // Stores the info and builds the controller first, because the titleView and
        // definitionControlView used below are created in initVideoConfig.
        this.elementInfoBean = elementInfoBean;
        initVideoConfig(this.elementInfoBean);
        initElementState(this.elementInfoBean.getScheduleList());//设置状态
        videoId = this.elementInfoBean.getVideoId();
        ccVideoId = this.elementInfoBean.getCcVideoId();
        pauseCount = this.elementInfoBean.getLeftPauseNum();
        handleTitle.setTitleTxt(this.elementInfoBean.getDescriptiveName());
        titleView.setTitle(this.elementInfoBean.getDescriptiveName());
        // Source choice: videoId with type 1 if present, otherwise ccVideoId with type 2,
        // otherwise a toast and no video. Afterwards, each line option whose id is empty is hidden
        // from the switcher.
        if (!TextUtils.isEmpty(videoId)) {
            videoView.setVid(videoId, false, 1);
        } else if (!TextUtils.isEmpty(ccVideoId)) {
            videoView.setVid(ccVideoId, false, 2);
        } else {
            ToastUtil.shortShow("暂无视频资源");
        }
        if (definitionControlView != null && TextUtils.isEmpty(videoId)) {
            definitionControlView.hideVideoLine1();
        }
        if (definitionControlView != null && TextUtils.isEmpty(ccVideoId)) {
            definitionControlView.hideVideoLine2();
        }

        // With no pauses left, the back image is hidden; the count is then pushed to the player
        // either way.
        if (pauseCount <= 0) {
            backImg.setVisibility(View.GONE);
        }
        videoView.setPauseCount(pauseCount);

    }

    @Override
    public void getPauseCount(ElementPauseBean pauseCount) {
        // A null reply counts as no pauses left. Example: leftPauseNum 0 and a null bean both set
        // the count to 0 and hide the back image.
        if (pauseCount != null) {
            this.pauseCount = pauseCount.getLeftPauseNum();
        } else {
            this.pauseCount = 0;
        }
        if (this.pauseCount <= 0) {
            backImg.setVisibility(View.GONE);
        }
        videoView.setPauseCount(this.pauseCount);
        // Completes the quit chosen in backAction's pause dialog once the new count is in. The
        // flag is cleared first so a later reply does not close again; nothing happens if the
        // player is already gone.
        if (isPauseWithBack) {
            if (videoView != null) {
                isPauseWithBack = false;
                videoView.release();
                finish();
            }
        }
    }

    /**
     * Runs after a video study report. elementInfoBean's state decides whether review handling
     * applies, while the reply's own stateInfo only matters for the used-up check. Outside review
     * state, the next element is requested.
     */
    @Override
    public void studyReportSuccess(VideoElementInfoBean videoElementInfoBean) {
        // In review state with no pauses left, the back image is shown again, since onClick and
        // onBackPressed then exit directly.
        if (isReviewState(elementInfoBean.getStateInfo()) && pauseCount <= 0) {
            backImg.setVisibility(View.VISIBLE);
        }
        //判断是否复习状态
        if (isReviewState(elementInfoBean.getStateInfo())) {
            //复习次数已用完
            if (videoElementInfoBean.getStateInfo() == 5) {
                // A review reply with state 5 shows a dialog whose confirm button finishes the
                // activity; other review replies lead to nothing further here.
                ElementStudyDialog afterUseDialog = new ElementStudyDialog(this);
                afterUseDialog.setDialogState(false, true, false, false, true, "", 0);
                afterUseDialog.setContent("你很棒哦!\n\n你的复习次数已经用完啦！");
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
            //继续学习
            mPresenter.getNextElement(InfoManager.getUserId(), elementCourseInfoId, 0, studentRecordId, 4);
        }

    }

    @Override
    public void getNextElementSuccess(NextElementBean nextElementBean) {
        LogUtil.i(TAG, "下一个元素成功:" + nextElementBean);
        LogUtil.i(TAG, "NextElement:" + nextElementBean);
        // Ignored in review state. Otherwise hint tips are requested, and the next element is kept
        // for the dialogs and for skip2Element.
        if (!isReviewState(elementInfoBean.getStateInfo())) {
            tipType = TIP_HINT;
            mPresenter.getStudyTipsInfo(2, studentRecordId, elementCourseInfoId, "", InfoManager.getUserId());
            this.nextElementBean = nextElementBean;
        }
    }


    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean) {
        LogUtil.i(TAG, "StudyTipsInfo:" + tipsInfoBean);
        // Outside TIP_PAUSE, a tips reply missing its type or its text moves straight on. Under
        // TIP_HINT, a type other than "other", "study" or "live" shows nothing.
        if (TextUtils.isEmpty(tipsInfoBean.getTipsType()) || TextUtils.isEmpty(tipsInfoBean.getTips())) {
            if (tipType == TIP_PAUSE) {
                backAction(tipsInfoBean.getTips());
            } else {
                skip2Element();
            }
        } else {
            switch (tipType) {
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
                case TIP_PAUSE:
                    backAction(tipsInfoBean.getTips());
                    break;
                case TIP_NET:
                    break;
            }
        }
        // Reset so the next reply defaults to hint handling unless a caller sets TIP_PAUSE again.
        tipType = TIP_HINT;
    }

    /**
     * Dialog for tips type "other". voiceDetails, or an empty string, is passed to setDialogState.
     * With a next element, confirm leads to skip2Element and take-a-break releases. Without one,
     * only the take-a-break button is set, and it releases.
     */
    private void showDialog(TipsInfoBean tipsInfoBean) {
        String content = "";
        if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
            content = tipsInfoBean.getVoiceDetails();
        }
        if (nextElementBean != null) {
            ElementStudyDialog dialog = new ElementStudyDialog(this);
            // Report skips get a single check-report button; next-lesson skips and all other skips
            // also get take-a-break.
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                dialog.setDialogState(false, true, false, false, true, content, 0);
                dialog.setContent(tipsInfoBean.getTips());
                dialog.setRecognize(getString(R.string.study_check_the_report));
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                dialog.setDialogState(true, true, false, false, true, content, 0);
                dialog.setContent(tipsInfoBean.getTips());
                dialog.setRecognize(getString(R.string.study_the_next_lesson));
                dialog.setRetreatFrom(getString(R.string.study_take_a_break));
            } else {
                dialog.setDialogState(true, true, false, false, true, content, 0);
                dialog.setContent(tipsInfoBean.getTips());
                dialog.setRecognize(getString(R.string.study_go_on));
                dialog.setRetreatFrom(getString(R.string.study_take_a_break));
            }
            dialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                @Override
                public void recognize() {
                    dialog.dismiss();
                    skip2Element();
                }

                @Override
                public void greecancal() {
                    dialog.dismiss();
                    release();
                }
            });
            dialog.show();
        } else {
            ElementStudyDialog dialog = new ElementStudyDialog(this);
            dialog.setDialogState(true, false, false, false, true, content, 0);
            dialog.setContent(tipsInfoBean.getTips());
            dialog.setRetreatFrom(getString(R.string.study_take_a_break));
            dialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                @Override
                public void recognize() {
                }

                @Override
                public void greecancal() {
                    dialog.dismiss();
                    release();
                }
            });
            dialog.show();
        }
    }

    /**
     * Makes the same choice as showDialog for tips type "study", but uses a fragment dialog: the
     * orange button continues through skip2Element and the blue button releases. Without a next
     * element it falls back to the take-a-break dialog.
     */
    private void DialogTipsReport(TipsInfoBean tipsInfoBean) {
        if (nextElementBean != null) {
            ElementTipsDialog elementTipsDialog = new ElementTipsDialog();
            elementTipsDialog.setContent(tipsInfoBean.getTips());
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                elementTipsDialog.setDialogState(false, true);
                elementTipsDialog.setOrangeBtn(getString(R.string.study_check_the_report));
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                elementTipsDialog.setDialogState(true, true);
                elementTipsDialog.setBlueBtn(getString(R.string.study_take_a_break));
                elementTipsDialog.setOrangeBtn(getString(R.string.study_the_next_lesson));
            } else {
                elementTipsDialog.setDialogState(true, true);
                elementTipsDialog.setBlueBtn(getString(R.string.study_take_a_break));
                elementTipsDialog.setOrangeBtn(getString(R.string.study_go_on));
            }
            elementTipsDialog.setOnKnowClickListener(new ElementTipsDialog.OnKnowClickListener() {
                @Override
                public void blueBtn() {
                    elementTipsDialog.dismiss();
                    release();
                }

                @Override
                public void orangeBtn() {
                    elementTipsDialog.dismiss();
                    skip2Element();
                }
            });
            elementTipsDialog.show(getSupportFragmentManager(), "chinaTips");
        } else {
            String content = "";
            if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
                content = tipsInfoBean.getVoiceDetails();
            }
            ElementStudyDialog dialog = new ElementStudyDialog(this);
            dialog.setDialogState(true, false, false, false, true, content, 0);
            dialog.setContent(tipsInfoBean.getTips());
            dialog.setRetreatFrom(getString(R.string.study_take_a_break));
            dialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                @Override
                public void greecancal() {
                    dialog.dismiss();
                    release();
                }

                @Override
                public void recognize() {
                }
            });
            dialog.show();
        }
    }

    /**
     * 界面跳转
     */
    private void skip2Element() {
        // Does nothing when no next element is known, which leaves the activity open. Otherwise it
        // navigates by skip type and then releases the player and finishes.
        if (nextElementBean != null) {
            Skip2Element skip2Element = new Skip2Element(this);
            // The report check sits outside the chain below. A skip type that matches none of the
            // constants navigates nowhere but still releases.
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                skip2Element.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            }
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                // With scenes, the target is the first element of the first scene of the first
                // story. Without scenes, the first scene-or-element entry is itself the element.
                // Index 0 is read at each level.
                if (nextElementBean.isExistsScene()) {
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());
                    skip2Element.skip2NextElement(nextEJoinParamsBean);
                } else {
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                    skip2Element.skip2NextElement(nextEJoinParamsBean);
                }
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                skip2Element.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {
                // Scene and fake-element skips also take their ids from the first scene-or-element
                // entry of the first story.
                skip2Element.skip2NextScene(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {
                skip2Element.skip2NextFakeElement(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
            }
            release();
        }
    }

    private void release() {
        // Nulls videoView after releasing it, so onDestroy, onPause, onResume and the network
        // callback skip the player.
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_element_back) {
            // In review state with no pauses left, the activity exits at once. Otherwise tips are
            // requested in pause mode, and getStudyTipsInfoSuccess or networkFailed then call
            // backAction.
            if (elementInfoBean != null && isReviewState(elementInfoBean.getStateInfo()) && pauseCount <= 0) {
                release();
            } else {
                tipType = TIP_PAUSE;
                mPresenter.getStudyTipsInfo(4, studentRecordId, elementCourseInfoId, "706", InfoManager.getUserId());
            }
        }
        if (v.getId() == R.id.element_progress_state) {
            // Toggles the progress bar and keeps the icon in step with initElementState: "more"
            // when hidden, pack-up when shown.
            if (elementProgressView.getVisibility() == View.VISIBLE) {
                elementProgressView.setVisibility(View.GONE);
                elementProgressState.setImageResource(R.mipmap.element_state_more);
            } else {
                elementProgressView.setVisibility(View.VISIBLE);
                elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the back image in onClick, so the system back key does not exit
        // directly while pauses remain.
        if (elementInfoBean != null && isReviewState(elementInfoBean.getStateInfo()) && pauseCount <= 0) {
            release();
        } else {
            tipType = TIP_PAUSE;
            mPresenter.getStudyTipsInfo(4, studentRecordId, elementCourseInfoId, "706", InfoManager.getUserId());
        }
    }

    private void backAction(String voiceDetails) {
        // Blank tips text is replaced by a default quit prompt.
        if (TextUtils.isEmpty(voiceDetails)) {
            voiceDetails = "你还有学完本次视频内容！\n继续退出将会使用1次暂停机会，\n确认退出吗？";
        }
        //横屏返回至竖屏
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        //执行暂停
        else if (pauseCount > 0 && videoView.isPlaying()) {
            videoView.pause();
            //显示暂停dialog
            elementTimeDialog = new ElementTimeDialog(this);
            elementTimeDialog.setDialogState(true, true, false, 3000);
            elementTimeDialog.setContent(voiceDetails);
            elementTimeDialog.setRetreatFrom(getString(R.string.study_quit));
            // Continue dismisses the dialog and resumes playback. Quit sets isPauseWithBack and
            // reports the pause, and getPauseCount finishes the activity once the new count
            // arrives.
            elementTimeDialog.setOnConfirmListener(new ElementTimeDialog.OnConfirmListener() {
                @Override
                public void recognize() {
                    if (elementTimeDialog != null && elementTimeDialog.isShowing()) {
                        elementTimeDialog.dismiss();
                    }
                    //继续播放
                    videoView.start();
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
        }
        else if (pauseCount == 0 && videoView.isPlaying()) {
            ToastUtil.shortShow("您已经没有暂停机会了！");
        } else {
            finish();
        }
    }

    /**
     * 直播提示框
     */
    private void DialogTipsLive(String tipsContent) {
        // The back key is swallowed. Confirm opens the live route and leaves this dialog showing,
        // while the go-on button dismisses it and moves to the next element.
        ElementStudyDialog liveDialog = new ElementStudyDialog(this);
        liveDialog.setDialogState(true, true, false, false, true, "", 0);
        liveDialog.setContent(tipsContent);
        liveDialog.setRecognize(getString(R.string.study_webcast_room));
        liveDialog.setRetreatFrom(getString(R.string.study_go_on));
        liveDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                ARouter.getInstance()
                        .build("/element/LiveTestingActivity")
                        .navigation();
            }

            @Override
            public void greecancal() {
                liveDialog.dismiss();
                skip2Element();
            }
        });
        liveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        liveDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembers who paused: pause is false when the player was playing and got paused here,
        // and true otherwise.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            pause = false;
        } else {
            pause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 24：暂停状态
        if (videoView != null && videoView.getCurrentPlayState() == 24) {
            // Example: the learner paused and then left, so pause is true; this resume keeps the
            // video paused and clears the flag. If onPause did the pausing, pause is false and
            // playback resumes.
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
        // Dismisses and cancels a pause dialog that is still held, and releases the player unless
        // release() already cleared it.
        if (elementTimeDialog != null) {
            if (elementTimeDialog.isShowing()) {
                elementTimeDialog.dismiss();
            }
            elementTimeDialog.cancel();
            elementTimeDialog = null;
        }
        if (videoView != null) {
            videoView.release();
        }
    }

    private boolean isReviewState(int type) {
        // stateInfo 3, 4 and 5 count as review state; every other value takes the non-review
        // paths.
        return type == 3 || type == 5 || type == 4;
    }
}
