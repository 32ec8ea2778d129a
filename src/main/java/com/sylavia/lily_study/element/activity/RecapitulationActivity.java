/*
 * Runs a spoken retelling test over a question list: for each question the prompt audio plays, the
 * learner taps to record an answer, the speech engine evaluates it, LanvatiaSore scores it, and
 * the presenter reports the score before a timed result dialog moves on. The current step lives in
 * STUDYTYPE (1 playing, 2 awaiting the tap, 3 recording, 4 submitting, 5 replaying), switched
 * mostly by setState and by the shared CountDownTimer's onFinish. After the last question the
 * presenter fetches the next element and tips, a final dialog shows the result, and
 * jumpNextElement navigates. Recording needs aiengine, which is created asynchronously, and
 * granted permissions.
 */
package com.sylavia.lily_study.element.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.lanvatia.aiengine.Engine;
import com.lanvatia.aiengine.EvalResult;
import com.lanvatia.aiengine.EvalResultListener;
import com.lanvatia.aiengine.RetValue;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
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
import com.sylavia.lily_study.element.bean.RecapitulationBean;
import com.sylavia.lily_study.element.bean.RecapitulationReportBean;
import com.sylavia.lily_study.element.bean.ScheduleListBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.RecapitulationContract;
import com.sylavia.lily_study.element.presenter.RecapitulationPresenter;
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
import com.sylavia.lily_study.view.ProgressDialog;
import com.sylavia.lily_study.view.RecapitulationDeatilsDialog;
import com.sylavia.lily_study.view.RecapitulationReportDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述:复述测评
 */
