/*
 * Holds app-wide static constants in groups: update channel and thread names, resource package
 * names, page-jump and status codes, content type codes, scoring values, request and error codes,
 * and input-check regexes. Nearly all are compile-time constants, so Java copies their values into
 * each class that reads them, and those classes need recompiling after a value changes. Many
 * groups reuse the same small integers, so a value only means something next to the other members
 * of its own group.
 */
package com.sylavia.lily_base.comment;

/**
 * 公共类常量
 */
public class Constant {

    public static final String DEFAULT_CHANNEL_ID = "appUpdate";
    public static final String DEFAULT_CHANNEL_NAME = "AppUpdate";
    /**
     * Plain text name, spaces included, kept beside the update channel id and name.
     */
    public static final String THREAD_NAME = "app update thread";

    //应用id
    public static final int APP_ID = 2;

    //网络请求超时时间
    public static final int HTTP_TIME_OUT = 30 * 1000;

    //apk文件后缀
    public static final String APK_SUFFIX = ".apk";
    //包名后缀
    public static String AUTHORITIES = ".fileProvider";
    //资包名称
    public static final String RESOURCE_PACKAGE_NAME = "element";
    /**
     * Derived from RESOURCE_PACKAGE_NAME, giving "element/", so renaming the package name moves
     * this path with it.
     */
    public static final String RESOURCE_PACKAGE_PATH = RESOURCE_PACKAGE_NAME + "/";
    //总评资源包
    public static final String RESOURCE_ZIP_PACKAGE_NAME = "evaluation.zip";
    /**
     * Ends with a dot, so appending "Net" yields "AppUpdate.Net".
     */
    public static final String TAG = "AppUpdate.";


    //环形进度条 三的时候走动画, 正数的时候走进度
    public static final int  PAUSE_SOUND_COUNT = -1;

    //资源包类型
    public static final int TYPE_SCENE_PACKAGE = 700;
    /**
     * One above TYPE_SCENE_PACKAGE (700), keeping the two resource package types distinct.
     */
    public static final int TYPE_ELEMENT_PACKAGE = 701;

    //跳转段落报告状态 0进入段落报告，1进入段落列表，2进入场景列表
    public static final int SKIP_TYPE_FORM_REPORT = 0;
    /**
     * The form codes run 0 to 4 without gaps; the SKIP_2_ names below copy these values, so
     * editing one here also changes its alias.
     */
    public static final int SKIP_TYPE_FORM_LESSON_ELEMENT = 1;
    public static final int SKIP_TYPE_FORM_SCENE = 2;
    public static final int SKIP_TYPE_FORM_FAKE_ELEMENT = 3;
    public static final int SKIP_TYPE_FORM_ELEMENT_INFO = 4;

    /*锁*/
    public static final int UNLOCK = 1;  //解锁
    //原生跳转
    public static final int SKIP_2_REPORT = Constant.SKIP_TYPE_FORM_REPORT;   //跳转报告
    /**
     * Each SKIP_2_ alias is initialised from a SKIP_TYPE_FORM_ constant, so both names compare
     * equal, e.g. SKIP_2_SCENE == SKIP_TYPE_FORM_SCENE == 2.
     */
    public static final int SKIP_2_LESSON_ELEMENT_LIST = Constant.SKIP_TYPE_FORM_LESSON_ELEMENT; //段落列表
    public static final int SKIP_2_SCENE = Constant.SKIP_TYPE_FORM_SCENE; //场景
    public static final int SKIP_2_FAKE_ELEMENT = Constant.SKIP_TYPE_FORM_FAKE_ELEMENT; //假的段落列表
    public static final int SKIP_2_ELEMENT_INFO = Constant.SKIP_TYPE_FORM_ELEMENT_INFO;; //段落信息页面
    //暂无直播
    public static final int NO_LIVE = 0;
    //未到时间
    public static final int LIVE_NO_START = 1;
    //直播准备中
    public static final int LIVE_READY = 2;
    //直播中
    public static final int LIVE_ING = 3;
    //直播已结束
    public static final int LIVE_END = 4;
    //直播类型
    public static final String LIVE_TYPE = "live";

