/*
 * Runs one spoken question-and-answer element. For each question it plays a question video,
 * records the learner's spoken answer through the Lanvatia speech engine and scores it against the
 * question's keywords. It then submits the score, plays the answer video and uploads its
 * completion before moving to the next question. Control moves through presenter callbacks:
 * getInfoSuccess starts playback, and the end of a question video opens the record dialog.
 * onEvalResult either asks for a retry or calls reportResult, getNovelReportSuccess plays the
 * answer video, and uploadAnswerVideoSuccess advances currentCount or requests the next element,
 * whose tips lead to the achievement dialog and skip2Element. Fields such as currentCount,
 * videoType, score and isRecording carry state between these asynchronous steps, and networkFailed
 * routes each failed request type to its own follow-up.
 */
package com.sylavia.lily_study.element.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvatia.aiengine.Engine;
import com.lanvatia.aiengine.EvalResult;
import com.lanvatia.aiengine.EvalResultListener;
import com.lanvatia.aiengine.RetValue;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.comment.PermissionConstant;
import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_base.media.controller.StandardVideoController;
import com.sylavia.lily_base.media.view.DefinitionControlView;
import com.sylavia.lily_base.media.view.HintView;
import com.sylavia.lily_base.media.view.NovelSpeckVideoController;
import com.sylavia.lily_base.media.view.PrepareView;
import com.sylavia.lily_base.media.view.TextureVideoViewOutlineProvider;
import com.sylavia.lily_base.media.view.TitleView;
import com.sylavia.lily_base.media.view.WatermarkView;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.Skip2AppSettingDialog;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.lanvatia.LanvatiaManager;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.NovelSpeakElementInfoBean;
import com.sylavia.lily_study.element.bean.ScheduleListBean;
import com.sylavia.lily_study.element.bean.StudyRespBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.NovelSpeakElementContract;
import com.sylavia.lily_study.element.presenter.NovelSpeakElementPresenter;
import com.sylavia.lily_study.element.view.LanvatiaSore;
import com.sylavia.lily_study.element.view.MarqueeTextView;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.AbcReportDialog;
import com.sylavia.lily_study.view.ElementProgressView;
import com.sylavia.lily_study.view.ElementStudyDialog;
import com.sylavia.lily_study.view.ElementSubmitErrorDialog;
import com.sylavia.lily_study.view.ElementTimeDialog;
import com.sylavia.lily_study.view.ResponseRecordDialog;
import com.sylavia.lily_study.view.ResponseStateDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 绘本-语音题质量测评
 */
@Route(path = "/study/NovelSpeakElementActivity")
public class NovelSpeakElementActivity extends BaseActivity<NovelSpeakElementPresenter> implements NovelSpeakElementContract.Ui, EasyPermissions.PermissionCallbacks, View.OnClickListener {

    private static final String TAG = NovelSpeakElementActivity.class.getSimpleName();
    /**
     * Values of videoType; the end-of-playback branch in initVideoConfig reads them to choose
     * between opening the record dialog and uploading the answer video.
     */
    private static final int QUESTION_VIDEO = 0;//问题
    private static final int ANSWER_VIDEO = 1;//回答

    /**
     * Package-private so the generated ARouter injector can assign them from Intent extras before
     * initEventAndData sends them in the first request.
     */
    long studentRecordId;
    long elementCourseInfoId;
    private VideoView videoView;
    /**
     * True between onPause and onResume; the play-state listener reads it to pause playback that
     * reaches state 23 while the activity is in the background.
     */
    private boolean isBackground;
    private NovelSpeakElementInfoBean dataBean;
    private MarqueeTextView titleTxt;
    private ResponseRecordDialog recordDialog;
    private ImageView elementProgressState;
    private ElementProgressView elementProgressView;
    private Engine mEngine;
    /**
     * score, detail and audioUrl are filled by onEvalResult and read later by reportResult, so a
     * resubmit from the error dialog sends the last evaluation again without re-recording.
     */
    private int score;
    private String detail;
    private String audioUrl;
    /**
     * Replaced by getInfoSuccess, getNovelReportSuccess and the element-finished branch of
     * uploadAnswerVideoSuccess.
     */
    private List<StudyRespBean> questionAudioEvaluationStudyRespListBeanList;//问题和问题答案数组
    /**
     * Index of the question being worked on, taken from the server in getInfoSuccess and
     * uploadAnswerVideoSuccess; every lookup into the question list uses it.
     */
    private int currentCount = 0;
    DefinitionControlView definitionControlView;
    /**
     * Set only when the activity itself pauses playback for being in the background (onPause or
     * the play-state listener), so onResume resumes only what it paused.
     */
    private boolean videoPlayingPause;
    private TitleView titleView;
    private WatermarkView watermarkView;
    /**
     * True from engine start until a result or a failed submission; onPause closes the record
     * dialog and onResume reopens one while this is still set.
     */
    private boolean isRecording;
    /**
     * Which video is loaded, chosen in playVideo; decides what happens when playback reaches state
     * 25.
     */
    private int videoType = QUESTION_VIDEO;
    /**
     * Ids of the current video for the two playback lines; onLineChange switches between them, and
     * an empty id makes that line unavailable.
     */
    private String videoId;
    private String ccVideoId;
    //问题分为：0 问题视频  1 回答视频
    private HintView hintView;
    /**
     * Pauses still allowed; replaced by the server value in getInfoSuccess and getPauseCount and
     * pushed to the player.
     */
    private int pauseCount = 3;// 暂停机会
    /**
     * Request type codes that networkFailed and submitErrorDialog branch on.
     */
    public static final int RECORDING = 0x777;
    public static final int REPORT = 0X111;
    public static final int NEXT_ELEMENT = 0X222;
    public static final int TIPS = 0X333;
    public static final int REPORT_ANSWER = 0X555;
    public static final int PROMPT_DIALOG = 0X666;
    public static final int PAUSE_COUNT = 0X444;
    /**
     * Set when the learner confirms leaving during playback, so the pause-count response, success
     * or failure, finishes the activity.
     */
    private boolean isBackOfPause;
    private TipsInfoBean mTipsInfoBean;
    /**
     * Held from getNextElementInfo until the achievement dialog's orange button hands it to
     * skip2Element.
     */
    private NextElementBean mNextElementBean;

