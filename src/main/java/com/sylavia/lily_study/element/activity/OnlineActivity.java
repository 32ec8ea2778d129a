/*
 * Runs one online evaluation element as a series of picture choice questions, each introduced by
 * stem audio. The presenter's info callback keeps the question list in memory and as JSON in
 * SharedPreferences, seeds per-element replay and right counts in InfoManager, and opens the
 * question at the server's current index. Options unlock, and nowQuestionNum is set, only when the
 * stem audio completes. A successful submit shows the result, plays right or wrong audio, then a
 * progress dialog's timeout opens the next stored question or, after the last, fetches the next
 * element and tips for a navigation dialog. Failed requests reopen a retry dialog driven by
 * ERROR_CODE.
 */
package com.sylavia.lily_study.element.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_base.network.error.InvalidStatusError;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.utils.sp.SpUtils;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.Onlinebean;
import com.sylavia.lily_study.element.bean.ScheduleListBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.OnlineConstract;
import com.sylavia.lily_study.element.presenter.OnlinePresenter;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.CommonHandleView;
import com.sylavia.lily_study.view.ElementProgressView;
import com.sylavia.lily_study.view.ElementStudyDialog;
import com.sylavia.lily_study.view.ElementSubmitErrorDialog;
import com.sylavia.lily_study.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/element/OnlineActivity")
public class OnlineActivity extends BaseActivity<OnlinePresenter> implements OnlineConstract.Ui, View.OnClickListener {
    private static final int ERROR_DEFAULT = 0;
    private static final int ERROR_UPLOAD = 1;
    private static final int ERROR_NEXT_ELEMENT = 2;
    /**
     * Selects which request the retry dialog repeats: ERROR_UPLOAD resends the answer report and
     * ERROR_NEXT_ELEMENT asks again for the next element; a confirmed retry puts it back to
     * ERROR_DEFAULT before sending.
     */
    private int ERROR_CODE = ERROR_DEFAULT;
    /**
     * Layout kinds chosen in setOnlineData; the chosen value travels through submitAnswer, the
     * presenter callbacks and both image swaps to pick which option views change. ChangeReplay
     * compares its type argument with 1 to style the one-picture two-option replay button.
     */
    private static final int TOPIC_ONE_IMG_TWO_OPTION = 1; //一张图片两个选择
    private static final int TOPIC_TWO_IMG = 2;  //两张张图片两个选择
    private static final int TOPIC_ONE_IMG_THREE_OPTION = 3; //一张图片三个选择

    /**
     * Filled from intent extras by the generated ARouter injector before use;
     * Constant.NO_INTEGER_DATA remains when an extra is absent, and these values are sent
     * unchanged with every presenter request.
     */
    long elementCourseInfoId = Constant.NO_INTEGER_DATA ;
    long studentRecordId = Constant.NO_INTEGER_DATA;
    long lessonCourseInfoId = Constant.NO_INTEGER_DATA;
    private ImageView online_back, picture2_option2_a, picture2_option2_b, defult_img;
    private CommonHandleView mOnlineTitle;
    private LinearLayout mOnePictureOption3, mTwoPictureOption2, mOnePictureOption2,
            picture1Option2QuestionStem, picture2Option2QuestionStem, picture1Option3QuestionStem;
    private ImageView three_option_a, three_option_b, three_option_c, picture1_option3_img, picture2_option2_imgfirst,
            picture2_option2_imgsecond, picture1_option2_img, picture1_option2_a, picture1_option2_b, steam_img, steam2_img, steam_imgthree;
    private TextView picture1_option3_questionnum, picture2_option2_questionnum, picture1_option2_questionnum, picture1_option2_times, picture2_option2_times, picture1_option3_times;
    private MediaPlayerManager mediaPlayerManager;
    private String basePath,onlinequestionAudioUrl,name,tips;
    private int allonlinequestionNum;
    /**
     * nowQuestionNum stays null until the first stem audio finishes and then holds the index being
     * answered; steamnums is the remaining replay count, parsed from InfoManager for each question
     * and lowered by one per replay.
     */
    private Integer nowQuestionNum,allonlinequestionNums,steamnums,repeatQuestionNum;
    /**
     * onlinequestionnum is the list from the first load, list_nextquestion is rebuilt from the
     * saved JSON each time playanswerAudio advances, and selectionList holds the options of the
     * question on screen, which the click handlers read by index.
     */
    private List<Onlinebean.StandardEvaluationStudyRespListBean> onlinequestionnum,list_nextquestion;
    private List<Onlinebean.StandardEvaluationStudyRespListBean.SelectionListBean> selectionList;
    private  Integer evaluationCourseInfoId,currentCount;
    private Onlinebean onlinebean;
    private boolean isRight;
    /**
     * Set by playanswerAudio: true once the advanced index reaches the stored total, false while
     * questions remain.
     */
    private Boolean islastone;
    private long userId;
    /**
     * Set in onlinegetNextelement and read when the tips arrive; getonlinedialgInfoSuccess shows
     * no dialog while it is null.
     */
    private NextElementBean nextElementBean;
    private ElementStudyDialog elementStudyDialog;
    private ElementProgressView elementProgressView;
    private ImageView elementProgressState;
    /**
     * Non-null option image URLs of the current question; for type 901 its size picks the
     * two-image or the one-image layout.
     */
    private List<String> selectimg;
    private String onlinequestionImageUrl;
    /**
     * Voice text passed to the result dialog; getonlinedialgInfoSuccess sets it to "" when the
     * tips carry none.
     */
    private String voiceDetails="";

    @Override
    protected void initInject() {
        // Builds the Dagger component from the app component and this activity's module; this
        // injection supplies the mPresenter that every request below goes through.
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_online;
    }

    /**
     * Views must be found before changeOptionState touches them; the options start unclickable and
     * are only enabled once a question's stem audio completes. The element data arrives later
     * through getOnlineInforsuccessd.
     */
    @Override
    protected void initEventAndData() {
        mediaPlayerManager = new MediaPlayerManager(this);
        // Local folder of the element's media; every question image, option image and audio name
        // from the server is appended to it.
        basePath = SystemUtil.getCacheDir(this, "element/");
        userId = InfoManager.getUserId();
        LogUtil.i("online","本地资源initEventAndData: basePath"+ basePath);
        initView();
        // Options stay disabled until the first stem audio has played, so no answer can be sent
        // before nowQuestionNum is set.
        changeOptionState(false);
        mPresenter.getOnlineinfor(userId,elementCourseInfoId,studentRecordId);
        // Loaded through Glide into the stem icon views of the layouts, with results cached on
        // disk.
        Glide.with(this).load(R.drawable.onlineplay_blue).diskCacheStrategy(DiskCacheStrategy.ALL).into(steam_img);
        Glide.with(this).load(R.drawable.onlineplay_blue).diskCacheStrategy(DiskCacheStrategy.ALL).into(steam_imgthree);
        Glide.with(this).load(R.drawable.online_playwrite).diskCacheStrategy(DiskCacheStrategy.ALL).into(steam2_img);
        LogUtil.i("online","请求数据参数elementCourseInfoId: "+ elementCourseInfoId+"studentRecordId"+studentRecordId+"userId"+userId);
    }

