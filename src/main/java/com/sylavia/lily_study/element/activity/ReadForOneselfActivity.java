/*
 * Runs a read-aloud evaluation: it loads questions through the presenter, plays each question's
 * video, records with the evaluation engine for that video's length, submits the score and shows
 * feedback dialogs until the list ends, then moves to the next element. Control passes through a
 * chain of callbacks: a tap goes through easyPermissions, initData and initLanvatia; onEvalResult
 * feeds Judgement, which submits; getReadForselfSuccess requests tips; getTipsInfoSuccess opens a
 * dialog whose button repeats or advances. currentcound, reCordingNumber, TYPE, isLast and
 * ERROR_TIME are shared across these steps and choose each branch. Recording starts only after
 * createChivo has produced an engine and the video reports it is prepared.
 */
package com.sylavia.lily_study.element.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvatia.aiengine.AudioSrc;
import com.lanvatia.aiengine.Engine;
import com.lanvatia.aiengine.EvalResult;
import com.lanvatia.aiengine.EvalResultListener;
import com.lanvatia.aiengine.RetValue;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_base.media.controller.StandardVideoController;
import com.sylavia.lily_base.media.view.FullScreenControlView;
import com.sylavia.lily_base.media.view.PrepareView;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.Skip2AppSettingDialog;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.lanvatia.LanvatiaManager;
import com.sylavia.lily_study.element.bean.ReadForOneselfBean;
import com.sylavia.lily_study.element.bean.ReadReportBean;
import com.sylavia.lily_study.element.bean.ScheduleListBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.ReadForOneselfConstract;
import com.sylavia.lily_study.element.presenter.ReadForOneselfPresenter;
import com.sylavia.lily_study.element.view.LanvatiaSore;
import com.sylavia.lily_study.element.view.RecordView;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.CircleTextProgressbar;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ElementProgressView;
import com.sylavia.lily_study.view.ElementStudyDialog;
import com.sylavia.lily_study.view.ElementSubmitErrorDialog;
import com.sylavia.lily_study.view.ReadAchievementDialog;
import com.sylavia.lily_study.view.ReportDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 自读测评
 */
