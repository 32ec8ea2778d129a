/*
 * Shows the units of one lesson section, or of one unit package, as a horizontal strip with scroll
 * arrows and two action buttons. Launch extras choose the mode through typeScene and supply the
 * ids that initEventAndData and onRestart pass to the presenter. sceneElementListSuccess then
 * fills mData, labels the buttons and records btnBlueState and btnOrangeState. A button press
 * records which button it was in isClickBlueOrange and asks for study tips; the tips callbacks,
 * possibly after a live-class dialog, route to btnBlueGo2Element, which opens a unit from mData,
 * or btnOrangeGo2Scene, whose reply reaches getNextElement and opens the next lesson, section or
 * unit before finishing.
 */
package com.sylavia.lily_study.studylist.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.live.LiveManager;
import com.sylavia.lily_base.networkwatcher.NetworkUtils;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.GsonUtils;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.MarqueeTextView;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.adapter.ElementItemAdapter;
import com.sylavia.lily_study.studylist.bean.ElementBean;
import com.sylavia.lily_study.studylist.bean.SceneElementBean;
import com.sylavia.lily_study.studylist.component.DaggerActivityComponent;
import com.sylavia.lily_study.studylist.constract.SceneElementListConstract;
import com.sylavia.lily_study.studylist.presenter.SceneElementListPresenter;
import com.sylavia.lily_study.view.ElementStudyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 小节列表(小节 or 单个单元)
 */
