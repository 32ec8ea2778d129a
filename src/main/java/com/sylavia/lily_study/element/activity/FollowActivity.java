/*
 * Runs one follow-read attempt from setup through scoring, upload and routing onward, with each
 * presenter callback starting the next network step. initEventAndData starts engine creation,
 * requests the element data and begins wired and Bluetooth headset tracking; getFollowDataSuccess
 * then configures the video. A tap goes through beginFollowReading, which needs a headset, a
 * prepared video and a non-zero duration before it starts playback, the countdown and the engine.
 * The engine result leads to followreportdetail, then followgetNextelement, then
 * getfollowdialgInfo, whose reply picks the dialog. Fields such as isDown, nextElementBean,
 * nextElementBeanerror and FOLLOWERROR_CODE carry the step reached between these callbacks, and
 * the stored score, detail and audio address are reused when an upload is retried.
 */
package com.sylavia.lily_study.element.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvatia.aiengine.AudioSrc;
import com.lanvatia.aiengine.Engine;
import com.lanvatia.aiengine.EvalResult;
import com.lanvatia.aiengine.EvalResultListener;
import com.lanvatia.aiengine.RetValue;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.bluetooth.BluetoothHelper;
import com.sylavia.lily_base.bluetooth.IBluetoothHelper;
import com.sylavia.lily_base.bluetooth.interfaces.IBTBoudListener;
import com.sylavia.lily_base.bluetooth.interfaces.IBTConnectListener;
import com.sylavia.lily_base.bluetooth.interfaces.IBTScanListener;
import com.sylavia.lily_base.bluetooth.interfaces.IBTStateListener;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_base.media.controller.StandardVideoController;
import com.sylavia.lily_base.media.view.FullScreenControlView;
import com.sylavia.lily_base.media.view.PrepareView;
import com.sylavia.lily_base.network.error.EmptyResultError;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.Skip2AppSettingDialog;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.lanvatia.LanvatiaManager;
import com.sylavia.lily_study.element.bean.Followread;
import com.sylavia.lily_study.element.bean.Followreport;
import com.sylavia.lily_study.element.bean.ScheduleListBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.FollowConstract;
import com.sylavia.lily_study.element.presenter.FollowPresenter;
import com.sylavia.lily_study.element.view.LanvatiaSore;
import com.sylavia.lily_study.element.view.RecordView;
import com.sylavia.lily_study.receiver.HeadsetPlugReceiver;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.CircleTextProgressbar;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ElementProgressView;
import com.sylavia.lily_study.view.ElementStudyDialog;
import com.sylavia.lily_study.view.ElementSubmitErrorDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Follow-read screen. It plays a video and records the student through the Lanvatia engine while the
 * video plays. The score is uploaded, then the next element is fetched, and a result dialog routes
 * the student onward. Reading only starts while a wired or Bluetooth headset is detected.
 */
