/*
 * Shows one week's lessons in a horizontally scrolling gallery with left and right arrow hints,
 * plus tiles for three kinds of study material, a lesson timetable and a live guidance meeting. On
 * creation and on every restart it sends the same three presenter requests: lesson list, notice
 * list and live info. The presenter answers through the Ui callbacks below, which fill the
 * adapter, create or refill the dialogs, and move the live tile through its states with two
 * countdown timers. Tapping a material tile either opens its single item directly or shows its
 * dialog, and then reports that notice type as read, which triggers a new notice request. onStop
 * dismisses any open dialog and cancels the timers, and onRestart's requests bring the screen back
 * up to date.
 */
package com.sylavia.lily_study.studylist.activity;

import android.animation.LayoutTransition;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.live.LiveManager;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.studylist.adapter.LessonListAdapter;
import com.sylavia.lily_study.studylist.bean.LessonBean;
import com.sylavia.lily_study.studylist.bean.LiveInfoBean;
import com.sylavia.lily_study.studylist.component.DaggerActivityComponent;
import com.sylavia.lily_study.studylist.constract.LessonListConstract;
import com.sylavia.lily_study.studylist.presenter.LessonListPresenter;
import com.sylavia.lily_study.view.lessonTable.LessonTableBean;
import com.sylavia.lily_study.view.lessonTable.LessonTableDialog;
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
 * Registered under this ARouter path. The generated injector fills the public fields below from
 * the launch intent.
 */
@Route(path = "/study/LessonListActivity")
public class LessonListActivity extends BaseActivity<LessonListPresenter> implements LessonListConstract.Ui, View.OnClickListener {

    private final String TAG = LessonListActivity.class.getSimpleName();

    private ImageView ivLeftBack, ivKid, ivLiveHalo, ivBigReviewReadNew, ivBigReviewReadHalo,
            ivNovelRecordNew, ivNovelRecordHalo, ivAllLookNew, ivAllLookHalo, ivLeftArrow, ivRightArrow;
    private TextView tvTitle, tvKidTips, tvLive, tvLiveTime;
    private LinearLayout llItem, llLiveTv;
    private RelativeLayout rlLiveIng, rlBigReviewReading, rlNovelRecording, rlAllLooking, rlKidTips, rlLive,
            rlBigReviewRead, rlNovelRecord, rlAllLook, rlLessonTable;
    private RecyclerView rvLesson;
    /**
     * pointDialog holds items of notice type 3 and novelDialog items of type 1. Both are created
     * on the first getInfoSuccess call and reused after that.
     */
    private PointNovelDialog pointDialog, novelDialog;
    private WholeLookDialog wholeLookDialog;
    private PointNovelVideoNoticeDialog pointNovelVideoNoticeDialog;
    /**
     * liveCountDownTimer drives the visible countdown in live state 2. enterLiveCountDownTimer
     * waits out the gap to the advance entry time in state 1 and then requests live info again.
     */
    private CountDownTimer liveCountDownTimer, enterLiveCountDownTimer;
    private LessonTableDialog lessonTableDialog;

    /**
     * The lessons on screen. lessonListSuccess replaces this with the server list and scans it for
     * the centered lesson.
     */
    private List<LessonBean.LessonModelStudyRespListBean> mData;
    /**
     * One repeating pulse shared by every halo view. It is built in initEventAndData before the
     * presenter requests are sent.
     */
    private ScaleAnimation RHeadScaleAnimation;
    private final int topRightTipsFlag = 1;//上方右侧提示显示
    /**
     * Set by a tap on the live tile in state 2 or 3, so that the next liveInfoSuccess acts on
     * fresh state instead of every refresh. liveInfoSuccess clears it after use.
     */
    private boolean LiveIconClick = false;
    private LessonListAdapter lessonListAdapter;
    /**
     * Latest live info, which onClick reads for its state. The live tile starts GONE and only
     * liveInfoSuccess shows it, and that method stores this value first.
     */
    private LiveInfoBean liveInfoBean;

