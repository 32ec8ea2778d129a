/*
 * Runs a step-by-step device check before a live class: network, camera preview, microphone input,
 * then playback of a sample video. Once both record-audio and camera permissions are held, a
 * background service is started while a Handler fills a ring for about ten seconds. The network
 * result then moves the screen to the camera step. Its yes/no buttons lead to a five-second
 * recording step fed by the speech engine's sound intensity, and then to the video step. Four
 * boolean flags collect the outcomes and decide whether the final button enters the classroom or
 * resets the indicators and starts again.
 */
package com.sylavia.lily_study.element.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvatia.aiengine.AudioSrc;
import com.lanvatia.aiengine.Engine;
import com.lanvatia.aiengine.EvalResult;
import com.lanvatia.aiengine.EvalResultListener;
import com.lanvatia.aiengine.RetValue;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.live.LiveManager;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.RoundProgressBarWidthNumber;
import com.sylavia.lily_base.viewutils.Skip2AppSettingDialog;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.lanvatia.LanvatiaManager;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.LiveEquipmentConstract;
import com.sylavia.lily_study.element.presenter.LivePresenter;
import com.sylavia.lily_study.livetesting.audiorecord.LiveRecordView;
import com.sylavia.lily_study.livetesting.networktesting.Constant;
import com.sylavia.lily_study.livetesting.networktesting.NetWorkStateReceiver;
import com.sylavia.lily_study.livetesting.networktesting.Net_Service;
import com.sylavia.lily_study.livetesting.surface.CameraSurfaceHolder;
import com.sylavia.lily_study.view.ElementStudyDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设备检测
 */