    private void initView() {
        steam_imgthree = findViewById(R.id.steam_imgthree);
        steam2_img = findViewById(R.id.steam2_img);
        online_back = findViewById(R.id.online_back);
        defult_img =  findViewById(R.id.defult_img);
        mOnlineTitle = findViewById(R.id.picture1_option3_title);
        // Keeps the screen on while this view is shown; onDestroy turns it off again.
        mOnlineTitle.setKeepScreenOn(true);
        mOnePictureOption3 =  findViewById(R.id.one_picture_option3);
        three_option_a =  findViewById(R.id.three_option_a);
        three_option_b =  findViewById(R.id.three_option_b);
        three_option_c =  findViewById(R.id.three_option_c);
        picture1_option3_questionnum =  findViewById(R.id.picture1_option3_questionnum);
        picture1_option3_times =  findViewById(R.id.picture1_option3_times);
        picture1_option3_times.setOnClickListener(this);
        picture1_option3_img =  findViewById(R.id.picture1_option3_img);
        mTwoPictureOption2 = findViewById(R.id.two_picture_option2);
        picture2_option2_a =  findViewById(R.id.picture2_option2_a);
        picture2_option2_b =  findViewById(R.id.picture2_option2_b);
        picture2_option2_a.setOnClickListener(this);
        picture2_option2_b.setOnClickListener(this);
        picture2_option2_imgfirst =  findViewById(R.id.picture2_option2_imgfirst);
        picture2_option2_imgsecond =  findViewById(R.id.picture2_option2_imgsecond);
        picture2_option2_questionnum = findViewById(R.id.picture2_option2_questionnum);
        picture2_option2_times = findViewById(R.id.picture2_option2_times);
        three_option_a.setOnClickListener(this);
        three_option_b.setOnClickListener(this);
        three_option_c.setOnClickListener(this);
        picture2_option2_times.setOnClickListener(this);
        mOnePictureOption2 = findViewById(R.id.one_picture_option2);
        picture1_option2_a =  findViewById(R.id.picture1_option2_a);
        picture1_option2_b =  findViewById(R.id.picture1_option2_b);
        picture1_option2_a.setOnClickListener(this);
        picture1_option2_b.setOnClickListener(this);
        picture1_option2_questionnum =  findViewById(R.id.picture1_option2_questionnum);
        picture1_option3_questionnum =  findViewById(R.id.picture1_option3_questionnum);
        picture2_option2_questionnum =  findViewById(R.id.picture2_option2_questionnum);
        picture1_option2_times =  findViewById(R.id.picture1_option2_times);
        picture1_option2_img =  findViewById(R.id.picture1_option2_img);
        picture1_option2_times.setOnClickListener(this);
        picture1Option2QuestionStem = findViewById(R.id.picture1_option2_question_stem);
        picture2Option2QuestionStem = findViewById(R.id.picture2_option2_question_stem);
        picture1Option3QuestionStem = findViewById(R.id.picture1_option3_question_stem);
        steam_img =findViewById(R.id.steam_img);
        //初始化显示界面
        online_back.setOnClickListener(this);
        elementProgressState = findViewById(R.id.element_progress_state);
        elementProgressView = findViewById(R.id.video_element_element_state);
        elementProgressState.setOnClickListener(this);
    }

    /**
     * Handles the loaded element: stores name and counts, saves the question list for
     * playanswerAudio, builds the progress bar, then opens the question at the server's current
     * index.
     */
    @Override
    public void getOnlineInforsuccessd(Onlinebean onlinebean) {
        this.onlinebean = onlinebean;
        //测评信息集合
        defult_img.setVisibility(View.GONE);
        name = this.onlinebean.getDescriptiveName();
          // Name, replays and right count are stored per online element, keyed by its id.
          InfoManager.setOnlineName(elementCourseInfoId + "",name);
        repeatQuestionNum = this.onlinebean.getRepeatQuestionNum();
        // The replay count is seeded from repeatQuestionNum only when nothing is stored for this
        // element, so a count already lowered by replays is kept; getonlinedialgInfoSuccess clears
        // it to "" when the element ends, so the next run is seeded again.
        if("".equals(InfoManager.getOnlineSteam(elementCourseInfoId + ""))){
            InfoManager.setOnlineSteam(elementCourseInfoId + "",repeatQuestionNum+"");
        }else{
            LogUtil.i("online",InfoManager.getOnlineSteam(elementCourseInfoId + ""));
        }
        onlinequestionnum = this.onlinebean.getStandardEvaluationStudyRespList();
        // Saved as JSON so playanswerAudio can rebuild the list with a TypeToken when it advances;
        // commit writes synchronously, so the value is stored before any answer can be given, and
        // cleanallOnlinelist wipes this file on exit.
        SharedPreferences.Editor editor = getSharedPreferences("onlineList", MODE_PRIVATE).edit();
        String jsonString = new Gson().toJson(onlinequestionnum);
        editor.putString("onlinequestionlist", jsonString);
        editor.commit();
        allonlinequestionNum = onlinequestionnum.size();
        // The total is kept in SpUtils; playanswerAudio compares the advanced index with it to
        // detect the end, e.g. with 5 questions index 5 ends the element.
        SpUtils.getInstance().encode("allonlinequestionNum",allonlinequestionNum);
        //进度条该加载
        initElementState( this.onlinebean.getScheduleList());
        //加载题干
        if(!onlinequestionnum.isEmpty()) {
            // Gives each question its list position as questionNum, which appears in the logs.
            for (int i = 0; i < onlinequestionnum.size(); i++) {
                onlinequestionnum.get(i).setQuestionNum(i);
            }
        }else{
            // An empty list stops here: no question is shown and the server's current index and
            // right count are not read.
            LogUtil.i("online","在线测评资源加载错误");
            return;
        }
        // The server's current index lets the element resume at a question already reached; it
        // must be below the list size or the get in setOnlineData throws.
        currentCount= this.onlinebean.getCurrentCount();
        setOnlineData(onlinequestionnum,currentCount);
        // The stored right count is overwritten with the server's value, and setRightSteamnum
        // increments from it on each correct pick.
        int currentRightNum = this.onlinebean.getCurrentRightNum();
        InfoManager.setOnlineRightnum(elementCourseInfoId + "",currentRightNum);
    }