@Route(path = "/element/ReadForOneselfActivity")
public class ReadForOneselfActivity extends BaseActivity<ReadForOneselfPresenter> implements
        ReadForOneselfConstract.UI, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private CommonHandleView tvElementoReadTitle;
    private RelativeLayout rlVideoGround;
    private VideoView videoView;
    private RelativeLayout rlRecordingSubject;
    private TextView tvReadQuestion;
    private ImageView ivReadBack;
    private CircleTextProgressbar tvReadVideoForks;
    private RecordView recordsVideoRecordings;
    private ImageView ivReadvideoForks;
    private TextView tvReadvideoSecond;
    private RelativeLayout rlElementBg;
    //自读
    private long userID;
    /**
     * All three permissions are checked together, so recording starts only when every one of them
     * is granted.
     */
    private String[] perms = new String[]{Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final String TAG = ReadForOneselfActivity.class.getSimpleName();
    //测试规则
    private final String POOR = "Poor";
    private final String AVERAGE = "Average";
    private final String GOOD = "Good";
    private final String EXCELLENT = "Excellent";
    /**
     * Passed to requestPermissions; onPermissionsDenied does not compare it, so any denied request
     * can open the settings dialog.
     */
    private int permissionCode = 10001;//动态权限请求码
    /**
     * Null until the Engine.create callback succeeds; easyPermissions calls createChivo again
     * while it is still null.
     */
    private Engine aiengine = null;//测评对象
    /**
     * Question list from getInfoSuccess; while it is null, easyPermissions never starts a
     * recording.
     */
    private List<ReadForOneselfBean.ReadEvaluationStudyRespListBean> mData;//自读列表视频数据
    private int screenWidth, screenHeight;
    /**
     * One-based question number, so every lookup uses mData.get(currentcound - 1); for example,
     * question 3 of 5 reads index 2.
     */
    private int currentcound;//当前答题顺序
    /**
     * True only in state 1; easyPermissions refuses to start a new recording while it is false.
     */
    private Boolean ifSubjecting = false;//当前是否可以开始答题
    private int numberOfQuestions;//自读题目总数
    private String answerTxt = "";//回答内容
    /**
     * Reset to false whenever a new source or controller is set, and set to true by the video
     * state listener; onClick shows a buffering toast instead of starting while it is false.
     */
    private boolean isPrepared = false;//是否初始化完毕
    /**
     * Id of the question now shown, copied from mData in setCurrentcound and sent with every
     * report and log.
     */
    private int evaluationCourseInfoId;
    private NextElementBean nextElementBean;
    /**
     * Parsed from the engine result in onEvalResult and kept so a failed submission can be resent
     * unchanged from DialogSubmitError.
     */
    private int fluency, intefrity;
    /**
     * Overwritten by every engine callback, so it holds the newest recording path;
     * DialogReadOneself passes it to the report dialog.
     */
    private String recFilePath;
    private String lanvaTiaDetail, audioUrl;
    /**
     * Score parsed from the engine result; Judgement treats 0 as "no voice heard" and submits
     * nothing.
     */
    private int sore;//测评结果
    /**
     * Rebuilt by initData for each attempt, and cancelled by setState(1), setState(3),
     * DialogSubmitError, onPause and onDestroyLazy.
     */
    private CountDownTimer countDownTimer;//录音倒计时计时器
    private ReportDialog reportDialog;//报告弹窗
    private Boolean ExceptionalExits = false;//true 异常退出回来 false 未异常退出
    private static final int CURRENTCOUNDFIRST = 1;
    /**
     * Start as Constant.NO_INTEGER_DATA and are replaced by the Intent extras through the ARouter
     * injector; initEventAndData loads data only when both differ from that value.
     */
    long elementCourseInfoId = Constant.NO_INTEGER_DATA, studentRecordId = Constant.NO_INTEGER_DATA;
    private ReadReportBean readmData;
    private String tipsInfo = "", replayPath = "";
    private String readAchievement = "";//测评成绩
    /**
     * Mirrors the last setState call; onClick starts a recording only when it is 1.
     */
    private int TYPE = 1;//默认第一个状态
    /**
     * Attempt stage for the current question. A first result of Poor or Average moves 0 to 1, the
     * repeat button in DialogReadOneself moves 1 to 2, and advancing to the next question returns
     * it to 0.
     */
    private int reCordingNumber = 0;//当前执行第几次测评 0:第一次  1:第二次
    private int replayNumber;
    private String currentWord = "";//重新组装后的语音最终结果
    /**
     * Chooses what the retry button in DialogSubmitError does: 1 restarts recording, 2 resubmits
     * the stored result.
     */
    public int ERROR_TIME = 0; // 失败状态记录，0：初始；1：chivoxerror，2：提交失败

    @Override
    protected int getLayout() {
        return R.layout.activity_read_for_oneself;
    }

    @Override
    protected void initEventAndData() {
        // Finds and sizes the views, resets to state 1, starts engine creation and asks the
        // presenter for the question data.
        tvElementoReadTitle = findViewById(R.id.common_handle_view);//标题
        ivReadBack = findViewById(R.id.iv_read_back);
        ivReadBack.setOnClickListener(this);
        rlVideoGround = findViewById(R.id.rl_video_bg);
        rlRecordingSubject = findViewById(R.id.rl_recordings_subject);
        tvReadQuestion = findViewById(R.id.tv_readquestion);
        videoView = findViewById(R.id.video_elementread_player);
        rlElementBg = findViewById(R.id.rl_element_bg);
        elementProgressView = findViewById(R.id.video_element_element_state);
        elementProgressState = findViewById(R.id.element_progress_state);
        elementProgressState.setOnClickListener(this);
        videoView.setKeepScreenOn(true);
        //按屏幕尺寸设置布局大小
        screenWidth = SystemUtil.getScreenSize(ReadForOneselfActivity.this)[0];
        screenHeight = SystemUtil.getScreenSize(ReadForOneselfActivity.this)[1];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                rlVideoGround.getLayoutParams();
        params.height = (int) (screenHeight * 0.55);
        params.width = (int) (screenHeight * 0.55 / 9 * 16);
        params.leftMargin = (int) (screenWidth * 0.07);
        params.topMargin = (int) (screenHeight * 0.1);
        params.bottomMargin = (int) (screenHeight * 0.1);
        rlVideoGround.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsb = (RelativeLayout.LayoutParams)
                rlElementBg.getLayoutParams();
        // The background uses the same 16:9 rule at 82% of the height: 1080 gives 885 tall and
        // 1574 wide after the int casts.
        paramsb.height = (int) (screenHeight * 0.82);
        paramsb.width = (int) (screenHeight * 0.82 / 9 * 16);
        paramsb.rightMargin = (int) (screenWidth * 0.06);
        paramsb.leftMargin = (int) (screenWidth * 0.06);
        rlElementBg.setLayoutParams(paramsb);
        tvReadVideoForks = findViewById(R.id.tv_readvideo_forks);
        tvReadVideoForks.setOnClickListener(this);
        recordsVideoRecordings = findViewById(R.id.records_evalutation_forks);
        recordsVideoRecordings.setScale(1.2f);
        ivReadvideoForks = findViewById(R.id.iv_readvideo_forks);
        ivReadvideoForks.setOnClickListener(this);
        tvReadvideoSecond = findViewById(R.id.tv_readvideo_second);
        //自读
        userID = InfoManager.getUserId();
        replayPath = userID + "_" + elementCourseInfoId + "_" + studentRecordId;
        setState(1);
        // Engine creation is asynchronous, so aiengine may still be null when the first tap
        // arrives.
        createChivo();
        // With a missing id or a user id of 0 or less, no request is made, mData stays null and
        // the start button never records.
        if (elementCourseInfoId != Constant.NO_INTEGER_DATA && studentRecordId != Constant.NO_INTEGER_DATA && userID > 0) {
            mPresenter.elementInfo(userID, elementCourseInfoId, studentRecordId);
        }
    }

    @Override
    protected void initInject() {
        // Builds the Dagger component that fills mPresenter; it must run before initEventAndData
        // uses the presenter.
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hidLoading() {
    }

    /**
     * Loading and request failures show nothing here; a failed report submission is handled by
     * networkSubmitFailed instead.
     */
    @Override
    public void networkFailed() {
    }


    /**
     * 设置状态
     *
     * @param type
     */
    private void setState(int type) {
        // Sets both TYPE and the widgets for one of three states: 1 ready to record, 2 recording,
        // 3 submitting; other values change nothing.
        switch (type) {
            case 1://初始状态 可以开始录音
                TYPE = 1;
                ifSubjecting = true;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ivReadvideoForks.setVisibility(View.VISIBLE);
                tvReadVideoForks.setVisibility(View.GONE);
                recordsVideoRecordings.setVisibility(View.GONE);
                ivReadvideoForks.setImageResource(R.mipmap.e_evaluation_white);
                tvReadvideoSecond.setText("点击按钮\n" + "开始自读");
                break;
            // The ring countdown is set to the video duration, so this must run after the video
            // has been started and knows its length.
            case 2://答题中
                TYPE = 2;
                ifSubjecting = false;
                ivReadvideoForks.setVisibility(View.GONE);
                tvReadVideoForks.setVisibility(View.VISIBLE);
                tvReadVideoForks.setBackgroundResource(R.mipmap.e_evaluation_orange);
                recordsVideoRecordings.setVisibility(View.VISIBLE);
                tvReadVideoForks.setProgressColor(Color.WHITE);
                tvReadVideoForks.setTimeMillis(videoView.getDuration());//设置倒计时时间
                if (tvReadVideoForks != null) {
                    tvReadVideoForks.reStart();//开始执行
                } else {
                    tvReadVideoForks.start();//开始执行
                }
                break;
            // Reached when the countdown finishes; the button shows "submitting" until a result
            // dialog resets the state to 1.
            case 3://提交
                TYPE = 3;
                ifSubjecting = false;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ivReadvideoForks.setVisibility(View.VISIBLE);
                tvReadVideoForks.setVisibility(View.GONE);
                recordsVideoRecordings.setVisibility(View.GONE);
                ivReadvideoForks.setImageResource(R.mipmap.e_evaluation_white);
                tvReadvideoSecond.setText("提交中...");
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // The progress toggle is handled before the debounce check, so it reacts to every click.
        int id = v.getId();
        if (id == R.id.element_progress_state) {
            if (elementProgressView.getVisibility() == View.VISIBLE) {
                elementProgressView.setVisibility(View.GONE);
                elementProgressState.setImageResource(R.mipmap.element_state_more);
            } else {
                elementProgressView.setVisibility(View.VISIBLE);
                elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
            }
        }
        // Clicks for which AntiShakeUtil.check returns true stop here, covering the back and start
        // buttons.
        if (AntiShakeUtil.check(id)) {//判断防抖
            return;
        }
        if (id == R.id.iv_read_back) {//返回按钮
            finish();
        }
        // Only the image button in state 1 starts an attempt; clicks on the ring registered in
        // initEventAndData match no branch.
        if (id == R.id.iv_readvideo_forks && TYPE == 1) {//答题按钮
            if (isPrepared) {
                easyPermissions();
            } else {
                ToastUtil.shortShow("正在缓冲");
            }
        }
    }

    /**
     * 申请权限
     */
    private void easyPermissions() {
        // Checks permissions, then the engine, then the state and data, and only when all pass
        // does it play the video and record.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // When the engine is missing it only retries creation; the user has to tap again once
            // it exists.
            if (aiengine != null) {
                if (ifSubjecting && mData != null) {//不处于答题中
                    videoView.startFullScreen();
                    videoView.start();
                    // With a duration of 0 initData builds no timer, so on a first attempt
                    // countDownTimer stays null and neither state 2 nor recording starts.
                    initData((int) videoView.getDuration());
                    if (countDownTimer != null) {
                        // State 2 is set before the timer and the engine start, so the ring and
                        // the engine both begin with the video.
                        setState(2);
                        countDownTimer.start();
                        initLanvatia();
                    }
                }
            } else {
                createChivo();
            }
        } else {
            // A grant only reaches the empty onPermissionsGranted, so the user must tap the button
            // again after granting.
            EasyPermissions.requestPermissions(mContext, "自读测评需要录音和内存权限", permissionCode, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what routes it to onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(mContext, perms)) {
            // Only a permanent denial sends the user to the app settings; a plain denial leaves
            // the screen unchanged.
            new Skip2AppSettingDialog(mContext, "自读测评需要麦克风和存储权限!").show();
        }
    }

    /**
     * Builds the screen from the loaded data: the element progress appears only for a non-empty
     * schedule list, and an empty question list stops before any question is set.
     */
    @Override
    public void getInfoSuccess(ReadForOneselfBean readForSelfBean) {
        //解析数据构建页面
        if (readForSelfBean.getScheduleList() != null && readForSelfBean.getScheduleList().size() > 0) {
            //如果有schedulelist则显示元素进度布局否则显示不显示
            initElementState(readForSelfBean.getScheduleList());
        }
        String title = readForSelfBean.getDescriptiveName();
        if (!TextUtils.isEmpty(title)) {
            tvElementoReadTitle.setTitleTxt(title);
        }
        mData = readForSelfBean.getReadEvaluationStudyRespList();
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // The server count is taken as questions already done, so the next one is shown: 2 of 5
        // becomes question 3, while 5 of 5 stays on question 5.
        currentcound = readForSelfBean.getCurrentCount();
        numberOfQuestions = mData.size();
        if (currentcound < numberOfQuestions) {//当前答题数目小于总数
            currentcound++;//下一题
        } else if (currentcound == numberOfQuestions) {//相等的话
            currentcound = numberOfQuestions;//还为最后一题
        }
        setCurrentcound(currentcound);
        // Attaches the controller and the state listener that later sets isPrepared.
        initVideoConfig();
    }

    /**
     * 得到测评结果数据
     *
     * @param readmData
     */
    @Override
    public void getReadForselfSuccess(ReadReportBean readmData) {
        // Handles the submitted report: isLast is cleared so the following tips reply opens the
        // per-question dialog, and the grade of the current question is read at index currentcound
        // - 1.
        isLast = false;
        this.readmData = readmData;
        if (this.readmData != null && this.readmData.getReadEvaluationStudyRespList().size() > 0) {
            readAchievement = this.readmData.getReadEvaluationStudyRespList().get(currentcound - 1).getNewWord();//获取成绩
            LogUtil.e(TAG, "shenreadAchievement=" + readAchievement);
        }
        LogUtil.e(TAG, "shencurrentcound=" + currentcound + "numberOfQuestions=" + numberOfQuestions);
        // A Poor or Average first result switches to stage 1 at once, so the branch below asks for
        // the repeat tips (codes 506 and 505) even on the last question.
        if (reCordingNumber == 0) {
            if (POOR.equals(readAchievement) || AVERAGE.equals(readAchievement)) {
                reCordingNumber = 1;
            }
        }
        if (reCordingNumber == 1) {//第二次测评
            if (!TextUtils.isEmpty(readAchievement)) {
                if (POOR.equals(readAchievement)) {
                    mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "506", userID);
                } else if (AVERAGE.equals(readAchievement)) {
                    mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "505", userID);
                }
            }
        } else {//第一次测评
            // Stages 0 and 2 reach here. On the last question the next element is fetched first,
            // and its callback requests the tips; otherwise the tips are chosen by grade at once.
            if (currentcound >= numberOfQuestions) {//最后一题了
                mPresenter.getNextElement(InfoManager.getUserId(), elementCourseInfoId, 0, studentRecordId, 4);
            } else {
                if (!TextUtils.isEmpty(readAchievement)) {
                    if (POOR.equals(readAchievement)) {
                        mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "504", userID);
                    } else if (AVERAGE.equals(readAchievement)) {
                        mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "503", userID);
                    } else if (GOOD.equals(readAchievement)) {
                        mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "502", userID);
                    } else if (EXCELLENT.equals(readAchievement)) {
                        mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "501", userID);
                    }
                } else {
                    // An empty grade asks for tips of type 2 with no code.
                    mPresenter.elementTipsInfo(2, studentRecordId, elementCourseInfoId, "", userID);
                }
            }
        }
    }

    /**
     * 获取下一个元素接口成功
     *
     * @param nextElementBean
     */
    @Override
    public void getNextSuccessFromRead(NextElementBean nextElementBean) {
        // Keeps the bean for DialogAchievement and jumpNextElement, then asks for the same
        // grade-based tips as a middle question; a grade outside the four values sends no request,
        // so no dialog follows.
        this.nextElementBean = nextElementBean;
        //最后一题时获取提示语接口
        if (POOR.equals(readAchievement)) {
            mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "504", userID);
        } else if (AVERAGE.equals(readAchievement)) {
            mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "503", userID);
        } else if (GOOD.equals(readAchievement)) {
            mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "502", userID);
        } else if (EXCELLENT.equals(readAchievement)) {
            mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "501", userID);
        }
    }

    /**
     * Keeps the previous tipsInfo when the reply has none, but clears voiceDetails, then opens the
     * final dialog only when isLast was set by the "continue" button after the last question.
     */
    @Override
    public void getTipsInfoSuccess(TipsInfoBean tipsInfoBean) {
        if (tipsInfoBean != null && !TextUtils.isEmpty(tipsInfoBean.getTips()))
            tipsInfo = tipsInfoBean.getTips();
        if (tipsInfoBean != null && !TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
            voiceDetails = tipsInfoBean.getVoiceDetails();
        } else {
            voiceDetails = "";
        }
        if (isLast) {
            DialogAchievement();
        } else {
            DialogReadOneself();
        }
    }

    /**
     * Voice detail string from the latest tips reply, handed to both result dialogs.
     */
    private String voiceDetails = "";

    /**
     * 录音的倒计时，也是视频的时长
     */
    private void initData(int millisUntilFinished) {
        // Builds, but does not start, a timer lasting the whole video, ticking each second;
        // easyPermissions starts it.
        if (millisUntilFinished != 0) {
            countDownTimer = new CountDownTimer(millisUntilFinished, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 14500 ms remaining shows "14s".
                    long time = millisUntilFinished / 1000;
                    tvReadvideoSecond.setText("自读中\n(" + time + "s)");
                }

                @Override
                public void onFinish() {
                    // Stopping the engine ends the recording, and the engine then delivers its
                    // result to onEvalResult.
                    aiengine.stop();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setState(3);
                        }
                    });
                }
            };
        }
    }

    /**
     * 设置题目
     *
     * @param currentcound
     */
    private void setCurrentcound(int currentcound) {
        // Shows progress as "3/5" and loads the answer text and video for the question; when the
        // video id is null the previous video stays loaded.
        tvReadQuestion.setText(currentcound + "/" + numberOfQuestions);
        evaluationCourseInfoId = mData.get(currentcound - 1).getEvaluationCourseInfoId();//得到当前题的id
        answerTxt = mData.get(currentcound - 1).getAnswerTxt();//当前题目答案
        if (mData.get(currentcound - 1).getVideoId() != null) {
            setVideoVid(mData.get(currentcound - 1).getVideoId());
        }
    }

    /**
     * 初始化视频播放器配置
     */
    private void initVideoConfig() {
        // Creates a new controller each time; the listener sets isPrepared on play state 22 and,
        // on play state 25, stops the engine and leaves full screen.
        isPrepared = false;
        StandardVideoController controller = new StandardVideoController(this);
        PrepareView prepareView = new PrepareView(this);//准备播放界面
        controller.addControlComponent(prepareView);
        FullScreenControlView fullScreenControlView = new FullScreenControlView(this);
        controller.addControlComponent(fullScreenControlView);
        videoView.setVideoController(controller); //设置控制器
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == 22) {
                    isPrepared = true;
                } else if (playState == 25) {
                    if (aiengine != null) {
                        aiengine.stop();
                    }
                    if (videoView.isFullScreen()) {
                        videoView.stopFullScreen();
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }
        });
    }

    /**
     * 设置播放器资源
     */
    private void setVideoVid(String videoId) {
        // The new source starts muted, and isPrepared stays false until the listener reports state
        // 22 for it.
        isPrepared = false;
        videoView.setVid(videoId, false, 1);
        videoView.setMute(true);
    }

    /**
     * 测评结果反馈
     */
    private void DialogReadOneself() {
        // A new dialog is made for every result; the text joins the grade and the tips with an
        // HTML line break.
        reportDialog = new ReportDialog(ReadForOneselfActivity.this);
        String tipsResult = "本次测评结果为 " + readAchievement + "<br>" + tipsInfo;
        reportDialog.setContent(tipsResult);
        LogUtil.e(TAG, "shenreadAchievement=" + readAchievement);
        reportDialog.setTitle("测评结果");
        // Every branch sets the same dialog state; only the button label changes, showing "record
        // again" only at stage 1 with a Poor or Average grade.
        if (reCordingNumber == 1) {
            if (POOR.equals(readAchievement) || AVERAGE.equals(readAchievement)) {
                reportDialog.setDialogState(false, true, true, recFilePath, voiceDetails);
                reportDialog.setRecognize(getString(R.string.study_record_again));
            } else {
                reportDialog.setDialogState(false, true, true, recFilePath, voiceDetails);
                reportDialog.setRecognize(getString(R.string.study_go_on));
            }
        } else {
            reportDialog.setDialogState(false, true, true, recFilePath, voiceDetails);
            reportDialog.setRecognize(getString(R.string.study_go_on));
        }
        reportDialog.setOnConfirmListener(new ReportDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                // The button either repeats the question or advances. Example: Poor on the first
                // try gives stage 1, so it moves to stage 2 and reloads the same question; after
                // the retry it resets to stage 0 and goes on.
                reportDialog.dismiss();
                setState(1);
                if (reCordingNumber == 1) {
                    reCordingNumber = 2;
                    setCurrentcound(currentcound);
                } else {
                    reCordingNumber = 0;//回到重新计数
                    currentcound++;//答题情况加1
                    // Past the last question, isLast is set and the final tips are requested, so
                    // getTipsInfoSuccess opens DialogAchievement.
                    if (currentcound <= numberOfQuestions) {
                        setCurrentcound(currentcound);
                    } else {
                        isLast = true;
                        //最后一题时获取提示语接口
                        mPresenter.elementTipsInfo(2, studentRecordId, elementCourseInfoId, "", userID);
                    }
                }
            }

            @Override
            public void greecancal() {
                // The other dialog button closes the activity without moving on.
                finish();
            }

            @Override
            public void btnPlay() {
            }
        });
        reportDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open until one of its buttons is
                // pressed.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
        reportDialog.show();
    }

    private boolean isLast = false;

    /**
     * 展示最后题目的结果
     */
    private void DialogAchievement() {
        // Uses the report's summary word when present, otherwise the last value kept in
        // currentWord, and picks labels and buttons from the next element's skip type.
        if (readmData != null && readmData.getCurrentWord() != null) {
            currentWord = readmData.getCurrentWord();
        }
        final ReadAchievementDialog readAchievement = new ReadAchievementDialog(ReadForOneselfActivity.this);
        String tipsResult = "你本次测评结果为 " + currentWord + "<br>" + tipsInfo;
        readAchievement.setContent(tipsResult);
        readAchievement.setTitle("测评结果");
        // A report skip shows a single "check the report" button; lesson and other skips add a
        // "take a break" button.
        if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
            readAchievement.setDialogState(false, true, true, readmData, voiceDetails);
            readAchievement.setRecognize(getString(R.string.study_check_the_report));
        } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
            readAchievement.setDialogState(true, true, true, readmData, voiceDetails);
            readAchievement.setRecognize(getString(R.string.study_the_next_lesson));
            readAchievement.setRetreatFrom(getString(R.string.study_take_a_break));
        } else {
            readAchievement.setDialogState(true, true, true, readmData, voiceDetails);
            readAchievement.setRecognize(getString(R.string.study_go_on));
            readAchievement.setRetreatFrom(getString(R.string.study_take_a_break));
        }
        readAchievement.setOnConfirmListener(new ReadAchievementDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                readAchievement.dismiss();
                // Finishes this screen before starting the next one, so the next screen does not
                // return here on back.
                finish();
                jumpNextElement();
            }

            @Override
            public void greecancal() {
                finish();
            }

            @Override
            public void tipsAchievement() {
            }


        });
        readAchievement.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
        readAchievement.show();
    }

    /**
     * 测评得分为0时提示未能听到声音，重新开始本题
     */
    private void DialogElementUnfinished() {
        // One instance is kept and reused; each call sets its text and listener again before
        // showing it.
        if (elementStudyDialog == null) {
            elementStudyDialog = new ElementStudyDialog(ReadForOneselfActivity.this);
        }
        elementStudyDialog.setDialogState(false, true, false, false, true, "", 0);
        elementStudyDialog.setContent("我们无法听到您的声音，请再大点声，或检查下您的设备录音功能是否正常");
        elementStudyDialog.setRecognize(getString(R.string.study_restart));
        elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementStudyDialog.dismiss();
                // Reloads the same question without touching reCordingNumber, so a zero score does
                // not use up an attempt.
                setState(1);
                if (currentcound <= numberOfQuestions) {
                    setCurrentcound(currentcound);
                }
            }

            @Override
            public void greecancal() {
                finish();
            }
        });
        elementStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
        elementStudyDialog.show();
    }

    private ElementStudyDialog elementStudyDialog;

    /**
     * 初始化评测引擎
     */
    private void createChivo() {
        // Engine creation reports back through a callback; on failure the error is only logged and
        // aiengine stays null, so the next tap retries.
        JSONObject libConf = new JSONObject();
        libConf = LanvatiaManager.initEngine(mContext, false);
        Engine.create(mContext, libConf, new Engine.CreateCallback() {
            @Override
            public void onSuccess(Engine engine) {
                aiengine = engine;
            }

            @Override
            public void onFail(RetValue retValue) {
                LogUtil.e(TAG, retValue.errId + ", " + retValue.error);
            }
        });
    }

    /**
     * 进行声评测测评数据吐出
     */
    private void initLanvatia() {
        // Returns silently without an engine; easyPermissions has already moved to state 2 by
        // then.
        if (aiengine == null) {
            return;
        }
        JSONObject cfg1 = new JSONObject();
        boolean isTTS = false;
        // The reference text for scoring is answerTxt of the current question, so setCurrentcound
        // must run first.
        cfg1 = LanvatiaManager.getCoreTypePredExam(isTTS, answerTxt);
        LogUtil.e(TAG, cfg1.toString());
        AudioSrc.InnerRecorder innerRecorder = LanvatiaManager.getInnerRecorder(mContext);
        StringBuilder txt = LanvatiaManager.getTokenId();
        // Starts recording with the engine's own recorder; these callbacks run off the UI thread,
        // which is why the UI work below goes through runOnUiThread.
        aiengine.start(mContext, innerRecorder, txt, cfg1, new EvalResultListener() {
            @Override
            public void onBinResult(String binStrBuffer, EvalResult evalResult) {
                // Each callback refreshes recFilePath, so the newest path is kept whichever
                // callback comes last.
                recFilePath = evalResult.recFilePath();
            }

            @Override
            public void onVad(String s, EvalResult evalResult) {
                recFilePath = evalResult.recFilePath();
            }

            @Override
            public void onSoundIntensity(String s, EvalResult evalResult) {
                recFilePath = evalResult.recFilePath();
                String soundData = evalResult.text();
                // Sound intensity frames drive the recording meter while the learner speaks.
                CanvasReadSound(soundData);
            }

            @Override
            public void onOther(String s, EvalResult evalResult) {
                recFilePath = evalResult.recFilePath();
            }

            @Override
            public void onError(String errType, EvalResult evalResult) {
                LogUtil.e(TAG, "shenrecordonError" + evalResult.text());
                // Logs the engine error, then on the UI thread sets ERROR_TIME to 1 so the
                // dialog's button restarts recording from state 1.
                AliYunLanvatiaError(evalResult.text());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ERROR_TIME = 1;
                        tvReadVideoForks.stop();
                        DialogSubmitError("网络加载有些问题", getString(R.string.study_restart));
                    }
                });
            }

            //解析chivox结果数据
            @Override
            public void onEvalResult(String s, EvalResult evalResult) {
                LogUtil.e(TAG, "shenrecordEvalResult" + ".text:" + evalResult.text());
                // Parses score, detail, audio address, fluency and integrity from the same result
                // text, logs them, then hands them to Judgement.
                recFilePath = evalResult.recFilePath();

                String personData = evalResult.text();
                sore = LanvatiaSore.intSelfreadings(personData);
                LogUtil.e(TAG, "shensore=" + sore);
                lanvaTiaDetail = LanvatiaSore.readReportLanvatiaDetail(personData);
                LogUtil.e(TAG, "shenchiVoxDetail=" + lanvaTiaDetail);
                audioUrl = LanvatiaSore.evaluationaudioUrl(String.valueOf(personData));
                LogUtil.e(TAG, "shenaudioUrl=" + audioUrl);
                // intSelfreading returns an array whose index 0 is stored as fluency and index 1
                // as integrity.
                fluency = LanvatiaSore.intSelfreading(personData)[0];
                intefrity = LanvatiaSore.intSelfreading(personData)[1];
                AliYunReportSuccess("自读驰声测评成功", studentRecordId, elementCourseInfoId, evaluationCourseInfoId, currentcound, sore, lanvaTiaDetail + "--" + personData);
                Judgement(sore, lanvaTiaDetail, audioUrl, fluency, intefrity);
            }
        });
    }

    /**
     * 具体判断返回什么操作
     *
     * @param sore
     * @param lanvaTiaDetail
     * @param audioUrl
     */
    private void Judgement(int sore, String lanvaTiaDetail, String audioUrl, int fluency, int intefrity) {
        // A score of 0 shows the "could not hear you" dialog unless the activity is finishing; any
        // other score is submitted.
        if (sore == 0) {//得分为0视为未完成
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        DialogElementUnfinished();
                    }
                }
            });
        } else {
            // Only the third attempt (stage 2) is submitted with flag 1; stages 0 and 1 send 0.
            if (reCordingNumber == 2) {//第三次测评
                mPresenter.readForOneselfInfoReport(userID, elementCourseInfoId, studentRecordId, evaluationCourseInfoId, sore, lanvaTiaDetail, audioUrl, 1, fluency, intefrity);
            } else {
                mPresenter.readForOneselfInfoReport(userID, elementCourseInfoId, studentRecordId, evaluationCourseInfoId, sore, lanvaTiaDetail, audioUrl, 0, fluency, intefrity);
            }
        }
    }

    /**
     * 弹框提示评测或提交错误
     *
     * @param message
     * @param strbtnName
     */
    private void DialogSubmitError(String message, String strbtnName) {
        // The timer is cancelled so it cannot change the state while the error dialog is up.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        final ElementSubmitErrorDialog errorDialog = new ElementSubmitErrorDialog(ReadForOneselfActivity.this);
        errorDialog.setDialogState(false, true);
        errorDialog.setContent(message);
        errorDialog.setRecognize(strbtnName);
        errorDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                errorDialog.dismiss();
                // Restarts with a new recording after an engine error; easyPermissions rechecks
                // permissions and the engine.
                if (ERROR_TIME == 1) {
                    setState(1);
                    easyPermissions();
                } else if (ERROR_TIME == 2) {
                    if (reCordingNumber == 2) {//第三次测评
                        mPresenter.readForOneselfInfoReport(userID, elementCourseInfoId, studentRecordId, evaluationCourseInfoId, sore, lanvaTiaDetail, audioUrl, 1, fluency, intefrity);
                    } else {
                        mPresenter.readForOneselfInfoReport(userID, elementCourseInfoId, studentRecordId, evaluationCourseInfoId, sore, lanvaTiaDetail, audioUrl, 0, fluency, intefrity);
                    }
                }
            }

            // This button does nothing, and back is consumed below, so the dialog closes only
            // through the retry button.
            @Override
            public void greecancal() {
            }
        });
        errorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
        errorDialog.show();
    }

    /**
     * 网络提交报告失败回调接口
     */
    @Override
    public void networkSubmitFailed() {
        // Marks a submission failure so the retry button resends the report rather than recording
        // again.
        ERROR_TIME = 2;
        DialogSubmitError("网络加载有些问题\n让我们点击重新提交按钮试试", getString(R.string.study_submit_again));
    }

    /**
     * 根据跳转类型进入下一个页面
     */
    private void jumpNextElement() {
        // Opens the next screen chosen by the skip type; without a bean nothing happens.
        if (nextElementBean != null) {
            Skip2Element skip2Element = new Skip2Element(this);
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {//报告
                skip2Element.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            }
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {//元素
                // When a scene exists, the target is the first element inside the first scene of
                // the first story; otherwise it is the first scene-or-element entry itself.
                if (nextElementBean.isExistsScene()) {//是
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());
                    skip2Element.skip2NextElement(nextEJoinParamsBean);
                } else {//否
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                    skip2Element.skip2NextElement(nextEJoinParamsBean);
                }
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {//课程
                // Lesson, scene and fake-element skips pass only ids to Skip2Element; the scene
                // and fake-element ids come from the first entry of the first story.
                skip2Element.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {//场景
                skip2Element.skip2NextScene(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {//虚拟元素
                skip2Element.skip2NextFakeElement(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
            }

        }
    }

    /**
     * 解析声音强度并绘制声音
     *
     * @param soundData
     */
    private void CanvasReadSound(String soundData) {
        try {
            // Parses the intensity frame; a frame without either key draws nothing, and a bad
            // frame is only printed.
            JSONObject voiceDate = new JSONObject(soundData);
            if (voiceDate.has("vad_status") || voiceDate.has("sound_intensity")) {
                final int vad_status = voiceDate.optInt("vad_status");
                // optInt yields 0 when "sound_intensity" is missing, so a frame with only
                // "vad_status" draws an empty meter.
                final int sound_intensity = voiceDate.optInt("sound_intensity");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordsVideoRecordings.setProgress(sound_intensity);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ImageView elementProgressState;
    private ElementProgressView elementProgressView;

    private void initElementState(List<ScheduleListBean> scheduleListBean) {
        // More than four elements start collapsed with the "more" icon; four or fewer start
        // expanded.
        int numberOfElement = elementProgressView.initElementState(scheduleListBean);
        if (numberOfElement > 4) {
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also stops the timer and cancels the engine, so an attempt in progress is
        // dropped rather than scored.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                if (videoView.isFullScreen()) {
                    this.videoView.stopFullScreen();
                }
            }
        }
        // The report dialog's background is paused here and resumed in onResume.
        if (reportDialog != null) {
            reportDialog.pauseBackground();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (aiengine != null) {
            aiengine.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "shen" + videoView.getCurrentPlayState() + "c24");
        // When the player reports state 24 on return, the video is replayed and the screen goes
        // back to state 1 for a new attempt.
        if (videoView != null && videoView.getCurrentPlayState() == 24) {
            ExceptionalExits = true;
            videoView.replay(true);
            setState(1);
        }
        if (reportDialog != null) {
            reportDialog.resumeBackground();
        }
    }

    /**
     * 回收
     */
    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        // Releases the player, ends the report dialog background, dismisses the unfinished dialog
        // and cancels the timer when the screen is destroyed.
        if (videoView != null) {
            videoView.release();
            videoView.setKeepScreenOn(false);
        }
        if (reportDialog != null) {
            reportDialog.endBackground();
        }
        if (elementStudyDialog != null) {
            elementStudyDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void AliYunReportSuccess(String error, long studentRecordId, long elementCourseInfoId, long evaluationCourseInfoId, int currentcound, int sore, String lanvaTiaDetail) {
        // Packs the ids, question number, score and detail into a JSON string and sends it with
        // submitAliYunLog, using the first argument as the log label.
        Map<String, Object> params = new HashMap<>();
        params.put("studentRecordId", studentRecordId);
        params.put("elementCourseInfoId", elementCourseInfoId);
        params.put("evaluationCourseInfoId", evaluationCourseInfoId);
        params.put("currentCount", currentcound);
        params.put("score", sore);
        params.put("lanvaTiaDetail", lanvaTiaDetail);
        submitAliYunLog(error, new JSONObject(params).toString());
    }

    private void AliYunNextElement(long studentRecordId, long elementCourseInfoId, long evaluationCourseInfoId, int currentcound, int sore, String lanvaTiaDetail) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentRecordId", studentRecordId);
        params.put("elementCourseInfoId", elementCourseInfoId);
        params.put("evaluationCourseInfoId", evaluationCourseInfoId);
        params.put("currentCount", currentcound);
        params.put("score", sore);
        params.put("lanvaTiaDetail", lanvaTiaDetail);
        // The skip type is added only when the next element is known, and the first entry's type
        // only for an element skip.
        if (nextElementBean != null) {
            params.put("SkipType", nextElementBean.getSkipType());
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO)
                params.put("nextType", nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
        }
        submitAliYunLog("自读测评下个元素", new JSONObject(params).toString());
    }

    private void AliYunLanvatiaError(String evalResult) {
        // Logs the engine error text together with the ids of the current element, record and
        // question.
        Map<String, Object> params = new HashMap<>();
        params.put("evalResult", evalResult);
        params.put("elementCourseInfoId", elementCourseInfoId);
        params.put("studentRecordId", studentRecordId);
        params.put("evaluationCourseInfoId", evaluationCourseInfoId);
        submitAliYunLog("语音测评驰声返回错误日志", new JSONObject(params).toString());
    }

}