    /**
     * These initial values remain when the launch intent lacks the matching extra. All six fields
     * are passed unchanged to every lessonList request.
     */
    public long weekId = Constant.NO_INTEGER_DATA;
    public int voiceOrReadType = Constant.NO_INTEGER_DATA;
    public long studentRecordId = Constant.NO_INTEGER_DATA;
    public long lessonCourseInfoId = Constant.NO_INTEGER_DATA;
    /**
     * Defaults to 1. Only 0 changes how the screen is left (see finishLessonListActivity).
     */
    public int tenet = 1;
    public long classId = Constant.NO_INTEGER_DATA;

    @Override
    protected int getLayout() {
        return R.layout.activity_lesson_list;
    }

    /**
     * Builds the Dagger activity component on top of the app-wide component and injects this
     * activity's members.
     */
    @Override
    protected void initInject() {
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).activityModule(getActivityModule())
                .build().inject(this);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hidLoading() {
        dismissLoadingView();
    }

    /**
     * Binds the views and click listeners, and hides the live tile and the three material tiles
     * until data arrives. It then prepares the halo pulse and the timetable dialog, sends the
     * three presenter requests, and sets up the gallery.
     */
    @Override
    protected void initEventAndData() {
        ivLeftBack = findViewById(R.id.iv_left_back);
        tvTitle = findViewById(R.id.tv_title);
        ivLeftArrow = findViewById(R.id.iv_left_arrow);
        ivRightArrow = findViewById(R.id.iv_right_arrow);
        llItem = findViewById(R.id.ll_item);
        rlLive = findViewById(R.id.rl_live);
        rlLiveIng = findViewById(R.id.rl_live_ing);
        ivLiveHalo = findViewById(R.id.iv_live_halo);
        llLiveTv = findViewById(R.id.ll_live_tv);
        tvLive = findViewById(R.id.tv_live);
        tvLiveTime = findViewById(R.id.tv_live_time);
        rlBigReviewRead = findViewById(R.id.rl_big_review_read);
        rlBigReviewReading = findViewById(R.id.rl_big_review_read_ing);
        ivBigReviewReadHalo = findViewById(R.id.iv_big_review_read_halo);
        ivBigReviewReadNew = findViewById(R.id.iv_big_review_read_new);
        rlNovelRecord = findViewById(R.id.rl_novel_record);
        rlNovelRecording = findViewById(R.id.rl_novel_record_ing);
        ivNovelRecordHalo = findViewById(R.id.iv_novel_record_halo);
        ivNovelRecordNew = findViewById(R.id.iv_novel_record_new);
        rlAllLook = findViewById(R.id.rl_all_look);
        rlAllLooking = findViewById(R.id.rl_all_look_ing);
        ivAllLookHalo = findViewById(R.id.iv_all_look_halo);
        ivAllLookNew = findViewById(R.id.iv_all_look_new);
        rlLessonTable = findViewById(R.id.rl_lesson_table);

        rlBigReviewRead.setOnClickListener(this);
        rlNovelRecord.setOnClickListener(this);
        rlAllLook.setOnClickListener(this);
        ivLeftBack.setOnClickListener(this);
        ivLeftArrow.setOnClickListener(this);
        ivRightArrow.setOnClickListener(this);
        rlLessonTable.setOnClickListener(this);

        //上方课程列表
        rvLesson = findViewById(R.id.rv_list);

        //温馨小提示
        rlKidTips = findViewById(R.id.rl_kid_tips);
        // Animates the tips panel whenever its children are added, removed or change visibility.
        LayoutTransition transitioner = new LayoutTransition();
        rlKidTips.setLayoutTransition(transitioner);
        tvKidTips = findViewById(R.id.tv_kid_tips);
        ivKid = findViewById(R.id.iv_kid);
        //item
        llItem.setVisibility(View.VISIBLE);
        //直播
        rlLive.setVisibility(View.GONE);
        rlLive.setOnClickListener(this);

        // getInfoSuccess shows each of these tiles again only when its data list is non-null.
        rlBigReviewRead.setVisibility(View.GONE);
        rlNovelRecord.setVisibility(View.GONE);
        rlAllLook.setVisibility(View.GONE);

        lessonTableDialog = new LessonTableDialog(mContext);

        // Creates the shared pulse that the callbacks later attach to the halo views.
        RHeadHaloAnim();

        mPresenter.lessonList(InfoManager.getUserId(), weekId, voiceOrReadType, studentRecordId, lessonCourseInfoId, tenet, classId);
        mPresenter.studyNoticeList(InfoManager.getUserId());
        mPresenter.liveInfo();
        initLessonList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the initial requests so that returning to this screen shows current lesson
        // progress, notices and live state.
        mPresenter.lessonList(InfoManager.getUserId(), weekId, voiceOrReadType, studentRecordId, lessonCourseInfoId, tenet, classId);
        mPresenter.studyNoticeList(InfoManager.getUserId());
        mPresenter.liveInfo();
    }

