/*
 * Plays one lesson audio clip and drives what happens after it. initEventAndData sizes the layout,
 * starts a random bar animation, gets a player from AudioManager and asks the presenter for
 * element info when all ids are present. getInfoSuccess sets the pause budget, the play state and
 * keypath, then requests a resolved audio path; getPathInfoSuccess loads the saved position for
 * keypath and queues initView, which prepares the player and seeks there. A handled completion
 * resets the saved position and reports to the presenter; the answers lead to a tips request whose
 * type picks a dialog, and jumpNextElement routes on the next element's skip type. Back, from the
 * button or the key, either releases at once or, with pauses left, opens a confirm dialog that
 * spends one pause.
 */
package com.sylavia.lily_study.element.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.db.bean.SaveProgress;
import com.sylavia.lily_base.db.helper.DBHelper;
import com.sylavia.lily_base.media.record.AudioManager;
import com.sylavia.lily_base.media.record.listener.IMediaPlayer;
import com.sylavia.lily_base.media.record.listener.MediaInfoListener;
import com.sylavia.lily_base.network.error.EmptyResultError;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.ScheduleListBean;
import com.sylavia.lily_study.element.bean.SoundRecordInfoBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.SoundRecordConstract;
import com.sylavia.lily_study.element.presenter.SoundRecordPresenter;
import com.sylavia.lily_study.element.view.AudioBarGraph;
import com.sylavia.lily_study.element.view.MySeekBar;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ElementProgressView;
import com.sylavia.lily_study.view.ElementStudyDialog;
import com.sylavia.lily_study.view.ElementSubmitErrorDialog;
import com.sylavia.lily_study.view.ElementTimeDialog;
import com.sylavia.lily_study.view.ElementTipsDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered with ARouter under this path; the matching syringe fills the two record ids from the
 * intent extras.
 */
@Route(path = "/element/SoundRecordActivity")
public class SoundRecordActivity extends BaseActivity<SoundRecordPresenter> implements SoundRecordConstract.UI, View.OnClickListener {

    private TextView tvSoundPause;
    private ImageView ivSoundRecordBack;
    private ImageView elementProgressState;
    private ElementProgressView elementProgressView;
    private CommonHandleView soundHandleView;
    private RelativeLayout ivSoundRecordDisk;
    private ImageView ivSoundRecordState;
    private RelativeLayout rlSoundRecordState;
    private RelativeLayout rlElementBg;
    private RelativeLayout rlSoundrecordBg;
    private RelativeLayout rlAudioBarGraph;
    /**
     * Filled once from SystemUtil.getScreenSize in initEventAndData and read only there to size
     * the card, disk, sound panel and bar graph area.
     */
    private int screenWidth, screenHeight;
    private AudioBarGraph audioBarGraph;
    private boolean isPause = false;
    private final String TAG = SoundRecordActivity.class.getSimpleName();
    /**
     * Player from AudioManager. release and jumpNextElement release it and set it to null, which
     * is why most callers test it before use.
     */
    private IMediaPlayer exoPlayerManager;
    /**
     * Position to resume from, in whatever unit getNowTime returns, since that is what
     * saveProgress stores. getSaveProgress loads it, initView and the end-of-play callback seek to
     * it, and a seek-bar click resets it to 0.
     */
    private int progress = 0;
    /**
     * Resolved source from getPathInfoSuccess. While it is empty a play tap only shows a toast and
     * onPause saves nothing.
     */
    private String musicpath = "";
    /**
     * Loop toggle flipped by the iv_iscompleted view; onComplete reads it for states 3 and 4 to
     * decide whether to reload the clip.
     */
    private Boolean isCyclicornot = false;
    private ImageView ivIscompleted;
    private MySeekBar mSeekBarView;

    /**
     * Set from the intent; the NO_INTEGER_DATA default means absent and blocks the info request in
     * initEventAndData.
     */
    long elementCourseInfoId = Constant.NO_INTEGER_DATA;

    long studentRecordId = Constant.NO_INTEGER_DATA;

    /**
     * Read from InfoManager in initEventAndData; the info request is sent only when it is
     * positive.
     */
    private long userID;

    private ElementTimeDialog elementTimeDialog;

    private ElementStudyDialog elementStudyDialog; // 随堂提示语气泡

    private String tipsInfo = ""; // 提示语

    /**
     * Set from the info response only for states other than 0, 1 and 2, and counted down in
     * onComplete for state 4. With state 4 a value of 0 makes a play tap show the used-up dialog.
     */
    private int leftContinueStudyNum = 0; //剩下一首复读次数

    /**
     * Null means there is no next step: dialogs then offer only a break button and jumpNextElement
     * just finishes. An EmptyResultError clears it.
     */
    private NextElementBean nextElementBean; //去到下个元素实体类

    /**
     * Set by getInfoSuccess. States 0, 1 and 2 share one path (autoplay, no loop toggle, next
     * element fetched after the report), 3 may loop without limit, 4 loops against
     * leftContinueStudyNum, and 5 makes a play tap show the used-up dialog.
     */
    private int stateInfo = Constant.NO_INTEGER_DATA; // （返回）音频播放状态

