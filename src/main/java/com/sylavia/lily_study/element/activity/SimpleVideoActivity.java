/*
 * Plays one video from up to two sources passed as intent extras, with a title, an optional notice
 * dialog and a player controller. initEventAndData looks up the views, sets the title and notice
 * row, and calls initVideoConfig. That method builds the controller, wires line switching between
 * the two sources, and posts the first playback. Back handling, onPause, onResume and onDestroy
 * share the videoView field: whichever path releases the player sets it to null, so the later
 * paths skip it.
 */
package com.sylavia.lily_study.element.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_base.media.controller.StandardVideoController;
import com.sylavia.lily_base.media.view.CompleteView;
import com.sylavia.lily_base.media.view.DefinitionControlView;
import com.sylavia.lily_base.media.view.PrepareView;
import com.sylavia.lily_base.media.view.TextureVideoViewOutlineProvider;
import com.sylavia.lily_base.media.view.TitleView;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.SimpleVideoContract;
import com.sylavia.lily_study.element.presenter.SimpleVideoPresenter;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.GuidanceNotesDialog;

/**
 * Opened through ARouter by this path, and its four String fields are filled from the intent by
 * the matching Autowired injector.
 */
@Route(path = "/element/SimpleVideoActivity")
public class SimpleVideoActivity extends BaseActivity<SimpleVideoPresenter> implements SimpleVideoContract.Ui, View.OnClickListener {

    private static final String TAG = SimpleVideoActivity.class.getSimpleName();
    private ImageView backImg;
    private VideoView videoView;
    private CommonHandleView handleTitle;
    private DefinitionControlView definitionControlView;

    String aliVideo;
    String ccVideo;
    String simpleVideoName;
    String noticeMessage;
    private RelativeLayout rlGuidancenotes;
    /**
     * Set by onPause when the video was not playing. The next onResume then skips one resume.
     */
    private boolean pause = false;

    @Override
    protected void initEventAndData() {
        backImg = findViewById(R.id.simple_video_back);
        videoView = findViewById(R.id.simple_video_player);
        handleTitle = findViewById(R.id.video_handle_view);
        backImg.setOnClickListener(this);
        videoView.setOutlineProvider(new TextureVideoViewOutlineProvider(50));
        videoView.setClipToOutline(true);
        rlGuidancenotes = findViewById(R.id.rl_guidancenotes);
        rlGuidancenotes.setOnClickListener(this);
        // A null or empty name falls back to the fixed default title. The player's TitleView uses
        // the same rule.
        if(TextUtils.isEmpty(simpleVideoName)){
            handleTitle.setTitleTxt("如何上课");
        }else{
            handleTitle.setTitleTxt(simpleVideoName);
        }

        // The notice row is shown only when there is text for the dialog it opens.
        if (!TextUtils.isEmpty(noticeMessage)){
            rlGuidancenotes.setVisibility(View.VISIBLE);
        }else{
            rlGuidancenotes.setVisibility(View.GONE);
        }

        // Runs after the view lookups because it uses videoView and reads the intent fields.
        initVideoConfig();
        SystemUtil.hideNavigationBar(this);

    }

