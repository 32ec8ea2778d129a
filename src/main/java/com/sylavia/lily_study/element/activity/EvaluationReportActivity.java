/*
 * Shows the report for a finished study element or test and offers the next step. initEventAndData
 * wires the views, scales several margins to the screen size, and asks the presenter for the list
 * template and the test report. When the report arrives, getInfoSuccess fills one of two layouts
 * chosen by its show type and shows the coin popup. It stores the lesson id, class id, name and
 * banner state that the list button later sends to a board screen, and it requests the next
 * element. getNextSuccessFromTest keeps that element, and jumpNextElement uses it when the study
 * button is tapped.
 */
package com.sylavia.lily_study.element.activity;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.TestReportBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.EvaluationReportConstract;
import com.sylavia.lily_study.element.presenter.EvaluationReportPresenter;
import com.sylavia.lily_study.element.view.EvaluationStarView;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;

import java.math.BigDecimal;

import org.json.JSONObject;

@Route(path = "/element/EvaluationReportActivity")
public class EvaluationReportActivity extends BaseActivity<EvaluationReportPresenter> implements EvaluationReportConstract.UI,View.OnClickListener{
    private final String TAG = EvaluationReportActivity.class.getSimpleName();
    private ImageView ivreportback, ivrecordfird, ivrecordfirst, ivrecordsecond, ivrecordthird, ivrecordthoud, ivrecordlist,
            ivAbcRecordfird, ivAbcRecordfirst, ivAbcRecordsecond, ivAbcRecordthird,
            ivAbcRecordthoud, ivReportGold, ivreportclose;
    /**
     * Set from the Intent extra of the same name when ARouter injects the activity, otherwise left
     * at Constant.NO_INTEGER_DATA; getInfoSuccess later replaces it with the report's lesson id.
     */
    @Autowired
    long lessonCourseInfoId = Constant.NO_INTEGER_DATA;
    /**
     * Sent with the report request and the next-element request, and passed to both board screens.
     */
    @Autowired
    long studentRecordId = Constant.NO_INTEGER_DATA;
    /**
     * Used only as an argument of the report request.
     */
    @Autowired
    long elementCourseInfoId = Constant.NO_INTEGER_DATA;
    private TextView tvreportshare, tvreportstudy, tvScore, tvSpeedTime, tvRank, tvRecordNumber,
            tvReportNumber, tvReportCount, tvReportAcquire, tvFens, tvreportcomment,
            tvEvaluationWords, tvAbcRank, tvAbcWords, reportAbcRight, reportAbcError, tvAchievements;

    private RelativeLayout rlreportwindow, rlProbability, rlRanking, rlMarginLeft;
    private LinearLayout lySpeedTime, lyStar, lyReportComment;
    /**
     * Stays null until getNextSuccessFromTest runs; while null, the study button only closes the
     * activity.
     */
    private NextElementBean nextElementBean;
    private int screenHeight;
    private int screenWidth;
    //Lily币点击区分状态
    private int listStateInfo;
    private String lessonName;
    private long userId;
    /**
     * Stored as an int but sent with withLong, so it reaches the board screens as a widened long.
     */
    private int classId;
    /**
     * Copied from the report's show type: 1 selects the ABC layout, 0 the timed layout, and any
     * other value the star layout.
     */
    private int type = 0;

    @Override
    protected int getLayout() {
        return  R.layout.activity_evaluation_report;
    }