@Route(path = "/study/SceneElementListActivity")
public class SceneElementListActivity extends BaseActivity<SceneElementListPresenter> implements
        SceneElementListConstract.Ui, View.OnClickListener {
    private final String TAG = SceneElementListActivity.class.getSimpleName();
    private ImageView ivLeftBack;
    private LinearLayout llItem;
    private RecyclerView rvSceneElementItem;
    private TextView tvSceneElementTips;
    private ImageView ivSceneElementLeftArrow, ivSceneElementRightArrow;
    private MarqueeTextView mtvSceneElementTitle;
    private Button btnBlue, btnOrange;
    private ElementItemAdapter elementItemAdapter;
    private Skip2Element skip2Element;
    private LinearLayoutManager layoutManager;
    /**
     * One list object for the whole activity: sceneElementListSuccess clears and refills it in
     * place, and btnBlueGo2Element reads from it to pick the unit to open.
     */
    private List<ElementBean.StoryStudyRespListBean.SceneOrElementStudyRespListBean> mData;
    private ElementStudyDialog liveDialog;
    /**
     * Set in initEventAndData and cleared in onDestroy, so it is null once the activity that last
     * set it has been destroyed.
     */
    public static SceneElementListActivity instance;

    private int btnBlueState = 0; //UnStudy =0;Start =1;Continue =2;Review =3
    private int btnOrangeState = 0; //InValid =0;ToNextScene =1;ContinueScene =2;ToNextElement =3
    /**
     * Written by onClick just before the tips request, so the tips callbacks know which button's
     * action to continue.
     */
    private int isClickBlueOrange = 0; //0:蓝色按钮点击，1：橙色按钮点击


    @Override
    protected int getLayout() {
        return R.layout.activity_scene_element;
    }

    @Override
    protected void initInject() {
        // Builds the Dagger component from the application component and this activity's module;
        // inject sets mPresenter, which initEventAndData uses for its first request.
        DaggerActivityComponent
                .builder()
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

    @Autowired
    long studentRecordId = Constant.NO_INTEGER_DATA;
    @Autowired
    long elementCourseInfoId = Constant.NO_INTEGER_DATA;
    @Autowired
    long sceneCourseInfoId = Constant.NO_INTEGER_DATA;
    @Autowired
    int typeScene = Constant.NO_INTEGER_DATA;//700：小节；701：元素

    @Override
    protected void initEventAndData() {
        instance = this;
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        ivLeftBack.setOnClickListener(this);
        llItem = (LinearLayout) findViewById(R.id.ll_item);
        llItem.setVisibility(View.GONE);
        rvSceneElementItem = (RecyclerView) findViewById(R.id.rv_scene_element_item);
        tvSceneElementTips = (TextView) findViewById(R.id.tv_scene_element_tips);
        ivSceneElementLeftArrow = (ImageView) findViewById(R.id.iv_scene_element_left_arrow);
        ivSceneElementRightArrow = (ImageView) findViewById(R.id.iv_scene_element_right_arrow);
        mtvSceneElementTitle = (MarqueeTextView) findViewById(R.id.mtv_scene_element_title);
        btnBlue = (Button) findViewById(R.id.btn_blue);
        btnOrange = (Button) findViewById(R.id.btn_orange);
        btnBlue.setOnClickListener(this);
        btnOrange.setOnClickListener(this);
        // A single dialog is created here and reused by every live tips response.
        liveDialog = new ElementStudyDialog(mContext);
        // The adapter, mData and arrow listeners must exist before the request below, because its
        // success callback writes into mData and reads the layout manager.
        initSceneElementList();
        // Only the two package types start a load; any other typeScene, including the default
        // NO_INTEGER_DATA, leaves the list empty.
        if (typeScene == Constant.TYPE_SCENE_PACKAGE) {
            mPresenter.sceneElementList(InfoManager.getUserId(), studentRecordId, sceneCourseInfoId);
        } else if (typeScene == Constant.TYPE_ELEMENT_PACKAGE) {
            mPresenter.elementMoreCount(InfoManager.getUserId(), studentRecordId, elementCourseInfoId);
        }
    }

    // 重新加载
    @Override
    protected void onRestart() {
        super.onRestart();
        // Sends the same request again whenever the activity comes back from stopped, so the list
        // and both buttons are rebuilt from a fresh response.
        if (typeScene == Constant.TYPE_SCENE_PACKAGE) {
            mPresenter.sceneElementList(InfoManager.getUserId(), studentRecordId, sceneCourseInfoId);
        } else if (typeScene == Constant.TYPE_ELEMENT_PACKAGE) {
            mPresenter.elementMoreCount(InfoManager.getUserId(), studentRecordId, elementCourseInfoId);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points at this activity, so a newer instance
        // that has already replaced it is not wiped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // When AntiShakeUtil.check returns true for this view id, the click is ignored.
        if (AntiShakeUtil.check(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_left_back) {
            finish();
        } else if (id == R.id.btn_blue) {
            // Without a network the click only shows a toast; isClickBlueOrange keeps its previous
            // value.
            if (!NetworkUtils.isAvailable(SceneElementListActivity.this)) {
                ToastUtil.shortShow("网络异常，请检查网络设置");
                return;
            }
            isClickBlueOrange = 0;
            mPresenter.getStudyTipsInfo();
        } else if (id == R.id.btn_orange) {
            if (!NetworkUtils.isAvailable(SceneElementListActivity.this)) {
                ToastUtil.shortShow("网络异常，请检查网络设置");
                return;
            }
            isClickBlueOrange = 1;
            mPresenter.getStudyTipsInfo();
        }

    }

    private void initSceneElementList() {
        skip2Element = new Skip2Element(mContext);
        // Horizontal, non-reversed layout, so the left arrow moves toward position 0 and the right
        // arrow toward the last item.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvSceneElementItem.setLayoutManager(layoutManager);
        elementItemAdapter = new ElementItemAdapter(mContext);
        rvSceneElementItem.setAdapter(elementItemAdapter);
        mData = new ArrayList<>();
        elementItemAdapter.setmData(mData);

        // Arrow visibility is recomputed from the visible range and the item count each time the
        // scroll state changes, including when scrolling stops.
        rvSceneElementItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                leftOrRightArrowTipsVisible(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), elementItemAdapter.getItemCount());
            }
        });

        ivSceneElementLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps two items back from the first visible one, clamped at 0: first visible 5
                // scrolls to 3, while first visible 1 gives -1 and scrolls to 0.
                int moveToPosition = layoutManager.findFirstVisibleItemPosition() - 2;
                if (moveToPosition >= 0) {
                    rvSceneElementItem.smoothScrollToPosition(moveToPosition);
                } else {
                    rvSceneElementItem.smoothScrollToPosition(0);
                }
            }
        });

        ivSceneElementRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps two items past the last visible one, clamped at the last index: with 10
                // items, last visible 7 scrolls to 9, and last visible 8 gives 10, which also
                // scrolls to 9.
                int moveToPosition = layoutManager.findLastVisibleItemPosition() + 2;
                if (moveToPosition <= elementItemAdapter.getItemCount() - 1) {
                    rvSceneElementItem.smoothScrollToPosition(moveToPosition);
                } else {
                    rvSceneElementItem.smoothScrollToPosition(elementItemAdapter.getItemCount() - 1);
                }
            }
        });
    }

    private void leftOrRightArrowTipsVisible(int firstPosition, int lastPosition, int allPosition) {
        LogUtil.e(TAG, firstPosition + "==" + lastPosition + "==" + allPosition);
        // -1 is RecyclerView.NO_POSITION, returned when nothing is laid out; the left arrow hides
        // then and whenever the first item is visible.
        if (firstPosition == 0 || firstPosition == -1) {
            ivSceneElementLeftArrow.setVisibility(View.GONE);
        } else {
            ivSceneElementLeftArrow.setVisibility(View.VISIBLE);
        }
        if (lastPosition == -1) {
            ivSceneElementRightArrow.setVisibility(View.GONE);
        } else {
            // The right arrow hides once the last item is visible: with 10 items, last visible 9
            // gives 1 and hides it, while last visible 8 gives 2 and shows it.
            if (allPosition - lastPosition <= 1) {
                ivSceneElementRightArrow.setVisibility(View.GONE);
            } else {
                ivSceneElementRightArrow.setVisibility(View.VISIBLE);
            }
        }
    }


    /****************************************小节-元素列表****************************************/
    @Override
    public void sceneElementListSuccess(SceneElementBean responseBody) {
        //0:未学习，不显示蓝色按钮；1：开始学习，显示Start蓝色按钮；2：继续学习，显示Continue蓝色按钮；3：复习，显示Review蓝色按钮
        btnBlueState = responseBody.getLearnStateInfo();
        // A value outside 0 to 3 leaves the button's visibility and text as they were before this
        // response; state 3 also hides the tips text.
        if (btnBlueState == 0) {
            btnBlue.setVisibility(View.GONE);
        } else if (btnBlueState == 1) {
            btnBlue.setVisibility(View.VISIBLE);
            btnBlue.setText("Start");
        } else if (btnBlueState == 2) {
            btnBlue.setVisibility(View.VISIBLE);
            btnBlue.setText("Continue");
        } else if (btnBlueState == 3) {
            btnBlue.setVisibility(View.VISIBLE);
            btnBlue.setText("Review");
            tvSceneElementTips.setVisibility(View.GONE);
        }
        //小节状态，0：无效，1：去往下小节，2：继续当前小节，3：去往下一个元素
        btnOrangeState = responseBody.getNextTransStateInfo();
        // States 2 and 3 share the label Continue; onClick never reads btnOrangeState, so the
        // orange action depends only on typeScene.
        if (btnOrangeState == 0) {
            btnOrange.setVisibility(View.GONE);
        } else if (btnOrangeState == 1) {
            btnOrange.setVisibility(View.VISIBLE);
            btnOrange.setText("To next lesson");
        } else if (btnOrangeState == 2) {
            btnOrange.setVisibility(View.VISIBLE);
            btnOrange.setText("Continue");
        } else if (btnOrangeState == 3) {
            btnOrange.setVisibility(View.VISIBLE);
            btnOrange.setText("Continue");
        }
        mtvSceneElementTitle.setTitleText(responseBody.getName());

        // The list is written to JSON and each entry is parsed back as a
        // SceneOrElementStudyRespListBean, turning the response's item type into the type the
        // adapter holds.
        String listElement = GsonUtils.list2Json(responseBody.getElementStudyRespList());
        try {
            // If the JSONArray cannot be built, clear is never reached and the previous items
            // stay; a failure inside the loop leaves only the items parsed so far.
            JSONArray jsonArray = new JSONArray(listElement);
            mData.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                ElementBean.StoryStudyRespListBean.SceneOrElementStudyRespListBean bean = GsonUtils.json2Bean(jsonArray.get(i).toString(), ElementBean.StoryStudyRespListBean.SceneOrElementStudyRespListBean.class);
                mData.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, mData.size() + "");
        elementItemAdapter.setmData(mData);
        // Posted so the visible positions are read after the RecyclerView has laid out the new
        // items instead of from the old layout.
        rvSceneElementItem.post(new Runnable() {
            @Override
            public void run() {
                leftOrRightArrowTipsVisible(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), elementItemAdapter.getItemCount());
            }
        });
    }

    @Override
    public void networkFailed() {

    }

    /****************************************去往下小节****************************************/
    private void btnOrangeGo2Scene() {
        if (typeScene == Constant.TYPE_SCENE_PACKAGE) {
            // Section mode sends the section id with a trailing 2, and unit mode sends the unit id
            // with a trailing 3, with -111 in the other id slots; the reply arrives in
            // getNextElement.
            mPresenter.getNextElement(InfoManager.getUserId(), -111, -111, studentRecordId, sceneCourseInfoId, 2);
        } else if (typeScene == Constant.TYPE_ELEMENT_PACKAGE) {
            mPresenter.getNextElement(InfoManager.getUserId(), elementCourseInfoId, -111, studentRecordId, -111, 3);
        }
    }

    /****************************************去往下单元****************************************/
    private void btnBlueGo2Element() {
        NextEJoinParamsBean bean = new NextEJoinParamsBean();
        if (btnBlueState == 1) {
            //开始学习，那么取第一个单元，状态须为继续
            if (!mData.isEmpty() && mData.get(0).getStateInfo() == 1) {
                bean.setElementType(mData.get(0).getType());
                bean.setElementCourseInfoId(mData.get(0).getElementCourseInfoId());
                bean.setStudentRecordId(mData.get(0).getStudentRecordId());
                bean.setRepackageOssKey(mData.get(0).getRepackageOssKey());
                bean.setMd5Key(mData.get(0).getMd5Key());
                bean.setZipCode(mData.get(0).getZipCode());
                // An online-test unit goes through the adapter's test-tips flow instead of being
                // opened directly.
                if (bean.getElementType() == Constant.STANDARD_TEST) {//在线考试
                    elementItemAdapter.getOnlineTestTips(bean);
                } else {
                    skip2Element.skip2NextElement(bean);
                }
            }
        } else if (btnBlueState == 2) {
            //继续学习，那么取第一个完成状态为继续的单元Id
            for (int i = 0; i < mData.size(); i++) {
                // Picks the first unit whose stateInfo is 1: for states 3, 3, 1, 0 it opens index
                // 2, and if none match nothing happens.
                if (mData.get(i).getStateInfo() == 1) {
                    bean.setElementType(mData.get(i).getType());
                    bean.setElementCourseInfoId(mData.get(i).getElementCourseInfoId());
                    bean.setStudentRecordId(mData.get(i).getStudentRecordId());
                    bean.setRepackageOssKey(mData.get(i).getRepackageOssKey());
                    bean.setMd5Key(mData.get(i).getMd5Key());
                    bean.setZipCode(mData.get(i).getZipCode());
                    if (bean.getElementType() == Constant.STANDARD_TEST) {//在线考试
                        elementItemAdapter.getOnlineTestTips(bean);
                    } else {
                        skip2Element.skip2NextElement(bean);
                    }
                    // Returning after the first match ensures only one unit is opened.
                    return;
                }
            }
        } else if (btnBlueState == 3) {
            //复习，那么取第一个完成状态的元素播放
            for (int i = 0; i < mData.size(); i++) {
                // Either stateInfo 3 or 4 qualifies; unlike the other branches, this one opens the
                // unit directly even when it is an online test.
                if (mData.get(i).getStateInfo() == 3 || mData.get(i).getStateInfo() == 4) {
                    bean.setElementType(mData.get(i).getType());
                    bean.setElementCourseInfoId(mData.get(i).getElementCourseInfoId());
                    bean.setStudentRecordId(mData.get(i).getStudentRecordId());
                    bean.setRepackageOssKey(mData.get(i).getRepackageOssKey());
                    bean.setMd5Key(mData.get(i).getMd5Key());
                    bean.setZipCode(mData.get(i).getZipCode());
                    skip2Element.skip2NextElement(bean);
                    return;
                }
            }
        }
    }

    @Override
    public void getNextElement(NextElementBean bean) {
        // Each handled case opens the next screen and then finishes this one; a skipType matching
        // none of the three constants does nothing and leaves the activity open.
        int skipType = bean.getSkipType();
        switch (skipType) {
            case Constant.SKIP_2_LESSON_ELEMENT_LIST://去往下一课
                skip2Element.skip2NextLesson(bean.isExistsScene(), bean.getLessonCourseInfoId(), bean.getStudentRecordId());
                finish();
                break;
            case Constant.SKIP_2_SCENE://去往下一小节
                // The section id comes from the first entry of the first story in the reply.
                skip2Element.skip2NextScene(bean.getStudentRecordId(), bean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
                finish();
                break;
            case Constant.SKIP_2_FAKE_ELEMENT://去往下一个元素
                NextElementBean.StoryStudyRespListBean.SceneOrElementStudyRespListBean elementBean
                        = bean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0);
                skip2Element.skip2NextFakeElement(bean.getStudentRecordId(), elementBean.getElementCourseInfoId());
                finish();
                break;
        }
    }

    @Override
    public void getStudyTipsFailed(Exception e) {
        // A failed tips request does not block the action: the pending button's action runs as if
        // no tips had been returned.
        if (isClickBlueOrange == 0) {//蓝色      0 不显示Tips 1 去往下元素
            btnBlueGo2Element();
        } else if (isClickBlueOrange == 1) {//橙色  0 不显示Tips 2 去往下小节
            btnOrangeGo2Scene();
        }
    }

    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean tipsInfo) {
        // Only a tips type of exactly live shows the dialog; null or any other type runs the
        // pending action straight away.
        if (tipsInfo.getTipsType() != null && tipsInfo.getTipsType().equals("live")) {
            liveDialog.setRetreatFrom(getString(R.string.study_go_on));
            liveDialog.setRecognize(getString(R.string.study_webcast_room));
            String liveVoiceDetails;
            // Missing voice details are passed to the dialog as an empty string, never null.
            if (!TextUtils.isEmpty(tipsInfo.getVoiceDetails())) {
                liveVoiceDetails = tipsInfo.getVoiceDetails();
            } else {
                liveVoiceDetails = "";
            }
            liveDialog.setDialogState(true, true, false, false, true, liveVoiceDetails, 0);
            liveDialog.setContent(tipsInfo.getTips());
            // The dialog is reused across responses, so it is only shown when not already on
            // screen.
            if (!liveDialog.isShowing()) {
                liveDialog.show();
            }
            // Returning true for the back key consumes it, so the dialog can only be closed
            // through its two buttons.
            liveDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            liveDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                @Override
                public void recognize() {
                    // Confirming only closes the dialog and starts preloading the live classroom;
                    // the pending button action is not run.
                    liveDialog.dismiss();
                    //启动预加载
                    LiveManager.getInstance().prefetchClassRoom(mContext, null, true);
                }

                @Override
                public void greecancal() {
                    // Cancelling closes the dialog and then continues with the button action
                    // recorded in isClickBlueOrange.
                    liveDialog.dismiss();
                    if (isClickBlueOrange == 0) {//蓝色      0 不显示Tips 1 去往下元素
                        btnBlueGo2Element();
                    } else if (isClickBlueOrange == 1) {//橙色  0 不显示Tips 2 去往下小节
                        btnOrangeGo2Scene();
                    }
                }
            });

        } else {
            if (isClickBlueOrange == 0) {//蓝色      0 不显示Tips 1 去往下元素
                btnBlueGo2Element();
            } else if (isClickBlueOrange == 1) {//橙色  0 不显示Tips 2 去往下小节

                btnOrangeGo2Scene();
            }
        }

    }


}