    /*在线测评数据
    * 1 选择几个选项
    * 2 题干类型选择 */
    private void setOnlineData(List<Onlinebean.StandardEvaluationStudyRespListBean> onlinequestionnum,Integer currentCount) {
        // Shows question currentCount of the given list: resets the option images, builds local
        // paths from basePath, collects option images and picks a layout. Type 901 uses the
        // two-image layout only when exactly two options carry an image URL and the one-image
        // two-option layout otherwise; type 902 uses the three-option layout only with exactly
        // three options. Any other combination shows no layout change and starts no stem audio.
        LogUtil.i("online","setOnlineData: 第几题"+currentCount);
        // A new list per question, so selectimg counts only this question's images.
        selectimg = new ArrayList<>();
        firstInit();
        // The first load passes the server's list here; later questions pass the list rebuilt from
        // JSON in playanswerAudio.
        Onlinebean.StandardEvaluationStudyRespListBean standardEvaluationStudyRespListBean = onlinequestionnum.get(currentCount);
        //获取题干数据
        //题目图片baseurl + orignalurl
        String questionImageUrlName = standardEvaluationStudyRespListBean.getQuestionImageUrlName();
        //题目音频
        String questionAudioUrlName = standardEvaluationStudyRespListBean.getQuestionAudioUrlName();
        // Server names are relative to basePath, e.g. basePath plus the stem audio name gives the
        // local file that initAllOnlineType plays.
        onlinequestionAudioUrl = basePath+questionAudioUrlName;
        onlinequestionImageUrl = basePath + questionImageUrlName;
        if(name!=null){
            mOnlineTitle.setTitleTxt(name);
        }
        LogUtil.i("online","setOnlineData: onlinequestionAudioUrl"+ basePath+"===========onlinequestionAudioUrl" + questionAudioUrlName);
        //选项集合
        selectionList = standardEvaluationStudyRespListBean.getSelectionList();
        for (int i = 0; i < selectionList.size(); i++) {
            //选择题生成
            String selectionurl = selectionList.get(i).getSelectionImageUrl();
            // Options without an image URL are skipped, so a 901 question with two options but one
            // image goes to the one-image layout.
            if (selectionurl != null) {
                selectimg.add(selectionurl);
            }
        }
        //获取数据类型
        Integer type = standardEvaluationStudyRespListBean.getType();
        // type is unboxed for this comparison, so each question must carry a type.
        if(901==type){
            //两个图片两个选择
            if (selectimg.size() == 2) {
                LogUtil.i("online", "两个图片两个选择: selectionList" + selectionList + "questionnum" + standardEvaluationStudyRespListBean.getQuestionNum()
                        + "总题数" + onlinequestionnum.size());
                setQuestionType(TOPIC_TWO_IMG,onlinequestionAudioUrl, onlinequestionImageUrl,selectionList,currentCount,onlinequestionnum.size());
            } else {
                //'一个图片两个选择'
                setQuestionType(TOPIC_ONE_IMG_TWO_OPTION,onlinequestionAudioUrl, onlinequestionImageUrl,selectionList,currentCount,onlinequestionnum.size());
            }
        } else if (902==type){
                // With any other option count no layout is shown and no stem audio plays, so the
                // options keep their unclickable state.
                if (selectionList.size() == 3) {
                    //'一个图片三个选择'
                    setQuestionType(TOPIC_ONE_IMG_THREE_OPTION,onlinequestionAudioUrl, onlinequestionImageUrl,selectionList,currentCount,onlinequestionnum.size());
                }
        }
    }