    @Override
    protected void initInject() {
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_novel_speak_element;
    }

    /**
     * Engine creation starts first but completes asynchronously. The views must be bound before
     * initVideoConfig attaches listeners to videoView, and the info request comes last because its
     * callback plays video through that configured player.
     */
    @Override
    protected void initEventAndData() {
        initLanvaTiaConfig();
        initView();
        initVideoConfig();
        mPresenter.elementInfo(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBackground = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resume only when onPause itself paused playing video and the player still reports state
        // 24; other states are left alone.
        if (videoPlayingPause && videoView != null && videoView.getCurrentPlayState() == 24) {
            videoPlayingPause = false;
            videoView.resume();
        }
        // The engine was cancelled in onPause, so the interrupted answer is not continued: a fresh
        // dialog without auto countdown is shown for a new attempt.
        if (isRecording)
            showRecordDialog(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBackground = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Remember whether playback was running so onResume does not start a video the learner had
        // stopped.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            videoPlayingPause = true;
        } else {
            videoPlayingPause = false;
        }
        // Cancelling the engine drops the current evaluation; the record dialog is closed while
        // isRecording stays set, so onResume can reopen it.
        if (mEngine != null)
            mEngine.cancel();
        if (isRecording)
            dismissRecordDialog();
    }

    /**
     * Releases the player and nulls the field; onResume and onPause both check videoView for null
     * before using it.
     */
    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        if (null != videoView) {
            videoView.release();
            videoView = null;
        }
    }

    /**
     * Builds the player's control stack and wires end-of-video, line switching and pause handling;
     * videoView must already be bound by initView.
     */
    private void initVideoConfig() {
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // On state 25 the next step depends on videoType: after a question video the
                // record dialog opens without auto countdown, after an answer video the completion
                // is uploaded with the current question's evaluation id.
                if (playState == 25) {
                    if (videoType == QUESTION_VIDEO) {
                        showRecordDialog(false);
                    } else if (videoType == ANSWER_VIDEO) {
                        mPresenter.uploadAnswerVideo(studentRecordId, elementCourseInfoId, questionAudioEvaluationStudyRespListBeanList.get(currentCount).getEvaluationCourseInfoId());
                    }
                } else if (playState == 23) {
                    // State 23 reached while in the background is paused at once and marked, so
                    // onResume restarts it later.
                    if (isBackground) {
                        videoView.pause();
                        videoPlayingPause = true;
                    }
                }
            }
        });
        // 不允许重复播放
        new NovelSpeckVideoController(this).setRepeatLayout(false);

        //使用自定义的控制器
        titleView = new TitleView(this);
        elementProgressView = findViewById(R.id.video_element_element_state);
        elementProgressState = findViewById(R.id.element_progress_state);
        elementProgressState.setOnClickListener(this);
        titleView.setBackImgVisibility(false);