    //滑动课程列表
    private void initLessonList() {
        mData = new ArrayList<>();
        lessonListAdapter = new LessonListAdapter(mContext);
        final GalleryLayoutManager manager = new GalleryLayoutManager(0);
        manager.attach(rvLesson, 0);
        manager.setItemTransformer(new Transformer());
        rvLesson.setAdapter(lessonListAdapter);
        lessonListAdapter.setmData(mData);
        leftOrRightArrowTipsVisible(manager.getCurSelectedPosition(), lessonListAdapter.getItemCount());
        rvLesson.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SETTLING is skipped, so the arrows update when a drag starts and again when the
                // list comes to rest, not on every settling frame.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.e(TAG, recyclerView.getAdapter().getItemCount() + "--" + manager.getCurSelectedPosition());
                    leftOrRightArrowTipsVisible(manager.getCurSelectedPosition(), recyclerView.getAdapter().getItemCount());
                }
            }
        });
    }

    /**
     * 上方课程列表左右两侧箭头资源隐藏显示---滑动到头不显示
     *
     * @param position
     * @param itemCount
     */
    private void leftOrRightArrowTipsVisible(int position, int itemCount) {
        if (position == 0 || position == 1 || position == -1) {
            ivLeftArrow.setVisibility(View.GONE);
        } else {
            ivLeftArrow.setVisibility(View.VISIBLE);
        }

        //最后一个显示在中间
        if (itemCount - position <= 2) {
            ivRightArrow.setVisibility(View.GONE);
        } else {
            ivRightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Returns early when AntiShakeUtil.check flags this view id, so no branch runs for that
        // tap.
        if (AntiShakeUtil.check(view.getId())) {
            return;
        }
        if (id == R.id.iv_left_back) {
            finishLessonListActivity();
        } else if (id == R.id.iv_left_arrow) {

        } else if (id == R.id.iv_right_arrow) {

        } else if (id == R.id.rl_big_review_read) {
            // With exactly one item, the dialog is skipped and that item's video page opens
            // directly with its name, both video sources and its notice message. With any other
            // count, the full dialog is shown.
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
            // Reports notice type 3 as read on both paths. noticeReadSuccess then requests the
            // notice list again.
            mPresenter.noticeRead(InfoManager.getUserId(), 3);
        } else if (id == R.id.rl_novel_record) {
            // Uses the same single-item shortcut, opening the recording page with the item's name,
            // resource and notice message.
            if (novelDialog.getmData().size() == 1) {
                ARouter.getInstance().build("/element/NovelRecordingsActivity")
                        .withString("novelRecordingsTitle", novelDialog.getmData().get(0).getName())
                        .withString("novelRecordingsResource", novelDialog.getmData().get(0).getResource())
                        .withString("novelRecordingsMessage", novelDialog.getmData().get(0).getNoticeMessage())
                        .navigation();
            } else {
                novelDialog.show(getSupportFragmentManager(), "novel");
            }
            // Type 1 matches the type novelDialog was built with in getInfoSuccess.
            mPresenter.noticeRead(InfoManager.getUserId(), 1);
        } else if (id == R.id.rl_all_look) {
            // Unlike the other two tiles, this always shows the dialog, even for a single item,
            // and it reports type 2.
            wholeLookDialog.show(getSupportFragmentManager(), "whole");
            mPresenter.noticeRead(InfoManager.getUserId(), 2);
        } else if (id == R.id.rl_live) {
            // State 1 only shows the meeting's time window in a toast. States 2 and 3 request live
            // info again and set LiveIconClick, so liveInfoSuccess decides on fresh data whether
            // to enter. State 4 reports that the meeting has ended, and any other value does
            // nothing.
            switch (liveInfoBean.getStateInfo()) {
                case 1:
                    ToastUtil.showTextLayout(mContext, "指导会还未开始\n" + "指导会时间为:" + SystemUtil.timeStamp2Date4(liveInfoBean.getStartTime()) + "-" + SystemUtil.timeStamp2Date4(liveInfoBean.getEndTime()));
                    break;
                case 2:
                case 3:
                    mPresenter.liveInfo();//重新获取信息刷新页面，是否可进入指导会
                    LiveIconClick = true;
                    break;
                case 4:
                    ToastUtil.showTextLayout(mContext, "家长指导会已结束!");
                    break;
                default:
                    break;
            }
        } else if (id == R.id.rl_lesson_table) {
            // The timetable dialog opens only when the presenter delivers the result to
            // getLessonTable.
            mPresenter.getLessonTable(classId, weekId, studentRecordId);
        }
    }

    @Override
    public void onBackPressed() {
        finishLessonListActivity();
    }

    /**
     * When tenet is 0, opens WeekListActivity before finishing. Both the system back key and the
     * back arrow come through here, so they behave the same.
     */
    private void finishLessonListActivity() {
        if (tenet == 0){
            ARouter.getInstance().build("/study/WeekListActivity").navigation();
        }
        finish();
    }

    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean) {

    }

    /**
     * The dialog's title was set earlier by lessonListSuccess, and only when isShowTime was true.
     */
    @Override
    public void getLessonTable(LessonTableBean bean) {
        lessonTableDialog.setmData(bean);
        lessonTableDialog.show(getSupportFragmentManager(), "lessonTable");
    }

    @Override
    public void lessonListSuccess(LessonBean lessonBean) {
        // The timetable tile shows only when isShowTime is true, and only in that case does the
        // timetable dialog receive the list name as its title.
        if (lessonBean.isShowTime()) {
            rlLessonTable.setVisibility(View.VISIBLE);
            lessonTableDialog.setTitle(String.valueOf(lessonBean.getName()));
        } else {
            rlLessonTable.setVisibility(View.GONE);
        }

        // mData now refers to the server's list, which is also handed to the adapter together with
        // the current voiceOrReadType.
        mData = lessonBean.getLessonModelStudyRespList();
        lessonListAdapter.setmData(mData);
        lessonListAdapter.setLessonType(voiceOrReadType);
        // Shrinks the title to 80% size from the first "(" to the end. For example, "Week 3
        // (Reading)" keeps "Week 3 " at full size. Without a "(", indexOf gives -1 and no span is
        // set.
        SpannableString spanString = new SpannableString(lessonBean.getName());
        RelativeSizeSpan span = new RelativeSizeSpan(0.8f);
        int spanStart = spanString.toString().indexOf("(");
        if (spanStart >= 0) {
            spanString.setSpan(span, spanStart, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvTitle.setText(spanString);

        //自动滑动到正在学习的课
        for (int i = 0; i < mData.size(); i++) {
            // Smooth-scrolls to the first lesson flagged centered. If no lesson is flagged, the
            // gallery stays where it is.
            if (mData.get(i).isCentered()) {
                rvLesson.smoothScrollToPosition(i);
                break;
            }
        }
        // Posted so the selection is read after the layout pass for the new data.
        rvLesson.post(() -> leftOrRightArrowTipsVisible(((GalleryLayoutManager) rvLesson.getLayoutManager()).getCurSelectedPosition(), lessonListAdapter.getItemCount()));
    }

    @Override
    public void noticeReadSuccess() {
        mPresenter.studyNoticeList(InfoManager.getUserId());
    }

    @Override
    public void getInfoSuccess(NovelVideoPointBean novelVideoPointBean) {
        // For each of the three flags, 1 shows the in-progress badge and the new marker and
        // attaches the pulse to the halo. Any other value hides the badge and the marker, but
        // leaves the halo's animation unchanged.
        if (novelVideoPointBean.getPointFlag() == 1) {
            rlBigReviewReading.setVisibility(View.VISIBLE);
            ivBigReviewReadNew.setVisibility(View.VISIBLE);
            ivBigReviewReadHalo.setAnimation(RHeadScaleAnimation);
        } else {
            rlBigReviewReading.setVisibility(View.GONE);
            ivBigReviewReadNew.setVisibility(View.GONE);
        }
        if (novelVideoPointBean.getNovelFlag() == 1) {
            rlNovelRecording.setVisibility(View.VISIBLE);
            ivNovelRecordNew.setVisibility(View.VISIBLE);
            ivNovelRecordHalo.setAnimation(RHeadScaleAnimation);
        } else {
            rlNovelRecording.setVisibility(View.GONE);
            ivNovelRecordNew.setVisibility(View.GONE);
        }
        if (novelVideoPointBean.getVideoFlag() == 1) {
            rlAllLooking.setVisibility(View.VISIBLE);
            ivAllLookNew.setVisibility(View.VISIBLE);
            ivAllLookHalo.setAnimation(RHeadScaleAnimation);
        } else {
            rlAllLooking.setVisibility(View.GONE);
            ivAllLookNew.setVisibility(View.GONE);
        }
        // The dialogs are created on the first call and reused, so a shown dialog stays the one
        // onStop dismisses; each call replaces their data below.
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
        // The listener is set again on every call. A tag of "1", "3" or "2" reports that notice
        // type as read, and any other tag reports nothing.
        pointNovelVideoNoticeDialog.setOnGo2StudyClickListener(new PointNovelVideoNoticeDialog.OnGo2StudyClickListener() {
            @Override
            public void onGo2StudyClick(String tag) {
                if (tag.equals(String.valueOf(1))) {
                    mPresenter.noticeRead(InfoManager.getUserId(), 1);
                } else if (tag.equals(String.valueOf(3))) {
                    mPresenter.noticeRead(InfoManager.getUserId(), 3);
                } else if (tag.equals(String.valueOf(2))) {
                    mPresenter.noticeRead(InfoManager.getUserId(), 2);
                }
            }
        });
        // Collects every converted item from all three lists, in the order point, novel, video,
        // for the combined notice dialog.
        List<PointNovelVideoCommonBean> voiceNoticeList = new ArrayList<>();
        // A null list hides its tile. An empty but non-null list still shows the tile and gives
        // its dialog an empty list.
        if (novelVideoPointBean.getPointData() != null) {
            rlBigReviewRead.setVisibility(View.VISIBLE);
            List<PointNovelVideoCommonBean> pointDataBeans = new ArrayList<>();
            for (int i = 0; i < novelVideoPointBean.getPointData().size(); i++) {
                // Copies each server item into the common bean. Point items get no resource field,
                // while novel and video items do.
                PointNovelVideoCommonBean pointNovelVideoCommonBean = new PointNovelVideoCommonBean();
                pointNovelVideoCommonBean.setId(novelVideoPointBean.getPointData().get(i).getId());
                pointNovelVideoCommonBean.setName(novelVideoPointBean.getPointData().get(i).getName());
                pointNovelVideoCommonBean.setType(novelVideoPointBean.getPointData().get(i).getType());
                pointNovelVideoCommonBean.setNoticeMessage(novelVideoPointBean.getPointData().get(i).getNoticeMessage());
                pointNovelVideoCommonBean.setAliResource(novelVideoPointBean.getPointData().get(i).getAliResource());
                pointNovelVideoCommonBean.setCcResource(novelVideoPointBean.getPointData().get(i).getCcResource());
                pointDataBeans.add(pointNovelVideoCommonBean);
                voiceNoticeList.add(pointNovelVideoCommonBean);
            }
            pointDialog.setmData(pointDataBeans);
        } else {
            rlBigReviewRead.setVisibility(View.GONE);
        }
        if (novelVideoPointBean.getNovelData() != null) {
            rlNovelRecord.setVisibility(View.VISIBLE);
            List<PointNovelVideoCommonBean> novelDataBeans = new ArrayList<>();
            for (int i = 0; i < novelVideoPointBean.getNovelData().size(); i++) {
                PointNovelVideoCommonBean pointNovelVideoCommonBean = new PointNovelVideoCommonBean();
                pointNovelVideoCommonBean.setId(novelVideoPointBean.getNovelData().get(i).getId());
                pointNovelVideoCommonBean.setName(novelVideoPointBean.getNovelData().get(i).getName());
                pointNovelVideoCommonBean.setType(novelVideoPointBean.getNovelData().get(i).getType());
                pointNovelVideoCommonBean.setNoticeMessage(novelVideoPointBean.getNovelData().get(i).getNoticeMessage());
                pointNovelVideoCommonBean.setAliResource(novelVideoPointBean.getNovelData().get(i).getAliResource());
                pointNovelVideoCommonBean.setCcResource(novelVideoPointBean.getNovelData().get(i).getCcResource());
                pointNovelVideoCommonBean.setResource(novelVideoPointBean.getNovelData().get(i).getResource());
                novelDataBeans.add(pointNovelVideoCommonBean);
                voiceNoticeList.add(pointNovelVideoCommonBean);
            }
            novelDialog.setmData(novelDataBeans);
        } else {
            rlNovelRecord.setVisibility(View.GONE);
        }
        if (novelVideoPointBean.getVideoData() != null) {
            rlAllLook.setVisibility(View.VISIBLE);
            List<PointNovelVideoCommonBean> videoDataBeans = new ArrayList<>();
            for (int i = 0; i < novelVideoPointBean.getVideoData().size(); i++) {
                PointNovelVideoCommonBean pointNovelVideoCommonBean = new PointNovelVideoCommonBean();
                pointNovelVideoCommonBean.setId(novelVideoPointBean.getVideoData().get(i).getId());
                pointNovelVideoCommonBean.setName(novelVideoPointBean.getVideoData().get(i).getName());
                pointNovelVideoCommonBean.setType(novelVideoPointBean.getVideoData().get(i).getType());
                pointNovelVideoCommonBean.setNoticeMessage(novelVideoPointBean.getVideoData().get(i).getNoticeMessage());
                pointNovelVideoCommonBean.setAliResource(novelVideoPointBean.getVideoData().get(i).getAliResource());
                pointNovelVideoCommonBean.setCcResource(novelVideoPointBean.getVideoData().get(i).getCcResource());
                pointNovelVideoCommonBean.setResource(novelVideoPointBean.getVideoData().get(i).getResource());
                videoDataBeans.add(pointNovelVideoCommonBean);
                voiceNoticeList.add(pointNovelVideoCommonBean);
            }
            wholeLookDialog.setmData(videoDataBeans);
        } else {
            rlAllLook.setVisibility(View.GONE);
        }
        pointNovelVideoNoticeDialog.setmData(voiceNoticeList);
        // The notice dialog appears only when some flag is 1, at least one item exists, and
        // InfoManager has not recorded it as shown. It is then marked as shown, so later calls
        // skip it.
        if (novelVideoPointBean.getNovelFlag() == 1 || novelVideoPointBean.getPointFlag() == 1 || novelVideoPointBean.getVideoFlag() == 1) {
            if (voiceNoticeList.size() > 0) {
                if (!InfoManager.getPointNovelVideoDialog()) {
                    pointNovelVideoNoticeDialog.show(getSupportFragmentManager(), "notice");
                    InfoManager.setPointNovelVideoDialog(true);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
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
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        if (enterLiveCountDownTimer != null) {
            enterLiveCountDownTimer.cancel();
            enterLiveCountDownTimer = null;
        }
    }

    @Override
    public void liveInfoSuccess(LiveInfoBean liveInfoBean) {
        this.liveInfoBean = liveInfoBean;
        // State 0 hides the tile. State 1 shows the start time and waits for the advance entry
        // time. State 2 shows a running countdown. State 3 shows the live badge with the pulsing
        // halo. State 4 shows the ended text. Any other value leaves the views unchanged.
        switch (liveInfoBean.getStateInfo()) {
            case 0:
                rlLive.setVisibility(View.GONE);
                break;
            case 1:
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.GONE);
                llLiveTv.setVisibility(View.VISIBLE);
                tvLive.setVisibility(View.VISIBLE);
                tvLiveTime.setVisibility(View.GONE);
                tvLive.setText(SystemUtil.timeStamp2Date4(liveInfoBean.getStartTime()) + "家长指导会");
                // The entry wait is measured as a difference between two server-supplied times, so
                // the device clock's value plays no part.
                enterLiveCountDown(liveInfoBean.getServerTime(), liveInfoBean.getAdvancedTime());
                break;
            case 2:
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.GONE);
                llLiveTv.setVisibility(View.VISIBLE);
                tvLive.setVisibility(View.VISIBLE);
                tvLiveTime.setVisibility(View.VISIBLE);
                tvLive.setText("距离家长指导会");
                // countdown is in seconds; liveCountDown multiplies it by 1000.
                liveCountDown(liveInfoBean.getCountdown());
                break;
            case 3:
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.VISIBLE);
                llLiveTv.setVisibility(View.GONE);
                ivLiveHalo.setAnimation(RHeadScaleAnimation);
                break;
            case 4:
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.GONE);
                llLiveTv.setVisibility(View.VISIBLE);
                tvLive.setVisibility(View.VISIBLE);
                tvLiveTime.setVisibility(View.GONE);
                tvLive.setText("结束了");
                break;
        }
        // Acts only on a refresh triggered by a tap. State 2 or 3 prefetches the classroom, and
        // state 4 repeats the ended toast. The flag is then cleared, so later refreshes only
        // update the tile.
        if (LiveIconClick) {
            switch (liveInfoBean.getStateInfo()) {
                case 2:
                case 3:
                    LiveManager.getInstance().prefetchClassRoom(mContext, null, true);
                    break;
                case 4:
                    ToastUtil.showTextLayout(mContext, "家长指导会已结束!");
                    break;
                default:
                    break;
            }
            LiveIconClick = false;
        }
    }

    /**
     * Builds one endless pulse that scales from 100% to 120% around each view's centre, lasts 1000
     * ms per cycle and runs at a linear pace. Because the object is shared, every halo attached to
     * it pulses in step.
     */
    private void RHeadHaloAnim() {
        RHeadScaleAnimation = new ScaleAnimation(                //实现放大缩小的动画
                1, 1.2f, 1, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        RHeadScaleAnimation.setDuration(1000);
        RHeadScaleAnimation.setRepeatCount(Animation.INFINITE);
        RHeadScaleAnimation.setInterpolator(new LinearInterpolator());
        RHeadScaleAnimation.start();
    }

    /**
     * Cancels any earlier countdown first, so repeated state-2 refreshes never leave two timers
     * writing the label. The timer ticks every second with the remaining time. For example,
     * countDown 90 runs for 90000 ms. On finish it switches the tile to the live look itself,
     * without asking the server.
     */
    private void liveCountDown(long countDown) {
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        liveCountDownTimer = new CountDownTimer(countDown * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvLiveTime.setText(SystemUtil.getTimeFormatStr(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if (liveCountDownTimer != null) {
                    liveCountDownTimer.cancel();
                    // Clearing the field leaves onStop nothing to cancel once the countdown has
                    // ended.
                    liveCountDownTimer = null;
                }
                rlLive.setVisibility(View.VISIBLE);
                rlLiveIng.setVisibility(View.VISIBLE);
                llLiveTv.setVisibility(View.GONE);
                ivLiveHalo.setAnimation(RHeadScaleAnimation);
            }
        };
        liveCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RHeadScaleAnimation != null) {
            RHeadScaleAnimation.cancel();
            RHeadScaleAnimation = null;
        }
    }

    /**
     * Waits advancedTime minus serverTime milliseconds and then requests live info again, so the
     * tile can move to its next state. For example, 5,000,000 minus 4,700,000 gives 300000 ms, or
     * five minutes. A zero or negative gap starts no timer.
     */
    private void enterLiveCountDown(long serverTime, long advancedTime) {
        long countdownMillis = (advancedTime - serverTime);
        if (countdownMillis <= 0) {
            return;
        }
        enterLiveCountDownTimer = new CountDownTimer(countdownMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks only log the remaining seconds; the screen changes only after the request
                // at the end.
                LogUtil.e(TAG, millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                if (enterLiveCountDownTimer != null) {
                    enterLiveCountDownTimer.cancel();
                    enterLiveCountDownTimer = null;
                }
                mPresenter.liveInfo();//再次获取信息，刷新显示
            }
        };
        enterLiveCountDownTimer.start();
    }

    @Override
    public void networkFailed() {

    }
}