@Route(path = "/element/LiveTestingActivity")
public class LiveTestingActivity extends BaseActivity<LivePresenter> implements
        LiveEquipmentConstract.UI, EasyPermissions.PermissionCallbacks, View.OnClickListener {
    private ImageView ivEquipmentBack;
    private RelativeLayout rlEquipmentTesting;
    private LinearLayout linRoundprossbar;
    private RoundProgressBarWidthNumber mRoundProgressBar;
    private TextView nestspeedTv;
    private RelativeLayout rlSurfaceView;
    private ImageView ivmNetworkDetection;
    private Button btnNolook;
    private Button btnLook;
    private SurfaceView mSurfaceView;
    private ImageView ivmCameraDetection;
    private ImageView ivmMicrophonesDetection;
    private LinearLayout linSound;
    private RelativeLayout rlVideoview;
    private LiveRecordView liveRecordView;
    private Button btnSound;
    private VideoView mVideoview;
    private ImageView ivmSoundpaintingDetection;
    private RelativeLayout rlNonetwork;
    private Button btnRetest;
    private Button btnNextstep;
    private TextView tvCameraDetection;
    private TextView tvMicrophonesDetection;
    private TextView tvSoundpaintingDetection;
    private LinearLayout linResults;
    private ImageView imgResults;
    private TextView tvResults;
    private TextView tvTipsResults;
    private Button btnResults;
    private Button btnNoSound;
    /**
     * Outcome flags of the four steps. isNetWorks is set in networkSelect, isSurfaceView by the
     * camera buttons and isVideoView by the sound buttons. isSound is only ever set to true, when
     * the recording timer ends.
     */
    private boolean isNetWorks;
    private boolean isSurfaceView;
    private boolean isSound;
    private boolean isVideoView;
    /**
     * Five-second recording timer, kept in a field so onDestroy can cancel it; each visit to the
     * recording step replaces it with a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * What code of the progress ticks; handleMessage does not check it, so any message to mHandler
     * counts as a tick.
     */
    private static final int MSG_PROGRESS_UPDATE = 0x110;
    /**
     * Both permissions must be held before easyPermissions starts the check; the same array is
     * passed to the request.
     */
    private String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    private final String TAG = LiveTestingActivity.class.getSimpleName();

    /**
     * Request code handed to EasyPermissions.requestPermissions; the grant and deny callbacks do
     * not compare it.
     */
    private int permissionCode = 10001;


    @Override
    protected int getLayout() {
        return R.layout.activity_live_testing;
    }

    @Override
    protected void initEventAndData() {
        ivEquipmentBack = findViewById(R.id.iv_equipment_back);
        ivEquipmentBack.setOnClickListener(this);
        rlEquipmentTesting = findViewById(R.id.rl_equipment_testing);
        linRoundprossbar = findViewById(R.id.lin_roundprossbar);
        mRoundProgressBar = findViewById(R.id.round_progress);
        nestspeedTv = findViewById(R.id.nestspeed_tv);
        ivmNetworkDetection = findViewById(R.id.ivm_network_detection);
        rlSurfaceView = findViewById(R.id.rl_surfaceView);
        btnNolook = findViewById(R.id.btn_nolook);
        btnNolook.setOnClickListener(this);
        btnLook = findViewById(R.id.btn_look);
        btnLook.setOnClickListener(this);
        mSurfaceView = findViewById(R.id.msurfaceview);
        ivmCameraDetection = findViewById(R.id.ivm_camera_detection);
        tvCameraDetection = findViewById(R.id.tv_camera_detection);
        linSound = findViewById(R.id.lin_sound);
        ivmMicrophonesDetection = findViewById(R.id.ivm_microphones_detection);
        tvMicrophonesDetection = findViewById(R.id.tv_microphones_detection);
        liveRecordView = findViewById(R.id.live_recordview);
        liveRecordView.setScale(4.0f);
        rlVideoview = findViewById(R.id.rl_videoview);
        mVideoview = findViewById(R.id.videoview);
        btnNoSound = findViewById(R.id.btn_nosound);
        btnNoSound.setOnClickListener(this);
        btnSound = findViewById(R.id.btn_sound);
        btnSound.setOnClickListener(this);
        ivmSoundpaintingDetection = findViewById(R.id.ivm_soundpainting_detection);
        tvSoundpaintingDetection = findViewById(R.id.tv_soundpainting_detection);
        rlNonetwork = findViewById(R.id.rl_nonetwork);
        btnRetest = findViewById(R.id.btn_retest);
        btnRetest.setOnClickListener(this);
        btnNextstep = findViewById(R.id.btn_nextstep);
        btnNextstep.setOnClickListener(this);
        linResults = findViewById(R.id.lin_results);
        imgResults = findViewById(R.id.img_results);
        tvResults = findViewById(R.id.tv_results);
        tvTipsResults = findViewById(R.id.tv_tips_results);
        btnResults = findViewById(R.id.btn_results);
        btnResults.setOnClickListener(this);
        // The test panel is sized from screen height only: at 1080 px tall it becomes 864 px high
        // and 1468 px wide (0.8 of the height, times 1.7).
        int[] ScreenSize = SystemUtil.getScreenSize(this);
        int mHeight = ScreenSize[1];
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) rlEquipmentTesting.getLayoutParams();
        layoutParams.height = (int) (mHeight * 0.80);
        layoutParams.width = (int) (mHeight * 0.80 * 1.7);
        rlEquipmentTesting.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 =
                (LinearLayout.LayoutParams) mRoundProgressBar.getLayoutParams();

        // The ring is a square 38% of screen height, e.g. 410 px on a 1080 px screen.
        layoutParams1.height = (int) (mHeight * 0.38);
        layoutParams1.width = layoutParams1.height;
        mRoundProgressBar.setLayoutParams(layoutParams1);
        // The engine is created asynchronously. aiengine stays null until onSuccess, and until
        // then initLanvatia does nothing.
        createChivo();
        easyPermissions();
    }

    /**
     * Entry point of every run, also used by retest and by the failure button. With permissions
     * held it starts the service and the first tick at once; otherwise it asks, and
     * onPermissionsGranted calls back in here.
     */
    private void easyPermissions() {
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            startService(new Intent(this, Net_Service.class));
            mHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
            linRoundprossbar.setVisibility(View.VISIBLE);
            mRoundProgressBar.setVisibility(View.VISIBLE);
            nestspeedTv.setVisibility(View.VISIBLE);

        } else {
            //带初始化提示的申请方式
            EasyPermissions.requestPermissions(mContext,
                    "设备检测需要录音和相机权限", permissionCode, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwarding to EasyPermissions is what routes the system result to onPermissionsGranted
        // or onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode,
                permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the check once both permissions are held.
        easyPermissions();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; after an ordinary denial nothing
        // further happens on this screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(mContext, perms)) {
            new Skip2AppSettingDialog(mContext, "设备检测需要录音和相机权限!").show();
        }
    }

    /* 需要检测的权限未全部开启 */
    private ElementStudyDialog elementStudyDialog;

    /**
     * Builds the dialog once and reuses it on later calls. Confirm dismisses it and reruns the
     * permission check, while cancel finishes the activity.
     */
    private void DialogElementUnfinished() {
        if (elementStudyDialog == null) {
            elementStudyDialog = new ElementStudyDialog(LiveTestingActivity.this);
        }
        elementStudyDialog.setDialogState(true, true, false, false, true, "", 0);
        elementStudyDialog.setContent("设备检测需要录音和相机权限");
        elementStudyDialog.setRecognize("Confirm");
        elementStudyDialog.setRetreatFrom("Cancal");
        elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementStudyDialog.dismiss();
                //这是重新监测
                easyPermissions();
            }

            @Override
            public void greecancal() {
                //这是直接退出
                finish();
            }
        });
        elementStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                // Returning true for Back consumes the key, so the dialog stays open until one of
                // its buttons is chosen.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        elementStudyDialog.show();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When AntiShakeUtil.check reports true for this view id, the click is dropped before any
        // branch runs.
        if (AntiShakeUtil.check(id)) {
            return;
        }
        // The branches are separate ifs, not else-ifs; each view id matches exactly one of them.
        if (id == R.id.iv_equipment_back) {
            finish();
        }
        //摄像链接
        if (id == R.id.btn_nolook) {
            isSurfaceView = false;
            //监测是否显示
            ivmCameraDetection.setImageResource(R.drawable.state_testing_red);
//            挑转到录音
            sounDrecordSelect();
        }
        //摄像链接
        if (id == R.id.btn_look) {
            isSurfaceView = true;
            //监测是否显示
            ivmCameraDetection.setImageResource(R.drawable.state_testing_green);
//                跳转到录音
            sounDrecordSelect();
        }
        // Answering "no sound" marks the video step red and shows the failure panel, whatever the
        // other flags hold.
        if (id == R.id.btn_nosound) {
            isVideoView = false;
            ivmSoundpaintingDetection.setImageResource(R.drawable.state_testing_red);

            LiveTesting(0);
        }
        if (id == R.id.btn_sound) {

            isVideoView = true;
            ivmSoundpaintingDetection.setImageResource(R.drawable.state_testing_green);
            // Success needs all four flags. For example, network and sound passed but the camera
            // answered "no" leaves isSurfaceView false, so failure is shown.
            if (isNetWorks && isSurfaceView && isSound && isVideoView) {
//                这是试听完成
                LiveTesting(1);
            } else {
                LiveTesting(0);
            }

        }
        if (id == R.id.btn_retest) {
            // Resetting the ring to 0 lets the Handler count up to 99 again on the next run.
            mRoundProgressBar.setProgress(0);
            rlNonetwork.setVisibility(View.GONE);
            easyPermissions();
        }
        if (id == R.id.btn_nextstep) {
            // Skips past a failed network result to the camera step, leaving isNetWorks false, so
            // this run can only end in failure.
            linRoundprossbar.setVisibility(View.GONE);
            rlNonetwork.setVisibility(View.GONE);
            surfviewSelect();
        }
        if (id == R.id.btn_results) {
            // The same flag test as the "sound" button decides which of the two labels LiveTesting
            // gave this button.
            if (isNetWorks && isSurfaceView && isSound && isVideoView) {
//            跳转到上课按键

                InfoManager.setShowDetection(true);
                // The activity finishes only when the room prefetch reports success; on failure or
                // exit the callbacks do nothing and the result panel stays up.
                LiveManager.getInstance().prefetchClassRoom(mContext, new LiveManager.OnEnterRoomStateListener() {
                    @Override
                    public void onEnterSuccess() {
                        finish();
                    }

                    @Override
                    public void onEnterFailed(String errMsg) {

                    }

                    @Override
                    public void onExitRoom(int code, String message) {

                    }
                }, true);
            } else {
//            直接重新监测
                InfoManager.setShowDetection(false);
                // Failure path: the indicators go grey, the result panel hides and the ring
                // restarts from 0 through the permission check.
                Retest(0);
                linResults.setVisibility(View.GONE);
                mRoundProgressBar.setProgress(0);
                easyPermissions();

            }
        }
    }

    /**
     * Every message raises the ring by one. networkSelect runs when the new value reaches 99, and
     * the ring stops there. Starting from 0, with the first message sent at once, that is 99
     * ticks, about 9.8 s.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int progress = mRoundProgressBar.getProgress();
            mRoundProgressBar.setProgress(++progress);

            if (progress + 1 == 100) {
                networkSelect();
            } else {
                // 100 ms between ticks.
                mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 100);
            }

        }
    };


    /*  网络检测
     */
    public void networkSelect() {
        // Net_Service is stopped before its outcome is read from Constant.Network (the last
        // measured speed, bytes per second), where 0 counts as no network.
        stopService(new Intent(this, Net_Service.class));
        // The spinner ring is hidden but the speed text stays visible beside the result.
        mRoundProgressBar.setVisibility(View.GONE);
        nestspeedTv.setVisibility(View.VISIBLE);

        if (Constant.Network == 0) {
            isNetWorks = false;
            //监测是否显示
            ivmNetworkDetection.setImageResource(R.drawable.state_testing_red);

            // With no network, the panel with the "retest" and "next step" buttons is shown
            // instead of moving on.
            linRoundprossbar.setVisibility(View.GONE);
            rlNonetwork.setVisibility(View.VISIBLE);


        } else {
            isNetWorks = true;

            rlNonetwork.setVisibility(View.GONE);


            linRoundprossbar.setVisibility(View.GONE);
            //监测是否显示
            ivmNetworkDetection.setImageResource(R.drawable.state_testing_green);
            //跳转到摄像机检测
            surfviewSelect();
        }

    }

    /*
    设置是否显示摄像界面
     */
    CameraSurfaceHolder mCameraSurfaceHolder = new CameraSurfaceHolder();

    /**
     * Video views are hidden first so a second pass through the steps starts from the camera
     * preview alone. The SurfaceView is then handed to mCameraSurfaceHolder.
     */
    private void surfviewSelect() {
        mVideoview.setVisibility(View.GONE);
        mSurfaceView.setVisibility(View.GONE);
        rlVideoview.setVisibility(View.GONE);
        tvCameraDetection.setVisibility(View.VISIBLE);
        rlSurfaceView.setVisibility(View.VISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
        mCameraSurfaceHolder.setCameraSurfaceHolder(context, mSurfaceView);
    }

    /**
     * Set to this when the instance is built; surfviewSelect passes it to the camera holder.
     */
    Context context = this;

    //    录音检测
    public void sounDrecordSelect() {
        // Reset so each recording round sums only its own intensities.
        soundSum = 0;
        rlSurfaceView.setVisibility(View.GONE);
        linSound.setVisibility(View.VISIBLE);
        tvMicrophonesDetection.setVisibility(View.VISIBLE);
        // initLanvatia may return without recording (engine not ready, null parameters or
        // recorder). The timer still starts, so the microphone step is marked passed after five
        // seconds either way.
        initLanvatia();
        // 5000 ms total with 1000 ms ticks; onTick is empty, so only onFinish matters.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Ends the engine session before moving on; the engine is null if creation had not
                // succeeded yet.
                if (aiengine != null)
                    aiengine.cancel();
                sounrecorDings();
            }
        };
        countDownTimer.start();

    }

    public void sounrecorDings() {
        isSound = true;
        ivmMicrophonesDetection.setImageResource(R.drawable.state_testing_green);
        videoTesting();
    }

    //    视频检测
    private void videoTesting() {
        mSurfaceView.setVisibility(View.GONE);
        mVideoview.setVisibility(View.GONE);
        rlSurfaceView.setVisibility(View.GONE);
        linSound.setVisibility(View.GONE);

        rlVideoview.setVisibility(View.VISIBLE);
        // The sample clip is streamed and played; the user's "sound" or "no sound" answer then
        // sets isVideoView.
        mVideoview.setVisibility(View.VISIBLE);
        tvSoundpaintingDetection.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse("https://static.example/check.mp4");
        mVideoview.setVideoURI(uri);
        mVideoview.start();
    }

    NetWorkStateReceiver netWorkStateReceiver;

    @Override
    protected void onResume() {
        // The receiver is made once and reused. It is registered on every resume and unregistered
        // on every pause, so registrations stay paired.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(netWorkStateReceiver);
        super.onPause();
    }

    /**
     * Stops the video and shows the result panel. 0 fills in failure texts, 1 success texts, and 2
     * or any other value leaves the panel's previous texts.
     */
    private void LiveTesting(int error) {

        //        关闭视频
        mVideoview.stopPlayback();
        rlVideoview.setVisibility(View.GONE);
        linResults.setVisibility(View.VISIBLE);
        switch (error) {
            case 0:
                imgResults.setImageResource(R.drawable.live_testing_failure);
                tvResults.setText("设备检测未通过");
                tvTipsResults.setText("请将设置里有关SampleApp相关的摄像头、录音、网络权限开启");
                btnResults.setText("重新检测");
                break;
            case 1:
                imgResults.setImageResource(R.drawable.live_testing_succes);
                tvResults.setText("设备检测成功");
                tvTipsResults.setText("提前10分钟进入教室");
                btnResults.setText("完成");
                break;
            case 2:
                break;

        }

    }

    /**
     * Null until Engine.create succeeds; initLanvatia, the recording timer and onDestroy all check
     * it before use.
     */
    private Engine aiengine = null;

    /**
     * Engine creation is asynchronous with a config from LanvatiaManager.initEngine. A failure is
     * only logged, so aiengine stays null and later recording rounds skip the engine.
     */
    private void createChivo() {
        JSONObject ariParams = new JSONObject();

        JSONObject cfg = LanvatiaManager.initEngine(mContext, false);
        Engine.create(mContext, cfg, new Engine.CreateCallback() {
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


    //    lanvatia
//    开始评估
    private void initLanvatia() {
        // Each of these early returns leaves the recording view still, but the timer started by
        // the caller runs on.
        if (aiengine == null) {
            return;
        }
//                获取参数json对象
        JSONObject CoreType = new JSONObject();
        // A fixed English sentence is used as the reference text for the evaluation parameters.
        CoreType = LanvatiaManager.getCoreTypePredExam(false, "you're the one who is smiling and everyone around you is crying");
        if (CoreType == null) {
            return;
        }
        LogUtil.e(TAG, CoreType.toString());

        AudioSrc.InnerRecorder ir = LanvatiaManager.getInnerRecorder(mContext);
        if (ir == null) {
            return;
        }

        StringBuilder sessionID = LanvatiaManager.getTokenId();
        // Of the listener callbacks, only onSoundIntensity acts; errors are logged and the rest
        // are empty.
        aiengine.start(mContext, ir, sessionID, CoreType, new EvalResultListener() {
            @Override
            public void onError(String sessionId, EvalResult result) {
                LogUtil.e(TAG, "shenrecordonError" + result.text());
            }

            @Override
            public void onVad(String sessionId, EvalResult result) {
            }

            //            声音大小
            @Override
            public void onSoundIntensity(String sessionId, EvalResult result) {
                // The result text is handed on as JSON to CanvasReadSound.
                String msg = result.text();
                CanvasReadSound(msg);

            }

            @Override
            public void onEvalResult(String sessionId, EvalResult result) {
            }

            @Override
            public void onBinResult(String sessionId, EvalResult result) {
            }

            @Override
            public void onOther(String sessionId, EvalResult result) {
            }
        });

    }

    /**
     * Parses one intensity message. When either key is present, sound_intensity (0 if missing, via
     * optInt) is added to soundSum and shown. For example, {"vad_status":1,"sound_intensity":35}
     * adds 35 and sets the wave to 35. Malformed JSON is printed and ignored.
     */
    private void CanvasReadSound(String msg) {

        try {
            JSONObject jsobject = new JSONObject(msg);
            if (jsobject.has("vad_status") || jsobject.has("sound_intensity")) {
                int vad_status = jsobject.optInt("vad_status");
                final int sound_intensity = jsobject.optInt("sound_intensity");
                soundSum += sound_intensity;
                //在UI线程刷新波形控件
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liveRecordView.setProgress(sound_intensity);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    int soundSum = 0;

    /**
     * Case 0 greys all four step indicators and hides the three step labels; cases 1 and 2 change
     * nothing.
     */
    private void Retest(int Result) {
        switch (Result) {
            case 0:
                ivmNetworkDetection.setImageResource(R.drawable.state_testing_grey);
                ivmCameraDetection.setImageResource(R.drawable.state_testing_grey);
                ivmMicrophonesDetection.setImageResource(R.drawable.state_testing_grey);
                ivmSoundpaintingDetection.setImageResource(R.drawable.state_testing_grey);

                tvCameraDetection.setVisibility(View.GONE);
                tvMicrophonesDetection.setVisibility(View.GONE);
                tvSoundpaintingDetection.setVisibility(View.GONE);
                break;
            case 1:
                break;
            case 2:
                break;
        }

    }


    /**
     * Builds the Dagger component from the app component and this activity's module, then injects
     * this instance, which supplies the presenter.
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
     * The contract's UI callbacks are empty here, so presenter calls to them change nothing on
     * screen.
     */
    @Override
    public void networkFailed() {


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hidLoading() {

    }

    /**
     * Pending ticks, the recording timer, the service and the engine session are all stopped so
     * none of them reaches the activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopService(new Intent(this, Net_Service.class));
        if (aiengine != null) {
            aiengine.cancel();
        }
        super.onDestroy();
    }
}