    //没有整型数据
    public static final int NO_INTEGER_DATA = -111;
    //没有字符串数据
    public static final String NO_STRING_DATA = "noData";
    //视频
    public static final int VIDEO = 800;
    //音频
    public static final int AUDIO = 801;
    //标准朗读
    public static final int STANDARD_TEST = 802;
    //标准测评任一句
    public static final int STANDARD_EVALUATION_EITHER = 901;
    //标准测评另一句
    public static final int STANDARD_EVALUATION_ANOTHER = 902;
    //跟读测试
    public static final int AUDIO_TEST = 803;
    //段落笔记 手指点读
    public static final int SEGMENT_NOTE_FINGER = 804;
    //手指点读
    public static final int FINGER = 805;
    //整课手指点读
    public static final int WHOLE_NOTE_FINGER = 806;
    //总评 手指点读
    public static final int WHOLE_TALE_FINGER = 807;
    //总评
    public static final int SUMMARY = 808;
    //章节小结 手指点读
    public static final int CHAPTER_FINGER = 809;
    //发音规则复习
    public static final int PRONUNCIATION_RULES_REVIEW = 810;
    //题库 - 整课语音故事大意，手指点读
    public static final int WHOLE_STORY_FINGER = 811;
    //题库 - 单独故事大意
    public static final int EXPLAIN_STORY_OUTLINE = 812;
    //题库 - 整课 语音故事大意，手指点读，发音规则点读
    public static final int SEGMENT_NOTE_FINGER_PRONUNCIATION_RULES = 813;
    //场景手指点读
    public static final int SCENE_FINGER = 814;
    //做ABC
    public static final int ABC_TEST = 821;
    //题库， 测试，任意回答问题跟读测试
    public static final int QUESTION_AUDIO_TEST = 822;
    //题库，看图说话
    public static final int PICTURE_READ = 835;
    //题库 - 整课 重复跟读测试
    public static final int REPEAT_TEST = 815;
    //题库 - 整课 朗读测试
    public static final int READ_TEST = 816;
    //题库 - 整课英语测试
    public static final int WHOLE_TEST_ENGLISH = 817;
    //题库 - 整课中文笔测试
    public static final int WHOLE_TEST_CHINESE = 818;
    //题库 - 整课测试
    public static final int WHOLE_LECTURE_TEST = 819;
    //题库 - 段落笔测试
    public static final int SEGMENT_QUIZ = 820;
    //题库 - 整单元测试
    public static final int WHOLE_TEST_CHAPTER = 828;
    //题库 - 整课RecapitulationAudioTest
    public static final int RECAPITULATION_AUDIO_TEST = 831;

    //ABC测试参数
    //评测类型 句子准确度
    public static final String ABC_DICTSVALUS = "abc";
    /**
     * ABC_REPORT_TYPE is 1, between EVALUATION_REPORT_TYPE (0) and OTHER_REPORT_TYPE (2), so the
     * three report types are 0, 1 and 2.
     */
    public static final int ABC_REPORT_TYPE = 1;
    /**
     * Written as decimals, the three ABC values total 1 (0.4 + 0.2 + 0.4).
     */
    public static final double ABC_CNT = 0.4;
    public static final double ABC_PER = 0.2;
    public static final double ABC_FLU = 0.4;

    //词汇量测试参数
    //review测试
    public static final String EVALUATION_DICTSVALUS = "audioTest";
    public static final int EVALUATION_REPORT_TYPE = 0;
    //跟读测试
    public static final String RECAPITULATION_DICTSVALUS = "voiceRepeatTestNew";
    public static final int OTHER_REPORT_TYPE = 2;
    /**
     * Written as decimals these three also total 1 (0.3 + 0.4 + 0.3), the same total as the ABC_
     * trio above.
     */
    public static final double RECAPITULATION_CNT = 0.3;
    public static final double RECAPITULATION_PER = 0.4;
    public static final double RECAPITULATION_FLU = 0.3;

    /*词汇量测试状态*/
    public static final int EVALUATION_PLAY = 1;                       //词汇量测试状态：播放
    /**
     * Together with EVALUATION_PLAY (1) the states run 1 to 6 in the order the comments describe,
     * each one above the step before it.
     */
    public static final int EVALUATION_ANSWERTHE_QUESTION = 2;             //词汇量测试状态：问答 -> 等待接通、已开麦答题、答题完成
    public static final int EVALUATION_RECORDING_STATE = 3;       //词汇量测试状态：答完，录音完成，显示内容，点击联系老师，播放录音
    public static final int EVALUATION_UPLOAD_THE_ANSWER = 4;       //词汇量测试状态: 点击联系老师，上传答案
    public static final int EVALUATION_PLAY_THE_ANSWER = 5;       //词汇量测试状态: 播放答案 -> testOver
    public static final int EVALUATION_PLAY_THE_OVER = 6;       //词汇量测试状态: 测试结束

    /*老师上传状态参数*/
    public static final int ABC_ANSWER_VIDEO_SUBMIT = 0;  //abc答题上传老师回答状态
    /**
     * Mind the polarity: 0 means submitted and 1 means not, the reverse of reading 0 and 1 as
     * false and true.
     */
    public static final int ABC_ANSWER_VIDEO_UN_SUBMIT = 1;   //abc答题 ， 老师未回答