    /**
     * Saved-progress key: the audio URL, user id and element id joined as text, so URL "a.mp3",
     * user 7 and element 42 give "a.mp3742". Stays empty when the response has no audio URL.
     */
    private String keypath = ""; // 实时缓存的key

    private String titleName;

    /**
     * Keeps the last non-empty tips type. "other", "study" and "live" each pick a dialog in
     * getTipsInfoSuccess; any other value shows none.
     */
    private String tipsType = ""; //tips类型

    private String voiceDetails = "";

    private boolean isPlayingSound = false;

    private boolean isPauseRecord = false;
    /**
     * Makes the seek-bar setup in onPrepared run on the first call only.
     */
    private boolean isshow = true;

    /**
     * Pauses left; -1 until a response supplies leftPauseNum. Each counted pause subtracts one
     * here and is reported with the presenter's pauseCount, and getReportSuccess can overwrite it
     * from the server.
     */
    private int pauseCount = -1;
    /**
     * -1, the default, turns the pause budget off: pauses are not counted, the label stays hidden
     * and back releases at once. Any other value turns the budget on.
     */
    private int onceStopNum = -1;

    /**
     * Tells getTipsInfoSuccess which request a tips answer belongs to. "TIP_PAUSE" marks the
     * back-confirm path and "Other" the end-of-element path; it is assigned just before each tips
     * request.
     */
    private String Type;

    @Override
    protected int getLayout() {
        return R.layout.activity_sound_record;
    }

    @Override
    protected void initEventAndData() {
        // Runs before any saved-progress lookup or write, which go through DBHelper.
        DBHelper.init(this);
        ivSoundRecordBack = findViewById(R.id.iv_soundrecord_back);
        ivSoundRecordBack.setOnClickListener(this);
        elementProgressView = findViewById(R.id.video_element_element_state);
        elementProgressState = findViewById(R.id.element_progress_state);
        elementProgressState.setOnClickListener(this);
        soundHandleView = findViewById(R.id.sound_handle_view);
        ivSoundRecordDisk = findViewById(R.id.rl_soundrecord_disk);
        ivSoundRecordState = findViewById(R.id.iv_soundrecord_state);
        rlSoundRecordState = findViewById(R.id.rl_soundrecord_state);
        rlSoundRecordState.setOnClickListener(this);
        ivIscompleted = findViewById(R.id.iv_iscompleted);
        ivIscompleted.setOnClickListener(this);
        rlElementBg = findViewById(R.id.rl_element_bg);
        rlSoundrecordBg = findViewById(R.id.rl_soundrecord_bg);
        rlAudioBarGraph = findViewById(R.id.rl_audiobargraph);
        tvSoundPause = findViewById(R.id.tv_sound_pause);
        // Keeps the screen on while this view is shown; onDestroy turns it off again.
        ivSoundRecordDisk.setKeepScreenOn(true);

        int[] screenSize = SystemUtil.getScreenSize(this);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        // The card is sized from screen height alone: 67% of it, with a width 2.3 times that. On a
        // screen 1080 pixels tall that gives (int) 723.6 = 723 high and (int) 1664.28 = 1664 wide;
        // the left margin is 7% of width and the top and bottom margins are 10% of height.
        RelativeLayout.LayoutParams parentRelativeLayout = (RelativeLayout.LayoutParams) rlElementBg.getLayoutParams();
        parentRelativeLayout.height = (int) (screenHeight * 0.67);
        parentRelativeLayout.width = (int) (screenHeight * 0.67 * 2.3);
        parentRelativeLayout.leftMargin = (int) (screenWidth * 0.07);
        parentRelativeLayout.topMargin = (int) (screenHeight * 0.1);
        parentRelativeLayout.bottomMargin = (int) (screenHeight * 0.1);
        rlElementBg.setLayoutParams(parentRelativeLayout);
        rudaoSound();
        // The disk is a square with a side of 36% of screen height, e.g. 388 pixels on a
        // 1080-pixel-tall screen.
        RelativeLayout.LayoutParams diskRelativeLayout = (RelativeLayout.LayoutParams) ivSoundRecordDisk.getLayoutParams();
        diskRelativeLayout.height = (int) (screenHeight * 0.36);
        diskRelativeLayout.width = (int) (screenHeight * 0.36);
        ivSoundRecordDisk.setLayoutParams(diskRelativeLayout);
        // Unlike the card, the sound panel uses both axes: 34% of screen height by 48% of screen
        // width, with a left margin of 3% of width.
        RelativeLayout.LayoutParams sound = (RelativeLayout.LayoutParams) rlSoundrecordBg.getLayoutParams();
        sound.height = (int) (screenHeight * 0.34);
        sound.width = (int) (screenWidth * 0.48);
        sound.leftMargin = (int) (screenWidth * 0.03);
        rlSoundrecordBg.setLayoutParams(sound);
        RelativeLayout.LayoutParams rlAudioBar = (RelativeLayout.LayoutParams) rlAudioBarGraph.getLayoutParams();
        rlAudioBar.height = (int) (screenHeight * 0.16);
        rlAudioBarGraph.setLayoutParams(rlAudioBar);

        mSeekBarView = (MySeekBar) findViewById(R.id.seek_bar);

        // 获取exoPlayerView的操作
        exoPlayerManager = AudioManager.getInstance().getMediaPlayer(12);
        // Initialised here so the player exists when initView later sets its source.
        exoPlayerManager.initPlayer(BaseApp.getInstance());

        userID = InfoManager.getUserId();//获取当前用户的Id
        //调用接口，获取元素数据
        if (elementCourseInfoId != Constant.NO_INTEGER_DATA && studentRecordId != Constant.NO_INTEGER_DATA && userID > 0) {
            mPresenter.elementInfo(userID, elementCourseInfoId, studentRecordId);
        }

    }