@Route(path = "/element/FollowActivity")
public class FollowActivity extends BaseActivity<FollowPresenter>
        implements FollowConstract.Ui, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Phase codes for setState: the reading phase starts the countdown ring, the submitting phase
     * hides the recording animation, and the third resets the screen so another attempt can begin.
     */
    private final int READINGSTATE = 1;
    private final int SUBMITSTATE = 2;
    private final int ANEWSTATE = 3;
    /**
     * Values for FOLLOWERROR_CODE; the retry button in DialogSubmitError reads it to choose
     * between resending the report and fetching the next element again.
     */
    private final int REPORTERROR = 1;
    private final int NEXTELEMENTERROR = 2;
    public static final String TAG = FollowActivity.class.getSimpleName();
    private HeadsetPlugReceiver headsetPlugReceiver;
    private ElementStudyDialog elementStudyDialog;
    private ElementStudyDialog headSetPromptDialog;
    private CircleTextProgressbar mTvwriteProgress;
    private TextView mCountdownTime;
    private CommonHandleView follow_title;
    private int screenWidth;
    private int screenHeight;
    private LinearLayout beginFollow;
    private RelativeLayout rlVideoGround;
    private RelativeLayout rlElementBg;
    private VideoView videoView;
    private String videoId;
    private Followread followdata;
    private TextView startplayText;
    private CountDownTimer countDownTimer;
    /**
     * Recording and storage permissions are checked as a group; reading begins only when all three
     * are held, otherwise EasyPermissions asks for them under permissionCode.
     */
    private String[] perms = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int permissionCode = 10001;
    private RecordView recordsVideoRecordings;
    /**
     * Set by the success callback in createChivo and null until then, so every use checks it for
     * null first.
     */
    private Engine aiengine = null;
    private String recFilePath;
    /**
     * Set when the player reports the ready state and cleared by the reset phase, so after each
     * reset a tap has to wait until the video reports ready again.
     */
    private boolean isPrepared = false;
    /**
     * Video length in milliseconds as read in beginFollowReading; it sizes both the countdown
     * timer and the progress ring.
     */
    private long duration;
    /**
     * Boxed so it can stay null while engine creation is still pending; beginFollowReading
     * compares it with Boolean.TRUE, so null counts as not ready.
     */
    private Boolean initSuccess;
    private ImageView mSpeakBegin;
    /**
     * Result phase: 0 before any result, 2 after an engine error or a zero score, 1 once the
     * result dialog has been shown; it decides which dialog appears and what its confirm button
     * does.
     */
    private int isDown = 0;
    private int lessonCourseInfoId;
    private NextElementBean nextElementBean;
    private String evalResultStr;
    /**
     * Score from LanvatiaSore; kept in a field, together with lanvaTiaDetail and audioUrl, so that
     * a failed upload can be resent with the same values.
     */
    private int sore;
    private String lanvaTiaDetail;
    private String currentWord;
    // 判断是否插入耳机
    private boolean isHeadset = false;
    // 判断是否连接蓝牙耳机
    private boolean isBluetoothHeadset = false;
    // 是否已点击开始跟读
    private boolean isClick;
    // 音量回调次数
    int soundCount = 0;
    // 音量总和
    int soundSum = 0;
    // 元素进度状态
    private ImageView elementProgressState;
    private ElementProgressView elementProgressView;
    // 由路由传入的元素CourseInfoId
    long elementCourseInfoId = Constant.NO_INTEGER_DATA;
    // 由路由传入的studentRecordId
    long studentRecordId = Constant.NO_INTEGER_DATA;
    // 测评音频地址，用于跟读报告上传
    private String audioUrl;

    /**
     * Holds REPORTERROR or NEXTELEMENTERROR after a failure and 0 before the first one; it keeps
     * the kind of the latest failure for the retry button.
     */
    private int FOLLOWERROR_CODE = 0;
    /**
     * Voice detail from the latest tips reply, passed on to the dialogs; it is an empty string
     * when the reply has none.
     */
    private String voiceDetails = "";

    private IBluetoothHelper mBluetoothHelper;
    private long userId;
    /**
     * Set to 1 when the next-element request fails with EmptyResultError, so
     * getfollowdialgInfoSuccess shows the result dialog even though nextElementBean is null; that
     * method sets it back to 0.
     */
    private int nextElementBeanerror = 0;
    /**
     * True from a successful tap until playback completes or the screen pauses; while it is true
     * the player switches to full screen when it reports playing.
     */
    private boolean isClikBegin = false;

    @Override
    protected void initInject() {
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initEventAndData() {
        // Views are bound before the element request is sent because its success callback writes
        // to the title, video and progress views.
        userId = InfoManager.getUserId();
        createChivo();
        initView();
        LogUtil.i("follow", "elementCourseInfoId: " + elementCourseInfoId + "studentRecordId" + studentRecordId + "userId" + userId);
        mPresenter.followelementInfo(userId, elementCourseInfoId, studentRecordId);
        // Listeners are attached before init and before the connected-device query, so the reply
        // to getConnectedDevices reaches mBTConnectListener.onConnectedDevice, which seeds
        // isBluetoothHeadset from headsets that are already connected.
        mBluetoothHelper = new BluetoothHelper();
        mBluetoothHelper.setBTStateListener(mBTStateListener);
        mBluetoothHelper.setBTScanListener(mBTScanListener);
        mBluetoothHelper.setBTBoudListener(mBTBondListener);
        mBluetoothHelper.setBTConnectListener(mBTConnectListener);
        mBluetoothHelper.init(this);
        registerHeadsetPlugReceiver();
        mBluetoothHelper.getConnectedDevices();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions takes the raw result and reports back through onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    /**
     * Nothing starts after a grant; the student has to tap the start button again to begin
     * reading.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial opens the settings dialog, since the system no longer shows the
        // request prompt then; an ordinary denial leaves the screen as it is.
        if (EasyPermissions.somePermissionPermanentlyDenied(mContext, list)) {
            new Skip2AppSettingDialog(mContext, "跟读需要麦克风和存储权限!").show();
        }
    }

    private void registerHeadsetPlugReceiver() {
        // Each plug or unplug broadcast updates isHeadset and re-runs the headset check, which
        // interrupts the attempt on unplug and dismisses the prompt and replays the video on plug.
        headsetPlugReceiver = new HeadsetPlugReceiver(new HeadsetPlugReceiver.HeadsetPlugListener() {
            @Override
            public void onHeadsetPlug(boolean isPlug) {
                LogUtil.d(TAG, "----onHeadsetPlug-耳机插入-->" + isPlug);
                isHeadset = isPlug;
                setHeadSetPromptDialog();
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, filter);
    }

    private void initView() {
        //语音跟读录音动画组件
        recordsVideoRecordings = findViewById(R.id.records_evalutation_forks);
        recordsVideoRecordings.setScale(1.2f);
        // 圆形进度条
        mTvwriteProgress = findViewById(R.id.tv_write_progress);
        // The id 2 given here is the what value progressListener checks, so only this ring
        // reaching zero switches the screen to the submitting phase.
        mTvwriteProgress.setCountdownProgressListener(2, progressListener);
        // 倒计时
        mCountdownTime = findViewById(R.id.countdown_time);
        //带返回键的title
        follow_title = findViewById(R.id.follow_title);
        beginFollow = findViewById(R.id.begin_follow);
        rlVideoGround = findViewById(R.id.rl_video_bg);
        //开始跟读
        beginFollow.setOnClickListener(this);
        // 视频播放区
        videoView = findViewById(R.id.video_followread_player);
        //状态显示文字
        startplayText = findViewById(R.id.startplay_text);
        mSpeakBegin = findViewById(R.id.speakbegin);
        mSpeakBegin.setVisibility(View.VISIBLE);
        rlElementBg = findViewById(R.id.rl_element_bg);

        // Sizes are taken from the screen height to keep a 16:9 box: a 1080-pixel-high screen
        // gives a video area 594 tall and 594 / 9 * 16 = 1056 wide, with the margins taken from
        // the screen width.
        screenWidth = SystemUtil.getScreenSize(FollowActivity.this)[0];
        screenHeight = SystemUtil.getScreenSize(FollowActivity.this)[1];

        RelativeLayout.LayoutParams rlVideoParams = (RelativeLayout.LayoutParams) rlVideoGround.getLayoutParams();
        rlVideoParams.height = (int) (screenHeight * 0.55);
        rlVideoParams.width = (int) (screenHeight * 0.55 / 9.0 * 16.0);
        rlVideoParams.leftMargin = (int) (screenWidth * 0.07);
        rlVideoParams.topMargin = (int) (screenHeight * 0.1);
        rlVideoParams.bottomMargin = (int) (screenHeight * 0.1);
        rlVideoGround.setLayoutParams(rlVideoParams);

        // The background panel uses the same 16:9 rule at 82% of the height: 1080 gives 885.6 and
        // 885.6 / 9 * 16 = 1574.4, which the casts truncate to 885 and 1574.
        RelativeLayout.LayoutParams rlElementBgParams = (RelativeLayout.LayoutParams) rlElementBg.getLayoutParams();
        rlElementBgParams.height = (int) (screenHeight * 0.82);
        rlElementBgParams.width = (int) (screenHeight * 0.82 / 9.0 * 16.0);
        rlElementBgParams.rightMargin = (int) (screenWidth * 0.06);
        rlElementBgParams.leftMargin = (int) (screenWidth * 0.06);
        rlElementBg.setLayoutParams(rlElementBgParams);
        // 元素状态栏相关
        elementProgressState = findViewById(R.id.element_progress_state);
        elementProgressView = findViewById(R.id.video_element_element_state);
        elementProgressState.setOnClickListener(this);

    }

    private void initElementState(List<ScheduleListBean> scheduleList) {
        // When initElementState returns more than 4, the schedule strip starts collapsed with the
        // expand icon; otherwise it starts open with the collapse icon, the same two states
        // onClick toggles between.
        int initElementState = elementProgressView.initElementState(scheduleList);
        if (initElementState > 4) {
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }

    }

    /**
     * 根据音量刷新录音动画
     */
    private void CanvasReadSound(String evalResult) {
        // A payload with either key updates the animation, and optInt gives 0 when sound_intensity
        // is missing. The view update is posted with runOnUiThread, as is the other UI work done
        // from the engine listener, and a parse error is printed and skipped.
        try {
            JSONObject rootJson = new JSONObject(evalResult);
            if (rootJson.has("vad_status") || rootJson.has("sound_intensity")) {
                rootJson.optInt("vad_status");
                // 音量
                final int sound_intensity = rootJson.optInt("sound_intensity");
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

    // 设置录音倒计时
    private void initCounttime(int duration) {
        // A zero duration leaves countDownTimer as it was, so it still holds the previous
        // attempt's timer, or null if there was none.
        if (0 != duration) {
            //配置倒计时
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates the seconds shown, so 9500 ms left displays as
                    // (9s).
                    mCountdownTime.setText("(" + millisUntilFinished / 1000 + "s" + ")");
                }

                // Finishing only switches the phase to submitting; the upload itself starts from
                // the engine's result callback.
                @Override
                public void onFinish() {
                    //到时后适配状态
                    setState(SUBMITSTATE);
                }
            };
        }
    }

    // 创建引擎
    private void createChivo() {
        // Engine creation is asynchronous: aiengine and initSuccess are only set when a callback
        // runs, so a tap before that leads beginFollowReading to call createChivo again.
        JSONObject contract = new JSONObject();
        contract = LanvatiaManager.initEngine(mContext, false);

        Engine.create(mContext, contract, new Engine.CreateCallback() {
            @Override
            public void onSuccess(Engine engine) {
                aiengine = engine;
                initSuccess = true;
            }

            @Override
            public void onFail(RetValue retValue) {
                initSuccess = false;
                LogUtil.e("followread", retValue.errId + ", " + retValue.error);
            }

        });
    }

    /**
     * 初始化视频
     */
    private void initVideoConfig(String vid) {
        //视频播放控件
        StandardVideoController controller = new StandardVideoController(this);
        controller.addControlComponent(new PrepareView(FollowActivity.this));
        controller.addControlComponent(new FullScreenControlView(FollowActivity.this));
        videoView.setVideoController(controller);
        // Play-state callbacks drive the attempt: the ready state sets isPrepared, which
        // beginFollowReading requires, and completion leaves full screen, stops recording and the
        // countdown, and releases the tap lock.
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // 视频就绪时
                if (playState == 22) {
                    isPrepared = true;
                }
                // 播放完成
                if (playState == 25) {
                    //播放完成强制关掉全屏
                    if (videoView.isFullScreen()) {
                        videoView.stopFullScreen();
                    }
                    // Recording ends when the video ends. The result then arrives through the
                    // listener registered in initLanvatia.
                    if (aiengine != null) {
                        aiengine.stop();
                    }
                    //隐藏跟读倒计时器
                    mCountdownTime.setVisibility(View.GONE);
                    // Calling onFinish directly moves to the submitting phase as soon as the video
                    // ends, even if the timer still has time left.
                    countDownTimer.onFinish();
                    // 释放掉点击锁
                    isClikBegin = false;
                } else if (playState == 23) {
                    if (isClikBegin) {
                        //播放中打开全屏
                        videoView.startFullScreen();
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }

        });

        videoView.setVid(vid, false, 1);

    }

    private void initLanvatia() {
        // Both the engine and the element data are required, because the reference text for the
        // evaluation comes from followdata.getVideoDesc().
        if (aiengine == null) {
            ToastUtil.shortShow("aiengine is null");
            return;
        }
        if (followdata == null) {
            ToastUtil.shortShow("详情数据为空");
            return;
        }
        JSONObject params = new JSONObject();
        params = LanvatiaManager.getCoreTypePredExam(false, followdata.getVideoDesc());
        AudioSrc.InnerRecorder audioSrc = LanvatiaManager.getInnerRecorder(mContext);
        StringBuilder tokenId = LanvatiaManager.getTokenId();
        // The volume totals are reset before each start so that the average used for scoring
        // covers only this attempt.
        soundCount = 0;
        soundSum = 0;
        // Only onEvalResult and onError move the flow on; the other callbacks record the latest
        // recording path and add up the volume.
        aiengine.start(mContext, audioSrc, tokenId, params, new EvalResultListener() {

            @Override
            public void onError(String id, EvalResult evalResult) {
                LogUtil.e("followread", "recordonError" + evalResult.text());
                // An engine error is logged, sets isDown to 2 and shows a restart dialog whose
                // confirm button, while nextElementBean is null, reloads the video and resets the
                // screen.
                AliYunLanvatiaError(evalResult.text());
                isDown = 2;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogReadOneself(
                                "Restart", false, 3, "网络加载有些问题\n让我们点击重新作答按钮试试", "", false, "");
                    }
                });
            }

            @Override
            public void onEvalResult(String id, final EvalResult evalResult) {
                // 结果
                LogUtil.e("followread", "recordEvalResult.text:" + evalResult.text());
                recFilePath = evalResult.recFilePath();
                evalResultStr = evalResult.text();
                // The average guards against zero callbacks: soundSum 300 over soundCount 6 gives
                // 50, and no callbacks gives 0. soundCount also counts payloads that carry no
                // intensity, so those lower the average.
                int averageSound = soundCount > 0 ? soundSum / soundCount : 0;
                sore = LanvatiaSore.followUpReading(evalResultStr, averageSound);
                lanvaTiaDetail = LanvatiaSore.followReportDetail(evalResultStr);
                audioUrl = LanvatiaSore.evaluationaudioUrl(evalResultStr);
                LogUtil.i("followread", "sore=" + sore + "lanvaTiaDetail" + lanvaTiaDetail);
                // A positive score is uploaded through the presenter on the UI thread and logged
                // with the ids and raw result; followreport or a failure callback continues from
                // there.
                if (sore > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.followreportdetail(userId, elementCourseInfoId, studentRecordId, sore, lanvaTiaDetail, audioUrl);
                            Map<String, Object> map = new HashMap<>();
                            map.put("sore综合得分", sore);
                            map.put("studentRecordId", studentRecordId);
                            map.put("elementCourseInfoId", elementCourseInfoId);
                            map.put("lanvaTiaDetail", lanvaTiaDetail);
                            map.put("evalResult", evalResult.text());
                            JSONObject json = new JSONObject(map);
                            submitAliYunLog("跟读驰返回结果", json.toString());
                        }
                    });
                    LogUtil.i("followread", "run: sore" + sore
                            + "userId" + userId
                            + "elementCourseInfoId" + elementCourseInfoId
                            + "studentRecordId" + studentRecordId
                            + "followdata.getElementCourseInfoId()" + followdata.getElementCourseInfoId()
                    );
                } else {
                    // A score of 0 or less is not uploaded; isDown becomes 2, so the tips reply is
                    // shown with the restart label and confirming it resets the screen for another
                    // try.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDown = 2;
                            mPresenter.getfollowdialgInfo(4, studentRecordId, elementCourseInfoId, "702", 0);
                            Map<String, Object> map = new HashMap<>();
                            map.put("sore综合得分", sore);
                            map.put("studentRecordId", studentRecordId);
                            map.put("elementCourseInfoId", elementCourseInfoId);
                            map.put("evalResult", evalResult.text());
                            JSONObject json = new JSONObject(map);
                            submitAliYunLog("跟读综合得分为0", json.toString());
                        }
                    });
                }
            }

            @Override
            public void onBinResult(String id, EvalResult evalResult) {
                // This callback and onVad and onOther only refresh recFilePath with the latest
                // path the engine reports.
                recFilePath = evalResult.recFilePath();
            }

            @Override
            public void onVad(String id, EvalResult evalResult) {
                recFilePath = evalResult.recFilePath();

            }

            @Override
            public void onSoundIntensity(String id, EvalResult evalResult) {
                String text = evalResult.text();
                CanvasReadSound(text);
                recFilePath = evalResult.recFilePath();
                soundCount++;
                try {
                    JSONObject rootJson = new JSONObject(evalResult.text());
                    if (rootJson.has("vad_status") || rootJson.has("sound_intensity")) {
                        rootJson.optInt("vad_status");
                        // 音量
                        int sound_intensity = rootJson.optInt("sound_intensity");
                        soundSum = soundSum + sound_intensity;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOther(String id, EvalResult evalResult) {
                recFilePath = evalResult.recFilePath();
            }
        });
    }

    /**
     * 提交成绩失败接口
     */

    @Override
    public void networkFailed() {
        startplayText.setText("提交失败");
        // Marks the report upload for retry. The retry resends the stored sore, lanvaTiaDetail and
        // audioUrl.
        FOLLOWERROR_CODE = REPORTERROR;
        String content = "网络加载有些问题\n让我们点击重新提交按钮试试";
        DialogSubmitError(content, getString(R.string.study_submit_again));
    }

    /***
     * 跟读上传元素数据失败
     */
    @Override
    public void followreportdetailfaild(Exception exception) {
        // Handled like networkFailed: the status text, REPORTERROR and the retry dialog, with a
        // message that names the element upload.
        startplayText.setText("提交失败");
        FOLLOWERROR_CODE = REPORTERROR;
        String content = "上传元素失败，网络加载有些问题\n让我们点击重新提交按钮试试";
        DialogSubmitError(content, getString(R.string.study_submit_again));
    }

    /**
     * 获取下一个元素数据失败提醒
     */
    @Override
    public void followgetNextelementfaild(Exception exception) {
        // EmptyResultError means there is no next element rather than a failure: nextElementBean
        // is cleared and the flag makes getfollowdialgInfoSuccess show the result with the
        // take-a-break label.
        if (exception instanceof EmptyResultError) {
            nextElementBeanerror = 1;
            nextElementBean = null;
            mPresenter.getfollowdialgInfo(2, studentRecordId, elementCourseInfoId, "", userId);
        } else {
            // Any other error can be retried: NEXTELEMENTERROR makes the retry button call
            // followgetNextelement again with the stored lessonCourseInfoId.
            startplayText.setText("提交失败");
            FOLLOWERROR_CODE = NEXTELEMENTERROR;
            String content = "获取下一个元素失败，网络加载有些问题\n让我们点击重新提交按钮试试";
            DialogSubmitError(content, getString(R.string.study_submit_again));
        }
    }

    /**
     * 跟读初始化元素数据 Success
     */
    @Override
    public void getFollowDataSuccess(Followread followdata) {
        this.followdata = followdata;
        // Opening tips are requested only when the completed count is 0; in review no opening
        // dialog appears. That reply arrives with isDown 0 and nextElementBean null, so it becomes
        // a plain dialog that only closes.
        if (followdata.getCompletedNum() > 0) {
            // 查看复习状态下
            LogUtil.i("follow", "复习状态下");
        } else {
            mPresenter.getfollowdialgInfo(4, studentRecordId, elementCourseInfoId, "704", 0);
        }
        String title = this.followdata.getDescriptiveName();
        if (!TextUtils.isEmpty(title)) {
            follow_title.setTitleTxt(title);
        }
        videoId = this.followdata.getVideoId();
        LogUtil.e("followread", "zak" + videoId);
        // Without a video id the player is never configured, so isPrepared stays false and every
        // tap only shows the buffering toast.
        if (videoId != null) {
            initVideoConfig(videoId);
        }
        initElementState(followdata.getScheduleList());
    }

    /**
     * 成绩上传成功
     */
    @Override
    public void followreport(Followreport followdata) {
        LogUtil.i("follow", "followreportSuccess: followdata" + followdata);
        startplayText.setText("提交成功");
        // Both values are kept from the upload reply: lessonCourseInfoId is needed by the
        // next-element request and its retry, and currentWord is shown in the result dialog.
        this.lessonCourseInfoId = followdata.getLessonCourseInfoId();
        this.currentWord = followdata.getCurrentWord();
        mPresenter.followgetNextelement(userId, elementCourseInfoId,
                lessonCourseInfoId, studentRecordId, 4);

    }

    /**
     * 获取下一个元素成功
     */
    @Override
    public void followgetnextsucceed(NextElementBean followdata) {
        LogUtil.i("follow", "NextElementBeanSuccess: followdata" + followdata);
        // The tips request that follows builds the result dialog; nextElementBean decides whether
        // that dialog offers a destination.
        this.nextElementBean = followdata;
        mPresenter.getfollowdialgInfo(2, studentRecordId, elementCourseInfoId, "", userId);
    }

    private String tips;

    /**
     * 获取弹框提醒的内容
     */
    @Override
    public void getfollowdialgInfoSuccess(TipsInfoBean tipsInfoBean) {
        LogUtil.i("follow", "getfollowdialgInfoSuccess: followdata" + tipsInfoBean);
        if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
            voiceDetails = tipsInfoBean.getVoiceDetails();
        } else {
            voiceDetails = "";
        }
        //没有下一个元素数据时直接展示提示文字
        if (nextElementBean == null && nextElementBeanerror == 0) {
            if (isDown == 0) {
                String tipsContent = tipsInfoBean.getTips();
                LogUtil.i("follow", "getfollowdialgInfoSuccess: followdata" + followdata);
                DialogReadOneself(getString(R.string.study_got_it), false, 3, tipsContent, "", false, voiceDetails);
            } else if (isDown == 2) {
                String tipsContent = tipsInfoBean.getTips();
                LogUtil.i("follow", "getfollowdialgInfoSuccess: followdata" + followdata);
                DialogReadOneself(getString(R.string.study_restart), false, 3, tipsContent, "", false, voiceDetails);
            }
        } else {
            // This branch shows the evaluation with currentWord and the tips; clearing the flag
            // means a later reply falls back to the first branch unless another empty next-element
            // result sets it again.
            nextElementBeanerror = 0;
            this.tips = tipsInfoBean.getTips();
            if (nextElementBean == null) {
                // With no next element, the only button finishes the screen, because isDown is
                // already 1 by the time it is pressed.
                DialogReadOneself(getString(R.string.study_take_a_break), false, 0,
                        "你本次测评结果为 " + currentWord + "<br>" + tips, "测评结果", true, voiceDetails);
            } else {
                // The button label follows the skip type, and the left button is shown only for
                // types other than 0; a tipsType of live shows the live-room dialog instead, and
                // an empty tipsType shows no dialog here.
                int skipType = nextElementBean.getSkipType();
                if (!TextUtils.isEmpty(tipsInfoBean.getTipsType())) {
                    if (tipsInfoBean.getTipsType().equals("live")) {
                        DialogTipsLive(tips);
                    } else if (skipType == 0) {
                        DialogReadOneself(getString(R.string.study_check_the_report), false, 0,
                                "你本次测评结果为 " + currentWord + "<br>" + tips, "测评结果", true, voiceDetails);
                    } else if (1 == skipType) {
                        DialogReadOneself(getString(R.string.study_the_next_lesson), true, skipType,
                                "你本次测评结果为 " + currentWord + "<br>" + tips, "测评结果", true, voiceDetails);
                    } else {
                        DialogReadOneself(getString(R.string.study_go_on), true, skipType,
                                "你本次测评结果为 " + currentWord + "<br>" + tips, "测评结果", true, voiceDetails);
                    }
                }
            }
            // Setting isDown to 1 stops setHeadSetPromptDialog from reacting to headset changes,
            // and releasing the player ends playback once the result is on screen.
            isDown = 1;
            videoView.release();
        }
    }

    /**
     * 适配数据
     */
    private void setState(int state) {
        switch (state) {
            case READINGSTATE:
                //设置匹配数据
                mTvwriteProgress.setTimeMillis(duration);
                mTvwriteProgress.setProgressColor(Color.WHITE);
                if (null != mTvwriteProgress) {
                    mTvwriteProgress.reStart();
                } else {
                    mTvwriteProgress.start();
                }
                mSpeakBegin.setVisibility(View.GONE);

                startplayText.setText("跟读中");
                break;
            case SUBMITSTATE:
                recordsVideoRecordings.setVisibility(View.GONE);
                startplayText.setText("提交中...");
                break;
            case ANEWSTATE:
                // Clearing isPrepared makes the next tap wait for the player to report ready
                // again, and re-enabling the button undoes the lock set when reading began.
                isPrepared = false;
                recordsVideoRecordings.setVisibility(View.GONE);
                startplayText.setText("点击按钮开始跟读");
                mTvwriteProgress.setVisibility(View.GONE);
                mCountdownTime.setVisibility(View.GONE);
                mSpeakBegin.setVisibility(View.VISIBLE);
                beginFollow.setClickable(true);
                break;
            default:
                LogUtil.i("follow", "状态获取失败");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // When AntiShakeUtil.check returns true for this view id, the click is dropped.
        if (AntiShakeUtil.check(viewId)) {
            return;
        }
        if (viewId == R.id.begin_follow) {
            // All three permissions must be held; otherwise they are requested and, since
            // onPermissionsGranted does nothing, a second tap starts reading.
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                beginFollowReading();
            } else {
                //没有申请过权限，现在去申请
                EasyPermissions.requestPermissions(mContext, "跟读需要麦克风和存储权限", permissionCode, perms);
            }
        } else if (viewId == R.id.element_progress_state) {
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
     * 开始跟读
     */
    private void beginFollowReading() {
        // isClick arms setHeadSetPromptDialog, so headset prompts only appear after the first tap;
        // calling it here shows the prompt at once when no headset is detected.
        isClick = true;
        setHeadSetPromptDialog();
        // 耳机限制条件
        if (!isHeadset && !isBluetoothHeadset) {
            LogUtil.i("follow", "请先插入或连接蓝牙耳机");
        } else {
            // The assignment stores the duration even when it is 0; a non-zero length and the
            // ready flag are both required, otherwise a buffering toast is shown and nothing
            // starts.
            if (0 != (duration = videoView.getDuration()) && isPrepared) {
                isClikBegin = true;
                //开始跟读
                beginFollow.setClickable(false);
                mTvwriteProgress.setVisibility(View.VISIBLE);
                videoView.start();
                setState(READINGSTATE);
                // The long duration goes through a string to an int, so a value above
                // Integer.MAX_VALUE would throw NumberFormatException.
                initCounttime(Integer.parseInt(duration + ""));
                mCountdownTime.setVisibility(View.VISIBLE);
                recordsVideoRecordings.setVisibility(View.VISIBLE);
                // countDownTimer is non-null here because the duration was checked to be non-zero
                // above, and initCounttime built a new timer.
                countDownTimer.start();
                LogUtil.d("followread", "initVideoConfig: " + duration);
            } else {
                ToastUtil.shortShow("正在缓冲....");
                LogUtil.d("followread", "视频长度为0");
                return;
            }
            // Evaluation starts after playback has begun; if the engine is not ready yet, a new
            // creation is started and this attempt starts no recording.
            if (Boolean.TRUE.equals(initSuccess)) {
                initLanvatia();
            } else {
                createChivo();
            }
        }
    }

    /**
     * 弹框提醒耳机连接问题
     */
    private void setHeadSetPromptDialog() {
        // Only acts after the first tap and before a result dialog (isDown 1). With a headset it
        // dismisses an open prompt and replays the video; without one it stops the attempt and
        // shows a prompt that the back key cannot close.
        if (isClick && isDown != 1) {
            if (isBluetoothHeadset || isHeadset) {
                LogUtil.d(TAG, "---else -->");
                if (headSetPromptDialog != null && headSetPromptDialog.isShowing()) {
                    LogUtil.d(TAG, "---显示中-->");
                    headSetPromptDialog.dismiss();
                    if (videoId != null && videoView != null) {
                        videoView.replay(true);
                    } else {
                        ToastUtil.shortShow("videoId空");
                    }
                }
            } else {
                // The prompt dialog is created once and reused for later disconnects.
                if (headSetPromptDialog == null) {
                    headSetPromptDialog = new ElementStudyDialog(FollowActivity.this);
                }
                headSetPromptDialog.setDialogState(false, false, false, false, true, "", 0);
                headSetPromptDialog.setContent("系统检测您还没有连接耳机，快去连接吧！");
                headSetPromptDialog.setRetreatFrom("");
                if (videoView.isFullScreen()) {
                    videoView.stopFullScreen();
                }
                if (videoView != null) {
                    videoView.pause();
                } else {
                    ToastUtil.shortShow("videoId空");
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Pausing the video, cancelling the countdown and cancelling the engine before the
                // reset phase end the interrupted attempt, so the student starts over once a
                // headset is back.
                if (aiengine != null) {
                    aiengine.cancel();
                }
                setState(ANEWSTATE);
                if (!headSetPromptDialog.isShowing()) {
                    headSetPromptDialog.show();
                }
                headSetPromptDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // 屏蔽返回键事件
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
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
    protected void onResume() {
        super.onResume();
        LogUtil.i("follow", "onResume");
        // 暂停状态
        if (videoView != null && videoView.getCurrentPlayState() == 24) {
            videoView.replay(true);
            setState(ANEWSTATE);
        }
        if (mBluetoothHelper != null) {
            // Discovery only runs while the screen is in front; onPause stops it.
            mBluetoothHelper.startDiscovery();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //全屏播放时强制关掉全屏
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }

        // Leaving the screen abandons the attempt: playback pauses, the timer and the engine are
        // cancelled and isClikBegin is cleared; onResume then resets the screen.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mBluetoothHelper != null) {
            mBluetoothHelper.stopDiscovery();
        }
        if (aiengine != null) {
            aiengine.cancel();
        }
        isClikBegin = false;
    }

    /**
     * 提交失败或进行下一个元素获取失败时重新提交
     */
    private void DialogSubmitError(String content, String recognize) {
        // 提交失败时取消倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A new dialog is built for each failure. Its confirm button repeats the failed step
        // chosen by FOLLOWERROR_CODE, its cancel callback has no action, and the back key is
        // blocked.
        ElementSubmitErrorDialog elementStudyDialog
                = new ElementSubmitErrorDialog(FollowActivity.this);
        elementStudyDialog.setDialogState(false, true);
        elementStudyDialog.setContent(content);
        elementStudyDialog.setRecognize(recognize);
        elementStudyDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementStudyDialog.dismiss();
                if (FOLLOWERROR_CODE == REPORTERROR) {
                    mPresenter.followreportdetail(userId, elementCourseInfoId, studentRecordId, sore, lanvaTiaDetail, audioUrl);
                } else if (FOLLOWERROR_CODE == NEXTELEMENTERROR) {
                    mPresenter.followgetNextelement(userId, elementCourseInfoId,
                            lessonCourseInfoId, studentRecordId, 4);
                }
            }

            @Override
            public void greecancal() {

            }
        });
        elementStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //屏蔽返回键事件
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        elementStudyDialog.show();
    }

    /**
     * 跟读之后结果反馈的弹框
     */
    private void DialogReadOneself(String recognize, boolean leftFlag, int type, String content, String title,
                                   boolean checkContentFlag, String videoUrl) {
        // Each call replaces elementStudyDialog with a new dialog, so onDestroyLazy only reaches
        // the last one shown. The videoUrl argument carries voiceDetails from the tips reply.
        elementStudyDialog = new ElementStudyDialog(FollowActivity.this);
        elementStudyDialog.setDialogState(leftFlag, true, checkContentFlag, false, true, videoUrl, 0);
        elementStudyDialog.setTitle(title);
        elementStudyDialog.setContent(content);
        elementStudyDialog.setRecognize(recognize);
        elementStudyDialog.setRetreatFrom("Take a break");
        elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                // 提醒弹框里面没有下一个跳转的页面直接关闭弹框
                if (nextElementBean == null) {
                    if (isDown == 0) {
                        elementStudyDialog.dismiss();
                    } else if (isDown == 2) {
                        elementStudyDialog.dismiss();
                        if (videoId != null) {
                            videoView.setVid(videoId, false, 1);
                        } else {
                            ToastUtil.shortShow("videoId空");
                        }
                        setState(ANEWSTATE);
                    } else {
                        elementStudyDialog.dismiss();
                        finish();
                    }
                } else {
                    //获取跳转类型 0查看报告 1下一个课程 2入场景 3插入元素 4入元素
                    elementStudyDialog.dismiss();
                    // Otherwise the skip type picks the destination, and each matching branch
                    // finishes this screen after starting the next one.
                    Skip2Element skip2Element = new Skip2Element(FollowActivity.this);
                    if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                        //跳转报告页面
                        skip2Element.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
                        finish();
                    }
                    if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {

                        // Element data comes from the first entry of each nested list: with a
                        // scene, from the first element inside the first scene entry; without one,
                        // from the first scene-or-element entry itself. An empty list throws
                        // IndexOutOfBoundsException.
                        if (nextElementBean.isExistsScene()) {
                            NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                            nextEJoinParamsBean.setElementType(nextElementBean
                                    .getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0)
                                    .getElementStudyRespList().get(0).getType());
                            nextEJoinParamsBean.setElementCourseInfoId(nextElementBean
                                    .getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0)
                                    .getElementStudyRespList().get(0).getElementCourseInfoId());
                            nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                            nextEJoinParamsBean.setRepackageOssKey(nextElementBean
                                    .getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0)
                                    .getElementStudyRespList().get(0).getRepackageOssKey());
                            nextEJoinParamsBean.setMd5Key(nextElementBean
                                    .getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0)
                                    .getElementStudyRespList().get(0).getMd5Key());
                            nextEJoinParamsBean.setZipCode(nextElementBean
                                    .getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0)
                                    .getElementStudyRespList().get(0).getZipCode());
                            skip2Element.skip2NextElement(nextEJoinParamsBean);
                        } else {
                            NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                            nextEJoinParamsBean.setElementType(nextElementBean
                                    .getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                            nextEJoinParamsBean.setElementCourseInfoId(nextElementBean
                                    .getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                            nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                            nextEJoinParamsBean.setRepackageOssKey(nextElementBean
                                    .getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                            nextEJoinParamsBean.setMd5Key(nextElementBean
                                    .getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                            nextEJoinParamsBean.setZipCode(nextElementBean
                                    .getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                            skip2Element.skip2NextElement(nextEJoinParamsBean);
                        }
                        //跳转下一个元素页面
                        finish();
                    } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                        //跳转下一个课程
                        skip2Element.skip2NextLesson(nextElementBean.isExistsScene(),
                                nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
                        finish();
                    } else if (nextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {
                        //跳转下一个场景
                        skip2Element.skip2NextScene(nextElementBean.getStudentRecordId(),
                                nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
                        finish();
                    } else if (nextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {
                        //跳转插入元素
                        skip2Element.skip2NextFakeElement(nextElementBean.getStudentRecordId(),
                                nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                        finish();
                    }
                }
            }

            @Override
            public void greecancal() {
                // The secondary button always closes the dialog and leaves the screen.
                elementStudyDialog.dismiss();
                finish();
            }
        });
        elementStudyDialog.show();
        // The back key is swallowed here as in the other dialogs; together with the empty
        // onBackPressed, the screen is only left through dialog buttons.
        elementStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //屏蔽返回键事件
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });


    }

    /**
     * 弹框直播间提示
     */
    private void DialogTipsLive(String content) {
        ElementStudyDialog liveDialog = new ElementStudyDialog(FollowActivity.this);
        liveDialog.setDialogState(true, true, false, false, true, "", 0);
        liveDialog.setContent(content);
        liveDialog.setRecognize(getString(R.string.study_webcast_room));
        liveDialog.setRetreatFrom(getString(R.string.study_go_on));
        liveDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                // Confirm opens the live testing screen through ARouter without finishing this
                // one; the other button closes the dialog and finishes.
                ARouter.getInstance().build("/element/LiveTestingActivity").navigation();
                liveDialog.dismiss();
            }

            @Override
            public void greecancal() {
                liveDialog.dismiss();
                finish();
            }
        });
        liveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //屏蔽返回键事件
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        liveDialog.show();
    }

    @Override
    public void onBackPressed() {
        //屏蔽该键故不做逻辑处理
    }

    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        // Teardown undoes the setup: the headset receiver registered in initEventAndData is
        // removed, the player is released, and the Bluetooth listeners are cleared before the
        // helper's destroy is called.
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }

        if (videoView != null) {
            videoView.release();

        }
        if (elementStudyDialog != null) {
            elementStudyDialog.endBackground();
        }
        mBluetoothHelper.setBTStateListener(null);
        mBluetoothHelper.setBTScanListener(null);
        mBluetoothHelper.setBTBoudListener(null);
        mBluetoothHelper.setBTConnectListener(null);
        mBluetoothHelper.destroy();
    }


    /**
     * Packs the ids, score, detail and message into a JSON object and sends it with
     * submitAliYunLog under a fixed title.
     */
    private void AliYunReportFailure(long studentRecordId, long elementCourseInfoId, int score,
                                     String lanvaTiaDetail, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentRecordId", studentRecordId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("score", score);
        map.put("lanvaTiaDetail", lanvaTiaDetail);
        map.put("msg", message);
        JSONObject json = new JSONObject(map);
        submitAliYunLog("跟读提交失败", json.toString());
    }

    /**
     * Logs the engine's error text together with the element and record ids, through the same log
     * call.
     */
    private void AliYunLanvatiaError(String lanvaTiaDetail) {
        Map<String, Object> map = new HashMap<>();
        map.put("evalResult", lanvaTiaDetail);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", studentRecordId);
        JSONObject json = new JSONObject(map);
        submitAliYunLog("跟读驰声返回错误日志", json.toString());
    }


    /**
     * 监听蓝牙状态的类
     */
    private IBTStateListener mBTStateListener = new IBTStateListener() {
        @Override
        public void onStateChange(int state) {
            // Only the on and off states are handled; turning Bluetooth on makes the device
            // discoverable for 300 seconds and starts a scan, and any other state is ignored.
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    ToastUtil.shortShow("蓝牙已关闭");
                    break;
                case BluetoothAdapter.STATE_ON:
                    ToastUtil.shortShow("蓝牙已打开");
                    //设置可被发现的时长为300秒
                    mBluetoothHelper.setDiscoverableTimeout(300);
                    mBluetoothHelper.startDiscovery();
                    break;
            }
        }
    };

    private IBTScanListener mBTScanListener = new IBTScanListener() {
        @Override
        public void onScanStart() {

        }

        @Override
        public void onScanStop(List<BluetoothDevice> supportedDevices) {

        }

        @Override
        public void onFindDevice(BluetoothDevice device) {
            // Found devices are only logged; bonding and connection are handled by the other
            // listeners.
            LogUtil.d(TAG, "--onFindDevice-->" + device.getBondState());
            device.getBondState();
        }
    };

    private IBTBoudListener mBTBondListener = new IBTBoudListener() {
        @Override
        public void onBondStateChange(BluetoothDevice device) {
            LogUtil.d(TAG, "onBondStateChange--->" + device.getBondState());
            // Once bonded, audio/video devices are connected and counted as a headset; among
            // uncategorized devices only one exact device name qualifies.
            switch (device.getBondState()) {
                case BluetoothDevice.BOND_BONDED:

                    if (device.getBluetoothClass()
                            .getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                        // 蓝牙耳机类
                        mBluetoothHelper.connect(device);
                        LogUtil.d(TAG, "onBondStateChange--已配对->");
                        isBluetoothHeadset = true;
                    } else if (device.getBluetoothClass()
                            .getMajorDeviceClass() == BluetoothClass.Device.Major.UNCATEGORIZED) {
                        if ("HUAWEI FreeLace Pro".equals(device.getName())) {
                            // 未分类设备
                            mBluetoothHelper.connect(device);
                            LogUtil.d(TAG, "onBondStateChange--已配对->");
                            isBluetoothHeadset = true;
                        }
                    }
                    break;
            }
        }
    };

    private final IBTConnectListener mBTConnectListener = new IBTConnectListener() {
        @Override
        public void onConnecting(BluetoothDevice device) {
            LogUtil.d(TAG, "---onConnecting-->");
        }

        @Override
        public void onConnected(BluetoothDevice device) {
            LogUtil.d(TAG, "---onConnected-success->" + device.getBluetoothClass()
                    .getMajorDeviceClass());
            // A new connection of a headset-class device sets the flag and re-runs the headset
            // check, which dismisses an open prompt and replays the video.
            if (device.getBluetoothClass()
                    .getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                // 蓝牙耳机类
                isBluetoothHeadset = true;
                setHeadSetPromptDialog();
            } else if (device.getBluetoothClass()
                    .getMajorDeviceClass() == BluetoothClass.Device.Major.UNCATEGORIZED) {
                if ("HUAWEI FreeLace Pro".equals(device.getName())) {
                    // 未分类设备
                    isBluetoothHeadset = true;
                    setHeadSetPromptDialog();
                }
            }
        }

        @Override
        public void onDisConnecting(BluetoothDevice device) {
            LogUtil.d(TAG, "---onDisConnecting-->");
        }

        @Override
        public void onDisConnect(BluetoothDevice device) {
            LogUtil.d(TAG, "---onDisConnect-->");
            // A disconnect of the same device classes clears isBluetoothHeadset and re-runs the
            // check, which interrupts a running attempt unless a wired headset is plugged in.
            if (BluetoothClass.Device.Major.AUDIO_VIDEO
                    == device.getBluetoothClass().getMajorDeviceClass()) {
                // 蓝牙耳机类
                isBluetoothHeadset = false;
                setHeadSetPromptDialog();
            } else if (BluetoothClass.Device.Major.UNCATEGORIZED
                    == device.getBluetoothClass().getMajorDeviceClass()) {
                if ("HUAWEI FreeLace Pro".equals(device.getName())) {
                    // 未分类设备
                    isBluetoothHeadset = false;
                    setHeadSetPromptDialog();
                }
            }
        }

        @Override
        public void onConnectedDevice(List<BluetoothDevice> connectedDevices) {
            LogUtil.d(TAG, "---onConnectedDevice-->");

            // Reply to getConnectedDevices from initEventAndData; a null or empty list leaves the
            // flag unchanged.
            if (connectedDevices == null || connectedDevices.size() < 1) {
                return;
            }

            // The first connected headset-class device sets the flag and ends the loop; this pass
            // never clears the flag and does not run the headset check.
            for (BluetoothDevice device : connectedDevices) {
                LogUtil.d(TAG, "---已连接设备-->" + mBluetoothHelper.isConnected(device)
                        + "--->" + device.getBluetoothClass().getMajorDeviceClass()
                        + "---->7936" + "--->" + device.getName() + "--->" + device.getAlias());
                if (mBluetoothHelper.isConnected(device)) {
                    // 判断设备是否已经连接
                    if (device.getBluetoothClass()
                            .getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                        // 蓝牙耳机类
                        isBluetoothHeadset = true;
                        break;
                    } else if (device.getBluetoothClass()
                            .getMajorDeviceClass() == BluetoothClass.Device.Major.UNCATEGORIZED) {
                        if ("HUAWEI FreeLace Pro".equals(device.getName())) {
                            // 未分类设备
                            isBluetoothHeadset = true;
                            break;
                        }
                    }
                }
            }

        }
    };
    /**
     * 跟读进度条监听
     */
    private CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            // A what of 2 is the id given in initView, and a progress of 0 means the ring has run
            // out.
            if (what == 2 && progress == 0) {
                setState(SUBMITSTATE);
            }
        }
    };

}
