/*
 * Runs one ABC element question by question. A question video plays, three picture options follow,
 * and a wrong pick is reported at once with score 0 before the answer video plays. A right pick
 * opens a timed recording that the speech Engine scores; the score is reported, then the answer
 * video plays. When that video ends its completion is uploaded, and the reply either loads the
 * next question or, at current count 0, leads through next-element and tips requests to the report
 * dialog. Flags such as isABCSelectedRight, isSelectErrorAnsSubmitError and isPlayAnswerVideo
 * carry state between these asynchronous callbacks.
 */
package com.sylavia.lily_study.element.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvatia.aiengine.AudioSrc;
import com.lanvatia.aiengine.Engine;
import com.lanvatia.aiengine.EvalResult;
import com.lanvatia.aiengine.EvalResultListener;
import com.lanvatia.aiengine.RetValue;
import com.sylavia.lily_base.annotation.OnNetworkTypeChangedTo;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_base.media.controller.StandardVideoController;
import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_base.media.view.DefinitionControlView;
import com.sylavia.lily_base.media.view.HintView;
import com.sylavia.lily_base.media.view.PrepareView;
import com.sylavia.lily_base.media.view.TextureVideoViewOutlineProvider;
import com.sylavia.lily_base.media.view.TitleView;
import com.sylavia.lily_base.media.view.WatermarkView;
import com.sylavia.lily_base.networkwatcher.NetworkStateWatcher;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.GsonUtils;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.LoadingDialog;
import com.sylavia.lily_base.viewutils.Skip2AppSettingDialog;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.lanvatia.LanvatiaManager;
import com.sylavia.lily_study.element.bean.AbcBean;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.ScheduleListBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.ABCContract;
import com.sylavia.lily_study.element.presenter.ABCPresenter;
import com.sylavia.lily_study.element.view.LanvatiaSore;
import com.sylavia.lily_study.element.view.MarqueeTextView;
import com.sylavia.lily_study.element.view.RecordView;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.AbcReportDialog;
import com.sylavia.lily_study.view.CircleTextProgressbar;
import com.sylavia.lily_study.view.ElementProgressView;
import com.sylavia.lily_study.view.ElementSubmitErrorDialog;
import com.sylavia.lily_study.view.ElementTimeDialog;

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
 * Registered with ARouter under this path; the generated ABCActivity$$ARouter$$Autowired writes
 * studentRecordId and elementCourseInfoId from the launch extras.
 */