    @Override
    protected void initInject() {
        // Builds the activity's Dagger component from the app-wide component and this activity's
        // module, then injects this activity.
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // SystemUtil.getScreenSize is called once for each value, with index 0 read as the width
        // and index 1 as the height.
        screenWidth = SystemUtil.getScreenSize(this)[0];
        screenHeight = SystemUtil.getScreenSize(this)[1];
        ivreportback = (ImageView) findViewById(R.id.iv_report_back);
        ivreportback.setOnClickListener(this);
        tvreportshare = (TextView) findViewById(R.id.tv_report_share);
        tvreportshare.setOnClickListener(this);
        tvreportstudy = (TextView) findViewById(R.id.tv_report_study);
        tvreportstudy.setOnClickListener(this);
        ivrecordlist = (ImageView) findViewById(R.id.iv_record_list);
        ivrecordlist.setOnClickListener(this);
        tvreportcomment = (TextView) findViewById(R.id.tv_report_comment);
        // Lets a comment longer than its view scroll inside the view.
        tvreportcomment.setMovementMethod(ScrollingMovementMethod.getInstance());
        rlreportwindow = (RelativeLayout) findViewById(R.id.rl_report_window);
        // With a click listener the popup overlay is clickable, so taps on it are consumed and do
        // not reach the report beneath; only the close icon hides it.
        rlreportwindow.setOnClickListener(this);
        ivreportclose = (ImageView) findViewById(R.id.iv_report_close);
        ivreportclose.setOnClickListener(this);
        //测评图课
        ivrecordfirst = (ImageView) findViewById(R.id.iv_record_first);
        ivrecordsecond = (ImageView) findViewById(R.id.iv_record_second);
        ivrecordthird = (ImageView) findViewById(R.id.iv_record_third);
        ivrecordthoud = (ImageView) findViewById(R.id.iv_record_thoud);
        ivrecordfird = (ImageView) findViewById(R.id.iv_record_fird);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvRank = (TextView) findViewById(R.id.tv_rank);
        tvRecordNumber = (TextView) findViewById(R.id.tv_record_number);
        tvReportCount = (TextView) findViewById(R.id.tv_report_count);
        tvReportAcquire = (TextView) findViewById(R.id.tv_report_acquire);
        lySpeedTime = (LinearLayout) findViewById(R.id.ly_speedtime);
        lyStar = (LinearLayout) findViewById(R.id.ly_star);
        tvSpeedTime = (TextView) findViewById(R.id.tv_speedtime);
        tvReportNumber = (TextView) findViewById(R.id.tv_report_number);
        tvFens = (TextView) findViewById(R.id.tv_fens);
        tvEvaluationWords = (TextView) findViewById(R.id.tv_evaluation_words);
        ivReportGold = (ImageView) findViewById(R.id.iv_report_gold);
        rlMarginLeft = (RelativeLayout)findViewById(R.id.rl_marginleft);
        lyReportComment = (LinearLayout) findViewById(R.id.ly_report_comment);
        rlRanking = (RelativeLayout) findViewById(R.id.rl_ranking);
        RelativeLayout.LayoutParams rlRankingLp = (RelativeLayout.LayoutParams) rlRanking.getLayoutParams();
        // Margins are fractions of the screen height, truncated by the int cast. On a 1920-pixel
        // screen the top margin is 1209 (from 1209.6) and the bottom margin is 230 (from 230.4).
        rlRankingLp.bottomMargin = (int) (screenHeight * 0.12);
        rlRankingLp.topMargin = (int) (screenHeight * 0.63);
        rlRanking.setLayoutParams(rlRankingLp);
        rlProbability = (RelativeLayout) findViewById(R.id.rl_probability);
        //ABC图课
        tvAchievements = (TextView) findViewById(R.id.tv_achievements);
        tvAbcWords = (TextView) findViewById(R.id.tv_abc_words);
        tvAbcRank = (TextView) findViewById(R.id.tv_abcrank);
        reportAbcRight = (TextView) findViewById(R.id.reportabc_right);
        reportAbcError = (TextView) findViewById(R.id.reportabc_error);
        ivAbcRecordfirst = (ImageView) findViewById(R.id.iv_abcrecord_first);
        ivAbcRecordsecond = (ImageView) findViewById(R.id.iv_abcrecord_second);
        ivAbcRecordthird = (ImageView) findViewById(R.id.iv_abcrecord_third);
        ivAbcRecordthoud = (ImageView) findViewById(R.id.iv_abcrecord_thoud);
        ivAbcRecordfird = (ImageView) findViewById(R.id.iv_abcrecord_fird);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)  rlMarginLeft.getLayoutParams();
        // Left margin is 7% of the width, truncated; a 1080-pixel width gives 75.
        layoutParams.leftMargin = (int) (screenWidth * 0.07);
        rlMarginLeft.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams imGoldLp = (RelativeLayout.LayoutParams) ivReportGold.getLayoutParams();
        // Top margin is 11% of the screen height, truncated.
        imGoldLp.topMargin = (int) (screenHeight * 0.11);
        ivReportGold.setLayoutParams(imGoldLp);
        //测评图课接口请求
        mPresenter.getEvaluationReportList();
        userId = InfoManager.getUserId();
        // A missing lesson id requests mode 0. With the lesson id present, mode 1 is requested
        // whether or not the element id arrived.
        if (lessonCourseInfoId == Constant.NO_INTEGER_DATA) {
            mPresenter.studyTestReport(userId ,studentRecordId,lessonCourseInfoId,elementCourseInfoId,0);
        } else {
            mPresenter.studyTestReport(userId ,studentRecordId,lessonCourseInfoId,elementCourseInfoId, 1);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void getTemplate(JSONObject jsonObject) {
        // optString returns an empty string for a missing key. Only "0" and "1" change the button;
        // any other value leaves its visibility as the layout set it.
        String show = jsonObject.optString("show");
        if (!TextUtils.isEmpty(show)) {
            if (show.equals("0")) {
                ivrecordlist.setVisibility(View.GONE);
            } else if (show.equals("1")) {
                ivrecordlist.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void networkFailed() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A true result from AntiShakeUtil.check drops the click, so a repeated tap does not
        // navigate twice.
        if (AntiShakeUtil.check(id)) {
            return;
        } else if (id == R.id.iv_report_back) {
            finish();
        } else if (id == R.id.tv_report_share) {

        } else if (id == R.id.tv_report_study) {
            jumpNextElement();
        } else if (id == R.id.iv_record_list) {
            // Both branches send the same extras. lessonName can still be null if the report had
            // no name, and for any other listStateInfo value the tap is ignored.
            if (listStateInfo == 1) {
                ivrecordlist.setVisibility(View.VISIBLE);
                //跳转Lily币详情页面
                ARouter.getInstance().build("/study/CompleteBoardActivity").withLong("lessonCourseInfoId", lessonCourseInfoId).withLong("studentRecordId", studentRecordId)
                        .withLong("classId", classId).withString("lessonName", lessonName).navigation();
            } else if (listStateInfo == 2) {
                ivrecordlist.setVisibility(View.VISIBLE);
                //跳转至榜单详情：
                ARouter.getInstance().build("/study/RankBoardActivity").withLong("lessonCourseInfoId", lessonCourseInfoId).withLong("studentRecordId", studentRecordId)
                        .withLong("classId", classId).withString("lessonName", lessonName).navigation();
            }
        } else if (id == R.id.iv_report_close) {
            rlreportwindow.setVisibility(View.GONE);
        } else if (id == R.id.rl_report_window) {

        }
    }

    /**
     * If no next element has arrived, this only finishes. Otherwise it dispatches on the skip type
     * and then finishes. Every branch except the report and lesson ones reads the first entry of
     * the story list and of that story's scene-or-element list, so those lists must not be empty
     * for these types.
     */
    private void jumpNextElement() {
        if (nextElementBean != null) {
            Skip2Element skip2Element = new Skip2Element(this);
            //上报跳转接口
            if (nextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                skip2Element.skip2Report(nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            }
            if (nextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                //跳转到元素
                if (nextElementBean.isExistsScene()) {
                    NextEJoinParamsBean nextEJoinParamsBean = new NextEJoinParamsBean();
                    nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                    nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                    // The next element's own student record id is sent, not this activity's.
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
                //跳转到课程
                skip2Element.skip2NextLesson(nextElementBean.isExistsScene(), nextElementBean.getLessonCourseInfoId(), nextElementBean.getStudentRecordId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {
                //跳转到场景
                skip2Element.skip2NextScene(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
            } else if (nextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {
                //跳转到假元素
                skip2Element.skip2NextFakeElement(nextElementBean.getStudentRecordId(), nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
            }
            // Reached for every skip type, including one that matched no branch, so the report
            // always closes after the study button is tapped.
            finish();
        }
        else
            finish();
    }

    /**
     * Runs when the report request succeeds. The order matters: the show type, class id and lesson
     * id are stored first, the next-element request is sent with the lesson id from the report,
     * and then the views are filled.
     */
    @Override
    public void getInfoSuccess(final TestReportBean reportBean) {
        //查询下一个元素
        type = reportBean.getShowType();
        classId = reportBean.getClassId();
        lessonCourseInfoId = reportBean.getLessonCourseInfoId();
        // Uses the lesson id just copied from the report, not the one from the Intent, and reads
        // the user id from InfoManager again rather than from the userId field.
        mPresenter.getNextElement(InfoManager.getUserId(), 0, lessonCourseInfoId, studentRecordId, 0);
        // An empty name leaves any earlier lessonName in place, or null if none was set.
        if (!TextUtils.isEmpty(reportBean.getName())){
            lessonName = reportBean.getName();
        }
        if (type == 1) {
            lyReportComment.setVisibility(View.GONE);
            rlRanking.setVisibility(View.VISIBLE);
            rlMarginLeft.setVisibility(View.GONE);
            rlProbability.setVisibility(View.VISIBLE);
            int totalNum = reportBean.getTotalNum();
            int rightNum = reportBean.getRightNum();
            reportAbcRight.setText("正确" + rightNum);
            // The wrong count is total minus right; 10 total and 7 right shows "错误3". When the
            // total is 0 or less, "错误0" is shown.
            if (totalNum > 0) {
                reportAbcError.setText("错误" + (totalNum - rightNum));
            } else {
                reportAbcError.setText("错误0");
            }
            if (totalNum > 0 && rightNum > 0) {
                // The percentage is rounded to two decimals and then truncated by the int cast.
                // For 2 right of 3, 0.6666667 × 100 = 66.66667, which rounds to 66.67 and displays
                // "66%". Rounding first also turns a float result just under a whole number into
                // that number before the cast.
                float rightfloat = (float) rightNum / totalNum;
                BigDecimal bigDecimal = new BigDecimal(rightfloat * 100);
                double abcghjg = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvAchievements.setText((int)abcghjg+ "%");
            } else {
                tvAchievements.setText("0%");
            }
            String word = reportBean.getWord();
            if (!TextUtils.isEmpty(word)){
                tvAbcWords.setText(word);
            }
            tvAbcRank.setText(reportBean.getRank() + "");
            // Passes the star count and the five ABC star images to EvaluationStarView.
            EvaluationStarView evaluationStarView = new EvaluationStarView();
            evaluationStarView.StarView(ivAbcRecordfirst, ivAbcRecordsecond, ivAbcRecordthird, ivAbcRecordthoud,
                    ivAbcRecordfird, reportBean.getStar());
        } else {
            rlRanking.setVisibility(View.GONE);
            lyReportComment.setVisibility(View.VISIBLE);
            rlMarginLeft.setVisibility(View.VISIBLE);
            rlProbability.setVisibility(View.GONE);
            // Show type 0 shows the elapsed time and question count; any other non-1 type shows
            // stars instead.
            if (type == 0) {
                lySpeedTime.setVisibility(View.VISIBLE);
                lyStar.setVisibility(View.GONE);
                int SpeedTime = reportBean.getSpendTime();
                // At 3600 seconds or more, formatTimeS's text is shown alone; below that it is
                // prefixed with "00:".
                if (SpeedTime >= 3600) {
                    tvSpeedTime.setText(SystemUtil.formatTimeS(SpeedTime));
                } else {
                    tvSpeedTime.setText("00:" + SystemUtil.formatTimeS(SpeedTime));
                }
                int ZongNumber = reportBean.getTotalNum();
                int ZhengNumber = reportBean.getRightNum();
                // Only strictly fewer right than total shows the right count. Equal counts,
                // including 0 of 0, show the "全部做对" message.
                if (ZhengNumber < ZongNumber) {
                    tvReportNumber.setText("共" + ZongNumber + "道题,  做对" + ZhengNumber + "道  (中文题库不计入总成绩)");
                } else {
                    tvReportNumber.setText("共" + ZongNumber + "道题,  全部做对  (中文题库不计入总成绩)");
                }
            } else {
                lySpeedTime.setVisibility(View.GONE);
                lyStar.setVisibility(View.VISIBLE);
                EvaluationStarView evaluationStarView = new EvaluationStarView();
                int Star = reportBean.getStar();
                // With a star count of 0 or less, the words are hidden and the star images are not
                // touched.
                if (Star > 0) {
                    tvEvaluationWords.setVisibility(View.VISIBLE);
                    evaluationStarView.StarView(ivrecordfirst, ivrecordsecond, ivrecordthird, ivrecordthoud,
                            ivrecordfird, Star);
                } else {
                    tvEvaluationWords.setVisibility(View.GONE);
                }
                tvReportNumber.setText("");
            }
            // A non-empty word takes the place of the numeric score and hides tvFens.
            if (!TextUtils.isEmpty(reportBean.getWord())) {
                tvFens.setVisibility(View.GONE);
                tvScore.setText(reportBean.getWord() + "");
            } else {
                tvFens.setVisibility(View.VISIBLE);
                tvScore.setText(reportBean.getScore() + "");
            }
            tvRank.setText(reportBean.getRank() + "");
            if (!TextUtils.isEmpty(reportBean.getComment())) {
                tvreportcomment.setText(reportBean.getComment());
            }
        }
        // The coin row always shows the count, even "+0". The popup opens only when coins are
        // positive and the report asks for it. Positive coins without popupCoin leave the popup's
        // visibility unchanged.
        int Lilycoin = reportBean.getCoin();
        tvRecordNumber.setText("+" + Lilycoin);
        boolean popupCoin = reportBean.getPopupCoin();
        if (Lilycoin > 0){
            if (popupCoin) {
                tvReportCount.setText("+" + Lilycoin);
                tvReportAcquire.setText("太棒了，本次学习获得了" + Lilycoin + "LILY币");
                rlreportwindow.setVisibility(View.VISIBLE);
            }
        }else{
            rlreportwindow.setVisibility(View.GONE);
        }
        //小横幅状态
        listStateInfo = reportBean.getListStateInfo();
        //底部按钮状态
        int continueStudyStateInfo = reportBean.getContinueStudyStateInfo();
        // Any value other than 1 hides the study button, leaving the back arrow as the only way
        // out.
        if (continueStudyStateInfo == 1) {

            tvreportstudy.setVisibility(View.VISIBLE);
        } else {
            tvreportstudy.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNextSuccessFromTest(NextElementBean nextElementBean) {
        LogUtil.e(TAG, "下个元素" + nextElementBean.toString());
        // Keeps the reply for jumpNextElement; a later reply replaces an earlier one.
        this.nextElementBean = nextElementBean;
    }

    @Override
    public void networkListFailed() {
        // If the template request fails, the list button is shown anyway.
        ivrecordlist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidLoading() {

    }
}
