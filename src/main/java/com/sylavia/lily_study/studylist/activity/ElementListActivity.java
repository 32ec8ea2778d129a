/*
 * Shows the elements of one lesson as a horizontal list and drives the student's next step from
 * it. On start and on every restart the presenter loads the list, and elementListSuccess sets the
 * two bottom buttons from the returned states, fills the adapter and asks for a tips message. The
 * shared field isDialogTipsLive records which action requested tips. The single tips callback and
 * the failure callback read it to decide whether to exit, show a passing hint, or continue a
 * button action, possibly after a live-class dialog. The blue button searches mData for an element
 * to open, while the orange one asks the presenter for the next lesson.
 */
package com.sylavia.lily_study.studylist.activity;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.live.LiveManager;
import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_base.networkwatcher.NetworkUtils;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.adapter.ElementItemAdapter;
import com.sylavia.lily_study.studylist.adapter.ElementListAdapter;
import com.sylavia.lily_study.studylist.bean.ElementBean;
import com.sylavia.lily_study.studylist.component.DaggerActivityComponent;
import com.sylavia.lily_study.studylist.constract.ElementListConstract;
import com.sylavia.lily_study.studylist.presenter.ElementListPresenter;
import com.sylavia.lily_study.view.ElementStudyDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/study/ElementListActivity")
public class ElementListActivity extends BaseActivity<ElementListPresenter> implements ElementListConstract.Ui,View.OnClickListener{

    private final String TAG = ElementListActivity.class.getSimpleName();
    private ImageView ivLeftBack,ivLeftArrow,ivRightArrow,ivKid;
    private Button btnBlue,btnOrange;
    private RecyclerView rvElement;
    private LinearLayout llItem;
    private List<ElementBean.StoryStudyRespListBean> mData;
    private ElementListAdapter elementListAdapter;
    private RelativeLayout rlKidTips;
    private TextView tvKidTips;
    private MediaPlayerManager mediaPlayerManager;
    private CountDownTimer countDownTimer;
    /**
     * Two instances of the same dialog class, so the exit prompt and the live-class prompt each
     * keep their own texts and listener.
     */
    private ElementStudyDialog elementStudyDialog,liveDialog;
    private LinearLayoutManager layoutManager;
    /**
     * Button states copied from the last list response: 0 hides a button and 1 to 3 pick its
     * label, and btnBlueState also selects the search rule in btnBlueGo2Element.
     */
    private int btnBlueState = 0,btnOrangeState = 0;
    /**
     * Must be set before each getStudyTipsInfo call, since both tips callbacks branch on its value
     * when the answer arrives.
     */
    private int isDialogTipsLive = 0;//0返回弹框；1列表加载后的提示；2底部蓝色按钮弹框点击；3底部橘色按钮弹框点击
    @Autowired(name = "studentRecordId")
    long studentRecordId  = Constant.NO_INTEGER_DATA;
    @Autowired(name = "lessonCourseInfoId")
    long lessonCourseInfoId = Constant.NO_INTEGER_DATA;//lessonId
    @Autowired(name = "elementCourseInfoId")
    long elementCourseInfoId = Constant.NO_INTEGER_DATA;
    @Autowired(name = "tenet")
    int tenet = 1;
    private Skip2Element skip2Element;

    @Override
    protected int getLayout() {
        return R.layout.activity_element_list;
    }