@Route(path = "/element/RecapitulationActivity")
public class RecapitulationActivity extends BaseActivity<RecapitulationPresenter> implements RecapitulationContract.Ui, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * 用户id
     */
    private long userID;
    /**
     * 测评进度
     */
    private ElementProgressView elementProgressView;
    /**
     * Toggle icon for elementProgressView; onClick and initElementState swap its image between the
     * "more" and "pack up" icons to match the view's visibility.
     */
    private ImageView elementProgressState;
    /**
     * 标题
     */
    private CommonHandleView tvRecapitulationTitle;
    /**
     * 背景图片
     */
    private RelativeLayout rlRecapitulationBg;
    /**
     * Button inside the playing panel. It shows the play gif in states 1 and 5 and the record icon
     * in state 2. Clicking it only does something while STUDYTYPE is 2.
     */
    private ImageView ivRecapitulationSubmit;
    /**
     * 回答和播放状态
     */
    private RelativeLayout rlRecapitulationStatePlaying;
    /**
     * 题目图片
     */
    private ImageView ivRecapitulationSubject;
    /**
     * Ring that runs for the prompt audio's duration in states 1 and 5.
     */
    private CircleTextProgressbar ProgressYellow;
    /**
     * Sound level meter, visible only while recording (state 3); CanvasReadSound feeds it the
     * engine's sound_intensity values.
     */
    private RecordView recordsVideoRecordings;
    /**
     * 复述状态
     */
    private RelativeLayout rlRecapitulationStateSubmet;
    /**
     * Ring timing the answer recording, restarted with answerRecordTime seconds each time state 3
     * begins.
     */
    private CircleTextProgressbar PropgressWhite;
    /**
     * Icon shown only in state 4 while the answer is being submitted.
     */
    private ImageView ivRecapitulationForks;
    /**
     * Shared label for the countdown and the prompts; setState writes the fixed texts and the
     * timer's onTick overwrites them each second.
     */
    private TextView tvRecapitulationSecond;
    /**
     * Shows the 1-based question position as "current/total".
     */
    private TextView tvRecapitulationQuestion;


    /**
     * 弹窗
     */
    private ElementStudyDialog elementStudyDialog;
    /**
     * 元素id
     */
    long elementCourseInfoId = Constant.NO_INTEGER_DATA;
    /**
     * 记录id
     */
    long studentRecordId = Constant.NO_INTEGER_DATA;
    /**
     * Set by getNextSuccessFromEvaluation; DialogAchievement chooses its buttons from its skip
     * type and jumpNextElement navigates with it, so it must be set before the final dialog opens.
     */
    private NextElementBean nextElementBean;
    /**
     * 所需动态权限
     */
    private String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final String TAG = RecapitulationActivity.class.getSimpleName();
    /**
     * Request code passed to EasyPermissions.requestPermissions for the microphone and storage
     * permissions.
     */
    private int permissionCode = 10001;
    /**
     * Current step, 1 to 5, as listed in setState; onClick, the timer callbacks and resumePlay all
     * branch on it.
     */
    private int STUDYTYPE = 1;

    /**
     * Created once in initView; setCurrentcound loads it with musicpath for each question.
     */
    private MediaPlayerManager mediaPlayerManager;
    /**
     * 驰声测评关键词
     */
    private List<String> chivoxkeywords;
    /**
     * The single timer for the current step. initData replaces it whenever setState enters states
     * 1, 3 or 5, and its onFinish picks the next step from STUDYTYPE at that moment.
     */
    private CountDownTimer countDownTimer;
    /**
     * Local path of the current question's audio, or "" when the file is missing; an empty value
     * keeps the audio and state 1 from starting.
     */
    private String musicpath;
    /**
     * Set true when playback completes and reset to false on entering state 1.
     */
    private boolean isPlay = false;
    /**
     * Whole seconds already recorded, recomputed on every tick in state 3; a tap on the submit
     * panel only takes effect once this reaches START_TIME.
     */
    private int startTime = 0;
    /**
     * 考评完成提交
     */
    private Boolean ifSubjecting = false;

    /**
     * Stays null until Engine.create calls onSuccess; a failed creation leaves it null, and
     * easyPermissions then tries again.
     */
    private Engine aiengine = null;
    /**
     * Score of the last evaluation; Judgement treats 0 as "nothing heard" and shows the retry
     * dialog instead of reporting.
     */
    private int evaluationsore = 0;
    private String evalResultStr = "";
    /**
     * Parsed from the evaluation result and sent with the report; kept in a field so a resubmit
     * after a network error sends the same values.
     */
    private String lanvaTiaDetail = "";
    private String audioUrl = "";
    /**
     * Seconds allowed for an answer; getInfoSuccess replaces the default of 30 with the server's
     * value when that value is positive.
     */
    private int answerRecordTime = 30;
    /**
     * 1：测评点击重试
     * 2：提交点击重新
     */
    private int ERROR_TIME = 0;

    /**
     * Latest report response; DialogAchievement reads its current word and passes it to the final
     * dialog.
     */
    private RecapitulationReportBean recapitulationReportBean;
    /**
     * Cache directory prefix that each question's image, audio, keyword and answer file names are
     * appended to.
     */
    private String basePath;
    /**
     * 当前第几题
     */
    private int currentcound;
    /**
     * Set by setCurrentcound from the current entry of mData and sent with both the report and the
     * log entries.
     */
    private int evaluationCourseInfoId;//当前题目的ID
    /**
     * 记录第几题
     */
    private static final int CURRENTCOUNDFIRST = 1;
    /**
     * Question list from getInfoSuccess, indexed with currentcound - 1, so currentcound must stay
     * between 1 and its size whenever a question is loaded.
     */
    private List<RecapitulationBean.AudioRepeatEvaluationStudyRespListBean> mData;
    /**
     * Holds exactly one entry, the current question's answer text; setCurrentcound clears and
     * refills it, and initLanvatia passes it to the engine's core type.
     */
    List<String> textList = new ArrayList<>();
    /**
     * 有几道考题
     */
    private int numberOfQuestions;
    /**
     * 本题测评结果
     */
    private String readAchievement;

    /**
     * Set when the final dialog opens, so resumePlay no longer restarts any step.
     */
    private boolean isOver = false;
    /**
     * Keeps the last non-empty tips text from getTipsInfoSuccess; it is appended to the final
     * dialog's content.
     */
    private String tipsInfo = "";
    /**
     * Voice details for the final dialog; getTipsInfoSuccess resets it to "" when the server sends
     * none.
     */
    private String voiceDetails = "";
    /**
     * Scoring weights passed to LanvatiaSore.VoiceSore; getDictValusSuccess overrides them with
     * server values rounded to one decimal.
     */
    private double defaultflu = 0.3;
    private double defaultpercentage = 0.4;
    /**
     * Only replaced when the server sends ARIntegrity, and networkDefaultFailed does not reset it.
     */
    private double defaultCnt = 0.3;

    /*获取屏幕宽度*/
    private int screenWidth;
    private int screenHeight;
    /**
     * 练习状态码
     */
    private int stateInfo;
    /**
     * Recording file path from the most recent engine callback of any kind.
     */
    private String recFilePath;

    /**
     * Minimum seconds of recording before a tap on the submit panel stops and submits it.
     */
    public static final int START_TIME = 3;
    /**
     * Per-question result dialog, kept in a field so its timeOver callback can check whether it is
     * still showing and dismiss it.
     */
    private RecapitulationReportDialog reportDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_recapitulation;
    }

    /**
     * Binds the views, sizes the background panel and sets the click listeners. It asks the
     * presenter for the element's data, whose reply arrives at getInfoSuccess, and starts creating
     * the speech engine at the same time.
     */
    @Override
    protected void initEventAndData() {
        tvRecapitulationTitle = findViewById(R.id.recapitulation_handle_view);
        rlRecapitulationBg = findViewById(R.id.rl_recapitulation_bg);
        ivRecapitulationSubmit = findViewById(R.id.iv_recapitulation_submit);
        ivRecapitulationSubmit.setOnClickListener(this);

        elementProgressView = findViewById(R.id.video_element_element_state);
        elementProgressState = findViewById(R.id.element_progress_state);
        elementProgressState.setOnClickListener(this);
        rlRecapitulationBg.setKeepScreenOn(true);
        screenWidth = SystemUtil.getScreenSize(this)[0];
        screenHeight = SystemUtil.getScreenSize(this)[1];
        // The panel takes 63% of the screen's width and height, with a 7% left margin and 11% top
        // and bottom margins; on 1920x1080 that gives 1209x680 with a left margin of 134 and a top
        // margin of 118.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlRecapitulationBg.getLayoutParams();
        layoutParams.height = (int) (screenHeight * 0.63);
        layoutParams.width = (int) (screenWidth * 0.63);
        layoutParams.leftMargin = (int) (screenWidth * 0.07);
        layoutParams.topMargin = (int) (screenHeight * 0.11);
        layoutParams.bottomMargin = (int) (screenHeight * 0.11);
        rlRecapitulationBg.setLayoutParams(layoutParams);

        rlRecapitulationStatePlaying = findViewById(R.id.rl_recapitulation_state_playing);
        ivRecapitulationSubject = findViewById(R.id.iv_recapitulation_subject);
        ProgressYellow = findViewById(R.id.progress_yellow);
        recordsVideoRecordings = findViewById(R.id.records_recapitulation_forks);
        recordsVideoRecordings.setScale(1.2f);
        rlRecapitulationStateSubmet = findViewById(R.id.rl_recapitulation_state_submet);
        rlRecapitulationStateSubmet.setOnClickListener(this);
        PropgressWhite = findViewById(R.id.prpgress_white);
        ivRecapitulationForks = findViewById(R.id.iv_recapitulation_forks);
        tvRecapitulationSecond = findViewById(R.id.tv_recapitulation_second);
        tvRecapitulationQuestion = findViewById(R.id.tv_recapitulation_question);


        userID = InfoManager.getUserId();
        // Both ids must have come through the Intent and the user must be logged in; otherwise no
        // request is made and the screen stays without questions.
        if (elementCourseInfoId != Constant.NO_INTEGER_DATA && studentRecordId != Constant.NO_INTEGER_DATA && userID > 0) {
            mPresenter.elementInfo(userID, elementCourseInfoId, studentRecordId);
        }

        // Creation is asynchronous; aiengine is only set in the callback, so an early tap in state
        // 2 may find it still null.
        createChivo();
    }

    /**
     * Builds the Dagger activity component from the app component and this activity's module, then
     * injects this activity.
     */
    @Override
    protected void initInject() {
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    /**
     * The progress toggle is handled before the anti-shake check, so it is never debounced. The
     * other two targets act only in a matching step: the record button in state 2, and the submit
     * panel in state 3.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.element_progress_state) {
            if (elementProgressView.getVisibility() == View.VISIBLE) {
                elementProgressView.setVisibility(View.GONE);
                elementProgressState.setImageResource(R.mipmap.element_state_more);
            } else {
                elementProgressView.setVisibility(View.VISIBLE);
                elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
            }
        }
        // A true result from the anti-shake check ends the click here, so the record and submit
        // handlers below are skipped.
        if (AntiShakeUtil.check(i)) {
            return;
        }

        if (i == R.id.iv_recapitulation_submit) {
            if (STUDYTYPE == 2) {
                easyPermissions();
            }

        }
        if (i == R.id.rl_recapitulation_state_submet) {
            if (STUDYTYPE == 3) {
                // With a 30 s answer time, the tick at 26 s remaining gives startTime 30 - 26 = 4,
                // which is at least 3, so the tap submits. Earlier taps are ignored. State 4
                // cancels the timer before stop ends the recording.
                if (startTime >= START_TIME) {
                    setState(4);
                    aiengine.stop();
                }
            }

        }

    }

    /**
     * With all permissions granted and the engine ready, it starts an evaluation session and
     * switches to recording only if ifSubjecting is set. If the engine is still null, it only
     * retries creation, and the learner must tap again. Without the permissions it requests them.
     */
    private void easyPermissions() {
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // 已经申请过权限，做想做的事

            if (aiengine != null) {
                initLanvatia();
                if (ifSubjecting) {
                    setState(3);
                }
            } else {
                createChivo();

            }
        } else {
            // 没有申请过权限，现在去申请
            /**
             *@param host 上下文
             * @param rationale  权限弹窗上的提示语。
             * @param requestCode 请求权限的唯一标识码
             * @param perms 一系列权限
             */
            EasyPermissions.requestPermissions(mContext, "复述测评需要录音和内存权限", permissionCode, perms);
        }
    }


    /**
     * Nothing continues after the grant; the learner has to tap the record button again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission is permanently denied; a plain denial
        // just leaves the screen waiting.
        if (EasyPermissions.somePermissionPermanentlyDenied(mContext, perms)) {
            new Skip2AppSettingDialog(mContext, "复述测评需要麦克风和存储权限!").show();
        }
    }

    /**
     * Switches the screen to one step: 1 plays the prompt, 2 waits for the record tap, 3 records,
     * 4 shows submitting, 5 replays the prompt. Steps 1, 3 and 5 rebuild the timer before starting
     * it, so the timer's onFinish matches the step just entered.
     */
    private void setState(int i) {
        switch (i) {
            case 1:
                STUDYTYPE = 1;
                if (mediaPlayerManager != null) {
                    // The timer is set to the audio's length, so onFinish fires as the prompt ends
                    // and moves on to state 2.
                    initData(mediaPlayerManager.getDuration());
                }
                isPlay = false;
                recordsVideoRecordings.setVisibility(View.GONE);
                rlRecapitulationStatePlaying.setVisibility(View.VISIBLE);
                rlRecapitulationStateSubmet.setVisibility(View.GONE);
                if (!isFinishing())
                    ImageBinder.bindLocalGif(ivRecapitulationSubmit, R.drawable.e_element_playgif, R.drawable.e_element_playgif);
                ProgressYellow.setProgressColor(Color.parseColor("#ff9c00"));
                ProgressYellow.setTimeMillis(mediaPlayerManager.getDuration());
                ProgressYellow.reStart();
                // If the duration was 0, initData built nothing, and the timer started here is the
                // one left from an earlier step.
                if (countDownTimer != null)
                    countDownTimer.start();
                break;
            case 2:
                STUDYTYPE = 2;
                recordsVideoRecordings.setVisibility(View.GONE);
                rlRecapitulationStatePlaying.setVisibility(View.VISIBLE);
                rlRecapitulationStateSubmet.setVisibility(View.GONE);
                ivRecapitulationSubmit.setImageResource(R.mipmap.answer_record);
                tvRecapitulationSecond.setText("点击按钮\n回答问题");
                break;
            case 3:
                STUDYTYPE = 3;
                // Recording timer length in milliseconds, for example 30 s × 1000 = 30000.
                initData(answerRecordTime * 1000);
                rlRecapitulationStatePlaying.setVisibility(View.GONE);
                rlRecapitulationStateSubmet.setVisibility(View.VISIBLE);
                ivRecapitulationForks.setVisibility(View.GONE);
                recordsVideoRecordings.setVisibility(View.VISIBLE);
                tvRecapitulationSecond.setText("点击提交录音");
                PropgressWhite.setProgressColor(Color.WHITE);
                PropgressWhite.setTimeMillis(answerRecordTime * 1000);
                PropgressWhite.reStart();
                if (countDownTimer != null)
                    countDownTimer.start();

                break;
            case 4:
                // Cancelled first so the recording timer cannot reach onFinish and call stop a
                // second time after a manual submit.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                STUDYTYPE = 4;
                recordsVideoRecordings.setVisibility(View.GONE);
                rlRecapitulationStatePlaying.setVisibility(View.VISIBLE);
                rlRecapitulationStateSubmet.setVisibility(View.GONE);
                ivRecapitulationForks.setVisibility(View.VISIBLE);
                ivRecapitulationForks.setImageResource(R.mipmap.e_evaluation_white);
                tvRecapitulationSecond.setText("提交中...");
                break;
            // Same screen as state 1, but when its timer finishes it goes straight to the next
            // question instead of waiting for an answer.
            case 5:
                STUDYTYPE = 5;
                if (mediaPlayerManager != null) {
                    initData(mediaPlayerManager.getDuration());
                }
                recordsVideoRecordings.setVisibility(View.GONE);
                rlRecapitulationStatePlaying.setVisibility(View.VISIBLE);
                rlRecapitulationStateSubmet.setVisibility(View.GONE);
                if (!isFinishing())
                    ImageBinder.bindLocalGif(ivRecapitulationSubmit, R.drawable.e_element_playgif, R.drawable.e_element_playgif);
                ProgressYellow.setProgressColor(Color.parseColor("#ff9c00"));
                ProgressYellow.setTimeMillis(mediaPlayerManager.getDuration());
                ProgressYellow.reStart();
                if (countDownTimer != null)
                    countDownTimer.start();

                break;
            default:
                break;
        }
    }

    /**
     * Replaces countDownTimer with one lasting recordTime ms and ticking every second; a
     * recordTime of 0 keeps the previous timer. Both callbacks read STUDYTYPE when they fire, not
     * when the timer was built.
     */
    private void initData(int recordTime) {
        if (recordTime != 0) {
            countDownTimer = new CountDownTimer(recordTime, 1000) {
                @Override
                public void onTick(long l) {
                    if (STUDYTYPE == 1) {
                        tvRecapitulationSecond.setText(l / 1000 + "s");
                    } else if (STUDYTYPE == 3) {
                        // For example, recordTime 30000 and l = 26400 give 30 - 26 = 4 seconds
                        // recorded.
                        startTime = recordTime / 1000 - (int) (l / 1000);
                        tvRecapitulationSecond.setText("点击提交录音\n(" + l / 1000 + "s)");

                    } else if (STUDYTYPE == 5) {
                        tvRecapitulationSecond.setText(l / 1000 + "s");

                    }
                }

                @Override
                public void onFinish() {
                    if (STUDYTYPE == 1) {
                        ifSubjecting = true;
                        setState(2);
                    } else if (STUDYTYPE == 3) {
                        // When the answer time runs out, the recording ends the same way as a
                        // manual submit, with stop and then state 4.
                        aiengine.stop();
                        setState(4);

                    } else if (STUDYTYPE == 5) {
                        // STUDYTYPE is set back to 1 before nextQuestion, so a later resume
                        // replays the prompt rather than state 5.
                        STUDYTYPE = 1;
                        ivRecapitulationSubmit.setImageResource(R.mipmap.e_evaluation_over);
                        nextQuestion();
                    }
                }
            };
        }
    }

    /**
     * Builds the engine configuration through LanvatiaManager and creates the engine
     * asynchronously; a failure is only logged, leaving aiengine null until the next try.
     */
    private void createChivo() {
        JSONObject cfg_prtl = new JSONObject();
        cfg_prtl = LanvatiaManager.initEngine(mContext, false);
        Engine.create(mContext, cfg_prtl, new Engine.CreateCallback() {
            @Override
            public void onSuccess(Engine engine) {
                aiengine = engine;
            }

            @Override
            public void onFail(RetValue value) {
                LogUtil.e(TAG, value.errId + ", " + value.error);
            }
        });
    }

    /**
     * Starts a recording and evaluation session using the inner recorder, a token and a core type
     * built from the current keywords and answer text. Every callback records the latest file
     * path. The result callback scores the answer and passes it to Judgement; UI changes inside
     * the callbacks are posted with runOnUiThread.
     */
    private void initLanvatia() {
        aiengine.start(mContext, LanvatiaManager.getInnerRecorder(mContext), LanvatiaManager.getTokenId(), LanvatiaManager.getCoreTypePrtlExam(false, chivoxkeywords, textList), new EvalResultListener() {
            @Override
            public void onError(String id, EvalResult result) {
                LogUtil.e(TAG, "recordonError" + result.text());
                AliYunLanvatiaError(result.text());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ERROR_TIME 1 makes the error dialog's retry button call easyPermissions,
                        // which starts a new recording session.
                        ERROR_TIME = 1;
                        ProgressYellow.stop();
                        DialogSubmitError("网络加载有些问题", getString(R.string.study_restart));
                    }
                });
            }

            @Override
            public void onEvalResult(String id, EvalResult result) {
                recFilePath = result.recFilePath();
                String evalResult = result.text();
                LogUtil.e(TAG, "evalResult=" + evalResult);

                // The score depends on how many keywords the question has and on the three
                // weights, which may have been updated by getDictValusSuccess; chivoxkeywords must
                // already hold the current question's keywords from setCurrentcound.
                evaluationsore = LanvatiaSore.VoiceSore(evalResult, chivoxkeywords.size(), defaultflu, defaultpercentage, defaultCnt);
                lanvaTiaDetail = LanvatiaSore.evaluationReport(evalResult);
                audioUrl = LanvatiaSore.evaluationaudioUrl(evalResult);
                // Logs the parsed detail joined to the raw result with "--" so both can be
                // compared later.
                AliYunReportSuccess("复述驰声测评结果", elementCourseInfoId, studentRecordId, evaluationCourseInfoId, currentcound, evaluationsore, lanvaTiaDetail + "--" + evalResult);
                Judgement();
            }

            @Override
            public void onBinResult(String id, EvalResult result) {
                recFilePath = result.recFilePath();
            }

            @Override
            public void onVad(String id, EvalResult result) {
                recFilePath = result.recFilePath();
            }

            @Override
            public void onSoundIntensity(String id, EvalResult result) {
                recFilePath = result.recFilePath();
                String evalResult = result.text();
                // Each sound intensity update moves the level meter while the learner is speaking.
                CanvasReadSound(evalResult);

            }

            @Override
            public void onOther(String id, EvalResult result) {
                recFilePath = result.recFilePath();
            }
        });
    }


    /**
     * 根据测评分数提示重试或上报结果
     */
    private void Judgement() {
        // A score of 0 opens the retry dialog on the UI thread. Any other score is reported to the
        // presenter together with the parsed detail and the audio URL.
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

    /**
     * 未听到声音的重试弹窗
     */
    private void DialogElementUnfinished() {
        // The dialog is created once and reused for later retries.
        if (elementStudyDialog == null) {
            elementStudyDialog = new ElementStudyDialog(this);
        }
        elementStudyDialog.setDialogState(false, true, false, false, true, "", 0);
        elementStudyDialog.setContent("我们无法听到您的声音，请再大点声，或检查下您的设备录音功能是否正常");
        elementStudyDialog.setRecognize(getString(R.string.study_restart));
        elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementStudyDialog.dismiss();
                // Returns to the answer prompt and reloads the same question.
                setState(2);
                // The guard keeps current - 1 inside mData before setCurrentcound reloads the
                // question files.
                if (currentcound <= numberOfQuestions) {
                    setCurrentcound(currentcound);
                }
            }

            @Override
            public void greecancal() {

                finish();
            }

        });
        // The back key is swallowed, so this dialog can only be closed with its two buttons.
        elementStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        elementStudyDialog.show();
    }

    /**
     * Advances currentcound. While it is within range, a progress dialog runs first and its
     * timeOver loads the question and plays its audio. Once past the end, for example from 3 to 4
     * out of 3, it asks the presenter for the next element instead.
     */
    private void nextQuestion() {
        currentcound++;
        if (currentcound <= numberOfQuestions) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialog progressDialog = new ProgressDialog();
                    progressDialog.prossgar(RecapitulationActivity.this);
                    progressDialog.show();
                    progressDialog.setOnConfirmListener(new ProgressDialog.OnConfirmListener() {
                        @Override
                        public void timeOver() {
                            setCurrentcound(currentcound);
                            if (!TextUtils.isEmpty(musicpath)) {
                                mediaPlayerManager.playBackgroundMusic();
                                setState(1);
                            } else {
                                ToastUtil.shortShow("音频路径是空的");
                            }
                        }
                    });
                }
            });


        } else {
            mPresenter.getNextElement(userID, elementCourseInfoId, 0, studentRecordId, 4);
        }
    }

    /**
     * Shows the schedule and title, requests the scoring weights and stops if there are no
     * questions. Otherwise it picks the starting question, loads it, sets the answer time and
     * starts the prompt audio when a file exists.
     */
    @Override
    public void getInfoSuccess(RecapitulationBean recapitulationBean) {
        if (recapitulationBean.getScheduleList() != null && recapitulationBean.getScheduleList().size() > 0) {
            initElementState(recapitulationBean.getScheduleList());
        }
        // The weights are requested even when the question list turns out to be empty.
        mPresenter.getDictsValus("voiceRepeatTestNew");
        String descriptiveName = recapitulationBean.getDescriptiveName();
        if (!TextUtils.isEmpty(descriptiveName)) {
            tvRecapitulationTitle.setTitleTxt(descriptiveName);
        }
        mData = recapitulationBean.getAudioRepeatEvaluationStudyRespList();
        if (mData == null || mData.isEmpty()) {
            return;
        }
        initView();
        stateInfo = recapitulationBean.getStateInfo();
        basePath = SystemUtil.getCacheDir(this, "element/");
        currentcound = recapitulationBean.getCurrentCount();
        numberOfQuestions = mData.size();
        // The server count is treated as questions already answered: 1 of 3 starts at question 2,
        // 0 starts at 1, and 3 of 3 stays on question 3.
        if (currentcound < numberOfQuestions) {
            currentcound = currentcound + CURRENTCOUNDFIRST;
        } else if (currentcound == numberOfQuestions) {
            currentcound = numberOfQuestions;
        }
        setCurrentcound(currentcound);

        // This writes the field directly; a server value of 0 or less falls back to 30 seconds.
        answerRecordTime = recapitulationBean.getAnswerRecordTime();
        if (answerRecordTime > 0) {
            this.answerRecordTime = answerRecordTime;
        } else {
            answerRecordTime = 30;
        }
        // Playback and state 1 start only if setCurrentcound found the audio file.
        if (!TextUtils.isEmpty(musicpath)) {
            mediaPlayerManager.playBackgroundMusic();
            setState(1);
        }

    }

    /**
     * Takes the new word for the current question, at index currentcound - 1 of the report's list,
     * and shows it in the timed result dialog, which then calls nextQuestion.
     */
    @Override
    public void getEvaluationSuccess(RecapitulationReportBean recapitulationReportBean) {
        LogUtil.e(TAG, "上报元素=" + recapitulationReportBean.toString() + "currentcound=" + currentcound + "/numberOfQuestions=" + numberOfQuestions);
        readAchievement = recapitulationReportBean.getAudioRepeatEvaluationStudyRespList().get(currentcound - 1).getNewWord();
        this.recapitulationReportBean = recapitulationReportBean;
        DialogRecapitulation();
    }

    /**
     * Stores the next element and requests the tips text; getTipsInfoSuccess then opens the final
     * dialog, which reads nextElementBean.
     */
    @Override
    public void getNextSuccessFromEvaluation(NextElementBean nextElementBean) {
        LogUtil.e(TAG, "获取下一个元素接口=" + nextElementBean.toString());
        mPresenter.elementTipsInfo(2, studentRecordId, elementCourseInfoId, "", userID);
        this.nextElementBean = nextElementBean;
    }

    /**
     * An empty tips text keeps the previous tipsInfo, while an empty voice detail clears
     * voiceDetails; both go into the final dialog.
     */
    @Override
    public void getTipsInfoSuccess(TipsInfoBean tipsInfoBean) {
        LogUtil.e(TAG, "弹窗内容=" + tipsInfoBean.toString());
        if (!TextUtils.isEmpty(tipsInfoBean.getTips())) {
            tipsInfo = tipsInfoBean.getTips();
        }
        if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
            voiceDetails = tipsInfoBean.getVoiceDetails();
        } else {
            voiceDetails = "";
        }
        DialogAchievement();
    }

    /**
     * The values are whole-number percentages rounded half up to one decimal: "25" gives 0.25,
     * which becomes 0.3. A missing keyword or fluency value keeps all the defaults, and a
     * non-numeric value throws NumberFormatException from parseInt.
     */
    @Override
    public void getDictValusSuccess(JSONObject jsonObject) {
        String ARKeywords = jsonObject.optString("ARKeywords");
        String ARFluency = jsonObject.optString("ARFluency");
        String ARIntegrity = jsonObject.optString("ARIntegrity");
        if (TextUtils.isEmpty(ARKeywords) || TextUtils.isEmpty(ARFluency)) {
            return;
        }
        defaultpercentage = new BigDecimal(Integer.parseInt(ARKeywords) / 100F).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        defaultflu = new BigDecimal(Integer.parseInt(ARFluency) / 100F).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (!TextUtils.isEmpty(ARIntegrity)) {
            defaultCnt = new BigDecimal(Integer.parseInt(ARIntegrity) / 100F).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

    }

    /**
     * Only the fluency and keyword weights go back to their defaults; defaultCnt keeps any server
     * value.
     */
    @Override
    public void networkDefaultFailed() {
        defaultflu = 0.3;
        defaultpercentage = 0.4;
    }

    /**
     * Creates the player once and sets isPlay when playback completes; a playback error only shows
     * a toast.
     */
    private void initView() {
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager(this);
        }
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void completion() {
                isPlay = true;
            }

            @Override
            public void onErrorListerer() {
                Toast.makeText(mContext, "播放错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads question current (1-based) from mData: the counter, the image, the question id, the
     * audio path, the keywords and the answer text. It then stops the player and hands it the new
     * source.
     */
    private void setCurrentcound(int current) {
        LogUtil.i(TAG, "shen=" + current);
        tvRecapitulationQuestion.setText(current + "/" + numberOfQuestions);
        String questionImageUrlName = basePath + mData.get(current - 1).getQuestionImageUrlName();
        LogUtil.e(TAG, questionImageUrlName + "===" + SystemUtil.checkDirPath(questionImageUrlName));
        if (!isFinishing())
            Glide.with(RecapitulationActivity.this).load(questionImageUrlName).placeholder(R.mipmap.online_default).error(R.mipmap.online_default).into(ivRecapitulationSubject);
        evaluationCourseInfoId = mData.get(current - 1).getEvaluationCourseInfoId();
        if (!TextUtils.isEmpty(mData.get(current - 1).getQuestionAudioUrlName())) {
            // A missing audio file, as reported by checkDirPath's message, clears musicpath, so
            // playback and state 1 are skipped for this question.
            if (SystemUtil.checkDirPath(basePath + mData.get(current - 1).getQuestionAudioUrlName()).equals("资源文件不存在")) {
                musicpath = "";
                ToastUtil.shortShow("音频路径是空的");
            } else {
                musicpath = basePath + mData.get(current - 1).getQuestionAudioUrlName();
            }
        } else {
            musicpath = "";
            ToastUtil.shortShow("音频路径是空的");
        }

        String keywordTxtName = basePath + mData.get(current - 1).getKeywordTxtName();
        // Keywords are separated by '|', so "apple|red" gives 2 keywords; an empty file still
        // yields one empty keyword, so the keyword count passed to VoiceSore is at least 1.
        chivoxkeywords = Arrays.asList(SystemUtil.ReadTxtFile(keywordTxtName).split("\\|"));
        String answerTxtName = basePath + mData.get(current - 1).getAnswerTxtName();
        textList.clear();
        textList.add(SystemUtil.ReadTxtFile(answerTxtName));

        // Ends the previous playback before the new source is set, so the last question's audio
        // cannot keep playing.
        mediaPlayerManager.end();
        mediaPlayerManager.setPlayLocalResources(musicpath);
    }

    /**
     * 显示完成复述自定义弹窗
     */
    private void DialogRecapitulation() {

        // A new dialog is built for each question with the result text and a 2000 ms timer; when
        // the timer ends it closes the dialog if still showing and calls nextQuestion.
        reportDialog = new RecapitulationReportDialog(this);
        reportDialog.setResults(readAchievement);
        reportDialog.setTime(2000);
        reportDialog.setOnConfirmListener(new RecapitulationReportDialog.OnConfirmListener() {
            @Override
            public void timeOver() {
                if (reportDialog != null && reportDialog.isShowing()) {
                    reportDialog.dismiss();
                }
                nextQuestion();
            }
        });
        reportDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        reportDialog.show();


    }

    /**
     * 共用显示自定义报告的弹窗
     */
    private void DialogAchievement() {
        // isOver is set first so that leaving and returning to the screen no longer restarts any
        // step. The buttons depend on the skip type: the report type offers only "check the
        // report", and the other types offer continue plus take a break.
        isOver = true;
        String result = "";
        if (recapitulationReportBean != null && recapitulationReportBean.getCurrentWord() != null) {
            result = recapitulationReportBean.getCurrentWord();
        }
        RecapitulationDeatilsDialog evaluatioAchievementDialog = new RecapitulationDeatilsDialog(this);
        evaluatioAchievementDialog.setContent("你本次测评结果为 " + result + "<br>" + tipsInfo);
        if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
            evaluatioAchievementDialog.setDialogState(false, true, recapitulationReportBean, voiceDetails);
            evaluatioAchievementDialog.setRecognize(getString(R.string.study_check_the_report));
        } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
            evaluatioAchievementDialog.setDialogState(true, true, recapitulationReportBean, voiceDetails);
            evaluatioAchievementDialog.setRecognize(getString(R.string.study_the_next_lesson));
            evaluatioAchievementDialog.setRetreatFrom(getString(R.string.study_take_a_break));
        } else {
            evaluatioAchievementDialog.setDialogState(true, true, recapitulationReportBean, voiceDetails);
            evaluatioAchievementDialog.setRecognize(getString(R.string.study_go_on));
            evaluatioAchievementDialog.setRetreatFrom(getString(R.string.study_take_a_break));
        }
        evaluatioAchievementDialog.setOnConfirmListener(new RecapitulationDeatilsDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                // finish only schedules the activity to close, so jumpNextElement still runs and
                // starts the next screen.
                evaluatioAchievementDialog.dismiss();
                finish();
                jumpNextElement();//判断下一个元素是什么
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
                    return false;
                }
            }
        });
        evaluatioAchievementDialog.show();
    }

    /**
     * Cancels the running timer so no step change fires behind the dialog. Retry follows
     * ERROR_TIME: 1 restarts recording through easyPermissions, and 2 resends the last report with
     * the same score, detail and audio URL.
     */
    private void DialogSubmitError(String content, String recognize) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ElementSubmitErrorDialog elementSubmitErrorDialog = new ElementSubmitErrorDialog(this);
        elementSubmitErrorDialog.setDialogState(false, true);
        elementSubmitErrorDialog.setContent(content);
        elementSubmitErrorDialog.setRecognize(recognize);
        elementSubmitErrorDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementSubmitErrorDialog.dismiss();
                if (ERROR_TIME == 1) {
                    easyPermissions();
                } else if (ERROR_TIME == 2) {
                    mPresenter.evaluationInfoReport(userID, elementCourseInfoId, studentRecordId, evaluationCourseInfoId, currentcound, evaluationsore, lanvaTiaDetail, audioUrl);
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
                    return false;
                }
            }
        });
        elementSubmitErrorDialog.show();
    }

    /**
     * When the JSON has either vad_status or sound_intensity, it posts sound_intensity (0 if
     * absent) to the meter on the UI thread; malformed JSON is only printed.
     */
    private void CanvasReadSound(String readSound) {
        try {
            JSONObject jsonObject = new JSONObject(readSound);
            if (jsonObject.has("vad_status") || jsonObject.has("sound_intensity")) {
                jsonObject.optInt("vad_status");
                int sound_intensity = jsonObject.optInt("sound_intensity");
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
     * The view returns a position from the schedule; past 4, for example 5, the progress bar
     * starts collapsed with the "more" icon, otherwise it starts expanded.
     */
    private void initElementState(List<ScheduleListBean> scheduleList) {
        int position = elementProgressView.initElementState(scheduleList);
        if (position > 4) {
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }
    }

    /**
     * 跳转下一元素
     */
    private void jumpNextElement() {
        // Does nothing when no next element arrived. The report case is tested on its own, and the
        // remaining types are tested in order from element info. Each branch reads the first
        // entries of the story and scene lists.
        if (nextElementBean != null) {
            Skip2Element skipElement = new Skip2Element(this);
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {//跳转报告
                skipElement.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            }
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {//跳转到当前元素的不同类型
                // With a scene, the target is the first element inside the first scene; without
                // one, the first scene-or-element entry is itself the element.
                if (nextElementBean.isExistsScene()) {
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(
                            nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(
                            nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(
                            nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(
                            nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(
                            nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());

                    skipElement.skip2NextElement(nextEJoinParamsBean);
                } else {
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(
                            nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(
                            nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(
                            nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(
                            nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(
                            nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                    skipElement.skip2NextElement(nextEJoinParamsBean);
                }
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {//跳转下一课
                skipElement.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {//跳转下一场景
                skipElement.skip2NextScene(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {//跳转下一元素
                skipElement.skip2NextFakeElement(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
            }
        }
    }

    @Override
    public void networkFailed() {
    }

    @Override
    public void networkSubmitFailed() {
        // ERROR_TIME 2 makes the error dialog's retry button resend the same report rather than
        // record again.
        ERROR_TIME = 2;
        DialogSubmitError("网络加载有些问题\n让我们点击重新提交按钮试试", getString(R.string.study_submit_again));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hidLoading() {
    }

    /**
     * Stops the audio, cancels and drops the timer, closes the retry dialog and lets the screen
     * turn off again.
     */
    @Override
    protected void onDestroy() {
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
        rlRecapitulationBg.setKeepScreenOn(false);
    }

    /**
     * Pausing stops the audio, the timer and any engine session; onRestart then rebuilds the step
     * through resumePlay.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pauseBackgroundMusic();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (aiengine != null) {
            aiengine.cancel();
        }


    }


    @Override
    protected void onRestart() {
        super.onRestart();
        resumePlay();
    }

    /**
     * Does nothing after the final dialog. State 1 rewinds and replays the prompt. States 2 to 4
     * go back to the answer prompt because the recording was cancelled on pause. Any other state
     * rewinds and enters state 5.
     */
    private void resumePlay() {
        if (!isOver) {
            if (STUDYTYPE == 1) {
                if (!TextUtils.isEmpty(musicpath)) {
                    mediaPlayerManager.rewindBackgroundMusic();
                    setState(1);
                } else {
                    ToastUtil.shortShow("音频路径是空的");
                }
            } else if (STUDYTYPE == 2 || STUDYTYPE == 3 || STUDYTYPE == 4) {
                ifSubjecting = true;
                setState(2);
            } else {
                if (mediaPlayerManager != null) {
                    mediaPlayerManager.rewindBackgroundMusic();
                    setState(5);
                }
            }
        }


    }

    /**
     * 测评结束后上报服务器的数据打印成日志
     */
    private void AliYunReportSuccess(String eventName, long elementCourseInfoId, long studentRecordId, long evaluationCourseInfoId, int currentCount, int score, String lanvaTiaDetail) {
        // Packs the ids, the question position, the score and the detail into a JSON object and
        // sends it to submitAliYunLog under the given event name.
        Map<String, Object> map = new HashMap<>();
        map.put("studentRecordId", studentRecordId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("evaluationCourseInfoId", evaluationCourseInfoId);
        map.put("currentCount", currentCount);
        map.put("score", score);
        map.put("lanvaTiaDetail", lanvaTiaDetail);
        String content = new JSONObject(map).toString();
        submitAliYunLog(eventName, content);
    }

    /**
     * 跳转下一个元素打印成日志
     */
    private void AliYunNextElement(long studentRecordId, long elementCourseInfoId) {
        // Adds the skip type when a next element is known, and for the element info type also the
        // first entry's type.
        Map<String, Object> map = new HashMap<>();
        map.put("studentRecordId", studentRecordId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        if (nextElementBean != null) {
            map.put("SkipType", nextElementBean.getSkipType());
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                map.put("nextType", nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
            }
        }
        String content = new JSONObject(map).toString();
        submitAliYunLog("复述测评下个元素", content);
    }

    /**
     * 驰声测评返回错误日志
     */
    private void AliYunLanvatiaError(String evalResult) {
        // Logs the engine's error text together with the element, record and question ids that
        // were current when it failed.
        Map<String, Object> map = new HashMap<>();
        map.put("evalResult", evalResult);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", studentRecordId);
        map.put("evaluationCourseInfoId", evaluationCourseInfoId);

        String content = new JSONObject(map).toString();
        submitAliYunLog("复述测评驰声返回错误日志", content);
    }
}
