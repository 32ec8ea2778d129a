/*
 * Shows a lesson's rank board: the user's avatar, name, finish time and medal, a horizontal strip
 * of people who liked them, and a vertical ranking list. initEventAndData binds the views and asks
 * the presenter for the rank, and getLessonRankSuccess fills the views. A like tapped in the list
 * goes to the presenter's fingerPoint, and its success reloads the rank. The back arrow and the
 * back key both go through finishActivity, which builds a dialog and requests study tips.
 * getStudyTipsInfo either closes at once or shows that dialog, whose confirm button fetches the
 * next element and jumps to it through Skip2Element.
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
import com.sylavia.lily_study.studylist.adapter.RankAdapter;
import com.sylavia.lily_study.studylist.bean.RankBean;
import com.sylavia.lily_study.studylist.component.DaggerActivityComponent;
import com.sylavia.lily_study.studylist.constract.RankBoardConstract;
import com.sylavia.lily_study.studylist.presenter.RankBoardPresenter;
import com.sylavia.lily_study.view.ElementStudyDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/study/RankBoardActivity")
public class RankBoardActivity extends BaseActivity<RankBoardPresenter> implements RankBoardConstract.Ui, View.OnClickListener {
    private final String TAG = RankBoardActivity.class.getSimpleName();
    private ImageView ivLeftBack;
    private CircleImageView civUser;
    private TextView tvUsername;
    private ImageView ivUserRank;
    private TextView tvCompleteTime;
    private TextView tvLikeCount;
    private RecyclerView rvLike;
    private RecyclerView rvRank;
    private List<String> likeData;
    private List<RankBean.StudyRankUserInfoDTOListBean> rankData;
    private BoardLikeAdapter boardLikeAdapter;
    private RankAdapter rankAdapter;
    private LinearLayout llLike;
    /**
     * RankBoardActivity$$ARouter$$Autowired writes these four fields from intent extras. The
     * defaults remain when an extra is absent.
     */
    long classId = Constant.NO_INTEGER_DATA;
    long studentRecordId = Constant.NO_INTEGER_DATA;
    long lessonCourseInfoId = Constant.NO_INTEGER_DATA;
    String lessonName = "noData";
    /**
     * A new dialog is created on each finishActivity call, and getStudyTipsInfo reads it later, so
     * a tips response relies on finishActivity having run first.
     */
    private ElementStudyDialog elementStudyDialog;
    private Skip2Element skip2Element;
    private LinearLayout llRemind;
    @Override
    protected int getLayout() {
        return R.layout.activity_rank_board;
    }

    @Override
    protected void initInject() {
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).activityModule(getActivityModule())
                .build().inject(this);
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
        llLike = findViewById(R.id.ll_like);
        llRemind = findViewById(R.id.ll_remind);
        // INVISIBLE rather than GONE, so the row still takes up its space in the layout.
        llRemind.setVisibility(View.INVISIBLE);
        ivLeftBack.setOnClickListener(this);
        // Both adapters are set with empty lists before the rank request that follows, so the rank
        // callback finds them ready.
        initLikeRv();
        initRankRv();
        //获取排行榜数据
        mPresenter.getLessonRank(InfoManager.getUserId(), lessonCourseInfoId, classId, 2);
    }

    private void initLikeRv() {
        likeData = new ArrayList<>();
        rvLike.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        boardLikeAdapter = new BoardLikeAdapter(mContext);
        rvLike.setAdapter(boardLikeAdapter);
        // The empty list is only a placeholder; getLessonRankSuccess replaces it with the
        // response's finger point list.
        boardLikeAdapter.setmData(likeData);
    }

    private void initRankRv() {
        rankData = new ArrayList<>();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, RecyclerView.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.shape_board_rank_divider));//自定义分割线drawable
        rvRank.addItemDecoration(itemDecoration);
        rvRank.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rankAdapter = new RankAdapter(mContext);
        rvRank.setAdapter(rankAdapter);
        // rankData starts empty and is later reassigned to the response list, not filled in place.
        rankAdapter.setmData(rankData);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When AntiShakeUtil.check returns true for this view id, the click is dropped without
        // effect.
        if (AntiShakeUtil.check(id)) {
            return;
        }
        if(id == R.id.iv_left_back){
            finishActivity();
        }
    }

    @Override
    public void getLessonRankSuccess(RankBean rankBean) {
        // Ranks 1, 2 and 3 each get a medal image; any other value, including 0 or a negative
        // rank, hides the view with GONE.
        if (rankBean.getRankNum() == 1) {
            ivUserRank.setVisibility(View.VISIBLE);
            ivUserRank.setImageResource(R.mipmap.no_one);
        } else if (rankBean.getRankNum() == 2) {
            ivUserRank.setVisibility(View.VISIBLE);
            ivUserRank.setImageResource(R.mipmap.no_two);
        } else if (rankBean.getRankNum() == 3) {
            ivUserRank.setVisibility(View.VISIBLE);
            ivUserRank.setImageResource(R.mipmap.no_three);
        }else {
            ivUserRank.setVisibility(View.GONE);
        }
        // An empty like list hides the like row but keeps its layout space.
        if (rankBean.getFingerPointList().size() != 0) {
            llLike.setVisibility(View.VISIBLE);
            boardLikeAdapter.setmData(rankBean.getFingerPointList());
            // From five likers up the text gets a leading "...": 7 likers gives "...7人赞了我", while
            // 3 gives "3人赞了我".
            if(rankBean.getFingerPointList().size() >= 5){
                tvLikeCount.setText("..." + rankBean.getFingerPointList().size() + "人赞了我");
            }else {
                tvLikeCount.setText(rankBean.getFingerPointList().size() + "人赞了我");
            }
        }else {
            llLike.setVisibility(View.INVISIBLE);
        }
        ImageBinder.bind(civUser, rankBean.getHeadImg(), R.mipmap.list_red_kid);
        tvUsername.setText(rankBean.getName());
        tvCompleteTime.setText("完成时间: " + SystemUtil.timeStamp2Date3(rankBean.getFinishDateTime()));
        rankData = rankBean.getStudyRankUserInfoDTOList();
        rankAdapter.setWord(rankBean.getWord());
        rankAdapter.setFlag(rankBean.isFlag());
        rankAdapter.setmData(rankData);
        // The listener is set again on every rank response. The studentRecordId passed in is the
        // tapped row's id and shadows the activity field, while the lesson ids and name come from
        // the intent.
        rankAdapter.setOnItemLikeClickListener(new RankAdapter.OnItemLikeClickListener() {
            @Override
            public void onItemLikeClick(long studentRecordId) {
                mPresenter.fingerPoint(InfoManager.getUserId(), lessonCourseInfoId, classId, studentRecordId, lessonName);
            }
        });
    }

    @Override
    public void fingerPointSuccess() {
        // A successful like reloads the whole board with the same arguments as the first request,
        // so the like strip and ranking are refreshed from the server.
        mPresenter.getLessonRank(InfoManager.getUserId(), lessonCourseInfoId, classId, 2);
    }

    @Override
    public void networkFailed() {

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
    public void onBackPressed() {
        // The back key does not finish directly; it takes the same tips-dialog route as the back
        // arrow.
        finishActivity();
    }

    private void finishActivity() {
        // The listener is attached before any tips response arrives. The dialog is shown only
        // later from getStudyTipsInfo, and is not shown when tips are empty or the request fails.
        elementStudyDialog = new ElementStudyDialog(mContext);
        elementStudyDialog.setRetreatFrom(getString(R.string.study_take_a_break));
        elementStudyDialog.setRecognize(getString(R.string.study_start));
        mPresenter.getStudyTipsInfo(studentRecordId, lessonCourseInfoId, InfoManager.getUserId());
        elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementStudyDialog.dismiss();
                // Confirming requests the next element; getNextElement then performs the jump and
                // closes this screen.
                mPresenter.getNextElement(InfoManager.getUserId(), lessonCourseInfoId, studentRecordId);
            }

            @Override
            public void greecancal() {
                elementStudyDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void getStudyTipsFailed() {
        // With no tips available the screen closes without showing the dialog.
        finish();
    }

    @Override
    public void getStudyTipsInfo(TipsInfoBean tipsInfoBean) {
        // Empty tips text skips the dialog and closes. Otherwise, voiceDetails stays an empty
        // string when the bean gives no voice.
        if (TextUtils.isEmpty(tipsInfoBean.getTips())) {
            finish();
        } else {
            //声音
            String voiceDetails = "";
            if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
                voiceDetails = tipsInfoBean.getVoiceDetails();
            }
            elementStudyDialog.setDialogState(true, true, false, false, true, voiceDetails, 0);
            elementStudyDialog.setContent(tipsInfoBean.getTips());
            elementStudyDialog.show();
        }
    }

    @Override
    public void getNextElement(NextElementBean nextElementBean) {
        skip2Element = new Skip2Element(mContext);
        // Skip2Element receives whether the next lesson has a scene, plus its course and record
        // ids. finish then removes this board from the back stack.
        skip2Element.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
        finish();
    }
}