    //界面跳转
    private void setQuestionType(int topicType, String questionAudioUrl, String questionImageUrl, List<Onlinebean.StandardEvaluationStudyRespListBean.SelectionListBean> selectionList, Integer currentCount, Integer questionnumsize) {
        // Reads the stored replay count, which must parse as an integer and is seeded in
        // getOnlineInforsuccessd, shows only the chosen layout with its stem area and a hidden
        // replay button, then hands off to initAllOnlineType to load media and play the stem.
        LogUtil.i("online", "setQuestionType: questionNum" + currentCount+"======questionnumsize"+questionnumsize);
        steamnums =Integer.valueOf(InfoManager.getOnlineSteam(elementCourseInfoId + ""));
        switch (topicType){
            case TOPIC_ONE_IMG_TWO_OPTION:
                /*
                1 图片显示一张;                 */
                mOnePictureOption3.setVisibility(View.GONE);
                mTwoPictureOption2.setVisibility(View.GONE);
                mOnePictureOption2.setVisibility(View.VISIBLE);
                // The count text is set now while the button stays hidden until the stem audio
                // completes; a stored 2 reads "2次".
                picture1_option2_times.setText(steamnums+"次");
                picture1_option2_times.setVisibility(View.GONE);
                picture1Option2QuestionStem.setVisibility(View.VISIBLE);
                //题干播放,图片正常显示
                initAllOnlineType(TOPIC_ONE_IMG_TWO_OPTION,questionnumsize, currentCount,questionImageUrl,questionAudioUrl);
                break;
            case TOPIC_TWO_IMG:
                /*
                * 1. 图片显示两张
                * */
                mOnePictureOption3.setVisibility(View.GONE);
                mTwoPictureOption2.setVisibility(View.VISIBLE);
                mOnePictureOption2.setVisibility(View.GONE);
                // This layout's count text is written in its completion callback in
                // initAllOnlineType.
                picture2_option2_times.setVisibility(View.GONE);
                picture2Option2QuestionStem.setVisibility(View.VISIBLE);
                initAllOnlineType(TOPIC_TWO_IMG, questionnumsize, currentCount,questionImageUrl,questionAudioUrl);
                break;
            case TOPIC_ONE_IMG_THREE_OPTION:
                /*
                *  1. 一张图片显示
                    */
                mOnePictureOption3.setVisibility(View.VISIBLE);
                mTwoPictureOption2.setVisibility(View.GONE);
                mOnePictureOption2.setVisibility(View.GONE);
                picture1_option3_times.setVisibility(View.GONE);
                picture1Option3QuestionStem.setVisibility(View.VISIBLE);
                picture1_option3_times.setText(steamnums+"次");
                initAllOnlineType(TOPIC_ONE_IMG_THREE_OPTION,questionnumsize, currentCount,questionImageUrl,questionAudioUrl);
                break;
        }
    }
    //选完答案改变按钮不能点
    public void changeOptionState(Boolean flag) {
        // Covers only the seven option buttons; the replay buttons are toggled separately by
        // onClick, the answer audio callback and initAllOnlineType.
        three_option_a.setClickable(flag);
        three_option_b.setClickable(flag);
        three_option_c.setClickable(flag);
        picture2_option2_a.setClickable(flag);
        picture2_option2_b.setClickable(flag);
        picture1_option2_a.setClickable(flag);
        picture1_option2_b.setClickable(flag);
    }
    /*重听次数
     * 1. 设置目前重听次数*/
    private void ChangeReplay(int steamnums,int type) {
        // With replays left, type 1 gives the one-image two-option button a blue style with a 40
        // by 40 icon, and any other type gives the two-image button a white style at the icon's
        // own size; with none left, both of those buttons turn grey. The three-option button is
        // not touched here; initAllOnlineType sets its grey icon.
        if (steamnums > 0) {
            if(1==type){
                Drawable drawable;
                drawable = getResources().getDrawable(R.mipmap.online_replay_blue);
                drawable.setBounds(0, 0, 40, 40);
                picture1_option2_times.setCompoundDrawables(drawable, null, null, null);
                picture1_option2_times.setTextColor(getResources().getColor(com.sylavia.lily_base.R.color.onlineblue));
                picture1_option2_times.setBackgroundResource(R.drawable.element_evaluation_bg_replay);
            }else {
                Drawable drawable;
                drawable = getResources().getDrawable(R.mipmap.online_replay);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                picture2_option2_times.setCompoundDrawables(drawable, null, null, null);
                picture2_option2_times.setTextColor(getResources().getColor(com.sylavia.lily_base.R.color.white_color));
                picture2_option2_times.setBackgroundResource(R.drawable.element_bg_online);
            }
        } else {

            Drawable drawable;
            drawable = getResources().getDrawable(R.mipmap.e_evaluation_replay_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            picture1_option2_times.setCompoundDrawables(drawable, null, null, null);
            picture1_option2_times.setTextColor(getResources().getColor(com.sylavia.lily_base.R.color.text_shallow_gray_color));
            picture1_option2_times.setBackgroundResource(R.drawable.element_evaluation_bg_gray);

            picture2_option2_times.setCompoundDrawables(drawable, null, null, null);
            picture2_option2_times.setTextColor(getResources().getColor(com.sylavia.lily_base.R.color.text_shallow_gray_color));
            picture2_option2_times.setBackgroundResource(R.drawable.element_evaluation_bg_gray);
        }
    }
    //界面未选择状态
    private void firstInit() {
        // Puts every option back to its "no" image, the look shown while stem audio plays; the
        // completion callbacks swap in the active images. Called before each question and on each
        // replay.
        three_option_a.setImageResource(R.mipmap.three_option_a_no);
        three_option_b.setImageResource(R.mipmap.three_option_b_no);
        three_option_c.setImageResource(R.mipmap.three_option_c_no);
        picture2_option2_a.setImageResource(R.mipmap.two_option_big_a_no);
        picture2_option2_b.setImageResource(R.mipmap.two_option_big_b_no);
        picture1_option2_a.setImageResource(R.mipmap.two_option_small_a_no);
        picture1_option2_b.setImageResource(R.mipmap.two_option_small_b_no);
    }
    /*正确个数增加*/
    private void setRightSteamnum(){
        // Read, add one, write back under this element's key, e.g. a stored 2 becomes 3; onClick
        // calls it only for a correct pick, before submitting.
        Integer onlineRightnum = InfoManager.getOnlineRightnum(elementCourseInfoId + "");
        LogUtil.i("online","没加一之前: onlineRightnum"+onlineRightnum);
        int  num = ++onlineRightnum;
        LogUtil.i("online","加一之后: onlineRightnum"+num);
        InfoManager.setOnlineRightnum(elementCourseInfoId + "",num);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio is paused along with the activity and resumed in onResume.
        mediaPlayerManager.pauseBackgroundMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the image caches are cleared.
        mediaPlayerManager.end();
        //清除glide缓存
        new Thread(()-> Glide.get(this).clearDiskCache()).start();
        Glide.get(this).clearMemory();
        mOnlineTitle.setKeepScreenOn(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaPlayerManager.resumeBackgroundMusic();
    }
    //点击事件
    @Override
    public void onClick(View v) {
        // Clicks rejected by the anti-shake check for this view id are dropped. Each option branch
        // reads getRight of the option at its own index (0, 1 or 2) in selectionList, counts a
        // correct pick, submits with that index and layout type, then disables every option.
        if (AntiShakeUtil.check(v.getId())) {
            return;
        }
        int i = v.getId();
        if(i == R.id.online_back){
                // Finishing through online_back is the way out during questions, since
                // onBackPressed does nothing.
                finish();
        }else if (i == R.id.three_option_a) {
            if (selectionList.get(0).getRight() == 1) {
                setRightSteamnum();
                submitAnswer(1,TOPIC_ONE_IMG_THREE_OPTION, 0);
            } else {
                submitAnswer(0,TOPIC_ONE_IMG_THREE_OPTION, 0);
            }
            changeOptionState(false);
            // The replay button is disabled too, so the stem cannot be replayed while the answer
            // is reported and its audio plays; playRightorWrong's completion re-enables it.
            picture1_option3_times.setClickable(false);

        } else if (i == R.id.three_option_b) {
            if (selectionList.get(1).getRight() == 1) {
                setRightSteamnum();
                submitAnswer(1,TOPIC_ONE_IMG_THREE_OPTION, 1);
            } else {
                submitAnswer(0,TOPIC_ONE_IMG_THREE_OPTION, 1);
            }
            changeOptionState(false);
            picture1_option3_times.setClickable(false);

        } else if (i == R.id.three_option_c) {
            if (1 == selectionList.get(2).getRight()) {
                setRightSteamnum();
                submitAnswer(1,TOPIC_ONE_IMG_THREE_OPTION, 2);
            } else {
                submitAnswer(0,TOPIC_ONE_IMG_THREE_OPTION, 2);
            }
            changeOptionState(false);
            picture1_option3_times.setClickable(false);
        } else if (i == R.id.picture2_option2_a) {
        // The two-image branches pass TOPIC_TWO_IMG with index 0 or 1, so the later image swaps
        // target picture2_option2_a and picture2_option2_b.
        if (selectionList.get(0).getRight() == 1) {
            setRightSteamnum();
            submitAnswer(1,TOPIC_TWO_IMG, 0);
        } else {
            submitAnswer(0,TOPIC_TWO_IMG, 0);
        }
        changeOptionState(false);
        picture2_option2_times.setClickable(false);
            //改变选择题按钮状态

    } else if (v.getId() == R.id.picture2_option2_b) {

        if (selectionList.get(1).getRight() == 1) {
            setRightSteamnum();
            submitAnswer(1,TOPIC_TWO_IMG, 1);
        } else {
            submitAnswer(0,TOPIC_TWO_IMG, 1);
        }
        changeOptionState(false);
        picture2_option2_times.setClickable(false);

    } else if (v.getId() == R.id.picture1_option2_a) {

        if (1 == selectionList.get(0).getRight()) {
            setRightSteamnum();
            submitAnswer(1,TOPIC_ONE_IMG_TWO_OPTION, 0);
        } else {
            submitAnswer(0,TOPIC_ONE_IMG_TWO_OPTION, 0);
        }
            changeOptionState(false);
            picture1_option2_times.setClickable(false);

    } else if (i == R.id.picture1_option2_b) {

        if (selectionList.get(1).getRight() == 1) {
            setRightSteamnum();
            submitAnswer(1,TOPIC_ONE_IMG_TWO_OPTION, 1);
        } else {
            submitAnswer(0,TOPIC_ONE_IMG_TWO_OPTION, 1);
        }
        changeOptionState(false);
        picture1_option2_times.setClickable(false);

    } else if(i==R.id.element_progress_state){
            // Toggles the progress bar, with the "more" icon when collapsed and "pack up" when
            // open, matching initElementState.
            if (elementProgressView.getVisibility() == View.VISIBLE) {
                elementProgressView.setVisibility(View.GONE);
                elementProgressState.setImageResource(R.mipmap.element_state_more);
            } else {
                elementProgressView.setVisibility(View.VISIBLE);
                elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
            }
        }

    }
    //提交答案
    private void submitAnswer(int isright,int topicType, int optionnum) {
        //选项

        if (1 == isright) {
            // isright arrives from onClick as 1 for a correct pick and 0 otherwise; isRight is its
            // boolean form for the report.
            isRight = true;
        } else {
            isRight = false;
        }
        // The evaluation id comes from the first-load list at nowQuestionNum, which
        // initAllOnlineType sets when the stem audio ends. evaluationCourseInfoId and isRight stay
        // in fields so the retry dialog can resend this same report.
        evaluationCourseInfoId = onlinebean.getStandardEvaluationStudyRespList().get(nowQuestionNum).getEvaluationCourseInfoId();
        // Layout type and option index ride along so the success or failure callback knows which
        // option view to update or what to resend.
        mPresenter.onlinereportdetail(userId, elementCourseInfoId, studentRecordId, evaluationCourseInfoId, nowQuestionNum, isRight,isright,topicType,optionnum);
        LogUtil.i("online", "选完答案: 当前题目nowQuestionNum" + nowQuestionNum + "========currentRightNum"+InfoManager.getOnlineRightnum(elementCourseInfoId + "")+"======isRight" + isRight);
    }

    /**
     * The onlinebean argument is only logged; the result is drawn from selectionList.
     * runOnUiThread posts the image change when called off the main thread and runs it at once
     * otherwise, while the right or wrong audio is started directly.
     */
    @Override
    public void onlinereportdetailsucceed(Onlinebean onlinebean, int right,int topicTYpe,int optionnum) {
        //改变选择题动态背景
        LogUtil.i("online","onlinereportdetailsucceed: "+onlinebean+"topicTYpe======"+topicTYpe+"optionnum========"+ optionnum);
       runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChangeABCstateTogif(selectionList,topicTYpe,optionnum,right);
            }
        });
        //播放声音，答案图片更换
        playRightorWrong(right,topicTYpe,optionnum);
    }
    //答案播放
    private void playRightorWrong(int isright,int topicTYpe,int optionnum) {
        // Plays the right or wrong audio of question nowQuestionNum from basePath. Its completion
        // callback puts the static result image on the chosen option, opens a ProgressDialog whose
        // timeOver moves on, and re-enables all three replay buttons.
        LogUtil.i("online","题干数目: currentCount" +currentCount+"===========nowQuestionNum"+nowQuestionNum+"-------答案音"+onlinequestionnum.get(nowQuestionNum).getWrongAudioUrlName());
        if (1 == isright) {
            mediaPlayerManager.setPlayLocalResources(basePath+onlinequestionnum.get(nowQuestionNum).getRightAudioUrlName());
            mediaPlayerManager.playBackgroundMusic();
        } else {
            mediaPlayerManager.setPlayLocalResources(basePath+onlinequestionnum.get(nowQuestionNum).getWrongAudioUrlName());
            mediaPlayerManager.playBackgroundMusic();
        }
        mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
            public void completion() {
                //答案音播放结束，再改变选择题图片
                anwerAudioend(selectionList, topicTYpe,optionnum,isright);
                // Advancing waits for the dialog's timeOver, so the next question starts when the
                // dialog reports its time is up rather than when the audio ends.
                ProgressDialog progressDialog = new ProgressDialog();
                progressDialog.prossgar(OnlineActivity.this);
                progressDialog.show();
                progressDialog.setOnConfirmListener(new ProgressDialog.OnConfirmListener() {
                    @Override
                    public void timeOver() {
                        playanswerAudio();
                    }
                });
                //按钮变成可点击
                picture1_option2_times.setClickable(true);
                picture2_option2_times.setClickable(true);
                picture1_option3_times.setClickable(true);
                mediaPlayerManager.end();
            }

            @Override
            public void onErrorListerer() {
                ToastUtil.shortShow("音频播放错误");
            }
        });

    }
    /*下一题音频播放*/
    private void playanswerAudio() {
        // Advances the index and rebuilds the list from the JSON saved in getOnlineInforsuccessd.
        // With 5 questions, finishing index 4 gives 5, which is not below the total, so the next
        // element is requested; finishing index 2 gives 3 and setOnlineData shows that question. A
        // missing JSON string or an empty list leaves the screen as it is.
        allonlinequestionNums = SpUtils.getInstance().decodeInt("allonlinequestionNum");
        LogUtil.i("online", "没加1之前: allonlinequestionNums" + allonlinequestionNums + "=====nowQuestionNum" + nowQuestionNum);
        // Advanced here; initAllOnlineType sets it again from currentCount when the new stem
        // finishes.
        nowQuestionNum = nowQuestionNum + 1;
        LogUtil.i("online", "加了1之后: allonlinequestionNums" + allonlinequestionNums + "=====nowQuestionNum" + nowQuestionNum);
        SharedPreferences pre = getSharedPreferences("onlineList", MODE_PRIVATE);
        String statisticsStr = pre.getString("onlinequestionlist", null);
        if (statisticsStr == null) {
        } else {
            Gson gson = new Gson();
            list_nextquestion = gson.fromJson(statisticsStr, new TypeToken<List<Onlinebean.StandardEvaluationStudyRespListBean>>() {
            }.getType());
            if (list_nextquestion.size() != 0) {
                if (nowQuestionNum >= allonlinequestionNums) {
                    islastone = true;
                    LogUtil.i("online", "completion: lastnum" + nowQuestionNum + "currentRightNum" + InfoManager.getOnlineRightnum(elementCourseInfoId + "") + "isRight" + isRight);
                    // The 4 is passed unchanged to the presenter; the reply comes back through
                    // onlinegetNextelement or onlinegetNextelementFailed.
                    mPresenter.onlinegetNextelement(userId, elementCourseInfoId, lessonCourseInfoId, studentRecordId, 4);
                } else {
                    islastone = false;
                    LogUtil.i("online", "completion: nowQuestionNum" + nowQuestionNum + "currentRightNum" + InfoManager.getOnlineRightnum(elementCourseInfoId + "") + "isRight" + isRight);
                    setOnlineData(list_nextquestion, nowQuestionNum);
                }

            }
        }
    }
    /*改变选项状态*/
    private void ChangeABCstateTogif(List<Onlinebean.StandardEvaluationStudyRespListBean.SelectionListBean> selectionList, int topicTYpe,int optionnum,int right) {

           // Loads the true or wrong resource through Glide onto the chosen option of the given
           // layout. Option 1 of the two-option layouts is judged by the submitted right flag and
           // the others by the option's own getRight, both taken from getRight at click time. An
           // index outside the layout's options is only logged.
           if(topicTYpe==TOPIC_TWO_IMG){
            //两张图片两个选择
            switch (optionnum) {
                case 0:
                    if (selectionList.get(0).getRight() == 0) {
                        Glide.with(this).load(R.mipmap.online_twopicture_wrong).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture2_option2_a);
                    } else
                        Glide.with(this).load(R.mipmap.online_twopicture_true).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture2_option2_a);
                    break;
                case 1:
                    if (right == 1) {
                        Glide.with(this).load(R.mipmap.online_twopicture_true).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture2_option2_b);
                    } else
                        Glide.with(this).load(R.mipmap.online_twopicture_wrong).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture2_option2_b);
                    break;
                default:
                    LogUtil.i("online", "两个选择没有匹配成功");
                    break;
            }
        }else if(topicTYpe==TOPIC_ONE_IMG_TWO_OPTION){
            //一张图片两个选择
            switch (optionnum) {
                case 0:
                    if (selectionList.get(0).getRight() == 0) {
                        Glide.with(this).load(R.mipmap.online_two_wrong).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture1_option2_a);
                    } else
                        Glide.with(this).load(R.mipmap.online_two_ture).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture1_option2_a);
                    break;
                case 1:
                    if (right == 1) {
                        Glide.with(this).load(R.mipmap.online_two_ture).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture1_option2_b);
                    } else
                        Glide.with(this).load(R.mipmap.online_two_wrong).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture1_option2_b);
                    break;
                default:
                    LogUtil.i("online", "两个选择没有匹配成功");
                    break;
            }
        }else if(topicTYpe==TOPIC_ONE_IMG_THREE_OPTION){
            //一张图片三个选择
            switch (optionnum) {
                case 0:
                    if (1 == selectionList.get(0).getRight()) {
                        Glide.with(this).load(R.mipmap.online_three_true).diskCacheStrategy(DiskCacheStrategy.ALL).into(three_option_a);
                    } else
                        Glide.with(this).load(R.mipmap.online_three_wrong).diskCacheStrategy(DiskCacheStrategy.ALL).into(three_option_a);
                    break;
                case 1:
                    if (selectionList.get(1).getRight() == 0) {
                        Glide.with(this).load(R.mipmap.online_three_wrong).diskCacheStrategy(DiskCacheStrategy.ALL).into(three_option_b);
                    } else
                        Glide.with(this).load(R.mipmap.online_three_true).diskCacheStrategy(DiskCacheStrategy.ALL).into(three_option_b);
                    break;
                case 2:
                    if (selectionList.get(2).getRight() == 0) {
                        Glide.with(this).load(R.mipmap.online_three_wrong).diskCacheStrategy(DiskCacheStrategy.ALL).into(three_option_c);
                    } else
                        Glide.with(this).load(R.mipmap.online_three_true).diskCacheStrategy(DiskCacheStrategy.ALL).into(three_option_c);
                    break;
                default:
                    LogUtil.i("online", "三个选择没有匹配成功");
                    break;
            }
        }
    }
    //下一个元素
    @Override
    public void onlinegetNextelement(NextElementBean nextelementbean) {
        //下一个元素
        nextElementBean = nextelementbean;
        // Keeps the next-element data, then asks for the result tips; getonlinedialgInfoSuccess
        // needs both, so the bean must be stored before this request. The 2 and the empty string
        // are passed to the presenter as they are.
        mPresenter.getOnlinedialgInfo(2, studentRecordId, elementCourseInfoId,"",userId);
    }
    //点击提交错误
    @Override
    public void onlinereportdetailfaild(Exception e, int isright,int topicTYpe,int optionnum) {
            // An InvalidStatusError with this one status ends here with no dialog; every other
            // failure arms ERROR_UPLOAD and offers to resend the same answer with its layout type
            // and option index.
            if(e instanceof InvalidStatusError){
                if(((InvalidStatusError) e).status==-102601001){
                    return;
                }
            }
        ERROR_CODE = ERROR_UPLOAD;
        DialogSubmitError("网络加载有些问题\n让我们点击重新提交按钮试试",getString(R.string.study_submit_again),isright,topicTYpe,optionnum);
    }
    //网络加载失败
    @Override
    public void networkFailed() {
        // Only logs; no dialog or state change follows.
        LogUtil.i("online","networkFailed网络加载失败");
    }

    /**
     * 获取下个元素错误
     * @param e
     */
    @Override
    public void onlinegetNextelementFailed(Exception e) {
        // Arms the retry dialog to repeat the next-element request; the three zeros fill the
        // answer parameters, which that branch does not read.
        ERROR_CODE =ERROR_NEXT_ELEMENT;
        DialogSubmitError("网络加载有些问题\n让我们点击重新提交按钮试试", getString(R.string.study_submit_again),0,0,0);

    }
    /**
     * 获取测评结果
     * @param bean
     */
   @Override
    public void getonlinedialgInfoSuccess(TipsInfoBean bean) {
       // Ends the element's local state first: the replay count is cleared to "" so the next run
       // reseeds it from the server, and the right count goes to 0. This runs before the null
       // check, so it happens even when no dialog follows.
       InfoManager.setOnlineSteam(elementCourseInfoId + "","");
       InfoManager.setOnlineRightnum(elementCourseInfoId + "",0);
        // A missing or empty voice text becomes "", so the dialog always receives a non-null
        // string.
        if (bean != null && !TextUtils.isEmpty(bean.getVoiceDetails())) {
            voiceDetails = bean.getVoiceDetails();
        } else {
            voiceDetails = "";
        }

       // Without tips or next-element data no dialog appears and the screen stays on the last
       // question.
       if (bean == null || nextElementBean == null) return;
       tips = bean.getTips();
       // skipType 0 labels the button for the report and passes false as the first dialog flag; 1
       // labels it for the next lesson; any other value uses the go-on label, both with true.
       int skipType = nextElementBean.getSkipType();
       if (skipType == 0) {
           DialogReadOneself(getString(R.string.study_check_the_report), false, skipType, nextElementBean, tips,voiceDetails);
       } else if (1 == skipType) {
           DialogReadOneself(getString(R.string.study_the_next_lesson), true, skipType, nextElementBean, tips,voiceDetails);
       } else {
           DialogReadOneself(getString(R.string.study_go_on), true, skipType, nextElementBean, tips,voiceDetails);
       }
   }
   //测评跳转
    private void DialogReadOneself(String recognitionText, boolean isShowRun, int skipType, NextElementBean nextElementBean, String tips,String voiceDetails) {

       // Builds the result dialog with the tips as content. Confirm navigates by skipType, then
       // dismisses, clears the saved question list and finishes; cancel does the same without
       // navigating.
       new Skip2Element(this);
       elementStudyDialog = new ElementStudyDialog(this);
       elementStudyDialog.setDialogState(isShowRun,true,true,false,true,voiceDetails,0);
       elementStudyDialog.setTitle("测评结果");
       elementStudyDialog.setContent(tips);
       elementStudyDialog.setRecognize(recognitionText);
       elementStudyDialog.setRetreatFrom(getString(R.string.study_take_a_break));
       elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
           @Override
           public void recognize() {
               if(nextElementBean != null){
                   Skip2Element skip2Element = new Skip2Element(OnlineActivity.this);
                   // skipType 0 opens the report; 4, 1, 2 and 3 go to the next element, lesson,
                   // scene and fake element; any other value only closes the screen.
                   if(nextElementBean.getSkipType()==0){
                       skip2Element.skip2Report(nextElementBean.getLessonCourseInfoId(),nextElementBean.getStudentRecordId());

                   }
                   if(nextElementBean.getSkipType()==4){
                       // With a scene, the target is the first element inside the first scene of
                       // the first story; otherwise the first scene-or-element entry is itself the
                       // target. Both paths copy its type, course info id, RepackageOssKey, Md5Key
                       // and ZipCode plus the record id, and each of those lists must have an
                       // entry at index 0.
                       if(nextElementBean.isExistsScene()){
                           NextEJoinParamsBean nextEJoinParamsBean  = new NextEJoinParamsBean();
                           nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                           nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                           nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                           nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                           nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());
                           nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());
                           skip2Element.skip2NextElement(nextEJoinParamsBean);
                       }else{
                           NextEJoinParamsBean nextEJoinParamsBean  = new NextEJoinParamsBean();
                           nextEJoinParamsBean.setElementType(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                           nextEJoinParamsBean.setElementCourseInfoId(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                           nextEJoinParamsBean.setStudentRecordId(nextElementBean.getStudentRecordId());
                           nextEJoinParamsBean.setRepackageOssKey(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                           nextEJoinParamsBean.setMd5Key(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                           nextEJoinParamsBean.setZipCode(nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                           skip2Element.skip2NextElement(nextEJoinParamsBean);
                       }
                   }else if (nextElementBean.getSkipType()==1){
                       skip2Element.skip2NextLesson(nextElementBean.isExistsScene(),nextElementBean.getLessonCourseInfoId(),nextElementBean.getStudentRecordId());
                   }else if (nextElementBean.getSkipType()==2){
                       skip2Element.skip2NextScene(nextElementBean.getStudentRecordId(),nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
                   }else if (nextElementBean.getSkipType()==3){
                       skip2Element.skip2NextFakeElement(nextElementBean.getStudentRecordId(),nextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                   }
                   // Clearing the onlineList file removes the saved JSON question list before the
                   // screen closes.
                   elementStudyDialog.dismiss();
                   cleanallOnlinelist();
                   finish();
               }
           }

           @Override
           public void greecancal() {
               elementStudyDialog.dismiss();
               cleanallOnlinelist();
               finish();
           }
       });
       // Consuming back keeps the dialog open; other keys get the default handling.
       elementStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
           @Override
           public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
               //点击返回键不关闭对话框
               if (keyCode == KeyEvent.KEYCODE_BACK) {
                   return true;
               }
               return false;
           }
       });
       elementStudyDialog.show();
   }

    /**
     * Empty, so the back key does not finish the activity; online_back and the result dialog close
     * it instead.
     */
    @Override
    public void onBackPressed() {
        //返回键不做处理
    }

    /**
     * Empties the whole onlineList preferences file, including the JSON saved in
     * getOnlineInforsuccessd; commit completes before the following finish runs.
     */
    private void cleanallOnlinelist() {
        //清除SharedPreferences中的数据
        SharedPreferences sp = getSharedPreferences("onlineList", MODE_PRIVATE);
        SharedPreferences.Editor config = sp.edit();
        config.clear();
        config.commit();
    }
    //显示界面
    @Override
    public void showLoading() {
        // Presenter loading hooks forwarded to BaseActivity's loading view.
        showLoadingView();
    }
    //消失界面
    @Override
    public void hidLoading() {
        dismissLoadingView();
    }
    /*答案结束后后改变选择状态*/
    private void anwerAudioend(List<Onlinebean.StandardEvaluationStudyRespListBean.SelectionListBean> selectionList, int topicTYpe,int optionnum,int right) {
        // Runs after the answer audio: replaces the result resource on the chosen option with a
        // static true or wrong image, applying the same per-option rule as ChangeABCstateTogif.
        if(topicTYpe == TOPIC_ONE_IMG_TWO_OPTION){
            switch (optionnum) {
                case 0:
                    if (selectionList.get(0).getRight() == 0) {
                        picture1_option2_a.setImageResource(R.mipmap.two_option_small_wrong_a);
                    } else
                        picture1_option2_a.setImageResource(R.mipmap.two_option_small_true_a);
                    break;
                case 1:
                    if (right == 1) {
                        picture1_option2_b.setImageResource(R.mipmap.two_option_small_true_b);
                    } else
                        picture1_option2_b.setImageResource(R.mipmap.two_option_small_wrong_b);
                    break;
                default:
                    LogUtil.i("online", "两个选择没有匹配成功");
                    break;
            }
        }else if (topicTYpe == TOPIC_TWO_IMG){
            switch (optionnum) {
                case 0:
                    if (selectionList.get(0).getRight() == 0) {
                        picture2_option2_a.setImageResource(R.mipmap.picture2_option2_a_wrong);
                    } else
                        picture2_option2_a.setImageResource(R.mipmap.picture2_option2_a_true);
                    break;
                case 1:
                    if (right == 1) {
                        picture2_option2_b.setImageResource(R.mipmap.picture2_option2_b_true);
                    } else
                        picture2_option2_b.setImageResource(R.mipmap.picture2_option2_b_wrong);
                    break;
                default:
                    LogUtil.i("online", "两个选择没有匹配成功");
                    break;
            }
        }else if(topicTYpe == TOPIC_ONE_IMG_THREE_OPTION){
            switch (optionnum) {
                case 0:
                    if (1 == selectionList.get(0).getRight()) {
                        three_option_a.setImageResource(R.mipmap.three_option_true_a);
                    } else
                        three_option_a.setImageResource(R.mipmap.three_option_wrong_a);
                    break;
                case 1:
                    if (selectionList.get(1).getRight() == 0) {
                        three_option_b.setImageResource(R.mipmap.three_option_wrong_b);
                    } else
                        three_option_b.setImageResource(R.mipmap.three_option_true_b);
                    break;
                case 2:
                    if (selectionList.get(2).getRight() == 0) {
                        three_option_c.setImageResource(R.mipmap.three_option_wrong_c);
                    } else
                        three_option_c.setImageResource(R.mipmap.three_option_true_c);
                    break;
                default:
                    LogUtil.i("online", "三个选择没有匹配成功");
                    break;
            }
        }
    }
    /* 提交失败时的重试对话框 */
    private void DialogSubmitError(String str, String submitExerciseAgain, int isright,int topicType,int optionnum) {
        // Shows a retry dialog; confirm dismisses it and repeats the request chosen by ERROR_CODE,
        // resetting it first so a second failure must arm it again. The answer arguments are
        // captured from the failed call, while evaluationCourseInfoId, nowQuestionNum and isRight
        // are read from the fields at click time.
        final ElementSubmitErrorDialog mElementSubmitErrorDialog = new ElementSubmitErrorDialog(this);
        mElementSubmitErrorDialog.setDialogState(false,true);
        mElementSubmitErrorDialog.setContent(str);
        mElementSubmitErrorDialog.setRecognize(submitExerciseAgain);
        mElementSubmitErrorDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                //重新提交
                mElementSubmitErrorDialog.dismiss();
                if(ERROR_CODE == ERROR_UPLOAD) {
                    ERROR_CODE = ERROR_DEFAULT;
                    LogUtil.i("online", "completion: lastnum" + String.valueOf(nowQuestionNum) + "currentRightNum" + InfoManager.getOnlineRightnum(elementCourseInfoId + "") + "isRight" + isRight);
                    mPresenter.onlinereportdetail(userId, elementCourseInfoId, studentRecordId, evaluationCourseInfoId, nowQuestionNum, isRight,isright,topicType,optionnum);

                }else if(ERROR_CODE == ERROR_NEXT_ELEMENT){
                    ERROR_CODE = ERROR_DEFAULT;
                    mPresenter.onlinegetNextelement(userId, elementCourseInfoId, lessonCourseInfoId, studentRecordId, 4);
                };
            }

            // Cancel has no action here.
            @Override
            public void greecancal() {

            }
        });
        // Consuming back keeps the retry dialog open; other keys get the default handling.
        mElementSubmitErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //点击返回键不关闭对话框
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        mElementSubmitErrorDialog.show();
    }

    /**
     * 进度条初始化
     * @param scheduleListBeans
     */
    private void initElementState(List<ScheduleListBean> scheduleListBeans) {
        // The progress view reports how many entries it built; more than four starts it collapsed,
        // e.g. 5 entries hide it and show the "more" icon while 4 show it expanded.
        int size = elementProgressView.initElementState(scheduleListBeans);
        if (size > 4) {
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }
    }
    /*题干音频播放*/
    public void initAllOnlineType(int topicType, int questionnumsize, int currentCount, String questionImageUrl, String questionAudioUrl) {
        // Per layout: writes the "current/total" counter, so index 2 of 5 reads "3/5", loads the
        // images, plays the stem audio and registers a completion callback. That callback enables
        // the options, shows the replay button, sets nowQuestionNum to currentCount and installs a
        // replay listener that replaces the one set in initView. An empty audio path only shows a
        // toast before playBackgroundMusic is called.
        switch (topicType) {
            case TOPIC_ONE_IMG_TWO_OPTION:
                // A total of zero leaves the counter text unchanged.
                if (questionnumsize != 0) {
                    picture1_option2_questionnum.setText((currentCount + 1) + "/" + (questionnumsize));
                }
                //显示问题图片
                Glide.with(this).load(questionImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture1_option2_img);
                if (!questionAudioUrl.isEmpty()) {
                    mediaPlayerManager.setPlayLocalResources(questionAudioUrl);
                } else {
                    ToastUtil.shortShow("题干音频为空");
                }
                mediaPlayerManager.playBackgroundMusic();
                mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
                    @Override
                    public void completion() {
                        picture1_option2_times.setVisibility(View.VISIBLE);
                        picture1Option2QuestionStem.setVisibility(View.GONE);
                        picture1_option2_a.setImageResource(R.mipmap.two_option_small_a_yes);
                        picture1_option2_b.setImageResource(R.mipmap.two_option_small_b_yes);
                        changeOptionState(true);
                        nowQuestionNum = currentCount;
                        //重听次数
                        ChangeReplay(steamnums,TOPIC_ONE_IMG_TWO_OPTION);
                        // While steamnums is above zero each tap replays the stem, hides the
                        // button, disables and resets the options, and stores the lowered count,
                        // e.g. 2 becomes 1 and the button reads "1次"; at zero only a toast
                        // appears.
                        picture1_option2_times.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (steamnums > 0) {
                                    //正常状态，播放音频
                                    if (!questionAudioUrl.isEmpty()) {
                                        mediaPlayerManager.setPlayLocalResources(questionAudioUrl);
                                    } else {
                                        ToastUtil.shortShow("题干音频为空");
                                    }
                                    mediaPlayerManager.playBackgroundMusic();
                                    picture1_option2_times.setVisibility(View.GONE);
                                    picture1Option2QuestionStem.setVisibility(View.VISIBLE);
                                    changeOptionState(false);
                                    //界面回到开始状态
                                    firstInit();
                                    steamnums = steamnums - 1;
                                    picture1_option2_times.setText(String.valueOf(steamnums) + "次");
                                    LogUtil.i("online", "题干次数: " + String.valueOf(steamnums));
                                    InfoManager.setOnlineSteam(elementCourseInfoId + "",String.valueOf(steamnums));
                                } else {
                                    ToastUtil.shortShow("次数已用完");
                                }
                            }
                        });
                        mediaPlayerManager.end();
                    }

                    @Override
                    public void onErrorListerer() {

                    }
                });
                break;
            case TOPIC_TWO_IMG:
                // This layout shows the two option images instead of a stem image, so a non-empty
                // selectionList must hold at least two entries.
                if (selectionList.size() > 0) {
                    String imgone = selectionList.get(0).getSelectionImageUrl();
                    LogUtil.i("online", "双图时图一" + imgone);
                    Glide.with(this).load(basePath + imgone).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture2_option2_imgfirst);
                    String imgtwo = selectionList.get(1).getSelectionImageUrl();
                    LogUtil.i("online", "双图时图二" + imgtwo);
                    Glide.with(this).load(basePath + imgtwo).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture2_option2_imgsecond);
                }
                if (questionnumsize != 0) {
                    picture2_option2_questionnum.setText((currentCount + 1) + "/" + (questionnumsize));
                }
                if (!questionAudioUrl.isEmpty()) {
                    mediaPlayerManager.setPlayLocalResources(questionAudioUrl);
                } else {
                    ToastUtil.shortShow("题干音频为空");
                }
                mediaPlayerManager.playBackgroundMusic();
                mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
                    @Override
                    public void completion() {
                        //重听次数
                        picture2_option2_times.setVisibility(View.VISIBLE);
                        // This layout writes its count text on each completion, then ChangeReplay
                        // styles its button.
                        picture2_option2_times.setText(String.valueOf(steamnums) + "次");
                        ChangeReplay(steamnums,TOPIC_TWO_IMG);
                        picture2Option2QuestionStem.setVisibility(View.GONE);
                        picture2_option2_a.setImageResource(R.mipmap.two_option_big_a_yes);
                        picture2_option2_b.setImageResource(R.mipmap.two_option_big_b_yes);
                        changeOptionState(true);
                        nowQuestionNum = currentCount;
                        picture2_option2_times.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //正常状态，播放音频
                                if (steamnums > 0) {
                                    if (!questionAudioUrl.isEmpty()) {
                                        mediaPlayerManager.setPlayLocalResources(questionAudioUrl);
                                    } else {
                                        ToastUtil.shortShow("题干音频为空");
                                    }
                                    mediaPlayerManager.playBackgroundMusic();
                                    picture2_option2_times.setVisibility(View.GONE);
                                    picture2Option2QuestionStem.setVisibility(View.VISIBLE);
                                    changeOptionState(false);
                                    firstInit();
                                    steamnums = steamnums - 1;
                                    LogUtil.i("online", "题干次数: " + String.valueOf(steamnums));
                                    InfoManager.setOnlineSteam(elementCourseInfoId + "",String.valueOf(steamnums));
                                } else {
                                    ToastUtil.shortShow("次数已用完");
                                }
                            }
                        });
                        mediaPlayerManager.end();
                    }

                    @Override
                    public void onErrorListerer() {

                    }
                });
                break;
            case TOPIC_ONE_IMG_THREE_OPTION:
                if (questionnumsize != 0) {
                    picture1_option3_questionnum.setText((currentCount + 1) + "/" + (questionnumsize));
                }
                //显示问题图片
                Glide.with(this).load(questionImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture1_option3_img);
                //播放问题
                if (!questionAudioUrl.isEmpty()) {
                    mediaPlayerManager.setPlayLocalResources(questionAudioUrl);
                } else {
                    ToastUtil.shortShow("题干音频为空");
                }
                mediaPlayerManager.playBackgroundMusic();
                mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
                    @Override
                    public void completion() {
                        //隐藏题干动画,显示可选的选项
                        picture1Option3QuestionStem.setVisibility(View.GONE);
                        //重听次数
                        picture1_option3_times.setVisibility(View.VISIBLE);
                        three_option_a.setImageResource(R.mipmap.three_option_a);
                        three_option_b.setImageResource(R.mipmap.three_option_b);
                        three_option_c.setImageResource(R.mipmap.three_option_c);
                        changeOptionState(true);
                        nowQuestionNum = currentCount;
                        // ChangeReplay does not style the three-option button; at zero replays
                        // only the grey icon is swapped in here.
                        if (steamnums == 0) {
                            Drawable drawable;
                            drawable = getResources().getDrawable(R.mipmap.e_evaluation_replay_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            picture1_option3_times.setCompoundDrawables(drawable, null, null, null);
                        }
                        // onClick turned this button off when the previous answer was given, so it
                        // is turned back on for the new question.
                        picture1_option3_times.setClickable(true);
                        picture1_option3_times.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (steamnums > 0) {
                                    //正常状态，播放音频
                                    if (!questionAudioUrl.isEmpty()) {
                                        mediaPlayerManager.setPlayLocalResources(questionAudioUrl);
                                    } else {
                                        ToastUtil.shortShow("题干音频为空");
                                    }
                                    mediaPlayerManager.playBackgroundMusic();
                                    picture1_option3_times.setVisibility(View.GONE);
                                    picture1Option3QuestionStem.setVisibility(View.VISIBLE);
                                    changeOptionState(false);
                                    firstInit();
                                    steamnums = steamnums - 1;
                                    picture1_option3_times.setText(String.valueOf(steamnums) + "次");
                                    LogUtil.i("online", "题干次数: " + String.valueOf(steamnums));
                                    InfoManager.setOnlineSteam(elementCourseInfoId + "",String.valueOf(steamnums));
                                } else {
                                    ToastUtil.shortShow("次数已用完");
                                }
                            }
                        });
                        mediaPlayerManager.end();
                    }

                    @Override
                    public void onErrorListerer() {

                    }
                });
                break;
            default:
                // Any other layout value only logs, and no audio or listener is set.
                LogUtil.i("online","没有匹配到类型");
                break;
        }
    }
}