//        热切换功能
        //1.创建StandardVideoController,具体可以参考StandardVideoController的实现
        StandardVideoController controller = new StandardVideoController(this);
        //2.创建DefinitionControlView
        definitionControlView = new DefinitionControlView(this, true);
        if (BaseApp.isDebug()) {
            definitionControlView.setVideoProgressBarType(42);
        } else {
            definitionControlView.setVideoProgressBarType(41);
        }
        definitionControlView.showBottomProgress(true);
        // Definition changes go straight to the player; line changes reload the current video
        // under the chosen line.
        definitionControlView.setOnRateSwitchListener(new DefinitionControlView.OnRateSwitchListener() {
            @Override
            public void onRateChange(int definition) {
                LogUtil.i(TAG, "definition:" + definition);
                videoView.changeVideoDefinition(definition);
            }

            @Override
            public void onLineChange(int videoType) {
                LogUtil.i(TAG, "videoType:" + videoType);
                if (videoType == 1) {
                    if (TextUtils.isEmpty(videoId)) {
                        ToastUtil.shortShow("暂不支持此线路");
                    } else {
                        videoView.setVid(videoId, true, videoType);
                        videoView.changeVideoType(videoType);
                    }
                } else {
                    if (TextUtils.isEmpty(ccVideoId)) {
                        ToastUtil.shortShow("暂不支持此线路");
                    } else {
                        videoView.setVid(ccVideoId, true, videoType);
                        videoView.changeVideoType(videoType);
                    }
                }
            }
        });
        // hintView shows question progress text, set by getInfoSuccess and
        // uploadAnswerVideoSuccess.
        hintView = new HintView(mContext);
        //3.添加DefinitionControlView进控制器
        controller.addControlComponent(definitionControlView);
        //4.若自定义了TitleView,那就不需要在ControlView中添加TitleView
        controller.addControlComponent(titleView);
        //5.添加水印控件及准备控件
        controller.addControlComponent(watermarkView = new WatermarkView(this));
        controller.addControlComponent(new PrepareView(this));
        /**
         * 暂停按钮监听
         */
        definitionControlView.setOnVideoPauseListener(leftCount -> {
            if (leftCount > 0) {
                ToastUtil.shortShow("暂停次数减少一次");
                mPresenter.pauseCount(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
            }
        });
        controller.addControlComponent(hintView);
        videoView.setVideoController(controller);
    }

    /**
     * 达标弹框提示
     */
    private void dialogAchievement(NextElementBean nextBean, NovelSpeakElementInfoBean mNovelSpeakElementInfoBean) {
        // Shows the element result. The text combines currentWord and the tips text, and tips
        // audio plays when voice details exist.
        AbcReportDialog abcReportDialog = new AbcReportDialog(mContext);
        String tipContent = "";
        String currentWord = "0";
        // mTipsInfoBean comes from getTipsInfo; when it is null the tips text stays empty and
        // setBGM is not called.
        if (mTipsInfoBean != null) {
            tipContent = mTipsInfoBean.getTips();
            if (!TextUtils.isEmpty(mTipsInfoBean.getVoiceDetails())) {
                abcReportDialog.setBGM(true);
                abcReportDialog.playBGM(mTipsInfoBean.getVoiceDetails());
            } else {
                abcReportDialog.setBGM(false);
            }
        }
        // A missing currentWord hides the top-right tips and shows "0" in the text.
        if (TextUtils.isEmpty(mNovelSpeakElementInfoBean.getCurrentWord())) {
            abcReportDialog.setTopRightTipsVisible(false);
            currentWord = "0";
        } else {
            currentWord = mNovelSpeakElementInfoBean.getCurrentWord();
            abcReportDialog.setTopRightTipsVisible(true);
        }
        abcReportDialog.setContent("你本次测评结果为 " + currentWord + "\n" + tipContent);
        abcReportDialog.setDialogState(true, true, mNovelSpeakElementInfoBean.getQuestionAudioEvaluationStudyRespList(), mNovelSpeakElementInfoBean.getCurrentWord());

        // This setDialogState call overrides the one above. A report skip passes false as the
        // first flag and labels only the orange button; any other skip passes true and labels both
        // buttons.
        if (nextBean.getSkipType() == Constant.SKIP_2_REPORT) {
            abcReportDialog.setDialogState(false, true, mNovelSpeakElementInfoBean.getQuestionAudioEvaluationStudyRespList(), mNovelSpeakElementInfoBean.getCurrentWord());
            abcReportDialog.setOrangeTxt(getString(R.string.study_check_the_report));
        } else {
            abcReportDialog.setDialogState(true, true, mNovelSpeakElementInfoBean.getQuestionAudioEvaluationStudyRespList(), mNovelSpeakElementInfoBean.getCurrentWord());
            abcReportDialog.setOrangeTxt(getString(R.string.study_go_on));
            abcReportDialog.setBlueTxt(getString(R.string.study_take_a_break));
        }
        // Orange goes on through skip2Element, blue only finishes this activity.
        abcReportDialog.setOnConfirmListener(new AbcReportDialog.OnConfirmListener() {
            @Override
            public void btnOrange() {
                abcReportDialog.dismiss();
                skip2Element();
            }

            @Override
            public void btnBlue() {
                abcReportDialog.dismiss();
                finish();
            }

            @Override
            public void tipsAchievement() {

            }
        });
        // Returning true for the back key consumes it, so the dialog can be left only through its
        // buttons.
        abcReportDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        abcReportDialog.show();
    }

    /**
     * Does nothing until next-element data has arrived. Otherwise it opens the target chosen by
     * skipType, reading the entries at index 0 of the story lists, and then finishes this
     * activity.
     */
    private void skip2Element() {
        if (mNextElementBean != null) {
            final Skip2Element skip2Element = new Skip2Element(mContext);
            // The report skip is handled before the switch; finish below still runs after it.
            if (mNextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                skip2Element.skip2Report(mNextElementBean.getLessonCourseInfoId(), mNextElementBean.getStudentRecordId());
            }
            switch (mNextElementBean.getSkipType()) {
                case Constant.SKIP_2_ELEMENT_INFO:
                    // With a scene, the element parameters come from the first element inside the
                    // first scene; without one, the first scene-or-element entry is itself the
                    // element.
                    if (mNextElementBean.isExistsScene()) {
                        NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                        nextEJoinParamsBean.setElementType(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                        nextEJoinParamsBean.setElementCourseInfoId(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                        nextEJoinParamsBean.setStudentRecordId(mNextElementBean.getStudentRecordId());
                        nextEJoinParamsBean.setRepackageOssKey(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                        nextEJoinParamsBean.setMd5Key(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());
                        nextEJoinParamsBean.setZipCode(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());
                        skip2Element.skip2NextElement(nextEJoinParamsBean);
                    } else {
                        NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                        nextEJoinParamsBean.setElementType(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                        nextEJoinParamsBean.setElementCourseInfoId(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                        nextEJoinParamsBean.setStudentRecordId(mNextElementBean.getStudentRecordId());
                        nextEJoinParamsBean.setRepackageOssKey(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                        nextEJoinParamsBean.setMd5Key(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                        nextEJoinParamsBean.setZipCode(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                        skip2Element.skip2NextElement(nextEJoinParamsBean);
                    }
                    break;
                case Constant.SKIP_2_LESSON_ELEMENT_LIST:
                    //是否存在场景
                    skip2Element.skip2NextLesson(mNextElementBean.isExistsScene(), mNextElementBean.getLessonCourseInfoId(), mNextElementBean.getStudentRecordId());
                    break;
                // Scene and fake-element skips need only the record id and the first entry's scene
                // or element id.
                case Constant.SKIP_2_SCENE:
                    skip2Element.skip2NextScene(mNextElementBean.getStudentRecordId(), mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
                    break;
                case Constant.SKIP_2_FAKE_ELEMENT:
                    skip2Element.skip2NextFakeElement(mNextElementBean.getStudentRecordId(), mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                    break;
            }
            // Reached for every skipType once mNextElementBean is set, including types no case
            // matches.
            finish();
        }
    }


    /**
     * 显示元素完成状态
     */
    private void initElementState(List<ScheduleListBean> scheduleListBeans) {
        // The returned index decides the starting layout: above 4 the progress list is collapsed
        // with the more icon, otherwise it is expanded. Example: 5 hides the list, 4 shows it.
        int positionForIndex = elementProgressView.initElementState(scheduleListBeans);
        if (positionForIndex > 4) {
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }
    }

    private void initView() {
        videoView = findViewById(R.id.novel_element_player);
        titleTxt = findViewById(R.id.novel_element_title);
        titleTxt.setTitleText("");
        //获取 outlineProvider
        TextureVideoViewOutlineProvider textureVideoViewOutlineProvider = new TextureVideoViewOutlineProvider(50f);
        videoView.setOutlineProvider(textureVideoViewOutlineProvider);
        videoView.setClipToOutline(true);
    }

    private void initLanvaTiaConfig() {
        // Only the failure is logged, and mEngine then stays null. Every caller here checks it
        // before use.
        JSONObject jsonObject = LanvatiaManager.initEngine(mContext, false);
        // Creation reports through the callback, so mEngine is set some time after this returns;
        // checkPermissions returns early while it is still null.
        Engine.create(mContext, jsonObject, new Engine.CreateCallback() {
            @Override
            public void onSuccess(Engine engine) {
                mEngine = engine;
                LogUtil.d(TAG, "mEngine" + engine);
            }

            @Override
            public void onFail(RetValue retValue) {
                LogUtil.e(TAG, retValue.errId + ", " + retValue.error);
            }
        });
    }

    /**
     * The state icon toggles the progress list and swaps its icon to match; the back view goes
     * through the same confirmation as the system back key.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.element_progress_state) {
            if (elementProgressView.getVisibility() == View.VISIBLE) {
                elementProgressView.setVisibility(View.GONE);
                elementProgressState.setImageResource(R.mipmap.element_state_more);
            } else {
                elementProgressView.setVisibility(View.VISIBLE);
                elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
            }
        } else if (v.getId() == R.id.iv_back) {
            backAction();
        }
    }

    //答对提示，结束后播放回答视频
    private void showResultDialog() {
        // After the correct-answer countdown the answer video for the same currentCount plays;
        // currentCount is not advanced here.
        ResponseStateDialog responseStateDialog = new ResponseStateDialog(this, new ResponseStateDialog.OnCountDownListener() {
            @Override
            public void onFinish() {
                playVideo(true);
            }
        });
        responseStateDialog.setImgId(R.mipmap.answer_correct);
        responseStateDialog.setResponseContent(R.string.success);
        responseStateDialog.showDialog(1);
    }

    /**
     * Creates a new dialog each time and keeps it in recordDialog so dismissRecordDialog can close
     * it. auto is passed to isAutoCountDown; only the retry from the prompt dialog passes true.
     */
    private void showRecordDialog(boolean auto) {
        recordDialog = new ResponseRecordDialog(this);
        // Record time has a floor of 3: a server value of 2 becomes 3, 10 stays 10, and a null
        // dataBean gives 3.
        recordDialog.setTime(dataBean != null && dataBean.getAnswerRecordTime() >= 3 ? dataBean.getAnswerRecordTime() : 3);
        recordDialog.isAutoCountDown(auto);
        recordDialog.setOnConfirmListener(new ResponseRecordDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming ends the recording by stopping the engine; it is ignored before the
                // info response or engine creation.
                if (dataBean == null || mEngine == null) return;
                mEngine.stop();
            }

            @Override
            public void startRecord() {
                // Starting goes through checkPermissions, which begins the countdown and the
                // engine only when the permissions are held.
                checkPermissions();
            }
        });
        recordDialog.show();
    }

    /**
     * With permissions held and an engine present, the countdown starts, initLanvaTia begins
     * evaluation and isRecording is set. Without permissions the request uses code 10001; a grant
     * does not start recording by itself, since onPermissionsGranted is empty, so start must be
     * tapped again.
     */
    private void checkPermissions() {
        if (EasyPermissions.hasPermissions(mContext, PermissionConstant.PERMISSION_LANVATIA)) {
            if (mEngine == null) return;
            // The countdown is started only on a dialog that is still showing.
            if (recordDialog != null && recordDialog.isShowing())
                recordDialog.startCountDown();
            initLanvaTia();
            isRecording = true;
        } else {
            EasyPermissions.requestPermissions(mContext, "问答测评需要麦克风和存储权限", 10001, PermissionConstant.PERMISSION_LANVATIA);
        }
    }

    /**
     * Routes failed requests by the type code the presenter passes; NEXT_ELEMENT failures are
     * ignored and codes not listed cause no action.
     */
    @Override
    public void networkFailed(int type, Exception error) {
        LogUtil.d(TAG, "---networkFailed-->" + type);
        // A failed score submission ends the recording state and offers a resubmit that calls
        // reportResult(true) with the stored score.
        if (type == REPORT) {
            isRecording = false;
            dismissRecordDialog();
            String errorMsg = "网络加载有些问题\n让我们点击重新提交按钮试试";
            String recognizeText = "重新提交";
            submitErrorDialog(errorMsg, REPORT, recognizeText, false);
            StringUtils.isNotEmpty(error.getMessage());
        } else if (type == NEXT_ELEMENT) {
            // 无需处理
        } else if (type == PAUSE_COUNT) {
            //暂停次数提交失败
            if (isBackOfPause) {
                // Leaving goes ahead even when the pause could not be recorded.
                isBackOfPause = false;
                finish();
            }
        } else if (type == REPORT_ANSWER) {
            //回答问题测评
            String errorMsg = "网络加载有些问题\n让我们点击重新提交按钮试试";
            // The retry calls uploadAnswerVideo again for the current question.
            String recognizeText = "重新提交";
            submitErrorDialog(errorMsg, REPORT_ANSWER, recognizeText, true);
        } else if (type == PROMPT_DIALOG) {
            // Without tips data the prompt dialog falls back to its default text.
            showPromptDialog(null);
        }
    }

    /**
     * Stores the element state and starts playback. Playback starts only when currentCount is
     * inside a non-empty question list; otherwise only the title and progress view are set.
     */
    @Override
    public void getInfoSuccess(NovelSpeakElementInfoBean novelSpeakElementInfoBean) {
        this.dataBean = novelSpeakElementInfoBean;
        pauseCount = dataBean.getLeftPauseNum();
        //初始化
        initElementState(dataBean.getScheduleList());
        //获得问题列表
        questionAudioEvaluationStudyRespListBeanList = dataBean.getQuestionAudioEvaluationStudyRespList();
        titleTxt.setTitleText(this.dataBean.getName());
        currentCount = dataBean.getCurrentCount();
        if (questionAudioEvaluationStudyRespListBeanList != null && questionAudioEvaluationStudyRespListBeanList.size() > 0 && currentCount < questionAudioEvaluationStudyRespListBeanList.size()) {
            //问题的类型
            boolean currentStage = dataBean.getCurrentStage();
            // true resumes at the answer video of the current question, false at its question
            // video.
            playVideo(currentStage);
            setVideoTitleView();
            // Progress is shown 1-based: currentCount 0 of 3 questions displays 1/3.
            hintView.setTopicProgressTxt((currentCount + 1) + "/" + questionAudioEvaluationStudyRespListBeanList.size());
        }
    }

    private void setVideoTitleView() {
        if (StringUtils.isNotEmpty(dataBean.getDescriptiveName())) {
            titleView.setTitle(dataBean.getDescriptiveName());
        }
    }


    /**
     * 播放视频
     */
    private void playVideo(boolean currentStage) {
        if (questionAudioEvaluationStudyRespListBeanList != null && questionAudioEvaluationStudyRespListBeanList.size() != 0 && currentCount < questionAudioEvaluationStudyRespListBeanList.size()) {
            // videoType must be set before loading so the state-25 branch in initVideoConfig
            // matches this video.
            videoType = currentStage ? ANSWER_VIDEO : QUESTION_VIDEO;
            videoId = currentStage ? questionAudioEvaluationStudyRespListBeanList.get(currentCount).getAnswerVideoId() : questionAudioEvaluationStudyRespListBeanList.get(currentCount).getQuestionVideoId();
            ccVideoId = currentStage ? questionAudioEvaluationStudyRespListBeanList.get(currentCount).getAnswerCcVideoId() : questionAudioEvaluationStudyRespListBeanList.get(currentCount).getQuestionCcVideoId();
            if (StringUtils.isNotEmpty(videoId)) {
                videoView.setVid(videoId, true, 1);
            } else if (StringUtils.isNotEmpty(ccVideoId)) {
                videoView.setVid(ccVideoId, true, 1);
            } else {
                ToastUtil.shortShow("暂无视频资源");
            }
            videoView.setPauseCount(pauseCount);
        }
    }

    /**
     * The submitted score was accepted: recording ends, the refreshed question list is stored, and
     * any playing video is paused before the result dialog.
     */
    @Override
    public void getNovelReportSuccess(NovelSpeakElementInfoBean novelSpeakElementInfoBean) {
        dismissRecordDialog();
        isRecording = false;
        this.dataBean = novelSpeakElementInfoBean;
        questionAudioEvaluationStudyRespListBeanList = dataBean.getQuestionAudioEvaluationStudyRespList();
        if (videoView.isPlaying())
            videoView.pause();
        showResultDialog();
        LogUtil.d(TAG, "--getNovelReportSuccess-->" + currentCount);
    }

    /**
     * Stores the next-element data, then requests tips; the achievement dialog appears only from
     * getTipsInfo, so it waits on that response.
     */
    @Override
    public void getNextElementInfo(NextElementBean nextElementBean) {
        this.mNextElementBean = nextElementBean;
        mPresenter.tipsInfo(2, studentRecordId, elementCourseInfoId, InfoManager.getUserId());

    }

    /**
     * dialogAchievement reads mNextElementBean set by getNextElementInfo and dataBean from the
     * last response.
     */
    @Override
    public void getTipsInfo(TipsInfoBean mTipsInfoBean) {
        this.mTipsInfoBean = mTipsInfoBean;
        LogUtil.d(TAG, "--getTipsInfo-->");
        dialogAchievement(mNextElementBean, dataBean);
    }

    /**
     * Takes the server's remaining pause count; when the request came from the back-press dialog
     * the activity then finishes.
     */
    @Override
    public void getPauseCount(ElementPauseBean bean) {
        pauseCount = bean.getLeftPauseNum();
        videoView.setPauseCount(pauseCount);
        //暂停机会返回
        if (isBackOfPause) {
            isBackOfPause = false;
            finish();
        }
    }

    /**
     * The answer video's completion was recorded. A returned currentCount of 0 means the element
     * is finished and the next element is requested; any other value becomes the new index.
     * Example with 3 questions: after index 0 the server returns 1 and progress reads 2/3; after
     * index 2 it returns 0.
     */
    @Override
    public void uploadAnswerVideoSuccess(NovelSpeakElementInfoBean dataBean) {
        //回答视频成功
        //判断当前测评下标
        if (dataBean.getCurrentCount() == 0) {
            //当前元素完成
            //下一个元素
            this.dataBean = dataBean;
            questionAudioEvaluationStudyRespListBeanList = dataBean.getQuestionAudioEvaluationStudyRespList();
            mPresenter.nextElement(InfoManager.getUserId(), elementCourseInfoId, 0, studentRecordId, 4);
        } else {
            //当前测评下标
            currentCount = dataBean.getCurrentCount();
            // In this branch only currentCount is taken from the response; the dataBean field and
            // question list keep their earlier values.
            hintView.setTopicProgressTxt((currentCount + 1) + "/" + questionAudioEvaluationStudyRespListBeanList.size());
            // Starts the question video of the new index, beginning the question/answer cycle
            // again.
            playVideo(false);
        }
    }

    /**
     * The field is nulled only when the dialog was showing.
     */
    private void dismissRecordDialog() {
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            recordDialog = null;
        }
    }


    @Override
    public void promptInfo(TipsInfoBean mTipsInfoBean) {
        showPromptDialog(mTipsInfoBean);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hidLoading() {
        dismissLoadingView();
    }

    /**
     * Forwards results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions lead to the settings dialog; a plain denial does
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(mContext, perms))
            new Skip2AppSettingDialog(mContext, "问答测评需要麦克风和存储权限!").show();
    }

    /**
     * Builds the evaluation config from the current question's keywords and reference answer, then
     * starts the engine with its internal recorder; results come back through the listener below.
     */
    private void initLanvaTia() {
        // Keywords are split on a literal | (escaped because split takes a regex): "a|b c" gives
        // two keywords, and an empty string gives one empty keyword. This count is also passed to
        // the score calculation.
        List<String> keywordsList = Arrays.asList(questionAudioEvaluationStudyRespListBeanList.get(currentCount).getKeywordTxt().split("\\|"));//关键字数据
        List<String> txtList = new ArrayList<>();
        txtList.add(questionAudioEvaluationStudyRespListBeanList.get(currentCount).getAnswerTxt());
        JSONObject cfg = LanvatiaManager.getCoreTypePrtlExam(false, keywordsList, txtList);
        // mEngine must be non-null here. Its creation in initLanvaTiaConfig is asynchronous.
        mEngine.start(mContext, LanvatiaManager.getInnerRecorder(mContext), LanvatiaManager.getTokenId(), cfg, new EvalResultListener() {
            @Override
            public void onError(String sessionId, EvalResult evalResult) {
                // An engine error is logged and the session cancelled; on the UI thread the record
                // dialog is replaced by a retry dialog that opens a new record dialog.
                LogUtil.e(TAG, "recordonError" + evalResult.text());
                AliYunLanvatiaError(evalResult.text());
                mEngine.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissRecordDialog();
                        String errorMsg = "网络有些问题\n让我们点击重新作答试试";
                        submitErrorDialog(errorMsg, RECORDING, "重新作答", false);
                    }
                });
            }

            @Override
            public void onEvalResult(String sessionId, EvalResult evalResult) {
                String json = evalResult.text();
                LogUtil.d(TAG, "---onEvalResult-->" + sessionId + "--->" + json);
                // The score is computed from the result JSON and the keyword count, so each
                // question is scored against its own number of keywords.
                score = LanvatiaSore.calculatingSore(json, keywordsList.size());
                detail = LanvatiaSore.evaluationReport(json);
                audioUrl = LanvatiaSore.evaluationaudioUrl(json);
                // Recording state is cleared before the branch, so a pause during the follow-up
                // request does not reopen the record dialog.
                isRecording = false;
                dismissRecordDialog();
                // The evaluation is logged before the score check, so scores of zero are logged
                // too.
                AliYunReportSuccess("问答元素驰声测评返回结果", elementCourseInfoId, studentRecordId, questionAudioEvaluationStudyRespListBeanList.get(currentCount).getEvaluationCourseInfoId(), currentCount, score, detail);
                //未得分时提示重新作答
                if (score <= 0) {
                    // A score of 0 or less requests prompt tips instead of submitting, which leads
                    // to the prompt dialog and a retry with auto countdown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.getPromptInfo(4, studentRecordId, elementCourseInfoId, "702", InfoManager.getUserId());
                        }
                    });
                } else {
                    // A positive score is submitted without the loading view; the error-dialog
                    // resubmit passes true.
                    reportResult(false);
                }

            }

            @Override
            public void onBinResult(String sessionId, EvalResult evalResult) {
                LogUtil.i(TAG, "onBinResult" + evalResult);
                LogUtil.i(TAG, "onBinResult.recFilePath:" + evalResult.recFilePath());
                LogUtil.i(TAG, "onBinResult.text:" + evalResult.text());
                LogUtil.i(TAG, "onBinResult" + evalResult);
            }

            @Override
            public void onVad(String sessionId, EvalResult evalResult) {
                LogUtil.i(TAG, "onVad" + evalResult);
                LogUtil.i(TAG, "onVad.recFilePath:" + evalResult.recFilePath());
                LogUtil.i(TAG, "onVad.text:" + evalResult.text());
                LogUtil.i(TAG, "onVad" + evalResult);
                // Text that is not JSON throws JSONException, which is only printed.
                try {
                    JSONObject jsonObject = new JSONObject(evalResult.text());
                    if (jsonObject.has("vad_status") || jsonObject.has("sound_intensity")) {
                        int vad_status = jsonObject.optInt("vad_status");
                        int sound_intensity = jsonObject.optInt("sound_intensity");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSoundIntensity(String sessionId, EvalResult evalResult) {
                LogUtil.i(TAG, "onSoundIntensity" + evalResult);
                LogUtil.i(TAG, "onSoundIntensity.recFilePath:" + evalResult.recFilePath());
                LogUtil.i(TAG, "onSoundIntensity.text:" + evalResult.text());
                LogUtil.i(TAG, "onSoundIntensity" + evalResult);
            }

            @Override
            public void onOther(String sessionId, EvalResult evalResult) {
                LogUtil.v(TAG, "onOther" + evalResult);
                LogUtil.v(TAG, "onOther.recFilePath:" + evalResult.recFilePath());
                LogUtil.v(TAG, "onOther.text:" + evalResult.text());
                LogUtil.v(TAG, "onOther" + evalResult);
            }
        });
    }

    /**
     * 提交失败提示
     */
    private void submitErrorDialog(String errorMsg, int type, String recognizeText, boolean isAnswerVideo) {
        // Shows a retry dialog whose back key is consumed. RECORDING opens a new record dialog,
        // isAnswerVideo uploads the answer completion again, and anything else resubmits the
        // stored score with the loading view.
        ElementSubmitErrorDialog elementSubmitErrorDialog = new ElementSubmitErrorDialog(mContext);
        elementSubmitErrorDialog.setDialogState(false, true);
        elementSubmitErrorDialog.setContent(errorMsg);
        elementSubmitErrorDialog.setRecognize(recognizeText);
        elementSubmitErrorDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementSubmitErrorDialog.dismiss();
                if (type == RECORDING) {
                    showRecordDialog(false);
                } else {
                    if (isAnswerVideo) {
                        mPresenter.uploadAnswerVideo(studentRecordId, elementCourseInfoId, questionAudioEvaluationStudyRespListBeanList.get(currentCount).getEvaluationCourseInfoId());
                    } else {
                        reportResult(true);
                    }
                }
            }

            @Override
            public void greecancal() {
            }
        });
        elementSubmitErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        elementSubmitErrorDialog.show();
    }

    /**
     * 提交测评结果
     */
    private void reportResult(boolean isShowLoading) {
        // runOnUiThread makes calls from the evaluation listener reach the presenter on the UI
        // thread; it sends the stored score, detail and audioUrl for the current question.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresenter.elementReport(isShowLoading, InfoManager.getUserId(), studentRecordId, elementCourseInfoId, questionAudioEvaluationStudyRespListBeanList.get(currentCount).getEvaluationCourseInfoId(), score, detail, audioUrl);
            }
        });
    }

    /**
     * 返回处理
     */
    private void backAction() {
        // Full screen is left first. Otherwise, during playback with pauses left, the video pauses
        // and a dialog asks to confirm; with no pauses a toast refuses. When nothing is playing,
        // back does nothing.
        if (videoView.isFullScreen()) {
            //横屏的时候竖屏
            videoView.stopFullScreen();
        } else {
            if (videoView.isPlaying()) {
                // pauseCount holds the server value, so leaving is offered only while the server
                // still grants pauses.
                if (pauseCount > 0) {
                    videoView.pause();
                    ElementTimeDialog elementTimeDialog = new ElementTimeDialog(this);
                    elementTimeDialog.setDialogState(true, true, false, 3000);
                    elementTimeDialog.setContent("你还没有学完本次视频内容！\n继续退出将会使用1次暂停机会，\n确认退出吗？");
                    elementTimeDialog.setRetreatFrom("我要退出");
                    elementTimeDialog.setOnConfirmListener(new ElementTimeDialog.OnConfirmListener() {
                        @Override
                        public void recognize() {
                            //继续学习
                            elementTimeDialog.dismiss();
                            videoView.start();
                        }

                        @Override
                        public void greecancal() {
                            // Leaving spends a pause: the pause-count request is sent, and its
                            // success or failure finishes the activity through isBackOfPause.
                            elementTimeDialog.dismiss();
                            isBackOfPause = true;
                            mPresenter.pauseCount(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
                        }
                    });
                    elementTimeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                    elementTimeDialog.show();
                } else {
                    ToastUtil.shortShow("您已经没有暂停机会了！");
                }
            }
        }
    }

    /**
     * System back goes through backAction; super is not called, so the activity is never closed
     * directly here.
     */
    @Override
    public void onBackPressed() {
        backAction();
    }

    /**
     * 混合弹窗 只显示文本提示或语音提示
     *
     * @param tipsInfoBean 测评报告里的提示信息
     */
    private void showPromptDialog(TipsInfoBean tipsInfoBean) {
        // Tips that are null or have empty fields fall back to no audio and the default retry
        // text; the retry button opens the record dialog with auto countdown.
        ElementStudyDialog elementStudyDialog = new ElementStudyDialog(this);
        elementStudyDialog.setDialogState(false, true, false, false, true, tipsInfoBean != null && !StringUtils.isEmpty(tipsInfoBean.getVoiceDetails()) ? tipsInfoBean.getVoiceDetails() : "", 0).setContent(tipsInfoBean != null && !StringUtils.isEmpty(tipsInfoBean.getTips()) ? tipsInfoBean.getTips() : "您当前声音过小请重新再说一遍~")
                .setRecognize("重新作答").setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementStudyDialog.dismiss();
                showRecordDialog(true);
            }

            @Override
            public void greecancal() {
                elementStudyDialog.dismiss();
            }
        }).show();

    }

    /**
     * 阿里云事件分析驰声错误
     * 事件分析
     */
    private void AliYunLanvatiaError(String evalResult) {
        // Logs an engine error with the question ids; skipped when the list is missing or
        // currentCount is out of range.
        if (questionAudioEvaluationStudyRespListBeanList != null && currentCount < questionAudioEvaluationStudyRespListBeanList.size()) {
            Map<String, Object> fieldMap = new HashMap<>();
            fieldMap.put("evalResult", evalResult);
            fieldMap.put("elementCourseInfoId", elementCourseInfoId);
            fieldMap.put("studentRecordId", studentRecordId);
            fieldMap.put("evaluationCourseInfoId", questionAudioEvaluationStudyRespListBeanList.get(currentCount).getEvaluationCourseInfoId());
            submitAliYunLog("问答元素驰声返回错误日志", new JSONObject(fieldMap).toString());
        }
    }

    /**
     * Sends the evaluation fields as one JSON object under the given event name.
     */
    private void AliYunReportSuccess(String eventName, long elementCourseInfoId, long studentRecordId, long evaluationCourseInfoId, int currentCount, int score, String lanvaTiaDetail) {
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("elementCourseInfoId", elementCourseInfoId);
        fieldMap.put("studentRecordId", studentRecordId);
        fieldMap.put("evaluationCourseInfoId", evaluationCourseInfoId);
        fieldMap.put("currentCount", currentCount);
        fieldMap.put("score", score);
        fieldMap.put("lanvaTiaDetail", lanvaTiaDetail);
        submitAliYunLog(eventName, new JSONObject(fieldMap).toString());
    }


    /**
     * Adds a msg field to the evaluation fields and logs them under a fixed failure event name.
     */
    private void AliYunReportFailure(long elementCourseInfoId, long studentRecordId, long evaluationCourseInfoId, int currentCount, int score, String lanvaTiaDetail, String msg) {
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("elementCourseInfoId", studentRecordId);
        fieldMap.put("studentRecordId", elementCourseInfoId);
        fieldMap.put("evaluationCourseInfoId", evaluationCourseInfoId);
        fieldMap.put("currentCount", currentCount);
        fieldMap.put("score", score);
        fieldMap.put("lanvaTiaDetail", lanvaTiaDetail);
        fieldMap.put("msg", msg);
        submitAliYunLog("问答元素测评提交失败", new JSONObject(fieldMap).toString());
    }

    /**
     * Logs only when next-element data with a story list exists; nextType is added only for
     * element skips and comes from the first entry.
     */
    private void AliYunNextElement(long elementCourseInfoId, long studentRecordId) {
        if (mNextElementBean != null && mNextElementBean.getStoryStudyRespList() != null) {
            Map<String, Object> fieldMap = new HashMap<>();
            fieldMap.put("elementCourseInfoId", studentRecordId);
            fieldMap.put("studentRecordId", elementCourseInfoId);
            if (mNextElementBean != null) {
                fieldMap.put("SkipType", mNextElementBean.getSkipType());
                if (mNextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO)
                    fieldMap.put("nextType", mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
            }
            submitAliYunLog("问答元素测评下个元素", new JSONObject(fieldMap).toString());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
