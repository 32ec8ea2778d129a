/*
 * Runs a timed multiple-choice exam screen with three panels (rules, question and progress grid),
 * and updateUiType shows one at a time. initView binds the views and initData restores any saved
 * answer list from InfoManager before the presenter is asked for the exam info. getInfoSuccess
 * then either shows the rules or resumes at once with a server countdown, builds or reuses the
 * per-question record list, and sets up both adapters. willRecordIndex (the question on screen)
 * and recordIndex (the furthest reached) are shared by every click handler and adapter callback.
 * Submitting, or the countdown running out, sends the answers through reportElementInfo, and the
 * result then leads to a result screen, a tip dialog or navigation to the next element.
 */
package com.sylavia.lily_study.element.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.comment.ElementProgressConstant;
import com.sylavia.lily_study.element.adapter.ExamOptionAdapter;
import com.sylavia.lily_study.element.adapter.ExamRecordAdapter;
import com.sylavia.lily_study.element.bean.EvaluationRecordBean;
import com.sylavia.lily_study.element.bean.EvaluationRecordOptionBean;
import com.sylavia.lily_study.element.bean.ExamInfoBean;
import com.sylavia.lily_study.element.bean.ExamResultBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.ExamContract;
import com.sylavia.lily_study.element.presenter.ExamPresenter;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ExamResultDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