    /**
     * Builds the controller by adding the prepare, definition, title and completion views in
     * order. It then attaches the controller and posts the choice of the starting source.
     */
    private void initVideoConfig() {
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {

            }
        });
        //设置控制器
        StandardVideoController controller = new StandardVideoController(this);
        //1.创建PrepareView
        PrepareView prepareView = new PrepareView(this);
        controller.addControlComponent(prepareView);
        //3.视频清晰度选择界面
        definitionControlView = new DefinitionControlView(this);
        definitionControlView.setVideoProgressBarType(42);
        definitionControlView.setOnRateSwitchListener(new DefinitionControlView.OnRateSwitchListener() {
            @Override
            public void onRateChange(int rate) {
                LogUtil.i(TAG,"definition:"+ rate);
                // The chosen rate is passed unchanged to the player.
                videoView.changeVideoDefinition(rate);
            }

            @Override
            public void onLineChange(int line) {
                LogUtil.i(TAG,"videoType:" + line);
                if (line == 1) {
                    if (TextUtils.isEmpty(aliVideo)) {
                        ToastUtil.shortShow("暂不支持此线路");
                    } else {
                        if (videoView.changeVideoType(line)) {
                            videoView.setVid(aliVideo, true, line);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(ccVideo)) {
                        ToastUtil.shortShow("暂不支持此线路");
                    } else {
                        if (videoView.changeVideoType(line)) {
                            videoView.setVid(ccVideo, true, line);
                        }
                    }
                }
            }
        });
        controller.addControlComponent(definitionControlView);

        //4.标题栏
        TitleView titleView = new TitleView(this);
        controller.addControlComponent();
        if (TextUtils.isEmpty(simpleVideoName)) {
            titleView.setTitle("如何上课");
        } else {
            titleView.setTitle(simpleVideoName);
        }

        controller.addControlComponent(titleView);

        //5.完成播放界面
        CompleteView completeView = new CompleteView(this);
        controller.addControlComponent(completeView);
        videoView.setVideoController(controller);
        // The no-argument Handler posts to the current thread's looper, so this runs after
        // initVideoConfig and initEventAndData return. At that point the controller is already
        // attached.
        new Handler().post(() -> {
            if (!TextUtils.isEmpty(aliVideo)) {
                videoView.setVid(aliVideo, true, 1);
            } else if (!TextUtils.isEmpty(ccVideo)) {
                videoView.setVid(ccVideo, true, 2);
            } else {
                ToastUtil.shortShow("暂无视频资源！");
            }
            // Each line option is hidden when it has no source, so onLineChange is not offered a
            // line that can only toast.
            if (definitionControlView != null && TextUtils.isEmpty(aliVideo)) {
                definitionControlView.hideVideoLine1();
            }
            if (definitionControlView != null && TextUtils.isEmpty(ccVideo)) {
                definitionControlView.hideVideoLine2();
            }
        });

        videoView.isRecordProgress(false);
    }

    @Override
    protected void initInject() {
        // Builds the activity component from the app-wide component and this activity's module,
        // then injects this activity.
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_simple_video;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hidLoading() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The first press in full screen only leaves full screen. A press in normal mode releases
        // the player, clears the field and finishes.
        if (id == R.id.simple_video_back) {
            if (null == videoView) {
                return;
            }
            if (videoView.isFullScreen()) {
                //退出全屏
                videoView.stopFullScreen();
            } else {
                if (null != videoView) {
                    videoView.release();
                    // Clearing the field makes onPause, onResume and onDestroy skip the released
                    // player.
                    videoView = null;
                    finish();
                }
            }
        } else if (id == R.id.rl_guidancenotes) {
            // The dialog shows noticeMessage under the tag "chinaTips". Both of its button
            // callbacks do nothing, so they only close it.
            GuidanceNotesDialog guidanceNotesDialog = new GuidanceNotesDialog();
            guidanceNotesDialog.setContent(noticeMessage);
            guidanceNotesDialog.setOnKnowClickListener(new GuidanceNotesDialog.OnKnowClickListener() {
                @Override
                public void continueStudy() {

                }

                @Override
                public void review() {

                }
            });
            guidanceNotesDialog.show(getSupportFragmentManager(),"chinaTips");
        }
    }

    @Override
    public void onBackPressed() {
        // Same full-screen-first handling as the back button.
        if (videoView != null && videoView.isFullScreen()) {
            //退出全屏
            videoView.stopFullScreen();
        } else {
            if (null != videoView) {
                // Released before super.onBackPressed, and the field is cleared, so onDestroy does
                // not release it again.
                videoView.release();
                videoView = null;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A playing video is paused and the flag is cleared, so onResume resumes it. Otherwise the
        // flag is set, so a paused-state onResume leaves the video paused once. For example, a
        // user-paused video stays paused after returning from another app.
        if(videoView != null && videoView.isPlaying()){
            videoView.pause();
            pause = false;
        }else{
            pause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the play state is 24. The pause flag is cleared inside this branch,
        // or by onPause when it pauses a playing video.
        if(videoView != null && videoView.getCurrentPlayState() == 24){
            if(pause){
                pause = false;
                return;
            }
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only if neither back path has already done so.
        if (null != videoView) {
            videoView.release();
            videoView = null;
        }
    }
}