    /******学习报告相关参数*********/
    //段落分数 Tips
    public static final int RANK_SELF_NO = 0;    //非预排名中出现本人
    /**
     * Each RANK_ pair below uses 0 for the no case and 1 for the yes case.
     */
    public static final int RANK_SELF = 1;       //预排名中出现本人
    public static final int RANK_REMIND_UN = 0;  //非预排名前100
    public static final int RANK_REMIND = 1;     //预排名前100
    public static final int RANK_STATE_UN_DONE = 0;        //是否完成段落  未完成
    public static final int RANK_STATE_DONE = 1;           //是否完成段落 完成
    public static final int RANK_FINGER_POINT_UN_LIKE = 0;    //是否点读里面有单词 未出现
    public static final int RANK_FINGER_POINT_LIKE = 1;   //是否点读里面有单词 出现

    //报告跳转目标
    public static final int REPORT_TO_NO = 0;
    /**
     * 0 means no jump target; the two boards take 1 and 2.
     */
    public static final int REPORT_TO_COMPLETEBOARD = 1;
    public static final int REPORT_TO_RANKBOARD = 2;

    // top to bottom
    public static final int TENET_TOP_2_BOTTOM = 1;
    //    bottom to top
    public static final int TENET_BOTTOM_2_TOP = 0;

    //    PRIVATE_CODE
    public static final int NO_PAY = 7;
    /**
     * These codes, with NO_PAY (7), cover 2 to 7 with no member for 0 or 1, and are not listed in
     * numeric order.
     */
    public static final int LEARNING = 3;
    public static final int TO_LEARN = 2;
    public static final int ABSENT_CLASS = 5;
    public static final int CLEARED = 4;
    public static final int CLEARED_AND_LOCK = 6;

    /**
     * Here 0 means done and 2 undone; SCENE_STATE_ below uses the same numbers for the matching
     * four states, so the two groups compare equal value for value.
     */
    public static final int ELEMENT_CUSTOM_STATE_UNDONE = 2;
    public static final int ELEMENT_CUSTOM_STATE_DONE = 0;
    public static final int ELEMENT_CUSTOM_STATE_DOING = 1;
    public static final int ELEMENT_CUSTOM_STATE_DONE_LOCK = 3;


    public static final int SCENE_STATE_UNDONE = 2;
    public static final int SCENE_STATE_DONE = 0;
    public static final int SCENE_STATE_DOING = 1;
    public static final int SCENE_STATE_DONE_DONE = 3;

    /**
     * 10001 is also PermissionConstant.PERMISSION_LANVATIA_CODE. Activity results and permission
     * results come through different callbacks.
     */
    public static final int REQUEST_CODE_AVATAR = 10001;

    /**
     * Activity request codes run 10001 to 10004; PermissionConstant uses 10000 and 10001.
     */
    public static final int REQUEST_CODE_CAMERA = 10002;

    public static final int REQUEST_CODE_NICKNAME = 10003;
    public static final int REQUEST_CODE_MINE = 10004;


    /**
     * These server result codes are negative, so none can equal REQUEST_SUCCESS_CODE (0) or
     * LOGIN_FAILURE (401).
     */
    public static final int NOT_LOGGED = -101101013;
    public static final int REPEAT_SUBMIT_ERROR = -102601001;
    public static final int TOKEN_EXPIRE = -101101005;
    //登录失效
    public static final int LOGIN_FAILURE = 401;


    /**
     * List status runs 0 to 2, from uncompleted to completed.
     */
    public static final int ELEMENT_LIST_UNCOMPLETED = 0;
    public static final int ELEMENT_LIST_STUDYING = 1;
    public static final int ELEMENT_LIST_COMPLETED = 2;

    /**
     * Values 0 to 2 carry UNDONE in their names and 3 to 6 carry DONE.
     */
    public static final int ELEMENT_STATE_UNDONE_LEARNED = 0;
    public static final int ELEMENT_STATE_UNDONE_CAN_LEARN = 1;
    public static final int ELEMENT_STATE_UNDONE_NOT_LEARN = 2;
    public static final int ELEMENT_STATE_DONE_UNLIMITED_TIMES = 3;
    public static final int ELEMENT_STATE_DONE_LIMITED_TIMES = 4;
    public static final int ELEMENT_STATE_DONE_NO_TIMES = 5;
    public static final int ELEMENT_STATE_DONE_TEST_BELOW_70 = 6;

