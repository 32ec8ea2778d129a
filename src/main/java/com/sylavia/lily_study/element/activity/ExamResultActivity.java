/*
 * Shows a finished test's results and lets the student move on to the next study step. Launch
 * extras supply elementCourseInfoId, studentRecordId and resultData, and initEventAndData binds
 * the views, the click handlers and the result text. The study button starts a two-step presenter
 * chain. getNextElement succeeds by storing nextElementBean and requesting tips, and
 * getStudyTipsInfo succeeds by building a dialog from those tips and the stored bean. Confirming
 * the dialog opens the report, the next element or the next lesson, depending on the skip type,
 * and closes this screen. Cancelling only closes it.
 */
package com.sylavia.lily_study.element.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.ExamResultBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.ExamResultContract;
import com.sylavia.lily_study.element.presenter.ExamResultPresenter;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.ElementStudyDialog;

/**
 * @desc 测试成绩界面
 */
public class ExamResultActivity extends BaseActivity<ExamResultPresenter> implements ExamResultContract.UI, View.OnClickListener {

    /**
     * Log tag for the next-element response.
     */
    private final String TAG = ExamResultActivity.class.getSimpleName();

    private ImageView backImg, rankListImg;
    private TextView shareTxt, studyTxt;
    private TextView topicNum;//总题目数
    private TextView lilyCount;
    private TextView scoreTxt;
    private TextView rankTxt;//全班排名
    private TextView testTimeTxt;
    private TextView testComment;//评语

    /**
     * Package-private so the Intent injector can write it; stays Constant.NO_INTEGER_DATA when the
     * launch Intent has no such extra. It is sent with the next-element and tips requests.
     */
    long elementCourseInfoId = Constant.NO_INTEGER_DATA;

    /**
     * Filled from the launch Intent the same way. It is sent to the presenter and passed to the
     * rank board screen.
     */
    long studentRecordId = Constant.NO_INTEGER_DATA;

    /**
     * Null when the screen is launched without a result, in which case no result text is filled
     * in.
     */
    ExamResultBean resultData;


    /**
     * Set by getNextElementSuccess and read later by showDialog and the dialog's confirm handler.
     * While it is null, no dialog appears.
     */
    private NextElementBean nextElementBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_exam_result;
    }

    @Override
    protected void initEventAndData() {
        // Views must be looked up first, because initListener and initData use the fields that
        // initView assigns.
        initView();
        initListener();
        initData();

    }

    /**
     * 填充数据
     */
    private void initData() {
        if (resultData == null){
            return;
        }

        if (resultData != null) {
            topicNum.setText("共" + resultData.getTotalCount() + "道题，全部作答（中文题库不计入总成绩）");
            lilyCount.setText("0");
            // Concatenating an empty string hands setText a String, so a numeric value is shown as
            // text rather than taken as a resource id.
            scoreTxt.setText(resultData.getCurrentScore() + "");
            testTimeTxt.setText(resultData.getAnswerTimeTotal() + "");
            testComment.setText(resultData.getCurrentComment());
        }

    }

    private void initListener() {
        backImg.setOnClickListener(this);
        shareTxt.setOnClickListener(this);
        studyTxt.setOnClickListener(this);
        rankListImg.setOnClickListener(this);

    }

    private void initView() {
        backImg = findViewById(R.id.exam_result_back);
        shareTxt = findViewById(R.id.exam_result_report_share);
        studyTxt = findViewById(R.id.exam_result_report_study);
        topicNum = findViewById(R.id.exam_result_report_number);
        lilyCount = findViewById(R.id.exam_result_record_number);
        scoreTxt = findViewById(R.id.exam_result_test_scores);
        rankTxt = findViewById(R.id.exam_result_rank);
        testTimeTxt = findViewById(R.id.exam_result_test_time);
        testComment = findViewById(R.id.exam_result_report_comment);
        rankListImg = findViewById(R.id.exam_result_record_list);
    }

    @Override
    protected void initInject() {
        // Builds the activity component from the app-wide component and this activity's module,
        // then injects this activity. That injection is where mPresenter, used in onClick and the
        // success callbacks, comes from.
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // When AntiShakeUtil.check returns true for this view id, the click is dropped before any
        // branch runs.
        if (AntiShakeUtil.check(id)) {
            return;
        }

        if (id == R.id.exam_result_back) {
            finish();
        }

        if (id == R.id.exam_result_report_share) {

        }

        if (id == R.id.exam_result_report_study) { //报告回放学习
            // The reply arrives in getNextElementSuccess.
            mPresenter.getNextElement(InfoManager.getUserId(), elementCourseInfoId, 0, studentRecordId, 0);
        }

        if (id == R.id.exam_result_record_list) { //全班排名
            // Opens the class ranking screen and passes the same studentRecordId as a long extra.
            ARouter.getInstance().build("/study/RankBoardActivity").withLong("studentRecordId", studentRecordId).navigation();
        }
    }

    @Override
    public void getNextElementSuccess(NextElementBean nextElementBean) {
        LogUtil.i(TAG, "NextElement:" + nextElementBean);
        // The tips request goes out before the bean is stored. Its reply, getStudyTipsInfoSuccess,
        // then shows the dialog using nextElementBean.
        mPresenter.getStudyTipsInfo(2, studentRecordId, elementCourseInfoId, "", InfoManager.getUserId());
        this.nextElementBean = nextElementBean;
    }

    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean data) {
        showDialog(data);

    }

    private void showDialog(TipsInfoBean data) {
        if (nextElementBean != null) {
            ElementStudyDialog dialog = new ElementStudyDialog(this);
            // A report skip offers a single confirm action labelled to view the lesson report.
            // Every other skip type offers both continue-studying and take-a-break labels.
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                dialog.setDialogState(false, true, false, false, true, "", 0);
                dialog.setContent(data.getTips());
                dialog.setRecognize("查看课时报告");
            } else {
                dialog.setDialogState(true, true, false, false, true, "", 0);
                dialog.setContent(data.getTips());
                dialog.setRecognize("继续学习");
                dialog.setRetreatFrom("休息一下");
            }
            dialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                @Override
                public void recognize() {
                    dialog.dismiss();
                    // After dismissing, navigation happens only if a next-element response is
                    // still held.
                    if (nextElementBean != null) {
                        Skip2Element skip2Element = new Skip2Element(ExamResultActivity.this);

                        // Report skip: opens the lesson report for the returned lesson and record
                        // ids.
                        if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                            skip2Element.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
                        }

                        if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                            // With a scene, the target is the first element of the first scene of
                            // the first story. Without one, it is the first scene-or-element entry
                            // of the first story. Each list on the path must hold at least one
                            // entry, since get(0) throws on an empty list.
                            if (nextElementBean.isExistsScene()) {
                                NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                                nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                                nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                                nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                                nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                                nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());
                                nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());
                                skip2Element.skip2NextElement(nextEJoinParamsBean);
                            } else {
                                NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                                nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                                nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                                nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                                nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                                nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                                nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                                skip2Element.skip2NextElement(nextEJoinParamsBean);
                            }
                        } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                            // Lesson-list skip: hands over the scene flag together with the lesson
                            // and record ids.
                            skip2Element.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
                        }
                        // This screen closes after any confirm, whichever skip type was taken.
                        finish();
                    }
                }

                @Override
                public void greecancal() {
                    finish();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void networkFailed() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hidLoading() {

    }
}
