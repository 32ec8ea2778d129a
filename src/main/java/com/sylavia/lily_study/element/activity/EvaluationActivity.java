/*
 * Drives a spoken-answer quiz through states held in STUDYTYPE: 1 plays the question audio, 2
 * waits to record, 3 records with the aiengine Engine, 4 submits, and 5 plays right or wrong
 * feedback. getInfoSuccess loads the question list, and setCurrentcound resolves one question's
 * cached image, audio, keyword and answer files. setState swaps the panels and starts the shared
 * countDownTimer, whose onFinish advances the state. Engine results are scored and reported
 * through the presenter, getEvaluationSuccess plays feedback, and nextQuestion moves on. After the
 * last question the next element is fetched and a tips dialog leads there. Replay counts persist
 * in a database row keyed by user, element and record.
 */
package com.sylavia.lily_study.element.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanvatia.aiengine.Engine;
import com.lanvatia.aiengine.EvalResult;
import com.lanvatia.aiengine.EvalResultListener;
import com.lanvatia.aiengine.RetValue;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.db.bean.SaveProgress;
import com.sylavia.lily_base.db.helper.DBHelper;
import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.Skip2AppSettingDialog;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.lanvatia.LanvatiaManager;
import com.sylavia.lily_study.element.bean.ReportEvaluationBean;
import com.sylavia.lily_study.element.bean.ScheduleListBean;
import com.sylavia.lily_study.element.bean.VoiceEvaluationBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.EvaluationConstract;
import com.sylavia.lily_study.element.presenter.EvaluationPresenter;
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
import com.sylavia.lily_study.view.EvaluatioAchievementDialog;
import com.sylavia.lily_study.view.ProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 语音测评作答页面
 */
@Route(path = "/element/EvaluationActivity")
public class EvaluationActivity extends BaseActivity<EvaluationPresenter> implements EvaluationConstract.Ui, View.OnClickListener, EasyPermissions.PermissionCallbacks {


    private static final int CURRENTCOUNDFIRST = 1; // 语音测评当前题目默认1
    /**
     * Minimum seconds of recording before the submit area accepts a tap. START_TIME - 1 (2) and
     * START_TIME - 2 (1) also serve as the two errortype codes of DialogSubmitError: resubmit and
     * re-record.
     */
    private static final int START_TIME = 3;

    private CommonHandleView tvEvaluationTitle;
    private ImageView ivEvaluationBack;
    private ElementProgressView elementProgressView;
    private ImageView elementProgressState;
    private TextView tvEvaluationQuestion;
    private TextView tvRepeatQuestionNum;
    private RelativeLayout lyEvaluationBg;
    private ImageView ivEvaluationSubmit;
    private ImageView ivEvaluationSubject;
    private CircleTextProgressbar tvYellowProgress;


    /**
     * easyPermissions checks all three together, so recording starts only when every one is
     * granted. onPermissionsDenied offers the settings dialog when any of them is permanently
     * denied.
     */
    private String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final String TAG = EvaluationActivity.class.getSimpleName();

    /**
     * Request code passed to EasyPermissions.requestPermissions. The grant callback is empty, so
     * after granting the learner must tap again to start recording.
     */
    private int permissionCode = 10001;
    private RecordView recordsVideoRecordings;
    /**
     * Set asynchronously by the success callback in createChivo. It stays null if creation fails,
     * and in that case easyPermissions retries creation instead of recording.
     */
    private Engine aiengine = null;
    /**
     * 语音测评题目完语音开始回答
     */
    private Boolean ifSubjecting = false;
    /**
     * 存放后台获取的题目
     */
    private List<VoiceEvaluationBean.AudioEvaluationStudyRespListBean> mData;
    /**
     * One-based index into mData. After the last answer, nextQuestion pushes it one past
     * numberOfQuestions, which is the signal to fetch the next element.
     */
    private int currentcound = 0;  // 当前答到第几题
    private int numberOfQuestions;  // 题目数量
    /**
     * Holds exactly one entry: the answer text of the current question. setCurrentcound rebuilds
     * it, and initLanvatia passes it into the engine request.
     */
    List<String> textList = new ArrayList<>();

    /**
     * State code read by onClick, the timer callbacks and resumePlay: 1 question playing, 2 ready
     * to answer, 3 recording, 4 submitting, 5 feedback audio playing.
     */
    private int STUDYTYPE = 1;  // 当前状态
    /**
     * Every initData call replaces this with a fresh timer. Its onFinish is what moves state 1 to
     * 2, state 3 to 4, and state 5 on to the next question.
     */
    private CountDownTimer countDownTimer;  // 显示倒计时

    /**
     * Id of the question on screen. setCurrentcound copies it from mData, and it is sent with
     * every report and log entry.
     */
    private int evaluationCourseInfoId;
    private RelativeLayout rlEvaluayionStatePlaying;
    private RelativeLayout rlEvaluayionStateSubmet;
    private ImageView ivEvaluationForks;// 播放时进度条前的图片
    private CircleTextProgressbar tvYellowProgressForks; // 录音时黄色进度条
    private TextView tvEvaluationSecond;  // 语音测评录音时文字

    private List<String> chivoxkeywords;  //数据来源 根据keywordTxtName 读本地文件
    /**
     * Filled from the intent by the generated ARouter injector. When the extra is missing it stays
     * at Constant.NO_INTEGER_DATA, which stops initEventAndData from requesting element info.
     */
    long elementCourseInfoId = Constant.NO_INTEGER_DATA;
    long studentRecordId = Constant.NO_INTEGER_DATA;
    private String tipsInfo = "";
    private String musicpath;
    /**
     * Set true by the media completion listener and reset by setState(1). A replay is accepted
     * only in state 2, after the question audio has finished once.
     */
    private boolean isPlay = false;
    private RelativeLayout rlCountDown;
    private TextView tvCountTime;
    /**
     * Ten-second auto-start timer for state 2 outside language mode. It is created once and
     * restarted on each entry to state 2, and it is cancelled when recording starts or the
     * activity pauses.
     */
    private CountDownTimer countDownTimerFive;
    /**
     * Database key for the remaining replay count, built as
     * userID_elementCourseInfoId_studentRecordId; for example, user 7, element 12 and record 34
     * give 7_12_34.
     */
    private String replayPath = "";
    private NextElementBean nextElementBean;
    /**
     * True only in language mode, until the first tips response arrives. While true, it routes
     * getTipsInfoSuccess to the intro dialog instead of the end-of-element dialogs.
     */
    private boolean isAnswer = false;
    /**
     * Recording length in seconds, replaced by the server value when that value is positive.
     * setState(3) multiplies it by 1000 for both the timer and the progress ring.
     */
    private int answerRecordTime = 30;
    private long userID = 0;
    private String basePath;
    private ElementStudyDialog elementStudyDialog;
    private ElementStudyDialog studyDialog;
    /**
     * Stored only when the report for the last question succeeds. DialogAchievement reads its
     * current word for the result text.
     */
    private ReportEvaluationBean reportEvaluationBean;
    /**
     * getSaveReplay sets -1 when no stored row exists, which makes getInfoSuccess take the
     * server's repeat count instead.
     */
    private int replayNumber;//可重播次数