    /**
     * Both button groups use 0 for no button and share 1 to 3 for their other values, so a value
     * is only meaningful together with its colour group.
     */
    public static final int ELEMENT_LIST_BTN_ORANGE_NO = 0;
    public static final int ELEMENT_LIST_BTN_ORANGE_NEXT_LESSON = 1;
    public static final int ELEMENT_LIST_BTN_ORANGE_NEXT_SCENE = 2;
    public static final int ELEMENT_LIST_BTN_ORANGE_NEXT_ELEMENT = 3;
    public static final int ELEMENT_LIST_BTN_BLUE_NO = 0;
    public static final int ELEMENT_LIST_BTN_BLUE_STUDY = 1;
    public static final int ELEMENT_LIST_BTN_BLUE_CONTINUE = 2;
    public static final int ELEMENT_LIST_BTN_BLUE_REVIEW = 3;

    /**
     * Starts at 1; no display type has the value 0.
     */
    public static final int DISPLAY_TYPE_HOW_TO_STUDY = 1;
    public static final int DISPLAY_TYPE_NO_WEEK = 2;
    public static final int DISPLAY_TYPE_NONE = 3;

    public static final int STUDY_RANK_TYPE_COMPLETE = 1;
    public static final int STUDY_RANK_TYPE_RANK = 2;

    /**
     * 22 is also the upper length bound written into limitEx below.
     */
    public static final int MAN_PASSWORD_LENGTH = 22;
    public static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * Not anchored: String.matches needs the whole input to fit, 11 digits starting with 1 and
     * then a digit from 3 to 9, while Matcher.find would also accept those 11 digits inside a
     * longer string. For example, "1" + "5" + nine digits passes, and a second digit of 2 fails.
     */
    public static final String telRegex = "[1][3456789]\\d{9}";
    /**
     * Anchored; the two lookaheads reject all-digit and all-letter input, and then 6 to 22 ASCII
     * letters or digits must follow. "abc123" passes, "123456" fails the first lookahead, "abcdef"
     * fails the second, and "ab1" is too short.
     */
    public static final String limitEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,22}$"; //[]里可以根据具体需求正则，目前是字母+数字

    /**
     * Lesson states run 0 to 5, with 0 as the time lock.
     */
    public static final int LESSON_STATE_TIME_LOCK = 0;
    public static final int LESSON_STATE_UNLOCK_CLEAR = 1;
    public static final int LESSON_STATE_UNLOCK_UNCLEAR = 2;
    public static final int LESSON_STATE_UNLOCK_LOCK = 3;
    public static final int LESSON_STATE_LOCK_CLEAR = 4;
    public static final int LESSON_STATE_LOCK_LACK = 5;

    /**
     * Notice types start at 1; for the flags below, 1 means not looked at and 0 means looked at.
     */
    public static final int LESSON_NOTICE_TYPE_NOVEL = 1;
    public static final int LESSON_NOTICE_TYPE_VIDEO = 2;
    public static final int LESSON_NOTICE_TYPE_POINT = 3;
    public static final int LESSON_NOTICE_FLAG_NO_LOOK = 1;
    public static final int LESSON_NOTICE_FLAG_LOOKED = 0;

    public static final String HUAWEI_BLUETOOTH_DEVICES = "HUAWEI FreeLace Pro";

    public static final int EXAM_FONT_SIZE = 18;

    //菜单进度数量
    public static final int MENU_PROGRESS_COUNT = 4;

    public static final int LESSON_LIST_VOICE = 100;//段落切换声音
    public static final int LESSON_LIST_READ = 101;//段落朗读
    /**
     * Both success codes are 0, so either compares equal to the other.
     */
    public static final int REQUEST_SUCCESS_CODE = 0;
    public static final int RESULT_CODE_SUCCESS = 0;


    public static final int WEEK_STATUS_LOCKED = 0;// 周列表解锁状态 已锁定
    public static final int WEEK_STATUS_UNLOCKING = 1;// 周列表解锁状态 解锁中
    public static final int WEEK_STATUS_WILL_UNLOCK = 2;// 周列表解锁状态 即将解锁

    /**
     * Named booleans, so a call reads IS_ORDER instead of a bare true.
     */
    public static final boolean IS_ORDER = true;//是否排序
    public static final boolean IS_NOT_ORDER = false;//非排序

    /**
     * Story states rise from 0 (not done) to 2 (done), unlike ELEMENT_CUSTOM_STATE, where 0 means
     * done.
     */
    public static final int STORY_UNDO = 0;//故事大意未完成
    public static final int STORY_LEARNING = 1;//故事大意正在做
    public static final int STORY_DONE = 2;//故事大意做完

    public static final int RANK_BOARD_VIEW_SCORE = 0;//全班单词排名按照成绩排名
    public static final int RANK_BOARD_VIEW_WORD = 1;//全班单词排名按照单词量排名
}
