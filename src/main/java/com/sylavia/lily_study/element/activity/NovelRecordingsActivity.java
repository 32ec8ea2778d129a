/*
 * Audio playback screen for one recording. It takes a title, a resource id and a guidance message
 * from the route extras, asks the presenter to resolve the resource, and plays the first returned
 * path with ExoPlayerManager. Playback resumes from a position that DBHelper stores under a key
 * built from the resource, the user id and the title, and that position is written back on pause,
 * on the back button and on completion. A Handler task that reschedules itself updates the seek
 * bar and time labels once a second, and a background thread feeds random bar heights to the
 * AudioBarGraph until the activity is destroyed.
 */
package com.sylavia.lily_study.element.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.db.bean.SaveProgress;
import com.sylavia.lily_base.db.helper.DBHelper;
import com.sylavia.lily_base.media.record.exoplayer.ExoPlayerManager;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.NovelRecordingsConstract;
import com.sylavia.lily_study.element.presenter.NovelRecordingsPresenter;
import com.sylavia.lily_study.element.view.AudioBarGraph;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.GuidanceNotesDialog;

import java.util.List;

@Route(path = "/element/NovelRecordingsActivity")
public class NovelRecordingsActivity extends BaseActivity<NovelRecordingsPresenter>
        implements NovelRecordingsConstract.UI, View.OnClickListener {


    /**
     * Read from InfoManager only when a resource extra is present, and used only as part of
     * keypath.
     */
    private long userID;
    private RelativeLayout rlSoundrecordDisk, rlElementBg, rlSoundrecordBg;
    private ImageView ivSoundRecordBack, ivSoundRecordState;
    private CommonHandleView tvSoundRecordTitle;
    private SeekBar mSeekBarView;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private RelativeLayout rlAudioBarGraph;
    private RelativeLayout rlGuidancenotes;
    private AudioBarGraph audioBarGraph;


    private ExoPlayerManager exoPlayerManager;
    /**
     * Track length in milliseconds, cached at the first onPrepared. The ticker and
     * setCompleteState both use it, and it stays 0 until then.
     */
    private long duration;
    private int screenWidth;
    private int screenHeight;
    /**
     * Last value the seek bar reported. It is static, so every instance of this activity shares
     * it.
     */
    private static int moveIndex;
    /**
     * Resolved audio path. While it is empty, the play button only shows a toast.
     */
    private String musicpath = "";
    /**
     * Stored resume position in milliseconds. getSaveProgress loads it and the first onPrepared
     * seeks to it; it stays 0 when there is no record.
     */
    private int progress = 0;
    /**
     * Database key for the saved position: resource "a", user 42 and title "B" give "a42B". It is
     * left unset when the resource extra is missing.
     */
    private String keypath;
    private final String TAG = NovelRecordingsActivity.class.getSimpleName();
    /**
     * Set only in onDestroyLazy; once it is true, the ticker stops rescheduling itself.
     */
    private boolean isPause = false;
    /**
     * Built when the activity is constructed, so the ticker's posts run on the main looper.
     */
    private Handler mhandle = new Handler();
    /**
     * Route extras read by name: the title goes to the header, the resource to the presenter, and
     * the message to the guidance dialog.
     */
    @Autowired
    String novelRecordingsTitle = "noData";
    @Autowired
    String novelRecordingsResource = "noData";
    @Autowired
    String novelRecordingsMessage = "noData";

    @Override
    protected int getLayout() {
        return R.layout.activity_novel_recordings;
    }

    @Override
    protected void initEventAndData() {
        ivSoundRecordBack = (ImageView) findViewById(R.id.iv_soundrecord_back);
        ivSoundRecordBack.setOnClickListener(this);
        tvSoundRecordTitle = (CommonHandleView) findViewById(R.id.novel_handle_view);
        rlSoundrecordDisk = (RelativeLayout) findViewById(R.id.rl_soundrecord_disk);
        ivSoundRecordState = (ImageView) findViewById(R.id.iv_soundrecord_state);
        ivSoundRecordState.setOnClickListener(this);
        tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        rlElementBg = (RelativeLayout) findViewById(R.id.rl_element_bg);
        rlSoundrecordBg = (RelativeLayout) findViewById(R.id.rl_soundrecord_bg);
        rlAudioBarGraph = (RelativeLayout) findViewById(R.id.rl_audiobargraph);
        rlGuidancenotes = (RelativeLayout) findViewById(R.id.rl_guidancenotes);
        rlGuidancenotes.setOnClickListener(this);

        screenWidth = SystemUtil.getScreenSize(this)[0];
        screenHeight = SystemUtil.getScreenSize(this)[1];
        //自适应
        RelativeLayout.LayoutParams rlLayout1 = (RelativeLayout.LayoutParams) rlElementBg.getLayoutParams();
        // Both height and width come from the screen height, which keeps the 2.3 ratio on any
        // screen width. On 1920x1080 this gives 723 high, 1664 wide, a left margin of 134, and top
        // and bottom margins of 108.
        rlLayout1.height = (int) (screenHeight * 0.67);
        rlLayout1.width = (int) (screenHeight * 0.67 * 2.3);//宽高比2.3
        rlLayout1.leftMargin = (int) (screenWidth * 0.07);
        rlLayout1.topMargin = (int) (screenHeight * 0.10);
        rlLayout1.bottomMargin = (int) (screenHeight * 0.10);
        rlElementBg.setLayoutParams(rlLayout1);
        //自适应
        RelativeLayout.LayoutParams rlLayout2 = (RelativeLayout.LayoutParams) rlSoundrecordBg.getLayoutParams();
        // Height follows the screen height and width follows the screen width, so this box's shape
        // changes with the screen. On 1920x1080 it is 367 by 921 with a 57 left margin.
        rlLayout2.height = (int) (screenHeight * 0.34);
        rlLayout2.width = (int) (screenWidth * 0.48);
        rlLayout2.leftMargin = (int) (screenWidth * 0.03);
        rlSoundrecordBg.setLayoutParams(rlLayout2);
        //自适应
        RelativeLayout.LayoutParams rlLayout3 = (RelativeLayout.LayoutParams) rlAudioBarGraph.getLayoutParams();
        // Only the bar graph container's height is scaled: 172 on a screen 1080 pixels high.
        rlLayout3.height = (int) (screenHeight * 0.16);
        rlAudioBarGraph.setLayoutParams(rlLayout3);

        // Keeps the display on while this screen is open; onDestroyLazy clears the flag.
        tvSoundRecordTitle.setKeepScreenOn(true);


        mSeekBarView = (SeekBar) findViewById(R.id.seek_bar);

        exoPlayerManager = new ExoPlayerManager();
        exoPlayerManager.getInstance(NovelRecordingsActivity.this);
        // With looping off, the track stops at its end, where the completion handling resets the
        // stored position to 0.
        exoPlayerManager.setLooping(false);
        rudaoSound();
        // The fields start as "noData", but the router injection can set them to null when an
        // extra is missing, so null is checked before the Constant.NO_STRING_DATA marker.
        if (!(novelRecordingsTitle == null || novelRecordingsTitle.equals(Constant.NO_STRING_DATA)))
            tvSoundRecordTitle.setTitleTxt(novelRecordingsTitle);
        if (novelRecordingsResource != null && !novelRecordingsResource.equals(Constant.NO_STRING_DATA)) {
            userID = InfoManager.getUserId();
            // Built before the request so that getSaveProgress, called from getInfoSuccess, can
            // find the stored position.
            keypath = novelRecordingsResource + userID +novelRecordingsTitle;
            String[] strings = new String[1];
            strings[0] = novelRecordingsResource;
            // The resource is wrapped in a one-element array because getElementPath takes a String
            // array.
            mPresenter.getElementPath(strings);
        }
    }

    @Override
    protected void initInject() {
        // Builds the Dagger activity component from the app-wide component and injects this
        // activity, which supplies mPresenter.
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).
                activityModule(getActivityModule()).build().inject(this);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hidLoading() {

    }

    @Override
    public void networkFailed() {

    }

    @Override
    public void getInfoSuccess(List<String> list) {
        LogUtil.e(TAG, "NovelRecordingsActivity=" + list.size());
        if (list.size() == 0)
            return;
        if (list.get(0) != null && !TextUtils.isEmpty(list.get(0))) {
            musicpath = list.get(0);
            // The stored position is loaded before initView, so progress is already set when
            // onPrepared seeks to it.
            getSaveProgress();
            initView();
        } else {
            musicpath = "";
        }

    }

    /**
     * 用随机高度持续刷新音频柱状图
     */
    public void rudaoSound() {
        // The thread fills 32 values between 0 and 100 and pushes them every 200 ms, about five
        // updates a second, until isDestroyed returns true. The same array is reused on each pass.
        audioBarGraph = (AudioBarGraph) findViewById(R.id.id_abg);
        final float[] data = new float[32];
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isDestroyed()) {
                    for (int i = 0; i < data.length; i++) {
                        data[i] = (float) (Math.random() * 100);
                    }
                    audioBarGraph.setCurrentHeight(data);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        audioBarGraph.stopNestedScroll();
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Toggles between pause and resume and keeps the icon and bar animation in step. It runs
        // before the AntiShakeUtil check below, so that check does not apply to this button.
        if (vId == R.id.iv_soundrecord_state) {
            if (!TextUtils.isEmpty(musicpath)) {
                if (exoPlayerManager != null) {
                    if (exoPlayerManager.isPlaying()) {
                        exoPlayerManager.pause();
                        ivSoundRecordState.setImageResource(R.mipmap.e_soundrecord_pouse);
                        if (audioBarGraph != null) {
                            audioBarGraph.setSoundpop(false);
                        }

                    } else {
                        if (audioBarGraph != null)
                            audioBarGraph.setSoundpop(true);

                        // Within 1000 ms of the end, playback restarts from 0. For example,
                        // duration 60000 at position 59500 leaves 500, so it seeks to 0 before
                        // resuming.
                        if (exoPlayerManager.getDuration() - exoPlayerManager.getCurrentPosition() <= 1000) {
                            exoPlayerManager.seekTo(0);
                        }
                        exoPlayerManager.resume();
                        ivSoundRecordState.setImageResource(R.mipmap.e_sound_play);
                    }
                } else
                    ToastUtil.shortShow("路径是空的呦");

            } else {
                ToastUtil.shortShow("路径是空的呦");
            }
        }

        if (AntiShakeUtil.check(vId))//防暴击
            return;
        if (vId == R.id.iv_soundrecord_back) {

            //储存进度
            if (exoPlayerManager != null) {
                // Positions within 1000 ms of the end, or at 0, store 0, so a finished track
                // restarts next time. With duration 60000, position 30000 stores 30000 and
                // position 59500 stores 0.
                if (((int) exoPlayerManager.getCurrentPosition() > 0)) {
                    if (exoPlayerManager.getDuration() - exoPlayerManager.getCurrentPosition() < 1000)
                        saveProgress(keypath, 0);
                    else
                        saveProgress(keypath, (int) exoPlayerManager.getCurrentPosition());
                } else {
                    saveProgress(keypath, 0);
                }
            }
            //释放音频资源
            if (exoPlayerManager != null) {
                exoPlayerManager.release();
                // Setting the released player to null makes onPause skip saving as the activity
                // finishes, and makes onDestroyLazy skip a second release.
                exoPlayerManager = null;
            }
            finish();
        } else if (vId == R.id.rl_guidancenotes) {
            GuidanceNotesDialog guidanceNotesDialog = new GuidanceNotesDialog();
            // Shows the route's message extra in a new GuidanceNotesDialog each time the button is
            // pressed.
            guidanceNotesDialog.setContent(novelRecordingsMessage);
            guidanceNotesDialog.setOnKnowClickListener(new GuidanceNotesDialog.OnKnowClickListener() {
                @Override
                public void review() {

                }

                @Override
                public void continueStudy() {

                }

            });
            guidanceNotesDialog.show(getSupportFragmentManager(), "chinaTips");
        }
    }


    /**
     * Lets only the first onPrepared seek to the saved position, start playback and start the
     * ticker; later calls do nothing.
     */
    private boolean isFirst = true;

    private void initView() {
        exoPlayerManager.playUrl(musicpath);
        exoPlayerManager.setOnCompletionListener(new ExoPlayerManager.OnCompletionListener() {
            @Override
            public void onPrepared() {
                if (isFirst) {
                    isFirst = false;
                    if (!TextUtils.isEmpty(musicpath) && exoPlayerManager != null) {
                        if (audioBarGraph != null) {
                            audioBarGraph.setSoundpop(true);
                        }
                        exoPlayerManager.seekTo(progress);
                        exoPlayerManager.resume();
                        ivSoundRecordState.setImageResource(R.mipmap.e_sound_play);
                    }
                    duration = exoPlayerManager.getDuration();
                    // The seek bar's range is the track length in ms, so bar values map directly
                    // to seekTo positions.
                    mSeekBarView.setMax((int) duration);
                    if (exoPlayerManager != null)
                        if (!isFinishing())
                            setProssBarToSeekbar();
                    // The total time label is filled only for tracks longer than one second.
                    if (exoPlayerManager != null && exoPlayerManager.getDuration() > 1000)
                        tvTotalTime.setText(SystemUtil.formatTime(exoPlayerManager.getDuration()));

                }
            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void completion() {
                // Shows the full length as the elapsed time, then resets the stored position to 0.
                tvCurrentTime.setText(SystemUtil.formatTime(exoPlayerManager.getDuration()));
                setCompleteState();
            }

            @Override
            public void onError(int type, String error) {

            }


        });
        mSeekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar mseekBar, int progress, boolean fromUser) {
                // Records every change, including the ticker's setProgress calls, because fromUser
                // is not checked. This progress parameter shadows the field of the same name,
                // which is left unchanged.
                moveIndex = progress;
            }

            @Override
            public void onStopTrackingTouch(SeekBar mseekBar) {
                if (exoPlayerManager != null) {
                    if (!TextUtils.isEmpty(musicpath)) {
                        // Seeks only when the thumb is released, using the last recorded value.
                        exoPlayerManager.seekTo(moveIndex);
                        if (audioBarGraph != null)
                            audioBarGraph.setSoundpop(true);
                        ivSoundRecordState.setImageResource(R.mipmap.e_sound_play);
                        // Dragging to the very end, where moveIndex equals duration, seeks but
                        // does not resume; the label then shows the full length.
                        if (moveIndex < exoPlayerManager.getDuration()) {
                            exoPlayerManager.resume();
                        }
                        if (exoPlayerManager.getDuration() - exoPlayerManager.getCurrentPosition() <= 1000) {
                            tvCurrentTime.setText(SystemUtil.formatTime(exoPlayerManager.getDuration()));
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar mseekBar) {
            }

        });
    }

    private void setProssBarToSeekbar() {
        // Reschedules itself every 1000 ms until isPause is true. It updates the UI only while
        // playing with a position above 0, so while paused it just keeps polling.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (exoPlayerManager != null) {
                    if (exoPlayerManager != null
                            && exoPlayerManager.isPlaying()
                            && exoPlayerManager.getCurrentPosition() > 0) {
                        tvCurrentTime.setText(SystemUtil.formatTime(exoPlayerManager.getCurrentPosition()));
                        mSeekBarView.setProgress((int) exoPlayerManager.getCurrentPosition());
                        //距结尾不足1秒时按播放完成处理
                        if (exoPlayerManager.getCurrentPosition() >= (duration - 1000)) {
                            tvCurrentTime.setText(SystemUtil.formatTime(duration));

                            if (exoPlayerManager.isPlaying()) {
                                exoPlayerManager.pause();
                                setCompleteState();
                            }
                        }
                    }
                }
                if (!isPause)
                    mhandle.postDelayed(this, 1000);
            }
        };
        // The first tick runs at once instead of waiting a second.
        runnable.run();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Uses the same rule as the back button, but only once a path is loaded, so leaving before
        // the path is resolved writes nothing.
        if (exoPlayerManager != null) {
            if (!TextUtils.isEmpty(musicpath)) {
                if (((int) exoPlayerManager.getCurrentPosition() > 0)) {
                    if (exoPlayerManager.getDuration() - exoPlayerManager.getCurrentPosition() < 1000)
                        saveProgress(keypath, 0);
                    else
                        saveProgress(keypath, (int) exoPlayerManager.getCurrentPosition());
                } else {
                    saveProgress(keypath, 0);
                }
            }
        }
    }


    private void saveProgress(String path, int progress) {
        // Insert or update keyed by path: with no record a new one is inserted; otherwise the
        // first match is updated and the whole list is passed to DBHelper.updateSave.
        List<SaveProgress> progresses = DBHelper.getPathByProgress(this, path);
        if (progresses.size() == 0) {
            SaveProgress saveProgress = new SaveProgress();
            saveProgress.setPath(path);
            saveProgress.setProgress(progress);
            DBHelper.insertSaveProgress(this, saveProgress);
        } else {
            progresses.get(0).setPath(path);
            progresses.get(0).setProgress(progress);
            DBHelper.updateSave(this, progresses);
        }
    }

    private void getSaveProgress() {
        // With no stored record, progress stays 0 and playback starts from the beginning.
        List<SaveProgress> progresses = DBHelper.getPathByProgress(this, keypath);
        if (progresses.size() > 0) {
            progress = progresses.get(0).getProgress();
            LogUtil.e(TAG, "获取到的进度=" + progress);
        }
    }

    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        // Stops the ticker from rescheduling, then clears any tick already queued on mhandle.
        isPause = true;
        mhandle.removeCallbacksAndMessages(null);
        if (exoPlayerManager != null)
            exoPlayerManager.release();
        tvSoundRecordTitle.setKeepScreenOn(false);
    }

    private void setCompleteState() {
        // Storing 0 makes the next visit start from the beginning; the seek bar is set to the
        // cached duration.
        saveProgress(keypath, 0);
        mSeekBarView.setProgress((int) duration);
        if (audioBarGraph != null)
            audioBarGraph.setSoundpop(false);
        ivSoundRecordState.setImageResource(R.mipmap.e_soundrecord_pouse);
    }
}