@Route(path = "/element/ExamActivity")
public class ExamActivity extends BaseActivity<ExamPresenter> implements ExamContract.Ui, View.OnClickListener {
    /**
     * Panel values kept in type: TYPE_RULES, TYPE_QUESTION and TYPE_RECORD choose which of the
     * three layouts updateUiType shows. The two TYPE_TIP values go into tipType instead, so that
     * getStudyTipsInfoSuccess knows which dialog path to take.
     */
    private static final int TYPE_QUESTION = 2;
    private static final int TYPE_RECORD = 3;
    private static final int TYPE_RULES = 1;
    private static final int TYPE_TIP_CHINA = 4;
    private static final int TYPE_TIP_ENGLISH = 5;
    private static final String TAG = ExamActivity.class.getSimpleName();
    private ImageView backImg;
    private RelativeLayout rulesLayout;
    private Button rulesContinue;
    private TextView rulesContent;
    private RelativeLayout questionLayout;
    private HtmlTextView questionTxt;
    private RecyclerView optionRecyclerView;
    private NestedScrollView questionScrollView;
    private TextView optionProgress;
    private Button optionSubmit;
    private ImageView examRecordImg;
    private TextView optionTime;
    private CommonHandleView optionTitle;
    private ImageView optionLeftImg;
    private ImageView optionRightImg;
    private CommonHandleView examOptionTitle;
    private RelativeLayout recordLayout;
    private RecyclerView recordRecyclerView;
    private TextView recordTime;
    private Button recordContinueBtn;
    private Button recordExamine;
    private Button recordSubmit;
    private LinearLayout recordCompleteLayout;
    /**
     * Option letters from R.array.abc, read by position: getOptionDataList uses abc[i] for option
     * i, so the array needs at least as many entries as the question with the most options.
     */
    private String[] abc;
    private ExamOptionAdapter optionAdapter;
    private ExamRecordAdapter recordAdapter;
    /**
     * Questions as the server returned them; an index into this list matches the same index in
     * evaluationRecordBeans and in both adapters.
     */
    private List<ExamInfoBean.WholeEvaluationStudyRespListBean> studyRespListBeanList;
    /**
     * Used until getExamFontSizeSuccess arrives, and kept if that reply lacks the size key.
     */
    private int examFontSize = 18;
    /**
     * Index of the question on screen, moved by the arrows, the progress grid and the continue
     * buttons; callers pass it to showOptionDetails, which also reads it for the button and arrow
     * checks.
     */
    private int willRecordIndex = 0;
    /**
     * Furthest question index reached. The click handlers only ever raise it to willRecordIndex.
     * The continue buttons jump back to it, and a "continue answering" button appears once the
     * learner is more than one question behind it, e.g. recordIndex 5 and willRecordIndex 3.
     */
    private int recordIndex = 0;
    /**
     * Panel now shown; the back icon reads it to decide between leaving the progress panel and
     * closing the screen.
     */
    private int type = TYPE_RULES;
    /**
     * Set from the progress grid's click callback, and reset to 4 by the arrow buttons.
     */
    private int answerType = 4;
    //测试时间间隔,默认1秒
    private long timeInterval = 1 * 1000;
    private CountDownTimer countDownTimer;
    /**
     * Package-private so the injector class can assign them from Intent extras; together with the
     * user id they form the storage keys and are sent in every presenter call.
     */
    long studentRecordId;
    long elementCourseInfoId;
    /**
     * Per-question answer state for this attempt, one entry per question: either the restored
     * recordBeans or a fresh list built in getInfoSuccess. Each entry holds a state (1 done, 2
     * answering, 3 not answered, as noted in showOptionDetails) and the chosen answer letter.
     */
    private List<EvaluationRecordBean> evaluationRecordBeans;
    /**
     * True once every question is answered; showExamRecord uses it to show the submit area instead
     * of the continue button.
     */
    private boolean isRecordFinish = false;
    /**
     * Answer list restored from storage in initData; it stays null when nothing was saved.
     */
    private List<EvaluationRecordBean> recordBeans;
    /**
     * Kept so that the TYPE_TIP_ENGLISH path of getStudyTipsInfoSuccess can navigate with it
     * later.
     */
    private NextElementBean nextElementBean;
    /**
     * Which tip dialog is pending; 0 means none, and it is reset to 0 as soon as a tip is handled.
     */
    private int tipType = 0;
    private ExamInfoBean examInfoBean;
    /**
     * Exam length in minutes, copied in showExamRules; getElementCountdownSuccess compares it,
     * times 60, with the countdown in seconds.
     */
    private int examDuration;
    @Override
    protected int getLayout() {
        return R.layout.activity_element_exam;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    /**
     * The order matters: initData must restore recordBeans and the indexes before the exam info
     * request, because getInfoSuccess reads them when the reply arrives.
     */
    private void initView() {
        backImg = findViewById(R.id.exam_back);
        rulesLayout = findViewById(R.id.exam_rules);
        rulesContinue = findViewById(R.id.exam_rules_continue);
        rulesContent = findViewById(R.id.tv_exam_rules);
        questionLayout = findViewById(R.id.exam_question_layout);
        questionTxt = findViewById(R.id.exam_question);
        optionRecyclerView = findViewById(R.id.exam_option);
        questionScrollView = findViewById(R.id.exam_scroll);
        optionProgress = findViewById(R.id.exam_option_progress);
        optionSubmit = findViewById(R.id.exam_submit);
        examRecordImg = findViewById(R.id.exam_record_img);
        optionTime = findViewById(R.id.exam_time);
        optionTitle = findViewById(R.id.exam_title);
        optionLeftImg = findViewById(R.id.exam_left);
        optionRightImg = findViewById(R.id.exam_right);
        // Uses the same view id as optionTitle, so both fields refer to one view.
        examOptionTitle = findViewById(R.id.exam_title);
        recordLayout = findViewById(R.id.exam_record_layout);
        recordRecyclerView = findViewById(R.id.exam_record_recycler);
        recordTime = findViewById(R.id.exam_record_time);
        recordContinueBtn = findViewById(R.id.exam_record_continue_answer);
        recordExamine = findViewById(R.id.exam_record_examine);
        recordSubmit = findViewById(R.id.exam_record_complete_submit);
        recordCompleteLayout = findViewById(R.id.exam_record_complete_layout);
        initListener();
        initData();
        //考试信息初始化
        mPresenter.elementInfo(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
    }

    /**
     * Picks where to resume from the saved answers. The first entry in state 2 sets both indexes
     * and leaves isRecordFinish false. If no entry is in state 2, isRecordFinish becomes true and
     * willRecordIndex points at the last entry. For example, states [1,1,2,3] resume at index 2,
     * while [1,1,1] also give index 2 but with the exam marked finished and recordIndex left
     * unchanged.
     */
    private void initData() {
        abc = getResources().getStringArray(R.array.abc);
        // The key is userId + "_" + elementCourseInfoId + "exam"; getInfoSuccess,
        // getElementCountdownSuccess and studyReportSuccess remove the same key.
        String recordExam = InfoManager.getExamRecord(InfoManager.getUserId() + "_" + elementCourseInfoId + "exam");
        if (!TextUtils.isEmpty(recordExam)) {
            Gson gson = new Gson();
            List<EvaluationRecordBean> examRecord = gson.fromJson(recordExam, new TypeToken<List<EvaluationRecordBean>>() {
            }.getType());
            recordBeans = examRecord;
        }
        if (recordBeans != null && recordBeans.size() > 0) {
            for (int i = 0; i < recordBeans.size(); i++) {
                if (recordBeans.get(i).getCurrentState() == 2) {
                    isRecordFinish = false;
                    willRecordIndex = i;
                    recordIndex = i;
                    break;
                } else {
                    isRecordFinish = true;
                    willRecordIndex = recordBeans.size() - 1;
                }
            }
        } else {
            // With no saved list the exam starts at the first question.
            willRecordIndex = 0;
        }
    }

    private void initListener() {
        recordSubmit.setOnClickListener(this);
        recordExamine.setOnClickListener(this);
        recordContinueBtn.setOnClickListener(this);
        optionSubmit.setOnClickListener(this);
        examRecordImg.setOnClickListener(this);
        optionLeftImg.setOnClickListener(this);
        optionRightImg.setOnClickListener(this);
        rulesContinue.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    protected void initInject() {
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    /**
     * Needs studyRespListBeanList and evaluationRecordBeans to be set, which getInfoSuccess does
     * before calling this.
     */
    private void initAdapter() {
        optionAdapter = new ExamOptionAdapter(this);
        //获取考试字体大小
        mPresenter.getExamFontSize();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        optionRecyclerView.setLayoutManager(layoutManager);
        optionRecyclerView.setAdapter(optionAdapter);
        //答题点击事件
        optionAdapter.setOnItemClickListener(position -> {
            if (position != ElementProgressConstant.NO_DATA) {
                if (optionAdapter.getEvaluationRecordBeans().get(optionAdapter.getEvaluationRecordBeans().size() - 1).getCurrentState() == 1) {
                    optionSubmit.setVisibility(View.VISIBLE);
                    optionSubmit.setText(getString(R.string.submit));
                    isRecordFinish = true;
                } else if (willRecordIndex == examInfoBean.getTotalCount() - 1 && recordAdapter.getDataList().get(willRecordIndex).getCurrentState() == 1) {
                    optionSubmit.setVisibility(View.VISIBLE);
                    optionSubmit.setText(getString(R.string.submit));
                    isRecordFinish = true;
                } else if (recordIndex - willRecordIndex > 1) {
                    optionSubmit.setVisibility(View.VISIBLE);
                    optionSubmit.setText(getString(R.string.continue_answer));
                } else {
                    optionSubmit.setVisibility(View.GONE);
                }
            }
        });
        recordAdapter = new ExamRecordAdapter();
        // Progress grid with nine question cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 9);
        recordRecyclerView.setLayoutManager(gridLayoutManager);
        recordRecyclerView.setAdapter(recordAdapter);
        //上一次答题进度的点击事件
        recordAdapter.setOnItemClickListener((position, type) -> {
            answerType = type;
            willRecordIndex = position;
            showOptionDetails(willRecordIndex);
        });
        //初始化选项数据
        optionAdapter.setDataList(getOptionDataList(studyRespListBeanList.get(willRecordIndex).getSelectionText(), ""), willRecordIndex);
        optionAdapter.setEvaluationRecordList(evaluationRecordBeans, elementCourseInfoId);
        recordAdapter.setData(optionAdapter.getEvaluationRecordBeans());
    }

    /**
     * 初始化题目的答题选项数据集
     *
     * @param optionList 选项内容
     * @return data
     */
    private List<EvaluationRecordOptionBean> getOptionDataList(List<String> optionList, String wholeTestAnswer) {
        // Builds one option bean per text, lettered abc[i] and checked only when that letter
        // equals wholeTestAnswer. For example, three texts with a saved answer equal to abc[1]
        // give three beans with only the second one checked. A null or empty list gives an empty
        // result.
        List<EvaluationRecordOptionBean> optionDataList = new ArrayList<>();
        if (optionList != null && optionList.size() > 0) {
            for (int i = 0; i < optionList.size(); i++) {
                EvaluationRecordOptionBean bean = new EvaluationRecordOptionBean();
                if (abc[i].equals(wholeTestAnswer)) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
                bean.setOption(abc[i]);
                bean.setRightTxt(optionList.get(i));
                optionDataList.add(bean);
            }
        }
        return optionDataList;
    }

    /**
     * 去除后台返回的多余P标签
     */
    private List<String> replaceSelectionText(List<String> list) {
        // Drops an entry only if, after its first "<p>" is removed and the result trimmed, it is
        // exactly "</p>". For example, "<p> </p>" is dropped and "<p>A</p>" is kept. Kept entries
        // are added in their original, unchanged form.
        List<String> selectionText=new ArrayList<>();
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                String text=list.get(i);
                String mText = text.replaceFirst("<p>","").trim();
                boolean labelStr = mText.matches("^</p>$");
                if(!labelStr){
                    selectionText.add(text);
                }
            }
        }
        return selectionText;
    }

    @Override
    public void networkFailed() {
        // The exam cannot go on without server data, so the user is told and the screen closes.
        ToastUtil.shortShow("数据异常，请重新进入答题");
        release();
    }

    @Override
    public void getExamFontSizeSuccess(JSONObject data) {
        // optInt keeps the current size when the key is missing.
        examFontSize = data.optInt("wholeTestFontSize", examFontSize);
        questionTxt.setTextSize(examFontSize);
        optionAdapter.setExamFontSize(examFontSize);
    }

    @Override
    public void getInfoSuccess(ExamInfoBean examInfoBean) {
        // With no saved answers the rules panel comes first, and the timer starts only when its
        // continue button is pressed. With saved answers, the remaining time is requested at once
        // and the question panel opens.
        this.examInfoBean = examInfoBean;
        String record = InfoManager.getExamRecord(InfoManager.getUserId() + "_" + elementCourseInfoId + "exam");
        if (TextUtils.isEmpty(record)) {
            updateUiType(TYPE_RULES);
        } else {
            mPresenter.elementCountdown(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
            showOptionDetails(willRecordIndex);
        }
        studyRespListBeanList = examInfoBean.getWholeEvaluationStudyRespList();
        // Restored answers are reused only when the attempt count stored by showAnswerTime equals
        // the server's continueStudyNum. Otherwise the saved list is removed and a fresh one is
        // built, with question 0 in state 2, the rest in state 3, and every answer empty.
        int count = InfoManager.getElementCourseInfoCount(InfoManager.getUserId() + "_" + elementCourseInfoId + "count");
        if (count == examInfoBean.getContinueStudyNum() && recordBeans != null) {
            //答题次数相同并且有上一次的记录时,赋值给当前记录
            evaluationRecordBeans = recordBeans;
        } else {
            //答题次数不相同,答题记录初始化为0
            InfoManager.removeValueForKey(InfoManager.getUserId() + "_" + elementCourseInfoId + "exam");
            evaluationRecordBeans = new ArrayList<>();
            // With no questions the method stops here, so showExamRules and initAdapter do not
            // run.
            if (studyRespListBeanList == null) {
                return;
            }
            for (int i = 0; i < studyRespListBeanList.size(); i++) {
                EvaluationRecordBean bean = new EvaluationRecordBean();
                bean.setEvaluationCourseInfoId(studyRespListBeanList.get(i).getEvaluationCourseInfoId());
                bean.setWholeTestAnswer("");
                if (i == 0) {
                    bean.setCurrentState(2);
                } else {
                    bean.setCurrentState(3);
                }
                evaluationRecordBeans.add(bean);
            }
            willRecordIndex = 0;
            recordIndex = 0;
            isRecordFinish = false;
        }
        // Also sets examDuration, which the countdown callback compares against.
        showExamRules();
        initAdapter();
        // The left arrow is hidden on the first question and the right arrow on the last, e.g.
        // with 10 questions index 9 shows only the left arrow.
        if (willRecordIndex <= 0) {
            optionLeftImg.setVisibility(View.GONE);
        } else {
            optionLeftImg.setVisibility(View.VISIBLE);
        }
        if (willRecordIndex >= examInfoBean.getTotalCount() - 1) {
            optionRightImg.setVisibility(View.GONE);
        } else {
            optionRightImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getElementCountdownSuccess(int countdown) {
        // countdown is in seconds, since the timer is given countdown * 1000 ms. When stateInfo is
        // 3, 4 or 5 and the full duration still remains (for example 1800 for a 30-minute exam),
        // the saved answers are cleared.
        LogUtil.i(TAG, "countdown:" + countdown + "stateInfo:" + examInfoBean.getStateInfo() + "examDuration:" + examDuration);
        showAnswerTime(countdown);
        if (examInfoBean != null) {
            int stateInfo = examInfoBean.getStateInfo();
            if ((stateInfo == 3 || stateInfo == 5 || stateInfo == 4) && countdown == examDuration * 60) {
                InfoManager.removeValueForKey(InfoManager.getUserId() + "_" + elementCourseInfoId + "exam");
            }
        }
    }

    @Override
    public void studyReportSuccess(ExamResultBean examResultBean) {
        // A result of type 818 with a score below 80 fetches a tip, and tipType marks which dialog
        // to show when it arrives. Any other result opens ExamResultActivity and closes this
        // screen.
        int currentScore = examResultBean.getCurrentScore();
        if (examResultBean.getType() == 818 && currentScore < 80) {
            tipType = TYPE_TIP_CHINA;
            mPresenter.getStudyTipsInfo(4, studentRecordId, elementCourseInfoId, "701", InfoManager.getUserId());
        } else {
            // The result screen shows the score and goes on to the next element from there.
            Intent intent = new Intent(this, ExamResultActivity.class);
            intent.putExtra("elementCourseInfoId", elementCourseInfoId);
            intent.putExtra("studentRecordId", studentRecordId);
            intent.putExtra("resultData", examResultBean);
            startActivity(intent);
            release();
        }
        // Both keys are cleared in either branch, so the next visit starts with no saved answers
        // and no stored attempt count.
        InfoManager.removeValueForKey(InfoManager.getUserId() + "_" + elementCourseInfoId + "exam");
        InfoManager.removeValueForKey(InfoManager.getUserId() + "_" + elementCourseInfoId + "count");
    }

    @Override
    public void getNextElementSuccess(NextElementBean nextElementBean) {
        LogUtil.i(TAG, "NextElement:" + nextElementBean);
        this.nextElementBean = nextElementBean;
        // A null reply only shows a toast and leaves the screen open.
        if (nextElementBean != null) {
            showDialog(nextElementBean);
        } else {
            ToastUtil.shortShow("暂无数据！");
        }
    }

    @Override
    public void getStudyTipsInfoSuccess(TipsInfoBean capacityTipBean) {
        LogUtil.i(TAG, "StudyTipsInfo:" + capacityTipBean);
        // tipType is reset before the dialog, so a repeated reply is not acted on twice.
        // Continuing asks for the next element, whose reply reaches showDialog through
        // getNextElementSuccess; reviewing just closes the screen.
        if (tipType == TYPE_TIP_CHINA) {
            tipType = 0;
            ExamResultDialog examResultDialog = new ExamResultDialog();
            examResultDialog.setContent(capacityTipBean.getTips());
            examResultDialog.setOnKnowClickListener(new ExamResultDialog.OnKnowClickListener() {
                @Override
                public void continueStudy() {
                    mPresenter.getNextElement(InfoManager.getUserId(), elementCourseInfoId, 0L, studentRecordId, 4);
                }

                @Override
                public void review() {
                    release();
                }
            });
            examResultDialog.show(getSupportFragmentManager(), "chinaTips");
        } else if (tipType == TYPE_TIP_ENGLISH) {
            tipType = 0;
            showDialog(nextElementBean);
        }
    }

    /**
     * 释放,页面关闭,倒计时取消
     */
    private void release() {
        // Cancelling the timer stops onFinish from sending an automatic report after the screen is
        // gone.
        finish();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 根据下一环节信息跳转
     *
     * @param nextElementBean 0：跳转报告页面
     *                        1：跳到下一课
     *                        2：下一场景
     *                        3：下一个小环节
     *                        4：下一环节
     */
    private void showDialog(NextElementBean nextElementBean) {
        // The SKIP_2_REPORT check is a separate if, so the else-if chain below is still tested
        // afterwards. Each branch reads only the first story, scene and element entries. For
        // SKIP_2_ELEMENT_INFO, isExistsScene decides whether the target element comes from the
        // scene's nested element list or is the scene-or-element entry itself. Every non-null bean
        // ends in release.
        if (nextElementBean != null) {
            //跳转到下一环节的类
            Skip2Element element = new Skip2Element(this);
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                //跳转报告页面
                element.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            }
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                if (nextElementBean.isExistsScene()) {
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());
                    //跳转下一个环节
                    element.skip2NextElement(nextEJoinParamsBean);
                } else {
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                    nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                    nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                    nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                    nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                    //跳转下一个环节
                    element.skip2NextElement(nextEJoinParamsBean);
                }
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                //加载下一课
                element.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {
                //加载下一个场景
                element.skip2NextScene(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {
                //跳转下一个小环节
                element.skip2NextFakeElement(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
            }
            //页面释放
            release();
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

    /**
     * 根据type 刷新UI
     *
     * @param type
     */
    private void updateUiType(int type) {
        // Keeps the chosen panel in type so the back icon can act on it; any other value changes
        // the stored type but leaves the visible layout as it was.
        this.type = type;
        if (type == TYPE_RULES) {
            rulesLayout.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
        } else if (type == TYPE_QUESTION) {
            rulesLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.GONE);
        } else if (type == TYPE_RECORD) {
            rulesLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 倒计时,并展示倒计时时间
     *
     * @param countdown
     */
    private void showAnswerTime(int countdown) {
        // The GMT zone makes the remaining milliseconds format as a duration. For example, 1800
        // seconds becomes 1,800,000 ms and shows as "00:30:00", where a local zone would shift the
        // hours.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Each call replaces any running timer with a new one. When it finishes, the answers are
        // reported as an automatic submission.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countdown * 1000, timeInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e(TAG, "剩余时间:" + simpleDateFormat.format(new Date(millisUntilFinished)));
                recordTime.setText("剩余时间:" + simpleDateFormat.format(new Date(millisUntilFinished)));
                optionTime.setText("剩余时间:" + simpleDateFormat.format(new Date(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // The time running out submits the current answers as an automatic report.
                reportElementInfo(true);
            }
        }.start();
        // Opens the current question once the timer runs. The attempt number is then stored under
        // the count key, which getInfoSuccess compares with continueStudyNum on a later visit.
        showOptionDetails(willRecordIndex);
        InfoManager.setElementCourseInfoCount(InfoManager.getUserId() + "_" + elementCourseInfoId + "count", examInfoBean.getContinueStudyNum());
    }

    /**
     * 展示答题进度
     */
    private void showExamRecord() {
        // The progress panel shows the submit area when isRecordFinish is true, and the continue
        // button otherwise.
        updateUiType(TYPE_RECORD);
        if (isRecordFinish) {
            recordCompleteLayout.setVisibility(View.VISIBLE);
            recordContinueBtn.setVisibility(View.GONE);
        } else {
            recordCompleteLayout.setVisibility(View.GONE);
            recordContinueBtn.setVisibility(View.VISIBLE);
        }
        recordAdapter.setData(optionAdapter.getEvaluationRecordBeans());
    }

    /**
     * 考试的答题页面
     */
    private void showOptionDetails(int index) {
        // With no questions loaded only the scroll position is reset and no panel is switched.
        if (studyRespListBeanList != null && studyRespListBeanList.size() > 0) {
            updateUiType(TYPE_QUESTION);
        } else {
            questionScrollView.scrollTo(0, 0);
            return;
        }
        // An unnamed question is titled by its number, e.g. index 0 gives "Question1".
        if (TextUtils.isEmpty(studyRespListBeanList.get(index).getName())) {
            optionTitle.setTitleTxt("Question" + (index + 1));
        } else {
            optionTitle.setTitleTxt(studyRespListBeanList.get(index).getName());
        }
        // Every "data-mce-" in the question HTML is replaced with a space before rendering, and
        // the image getter loads the pictures it references.
        String questionHtml = studyRespListBeanList.get(index).getQuestionText().replaceAll("data-mce-", " ");
        questionTxt.setHtml(questionHtml, new HtmlHttpImageGetter(questionTxt));

        // For example, index 2 of 10 questions shows "3/10".
        optionProgress.setText((index + 1) + "/" + examInfoBean.getTotalCount());
        //添加新的答案
        if (evaluationRecordBeans != null && !TextUtils.isEmpty(evaluationRecordBeans.get(index).getWholeTestAnswer())) {
            optionAdapter.setDataList(getOptionDataList(studyRespListBeanList.get(index).getSelectionText(), evaluationRecordBeans.get(index).getWholeTestAnswer()), index);
        } else {
            optionAdapter.setDataList(getOptionDataList(studyRespListBeanList.get(index).getSelectionText(), ""), index);
        }
        /**
         * 1完成 ，2答题中，3未作答
         */
        if (optionAdapter.getEvaluationRecordBeans().get(optionAdapter.getEvaluationRecordBeans().size() - 1).getCurrentState() == 1) {
            optionSubmit.setText(R.string.submit);
            optionSubmit.setVisibility(View.VISIBLE);
        } else if (willRecordIndex == examInfoBean.getTotalCount() - 1 && recordAdapter.getDataList().get(willRecordIndex).getCurrentState() == 1) {
            optionSubmit.setText(R.string.submit);
            optionSubmit.setVisibility(View.VISIBLE);
        } else if (recordIndex - willRecordIndex > 1) {
            optionSubmit.setVisibility(View.VISIBLE);
            optionSubmit.setText(getString(R.string.continue_answer));
        } else {
            optionSubmit.setVisibility(View.GONE);
        }
        // Callers always pass willRecordIndex as index, so these arrow checks refer to the
        // question being shown.
        if (willRecordIndex >= examInfoBean.getTotalCount() - 1) {
            optionRightImg.setVisibility(View.GONE);
        } else {
            optionRightImg.setVisibility(View.VISIBLE);
        }
        if (willRecordIndex <= 0) {
            optionLeftImg.setVisibility(View.GONE);
        } else {
            optionLeftImg.setVisibility(View.VISIBLE);
        }

        // Each question opens scrolled to the top.
        questionScrollView.scrollTo(0, 0);
    }

    /**
     * 展示考试规则
     */
    private void showExamRules() {
        // The exam_rules template is filled with the duration, question count and study count, and
        // three parts are coloured red. Each span starts one character after the marker ("为 ", "共
        // ", "有 ") and ends before its closing text. For example, in "为 30分钟" the space and the
        // "30" are coloured.
        examDuration=examInfoBean.getExamDuration();
        String time = String.valueOf(examInfoBean.getExamDuration());
        String totalCount = String.valueOf(examInfoBean.getTotalCount());
        String totalStudyNum = String.valueOf(examInfoBean.getTotalStudyNum());
        String format = String.format(getResources().getString(R.string.exam_rules), time, totalCount, totalStudyNum);
        int index = format.indexOf("为 ");
        int endIndex = format.indexOf("分钟");
        SpannableString spannableString = new SpannableString(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        spannableString.setSpan(foregroundColorSpan, index + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = format.indexOf("共 ");
        endIndex = format.indexOf("道题");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), index + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = format.indexOf("有 ");
        endIndex = format.indexOf("次作");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), index + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rulesContent.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Each id is checked in its own if. The AntiShakeUtil check comes after the panel and
        // submit buttons, so a true result there filters only the arrow buttons below it.
        int id = v.getId();

        // From the progress panel, back returns to the question panel and raises recordIndex.
        // Anywhere else it stops the timer and closes without submitting.
        if (id == R.id.exam_back) {
            //返回事件
            if (type == TYPE_RECORD) {
                showOptionDetails(willRecordIndex);
                if (willRecordIndex > recordIndex) {
                    recordIndex = willRecordIndex;
                }
                return;
            } else {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer=null;
                }
                finish();
            }
        }

        // Resumes at the furthest question reached and steps one past it if that question is
        // already done, e.g. recordIndex 4 in state 1 opens question 5.
        if (id == R.id.exam_record_continue_answer) {
            //题目进度页面继续答题事件
            willRecordIndex = recordIndex;
            if (optionAdapter.getEvaluationRecordBeans().get(willRecordIndex).getCurrentState() == 1) {
                willRecordIndex++;
            }
            if (willRecordIndex == examInfoBean.getTotalCount() - 1 && recordAdapter.getDataList().get(willRecordIndex).getCurrentState() == 1) {
                optionSubmit.setText(R.string.submit);
                optionSubmit.setVisibility(View.VISIBLE);
            } else {
                optionSubmit.setVisibility(View.GONE);
            }
            showOptionDetails(willRecordIndex);
        }
        if (id == R.id.exam_record_examine) {
            //题目进度页面回顾事件
            if (willRecordIndex > recordIndex) {
                recordIndex = willRecordIndex;
            }
            if (optionAdapter.getEvaluationRecordBeans().get(willRecordIndex).getCurrentState() == 1) {
                willRecordIndex = 0;
            }
            showOptionDetails(willRecordIndex);
        }
        if (id == R.id.exam_record_complete_submit) {
            //题目进度页面提交事件
            reportElementInfo(false);
        }
        if (id == R.id.exam_submit) {
            //答题页面提交事件
            if (optionSubmit.getText().equals(getString(R.string.submit))) {
                //答题页面提交事件
                reportElementInfo(false);
            } else {
                //答题页面继续答题事件
                willRecordIndex = recordIndex;
                showOptionDetails(willRecordIndex);
                if (willRecordIndex == examInfoBean.getTotalCount() - 1 && recordAdapter.getDataList().get(willRecordIndex).getCurrentState() == 1) {
                    optionSubmit.setText(R.string.submit);
                    optionSubmit.setVisibility(View.VISIBLE);
                } else {
                    optionSubmit.setVisibility(View.GONE);
                }
            }

        }
        //答题规则继续答题事件
        if (id == R.id.exam_rules_continue) {
            // The countdown reply starts the timer through showAnswerTime.
            mPresenter.elementCountdown(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
            showOptionDetails(willRecordIndex);
        }
        //答题页面答题进度按钮
        if (id == R.id.exam_record_img) {
            // When the current question is done and is not the last, the index moves to the next
            // one, so the progress panel and a later "continue" begin there.
            if (optionAdapter.getEvaluationRecordBeans().get(willRecordIndex).getCurrentState() == 1 && willRecordIndex < optionAdapter.getEvaluationRecordBeans().size() - 1) {
                willRecordIndex++;
            }
            if (willRecordIndex > recordIndex) {
                recordIndex = willRecordIndex;
            }
            showExamRecord();
        }
        if (AntiShakeUtil.check(id)) {
            return;
        }
        if (id == R.id.exam_right) {
            //下一题点击事件
            willRecordIndex++;
            if (willRecordIndex >= evaluationRecordBeans.size()) {
                ToastUtil.shortShow("没有下一题啦！");
                willRecordIndex--;
                return;
            }
            if (recordAdapter.getDataList().get(willRecordIndex).getCurrentState() == 3) {
                ToastUtil.shortShow("还未作答完成哦");
                willRecordIndex--;
                return;
            }
            answerType = 4;
            showOptionDetails(willRecordIndex);
            if (willRecordIndex > recordIndex) {
                recordIndex = willRecordIndex;
            }
        }
        if (id == R.id.exam_left) {
            //上一题点击事件
            if (willRecordIndex == 0) {
                ToastUtil.shortShow("没有上一题啦！");
                return;
            }
            willRecordIndex--;
            answerType = 4;
            showOptionDetails(willRecordIndex);
        }
    }

    /**
     * 上报答题记录
     *
     * @param flag true 倒计时结束自动上报, false 手动提交
     */
    private void reportElementInfo(boolean flag) {
        // Sends one entry per question, with empty answers sent as null, e.g. answers [abc[0], "",
        // abc[2]] are sent as [abc[0], null, abc[2]]. With no record list a single null is sent;
        // flag is passed on to mark an automatic or manual submission.
        List<String> list = new ArrayList<>();
        if (evaluationRecordBeans == null) {
            list.add(null);
        } else {
            for (int i = 0; i < evaluationRecordBeans.size(); i++) {
                if (TextUtils.isEmpty(evaluationRecordBeans.get(i).getWholeTestAnswer())) {
                    list.add(null);
                } else {
                    list.add(evaluationRecordBeans.get(i).getWholeTestAnswer());
                }
            }
        }
        mPresenter.examElementStudyReport(InfoManager.getUserId(), elementCourseInfoId, studentRecordId, list, flag);
    }

    @Override
    public void onBackPressed() {
        // The system back key always stops the timer and closes the screen without submitting,
        // even from the progress panel, unlike the back icon.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer=null;
        }
        finish();
    }
}