    /**
     * 如道声波
     */
    public void rudaoSound() {
        audioBarGraph = (AudioBarGraph) findViewById(R.id.id_abg);
        final float[] currentHeight = new float[100];
        new Thread(() -> {
            while (!isDestroyed()) {
                for (int i = 0; i < currentHeight.length; i++) {
                    double newValue = Math.random() * 100;
                    currentHeight[i] = (float) newValue;
                }
                audioBarGraph.setCurrentHeight(currentHeight);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        audioBarGraph.stopNestedScroll();
    }

    // 跳转到最末端
    private void seekToEnd(View v) {
        if (exoPlayerManager != null && !TextUtils.isEmpty(musicpath)) {
            exoPlayerManager.seek(exoPlayerManager.getDuration() - 8);
        }
    }

    @Override
    protected void initInject() {
        DaggerActivityComponent.builder()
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
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_soundrecord_state) {//获取播放的状态
            if (!TextUtils.isEmpty(musicpath) && exoPlayerManager != null) {
                // With state 4 and no repeats left, or with state 5, a tap only shows the used-up
                // dialog and leaves the player alone.
                if (stateInfo == 4 && leftContinueStudyNum == 0) {
                    DialogUnStudy();
                } else if (stateInfo == 5) {
                    DialogUnStudy();
                } else {
                    LogUtil.e(TAG, "chonglu=" + exoPlayerManager.isPause());
                    // A tap starts or resumes playback when nothing is playing, when playback is
                    // paused, or when the pause limit is on and no pauses remain. So with zero
                    // pauses left a tap can never pause; playing audio then goes on where it is.
                    if (!exoPlayerManager.isPlay() || exoPlayerManager.isPause() || (pauseCount == 0 && onceStopNum != -1)) {
                        if (audioBarGraph != null) {
                            audioBarGraph.setSoundpop(true);
                        }
                        isPauseRecord = true;
                        LogUtil.e(TAG, "isPlay:" + exoPlayerManager.isPlay() + ",isPause:" + exoPlayerManager.isPause());
                        // Resume is used only if the player reports both paused and playing. When
                        // nothing is playing it reloads and plays from the start.
                        if (exoPlayerManager.isPause() && exoPlayerManager.isPlay()) {
                            exoPlayerManager.resume();
                        } else if (!exoPlayerManager.isPlay()) {
                            exoPlayerManager.reload();
                        }
                        ivSoundRecordState.setImageResource(R.mipmap.e_sound_play);
                    } else {
                        if (audioBarGraph != null) {
                            audioBarGraph.setSoundpop(false);
                        }
                        LogUtil.e(TAG, "isPlay:" + exoPlayerManager.isPlay());
                        exoPlayerManager.pause();
                        ivSoundRecordState.setImageResource(R.mipmap.e_soundrecord_pouse);
                        // With the budget off a pause costs nothing and the label stays hidden;
                        // the return ends the handler early.
                        if (onceStopNum == -1) {
                            tvSoundPause.setVisibility(View.GONE);
                            return;
                        } else {
                            // Counted pause: e.g. 2 left becomes 1 and the label shows 1; reaching
                            // 0 also hides the back button, so leaving then needs the back key
                            // path. The pause is then reported to the presenter.
                            pauseCount -= 1;
                            if (pauseCount == 0) {
                                ivSoundRecordBack.setVisibility(View.GONE);
                            }
                            tvSoundPause.setText("剩余暂停次数:" + pauseCount + "次");
                            mPresenter.pauseCount(userID, elementCourseInfoId, studentRecordId);
                        }
                    }
                }
            } else {
                // Reached while musicpath is still empty or the player is null.
                ToastUtil.shortShow("路径是空的哦");
            }
        }

        if (i == R.id.iv_iscompleted) {
            // Flipping the flag only changes the icon now; the effect shows at the next completion
            // in onComplete.
            if (exoPlayerManager == null) {
                return;
            }
            if (isCyclicornot) {
                isCyclicornot = false;
                ivIscompleted.setImageResource(R.mipmap.soundrecording_uncycle);
            } else {
                isCyclicornot = true;
                ivIscompleted.setImageResource(R.mipmap.soundrecording_cycle);
            }
        }

        if (i == R.id.element_progress_state) {
            // Collapsing shows the "more" icon and expanding the "pack up" icon, the same pairing
            // initElementState uses.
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

        if (i == R.id.iv_soundrecord_back) {
            // Budget off: release at once. Budget on: with audio playing and pauses left, request
            // tips marked TIP_PAUSE so getTipsInfoSuccess opens the confirm dialog; in any other
            // case release straight away.
            if (onceStopNum == -1) {
                release();
            } else {
                if (exoPlayerManager != null && exoPlayerManager.isPlay() && (pauseCount > 0 || onceStopNum == -1)) {
                    Type = "TIP_PAUSE";
                    mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "706", userID);
                } else {
                    release();
                }
            }

        }
    }

    /**
     * 是否展开页面
     */
    private void initElementState(List<ScheduleListBean> list) {
        int flag = elementProgressView.initElementState(list);
        if (flag > 4) {
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }
    }

    @Override
    public void networkFailed() {
        DialogSubmitError("网络加载有些问题\n让我们点击重新提交按钮试试", "重新提交");
    }

    @Override
    public void networkFailed(Exception e) {
        if (e instanceof EmptyResultError) {
            nextElementBean = null;
            Type = "Other";
            mPresenter.elementTipsInfo(2, studentRecordId, elementCourseInfoId, "", userID);
        }
    }

    @Override
    public void getInfoSuccess(SoundRecordInfoBean soundRecordInfoBean) {
        //初始化
        if (soundRecordInfoBean.getScheduleList() != null && soundRecordInfoBean.getScheduleList().size() > 0) {
            initElementState(soundRecordInfoBean.getScheduleList());
        }
        //设置文本内容
        titleName = soundRecordInfoBean.getDescriptiveName();
        if (!TextUtils.isEmpty(titleName)) {
            soundHandleView.setTitleTxt(titleName);
        }

        // A null field keeps the earlier value, so an omitted leftPauseNum leaves pauseCount at -1
        // and an omitted onceStopNum leaves the budget off.
        if (soundRecordInfoBean.getLeftPauseNum() != null) {
            pauseCount = soundRecordInfoBean.getLeftPauseNum();
        }

        if (soundRecordInfoBean.getOnceStopNum() != null) {
            onceStopNum = soundRecordInfoBean.getOnceStopNum();
        }

        // Example: leftPauseNum 0 with onceStopNum 3 hides the back button and the label reads a
        // count of 0.
        if (pauseCount == 0 && onceStopNum != -1) {
            ivSoundRecordBack.setVisibility(View.GONE);
        }
        if (onceStopNum == -1) {
            tvSoundPause.setVisibility(View.GONE);
        } else {
            tvSoundPause.setVisibility(View.VISIBLE);
            tvSoundPause.setText("剩余暂停次数:" + pauseCount + "次");
        }
        //音频播放状态
        stateInfo = soundRecordInfoBean.getStateInfo();
        // States 0 to 2 hide the loop toggle and leave leftContinueStudyNum at 0; every other
        // state shows the toggle with the unlooped icon and takes the repeat count from the
        // response.
        if (stateInfo == 0 || stateInfo == 1 || stateInfo == 2) {
            ivIscompleted.setVisibility(View.GONE);
        } else {
            ivIscompleted.setVisibility(View.VISIBLE);
            ivIscompleted.setImageResource(R.mipmap.soundrecording_uncycle);
            leftContinueStudyNum = soundRecordInfoBean.getLeftContinueStudyNum();
        }

        //在音频资源接口里获取到音频路径url，接着用音频路径url去获取OSS的路径
        if (!TextUtils.isEmpty(soundRecordInfoBean.getAudioUrl())) {
            String audioUrl = soundRecordInfoBean.getAudioUrl();
            // The key is built here, before the path request, so it is ready when
            // getPathInfoSuccess looks up progress.
            keypath = audioUrl + userID + elementCourseInfoId;
            String[] urls = new String[1];
            urls[0] = audioUrl;
            // The raw URL is sent as a one-element array; the answer arrives in
            // getPathInfoSuccess.
            mPresenter.getElementPath(urls);
        }

    }

    @Override
    public void getPathInfoSuccess(List<String> str) {
        if (str.size() == 0) {
            return;
        } else {
            if (str.get(0) != null && !TextUtils.isEmpty(str.get(0))) {
                musicpath = str.get(0);
                getSaveProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                    }
                });
            } else {
                musicpath = "";
            }
        }

    }

    /**
     * Sets the source, prepares and seeks to the saved progress, then attaches the media listener
     * and the seek-bar callbacks.
     */
    private void initView() {
        if (exoPlayerManager == null) {
            return;
        }
        exoPlayerManager.setSource(musicpath);
        exoPlayerManager.prepared();
        exoPlayerManager.seek(progress);
        exoPlayerManager.setMediaInfoListener(new MediaInfoListener() {
            @Override
            public void onPrepared() {
                // States 0 to 2 always start from the loaded position. Other states start on their
                // own only when nothing was saved (progress 0), so a resumed position waits for a
                // tap.
                if (stateInfo == 0 || stateInfo == 1 || stateInfo == 2) {
                    if (audioBarGraph != null) {
                        audioBarGraph.setSoundpop(true);
                    }
                    exoPlayerManager.start();
                    ivSoundRecordState.setImageResource(R.mipmap.e_sound_play);
                    isPauseRecord = true;
                } else {
                    if (progress == 0) {
                        isPauseRecord = true;
                        if (audioBarGraph != null) {
                            audioBarGraph.setSoundpop(true);
                        }
                        exoPlayerManager.start();
                        ivSoundRecordState.setImageResource(R.mipmap.e_sound_play);
                    }
                }

                // Progress below 1 shows 1, exactly 1 sets nothing, and above 1 shows the saved
                // value. The seek-bar toast is on only for states above 2 that have a saved
                // position above 0.
                if (isshow) {
                    isshow = false;
                    if (exoPlayerManager != null && exoPlayerManager.getDuration() > 0) {
                        mSeekBarView.setAllSeconds((int) exoPlayerManager.getDuration());
                    }
                    if (progress < 1) {
                        mSeekBarView.setCurrentSeconds(1);
                    } else if (progress > 1) {
                        mSeekBarView.setCurrentSeconds(progress);
                    }
                    if (stateInfo == 0 || stateInfo == 1 || stateInfo == 2 || progress <= 0) {
                        mSeekBarView.setShowToast(false);
                    } else {
                        mSeekBarView.setShowToast(true);
                    }
                }
            }

            @Override
            public void onLoading(boolean isLoading) {
            }

            @Override
            public void pause(boolean isPause) {
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingView();
                if (exoPlayerManager != null) {
                    int progress = (int) exoPlayerManager.getNowTime();
                    if (progress > 0) {
                        saveProgress(keypath, progress);
                    }
                }
                AliYunReportSuccess(code, msg);
            }

            @Override
            public void onComplete(int state) {
                LogUtil.i(TAG, "completeType:" + state);
                if (state == 1 || state == 3) {
                    isPlayingSound = true;
                    saveProgress(keypath, 0);
                    //播放逻辑
                    if (stateInfo == 0 || stateInfo == 1 || stateInfo == 2) {
                        ivSoundRecordState.setImageResource(R.mipmap.e_soundrecord_pouse);
                        if (audioBarGraph != null) {
                            audioBarGraph.setSoundpop(false);
                        }
                    } else if (stateInfo == 3) {
                        if (isCyclicornot) { //单曲循环
                            // State 3 with the toggle on reloads without limit; each loop still
                            // reports through elementReport.
                            exoPlayerManager.reload();
                            if (audioBarGraph != null) {
                                audioBarGraph.setSoundpop(true);
                            }
                        } else {
                            ivSoundRecordState.setImageResource(R.mipmap.e_soundrecord_pouse);
                            if (audioBarGraph != null) {
                                audioBarGraph.setSoundpop(false);
                            }
                        }
                    } else if (stateInfo == 4) {
                        // The count is clamped at 0. For example, starting at 2: the first
                        // completion leaves 1 and loops if the toggle is on (else stops); the
                        // second leaves 0 and shows the dialog.
                        if (leftContinueStudyNum > 0) {
                            leftContinueStudyNum--;
                        } else {
                            leftContinueStudyNum = 0;
                        }
                        LogUtil.e(TAG, "chonglu=" + stateInfo + "---" + leftContinueStudyNum);
                        if (leftContinueStudyNum > 0 && isCyclicornot) {
                            exoPlayerManager.reload();
                            if (audioBarGraph != null) {
                                audioBarGraph.setSoundpop(true);
                            }
                        } else {
                            ivSoundRecordState.setImageResource(R.mipmap.e_soundrecord_pouse);
                            if (audioBarGraph != null) {
                                audioBarGraph.setSoundpop(false);
                            }
                            // The dialog appears only at 0; stopping with repeats left because the
                            // loop toggle is off shows nothing.
                            if (leftContinueStudyNum == 0) {
                                DialogUnStudy();
                            }
                        }
                    } else {
                        // Any stateInfo outside 0 to 4 just shows the stopped look.
                        ivSoundRecordState.setImageResource(R.mipmap.e_soundrecord_pouse);
                        if (audioBarGraph != null) {
                            audioBarGraph.setSoundpop(false);
                        }
                    }
                    mPresenter.elementReport(userID, elementCourseInfoId, studentRecordId);
                }
            }

            @Override
            public void onTimeInfo(double currentTime, double total) {
                // Follows each position update, truncating the time to whole units.
                mSeekBarView.setCurrentSeconds((int) currentTime);
            }

            @Override
            public void onSeekFinish() {
            }
        });
        // A seek-bar click only sets the playing look and resets progress and the bar to 0; it
        // makes no player call.
        mSeekBarView.setOnClickListener(() -> {
            isPauseRecord = true;
            ivSoundRecordState.setImageResource(R.mipmap.e_sound_play);
            mSeekBarView.setProgress(0);
            if (exoPlayerManager != null) {
                progress = 0;
            }
            if (audioBarGraph != null) {
                audioBarGraph.setSoundpop(true);
            }

        });
        // Resumes from progress only while PowerManager reports the screen on. After a bar click
        // progress is 0, so play starts from the beginning.
        mSeekBarView.setEndOfPlay(() -> {
            PowerManager powerManager = (PowerManager)
                    getSystemService(Context.POWER_SERVICE);
            boolean isOpen = powerManager.isScreenOn(); //为true则开屏了，反之为息屏
            if (isOpen) {
                isPauseRecord = true;
                if (exoPlayerManager != null) {
                    exoPlayerManager.seek(progress);
                    exoPlayerManager.start();
                    ivSoundRecordState.setImageResource(R.mipmap.e_sound_play);
                }
                if (audioBarGraph != null) {
                    audioBarGraph.setSoundpop(true);
                }
            }
        });
    }


    //存本地的播放进度
    private void saveProgress(String path, int progress) {
        List<SaveProgress> list = DBHelper.getPathByProgress(this, path);
        if (list.size() == 0) {
            SaveProgress _save = new SaveProgress();
            _save.setPath(path);
            _save.setProgress(progress);
            DBHelper.insertSaveProgress(this, _save);
        } else {
            list.get(0).setPath(path);
            list.get(0).setProgress(progress);
            DBHelper.updateSave(this, list);
        }
    }

    //获取存本地的播放进度
    private void getSaveProgress() {
        List<SaveProgress> list = DBHelper.getPathByProgress(this, keypath);
        if (list.size() > 0) {
            progress = list.get(0).getProgress();
            LogUtil.e(TAG, "获取到的进度=" + progress);
        }
    }

    @Override
    public void getPauseCount(ElementPauseBean elementPauseBean) {

    }

    @Override
    public void getReportSuccess(SoundRecordInfoBean soundRecordInfoBean) {
        if (stateInfo == 0 || stateInfo == 1 || stateInfo == 2) {
            mPresenter.getNextElement(InfoManager.getUserId(), elementCourseInfoId, 0, studentRecordId, 4);
        }
        if (soundRecordInfoBean.getLeftPauseNum() != null) {
            pauseCount = soundRecordInfoBean.getLeftPauseNum();
        }
        if (pauseCount == 0 && onceStopNum != -1) {
            ivSoundRecordBack.setVisibility(View.GONE);
        } else {
            ivSoundRecordBack.setVisibility(View.VISIBLE);
        }
        if (onceStopNum == -1) {
            tvSoundPause.setVisibility(View.GONE);
        } else {
            tvSoundPause.setVisibility(View.VISIBLE);
            tvSoundPause.setText("剩余暂停次数:" + pauseCount + "次");
        }
    }

    @Override
    public void getNextSuccessFromSound(NextElementBean nextElementBean) {
        LogUtil.e(TAG, "下个元素：" + nextElementBean);
        long userID = InfoManager.getUserId();
        Type = "Other";
        mPresenter.elementTipsInfo(2, studentRecordId, elementCourseInfoId, "", userID);
        this.nextElementBean = nextElementBean;
    }

    @Override
    public void getTipsInfoSuccess(TipsInfoBean tipsInfoBean) {
        LogUtil.e(TAG, tipsInfoBean.toString());
        if (!TextUtils.isEmpty(tipsInfoBean.getTips())) {
            tipsInfo = tipsInfoBean.getTips();
        }

        if (Type.equals("TIP_PAUSE")) {
            backAction(tipsInfoBean.getTips());
        } else {
            if (!TextUtils.isEmpty(tipsInfoBean.getTipsType())) {
                tipsType = tipsInfoBean.getTipsType();
            }

            if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
                voiceDetails = tipsInfoBean.getVoiceDetails();
            } else {
                voiceDetails = "";
            }

            if (tipsType.equals("other")) {
                DialogElementReport();
            } else if (tipsType.equals("study")) {
                DialogTipsReport();
            } else if (tipsType.equals("live")) {
                DialogTipsLive();
            }
        }
    }

    /**
     * 确认退出的dialog
     */
    private void backAction(String err) {
        if (TextUtils.isEmpty(err)) {
            err = "你还有学完本次视频内容！\n继续退出将会使用1次暂停机会，\n确认退出吗？";
        }
        if (exoPlayerManager != null && pauseCount > 0) {
            elementTimeDialog = new ElementTimeDialog(this);
            elementTimeDialog.setDialogState(true, true, false, 3000);
            elementTimeDialog.setContent(err);
            elementTimeDialog.setRetreatFrom(getString(R.string.study_quit));
            elementTimeDialog.setOnConfirmListener(new ElementTimeDialog.OnConfirmListener() {
                @Override
                public void recognize() {
                    if (!isFinishing() && elementTimeDialog != null) {
                        if (elementTimeDialog.isShowing()) {
                            elementTimeDialog.dismiss();
                        }
                    }
                }

                @Override
                public void greecancal() {
                    if (elementTimeDialog != null && elementTimeDialog.isShowing()) {
                        elementTimeDialog.dismiss();
                    }
                    mPresenter.pauseCount(userID, elementCourseInfoId, studentRecordId);
                    release();
                }
            });
            if (elementTimeDialog != null) {
                elementTimeDialog.show();
            }
        }
    }

    /**
     * 逻辑跳转的弹出框
     */
    private void DialogElementReport() {
        ElementStudyDialog afterUseDialog = new ElementStudyDialog(this);
        afterUseDialog.setContent(tipsInfo);
        if (nextElementBean != null) {
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                afterUseDialog.setDialogState(false, true, false, false, true, voiceDetails, 0);
                afterUseDialog.setRecognize(getString(R.string.study_check_the_report));
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                afterUseDialog.setDialogState(true, true, false, false, true, voiceDetails, 0);
                afterUseDialog.setRetreatFrom(getString(R.string.study_take_a_break));
                afterUseDialog.setRecognize(getString(R.string.study_the_next_lesson));
            } else {
                afterUseDialog.setDialogState(true, true, false, false, true, voiceDetails, 0);
                afterUseDialog.setRetreatFrom(getString(R.string.study_take_a_break));
                afterUseDialog.setRecognize(getString(R.string.study_go_on));
            }
        } else {
            afterUseDialog.setDialogState(true, false, false, false, true, voiceDetails, 0);
            afterUseDialog.setRetreatFrom(getString(R.string.study_take_a_break));
        }

        afterUseDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                afterUseDialog.dismiss();
                saveProgress(keypath, 0);
                jumpNextElement();
            }

            @Override
            public void greecancal() {
                afterUseDialog.dismiss();
                finish();
            }
        });

        afterUseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so the back key cannot close the
                // dialog.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        afterUseDialog.show();
    }

    /**
     * 逻辑跳转的弹出框
     */
    private void DialogTipsReport() {
        ElementTipsDialog afterUseDialog = new ElementTipsDialog();
        afterUseDialog.setContent(tipsInfo);
        if (nextElementBean != null) {
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                afterUseDialog.setDialogState(false, true);
                afterUseDialog.setOrangeBtn(getString(R.string.study_check_the_report));
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                afterUseDialog.setDialogState(true, true);
                afterUseDialog.setBlueBtn(getString(R.string.study_take_a_break));
                afterUseDialog.setOrangeBtn(getString(R.string.study_the_next_lesson));
            } else {
                afterUseDialog.setDialogState(true, true);
                afterUseDialog.setBlueBtn(getString(R.string.study_take_a_break));
                afterUseDialog.setOrangeBtn(getString(R.string.study_go_on));
            }
        } else {
            afterUseDialog.setDialogState(true, false);
            afterUseDialog.setBlueBtn(getString(R.string.study_take_a_break));
        }

        afterUseDialog.setOnKnowClickListener(new ElementTipsDialog.OnKnowClickListener() {
            @Override
            public void blueBtn() {
                finish();
            }

            @Override
            public void orangeBtn() {
                afterUseDialog.dismiss();
                saveProgress(keypath, 0);
                jumpNextElement();
            }
        });
        afterUseDialog.show(getSupportFragmentManager(), "chinaTips");
    }

    /**
     * 逻辑跳转的弹出框
     */
    private void DialogTipsLive() {
        ElementStudyDialog afterUseDialog = new ElementStudyDialog(this);
        afterUseDialog.setDialogState(true, true, false, false, true, "", 0);
        afterUseDialog.setContent(tipsInfo);
        afterUseDialog.setRecognize(getString(R.string.study_webcast_room));
        afterUseDialog.setRetreatFrom(getString(R.string.study_go_on));
        afterUseDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() { //进入直播间
                ARouter.getInstance().build("/element/LiveTestingActivity").navigation();
            }

            @Override
            public void greecancal() {
                afterUseDialog.dismiss();
                saveProgress(keypath, 0);
                jumpNextElement();
            }
        });

        afterUseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        afterUseDialog.show();
    }

    /**
     * 不能做课了的弹窗
     */
    private void DialogUnStudy() {
        tipsInfo = "你很棒哦!<br>你的复习次数已经用完啦！";
        ElementStudyDialog afterUseDialog = new ElementStudyDialog(this);
        afterUseDialog.setDialogState(false, true, false, false, true, "", 0);
        afterUseDialog.setContent(tipsInfo);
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

    /**
     * 数据提交失败的询问弹出框
     */
    private void DialogSubmitError(String title, String btnTitle) {
        ElementSubmitErrorDialog afterUseDialog = new ElementSubmitErrorDialog(this);
        afterUseDialog.setDialogState(false, true);
        afterUseDialog.setContent(title);
        afterUseDialog.setRecognize(btnTitle);
        afterUseDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                afterUseDialog.dismiss();
                mPresenter.elementReport(userID, elementCourseInfoId, studentRecordId);
            }

            @Override
            public void greecancal() {
            }
        });
        afterUseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        afterUseDialog.show();
    }

    /**
     * 跳转到下个界面
     */
    private void jumpNextElement() {
        if (nextElementBean != null) {
            Skip2Element element = new Skip2Element(this);
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                //跳转到知情告知页面
                element.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            }
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                if (nextElementBean.isExistsScene()) {
                    //跳转场景下的第一个元素界面
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                            .get(0).getElementStudyRespList().get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                            .get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                            .get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                            .get(0).getElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                            .get(0).getElementStudyRespList().get(0).getZipCode());
                    element.skip2NextElement(nextEJoinParamsBean);
                } else {
                    //跳转下个元素界面
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                            .get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                            .get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                            .get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                            .get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                            .get(0).getZipCode());
                    element.skip2NextElement(nextEJoinParamsBean);
                }
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                //跳转下节课
                element.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {
                //跳转场景概览界面
                element.skip2NextScene(nextElementBean.getStudentRecordId(),
                        nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                                .get(0).getSceneCourseInfoId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {
                element.skip2NextFakeElement(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                        .get(0).getElementCourseInfoId());
            }
        } else {
            finish();
        }
        // Runs after every branch, so the player is released and the activity finished after any
        // navigation.
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
            exoPlayerManager = null;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayerManager != null && !TextUtils.isEmpty(musicpath)) {
            int progress = (int) exoPlayerManager.getNowTime();
            if (progress > 0 && exoPlayerManager.isPlay()) {
                saveProgress(keypath, progress);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != exoPlayerManager) {
            exoPlayerManager.release();
        }
        if (elementStudyDialog != null) {
            elementStudyDialog.dismiss();
        }
        if (audioBarGraph != null) {
            audioBarGraph.setSoundpop(false);
        }
        ivSoundRecordDisk.setKeepScreenOn(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onceStopNum == -1) {
                release();
            } else {
                if (exoPlayerManager != null && exoPlayerManager.isPlay() && (pauseCount > 0 || onceStopNum == -1)) {
                    Type = "TIP_PAUSE";
                    mPresenter.elementTipsInfo(4, studentRecordId, elementCourseInfoId, "706", userID);
                } else {
                    ToastUtil.shortShow("您已经没有暂停机会了！");
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Resumes the player if present and restores the playing icon and the bar graph's sound flag.
     */
    private void resumePlay() {
        if (exoPlayerManager != null) {
            exoPlayerManager.resume();
        }
        if (audioBarGraph != null) {
            audioBarGraph.setSoundpop(true);
        }
        ivSoundRecordState.setImageResource(R.mipmap.e_sound_play);
    }

    //释放播放器
    public void release() {
        if (exoPlayerManager != null) {
            int progress = (int) exoPlayerManager.getNowTime();
            if (progress > 0 && exoPlayerManager.isPlay()) {
                saveProgress(keypath, progress);
            }
        }
        if (exoPlayerManager != null) {//销毁之前先停止播放并且释放资源
            exoPlayerManager.stop();
            exoPlayerManager.release();
            exoPlayerManager = null;
        }
        finish();
    }

    //阿里云打点用户学习记录逻辑
    private void AliYunReportSuccess(long studentRecordId, long elementCourseInfoId, int stateInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentRecordId", studentRecordId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("stateInfo", stateInfo);
        if (!TextUtils.isEmpty(titleName)) {
            map.put("elementName", titleName);
        }
        submitAliYunLog("随堂录音提交成功", new JSONObject(map).toString());
    }

    //阿里云打点用户学习记录逻辑
    private void AliYunReportSuccess(int errorType, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentRecordId", studentRecordId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("errorType", errorType);
        map.put("errorMsg", errorMsg);
        if (!TextUtils.isEmpty(titleName)) {
            map.put("elementName", titleName);
        }
        submitAliYunLog("随堂录音播放错误", new JSONObject(map).toString());
    }

    //阿里云打点到下个元素逻辑
    private void AliYunNextElement(long studentRecordId, long elementCourseInfoId, int stateInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentRecordId", studentRecordId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("stateInfo", stateInfo);
        if (!TextUtils.isEmpty(titleName)) {
            map.put("elementName", titleName);
        }
        if (nextElementBean != null) {
            map.put("SkipType", nextElementBean.getSkipType());
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                map.put("nextType", nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList()
                        .get(0).getType());
            }
        }
        submitAliYunLog("随堂录音下个元素", new JSONObject(map).toString());
    }
}
