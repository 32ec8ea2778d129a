/*
 * Shows the completion board for one lesson: the user's own result with a top-three badge, the
 * people who liked or reminded them, and a ranked list of classmates. initEventAndData binds the
 * views, sets up the three lists and asks the presenter for the rank. getLessonRankSuccess then
 * fills everything in and routes each row's like or remind tap back to the presenter, whose
 * success callbacks fetch the rank again. Both the back arrow and the system back key request
 * study tips. getStudyTipsInfo then either finishes or shows a dialog whose confirm jumps to the
 * next element and whose cancel closes the screen.
 */
package com.sylavia.lily_study.studylist.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.adapter.BoardLikeAdapter;
import com.sylavia.lily_study.studylist.adapter.CompleteAdapter;
import com.sylavia.lily_study.studylist.bean.RankBean;
import com.sylavia.lily_study.studylist.component.DaggerActivityComponent;
import com.sylavia.lily_study.studylist.constract.CompleteBoardConstract;
import com.sylavia.lily_study.studylist.presenter.CompleteBoardPresenter;
import com.sylavia.lily_study.view.ElementStudyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成榜
 */
@Route(path = "/study/CompleteBoardActivity")
public class CompleteBoardActivity extends BaseActivity<CompleteBoardPresenter> implements CompleteBoardConstract.Ui, View.OnClickListener {

    private ImageView ivLeftBack;
    private CircleImageView civUser;
    private TextView tvUsername;
    private ImageView ivUserRank;
    private TextView tvCompleteTime;
    private TextView tvLikeCount;
    private RecyclerView rvLike;
    private CompleteAdapter completeAdapter;
    private BoardLikeAdapter boardLikeAdapter;
    private BoardLikeAdapter boardRemindAdapter;
    private ElementStudyDialog elementStudyDialog;
    private Skip2Element skip2Element;

    private LinearLayout llRemind, llLike;
    private TextView tvRemindCount;
    private RecyclerView rvRemind;

    private RecyclerView rvRank;
    private TextView tvBoardName;

    /**
     * Starts as an empty list and is replaced by the bean's list on every rank result, not merged
     * into.
     */
    private List<RankBean.StudyRankUserInfoDTOListBean> rankData;

    private final String TAG = CompleteBoardActivity.class.getSimpleName();

    /**
     * Package-private so the ARouter injector can write them; when an extra is missing,
     * NO_INTEGER_DATA remains and is sent as-is in every presenter request.
     */
    long classId = Constant.NO_INTEGER_DATA, studentRecordId = Constant.NO_INTEGER_DATA, lessonCourseInfoId = Constant.NO_INTEGER_DATA;
    /**
     * Sent with every like and remind request; the injector overwrites it with getStringExtra, so
     * it is null when the extra is absent.
     */
    String lessonName = "noData";

    @Override
    protected int getLayout() {
        return R.layout.activity_rank_board;
    }

    @Override
    protected void initInject() {
        // Supplies mPresenter, which every presenter call in this class depends on.
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build().inject(this);
    }

    @Override
    public void networkFailed() {
    }

    @Override
    public void getStudyTipsFailed() {
        // Without tips there is no exit dialog to show, so the screen closes directly.
        finish();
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
        ivLeftBack = findViewById(R.id.iv_left_back);

        civUser = findViewById(R.id.civ_user);
        tvUsername = findViewById(R.id.tv_username);
        ivUserRank = findViewById(R.id.iv_user_rank);
        tvCompleteTime = findViewById(R.id.tv_complete_time);
        tvLikeCount = findViewById(R.id.tv_like_count);
        rvLike = findViewById(R.id.rv_like);
        rvRank = findViewById(R.id.rv_rank);

        llRemind = findViewById(R.id.ll_remind);
        llLike = findViewById(R.id.ll_like);
        tvRemindCount = findViewById(R.id.tv_remind_count);
        rvRemind = findViewById(R.id.rv_remind);

        tvBoardName = findViewById(R.id.tv_board_name);
        tvBoardName.setText("完成榜");
        ivLeftBack.setOnClickListener(this);

        // Binds the avatar with the default image before any data arrives; getLessonRankSuccess
        // binds it again with the user's head image.
        ImageBinder.bind(civUser, "", R.mipmap.list_red_kid);
        initLikeRv();
        initRankRv();
        // First rank request; the result comes back through getLessonRankSuccess, and
        // fingerPointSuccess and remindSuccess repeat this same call.
        mPresenter.getLessonRank(InfoManager.getUserId(), lessonCourseInfoId, classId, 1);
    }


    private void initLikeRv() {
        // The like and remind strips are both horizontal and use the same adapter class, each with
        // its own instance.
        rvLike.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        boardLikeAdapter = new BoardLikeAdapter(mContext);
        rvLike.setAdapter(boardLikeAdapter);

        rvRemind.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        boardRemindAdapter = new BoardLikeAdapter(mContext);
        rvRemind.setAdapter(boardRemindAdapter);
    }

