/*
 * Shows one story's scenes in a horizontally scrolling gallery and steers the user back to the
 * lesson list on leaving. initEventAndData binds the views, sends the element-list request with
 * the four ids ARouter filled in, and builds an empty adapter. elementListSuccess later fills that
 * adapter with the first story's scenes, sets its footer and completion flag, and refreshes the
 * left and right arrow hints. Leaving through the back arrow or the back key goes straight to the
 * lesson list when the adapter's completion flag is 2. Otherwise it requests tips, and
 * getStudyTipsInfoSuccess either finishes or shows a quit-or-continue dialog.
 */
package com.sylavia.lily_study.studylist.activity;

import android.animation.LayoutTransition;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.studylist.adapter.SceneListAdapter;
import com.sylavia.lily_study.studylist.bean.ElementBean;
import com.sylavia.lily_study.studylist.component.DaggerActivityComponent;
import com.sylavia.lily_study.studylist.constract.SceneListConstract;
import com.sylavia.lily_study.studylist.presenter.SceneListPresenter;
import com.sylavia.lily_study.view.ElementStudyDialog;
import com.sylavia.lily_study.view.zoomrecyclerview.GalleryLayoutManager;
import com.sylavia.lily_study.view.zoomrecyclerview.Transformer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/study/SceneListActivity")
public class SceneListActivity extends BaseActivity<SceneListPresenter> implements SceneListConstract.Ui, View.OnClickListener {
    private final String TAG = SceneListActivity.class.getSimpleName();
    private ImageView ivLeftBack, ivLeftArrow, ivRightArrow, ivKid;
    private TextView tvTitle, tvKidTips;
    private LinearLayout llItem;
    private RecyclerView rvScene;
    private SceneListAdapter sceneListAdapter;
    private List<ElementBean.StoryStudyRespListBean.SceneOrElementStudyRespListBean> mData;
    /**
     * The autowired fields are package-private so the generated injector in the same package can
     * assign them; each keeps its initializer when the intent lacks that extra.
     */
    @Autowired
    long studentRecordId = Constant.NO_INTEGER_DATA;
    @Autowired
    long lessonCourseInfoId = Constant.NO_INTEGER_DATA;
    @Autowired
    long elementCourseInfoId = Constant.NO_INTEGER_DATA;
    /**
     * tenet is 1 unless the caller passes one, while navigation back to the lesson list always
     * sends 0.
     */
    @Autowired
    int tenet = 1;
    private RelativeLayout rlKidTips;
    private ElementStudyDialog elementStudyDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_scene_list;
    }

    @Override
    protected void initInject() {
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    protected void initEventAndData() {
        ivLeftBack = findViewById(R.id.iv_left_back);
        tvTitle = findViewById(R.id.tv_title);
        llItem = findViewById(R.id.ll_item);
        llItem.setVisibility(View.GONE);
        ivLeftArrow = findViewById(R.id.iv_left_arrow);
        ivRightArrow = findViewById(R.id.iv_right_arrow);
        ivLeftBack.setOnClickListener(this);
        ivLeftArrow.setOnClickListener(this);
        ivRightArrow.setOnClickListener(this);
        rvScene = findViewById(R.id.rv_list);
        rlKidTips = findViewById(R.id.rl_kid_tips);
        //父item变化，子item跟随变化实现渐变效果
        LayoutTransition layoutTransition = new LayoutTransition();
        rlKidTips.setLayoutTransition(layoutTransition);
        tvKidTips = findViewById(R.id.tv_kid_tips);
        ivKid = findViewById(R.id.iv_kid);

        // One dialog is built here and reused on every exit attempt; finishSceneListActivity
        // replaces its confirm listener each time.
        elementStudyDialog = new ElementStudyDialog(mContext);

        // The request goes out before initSceneList creates sceneListAdapter, so
        // elementListSuccess relies on the result arriving after this method returns.
        mPresenter.elementList(InfoManager.getUserId(), studentRecordId, lessonCourseInfoId, elementCourseInfoId, tenet);
        initSceneList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-requests the list with the same ids on return from another screen, so the adapter's
        // data and completion flag are reloaded.
        mPresenter.elementList(InfoManager.getUserId(), studentRecordId, lessonCourseInfoId, elementCourseInfoId, tenet);
    }

    private void initSceneList() {
        mData = new ArrayList<>();
        sceneListAdapter = new SceneListAdapter(mContext);
        //滑动布局管理器
        final GalleryLayoutManager manager = new GalleryLayoutManager(0);
        manager.attach(rvScene, 0);//将RecyclerView与LayoutManager绑定,并设置初始位置
        manager.setItemTransformer(new Transformer());

        rvScene.setAdapter(sceneListAdapter);
        // The adapter starts on this empty list; elementListSuccess later hands it a different
        // list object and mData is reassigned to match.
        sceneListAdapter.setmData(mData);

        // Runs once with zero items so the arrows match the attached position before any data
        // arrives.
        leftOrRightArrowTipsVisible(manager.getCurSelectedPosition(), sceneListAdapter.getItemCount());
        rvScene.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Arrows refresh when scrolling stops or a drag starts, not while the gallery is
                // settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtil.e(TAG, recyclerView.getAdapter().getItemCount() + "--" + manager.getCurSelectedPosition());
                    leftOrRightArrowTipsVisible(manager.getCurSelectedPosition(), recyclerView.getAdapter().getItemCount());
                }
            }
        });
    }

    /**
     * @Description: 左右滑动箭头显示
     */
    private void leftOrRightArrowTipsVisible(int curSelectedPosition, int itemCount) {
        // Positions -1, 0 and 1 all hide the left arrow, so the second item shows no left hint
        // either.
        if (curSelectedPosition == 0 || curSelectedPosition == 1 || curSelectedPosition == -1) {
            ivLeftArrow.setVisibility(View.GONE);
        } else {
            ivLeftArrow.setVisibility(View.VISIBLE);
        }

        // Hides the right arrow when two or fewer items remain from the selection: with 6 items,
        // position 4 gives 2 and hides it, while position 3 gives 3 and shows it.
        if ((itemCount - curSelectedPosition) <= 2) {
            ivRightArrow.setVisibility(View.GONE);
        } else {
            ivRightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkFailed() {

    }

    @Override
    public void getStudyTipsFailed() {
        // A failed tips request closes the screen directly, skipping both the dialog and the
        // lesson-list navigation.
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
    public void onClick(View v) {
        int id = v.getId();
        // When AntiShakeUtil.check returns true for this view id, the whole click is dropped
        // before any branch runs.
        if (AntiShakeUtil.check(id)) {
            return;
        }
        if (id == R.id.iv_left_back) {
            finishSceneListActivity();
        } else if (id == R.id.iv_left_arrow) {

        } else if (id == R.id.iv_right_arrow) {

        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same exit path and never calls super.onBackPressed, so the
        // activity closes only through the finish calls in finishSceneListActivity.
        finishSceneListActivity();
    }

    private void finishSceneListActivity() {
        // Only a completion flag of exactly 2 leaves at once; any other value goes through the
        // tips request and the dialog.
        if (sceneListAdapter.getIsCompleted() != 2) {
            //未学完
            elementStudyDialog.setRetreatFrom(getString(R.string.study_quit));
            elementStudyDialog.setRecognize(getString(R.string.study_go_on));
            // The dialog is not shown here; it appears only when getStudyTipsInfoSuccess receives
            // non-empty tips.
            mPresenter.getStudyTipsInfo(4, -111, -111
                    , -111, 708,
                    InfoManager.getUserId());
            // recognize only dismisses, so the user stays on this screen; greecancal navigates the
            // same way as the completed branch and then finishes.
            elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                @Override
                public void recognize() {
                    elementStudyDialog.dismiss();
                }

                @Override
                public void greecancal() {
                    ARouter.getInstance().build("/study/LessonListActivity").withLong("studentRecordId", studentRecordId).
                            withLong("lessonCourseInfoId", lessonCourseInfoId).withInt("tenet", 0).navigation();
                    elementStudyDialog.dismiss();
                    finish();
                }
            });
        } else {
            // The lesson list receives studentRecordId and lessonCourseInfoId but not
            // elementCourseInfoId.
            ARouter.getInstance().build("/study/LessonListActivity").withLong("studentRecordId", studentRecordId).
                    withLong("lessonCourseInfoId", lessonCourseInfoId).withInt("tenet", 0).navigation();
            finish();
        }
    }

    @Override
    public void elementListSuccess(ElementBean elementBean) {
        // Only the first story in the response is used, so the response must hold at least one
        // story for get(0).
        tvTitle.setText(elementBean.getStoryStudyRespList().get(0).getName());
        mData = elementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList();
        sceneListAdapter.setmData(mData);
        sceneListAdapter.setLessonCourseInfoId(elementBean.getLessonCourseInfoId());
        //是否可以点击报告
        if (!elementBean.isExistsReport()) {
            sceneListAdapter.removeFooter();
        } else {
            sceneListAdapter.setFooter();
        }
        // Stored in the adapter because finishSceneListActivity reads it back through
        // getIsCompleted to choose the exit path.
        sceneListAdapter.setIsCompleted(elementBean.getIsCompleted());
        // Posted so the selection is read after the layout pass for the new data.
        rvScene.post(() -> leftOrRightArrowTipsVisible(((GalleryLayoutManager) rvScene.getLayoutManager()).getCurSelectedPosition(), sceneListAdapter.getItemCount()));
    }

    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean data) {
        // Empty tips end the screen with no dialog and no navigation to the lesson list.
        if (TextUtils.isEmpty(data.getTips())) {
            finish();
        } else {
            // The dialog gets an empty url when the tips carry no voice details.
            String url = "";
            if (!TextUtils.isEmpty(data.getVoiceDetails())) {
                url = data.getVoiceDetails();
            }
            elementStudyDialog.setDialogState(true, true, false, false, true, url, 0);
            elementStudyDialog.setContent(data.getTips());
            elementStudyDialog.show();
        }
    }
}