    private String rightAudioUrl = "";//回答正确语音地址
    private String wrongAudioUrl = "";//回答错误语音地址
    private boolean isLanguage = false;//是否是语闯关
    private int evaluationsore = 0;//语音测评分数
    /**
     * In state 3 each tick updates this to the whole seconds elapsed. A submit tap is accepted
     * only once it reaches START_TIME.
     */
    private int startTime = 0;//开始录音秒数
    private String lanvaTiaDetail = "";//驰声打的分数
    private String audioUrl = "";//驰声打分时候的评测录音音频地址

    /**
     * Pass mark: a score at or above it plays the right-answer audio, and a score below it plays
     * the wrong-answer audio. getDictValusSuccess can replace the default of 55.
     */
    private int centerScore = 55;//录音检测
    /**
     * Set once the achievement dialog opens. From then on resumePlay does nothing, so returning to
     * the screen does not restart audio.
     */
    private boolean isOver = false;
    private MediaPlayerManager mediaPlayerManager;
    private String recFilePath;// 录音路径
    private String voiceDetails = "";//语音下载地址

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluation;
    }


    /**
     * Binds the views and sizes the question card, then starts several independent requests:
     * element info (only with valid ids and a positive user id), tips info in language mode, and
     * the dictionary entry that carries centerScore. The engine is created alongside these.
     */
    @Override
    protected void initEventAndData() {
        tvEvaluationTitle = findViewById(R.id.evaluation_handle_view);
        ivEvaluationBack = findViewById(R.id.iv_evaluation_back);
        ivEvaluationBack.setOnClickListener(this);
        lyEvaluationBg = findViewById(R.id.ly_evaluation_bg);
        ivEvaluationSubmit = findViewById(R.id.iv_evaluation_submit);
        ivEvaluationSubmit.setOnClickListener(this);
        elementProgressView = findViewById(R.id.video_element_element_state);
        elementProgressState = findViewById(R.id.element_progress_state);//缩放状态进度条
        elementProgressState.setOnClickListener(this);

        tvEvaluationQuestion = findViewById(R.id.tv_evaluation_question);
        tvRepeatQuestionNum = findViewById(R.id.tv_repeatquestionnum);
        tvRepeatQuestionNum.setOnClickListener(this);
        // The screen stays on through this view until onDestroy clears the flag.
        tvRepeatQuestionNum.setKeepScreenOn(true);//保持屏幕常亮

        // Screen size drives the card layout. On a 1920x1080 screen the card becomes 1209x680,
        // with a 134 px left margin and 118 px top and bottom margins.
        int screenWidth = SystemUtil.getScreenSize(this)[0];
        int screenHeight = SystemUtil.getScreenSize(this)[1];

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lyEvaluationBg.getLayoutParams();
        params.height = (int) (screenHeight * (0.63));
        params.width = (int) (screenWidth * (0.63));
        params.leftMargin = (int) (screenWidth * 0.07);
        params.bottomMargin = (int) (screenHeight * 0.11);
        params.topMargin = (int) (screenHeight * 0.11);
        lyEvaluationBg.setLayoutParams(params);

        rlEvaluayionStatePlaying = findViewById(R.id.rl_evaluayion_state_playing);
        ivEvaluationSubject = findViewById(R.id.iv_evaluation_subject);
        tvYellowProgress = findViewById(R.id.tv_yellow_progress);
        recordsVideoRecordings = findViewById(R.id.records_evalutation_forks);
        recordsVideoRecordings.setScale(1.2f);
        rlEvaluayionStateSubmet = findViewById(R.id.rl_evaluayion_state_submet);
        rlEvaluayionStateSubmet.setOnClickListener(this);
        tvYellowProgressForks = findViewById(R.id.tv_yellow_progress_forks);
        ivEvaluationForks = findViewById(R.id.iv_evaluation_forks);
        tvEvaluationSecond = findViewById(R.id.tv_evaluation_second);
        rlCountDown = findViewById(R.id.rl_count_down);
        rlCountDown.setOnClickListener(this);
        tvCountTime = findViewById(R.id.tv_count_time);
        userID = InfoManager.getUserId();
        // Must be built after userID is read, because getSaveReplay and saveReplay both use it as
        // their lookup key.
        replayPath = userID + "_" + elementCourseInfoId + "_" + studentRecordId;


        if (elementCourseInfoId != Constant.NO_INTEGER_DATA && studentRecordId != Constant.NO_INTEGER_DATA && userID > 0) {
            mPresenter.elementInfo(userID, elementCourseInfoId, studentRecordId);
        }
        isLanguage = InfoManager.isReadForLesson();
        // Language mode does not start audio in getInfoSuccess. Instead, isAnswer routes the tips
        // reply to DialogEvaluation, and that dialog's button starts the first question.
        if (isLanguage) {
            isAnswer = true;
            int supporterType = 703;
            mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, supporterType + "", userID);
        }

        // Engine creation is asynchronous, so aiengine can still be null at the learner's first
        // tap. easyPermissions handles that case by creating the engine again.
        createChivo();
        mPresenter.getDictsValus("audioTest");
    }

    @Override
    protected void initInject() {
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }


    /**
     * 授权失败
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the settings dialog. A plain denial does nothing until the
        // next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(mContext, perms)) {
            Skip2AppSettingDialog dialog = new Skip2AppSettingDialog(mContext, "语音测评需要麦克风和存储权限!");
            dialog.show();
        }
    }

    @Override
    public void showLoading() {

    }


    @Override
    public void hidLoading() {

    }

    @Override
    public void networkSubmitFailed(Exception e) {
        // Only failures that carry a message are logged; the dialog opens either way.
        if (!TextUtils.isEmpty(e.getMessage())) {
            AliYunReportFailure(elementCourseInfoId, studentRecordId, evaluationCourseInfoId, currentcound, evaluationsore, lanvaTiaDetail, e.getMessage());
        }
        String message = "网络加载有些问题\n让我们点击重新提交按钮试试";
        String btn_recognize = getString(R.string.study_submit_again);
        // errortype START_TIME - 1 (2) makes the dialog's button resend the report, using the
        // score, detail and audio URL already stored in fields.
        DialogSubmitError(START_TIME - 1, message, btn_recognize);
    }

    @Override
    public void networkFailed() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The progress-strip toggle runs before the AntiShakeUtil check, so it responds to every
        // tap. All later actions are skipped when the check flags a repeated tap.
        if (id == R.id.element_progress_state) {
            // 全局展开缩放元素的状态
            if (elementProgressView.getVisibility() == View.VISIBLE) {
                elementProgressView.setVisibility(View.GONE);
                elementProgressState.setImageResource(R.mipmap.element_state_more);
            } else {
                elementProgressView.setVisibility(View.VISIBLE);
                elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
            }
        }
        if (AntiShakeUtil.check(v.getId())) {
            return;
        }
        if (id == R.id.iv_evaluation_back) {
            finish();
        }

        // Both the submit button and the count-down area start recording, and only in state 2; in
        // any other state the tap is ignored.
        if (id == R.id.iv_evaluation_submit) {
            // 录音和停止录音
            if (STUDYTYPE == 2) {
                easyPermissions();
            }
        }

        if (id == R.id.rl_count_down) {
            if (STUDYTYPE == 2) {
                easyPermissions();
            }
        }

        if (id == R.id.tv_repeatquestionnum) {
            // 语音测评可重播
            LogUtil.d(TAG, "zhuangtai=" + STUDYTYPE + "---" + isPlay);
            // STUDYTYPE is set to 1 before rePlayQuestion so that the new timer's ticks and finish
            // treat it as question playback.
            if (STUDYTYPE == 2 && isPlay) {
                // 可重播次数大于0
                if (replayNumber > 0) {
                    STUDYTYPE = 1;
                    rePlayQuestion();
                } else {
                    // 没有可重播次数
                    ToastUtil.shortShow("没有可重播次数");
                }
            }
        }
        if (id == R.id.rl_evaluayion_state_submet) {
            if (STUDYTYPE == 3) {
                // A tap stops the engine only after START_TIME seconds of recording: with
                // startTime 2 the tap is ignored, and with 3 it submits. The result then arrives
                // in onEvalResult.
                if (startTime >= START_TIME) {
                    setState(4);
                    aiengine.stop();
                }
            }
        }
    }

    /**
     * 切换状态
     *
     * @param type
     */
    private void setState(int type) {
        // Each case sets STUDYTYPE and swaps which panel is visible. Cases 1, 3 and 5 also rebuild
        // countDownTimer to the length of what is playing or recording, then start it.
        switch (type) {
            case 1:  // 播放题目状态
                // initData must run before countDownTimer.start so the timer matches this audio's
                // duration. With a zero duration, initData returns early and the previous timer is
                // restarted.
                if (mediaPlayerManager != null) {
                    initData(mediaPlayerManager.getDuration());
                }
                STUDYTYPE = 1;
                isPlay = false;
                rlCountDown.setVisibility(View.GONE);
                recordsVideoRecordings.setVisibility(View.GONE);
                rlEvaluayionStatePlaying.setVisibility(View.VISIBLE);
                rlEvaluayionStateSubmet.setVisibility(View.GONE);
                if (!isFinishing()) {
                    ImageBinder.bindLocalGif(ivEvaluationSubmit, R.drawable.e_element_playgif, R.drawable.e_element_playgif);
                }
                tvYellowProgress.setProgressColor(Color.parseColor("#ff9c00"));
                tvYellowProgress.setTimeMillis(mediaPlayerManager.getDuration());
                tvYellowProgress.reStart();
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                break;
            case 2:  // 准备做答
                STUDYTYPE = 2;
                recordsVideoRecordings.setVisibility(View.GONE);
                // In language mode, state 2 waits for a tap and never starts on its own. Otherwise
                // the ten-second countdown calls easyPermissions itself when it ends.
                if (isLanguage) {
                    rlCountDown.setVisibility(View.GONE);
                    rlEvaluayionStatePlaying.setVisibility(View.VISIBLE);
                } else {
                    rlEvaluayionStatePlaying.setVisibility(View.GONE);
                    rlCountDown.setVisibility(View.VISIBLE);
                    if (countDownTimerFive == null) {
                        int millisInFuture = 1000 * 10;//倒计时10秒
                        initCountDown(millisInFuture);
                    }
                    if (countDownTimerFive != null) {
                        countDownTimerFive.start();
                    }
                }

                rlEvaluayionStateSubmet.setVisibility(View.GONE);
                ivEvaluationSubmit.setImageResource(R.mipmap.answer_record);
                tvEvaluationSecond.setText("点击按钮\n回答问题");
                break;
            case 3:// 正在做答
                rlCountDown.setVisibility(View.GONE);
                STUDYTYPE = 3;
                // With answerRecordTime 30 this gives a 30000 ms timer; when it finishes, it stops
                // the engine and submits.
                initData(answerRecordTime * 1000);
                rlEvaluayionStatePlaying.setVisibility(View.GONE);
                rlEvaluayionStateSubmet.setVisibility(View.VISIBLE);
                ivEvaluationForks.setVisibility(View.GONE);
                recordsVideoRecordings.setVisibility(View.VISIBLE);
                tvEvaluationSecond.setText("点击提交录音");
                tvYellowProgressForks.setProgressColor(Color.WHITE);
                tvYellowProgressForks.setTimeMillis(answerRecordTime * 1000);
                tvYellowProgressForks.reStart();
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                break;
            case 4:  // 提交状态
                // Cancelling the timer keeps its onFinish from calling aiengine.stop a second time
                // after a manual submit.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                rlCountDown.setVisibility(View.GONE);
                STUDYTYPE = 4;
                recordsVideoRecordings.setVisibility(View.GONE);
                rlEvaluayionStatePlaying.setVisibility(View.VISIBLE);
                rlEvaluayionStateSubmet.setVisibility(View.GONE);
                ivEvaluationForks.setVisibility(View.VISIBLE);
                ivEvaluationForks.setImageResource(R.mipmap.e_evaluation_white);
                tvEvaluationSecond.setText("提交中...");
                break;
            case 5:
                // The feedback state reuses the playback layout. It runs after right or wrong
                // audio is loaded, so the timer follows that clip's duration, and its finish calls
                // nextQuestion instead of opening the answer state.
                STUDYTYPE = 5;
                if (mediaPlayerManager != null) {
                    initData(mediaPlayerManager.getDuration());
                }
                rlCountDown.setVisibility(View.GONE);
                recordsVideoRecordings.setVisibility(View.GONE);
                rlEvaluayionStatePlaying.setVisibility(View.VISIBLE);
                rlEvaluayionStateSubmet.setVisibility(View.GONE);
                if (!isFinishing()) {
                    ImageBinder.bindLocalGif(ivEvaluationSubmit, R.drawable.e_element_playgif, R.drawable.e_element_playgif);
                }
                tvYellowProgress.setProgressColor(Color.parseColor("#ff9c00"));
                tvYellowProgress.setTimeMillis(mediaPlayerManager.getDuration());
                tvYellowProgress.reStart();
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                break;
        }
    }


    /**
     * 权限
     */
    private void easyPermissions() {
        // With permissions granted, the auto-start countdown is cancelled and, if the engine
        // exists, recording starts. ifSubjecting is true only after a question has played through,
        // so only then do the views switch to state 3. A missing engine is recreated, and the
        // learner must tap again.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (countDownTimerFive != null) {
                countDownTimerFive.cancel();
            }
            //开始做答
            if (aiengine != null) {
                initLanvatia();
                if (ifSubjecting) {
                    setState(3);
                }
            } else {
                createChivo();
            }
        } else {
            EasyPermissions.requestPermissions(mContext, "语音测评需要录音和内存权限", permissionCode, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 录音倒计时
     *
     * @param recordTime
     */
    private void initData(final int recordTime) {
        if (recordTime == 0) return;
        // Tick and finish both read STUDYTYPE at call time, so one timer type serves playback,
        // recording and feedback. A zero length returns before the current timer is replaced.
        countDownTimer = new CountDownTimer(recordTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (STUDYTYPE == 1) {
                    tvEvaluationSecond.setText(millisUntilFinished / 1000 + "s");
                } else if (STUDYTYPE == 3) {
                    // Elapsed whole seconds: with recordTime 30000 and 26400 ms left, startTime =
                    // 30 - 26 = 4.
                    startTime = (recordTime / 1000) - (int) (millisUntilFinished / 1000);
                    tvEvaluationSecond.setText("点击提交录音" + "\n" + "(" + millisUntilFinished / 1000 + "s)");
                } else if (STUDYTYPE == 5) {
                    tvEvaluationSecond.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (STUDYTYPE == 1) {
                    // Marks the question as heard. easyPermissions needs this before it switches
                    // the views to recording.
                    ifSubjecting = true;
                    setState(2);
                } else if (STUDYTYPE == 3) {
                    // When time runs out the engine is stopped so it returns its result, the same
                    // path a manual submit takes.
                    aiengine.stop();
                    setState(4);
                } else if (STUDYTYPE == 5) {
                    // Reset to 1 before nextQuestion, so the next question begins from the
                    // playback state.
                    STUDYTYPE = 1;
                    ivEvaluationSubmit.setImageResource(R.mipmap.e_evaluation_over);
                    nextQuestion();
                }
            }
        };

    }

    /**
     * 倒计时
     *
     * @param countTimeFive
     */
    private void initCountDown(final int countTimeFive) {
        if (countTimeFive == 0) return;
        countDownTimerFive = new CountDownTimer(countTimeFive, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds 1 to the whole seconds left, so 4300 ms displays 5.
                tvCountTime.setText((millisUntilFinished / 1000 + 1) + "");
            }

            @Override
            public void onFinish() {
                // Starts recording automatically only if the learner is still in state 2.
                if (STUDYTYPE == 2) {
                    easyPermissions();
                }
            }
        };
    }


    /**
     * 语音测评信息返回
     *
     * @param evaluationBean
     */
    @Override
    public void getInfoSuccess(VoiceEvaluationBean evaluationBean) {
        // The status strip is built only when the schedule list has entries.
        if (evaluationBean.getScheduleList() != null && evaluationBean.getScheduleList().size() > 0) {
            //状态提示条
            initElementState(evaluationBean.getScheduleList());
        }
        /**
         * 测评标题名字
         */
        String descriptiveName = evaluationBean.getDescriptiveName();
        if (!TextUtils.isEmpty(descriptiveName)) {
            tvEvaluationTitle.setTitleTxt(descriptiveName);
        }
        /**
         * 题目资源
         */
        mData = evaluationBean.getAudioEvaluationStudyRespList();
        // An empty question list returns before the player, replay count or paths are set, so
        // nothing plays.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        initView();
        getSaveReplay();
        // A stored count takes priority over the server's, so replays already spent on this
        // element stay spent; -1 means nothing is stored yet.
        if (replayNumber > -1) {
            //不初次进入
        } else {
            replayNumber = evaluationBean.getRepeatQuestionNum();
        }
        int ifreplay = replayNumber;
        ChangeReplay(ifreplay);
        evaluationBean.getStateInfo();
        basePath = SystemUtil.getCacheDir(this, "element/");
        currentcound = evaluationBean.getCurrentCount();
        numberOfQuestions = mData.size();
        // The server count is the number of questions done, and the next one is shown: 2 of 5
        // gives question 3, while 5 of 5 stays at 5 and shows the last question again.
        if (currentcound < numberOfQuestions) {
            currentcound = currentcound + 1;
        } else if (currentcound == numberOfQuestions) {
            currentcound = numberOfQuestions;
        }
        setCurrentcound(currentcound);
        int answerRecordTiem = evaluationBean.getAnswerRecordTime();
        if (answerRecordTiem > 0) {
            answerRecordTime = answerRecordTiem;
        } else {
            answerRecordTime = 30;
        }

        // 初次进入不显示弹窗 不是语闯关就直接播放背景音乐
        if (!isLanguage) {
            // Outside language mode the first question plays at once, but only when its audio file
            // exists; otherwise the screen stays idle.
            if (!TextUtils.isEmpty(musicpath)) {
                mediaPlayerManager.playBackgroundMusic();
                setState(1);
            }
        }
    }

    /**
     * 设置答的第几套题目
     *
     * @param currentcound
     */
    private void setCurrentcound(int currentcound) {

        // Question n is read from mData at index n - 1, so question 3 reads mData[2]. Each audio
        // path is basePath plus the file name, or empty when the name is empty or checkDirPath
        // reports the file missing.
        LogUtil.i(TAG, "shen=" + currentcound);
        tvEvaluationQuestion.setText(currentcound + "/" + numberOfQuestions);
        // n 获取到第n套本地文件的数据
        int n = currentcound - 1;
        // 获取到图片路径
        String questionpath = basePath + mData.get(n).getQuestionImageUrlName();
        LogUtil.e(TAG, questionpath + "===" + SystemUtil.checkDirPath(questionpath));
        if (!isFinishing()) {
            Glide.with(this).load(questionpath).
                    placeholder(R.mipmap.online_default).
                    error(R.mipmap.online_default).
                    into(ivEvaluationSubject);
        }
        // Set here so that later reports and logs carry the id of the question now on screen.
        evaluationCourseInfoId = mData.get(n).getEvaluationCourseInfoId();
        if (!TextUtils.isEmpty(mData.get(n).getQuestionAudioUrlName())) {
            // The check relies on checkDirPath returning exactly this text for a missing file; any
            // other return is treated as the file being present.
            if ("资源文件不存在".equals(SystemUtil.checkDirPath(basePath + mData.get(n).getQuestionAudioUrlName()))) {
                musicpath = "";
            } else {
                musicpath = basePath + mData.get(n).getQuestionAudioUrlName();
            }
        } else {
            musicpath = "";
        }

        LogUtil.e(TAG, musicpath + "===" + SystemUtil.checkDirPath(musicpath));
        if (!TextUtils.isEmpty(mData.get(n).getRightAudioUrlName())) {
            if ("资源文件不存在".equals(SystemUtil.checkDirPath(basePath + mData.get(n).getRightAudioUrlName()))) {
                rightAudioUrl = "";
            } else {
                rightAudioUrl = basePath + mData.get(n).getRightAudioUrlName();
            }
        } else {
            rightAudioUrl = "";
        }

        LogUtil.e(TAG, musicpath + "===" + SystemUtil.checkDirPath(rightAudioUrl));
        if (!TextUtils.isEmpty(mData.get(n).getWrongAudioUrlName())) {
            if ("资源文件不存在".equals(SystemUtil.checkDirPath(basePath + mData.get(n).getWrongAudioUrlName()))) {
                wrongAudioUrl = "";
            } else {
                wrongAudioUrl = basePath + mData.get(n).getWrongAudioUrlName();
            }
        } else {
            wrongAudioUrl = "";
        }

        LogUtil.e(TAG, "===" + SystemUtil.checkDirPath(wrongAudioUrl));
        String keywodpath = basePath + mData.get(n).getKeywordTxtName();
        String s = SystemUtil.ReadTxtFile(keywodpath);
        // The keywords file separates entries with '|', so 'cat|dog' gives two keywords. Their
        // count is passed, with the engine result, to calculatingSore.
        chivoxkeywords = Arrays.asList(s.split("\\|"));
        if (chivoxkeywords.size() == 0) {
            chivoxkeywords.clear();
            chivoxkeywords = Arrays.asList(s.split(" "));
        }
        LogUtil.e(TAG, "chivoxkeywords==" + chivoxkeywords.toString());
        String answerpath = basePath + mData.get(n).getAnswerTxtName();
        String s1 = SystemUtil.ReadTxtFile(answerpath);
        // The list holds this question's answer only; it goes into the engine request.
        textList.clear();
        textList.add(s1);
        // Only loads the question audio into the player. Callers start it with playBackgroundMusic
        // and setState(1).
        mediaPlayerManager.setPlayLocalResources(musicpath);
    }

    /**
     * 播放题目
     */
    private void initView() {

        // The player is created once and reused across questions; only its completion listener is
        // set again on each call.
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager(this);
        }
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void completion() {
                // Completion enables replay in state 2 through isPlay.
                isPlay = true;
            }

            @Override
            public void onErrorListerer() {
                Toast.makeText(mContext, "播放错误", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 初始化
     */
    private void createChivo() {

        // Until onSuccess runs, aiengine stays null. A failure only logs the error id and text, so
        // a later tap triggers another creation.
        JSONObject config = new JSONObject();
        config = LanvatiaManager.initEngine(mContext, false);
        Engine.create(mContext, config, new Engine.CreateCallback() {
            @Override
            public void onSuccess(Engine engine) {
                aiengine = engine;
            }

            @Override
            public void onFail(RetValue ret) {
                LogUtil.e(TAG, ret.errId + ", " + ret.error);
            }
        });

    }

    /**
     * 开始录音
     */
    private void initLanvatia() {


        // Starts a recording that is evaluated against the current question's chivoxkeywords and
        // textList, so setCurrentcound must have run first. Any view work inside these callbacks
        // is posted with runOnUiThread.
        aiengine.start(mContext, LanvatiaManager.getInnerRecorder(mContext), LanvatiaManager.getTokenId(), LanvatiaManager.getCoreTypePrtlExam(false, chivoxkeywords, textList), new EvalResultListener() {

            @Override
            public void onOther(String coreType, EvalResult result) {

                // Most callbacks only record the latest recording file path.
                recFilePath = result.recFilePath();
            }

            @Override
            public void onError(String coreType, EvalResult result) {//错误回调
                LogUtil.e(TAG, "recordonError" + result.text());
                AliYunLanvatiaError(result.text());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the ring and offers errortype START_TIME - 2 (1), whose button
                        // records again through easyPermissions.
                        tvYellowProgressForks.stop();
                        String message = "网络加载有些问题";
                        String btn_recognize = getString(R.string.study_restart);
                        DialogSubmitError(START_TIME - 2, message, btn_recognize);
                    }
                });
            }

            @Override
            public void onEvalResult(String coreType, EvalResult result) {
                //提交题目数据
                recFilePath = result.recFilePath();
                String evalResult = result.text(); // 获取驰声返回对象并根据自己的需求去解析
                LogUtil.e(TAG, "evalResult=" + evalResult);
                // Score, report text and audio URL are kept in fields so that a failed upload can
                // be resent unchanged from DialogSubmitError.
                evaluationsore = LanvatiaSore.calculatingSore(evalResult, chivoxkeywords.size());//计算问题成绩
                lanvaTiaDetail = LanvatiaSore.evaluationReport(evalResult);//评测返回结果
                audioUrl = LanvatiaSore.evaluationaudioUrl(evalResult);//评测返回音频地址
                AliYunReportSuccess("语音驰声测评返回结果", elementCourseInfoId, studentRecordId, evaluationCourseInfoId, currentcound, evaluationsore, lanvaTiaDetail + "--" + evalResult);
                Judgement();
            }

            @Override
            public void onVad(String coreType, EvalResult result) {

                recFilePath = result.recFilePath();
            }

            @Override
            public void onBinResult(String coreType, EvalResult result) {

                recFilePath = result.recFilePath();
            }

            @Override
            public void onSoundIntensity(String coreType, final EvalResult result) {// 麦克风传入的声音音量

                recFilePath = result.recFilePath();
                String soundIntensity = result.text();
                // Feeds the volume bar while recording.
                CanvasReadSound(soundIntensity);
            }

        });

    }

    /**
     * A score of exactly 0 is treated as no voice heard: the retry dialog opens and nothing is
     * reported. Any other score is uploaded, and the flow continues in getEvaluationSuccess or
     * networkSubmitFailed.
     */
    private void Judgement() {
        if (evaluationsore == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogElementUnfinished();
                }
            });
        } else {
            mPresenter.evaluationInfoReport(userID, elementCourseInfoId, studentRecordId, evaluationCourseInfoId, currentcound, evaluationsore, lanvaTiaDetail, audioUrl);
        }
    }

    private void DialogElementUnfinished() {
        // The dialog object is created once and reused. Its button returns to state 2 and reloads
        // the same question's files, while cancel leaves the screen.
        if (elementStudyDialog == null) {
            elementStudyDialog = new ElementStudyDialog(this);
        }
        elementStudyDialog.setDialogState(false, true, false, false, true, "", 0);
        String content = "我们无法听到您的声音，请再大点声，或检查下您的设备录音功能是否正常";
        elementStudyDialog.setContent(content);
        elementStudyDialog.setRecognize(getString(R.string.study_restart));
        elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementStudyDialog.dismiss();
                setState(2);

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
                // Consuming the back key stops the learner from dismissing the dialog without
                // choosing; every dialog in this activity uses the same handler.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        elementStudyDialog.show();
    }

    /**
     * 上传成功返回
     *
     * @param evaluationBean
     */
    @Override
    public void getEvaluationSuccess(ReportEvaluationBean evaluationBean) {
        // Feedback audio plays only when its file exists, entering state 5, whose timer later
        // calls nextQuestion. When no feedback plays, STUDYTYPE is not 5 and nextQuestion runs at
        // once. For example, score 60 against centerScore 55 plays rightAudioUrl.
        LogUtil.e(TAG, "上报元素=" + evaluationBean.toString() + "currentcound=" + currentcound + "/numberOfQuestions=" + numberOfQuestions);
        if (currentcound <= numberOfQuestions) {
            if (evaluationsore >= centerScore) {
                if (!TextUtils.isEmpty(rightAudioUrl)) {
                    if (mediaPlayerManager != null) {
                        mediaPlayerManager.setPlayLocalResources(rightAudioUrl);
                        mediaPlayerManager.playBackgroundMusic();
                        setState(5);
                    }
                }

            } else {
                if (!TextUtils.isEmpty(wrongAudioUrl)) {
                    if (mediaPlayerManager != null) {
                        mediaPlayerManager.setPlayLocalResources(wrongAudioUrl);
                        mediaPlayerManager.playBackgroundMusic();
                        setState(5);
                    }
                }
            }
        }
        // Only the final question's report is kept, for the achievement dialog.
        if (currentcound >= numberOfQuestions) {
            this.reportEvaluationBean = evaluationBean;
        }
        AliYunReportSuccess("语音上报提交成功", elementCourseInfoId, studentRecordId, evaluationCourseInfoId, currentcound, evaluationsore, lanvaTiaDetail);
        if (STUDYTYPE != 5) {
            STUDYTYPE = 1;
            ivEvaluationSubmit.setImageResource(R.mipmap.e_evaluation_over);
            nextQuestion();
        }

    }

    /**
     * 获取下一个元素返回
     *
     * @param nextElementBean
     */
    @Override
    public void getNextSuccessFromEvaluation(NextElementBean nextElementBean) {
        // Requests the end-of-element tips. The dialog that getTipsInfoSuccess then opens reads
        // nextElementBean, which is stored here.
        LogUtil.e(TAG, "获取下一个元素接口=" + nextElementBean.toString());
        //获取弹窗内容
        mPresenter.elementTipsInfo(START_TIME - 1, studentRecordId, elementCourseInfoId, "", userID);
        this.nextElementBean = nextElementBean;
    }

    /***
     * 获取弹窗内容返回
     * @param tipsInfoBean
     */
    @Override
    public void getTipsInfoSuccess(TipsInfoBean tipsInfoBean) {
        // One callback serves two requests. With isAnswer true it is the language-mode intro, and
        // DialogEvaluation opens once. Otherwise it marks the end of the element and opens the
        // live or achievement dialog, chosen by tipsType 'live'.
        LogUtil.e(TAG, "弹窗内容=" + tipsInfoBean.toString());
        if (!TextUtils.isEmpty(tipsInfoBean.getTips())) {
            tipsInfo = tipsInfoBean.getTips();
        } else {
            if (isAnswer) {
                // The fallback text applies only to the intro; an empty tip at the end of the
                // element leaves tipsInfo at its previous value.
                tipsInfo = "学生要看着书来回答问题。";
            }
        }
        String tipstype = "";
        if (!TextUtils.isEmpty(tipsInfoBean.getTipsType())) {
            tipstype = tipsInfoBean.getTipsType();
        }
        if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
            voiceDetails = tipsInfoBean.getVoiceDetails();
        }else{
            voiceDetails = "";
        }
        if (isAnswer && !isFinishing()) {
            DialogEvaluation();
            isAnswer = false;
        } else if (!isAnswer) {
            if ("live".equals(tipstype)) {
                //回答正确进入直播间
                DialogTipsLive();
            } else {
                //查看成就
                DialogAchievement();
            }
        }
    }

    /**
     * 获取测评触发分
     *
     * @param dataBean
     */
    @Override
    public void getDictValusSuccess(JSONObject dataBean) {
        // An empty or missing entry keeps the default pass mark of 55.
        String s = dataBean.optString("centerScore");
        if (!TextUtils.isEmpty(s)) {
            centerScore = Integer.parseInt(s);
        }
    }

    private void DialogEvaluation() {
        // Its button sets studyDialog back to null, so onRestart in language mode can tell the
        // intro was answered and resume audio.
        studyDialog = new ElementStudyDialog(this);
        studyDialog.setDialogState(false, true, false, false, true, voiceDetails, 0);
        studyDialog.setContent(tipsInfo);
        studyDialog.setRecognize(getString(R.string.study_answer));
        studyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                studyDialog.dismiss();
                if (!TextUtils.isEmpty(musicpath)) {
                    mediaPlayerManager.playBackgroundMusic();
                    setState(1);
                } else {
                    ToastUtil.shortShow("音频路劲是空的");
                }
                studyDialog = null;
            }

            @Override
            public void greecancal() {

            }
        });
        studyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        studyDialog.show();
    }

    private void DialogTipsLive() {
        // The live button opens the live-testing route without dismissing or finishing. Continue
        // dismisses the dialog, moves to the next element and finishes.
        final ElementStudyDialog liveDialog = new ElementStudyDialog(this);
        liveDialog.setDialogState(true, true, false, false, true, "", 0);
        liveDialog.setContent(tipsInfo);
        liveDialog.setRecognize(getString(R.string.study_webcast_room));
        liveDialog.setRetreatFrom(getString(R.string.study_go_on));
        liveDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                ARouter.getInstance().build("/element/LiveTestingActivity").navigation();
            }

            @Override
            public void greecancal() {
                liveDialog.dismiss();
                jumpNextElement();
                finish();
            }
        });
        liveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        liveDialog.show();
    }

    private void DialogAchievement() {
        // isOver is set first so that resumePlay stops acting once the results are shown. The skip
        // type chooses the buttons: only the non-report cases add a second button. The main button
        // finishes and jumps to the next element; the other only finishes.
        isOver = true;
        String reportWord = "";
        if (reportEvaluationBean != null && reportEvaluationBean.getCurrentWord() != null) {
            reportWord = reportEvaluationBean.getCurrentWord();
        }
        EvaluatioAchievementDialog evaluatioAchievementDialog = new EvaluatioAchievementDialog(this);
        evaluatioAchievementDialog.setContent("你本次测评结果为 " + reportWord + "<br>" + tipsInfo);
        final EvaluatioAchievementDialog finalEvaluatioAchievementDialog = evaluatioAchievementDialog;
        if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
            evaluatioAchievementDialog.setDialogState(false, true, reportEvaluationBean, voiceDetails);
            evaluatioAchievementDialog.setRecognize(getString(R.string.study_check_the_report));

        } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
            //跳下节课
            evaluatioAchievementDialog.setDialogState(true, true, reportEvaluationBean, voiceDetails);
            evaluatioAchievementDialog.setRecognize(getString(R.string.study_the_next_lesson));
            evaluatioAchievementDialog.setRetreatFrom(getString(R.string.study_take_a_break));
        } else {
            evaluatioAchievementDialog.setDialogState(true, true, reportEvaluationBean, voiceDetails);
            evaluatioAchievementDialog.setRecognize(getString(R.string.study_go_on));
            evaluatioAchievementDialog.setRetreatFrom(getString(R.string.study_take_a_break));
        }
        evaluatioAchievementDialog.setOnConfirmListener(new EvaluatioAchievementDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                finalEvaluatioAchievementDialog.dismiss();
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
        evaluatioAchievementDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        evaluatioAchievementDialog.show();
    }


    /**
     * 提交失败弹窗-根据type适配用户的操作
     */
    private void DialogSubmitError(final int errortype, String content, String recognize) {
        // Cancels the running timer so it cannot advance the state while the dialog waits. The
        // dialog is skipped when the activity is finishing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!isFinishing()) {
            final ElementSubmitErrorDialog elementSubmitErrorDialog = new ElementSubmitErrorDialog(this);
            elementSubmitErrorDialog.setDialogState(false, true);
            elementSubmitErrorDialog.setContent(content);
            elementSubmitErrorDialog.setRecognize(recognize);
            elementSubmitErrorDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
                @Override
                public void recognize() {
                    elementSubmitErrorDialog.dismiss();
                    // errortype 2 resends the stored report and 1 restarts recording; any other
                    // value only closes the dialog.
                    if (errortype == START_TIME - 1) {  //数据主动上报
                        mPresenter.evaluationInfoReport(userID, elementCourseInfoId, studentRecordId, evaluationCourseInfoId, currentcound, evaluationsore, lanvaTiaDetail, audioUrl);
                    } else if (errortype == START_TIME - 2) {//重新录音
                        easyPermissions();
                    }
                }

                @Override
                public void greecancal() {

                }
            });
            elementSubmitErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false; //默认返回 false
                    }
                }
            });
            elementSubmitErrorDialog.show();
        }
    }

    /**
     * 下一题
     */
    private void nextQuestion() {
        // After the increment, a value still within range shows ProgressDialog, whose timeOver
        // loads and plays that question. A value one past the end asks the presenter for the next
        // element; with 5 questions, finishing question 5 makes currentcound 6.
        currentcound++;
        if (currentcound <= numberOfQuestions) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialog dialog = new ProgressDialog();
                    dialog.prossgar(EvaluationActivity.this);
                    dialog.show();
                    dialog.setOnConfirmListener(new ProgressDialog.OnConfirmListener() {
                        @Override
                        public void timeOver() {
                            setCurrentcound(currentcound);
                            if (!TextUtils.isEmpty(musicpath)) {
                                mediaPlayerManager.playBackgroundMusic();
                                setState(1);
                            } else {
                                ToastUtil.shortShow("音频路劲是空的");
                            }
                        }
                    });
                }
            });
        } else if (currentcound > numberOfQuestions) {
            mPresenter.getNextElement(userID, elementCourseInfoId, 0L, studentRecordId, 4);
        }
    }


    /**
     * 重播
     */
    private void rePlayQuestion() {
        // Reloads the current question and plays it again. A replay is spent and saved only when
        // the audio exists, so a missing file costs nothing.
        if (currentcound <= numberOfQuestions) {
            setCurrentcound(currentcound);
            if (!TextUtils.isEmpty(musicpath)) {
                mediaPlayerManager.playBackgroundMusic();
                setState(1);
                if (replayNumber > 0) {
                    replayNumber = (replayNumber - 1);
                    saveReplay(replayPath, replayNumber);
                    ChangeReplay(replayNumber);
                }
            } else {
                ToastUtil.shortShow("音频路劲是空的");
            }
        }
    }

    /***
     * 保存重播次数-数据库
     */
    private void saveReplay(String path, int replay) {
        // Upsert keyed by path: inserts a row when none exists, and otherwise overwrites the first
        // matching row.
        List<SaveProgress> pathByProgress = DBHelper.getPathByProgress(this, path);
        if (pathByProgress.size() == 0) {
            SaveProgress saveProgress = new SaveProgress();
            saveProgress.setPath(path);
            saveProgress.setProgress(replay);
            DBHelper.insertSaveProgress(this, saveProgress);
        } else {
            pathByProgress.get(0).setPath(path);
            pathByProgress.get(0).setProgress(replay);
            DBHelper.updateSave(this, pathByProgress);
        }
    }

    /**
     * 获取缓存的可重播次数
     */
    private void getSaveReplay() {
        // Leaves -1 when no row exists, which is the marker getInfoSuccess checks for.
        List<SaveProgress> pathByProgress = DBHelper.getPathByProgress(this, replayPath);
        if (pathByProgress.size() > 0) {
            replayNumber = pathByProgress.get(0).getProgress();
            LogUtil.e(TAG, "获取到的可重播次数" + replayNumber);
        } else {
            replayNumber = -1;
        }
    }

    private void CanvasReadSound(String result) {
        try {
            // The engine text is JSON. A missing sound_intensity reads as 0 through optInt, and
            // malformed text is only printed.
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("vad_status") || jsonObject.has("sound_intensity")) {
                final int sound_intensity = jsonObject.optInt("sound_intensity");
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


    /**
     * 设置是否有可重播
     */
    private void ChangeReplay(int number) {
        // Any count above 0 shows the blue, active style; 0 or less shows the gray style. The
        // number text appears in both.
        if (number > 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.e_evaluation_replay, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvRepeatQuestionNum.setCompoundDrawables(drawable, null, null, null);
            tvRepeatQuestionNum.setTextColor(ContextCompat.getColor(this, com.sylavia.lily_base.R.color.text_evaluation_blue));
            tvRepeatQuestionNum.setBackgroundResource(R.drawable.element_evaluation_bg_replay);
            tvRepeatQuestionNum.setText(number + "次");
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.e_evaluation_replay_gray, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvRepeatQuestionNum.setCompoundDrawables(drawable, null, null, null);
            tvRepeatQuestionNum.setTextColor(ContextCompat.getColor(this, com.sylavia.lily_base.R.color.text_shallow_gray_color));
            tvRepeatQuestionNum.setText(number + "次");
            tvRepeatQuestionNum.setBackgroundResource(R.drawable.element_evaluation_bg_gray);
        }
    }

    /**
     * 下一个元素
     */
    private void jumpNextElement() {
        // Each skip type goes to its own Skip2Element call, and the element and scene paths always
        // take the first entry of each nested list. A null nextElementBean does nothing.
        if (nextElementBean != null) {
            Skip2Element skip2Element = new Skip2Element(this);
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                //上报
                skip2Element.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            }

            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                //下一个元素/假元素
                int elementType;
                // When a scene exists, the element sits one level deeper, under
                // getElementStudyRespList. Without a scene, the first scene-or-element entry is
                // the element itself.
                if (nextElementBean.isExistsScene()) {
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    elementType = nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType();
                    nextEJoinParamsBean.setElementType(elementType);
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());
                    skip2Element.skip2NextElement(nextEJoinParamsBean);
                } else {
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    elementType = nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType();
                    nextEJoinParamsBean.setElementType(elementType);
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                    skip2Element.skip2NextElement(nextEJoinParamsBean);
                }
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                //跳到下一课
                skip2Element.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {
                //跳下一场景
                skip2Element.skip2NextScene(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {
                //下一个假元素
                skip2Element.skip2NextFakeElement(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
            }
        }
    }

    /**
     * 元素状态缩略显示
     *
     * @param scheduleList
     */
    private void initElementState(List<ScheduleListBean> scheduleList) {
        // A topDistance above 4 starts with the strip collapsed and the expand icon; 4 or less
        // shows it expanded.
        int topDistance = elementProgressView.initElementState(scheduleList);
        if (topDistance > 4) {
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the player, cancels the playback timer, closes any study dialog, and then releases
        // the keep-screen-on flag set in initEventAndData.
        super.onDestroy();
        if (mediaPlayerManager != null) {
            mediaPlayerManager.end();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (elementStudyDialog != null) {
            elementStudyDialog.dismiss();
        }
        if (studyDialog != null) {
            studyDialog.dismiss();
        }

        tvRepeatQuestionNum.setKeepScreenOn(false);
    }


    @Override
    protected void onPause() {
        // Pausing cancels both timers and the engine, so any recording in progress stops.
        // onRestart then calls resumePlay to bring the screen back to a consistent state.
        super.onPause();
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pauseBackgroundMusic();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerFive != null) {
            countDownTimerFive.cancel();
        }
        if (aiengine != null) {  //释放录音，不管报不报错
            aiengine.cancel();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // In language mode, a non-null studyDialog means the intro dialog has not been answered
        // yet, so nothing resumes behind it.
        if (isLanguage) {//语言如果弹窗在显示中不播放背景音乐，
            if (studyDialog == null) {
                resumePlay();
            }
        } else {
            resumePlay();
        }
    }

    private void resumePlay() {
        // State 1 rewinds and replays the question. States 2 to 4 return to state 2, because the
        // recording was cancelled in onPause, unless the no-voice dialog is showing outside
        // language mode. Any other state replays the feedback audio.
        if (!isOver) {
            if (STUDYTYPE == 1) {
                if (!TextUtils.isEmpty(musicpath)) {
                    mediaPlayerManager.rewindBackgroundMusic();
                    setState(1);
                } else {
                    ToastUtil.shortShow("音频路劲是空的");
                }
            } else if (STUDYTYPE == 2 || STUDYTYPE == 3 || STUDYTYPE == 4) {
                // Set so that the next tap can enter recording without hearing the question again.
                ifSubjecting = true;
                if (!isLanguage) {
                    if (elementStudyDialog != null && !elementStudyDialog.isShowing()) {
                        setState(2);
                    } else if (elementStudyDialog == null) {
                        setState(2);
                    }
                } else {
                    setState(2);
                }
            } else {
                if (mediaPlayerManager != null) {
                    mediaPlayerManager.rewindBackgroundMusic();
                    setState(5);
                }
            }
        }
    }


    /**
     * Packs the ids, question number, score and engine detail into a JSON string and passes it to
     * submitAliYunLog, with msg as the title.
     */
    private void AliYunReportSuccess(String msg, long elementCourseInfoId, long studentRecordId, long evaluationCourseInfoId, int currentCount, int score, String lanvaTiaDetail) {
        Map map = new HashMap();
        map.put("studentRecordId", studentRecordId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("evaluationCourseInfoId", evaluationCourseInfoId);
        map.put("currentCount", currentCount);
        map.put("score", score);
        map.put("lanvaTiaDetail", lanvaTiaDetail);
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toString();
        submitAliYunLog(msg, s);
    }

    /**
     * Carries the same fields plus the failure message, under a fixed title.
     */
    private void AliYunReportFailure(long elementCourseInfoId, long studentRecordId, long evaluationCourseInfoId, int currentCount, int score, String lanvaTiaDetail, String msg) {
        Map map = new HashMap();
        map.put("studentRecordId", studentRecordId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("evaluationCourseInfoId", evaluationCourseInfoId);
        map.put("currentCount", currentCount);
        map.put("score", score);
        map.put("lanvaTiaDetail", lanvaTiaDetail);
        map.put("msg", msg);
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toString();
        submitAliYunLog("语音测评提交失败", s);
    }

    /**
     * Logs the two ids and, when known, the skip type. For an element skip it also adds the type
     * of the first scene-or-element entry.
     */
    private void AliYunNextElement(long elementCourseInfoId, long studentRecordId) {

        Map map = new HashMap();
        map.put("studentRecordId", elementCourseInfoId);
        map.put("elementCourseInfoId", studentRecordId);
        if (nextElementBean != null) {
            map.put("SkipType", nextElementBean.getSkipType());
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                //下一个元素/假元素
                int elementType = nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType();
                map.put("nextType", elementType);
            }
        }
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toString();
        submitAliYunLog("语音测评下个元素", s);
    }

    /**
     * Logs the engine's error text together with the three ids.
     */
    private void AliYunLanvatiaError(String msg) {
        Map map = new HashMap();
        map.put("evalResult", msg);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", studentRecordId);
        map.put("evaluationCourseInfoId", evaluationCourseInfoId);
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toString();
        submitAliYunLog("语音测评驰声返回错误日志", s);
    }
}