    @Override
    protected void initInject() {

        // mPresenter is used by initEventAndData and every callback, so it has to be injected
        // before any of them run.
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).activityModule(getActivityModule()).build().inject(this);

    }


    /**
     * Without a tips answer the pending action goes on as if no tip were returned: the back path
     * leaves and the buttons open the element or next lesson, while a failed list hint (value 1)
     * is dropped.
     */
    @Override
    public void getStudyTipsFailed(Exception e) {
        if(isDialogTipsLive == 0){
            finish();
        }else if(isDialogTipsLive == 2){
            btnBlueGo2Element();
        }else if(isDialogTipsLive == 3){
            btnOrangeGo2NextLesson();
        }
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
    public void networkFailed() {

    }

    @Override
    protected void initEventAndData() {
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        ivLeftArrow = (ImageView) findViewById(R.id.iv_left_arrow);
        ivRightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        btnBlue = (Button) findViewById(R.id.btn_blue);
        btnOrange = (Button) findViewById(R.id.btn_orange);

        ivLeftBack.setOnClickListener(this);
        ivLeftArrow.setOnClickListener(this);
        ivRightArrow.setOnClickListener(this);
        btnBlue.setOnClickListener(this);
        btnOrange.setOnClickListener(this);
        rvElement = (RecyclerView) findViewById(R.id.rv_list);
        llItem = (LinearLayout) findViewById(R.id.ll_item);
        llItem.setVisibility(View.GONE);
        rlKidTips = (RelativeLayout) findViewById(R.id.rl_kid_tips);
        // Animates the kid hint when its children change visibility.
        LayoutTransition transition = new LayoutTransition();
        rlKidTips.setLayoutTransition(transition);
        tvKidTips = (TextView) findViewById(R.id.tv_kid_tips);
        ivKid = (ImageView) findViewById(R.id.iv_kid);

        elementStudyDialog = new ElementStudyDialog(mContext);
        liveDialog = new ElementStudyDialog(mContext);

        // elementListSuccess writes into the adapter that initElementList creates, so that setup
        // has to be in place before the response is handled.
        mPresenter.elementList(InfoManager.getUserId(), studentRecordId, lessonCourseInfoId, elementCourseInfoId, tenet);
        initElementList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading after returning here refreshes element states and button labels, and through
        // elementListSuccess also requests a new hint.
        mPresenter.elementList(InfoManager.getUserId(), studentRecordId, lessonCourseInfoId, elementCourseInfoId, tenet);
    }

    /***
     * 初始化列表
     */
    private void initElementList(){
        // Created once here and reused by both button actions and by getNextElement.
        skip2Element = new Skip2Element(mContext);
        mData = new ArrayList<>();
        // Horizontal and not reversed, so position 0 is leftmost, which the arrow logic relies on.
        layoutManager = new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false);
        rvElement.setLayoutManager(layoutManager);
        elementListAdapter = new ElementListAdapter(mContext);
        rvElement.setAdapter(elementListAdapter);
        // The adapter starts with an empty list; elementListSuccess later replaces both mData and
        // the adapter data.
        elementListAdapter.setmData(mData);

        rvElement.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputed on every scroll-state change, so the arrows follow the visible range.
                leftOrRightArrowTipsVisible(layoutManager.findFirstVisibleItemPosition(),layoutManager.findLastVisibleItemPosition(),recyclerView.getAdapter().getItemCount());
            }
        });
    }


    /*** 判断左右箭头是否显示
     *
     * @param firstItem
     * @param lastItem
     * @param itemCount
     */
    private void leftOrRightArrowTipsVisible(int firstItem,int lastItem,int itemCount){
        LogUtil.e(TAG,firstItem+"---"+lastItem +"--"+itemCount);
        // A position of -1 means the layout manager has no visible item; with the first item at 0
        // or -1 nothing lies to the left.
        if(firstItem == 0 || firstItem == -1){
            ivLeftArrow.setVisibility(View.GONE);
        }else{
            ivLeftArrow.setVisibility(View.VISIBLE);
        }

        if(lastItem == -1){
            ivRightArrow.setVisibility(View.GONE);
        }else {
            // Shows the right arrow only when itemCount minus lastItem exceeds 1: with 6 items,
            // last visible 4 gives 2 and shows it, while last visible 5 gives 1 and hides it.
            if(itemCount - lastItem > 1){
                ivRightArrow.setVisibility(View.VISIBLE);
            }else {
                ivRightArrow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int ids = v.getId();
        // When AntiShakeUtil.check reports true for this view id, the click is dropped before any
        // branch runs.
        if (AntiShakeUtil.check(ids)) {
            return;
        }

        if (ids == R.id.iv_left_back) {
            finishElementListActivity();
        }else if(ids == R.id.iv_left_arrow){
        }else if(ids == R.id.iv_right_arrow){
        }else if(ids == R.id.btn_blue){

            // Offline, the click ends with a toast, and isDialogTipsLive keeps its old value
            // because no tips request is made.
            if (!NetworkUtils.isAvailable(this)){
                ToastUtil.shortShow("网络异常，请检查网络设置");
                return;
            }

            // Marks the blue action as pending; the tips callbacks then run btnBlueGo2Element
            // either directly or after the live dialog.
            isDialogTipsLive = 2;
            mPresenter.getStudyTipsInfo(5,-111,-111,-111,-111,InfoManager.getUserId());

        }else if(ids == R.id.btn_orange){

            if (!NetworkUtils.isAvailable(this)){
                ToastUtil.shortShow("网络异常，请检查网络设置");
                return;
            }

            // Marks the orange action as pending so a tip answer or failure leads to
            // btnOrangeGo2NextLesson.
            isDialogTipsLive = 3;
            mPresenter.getStudyTipsInfo(5,-111,-111,-111,-111,InfoManager.getUserId());

        }
    }

    /**
     * The hardware back key goes through the same exit check as the top-left back icon.
     */
    @Override
    public void onBackPressed() {
        finishElementListActivity();
    }


    private void finishElementListActivity(){
        // Unless the adapter reports completion state 2, leaving first asks for an exit tip.
        // getStudyTipsInfoSuccess finishes at once on an empty tip or shows elementStudyDialog,
        // and a failed request finishes.
        if(elementListAdapter.getIsCompleted() != 2){

            isDialogTipsLive = 0;
            mPresenter.getStudyTipsInfo(4, -111, -111, -111, 708, InfoManager.getUserId());

            elementStudyDialog.setRetreatFrom(getString(R.string.study_quit));
            elementStudyDialog.setRecognize(getString(R.string.study_go_on));
            // The listener is set again on each exit attempt, replacing the previous one:
            // recognize only closes the dialog, while greecancal returns to the lesson list.
            elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                @Override
                public void recognize() {
                    elementStudyDialog.dismiss();
                }

                @Override
                public void greecancal() {
                    // Reopens the lesson list for the same record and lesson with tenet 0, then
                    // finishes this screen.
                    ARouter.getInstance().build("/study/LessonListActivity").withLong("studentRecordId", studentRecordId).withLong("lessonCourseInfoId", lessonCourseInfoId).withInt("tenet",0).navigation();
                    elementStudyDialog.dismiss();
                    finish();
                }
            });

        }else{
            // With completion state 2 no prompt is requested and the lesson list opens straight
            // away.
            ARouter.getInstance().build("/study/LessonListActivity").withLong("studentRecordId", studentRecordId).withLong("lessonCourseInfoId", lessonCourseInfoId).withInt("tenet",0).navigation();
            finish();
        }
    }

    @Override
    public void elementListSuccess(ElementBean elementBean) {

        // Sets the hint mode before the request so the answer is shown as the passing kid hint,
        // not handled as an exit or button tip.
        isDialogTipsLive = 1;
        mPresenter.getStudyTipsInfo(1,studentRecordId,-111,lessonCourseInfoId,-111,InfoManager.getUserId());

        btnBlueState = elementBean.getLearnStateInfo();
        // A value outside 0 to 3 leaves the button's visibility and label as they were.
        if(btnBlueState == 0){
            btnBlue.setVisibility(View.GONE);
        }else if(btnBlueState == 1){
            btnBlue.setVisibility(View.VISIBLE);
            btnBlue.setText("Start");
        }else if(btnBlueState == 2){
            btnBlue.setVisibility(View.VISIBLE);
            btnBlue.setText("Continue");
        }else if(btnBlueState == 3){
            btnBlue.setVisibility(View.VISIBLE);
            btnBlue.setText("Review");
        }
        // States 2 and 3 share the Continue label, and every visible state leads to the same
        // next-lesson action.
        btnOrangeState = elementBean.getNextTransStateInfo();
        if(btnOrangeState == 0){
            btnOrange.setVisibility(View.GONE);
        }else if(btnOrangeState == 1){
            btnOrange.setVisibility(View.VISIBLE);
            btnOrange.setText("To next lesson");
        }else if(btnOrangeState == 2){
            btnOrange.setVisibility(View.VISIBLE);
            btnOrange.setText("Continue");
        }else if(btnOrangeState == 3){
            btnOrange.setVisibility(View.VISIBLE);
            btnOrange.setText("Continue");
        }

        //Element列表数据
        mData = elementBean.getStoryStudyRespList();
        // mData must hold the new list too, since btnBlueGo2Element searches it rather than the
        // adapter.
        elementListAdapter.setmData(mData);
        elementListAdapter.setLessonCourseInfoId(elementBean.getLessonCourseInfoId());
        // The footer follows isExistsReport on each load, so it is added or removed as the answer
        // changes.
        if(!elementBean.isExistsReport()){
            elementListAdapter.removeFooter();
        }else{
            elementListAdapter.setFooter();
        }
        // finishElementListActivity later checks this completion state to decide whether to skip
        // the exit prompt.
        elementListAdapter.setIsCompleted(elementBean.getIsCompleted());
        // Posted so the arrow check runs after the RecyclerView lays out the new data; before
        // then, the visible positions would still describe the old contents.
        rvElement.post(new Runnable() {
            @Override
            public void run() {
                leftOrRightArrowTipsVisible(layoutManager.findFirstVisibleItemPosition(),layoutManager.findLastVisibleItemPosition(),elementListAdapter.getItemCount());
            }
        });
    }



    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean) {

        if(isDialogTipsLive == 0){//左上角返回弹框
            // An empty tip leaves nothing to confirm, so the screen closes.
            if(TextUtils.isEmpty(tipsInfoBean.getTips())){
                //无弹框信息，直接退出
                finish();
            }else {

                String url = "";
                if(!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())){
                    url = tipsInfoBean.getVoiceDetails();
                }
                elementStudyDialog.setDialogState(true,true,false,false,true,url,0);
                elementStudyDialog.setContent(tipsInfoBean.getTips());
                elementStudyDialog.show();
            }
        }else if(isDialogTipsLive == 1){//列表加载后的提示

            // No hint text means nothing is shown at all.
            if(TextUtils.isEmpty(tipsInfoBean.getTips())){
                return;
            }

            tvKidTips.setText(tipsInfoBean.getTips());
            tvKidTips.setVisibility(View.VISIBLE);
            ivKid.setVisibility(View.VISIBLE);

            // Without audio the hint stays for three seconds: a 3000 ms timer with 1000 ms ticks
            // whose onTick does nothing and whose onFinish hides the bubble.
            if(TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())){


                countDownTimer = new CountDownTimer(3000,1000) {
                    public void onTick(long millis) {

                    }
                    public void onFinish() {
                        ivKid.setVisibility(View.GONE);
                        tvKidTips.setVisibility(View.GONE);
                    }
                };
                countDownTimer.start();

            }else {

                // With audio the hint stays until playback completes or fails, and either callback
                // hides it; a new player is created for each hint.
                mediaPlayerManager = new MediaPlayerManager(mContext);
                mediaPlayerManager.setPlayBackgroundMusicPath(tipsInfoBean.getVoiceDetails());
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
        }else{//底部点击
            // Only a tip of type live interrupts the button action; any other type, including a
            // null type, continues it at once.
            if(tipsInfoBean.getTipsType() != null && tipsInfoBean.getTipsType().equals("live")){

                liveDialog.setRetreatFrom(getString(R.string.study_go_on));
                liveDialog.setRecognize(getString(R.string.study_webcast_room));

                String url = "";
                if(!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())){
                    url = tipsInfoBean.getVoiceDetails();
                }
                liveDialog.setDialogState(true,true,false,false,true,url,0);
                liveDialog.setContent(tipsInfoBean.getTips());
                // Avoids calling show on the dialog again if it is already open.
                if(!liveDialog.isShowing()){
                    liveDialog.show();
                }

                // Consumes the back key so the dialog closes only through its two choices.
                liveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        if(keyCode == KeyEvent.KEYCODE_BACK){
                            return true;
                        }else{
                            return false;
                        }
                    }
                });

                liveDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                    @Override
                    public void recognize() {
                        liveDialog.dismiss();
                        // Going to the live room does not resume the pending button action.
                        LiveManager.getInstance().prefetchClassRoom(mContext, null, true);
                    }

                    @Override
                    public void greecancal() {
                        liveDialog.dismiss();
                        // Reads isDialogTipsLive when the choice is made and resumes whichever
                        // button started the request.
                        if(isDialogTipsLive == 2){
                            btnBlueGo2Element();
                        }else if(isDialogTipsLive == 3){
                            btnOrangeGo2NextLesson();
                        }
                    }
                });

            }else{
                if(isDialogTipsLive == 2){
                    btnBlueGo2Element();
                }else if(isDialogTipsLive == 3){
                    btnOrangeGo2NextLesson();
                }

            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops hint audio and the timer and hides the bubble when the screen stops; onRestart
        // then reloads and requests a fresh hint.
        if(mediaPlayerManager != null) {
            mediaPlayerManager.end();
        }
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        ivKid.setVisibility(View.GONE);
        tvKidTips.setVisibility(View.GONE);
    }



    /*** 底部橘黄色按钮下一节点
     *
     */
    private void btnOrangeGo2NextLesson(){
        // The answer arrives in getNextElement, which opens the next lesson and closes this
        // screen.
        mPresenter.getNextElement(InfoManager.getUserId(),-111,lessonCourseInfoId,studentRecordId,1);
    }

    /***底部蓝色按钮按节点状态查找节点并跳转
     *
     */
    private void btnBlueGo2Element(){
        NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
        // A fresh adapter is created here only to call getOnlineTestTips for elements of type
        // Constant.STANDARD_TEST.
        ElementItemAdapter elementItemAdapter = new ElementItemAdapter(mContext);
        // Start: only the first element of the first group is considered, and only when its state
        // is 1; otherwise nothing is opened.
        if(btnBlueState == 1){
            //第一个
            if(!mData.isEmpty() && mData.get(0).getSceneOrElementStudyRespList().get(0).getStateInfo() == 1){
                nextEJoinParamsBean.setElementType(mData.get(0).getSceneOrElementStudyRespList().get(0).getType());
                nextEJoinParamsBean.setElementCourseInfoId(mData.get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                nextEJoinParamsBean.setStudentRecordId(mData.get(0).getSceneOrElementStudyRespList().get(0).getStudentRecordId());
                nextEJoinParamsBean.setRepackageOssKey(mData.get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                nextEJoinParamsBean.setMd5Key(mData.get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                nextEJoinParamsBean.setZipCode(mData.get(0).getSceneOrElementStudyRespList().get(0).getZipCode());

                // Standard-test elements go through getOnlineTestTips instead of being opened
                // directly.
                if(nextEJoinParamsBean.getElementType() == Constant.STANDARD_TEST){
                    elementItemAdapter.getOnlineTestTips(nextEJoinParamsBean);
                }else{
                    skip2Element.skip2NextElement(nextEJoinParamsBean);
                }
            }

        }else if(btnBlueState == 2){
            // 顺序查找第一个状态为1的节点
            for(int i=0;i<mData.size();i++){
                // Continue: scans groups and their elements in order and opens the first one with
                // state 1. For groups with states [[3,1],[1]], it stops at i 0, j 1.
                for(int j=0;j<mData.get(i).getSceneOrElementStudyRespList().size();j++){
                    if(mData.get(i).getSceneOrElementStudyRespList().get(j).getStateInfo() == 1){
                        nextEJoinParamsBean.setElementType(mData.get(i).getSceneOrElementStudyRespList().get(j).getType());
                        nextEJoinParamsBean.setElementCourseInfoId(mData.get(i).getSceneOrElementStudyRespList().get(j).getElementCourseInfoId());
                        nextEJoinParamsBean.setStudentRecordId(mData.get(i).getSceneOrElementStudyRespList().get(j).getStudentRecordId());
                        nextEJoinParamsBean.setRepackageOssKey(mData.get(i).getSceneOrElementStudyRespList().get(j).getRepackageOssKey());
                        nextEJoinParamsBean.setMd5Key(mData.get(i).getSceneOrElementStudyRespList().get(j).getMd5Key());
                        nextEJoinParamsBean.setZipCode(mData.get(i).getSceneOrElementStudyRespList().get(j).getZipCode());

                        if(nextEJoinParamsBean.getElementType() == Constant.STANDARD_TEST){
                            elementItemAdapter.getOnlineTestTips(nextEJoinParamsBean);
                        }else{
                            skip2Element.skip2NextElement(nextEJoinParamsBean);
                        }
                        // Returning here ends the scan at the first match, so only one element is
                        // opened.
                        return;
                    }
                }
            }

        }else if(btnBlueState == 3){
            //顺序查找第一个状态为3或4的节点
            for(int i=0;i<mData.size();i++){
                // Review: opens the first element whose state is 3 or 4, without the standard-test
                // check; if none matches, nothing happens.
                for(int j=0;j<mData.get(i).getSceneOrElementStudyRespList().size();j++){
                    if(mData.get(i).getSceneOrElementStudyRespList().get(j).getStateInfo() == 3 || mData.get(i).getSceneOrElementStudyRespList().get(j).getStateInfo() == 4){
                        nextEJoinParamsBean.setElementType(mData.get(i).getSceneOrElementStudyRespList().get(j).getType());
                        nextEJoinParamsBean.setElementCourseInfoId(mData.get(i).getSceneOrElementStudyRespList().get(j).getElementCourseInfoId());
                        nextEJoinParamsBean.setStudentRecordId(mData.get(i).getSceneOrElementStudyRespList().get(j).getStudentRecordId());
                        nextEJoinParamsBean.setRepackageOssKey(mData.get(i).getSceneOrElementStudyRespList().get(j).getRepackageOssKey());
                        nextEJoinParamsBean.setMd5Key(mData.get(i).getSceneOrElementStudyRespList().get(j).getMd5Key());
                        nextEJoinParamsBean.setZipCode(mData.get(i).getSceneOrElementStudyRespList().get(j).getZipCode());

                        skip2Element.skip2NextElement(nextEJoinParamsBean);
                        return;
                    }
                }
            }
        }

    }


    @Override
    public void getNextElement(NextElementBean nextElementBean) {
        // Passes the next lesson's scene flag, lesson id and record id to Skip2Element, then
        // closes this list.
        skip2Element.skip2NextLesson(nextElementBean.isExistsScene(),nextElementBean.getLessonCourseInfoId(),nextElementBean.getStudentRecordId());
        finish();
    }
}