@Route(path = "/element/ABCActivity")
public class ABCActivity extends BaseActivity<ABCPresenter> implements
        ABCContract.Ui, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private final String TAG = ABCActivity.class.getSimpleName();
    private ImageView ivBack;//返回按钮
    private MarqueeTextView mtvTitle;//标题
    private VideoView videoView;//视频
    private RelativeLayout rlAnswer;
    private NestedScrollView nsQues;
    private ImageView ivQues;
    private LinearLayout llQuesBottomPoint;
    private TextView tvQuesNo;
    private LinearLayout llOption;
    private ImageView ivA;
    private ImageView ivB;
    private ImageView ivC;
    private LinearLayout llRecord;
    private ImageView ivNormalRecord;//录音按钮
    private CircleTextProgressbar ctpbTime;//录音时间
    private RecordView recordAnim;//录音动画
    private TextView tvAnsTips;//测评tip
    private TextView tvAnsTime;//测评时间
    private ElementProgressView elementProgressView;//元素列表
    private ImageView elementProgressState;//元素进度收起和展开状态
    /**
     * Runtime permissions checked before each recording; all three must be held, otherwise the
     * record button asks for them instead of recording.
     */
    private String[] perms = {//设置运行时权限
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code passed to EasyPermissions.requestPermissions; onPermissionsGranted does
     * nothing, so after granting the user taps record again.
     */
    private final int permissionCode = 10001;//授权码
    /**
     * Answer countdown, created anew by setAnsTime for each recording and cancelled by the upload
     * tap, by engine errors and by onPause.
     */
    private CountDownTimer ansTimer;
    /**
     * Package-private rather than private so the generated Autowired injector can assign it;
     * without the extra, Constant.NO_INTEGER_DATA stays.
     */
    long studentRecordId = Constant.NO_INTEGER_DATA;//学习记录id
    long elementCourseInfoId = Constant.NO_INTEGER_DATA;//元素id
    /**
     * evaluationCourseInfoId, score, lanvaTiaDetail and answerAudioUrl hold the payload of the
     * last report, so submitErrorDialog can resend exactly the same values after a failed upload.
     */
    private long evaluationCourseInfoId = 0;//测评题目id
    /**
     * Set in getInfoSuccess and replaced by abcElementStudyReportSuccess, and by
     * uploadABCAnswerVideoSuccess when that reply has current count 0; later lookups with
     * currentCount read the newest copy.
     */
    private AbcBean abcBean;//返回结果
    /**
     * videoId and ccVideoId are the two sources of the clip on screen; videoId is tried first as
     * source type 1 and ccVideoId as type 2, and the line switcher in initVideoConfig reuses both.
     */
    private String videoId;
    private String ccVideoId;
    private Engine aiEngine;//测评引擎
    private String lanvaTiaDetail = "";//测评详情
    private String answerAudioUrl = "";//答案录音地址
    /**
     * Keywords read from the question's keyword text file and split on '|'; their count enters the
     * score formula, and both lists configure each recording.
     */
    private List<String> keywordsList = new ArrayList<>();
    private List<String> answerTextList = new ArrayList<>();
    /**
     * Blocks a second option tap until showOption clears it for the next question.
     */
    private boolean isABCSelected = false;//是否已选择答案
    private boolean isABCSelectedRight = false;//选择答案是否正确
    /**
     * Index of the first selection with isRight == 1, set by initQuestion; the start value matches
     * none of the option indices 0, 1 and 2, so every pick counts as wrong until it is set.
     */
    private int optionRight = -111;//得到选择题正确答案
    /**
     * Tells the playback-complete handler which video just ended: true means the answer video,
     * whose end triggers the upload; false means the question video, whose end shows the options.
     */
    private boolean isPlayAnswerVideo = false;//播放答案视频
    /**
     * Set when the zero-score report for a wrong pick fails; the audio completion listener then
     * holds back the answer video, and abcElementStudyReportSuccess clears it after playing the
     * video on a successful retry.
     */
    private boolean isSelectErrorAnsSubmitError = false;//选择错误答案，上传接口报错
    /**
     * Becomes true once at least 5 s of the answer countdown have passed; only then does a tap on
     * the countdown ring stop the recording.
     */
    private boolean isRecordingCanUpload = false;
    /**
     * True from the record tap until a report succeeds; onRestart uses it to bring the record
     * button back.
     */
    private boolean isRecording = false;
    private int currentCount = 0;//当前第几题
    private int score;//测评分数
    /**
     * 0 makes initQuestion load the question clip ids; 1 makes it go straight to the answer video.
     */
    private int currentStage = 0;//当前录制还是play录制
    private int totalCount = 0;//总题数

    /**
     * wrongAudio and rightAudio are cached file paths of the current question's feedback sounds,
     * built from basePath in initQuestion.
     */
    private String wrongAudio = "";
    private String rightAudio = "";
    private TipsInfoBean tipsInfoBean;//提示语信息
    private NextElementBean nextElementBean;//下一个元素跳转实体

    /**
     * Pauses left. The server value from getInfoSuccess or getPauseCount replaces this start value
     * and is pushed into videoView.
     */
    private int pauseCount = 3;          //暂停机会的次数
    private MediaPlayerManager mediaPlayerManager;//本地语音播放器
    private boolean isVideoPlayingPause = false;//视频是否暂停了，默认视频没有准备
    /**
     * False while the feedback sound for a pick is playing; onRestart resumes the sound only in
     * that case.
     */
    private boolean isAudioPlayDone = false;//本地语音是否播放完成
    private WatermarkView watermarkView;
    private String basePath = "";//资源缓存路径
    /**
     * Set when the user confirms leaving in the back dialog; getPauseCount then releases the video
     * and finishes, instead of only updating the count.
     */
    private boolean isBackOfPause = false;//退出时是否使用暂停机会
    /**
     * True between onPause and onResume; a video that reaches the playing state during that time
     * is paused at once.
     */
    private boolean isActPause = false;//判断actPause了
    private TitleView titleView;
    private HintView hintView;

    /**
     * These three weights feed LanvatiaSore.recapitulationSore. The defaults sum to 1.0, and
     * getDictValusSuccess may overwrite them.
     */
    private double defaultflu = 0.4;//Fluency: double 流畅度默认系数
    private double defaultpercentage = 0.2;//Percentage of required words pronounced by the readers： double 关键词比重默认系数
    private double defaultCnt = 0.4;//Pronunciation：double str 发音默认系数


    @Override
    protected int getLayout() {
        // Keeps the screen on while this window is shown, so it does not dim during videos and
        // recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_abc;
    }

    @Override
    protected void initInject() {
        // Builds the Dagger component from the app-wide component and this activity's module, and
        // injects into this activity.
        DaggerActivityComponent
                .builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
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
    public void networkFailed() {

    }

    @Override
    public void networkDefaultFailed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports back through onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the dialog that leads to app settings; after a plain
        // denial the next record tap simply asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(mContext, perms)) {
            new Skip2AppSettingDialog(mContext, "abc测评需要麦克风和存储权限!").show();
        }
    }

    @Override
    protected void initEventAndData() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        mtvTitle = (MarqueeTextView) findViewById(R.id.mtv_title);
        videoView = (VideoView) findViewById(R.id.video_view);
        rlAnswer = (RelativeLayout) findViewById(R.id.rl_answer);
        nsQues = (NestedScrollView) findViewById(R.id.ns_ques);
        ivQues = (ImageView) findViewById(R.id.iv_ques);
        llQuesBottomPoint = (LinearLayout) findViewById(R.id.ll_ques_bottom_point);
        tvQuesNo = (TextView) findViewById(R.id.tv_ques_no);
        llOption = (LinearLayout) findViewById(R.id.ll_option);
        ivA = (ImageView) findViewById(R.id.iv_a);
        ivB = (ImageView) findViewById(R.id.iv_b);
        ivC = (ImageView) findViewById(R.id.iv_c);
        llRecord = (LinearLayout) findViewById(R.id.ll_record);
        ivNormalRecord = (ImageView) findViewById(R.id.iv_normal_record);
        ctpbTime = (CircleTextProgressbar) findViewById(R.id.ctpb_time);
        recordAnim = (RecordView) findViewById(R.id.record_anim);
        tvAnsTips = (TextView) findViewById(R.id.tv_ans_tips);
        tvAnsTime = (TextView) findViewById(R.id.tv_ans_time);
        elementProgressView = (ElementProgressView) findViewById(R.id.epv_state);
        elementProgressState = (ImageView) findViewById(R.id.iv_state);

        // This activity is the single click listener for every clickable view; onClick dispatches
        // on the view id.
        videoView.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivA.setOnClickListener(this);
        ivB.setOnClickListener(this);
        ivC.setOnClickListener(this);
        ivNormalRecord.setOnClickListener(this);
        elementProgressState.setOnClickListener(this);
        ctpbTime.setOnClickListener(this);
        videoView.setOutlineProvider(new TextureVideoViewOutlineProvider(50));
        videoView.setClipToOutline(true);
        //监听图片底部的点是否显示和隐藏
        watchImageBottomPoint();

        // Plays the right or wrong feedback sound after a pick; its completion decides the next
        // screen.
        mediaPlayerManager = new MediaPlayerManager(mContext);
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void completion() {
                // The question video is released here; playAnswerVideo later sets a new source on
                // the same view.
                videoView.release();
                mediaPlayerManager.end();
                isAudioPlayDone = true;
                // Right pick: move on to recording. Wrong pick: the answer video plays now unless
                // the zero-score report has already failed, in which case a successful retry plays
                // it instead.
                if (isABCSelectedRight) {//答对
                    showRecord();
                } else {//答错
                    //上传报告失败时不播放答案视频
                    if (!isSelectErrorAnsSubmitError) {
                        playAnswerVideo();
                    }
                }
            }

            @Override
            public void onErrorListerer() {

            }
        });
        //初始化AI语音引擎
        createAIEngine();
        //数据请求
        mPresenter.elementInfo(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
    }

    /**
     * Shows a marker under the question image while more of the image lies below; tapping the
     * marker scrolls to the end.
     */
    private void watchImageBottomPoint() {
        llQuesBottomPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fullScroll with FOCUS_DOWN jumps straight to the bottom of the scroll content.
                nsQues.fullScroll(View.FOCUS_DOWN);
            }
        });

        nsQues.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the bottom the scroll offset equals content height minus viewport height:
                // with a 1500 px child in a 1000 px view, scrollY 500 hides the marker and any
                // smaller offset shows it.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    llQuesBottomPoint.setVisibility(View.GONE);//不可见
                } else {
                    llQuesBottomPoint.setVisibility(View.VISIBLE);//可见
                }
            }
        });
    }

    /**
     * Switches to the video screen and loads the current question's answer clip, trying the answer
     * video id before the other answer id.
     */
    private void playAnswerVideo() {
        showVideo();
        // Must come after showVideo, which clears this flag; set here, it makes the completion
        // handler upload the result instead of showing the options.
        isPlayAnswerVideo = true;
        // Overwrites videoId and ccVideoId, so the line switcher in initVideoConfig now swaps
        // between the answer clip's sources.
        videoId = abcBean.getAbcEvaluationStudyRespList().get(currentCount).getAnswerVideoId();
        ccVideoId = abcBean.getAbcEvaluationStudyRespList().get(currentCount).getAnswerCcVideoId();
        if (!TextUtils.isEmpty(videoId)) {
            videoView.setVid(videoId, true, 1);
        } else if (!TextUtils.isEmpty(ccVideoId)) {
            videoView.setVid(ccVideoId, true, 2);
        } else {
            // With neither id set, only a toast is shown.
            ToastUtil.shortShow("暂无视频资源");
        }
    }

    /**
     * Takes in the element data and resumes from the server's question index, stage and pause
     * count. titleView and hintView are built first because initQuestion writes to them and
     * initVideoConfig adds them to the controller.
     */
    @Override
    public void getInfoSuccess(AbcBean abcBean) {
        titleView = new TitleView(mContext);
        hintView = new HintView(mContext);
        this.abcBean = abcBean;
        currentCount = abcBean.getCurrentCount();//当前第几题
        currentStage = this.abcBean.getCurrentStage();//当前录制状态
        pauseCount = this.abcBean.getLeftPauseNum();
        //请求接口获取默认系数
        mPresenter.getDictsValus("abc");
        initElementState(this.abcBean.getScheduleList());//处理元素列表
        // initQuestion runs before initVideoConfig, so the video source is set before the state
        // listener and controller are attached.
        initQuestion(currentCount);//初始化界面
        initVideoConfig();//初始化视频配置
    }

    @Override
    public void abcElementStudyReportSuccess(AbcBean abcBean) {
        // Recording is over once the report is stored, so onRestart no longer returns to the
        // record button.
        isRecording = false;
        this.abcBean = abcBean;
        tvAnsTips.setText("Upload succeed");
        if (isABCSelectedRight) {//回答正确
            playAnswerVideo();
        }
        if (isSelectErrorAnsSubmitError) {
            playAnswerVideo();
            isSelectErrorAnsSubmitError = false;
        }
    }

    @Override
    public void abcElementStudyReportFailed() {
        // Records whether the failed report was for a wrong pick, so the audio listener holds back
        // the answer video until a retry succeeds; false as the third argument makes the retry
        // resend the report rather than the video upload.
        if (isABCSelectedRight) {//回答正确
            isSelectErrorAnsSubmitError = false;
        } else {//答案错误
            isSelectErrorAnsSubmitError = true;
        }
        submitErrorDialog("网络加载有些问题\n让我们点击重新提交按钮试试", getString(R.string.study_submit_again), false);
    }


    @Override
    public void uploadABCAnswerVideoSuccess(AbcBean bean) {
        // A current count of 0 in the reply is taken to mean the last question is done: the reply
        // replaces abcBean for the report dialog and the next-element request starts. Otherwise a
        // 2000 ms loading dialog runs, after which the reply's count and stage load the next
        // question, with showVideo following initQuestion.
        if (bean.getCurrentCount() == 0) {
            abcBean = bean;
            mPresenter.getNextElement(InfoManager.getUserId(), elementCourseInfoId, 0, studentRecordId, 4);//播放报告
        } else {
            LoadingDialog.getInstance(mContext).setLoadingDec("To next question").ShowBySeconds(2000).setShowBySeconds(new LoadingDialog.ShowBySeconds() {
                @Override
                public void onFinish() {
                    currentCount = bean.getCurrentCount();
                    currentStage = bean.getCurrentStage();
                    initQuestion(currentCount);
                    showVideo();
                }
            });
        }
    }

    @Override
    public void uploadABCAnswerVideoFailed() {
        // true makes the retry button resend the answer-video upload rather than the report.
        submitErrorDialog("网络加载有些问题\n让我们点击重新提交按钮试试", getString(R.string.study_submit_again), true);
    }

    @Override
    public void getDictValusSuccess(JSONObject object) {
        // Each weight arrives as an integer string that is divided by 100 below.
        String keywords = object.optString("ABCKeywords");//Percentage of required words pronounced by the readers
        String fluency = object.optString("ABCFluency");//Fluency
        String integrity = object.optString("ABCIntegrity");//Pronunciation
        // Keywords and fluency must both be present or no weight changes; integrity is optional.
        // Integer.parseInt throws on text that is not a whole number.
        if (!TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(fluency)) {
            //关键词的百分比默认系数
            int keywordsInt = Integer.parseInt(keywords);
            // Each value becomes a fraction rounded half-up to one decimal: "25" gives 0.25f and
            // then 0.3, and "40" gives 0.4.
            BigDecimal keywordBigDecimal = new BigDecimal(keywordsInt / 100f).setScale(1, BigDecimal.ROUND_HALF_UP);//根据不同的系数变化
            defaultpercentage = keywordBigDecimal.doubleValue();
            //流畅度默认的系数
            int fluencyInt = Integer.parseInt(fluency);
            BigDecimal fluencyBigDecimal = new BigDecimal(fluencyInt / 100f).setScale(1, BigDecimal.ROUND_HALF_UP);//根据不同的系数变化
            defaultflu = fluencyBigDecimal.doubleValue();
            //发音默认的系数
            if (!TextUtils.isEmpty(integrity)) {
                int integrityInt = Integer.parseInt(integrity);
                BigDecimal integrityBigDecimal = new BigDecimal(integrityInt / 100f).setScale(1, BigDecimal.ROUND_HALF_UP);//根据不同的系数变化
                defaultCnt = integrityBigDecimal.doubleValue();
            }
            LogUtil.e(TAG, defaultpercentage + "===" + defaultflu + "====" + defaultCnt);
        }
    }

    @Override
    public void getPauseCount(ElementPauseBean bean) {
        // A null reply counts as no pauses left.
        if (bean != null) {
            pauseCount = bean.getLeftPauseNum();
        } else {
            pauseCount = 0;
        }
        // Pushes the new count into videoView so its pause control matches the server.
        videoView.setPauseCount(pauseCount);//暂停一次，videoView里的机会改变一次
        // Leaving through the back dialog: the pause has been charged, so the video is released
        // and the activity closes; an ordinary pause only updates the count.
        if (isBackOfPause) {
            if (videoView != null) {
                videoView.release();
            }
            isBackOfPause = false;
            finish();
        }
    }

    @Override
    public void getNextElementSuccess(NextElementBean nextElementBean) {
        LogUtil.e(TAG, "下一个元素成功:" + nextElementBean);
        LogUtil.e(TAG, "NextElement:" + nextElementBean);
        // Asks for tips after the next element is known; the report dialog opens only once the
        // tips reply is handled.
        mPresenter.getStudyTipsInfo(2, studentRecordId, elementCourseInfoId, "", InfoManager.getUserId());
        this.nextElementBean = nextElementBean;
    }

    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean info) {
        LogUtil.e(TAG, GsonUtils.bean2Json(info));
        // A null tips reply keeps the previous tipsInfoBean, and the dialog opens either way.
        if (info != null) {
            tipsInfoBean = info;
        }
        DialogAchievement(nextElementBean, abcBean);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A true result from AntiShakeUtil.check for this view id drops the tap.
        if (AntiShakeUtil.check(id)) {
            return;
        }
        if (id == R.id.iv_back) {//返回键
            backAction();
        }
        //题目录制按钮
        else if (id == R.id.iv_normal_record) {
            // initLanvatia may return without starting the engine when there is no engine yet, no
            // config or no recorder; the countdown and isRecording below are set either way.
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                initLanvatia(keywordsList, answerTextList);
                // The countdown length comes from the element's answer record time; see setAnsTime
                // for the 40 s floor.
                setAnsTime(abcBean.getAnswerRecordTime());
                isRecording = true;
            } else {
                // Without all three permissions nothing records; the user has to tap again after
                // granting.
                EasyPermissions.requestPermissions(mContext,
                        "ABC测评需要麦克风和存储权限", permissionCode, perms);
            }
        }
        //录制中录制按钮
        else if (id == R.id.ctpb_time) {
            // Taps in the first 5 s are ignored. Stopping the engine ends the recording; scoring
            // and upload are done in the engine's onEvalResult callback.
            if (isRecordingCanUpload) {
                ansTimer.cancel();
                ctpbTime.stop();
                tvAnsTips.setText("Uploading...");
                tvAnsTime.setVisibility(View.INVISIBLE);
                if (aiEngine != null) {
                    aiEngine.stop();
                }
                isRecordingCanUpload = false;
            }
        }
        //元素进度收起和展开
        else if (id == R.id.iv_state) {
            // Toggles the element progress list and swaps the toggle icon to match.
            if (elementProgressView.getVisibility() == View.VISIBLE) {
                elementProgressView.setVisibility(View.GONE);
                elementProgressState.setImageResource(R.mipmap.element_state_more);
            } else {
                elementProgressView.setVisibility(View.VISIBLE);
                elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
            }
        }
        //视频播放
        else if (id == R.id.video_view) {

        }
        //选项A
        else if (id == R.id.iv_a) {
            // Options A, B and C follow one pattern with indices 0, 1 and 2. A right pick only
            // plays the right sound, and recording starts when it ends. A wrong pick plays the
            // wrong sound and reports score 0 with empty detail and audio URL at once, storing the
            // same values for a retry.
            if (!isABCSelected) {
                if (optionRight == 0) {
                    //加载GIF
                    ImageBinder.bindLocalGif(ivA, R.mipmap.online_three_true, R.mipmap.three_option_a);
                    mediaPlayerManager.setPlayLocalResources(rightAudio);//播放正确
                    isABCSelectedRight = true;
                } else {
                    //加载GIF
                    ImageBinder.bindLocalGif(ivA, R.mipmap.online_three_wrong, R.mipmap.three_option_a);
                    isABCSelectedRight = false;
                    mediaPlayerManager.setPlayLocalResources(wrongAudio);//播放错误
                    //上传报告，答案错误，分数设置为0
                    evaluationCourseInfoId = abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId();
                    score = 0;
                    lanvaTiaDetail = "";
                    answerAudioUrl = "";
                    mPresenter.abcElementStudyReport(InfoManager.getUserId(), elementCourseInfoId, studentRecordId, abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId(), 0, "", "");
                }
                // Starts the feedback sound; isAudioPlayDone stays false until the completion
                // listener sets it, and isABCSelected locks the options.
                mediaPlayerManager.playBackgroundMusic();
                isAudioPlayDone = false;//设置为未播放完成
                isABCSelected = true;
            }
        }
        //选项B
        else if (id == R.id.iv_b) {
            if (!isABCSelected) {
                // Same as option A, checked against index 1.
                if (optionRight == 1) {
                    //加载GIF
                    ImageBinder.bindLocalGif(ivB, R.mipmap.online_three_true, R.mipmap.three_option_b);
                    mediaPlayerManager.setPlayLocalResources(rightAudio);
                    isABCSelectedRight = true;
                } else {
                    //加载GIF
                    ImageBinder.bindLocalGif(ivB, R.mipmap.online_three_wrong, R.mipmap.three_option_b);
                    isABCSelectedRight = false;
                    mediaPlayerManager.setPlayLocalResources(wrongAudio);
                    //上传报告，答案错误，分数设置为0
                    evaluationCourseInfoId = abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId();
                    score = 0;
                    lanvaTiaDetail = "";
                    answerAudioUrl = "";
                    mPresenter.abcElementStudyReport(InfoManager.getUserId(), elementCourseInfoId, studentRecordId, abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId(), 0, "", "");
                }
                mediaPlayerManager.playBackgroundMusic();
                isAudioPlayDone = false;
                isABCSelected = true;
            }
        }
        //选项C
        else if (id == R.id.iv_c) {
            if (!isABCSelected) {
                // Same as option A, checked against index 2.
                if (optionRight == 2) {
                    //加载GIF
                    ImageBinder.bindLocalGif(ivC, R.mipmap.online_three_true, R.mipmap.three_option_c);
                    mediaPlayerManager.setPlayLocalResources(rightAudio);
                    isABCSelectedRight = true;
                } else {
                    //加载GIF
                    ImageBinder.bindLocalGif(ivC, R.mipmap.online_three_wrong, R.mipmap.three_option_c);
                    mediaPlayerManager.setPlayLocalResources(wrongAudio);
                    isABCSelectedRight = false;
                    //上传报告，答案错误，分数设置为0
                    evaluationCourseInfoId = abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId();
                    score = 0;
                    lanvaTiaDetail = "";
                    answerAudioUrl = "";
                    mPresenter.abcElementStudyReport(InfoManager.getUserId(), elementCourseInfoId, studentRecordId, abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId(), 0, "", "");
                }
                mediaPlayerManager.playBackgroundMusic();
                isAudioPlayDone = false;
                isABCSelected = true;
            }
        }
    }

    /**
     * Video screen, with the answer area and both panels hidden. Clears isPlayAnswerVideo, so a
     * caller that wants answer mode must set it after this call, as playAnswerVideo does.
     */
    private void showVideo() {
        videoView.setVisibility(View.VISIBLE);
        rlAnswer.setVisibility(View.INVISIBLE);
        llOption.setVisibility(View.GONE);
        llRecord.setVisibility(View.GONE);
        isPlayAnswerVideo = false;
    }

    /**
     * Options screen for a fresh pick: the video is hidden, option images are reset from any right
     * or wrong GIF, and both pick flags are cleared so the next tap is accepted.
     */
    private void showOption() {
        llQuesBottomPoint.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        rlAnswer.setVisibility(View.VISIBLE);
        llOption.setVisibility(View.VISIBLE);
        llRecord.setVisibility(View.GONE);
        ivA.setImageResource(R.mipmap.three_option_a);
        ivB.setImageResource(R.mipmap.three_option_b);
        ivC.setImageResource(R.mipmap.three_option_c);
        isABCSelected = false;
        isABCSelectedRight = false;
        //图片需要滚动的时候 一加载，就回到初始位置
        nsQues.post(new Runnable() {
            @Override
            public void run() {
                nsQues.smoothScrollTo(0, 1);
            }
        });
    }

    /**
     * Record screen before a recording: only the record button shows, and the upload tap stays
     * disabled until a new countdown passes 5 s.
     */
    private void showRecord() {
        videoView.setVisibility(View.GONE);
        rlAnswer.setVisibility(View.VISIBLE);
        llOption.setVisibility(View.GONE);
        llRecord.setVisibility(View.VISIBLE);
        ivNormalRecord.setVisibility(View.VISIBLE);
        recordAnim.setVisibility(View.GONE);
        ctpbTime.setVisibility(View.GONE);
        tvAnsTips.setText("Press&Answer");
        tvAnsTime.setVisibility(View.INVISIBLE);
        isRecordingCanUpload = false;
    }

    /**
     * Reads the volume from an engine sound-intensity JSON string and drives the wave animation
     * with it.
     */
    private void CanvasReadSound(String text) {
        JSONObject jObj;
        try {
            jObj = new JSONObject(text);
            // Only JSON with a vad_status or sound_intensity key updates the animation; a missing
            // sound_intensity reads as 0. Invalid JSON is printed and skipped.
            if (jObj.has("vad_status") || jObj.has("sound_intensity")) {
                jObj.optInt("vad_status");
                final int soundIntensity = jObj.optInt("sound_intensity");
                // Posted with runOnUiThread so the view is touched on the main thread, whatever
                // thread the callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordAnim.setProgress(soundIntensity);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the in-recording view and starts the countdown. Times of 5 s or less become 40
     * s: 3 gives 40000 ms, while 12 gives 12000 ms.
     */
    private void setAnsTime(int answerRecordTime) {
        long allTime = answerRecordTime <= 5 ? 40 * 1000 : answerRecordTime * 1000;
        tvAnsTips.setText("Press&Upload");
        tvAnsTime.setVisibility(View.VISIBLE);
        ivNormalRecord.setVisibility(View.GONE);
        recordAnim.setVisibility(View.VISIBLE);
        ctpbTime.setVisibility(View.VISIBLE);
        ctpbTime.setProgressColor(Color.WHITE);
        ctpbTime.setTimeMillis(allTime);
        ctpbTime.reStart();

        ansTimer = new CountDownTimer(allTime, 1000) {
            @Override
            public void onTick(long allTime1) {
                // Upload is allowed once 5 whole seconds have passed: with 40000 ms in total, a
                // tick at 34900 ms left gives 5100 / 1000 = 5.
                if ((allTime - allTime1) / 1000 >= 5) {
                    isRecordingCanUpload = true;
                }

                // Shows the remaining whole seconds, rounded down: 34900 ms shows (34s).
                long time = allTime1 / 1000;
                tvAnsTime.setText("(" + time + "s" + ")");
            }

            @Override
            public void onFinish() {
                // When time runs out the engine is stopped just as an upload tap would stop it.
                tvAnsTips.setText("Uploading");
                tvAnsTime.setVisibility(View.INVISIBLE);
                if (aiEngine != null) {
                    aiEngine.stop();
                }
            }
        }.start();
    }

    /**
     * Creates the one speech evaluation Engine for this activity from LanvatiaManager's settings;
     * initLanvatia checks it before each recording.
     */
    private void createAIEngine() {
        JSONObject sysInJson = new JSONObject();
        sysInJson = LanvatiaManager.initEngine(mContext, false);
        // Creation is asynchronous. Until onSuccess, aiEngine is null and initLanvatia returns
        // without recording. A failure is only logged.
        Engine.create(mContext, sysInJson, new Engine.CreateCallback() {
            @Override
            public void onSuccess(final Engine engine) {
                aiEngine = engine;
            }

            @Override
            public void onFail(final RetValue retVal) {
                LogUtil.e(TAG, retVal.errId + ", " + retVal.error);
            }
        });
    }


    //需要加载的数据
    private void initQuestion(int currentCount) {
        // Loads question currentCount, a 0-based index into getAbcEvaluationStudyRespList, into
        // the screen, the title and hint views, the feedback sound paths, the recording lists and
        // the correct option, then sets the video source.
        this.currentCount = currentCount;
        totalCount = abcBean.getAbcEvaluationStudyRespList().size();//总题数
        // The counter is one-based: index 0 of 5 questions shows 1/5.
        tvQuesNo.setText((currentCount + 1) + "/" + totalCount);//第几题
        mtvTitle.setTitleText(abcBean.getDescriptiveName());//标题
        titleView.setTitle(abcBean.getDescriptiveName());//标题
        hintView.setTopicProgressTxt((currentCount + 1) + "/" + totalCount);
        //0播放题目视频，1播放答案视频
        if (currentStage == 0) {
            // Stage 0 takes the question clip ids. Stage 1 hands over to playAnswerVideo, which
            // puts the answer ids into videoId and ccVideoId, so the source set below is then the
            // answer clip.
            videoId = abcBean.getAbcEvaluationStudyRespList().get(currentCount).getQuestionVideoId();//视频id
            ccVideoId = abcBean.getAbcEvaluationStudyRespList().get(currentCount).getQuestionCcVideoId();//视频id
        } else if (currentStage == 1) {
            playAnswerVideo();
        }
        // Resource names in the question are file names under this element cache directory; the
        // image, sounds and text files are all read from there.
        basePath = SystemUtil.getCacheDir(this, "element/");
        String quesUrl = basePath + abcBean.getAbcEvaluationStudyRespList().get(currentCount).getOptionImageUrlName();//md5名字
        wrongAudio = basePath + abcBean.getAbcEvaluationStudyRespList().get(currentCount).getWrongAudioUrlName();
        rightAudio = basePath + abcBean.getAbcEvaluationStudyRespList().get(currentCount).getRightAudioUrlName();
        LogUtil.e(TAG, quesUrl);

        ImageBinder.bind(ivQues, quesUrl, R.mipmap.online_default);
        keywordsList.clear();
        answerTextList.clear();
        String keyword = basePath + abcBean.getAbcEvaluationStudyRespList().get(currentCount).getKeywordTxtName();
        // The keyword file text is split on '|': "apple|red apple" gives 2 keywords.
        String[] keywordArr = SystemUtil.ReadTxtFile(keyword).split("\\|");
        List<String> keywordArrList = new ArrayList<>(Arrays.asList(keywordArr));
        keywordsList = keywordArrList;
        // The whole answer text file becomes the single reference answer.
        answerTextList.add(SystemUtil.ReadTxtFile(basePath + abcBean.getAbcEvaluationStudyRespList().get(currentCount).getAnswerTxtName()));//得到答案
        // Takes the first selection marked isRight == 1; if none is marked, optionRight keeps its
        // previous value.
        for (int i = 0; i < abcBean.getAbcEvaluationStudyRespList().get(currentCount).getSelectionList().size(); i++) {//得到选择题正确答案
            if (abcBean.getAbcEvaluationStudyRespList().get(currentCount).getSelectionList().get(i).getIsRight() == 1) {
                optionRight = i;
                break;
            }
        }

        // videoId wins over ccVideoId; the third argument, 1 or 2, marks the source and matches
        // the line numbers handled in onLineChange.
        if (!TextUtils.isEmpty(videoId)) {
            videoView.setVid(videoId, true, 1);
        } else if (!TextUtils.isEmpty(ccVideoId)) {
            videoView.setVid(ccVideoId, true, 2);
        } else {
            ToastUtil.shortShow("暂无视频资源");
        }
        //设置暂停次数，以备pause按钮点击
        videoView.setPauseCount(pauseCount);
    }

    /**
     * Attaches the play-state listener that drives the question flow and builds the video
     * controller with its control views; it relies on titleView and hintView from getInfoSuccess.
     */
    private void initVideoConfig() {
        //设置监听
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {

            @Override
            public void onPlayerStateChanged(int playerState) {
                LogUtil.e(TAG, "=====" + playerState);
            }

            @Override
            public void onPlayStateChanged(int playState) {
                LogUtil.e(TAG, "-----" + playState);
                // On playback complete it leaves full screen first, then either uploads the answer
                // video's completion or opens the options after the question video.
                switch (playState) {
                    case 25://播放完成
                        if (videoView.isFullScreen()) {
                            videoView.stopFullScreen();
                        }
                        LogUtil.i(TAG, "COMPLETED:STATE_PLAYBACK_COMPLETED");
                        if (isPlayAnswerVideo) {
                            mPresenter.uploadABCAnswerVideo(studentRecordId, elementCourseInfoId, abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId());//视频播放完成，上传接口调用
                        } else {
                            showOption();
                        }
                        break;
                    case 23://播放中
                        if (isActPause) {//页面处于暂停时
                            // A video that starts while the activity is paused stops at once and
                            // is marked so that onResume resumes it.
                            videoView.pause();
                            isVideoPlayingPause = true;
                        }
                        break;
                }
            }
        });

        //初始化控制器
        StandardVideoController controller = new StandardVideoController(this);
        //创建布局管理控制器
        DefinitionControlView mVodControlView = new DefinitionControlView(this);
        mVodControlView.setVideoProgressBarType(41);
        //设置底部显示进度条
        mVodControlView.showBottomProgress(false);
        mVodControlView.setOnRateSwitchListener(new DefinitionControlView.OnRateSwitchListener() {
            @Override
            public void onRateChange(int definition) {
                LogUtil.i(TAG, "definition:" + definition);
                videoView.changeVideoDefinition(definition);
            }

            @Override
            public void onLineChange(int line) {
                LogUtil.e(TAG, "videoType:" + line);
                if (line == 1) {
                    if (TextUtils.isEmpty(videoId)) {
                        ToastUtil.shortShow("暂不支持此线路");
                    } else {
                        videoView.changeVideoType(line);
                        videoView.setVid(videoId, true, line);
                    }
                } else {
                    if (TextUtils.isEmpty(ccVideoId)) {
                        ToastUtil.shortShow("暂不支持此线路");
                    } else {
                        videoView.changeVideoType(line);
                        videoView.setVid(ccVideoId, true, line);
                    }
                }

            }
        });
        watermarkView = new WatermarkView(this);
        controller.addControlComponent(mVodControlView);
        controller.addControlComponent(titleView);
        controller.addControlComponent(watermarkView);//全局水印
        controller.addControlComponent(new PrepareView(this));
        controller.addControlComponent(hintView);//顶部题目进度
        //暂停按钮点击
        mVodControlView.setOnVideoPauseListener(pauseNum -> {
            if (pauseNum > 0) {
                ToastUtil.shortShow("暂停次数减少一次");
                mPresenter.pauseCount(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
            } else {
                ToastUtil.shortShow("您已经没有暂停机会了！");
            }
        });
        videoView.setVideoController(controller);

    }

    /**
     * Starts one recording with the keyword and answer lists. It returns silently if the engine is
     * not created yet, the config is null or no recorder is available. The listener either scores
     * and reports the result, or logs the error and offers a retry.
     */
    private void initLanvatia(List<String> keywordsList, List<String> answerTextList) {
        if (aiEngine == null) {
            return;
        }
        JSONObject sysInJson = new JSONObject();
        sysInJson = LanvatiaManager.getCoreTypePrtlExam(false, keywordsList, answerTextList);
        LogUtil.e(TAG, sysInJson.toString());
        if (sysInJson == null) {
            return;
        }
        AudioSrc.InnerRecorder innerRecorder = LanvatiaManager.getInnerRecorder(mContext);
        if (innerRecorder == null) {
            return;
        }
        RetValue start_ret = aiEngine.start(mContext, innerRecorder, LanvatiaManager.getTokenId(), LanvatiaManager.getCoreTypePrtlExam(false, keywordsList, answerTextList), new EvalResultListener() {
            @Override
            public void onError(final String tag, final EvalResult evalResult) {
                LogUtil.e(TAG, evalResult.text());

                //阿里云日志，记录此次测评失败的题目id和错误信息
                Map<String, Object> map = new HashMap<>();
                map.put("elementCourseInfoId", elementCourseInfoId);
                map.put("studentRecordId", studentRecordId);
                map.put("evaluationCourseInfoId", abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId());
                map.put("evalResult.text()", evalResult.text());
                JSONObject jsonObject = new JSONObject(map);
                String contentLog = jsonObject.toString();
                submitAliYunLog("ABC试题提交驰声收音报错", contentLog);
                // Timer and dialog work is posted to the main thread; the dialog's button returns
                // to the record screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ansTimer != null) {
                            ansTimer.cancel();
                        }
                        lanvatiaErrorDialog("网络加载有些问题", getString(R.string.study_restart));
                    }
                });

            }

            @Override
            public void onEvalResult(String tag, final EvalResult evalResult) {
                LogUtil.e(TAG, evalResult.text());
                LogUtil.e(TAG, evalResult.toString());
                // Score, detail and audio URL are kept in fields so submitErrorDialog can resend
                // the same report.
                evaluationCourseInfoId = abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId();//测评题目id
                // The score comes from the result text, the keyword count and the three weights as
                // they stand at this moment.
                score = LanvatiaSore.recapitulationSore(evalResult.text(), keywordsList.size(), defaultflu, defaultpercentage, defaultCnt);
                lanvaTiaDetail = evalResult.text();//测评详情
                answerAudioUrl = LanvatiaSore.evaluationaudioUrl(evalResult.text());//答案录音地址
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.abcElementStudyReport(InfoManager.getUserId(), elementCourseInfoId, studentRecordId,
                                abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId(), score, evalResult.text(), answerAudioUrl);//得到分数，上传报告
                    }
                });
            }

            @Override
            public void onSoundIntensity(String tag, EvalResult evalResult) {
                final String result = evalResult.text();
                //强度回调
                CanvasReadSound(result);//波纹动画
                LogUtil.e(TAG, evalResult.text());
            }

            @Override
            public void onBinResult(String tag, EvalResult evalResult) {
            }

            @Override
            public void onVad(String tag, EvalResult evalResult) {
            }

            @Override
            public void onOther(String tag, EvalResult evalResult) {
            }
        });
        // A non-zero errId from start is only logged; onClick has started the countdown
        // regardless.
        if (start_ret.errId != 0) {
            LogUtil.e(TAG, start_ret.errId + "--" + start_ret.error);
        }
    }

    //获取元素状态，进行初始化
    private void initElementState(List<ScheduleListBean> scheduleList) {
        // Collapses the element list when initElementState returns more than 4 and expands it
        // otherwise: 5 collapses it, 4 expands it.
        int spillId = elementProgressView.initElementState(scheduleList);
        if (spillId > 4) {
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }
    }

    //返回事件
    private void backAction() {
        // Back first leaves full screen. During playback with pauses left it pauses and asks for
        // confirmation, since leaving costs a pause; with none left only a toast is shown. When
        // the video is neither full screen nor playing, back does nothing here.
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        } else if (videoView.isPlaying()) {
            if (pauseCount > 0) {
                videoView.pause();
                ElementTimeDialog elementTimeDialog = new ElementTimeDialog(ABCActivity.this);
                elementTimeDialog.setDialogState(true, true, false, 3000);
                elementTimeDialog.setContent("你还没有学完本次视频内容！\n继续退出将会使用1次暂停机会，\n确认退出吗？");
                elementTimeDialog.setRetreatFrom(getString(R.string.study_quit));
                elementTimeDialog.setOnConfirmListener(new ElementTimeDialog.OnConfirmListener() {
                    @Override
                    public void recognize() {
                        // Continue: the dialog closes and the video resumes.
                        elementTimeDialog.dismiss();
                        videoView.start();
                    }

                    @Override
                    public void greecancal() {
                        elementTimeDialog.dismiss();//退出dialog
                        //暂停课程机会请求
                        isBackOfPause = true;
                        mPresenter.pauseCount(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
                    }
                });
                elementTimeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true for BACK consumes the key, so the dialog closes only
                        // through its buttons.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                elementTimeDialog.show();
            } else {
                ToastUtil.shortShow("您已经没有暂停机会了！");
            }
        }
    }

    /**
     * Releases the video and nulls the field, so onPause and onDestroy skip it, then finishes.
     */
    private void release() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with the unregister in onStop.
        NetworkStateWatcher.getDefault().registerObserver(this);
    }

    @OnNetworkTypeChangedTo(type = 5)
    void onMobileNetworkConnected() {
        ToastUtil.shortShow("正在使用非WiFi网络，播放将消耗流量");
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetworkStateWatcher.getDefault().unRegisterObserver(this);
    }

    @Override
    public void onBackPressed() {
        // Uses the BACK key code as the debounce id, then shares backAction with the toolbar
        // button.
        if (AntiShakeUtil.check(KeyEvent.KEYCODE_BACK)) {
            return;
        }
        backAction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActPause = true;//用于视频播放开始的时候暂停
        //如果有视频在播放，暂停播放
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            isVideoPlayingPause = true;
        } else {
            isVideoPlayingPause = false;
        }
        mediaPlayerManager.pauseBackgroundMusic();

        // An active recording is cancelled rather than stopped, and so is its countdown; onRestart
        // then shows the record button again.
        if (aiEngine != null) {
            aiEngine.cancel();
        }
        if (ansTimer != null) {
            ansTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActPause = false;
        if (videoView != null && videoView.getCurrentPlayState() == 24 && isVideoPlayingPause) {//视频处于暂停状态，并且是页面暂停时暂停的
            isVideoPlayingPause = false;
            videoView.resume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A recording cancelled in onPause cannot continue, so the record button comes back.
        if (isRecording) {
            showRecord();
        }
        // Feedback sound paused in onPause resumes only if it had not finished.
        if (!isAudioPlayDone) {
            mediaPlayerManager.resumeBackgroundMusic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        if (mediaPlayerManager != null) {
            mediaPlayerManager.end();
        }
    }

    /**
     * Builds the end-of-element dialog from the tips reply and the final AbcBean: tip text with
     * its optional voice, the result from getCurrentWord ("0" when empty), and buttons chosen by
     * the next step's skip type.
     */
    private void DialogAchievement(NextElementBean nextElementBean, AbcBean abcBean) {
        AbcReportDialog abcReportDialog = new AbcReportDialog(mContext);
        String content;//内容
        //先播放声音
        if (tipsInfoBean != null) {
            content = tipsInfoBean.getTips();//提示语
            if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
                abcReportDialog.setBGM(true);
                abcReportDialog.playBGM(tipsInfoBean.getVoiceDetails());//播放音频
            } else {
                abcReportDialog.setBGM(false);
            }
        } else {
            content = "";
        }
        String score;
        if (TextUtils.isEmpty(abcBean.getCurrentWord())) {
            score = "0";
            abcReportDialog.setTopRightTipsVisible(false);
        } else {
            score = abcBean.getCurrentWord();
            abcReportDialog.setTopRightTipsVisible(true);
        }
        abcReportDialog.setContent("你本次测评结果为" + " " + score + "\n" + content);
        abcReportDialog.setDialogState(true, true, abcBean.getAbcEvaluationStudyRespList(), abcBean.getCurrentWord());
        // A report skip shows only the check-report button; any other skip type offers continue or
        // take a break.
        if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {//播放报告
            abcReportDialog.setDialogState(false, true, abcBean.getAbcEvaluationStudyRespList(), abcBean.getCurrentWord());
            abcReportDialog.setOrangeTxt(getString(R.string.study_check_the_report));
        } else {
            abcReportDialog.setDialogState(true, true, abcBean.getAbcEvaluationStudyRespList(), abcBean.getCurrentWord());
            abcReportDialog.setOrangeTxt(getString(R.string.study_go_on));
            abcReportDialog.setBlueTxt(getString(R.string.study_take_a_break));
        }
        abcReportDialog.setOnConfirmListener(new AbcReportDialog.OnConfirmListener() {
            @Override
            public void btnOrange() {
                // Continue closes this activity and moves on to the next step; take a break only
                // closes it.
                abcReportDialog.dismiss();
                finish();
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
        abcReportDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        abcReportDialog.show();
    }

    /**
     * Shown after an engine error; its button returns to the record screen for a new attempt, and
     * the BACK key is consumed.
     */
    private void lanvatiaErrorDialog(String content, String recognizeText) {
        ElementSubmitErrorDialog elementSubmitErrorDialog = new ElementSubmitErrorDialog(mContext);
        elementSubmitErrorDialog.setDialogState(false, true);
        elementSubmitErrorDialog.setContent(content);
        elementSubmitErrorDialog.setRecognize(recognizeText);
        elementSubmitErrorDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementSubmitErrorDialog.dismiss();
                showRecord();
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
     * Retry dialog for failed uploads. With isAnswerVideo it resends the answer-video upload;
     * otherwise it sets the wrong-pick flag again and resends the stored report fields unchanged.
     */
    private void submitErrorDialog(String content, String recognizeText, boolean isAnswerVideo) {
        ElementSubmitErrorDialog elementSubmitErrorDialog = new ElementSubmitErrorDialog(mContext);
        elementSubmitErrorDialog.setDialogState(false, true);
        elementSubmitErrorDialog.setContent(content);
        elementSubmitErrorDialog.setRecognize(recognizeText);
        elementSubmitErrorDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementSubmitErrorDialog.dismiss();
                if (isAnswerVideo) {
                    // The question id comes from currentCount, which has not changed since the
                    // failed upload.
                    mPresenter.uploadABCAnswerVideo(studentRecordId, elementCourseInfoId, abcBean.getAbcEvaluationStudyRespList().get(currentCount).getEvaluationCourseInfoId());
                } else {
                    if (isABCSelectedRight) {//回答正确
                        isSelectErrorAnsSubmitError = false;
                    } else {//答案错误
                        isSelectErrorAnsSubmitError = true;
                    }
                    // Sends the evaluationCourseInfoId stored at the first attempt, together with
                    // the stored score and detail.
                    mPresenter.abcElementStudyReport(InfoManager.getUserId(), elementCourseInfoId, studentRecordId, evaluationCourseInfoId, score, lanvaTiaDetail, answerAudioUrl);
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
     * Opens whatever nextElementBean points to, then releases the video and finishes; with no bean
     * nothing happens. Each branch reads the first story and its first entry, so those lists must
     * not be empty.
     */
    private void skip2Element() {
        if (nextElementBean != null) {
            Skip2Element skip2Element = new Skip2Element(mContext);
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {//播放报告
                skip2Element.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            }
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {//下一个元素
                // With a scene, the target element sits one level deeper, in the first scene's
                // element list.
                if (nextElementBean.isExistsScene()) {//有场景
                    NextEJoinParamsBean nextEParamsBean = new NextEJoinParamsBean();
                    nextEParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                    nextEParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());//资源包路径
                    nextEParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());//md5路径
                    nextEParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());
                    skip2Element.skip2NextElement(nextEParamsBean);//跳转页面
                } else {//没有场景
                    NextEJoinParamsBean nextEParamsBean = new NextEJoinParamsBean();
                    nextEParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                    nextEParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());//资源包路径
                    nextEParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());//md5路径
                    nextEParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                    skip2Element.skip2NextElement(nextEParamsBean);//跳转页面
                }
            }
            else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {//下一个课程
                skip2Element.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            }
            else if (nextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {//下一个场景
                skip2Element.skip2NextScene(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
            }
            else if (nextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {//跳转下一个临时元素
                skip2Element.skip2NextFakeElement(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
            }
            release();
        }
    }
}