    private void initRankRv() {
        rankData = new ArrayList<>();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_board_rank_divider));
        rvRank.addItemDecoration(itemDecoration);
        rvRank.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        completeAdapter = new CompleteAdapter(mContext);
        rvRank.setAdapter(completeAdapter);
        // Binds the adapter to an empty list so the rank list exists before the first result
        // replaces its data.
        completeAdapter.setmData(rankData);
    }


    @Override
    public void onClick(View view) {
        // 防抖
        int id = view.getId();
        // A true result from AntiShakeUtil for this view id drops the click.
        if (AntiShakeUtil.check(id))
            return;

        if (id == R.id.iv_left_back) {
            // The back arrow uses the same exit flow as the system back key instead of finishing
            // at once.
            finishActivity();
        }
    }

    @Override
    public void getLessonRankSuccess(RankBean bean) {
        // Only completeNum values 1 to 3 pick a medal image; any other value, for example 0 or 4,
        // hides the badge entirely.
        if (bean.getCompleteNum() == 1) {
            ivUserRank.setVisibility(View.VISIBLE);
            ivUserRank.setImageResource(R.mipmap.no_one);
        } else if (bean.getCompleteNum() == 2) {
            ivUserRank.setVisibility(View.VISIBLE);
            ivUserRank.setImageResource(R.mipmap.no_two);
        } else if (bean.getCompleteNum() == 3) {
            ivUserRank.setVisibility(View.VISIBLE);
            ivUserRank.setImageResource(R.mipmap.no_three);
        } else {
            ivUserRank.setVisibility(View.GONE);
        }


        // INVISIBLE keeps the strip's space in the layout. Above five names the text gets a "..."
        // prefix, so 7 likes shows "...7人赞了我" and 3 likes shows "3人赞了我".
        if (bean.getFingerPointList().size() != 0) {
            llLike.setVisibility(View.VISIBLE);
            boardLikeAdapter.setmData(bean.getFingerPointList());
            if (bean.getFingerPointList().size() > 5) {
                tvLikeCount.setText("..." + bean.getFingerPointList().size() + "人赞了我");
            } else
                tvLikeCount.setText(bean.getFingerPointList().size() + "人赞了我");
        } else {
            llLike.setVisibility(View.INVISIBLE);
        }

        // Same rule as the like strip: 6 reminders shows "...6人提醒了我", and an empty list hides the
        // row but keeps its space.
        if (bean.getRemindList().size() != 0) {
            llRemind.setVisibility(View.VISIBLE);
            boardRemindAdapter.setmData(bean.getRemindList());
            if (bean.getRemindList().size() > 5) {
                tvRemindCount.setText("..." + bean.getRemindList().size() + "人提醒了我");
            } else
                tvRemindCount.setText(bean.getRemindList().size() + "人提醒了我");
        } else {
            llRemind.setVisibility(View.INVISIBLE);
        }

        ImageBinder.bind(civUser, bean.getHeadImg(), R.mipmap.list_red_kid);
        tvUsername.setText(bean.getName());
        tvCompleteTime.setText("完成时间: " + SystemUtil.timeStamp2Date3(bean.getFinishDateTime()));
        rankData = bean.getStudyRankUserInfoDTOList();
        // The flag is set on the adapter before the new data so the rows are built with it.
        completeAdapter.setFlag(bean.isFlag());
        completeAdapter.setmData(rankData);
        // A new listener is installed on every refresh. isLike chooses between fingerPoint and
        // remind, and the tapped row's userId is the person acted on.
        completeAdapter.setOnItemLikeClickListener(new CompleteAdapter.OnItemLikeRemindClickListener() {
            @Override
            public void onItemLikeRemindClick(long userId, boolean isLike) {
                if (isLike) {
                    mPresenter.fingerPoint(InfoManager.getUserId(), lessonCourseInfoId, classId, userId, lessonName);
                } else {
                    mPresenter.remind(InfoManager.getUserId(), lessonCourseInfoId, classId, userId, lessonName);
                }
            }
        });
    }

    @Override
    public void fingerPointSuccess() {
        // Fetches the rank again so counts and row states show the new like.
        mPresenter.getLessonRank(InfoManager.getUserId(), lessonCourseInfoId, classId, 1);
    }

    @Override
    public void remindSuccess() {
        // Fetches the rank again so the reminder list and counts update.
        mPresenter.getLessonRank(InfoManager.getUserId(), lessonCourseInfoId, classId, 1);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it starts the tips-and-dialog exit flow.
        finishActivity();
    }

    private void finishActivity() {
        // The dialog must be assigned before the tips request, because the asynchronous result in
        // getStudyTipsInfo configures and shows this field. A new dialog is built on each exit
        // attempt.
        elementStudyDialog = new ElementStudyDialog(mContext);
        elementStudyDialog.setRetreatFrom(getString(R.string.study_take_a_break));
        elementStudyDialog.setRecognize(getString(R.string.study_start));
        mPresenter.getStudyTipsInfo(studentRecordId, lessonCourseInfoId, InfoManager.getUserId());
        elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                // Confirm asks for the next element; the jump and finish happen later in
                // getNextElement.
                elementStudyDialog.dismiss();
                mPresenter.getNextElement(InfoManager.getUserId(), lessonCourseInfoId, studentRecordId);
            }

            @Override
            public void greecancal() {
                elementStudyDialog.dismiss();
                // Cancel closes the board without moving on.
                finish();
            }
        });
    }

    @Override
    public void getStudyTipsInfo(TipsInfoBean bean) {
        // Empty or null tips skip the dialog and close the screen. The voice path stays an empty
        // string unless voice details are present.
        if (TextUtils.isEmpty(bean.getTips())) {
            finish();
        } else {
            String voicePath = "";

            if (!TextUtils.isEmpty(bean.getVoiceDetails())) {
                voicePath = bean.getVoiceDetails();
            }
            elementStudyDialog.setDialogState(true, true,
                    false, false, true,
                    voicePath, 0);
            elementStudyDialog.setContent(bean.getTips());
            elementStudyDialog.show();
        }
    }

    @Override
    public void getNextElement(NextElementBean bean) {
        // Starts the next lesson from the returned scene flag and ids, then finishes so the board
        // is not left behind it.
        skip2Element = new Skip2Element(mContext);
        skip2Element.skip2NextLesson(bean.isExistsScene(), bean.getLessonCourseInfoId(), bean.getStudentRecordId());
        finish();
    }
}
