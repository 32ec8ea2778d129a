/*
 * Shows a horizontally scrolling gallery of study weeks, surrounded by several entry points: a
 * live session entry, three notice-driven content entries with badges and dialogs, a short kid
 * tip, and looping background music. initEventAndData binds the views, sets up the gallery and
 * fires presenter requests. The answers come back through the Ui callbacks, which fill the
 * adapter, the dialogs and the visibility of each entry. weekCenterPosition, set from the week
 * list, is shared by the locate button and the scroll listener that shows or hides the arrows. The
 * live state drives two countdown timers and a flag set by taps. onRestart fetches the data again,
 * and onStop dismisses dialogs, stops timers and tips, and pauses the music.
 */
package com.sylavia.lily_study.studylist.activity;

import android.animation.LayoutTransition;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.live.LiveManager;
import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.studylist.adapter.WeekListAdapter;
import com.sylavia.lily_study.studylist.bean.LiveInfoBean;
import com.sylavia.lily_study.studylist.bean.WeekBean;
import com.sylavia.lily_study.studylist.component.DaggerActivityComponent;
import com.sylavia.lily_study.studylist.constract.WeekListConstract;
import com.sylavia.lily_study.studylist.presenter.WeekListPresenter;
import com.sylavia.lily_study.view.pointnovelwhole.PointNovelDialog;
import com.sylavia.lily_study.view.pointnovelwhole.PointNovelVideoNoticeDialog;
import com.sylavia.lily_study.view.pointnovelwhole.WholeLookDialog;
import com.sylavia.lily_study.view.pointnovelwhole.bean.NovelVideoPointBean;
import com.sylavia.lily_study.view.pointnovelwhole.bean.PointNovelVideoCommonBean;
import com.sylavia.lily_study.view.zoomrecyclerview.GalleryLayoutManager;
import com.sylavia.lily_study.view.zoomrecyclerview.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter maps this path to the activity, so other modules open it through
 * ARouter.getInstance().build with the same path instead of an explicit intent.
 */
@Route(path = "/study/WeekListActivity")
public class WeekListActivity extends BaseActivity<WeekListPresenter> implements WeekListConstract.Ui, View.OnClickListener {

    private final String TAG = WeekListActivity.class.getSimpleName();

    private ImageView ivLeftBack;
    private TextView tvTitle;
    private ImageView ivLeftArrow;
    private ImageView ivRightArrow;
    private RecyclerView rvWeek;
    /**
     * Holds the list last given to the adapter; the centering loop in weekListSuccess indexes it
     * directly, without the header offset that adapter positions include.
     */
    private List<WeekBean.WeekStudyRespListBean> weekListBeans;
    private WeekListAdapter weekListAdapter;
    private GalleryLayoutManager galleryLayoutManager;
    private RecyclerView.OnScrollListener weekScrollListener;

    /**
     * Player for the spoken kid tip, kept apart from mediaPlayerManagerBGM so that ending the tip
     * in onStop leaves the looping music merely paused.
     */
    private MediaPlayerManager mediaPlayerManager;
    private MediaPlayerManager mediaPlayerManagerBGM;
    private LinearLayout llItem;
    private RelativeLayout rlLive;
    private RelativeLayout rlLiveIng;
    private ImageView ivLiveHalo;
    private LinearLayout llLiveTv;
    private TextView tvLive;
    private TextView tvLiveTime;
    private RelativeLayout rlBigReviewRead;
    private RelativeLayout rlNovelRecord;
    private RelativeLayout rlAllLook;
    private RelativeLayout rlKidTips;
    private TextView tvKidTips;
    private ImageView ivKid;
    private LinearLayout llLocate;
    private ImageView ivLocateLeft;
    private ImageView ivLocateRight;
    private TextView tvLocate;

    private ImageView ivBigReviewReadNew;
    private ImageView ivBigReviewReadHalo;

    private ImageView ivNovelRecordNew;
    private ImageView ivNovelRecordHalo;

    private ImageView ivAllLookNew;
    private ImageView ivAllLookHalo;

    /**
     * Adapter position of the week to return to: the centered week plus the header count, or 0
     * when an unfinished type-1 instruction header takes priority. ll_locate scrolls here, and the
     * scroll listener measures distance from it.
     */
    private int weekCenterPosition = 0;

    private PointNovelDialog pointDialog;
    private PointNovelDialog novelDialog;
    private WholeLookDialog wholeLookDialog;
    private PointNovelVideoNoticeDialog pointNovelVideoNoticeDialog;

    private LiveInfoBean liveInfoBean;
    /**
     * Set only by a tap on the live entry in state 2 or 3; the next liveInfoSuccess reads it to
     * enter the classroom using fresh state, then clears it so refreshes from onRestart or the
     * timers never navigate.
     */
    private boolean LiveIconClick = false;

    private RelativeLayout rlBigReviewReading;
    private RelativeLayout rlNovelRecording;
    private RelativeLayout rlAllLooking;
    private CountDownTimer kidCountDownTimer;
    /**
     * Counts down to the live start in state 2, updating tvLiveTime every second; it is replaced
     * on every state-2 response.
     */
    private CountDownTimer liveCountDownTimer;
    /**
     * In state 1, fires once when the advanced time is reached and requests live info again, so
     * the entry can move on to its next state.
     */
    private CountDownTimer enterLiveCountDownTimer;

    private final int topRightTipsFlag = 0x1;

    @Override
    protected int getLayout() {
        return R.layout.activity_week_list;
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
    protected void initEventAndData() {
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLeftArrow = (ImageView) findViewById(R.id.iv_left_arrow);
        ivRightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        rvWeek = (RecyclerView) findViewById(R.id.rv_list);
        llItem = (LinearLayout) findViewById(R.id.ll_item);
        rlLive = (RelativeLayout) findViewById(R.id.rl_live);
        rlLiveIng = (RelativeLayout) findViewById(R.id.rl_live_ing);
        ivLiveHalo = (ImageView) findViewById(R.id.iv_live_halo);
        llLiveTv = (LinearLayout) findViewById(R.id.ll_live_tv);
        tvLive = (TextView) findViewById(R.id.tv_live);
        tvLiveTime = (TextView) findViewById(R.id.tv_live_time);
        rlBigReviewRead = (RelativeLayout) findViewById(R.id.rl_big_review_read);
        rlNovelRecord = (RelativeLayout) findViewById(R.id.rl_novel_record);
        rlAllLook = (RelativeLayout) findViewById(R.id.rl_all_look);
        rlKidTips = (RelativeLayout) findViewById(R.id.rl_kid_tips);
        // Animates child views that appear, disappear or change visibility inside rl_kid_tips, so
        // the tip text and kid image change with an animation instead of at once.
        LayoutTransition transition = new LayoutTransition();
        rlKidTips.setLayoutTransition(transition);
        tvKidTips = (TextView) findViewById(R.id.tv_kid_tips);
        ivKid = (ImageView) findViewById(R.id.iv_kid);
        llLocate = (LinearLayout) findViewById(R.id.ll_locate);
        ivLocateLeft = (ImageView) findViewById(R.id.iv_locate_left);
        ivLocateRight = (ImageView) findViewById(R.id.iv_locate_right);
        tvLocate = (TextView) findViewById(R.id.tv_locate);
        rlBigReviewReading = (RelativeLayout) findViewById(R.id.rl_big_review_read_ing);
        ivBigReviewReadNew = (ImageView) findViewById(R.id.iv_big_review_read_new);
        ivBigReviewReadHalo = (ImageView) findViewById(R.id.iv_big_review_read_halo);
        rlNovelRecording = (RelativeLayout) findViewById(R.id.rl_novel_record_ing);
        ivNovelRecordHalo = (ImageView) findViewById(R.id.iv_novel_record_halo);
        ivNovelRecordNew = (ImageView) findViewById(R.id.iv_novel_record_new);
        rlAllLooking = (RelativeLayout) findViewById(R.id.rl_all_look_ing);
        ivAllLookHalo = (ImageView) findViewById(R.id.iv_all_look_halo);
        ivAllLookNew = (ImageView) findViewById(R.id.iv_all_look_new);

        llLocate.setOnClickListener(this);

        ivLeftBack.setOnClickListener(this);
        ivLeftArrow.setOnClickListener(this);
        ivRightArrow.setOnClickListener(this);
        // Entry points start hidden and appear only once their data arrives: the live entry in
        // liveInfoSuccess, the three content entries in getInfoSuccess.
        llItem.setVisibility(View.VISIBLE);
        rlLive.setVisibility(View.GONE);
        rlLive.setOnClickListener(this);
        rlBigReviewRead.setVisibility(View.GONE);
        rlNovelRecord.setVisibility(View.GONE);
        rlAllLook.setVisibility(View.GONE);
        rlBigReviewRead.setOnClickListener(this);
        rlNovelRecord.setOnClickListener(this);
        rlAllLook.setOnClickListener(this);

        // initWeek has to run before the requests so the adapter and gallery manager exist when
        // weekListSuccess fills them.
        initWeek();
        mPresenter.backMusic();
        mPresenter.weekList(InfoManager.getUserId());
        mPresenter.liveInfo();
        // Builds the single pulsing animation that liveInfoSuccess, liveCountDown and
        // getInfoSuccess attach to the halo views.
        RHeadHaloAnim();
        mPresenter.studyNoticeList(InfoManager.getUserId());
    }

    @Override
    public void backMusicSuccess(String backMusicPath) {
        // An empty path means no music: the player is then never created, and the lifecycle
        // handlers skip it through their null checks.
        if (TextUtils.isEmpty(backMusicPath)) {
            return;
        }
        playWeekBGM(backMusicPath);
    }

    //周列表背景音乐
    private void playWeekBGM(String backMusicPath) {
        // A new player is built on each call and stored in the field that onPause, onResume,
        // onStop and onDestroyLazy act on. On a playback error it is ended; the completion
        // callback does nothing.
        mediaPlayerManagerBGM = new MediaPlayerManager(mContext);
        mediaPlayerManagerBGM.setPlayBackgroundMusicPath(backMusicPath);
        mediaPlayerManagerBGM.playBackgroundMusic();
        mediaPlayerManagerBGM.setLooping(true);
        mediaPlayerManagerBGM.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {

            @Override
            public void onErrorListerer() {
                mediaPlayerManagerBGM.end();
            }

            @Override
            public void completion() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayerManagerBGM != null) {
            mediaPlayerManagerBGM.pauseBackgroundMusic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes music paused in onPause or onStop; on the first start the player is still null,
        // because it is created only in backMusicSuccess.
        if (mediaPlayerManagerBGM != null) {
            mediaPlayerManagerBGM.playBackgroundMusic();
        }
    }

    @Override
    protected void onDestroyLazy() {
        // Ending the player and cancelling the shared animation here stops the looped sound and
        // the endless pulse on every halo that uses that animation.
        super.onDestroyLazy();
        if (mediaPlayerManagerBGM != null) {
            mediaPlayerManagerBGM.end();
        }
        if (RHeadScaleAnimation != null) {
            RHeadScaleAnimation.cancel();
            RHeadScaleAnimation = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from another screen, the week list, notices and live state are fetched again
        // so the screen shows changes made elsewhere. Music is not fetched again, because onResume
        // resumes the existing player.
        mPresenter.weekList(InfoManager.getUserId());
        mPresenter.studyNoticeList(InfoManager.getUserId());
        mPresenter.liveInfo();
    }

    private void initWeek() {
        weekListBeans = new ArrayList<>();
        weekListAdapter = new WeekListAdapter(mContext);
        galleryLayoutManager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        // Hooks the manager to the list with an initial position of 0, before the adapter is set.
        galleryLayoutManager.attach(rvWeek, 0);
        galleryLayoutManager.setItemTransformer(new Transformer());
        rvWeek.setAdapter(weekListAdapter);
        weekListAdapter.setmData(weekListBeans);
        // Sets the arrows for the empty starting list; the scroll listener recomputes them once
        // data and scrolling arrive.
        leftOrRightArrowTipsVisible(galleryLayoutManager.getCurSelectedPosition(), weekListAdapter.getItemCount());
    }

    /**
     * The left arrow hides at positions -1, 0 and 1. The right arrow hides when two or fewer items
     * remain counting from the position. Example: with 6 items, position 4 gives 6-4=2 so the
     * right arrow hides, and position 3 gives 3 so it shows.
     */
    private void leftOrRightArrowTipsVisible(int position, int itemCount) {

        if (position == 0 || position == 1 || position == -1) {
            ivLeftArrow.setVisibility(View.GONE);
        } else {
            ivLeftArrow.setVisibility(View.VISIBLE);
        }
        if (itemCount - position <= 2) {
            ivRightArrow.setVisibility(View.GONE);
        } else {
            ivRightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When AntiShakeUtil.check reports true for this view id, the click is dropped before any
        // handling.
        if (AntiShakeUtil.check(id)) {
            return;
        }
        if (id == R.id.iv_left_back) {
            this.finish();
        } else if (id == R.id.iv_left_arrow) {

        } else if (id == R.id.iv_right_arrow) {

        } else if (id == R.id.ll_locate) {
            // Scrolls back to the week chosen in weekListSuccess; when the selection lands within
            // one item of it, the scroll listener hides ll_locate.
            rvWeek.smoothScrollToPosition(weekCenterPosition);
        } else if (id == R.id.rl_big_review_read) {

            // With exactly one item, the dialog is skipped and the video opens directly with that
            // item's name, both video sources and notice message. pointDialog exists here because
            // the entry only becomes visible in getInfoSuccess, after the dialog is created.
            if (pointDialog.getmData().size() == 1) {
                ARouter.getInstance().build("/element/SimpleVideoActivity")
                        .withString("simpleVideoName", pointDialog.getmData().get(0).getName())
                        .withString("aliVideo", pointDialog.getmData().get(0).getAliResource())
                        .withString("ccVideo", pointDialog.getmData().get(0).getCcResource())
                        .withString("noticeMessage", pointDialog.getmData().get(0).getNoticeMessage())
                        .navigation();
            } else {
                pointDialog.show(getSupportFragmentManager(), "point");
            }
            // Code 3 marks point notices read; noticeReadSuccess then fetches the notice list
            // again. The codes match those the notice dialog listener sends: 1 novel, 2 whole
            // look, 3 point.
            mPresenter.noticeRead(InfoManager.getUserId(), 3);
        } else if (id == R.id.rl_novel_record) {

            // Same one-item shortcut as above, but the recording screen receives the item's single
            // resource instead of the two video sources.
            if (novelDialog.getmData().size() == 1) {
                ARouter.getInstance().build("/element/NovelRecordingsActivity")
                        .withString("novelRecordingsTitle", novelDialog.getmData().get(0).getName())
                        .withString("novelRecordingsResource", novelDialog.getmData().get(0).getResource())
                        .withString("novelRecordingsMessage", novelDialog.getmData().get(0).getNoticeMessage())
                        .navigation();
            } else {
                novelDialog.show(getSupportFragmentManager(), "novel");
            }
            mPresenter.noticeRead(InfoManager.getUserId(), 1);
        } else if (id == R.id.rl_all_look) {
            wholeLookDialog.show(getSupportFragmentManager(), "whole");
            mPresenter.noticeRead(InfoManager.getUserId(), 2);
        } else if (id == R.id.rl_live) {
            // Uses the state from the last liveInfoSuccess: 1 shows the scheduled times, 4 says it
            // has ended, and 0 or other values do nothing. For 2 and 3 the state is fetched again,
            // and the flag lets liveInfoSuccess enter the room based on that fresh answer.
            switch (liveInfoBean.getStateInfo()) {
                case 1:
                    ToastUtil.showTextLayout(mContext, "指导会还未开始\n指导会时间为:" + SystemUtil.timeStamp2Date4(liveInfoBean.getStartTime()) + "-" + SystemUtil.timeStamp2Date4(liveInfoBean.getEndTime()));
                    break;
                case 2:
                case 3:
                    mPresenter.liveInfo();
                    LiveIconClick = true;
                    break;
                case 4:
                    ToastUtil.showTextLayout(mContext, "家长指导会已结束!");
                    break;
            }
        }
    }

    @Override
    public void weekListSuccess(WeekBean bean) {
        // Tips are requested after each week list arrives, so they follow every refresh, including
        // the one from onRestart.
        mPresenter.getStudyTipsInfo(InfoManager.getUserId());
        tvTitle.setText(bean.getName());
        // The adapter receives the server's list reference directly; the header handling below
        // adds or removes a row in front of it.
        weekListBeans = bean.getWeekStudyRespList();
        weekListAdapter.setmData(weekListBeans);
        if (bean.getStudyInstructionResp() != null) {
            // A null display type becomes -1, which matches no case and leaves the current header
            // untouched. Type 1 shows the header with its video sources, type 2 shows it without
            // them, and type 3 removes it.
            int displayType = bean.getStudyInstructionResp().getDisplayType() == null ? -1 : bean.getStudyInstructionResp().getDisplayType();
            switch (displayType) {
                case 1:
                    weekListAdapter.setHeader();
                    weekListAdapter.setHeaderDisplayType(bean.getStudyInstructionResp().getDisplayType());
                    weekListAdapter.setHeaderAliVideo(bean.getStudyInstructionResp().getAliVideo());
                    weekListAdapter.setHeaderCCVideo(bean.getStudyInstructionResp().getCcVideo());
                    break;
                case 2:
                    weekListAdapter.setHeader();
                    weekListAdapter.setHeaderDisplayType(bean.getStudyInstructionResp().getDisplayType());
                    break;
                case 3:
                    weekListAdapter.removeHeader();
                    break;
            }

        } else {
            weekListAdapter.removeHeader();
        }
        // The header is settled first because getHeaderCount shifts adapter positions. Example:
        // with the centered week at list index 2, weekCenterPosition becomes 2 plus the header
        // count. Only the first centered week is used.
        for (int i = 0; i < weekListBeans.size(); i++) {
            if (weekListBeans.get(i).isCentered()) {
                tvLocate.setText(weekListBeans.get(i).getName());
                weekCenterPosition = i + weekListAdapter.getHeaderCount();
                rvWeek.smoothScrollToPosition(weekCenterPosition);
                break;
            }
        }
        // An unfinished type-1 instruction overrides the centered week: the locate label and
        // scroll target switch to position 0, the header row.
        if (bean.getStudyInstructionResp() != null && bean.getStudyInstructionResp().getDisplayType() != null) {
            if (!bean.getStudyInstructionResp().isCompleted()) {
                if (bean.getStudyInstructionResp().getDisplayType() == 1) {
                    tvLocate.setText("如何上课");
                    weekCenterPosition = 0;
                    rvWeek.smoothScrollToPosition(weekCenterPosition);
                }
            }
        }
        // weekListSuccess runs again on every onRestart. The listener is added only once, and
        // later calls just update weekCenterPosition, which the existing listener reads.
        if (weekScrollListener != null) {
            return;
        }
        weekScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reacts when scrolling stops or a drag starts. With d = selected minus
                // weekCenterPosition: |d| <= 1 hides ll_locate, d >= 2 shows it with the left
                // arrow, and d <= -2 shows it with the right arrow. Example: center 4 and selected
                // 7 give d = 3, so the left arrow shows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtil.e(TAG, recyclerView.getAdapter().getItemCount() + "--" + galleryLayoutManager.getCurSelectedPosition());
                    leftOrRightArrowTipsVisible(galleryLayoutManager.getCurSelectedPosition(), recyclerView.getAdapter().getItemCount());
                    int curSelectedPosition = galleryLayoutManager.getCurSelectedPosition();
                    if (curSelectedPosition == weekCenterPosition || Math.abs(curSelectedPosition - weekCenterPosition) == 1) {
                        llLocate.setVisibility(View.GONE);
                        LogUtil.e(TAG + "0", "" + (curSelectedPosition - weekCenterPosition));
                    } else if ((curSelectedPosition - weekCenterPosition) >= 2) {
                        llLocate.setVisibility(View.VISIBLE);
                        ivLocateLeft.setVisibility(View.VISIBLE);
                        ivLocateRight.setVisibility(View.GONE);
                        LogUtil.e(TAG + "2", "" + (curSelectedPosition - weekCenterPosition));
                    } else if ((curSelectedPosition - weekCenterPosition) <= -2) {
                        llLocate.setVisibility(View.VISIBLE);
                        ivLocateLeft.setVisibility(View.GONE);
                        ivLocateRight.setVisibility(View.VISIBLE);
                        LogUtil.e(TAG + "-2", "" + (curSelectedPosition - weekCenterPosition));
                    }
                }
            }
        };
        rvWeek.addOnScrollListener(weekScrollListener);

    }

    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean infoBean) {
        // No tip text means nothing is shown, and the kid views keep their current visibility.
        if (TextUtils.isEmpty(infoBean.getTips())) {
            return;
        }
        tvKidTips.setText(infoBean.getTips());
        tvKidTips.setVisibility(View.VISIBLE);
        ivKid.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(infoBean.getVoiceDetails())) {
            //三秒后消失
            kidCountDownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    ivKid.setVisibility(View.GONE);
                    tvKidTips.setVisibility(View.GONE);
                }
            };
            kidCountDownTimer.start();
        } else {
            //播放语音，结束后隐藏提示
            mediaPlayerManager = new MediaPlayerManager(mContext);
            mediaPlayerManager.setPlayBackgroundMusicPath(infoBean.getVoiceDetails());
            mediaPlayerManager.playBackgroundMusic();
            mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {

                @Override
                public void completion() {
                    ivKid.setVisibility(View.GONE);
                    tvKidTips.setVisibility(View.GONE);
                }

                @Override
                public void onErrorListerer() {
                    ivKid.setVisibility(View.GONE);
                    tvKidTips.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public void getStudyTipsFailed() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        //dialog消失
        if (pointDialog != null && pointDialog.getDialog() != null && pointDialog.getDialog().isShowing()) {
            pointDialog.dismissAllowingStateLoss();
        }
        if (novelDialog != null && novelDialog.getDialog() != null && novelDialog.getDialog().isShowing()) {
            novelDialog.dismissAllowingStateLoss();
        }
        if (wholeLookDialog != null && wholeLookDialog.getDialog() != null && wholeLookDialog.getDialog().isShowing()) {
            wholeLookDialog.dismissAllowingStateLoss();
        }
        if (pointNovelVideoNoticeDialog != null && pointNovelVideoNoticeDialog.getDialog() != null && pointNovelVideoNoticeDialog.getDialog().isShowing()) {
            pointNovelVideoNoticeDialog.dismissAllowingStateLoss();
        }


        //语音播放
        if (mediaPlayerManager != null) {
            mediaPlayerManager.end();
        }

        //倒计时取消
        if (kidCountDownTimer != null) {
            kidCountDownTimer.cancel();
        }
        // The tip views are hidden whether the tip was on a timer or on voice, since both were
        // stopped above.
        ivKid.setVisibility(View.GONE);
        tvKidTips.setVisibility(View.GONE);
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }

        // Music is paused rather than ended, so onResume can continue it when the activity
        // returns.
        if (mediaPlayerManagerBGM != null) {
            mediaPlayerManagerBGM.pauseBackgroundMusic();
        }

        // Cancelling drops the pending live-info request; onRestart requests live info again on
        // return.
        if (enterLiveCountDownTimer != null) {
            enterLiveCountDownTimer.cancel();
            enterLiveCountDownTimer = null;
        }
    }

    @Override
    public void liveInfoSuccess(LiveInfoBean liveInfoBean) {
        // Stored for onClick, which branches on its state.
        this.liveInfoBean = liveInfoBean;
        switch (liveInfoBean.getStateInfo()) {
            case 0:
                //不显示入口
                rlLive.setVisibility(View.GONE);
                break;
            case 1:
                //展示开始时间-----显示时间
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.GONE);
                llLiveTv.setVisibility(View.VISIBLE);
                tvLive.setVisibility(View.VISIBLE);
                tvLiveTime.setVisibility(View.GONE);
                tvLive.setText(SystemUtil.timeStamp2Date4(liveInfoBean.getStartTime()) + "家长指导会");
                // Schedules a fresh request at the advanced time. The difference is passed
                // straight to CountDownTimer, so advancedTime and serverTime are used as
                // milliseconds.
                enterLiveCountDown(liveInfoBean.getServerTime(), liveInfoBean.getAdvancedTime());
                break;
            case 2:
                //显示距离指导会倒计时
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.GONE);
                llLiveTv.setVisibility(View.VISIBLE);
                tvLive.setVisibility(View.VISIBLE);
                tvLiveTime.setVisibility(View.VISIBLE);
                tvLive.setText("距离家长指导会");
                // Here the countdown is in seconds; liveCountDown multiplies it by 1000.
                liveCountDown(liveInfoBean.getCountdown());
                break;
            case 3:
                //直播点亮并且不显示文字
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.VISIBLE);
                llLiveTv.setVisibility(View.GONE);
                // State 3 lights the entry and starts the halo pulse, giving the same view that
                // liveCountDown's onFinish produces.
                ivLiveHalo.setAnimation(RHeadScaleAnimation);
                break;
            case 4:
                //显示已结束文字
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.GONE);
                llLiveTv.setVisibility(View.VISIBLE);
                tvLive.setVisibility(View.VISIBLE);
                tvLiveTime.setVisibility(View.GONE);
                tvLive.setText("结束了");
                break;
        }
        // Runs after the display update, so a tap in state 2 or 3 acts on the state just received.
        // State 2 or 3 prefetches the classroom, 4 shows the ended toast, and 1 does nothing.
        if (LiveIconClick) {
            switch (liveInfoBean.getStateInfo()) {
                case 1:
                    break;
                case 2:
                case 3:
                    LiveManager.getInstance().prefetchClassRoom(mContext, null, true);
                    break;
                case 4:
                    ToastUtil.showTextLayout(mContext, "家长指导会已结束!");
                    break;
            }
            LiveIconClick = false;
        }
    }

    private ScaleAnimation RHeadScaleAnimation;

    /**
     * Scales from 1x to 1.2x about the view centre over 1000 ms, repeating without end with linear
     * timing. This single instance is attached to each halo view.
     */
    private void RHeadHaloAnim() {
        // 参数1：动画开始的X坐标的伸缩尺寸 2：动画结束的X坐标的伸缩尺寸  3：Y坐标的伸缩尺寸1 参数4：动画结束的Y坐标的伸缩尺寸  参数5：动画以自身那个坐标为中心来缩放 参数6：X轴的伸缩位置(以自身宽度的比例来算） 参数7：Y轴
        RHeadScaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                , 0.5f);
        RHeadScaleAnimation.setDuration(1000);
        RHeadScaleAnimation.setRepeatCount(Animation.INFINITE);
        RHeadScaleAnimation.setInterpolator(new LinearInterpolator());
        RHeadScaleAnimation.start();
    }

    private void liveCountDown(long time) {
        // Any previous timer is cancelled first, so repeated state-2 responses restart the
        // countdown instead of running several timers that write the same text. Example: time 125
        // gives 125000 ms, ticking once per second.
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        liveCountDownTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                tvLiveTime.setText(SystemUtil.getTimeFormatStr(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                //时间到点亮直播入口
                if (liveCountDownTimer == this) {
                    liveCountDownTimer.cancel();
                    liveCountDownTimer = null;
                }
                // Switches to the lit state without asking the server, matching the state-3 branch
                // of liveInfoSuccess.
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.VISIBLE);
                llLiveTv.setVisibility(View.GONE);
                ivLiveHalo.setAnimation(RHeadScaleAnimation);
            }
        };
        liveCountDownTimer.start();
    }

    private void enterLiveCountDown(long serverTime, long advancedTime) {
        // Zero or less means the advanced time has already passed, so no timer is started.
        // Example: advancedTime 1,000,000 and serverTime 940,000 give a 60,000 ms timer.
        long countdown = advancedTime - serverTime;
        if (countdown <= 0) {
            return;
        }
        enterLiveCountDownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e(TAG, (millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                if (enterLiveCountDownTimer != null) {
                    enterLiveCountDownTimer.cancel();
                    enterLiveCountDownTimer = null;
                }
                // The fresh request lets liveInfoSuccess redraw the entry for whatever state the
                // server now reports.
                mPresenter.liveInfo();
            }
        };
        enterLiveCountDownTimer.start();
    }

    @Override
    public void noticeReadSuccess() {
        // Fetching the notice list again after a read report refreshes the badges and dialog
        // contents.
        mPresenter.studyNoticeList(InfoManager.getUserId());
    }

    @Override
    public void getInfoSuccess(NovelVideoPointBean bean) {
        // Each flag equal to 1 shows the in-progress badge and new icon and attaches the shared
        // pulse to its halo; any other value hides both. Whether the entry itself shows depends
        // separately on its data list being non-null.
        if (bean.getPointFlag() == 1) {
            rlBigReviewReading.setVisibility(View.VISIBLE);
            ivBigReviewReadNew.setVisibility(View.VISIBLE);
            ivBigReviewReadHalo.setAnimation(RHeadScaleAnimation);
        } else {
            rlBigReviewReading.setVisibility(View.GONE);
            ivBigReviewReadNew.setVisibility(View.GONE);
        }
        if (bean.getNovelFlag() == 1) {
            rlNovelRecording.setVisibility(View.VISIBLE);
            ivNovelRecordNew.setVisibility(View.VISIBLE);
            ivNovelRecordHalo.setAnimation(RHeadScaleAnimation);
        } else {
            rlNovelRecording.setVisibility(View.GONE);
            ivNovelRecordNew.setVisibility(View.GONE);
        }
        if (bean.getVideoFlag() == 1) {
            rlAllLooking.setVisibility(View.VISIBLE);
            ivAllLookNew.setVisibility(View.VISIBLE);
            ivAllLookHalo.setAnimation(RHeadScaleAnimation);
        } else {
            rlAllLooking.setVisibility(View.GONE);
            ivAllLookNew.setVisibility(View.GONE);
        }

        // The dialogs are created on the first call and reused, so any data or listener set in
        // earlier calls is replaced by the lists filled below.
        if (pointDialog == null) {
            pointDialog = new PointNovelDialog(mContext, 3);
        }
        if (novelDialog == null) {
            novelDialog = new PointNovelDialog(mContext, 1);
        }
        if (pointNovelVideoNoticeDialog == null) {
            pointNovelVideoNoticeDialog = new PointNovelVideoNoticeDialog(mContext);
        }
        if (wholeLookDialog == null) {
            wholeLookDialog = new WholeLookDialog(mContext);
        }

        // Set again on every call; each flag string maps to the same read code that the matching
        // entry click sends.
        pointNovelVideoNoticeDialog.setOnGo2StudyClickListener(new PointNovelVideoNoticeDialog.OnGo2StudyClickListener() {
            @Override
            public void onGo2StudyClick(String flag) {

                if (flag.equals(String.valueOf(1))) {
                    mPresenter.noticeRead(InfoManager.getUserId(), 1);

                } else if (flag.equals(String.valueOf(3))) {
                    mPresenter.noticeRead(InfoManager.getUserId(), 3);
                } else if (flag.equals(String.valueOf(2))) {
                    mPresenter.noticeRead(InfoManager.getUserId(), 2);
                }

            }
        });

        // Collects the items of all three lists, in point, novel, video order, for the combined
        // notice dialog.
        List<PointNovelVideoCommonBean> commonBeans1 = new ArrayList<>();

        // A non-null list, even an empty one, makes the entry visible. Point items get no single
        // resource, which is why the point shortcut in onClick passes the two video sources.
        if (bean.getPointData() != null) {
            rlBigReviewRead.setVisibility(View.VISIBLE);
            List<PointNovelVideoCommonBean> videoCommonBeans = new ArrayList<>();
            for (int i = 0; i < bean.getPointData().size(); i++) {
                PointNovelVideoCommonBean video = new PointNovelVideoCommonBean();

                video.setId(bean.getPointData().get(i).getId());
                video.setName(bean.getPointData().get(i).getName());
                video.setType(bean.getPointData().get(i).getType());
                video.setNoticeMessage(bean.getPointData().get(i).getNoticeMessage());
                video.setAliResource(bean.getPointData().get(i).getAliResource());
                video.setCcResource(bean.getPointData().get(i).getCcResource());
                videoCommonBeans.add(video);
                commonBeans1.add(video);

            }
            pointDialog.setmData(videoCommonBeans);
        } else {
            rlBigReviewRead.setVisibility(View.GONE);
        }

        if (bean.getNovelData() != null) {
            rlNovelRecord.setVisibility(View.VISIBLE);
            List<PointNovelVideoCommonBean> videoCommonBeans = new ArrayList<>();
            for (int i = 0; i < bean.getNovelData().size(); i++) {
                PointNovelVideoCommonBean novel = new PointNovelVideoCommonBean();

                novel.setId(bean.getNovelData().get(i).getId());
                novel.setName(bean.getNovelData().get(i).getName());
                novel.setType(bean.getNovelData().get(i).getType());
                novel.setNoticeMessage(bean.getNovelData().get(i).getNoticeMessage());
                novel.setAliResource(bean.getNovelData().get(i).getAliResource());
                novel.setCcResource(bean.getNovelData().get(i).getCcResource());
                novel.setResource(bean.getNovelData().get(i).getResource());

                videoCommonBeans.add(novel);
                commonBeans1.add(novel);

            }
            novelDialog.setmData(videoCommonBeans);
        } else {
            rlNovelRecord.setVisibility(View.GONE);
        }

        if (bean.getVideoData() != null) {
            rlAllLook.setVisibility(View.VISIBLE);
            List<PointNovelVideoCommonBean> videoCommonBeans = new ArrayList<>();
            for (int i = 0; i < bean.getVideoData().size(); i++) {
                PointNovelVideoCommonBean video = new PointNovelVideoCommonBean();

                video.setId(bean.getVideoData().get(i).getId());
                video.setName(bean.getVideoData().get(i).getName());
                video.setType(bean.getVideoData().get(i).getType());
                video.setNoticeMessage(bean.getVideoData().get(i).getNoticeMessage());
                video.setAliResource(bean.getVideoData().get(i).getAliResource());
                video.setCcResource(bean.getVideoData().get(i).getCcResource());
                video.setResource(bean.getVideoData().get(i).getResource());

                videoCommonBeans.add(video);
                commonBeans1.add(video);

            }
            wholeLookDialog.setmData(videoCommonBeans);
        } else {
            rlAllLook.setVisibility(View.GONE);
        }
        pointNovelVideoNoticeDialog.setmData(commonBeans1);

        // The combined notice shows automatically only when some flag is 1, at least one item
        // exists, and the stored flag is false. Setting that flag afterwards keeps it from showing
        // again while the stored value stays true.
        if ((bean.getNovelFlag() == 1 || bean.getPointFlag() == 1 || bean.getVideoFlag() == 1) && commonBeans1.size() > 0 && !InfoManager.getPointNovelVideoDialog()) {
            pointNovelVideoNoticeDialog.show(getSupportFragmentManager(), "notice");
            InfoManager.setPointNovelVideoDialog(true);
        }

    }

    @Override
    public void networkFailed() {

    }

}
