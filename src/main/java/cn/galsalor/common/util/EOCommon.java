/*
 * Groups shared constants into nested interfaces, one per topic: message key strings, small state
 * and type codes, and numeric response codes. Every field of an interface is implicitly public,
 * static and final, so the modifiers written on many of them change nothing. Each initializer is a
 * compile-time constant, which the compiler copies into the classes that use it. Some constants
 * are built from ones in another interface, as the login and common response codes are. The codes
 * are plain ints, bytes, shorts and longs rather than enums, so nothing stops a value from one
 * group being passed where another group is expected.
 */
package cn.galsalor.common.util;

/**
 * 名 称：EOCommon<br>
 * 描 述：常量公用类<br>
 */
public interface EOCommon {
    /**
     * 描述：Mole串值<br>
     */
    interface MolePaletteColor {
        String MOLE_TEACHING_DICE = "TeachingAidkitDice";

        String MOLE_TEACHING_CLOCK = "TeachingAidkitClock";

        String MOLE_TAB_TEACHING_TIME = "TeachingAidkitTimer2";

        String MOLE_TAB_TEACHING_AIDKIT_LOTTERY = "TeachingAidkitLottery3";

        String MOLE_BLACK_BOARD = "bb";

        String MOLE_HANDS_UP = "hands up";

        String MOLE_LASER_PEN = "laserpen";

        String MOLE_COURSE_WARE = "courseware";

        String MOLE_AWARD_LIST = "TeachingAidkitAwardList";

        String MOLE_AWARD_CHANGING = "award";

        String MOLE_PLAYERS_PLACING = "players placing";

        String MOLE_SCREEN_SHARING = "ss";

        /**
         * MOLE_WEBCAM_PART, "webcamPosition", is a prefix of this value, of the next one and of
         * MOLE_WEBCAM_GLOBAL, so a prefix test against it matches all three.
         */
        String MOLE_WEBCAM_PART1 = "webcamPosition0_";

        String MOLE_WEBCAM_PART2 = "webcamPosition1_";

        String MOLE_WEBCAM_GLOBAL = "webcamPositionGlobal";

        String MOLE_WEBCAM_PART = "webcamPosition";

        /**
         * This value is a prefix of MOLE_TAB_BALCK_BOARD_EVENT, "WhiteBoard-TabBlackboard", so a
         * startsWith test with it also matches that key.
         */
        String MOLE_WHITE_BOARD = "WhiteBoard-";

        String MOLE_TAB_BALCK_BOARD_EVENT = "WhiteBoard-TabBlackboard";

        String MOLE_EDB_INFO = "EdbInfo";

        String MOLE_EDB_OWNER = "EdbOwner";

        String MOLE_CHANGETHEME = "ChangeTheme";

        /**
         * "standalonepbbt" also begins MOLE_TAB_TEXT_QUESTION and MOLE_TAB_BLEACKBOARD_TEXT_EVENT,
         * so when matching by prefix, test the longer keys before this one.
         */
        String MOLE_STANDALONEPBBT = "standalonepbbt";

        String MOLE_WEB_APP = "WebApp";

        String MOLE_TAB_GO_BAEACKBOARD_EVENT = "standalonepbbsglobalData";

        /**
         * Is a prefix of the globalData and question keys on the neighbouring lines. The footpath
         * key starts with an extra "f", so it does not begin with this value.
         */
        String MOLE_TAB_GO_BAEACKBOARD_CONTENT_EVENT = "standalonepbbs";

        String MOLE_TAB_FOOTPATH_GO_BAEACKBOARD_EVENT = "fstandalonepbbs";

        String MOLE_TAB_GO_BAEACKBOARD_QUESTION = "standalonepbbsquestion";

        String MOLE_TAB_BLACKBOARD_DRAW_EVENT = "standalonepbbdglobalData";

        String MOLE_TAB_BLACKBOARD_QUESTION = "standalonepbbdquestion";

        String MOLE_TAB_TEXT_QUESTION = "standalonepbbtquestion";

        String MOLE_TAB_BLEACKBOARD_TEXT_EVENT = "standalonepbbtglobalData";

        /**
         * Begins the global key on the next line, and the selector tool pair is built the same
         * way, so when matching by prefix, check the longer key first.
         */
        String MOLE_RESPONDERTOOL_EVENT = "standaloneResponderTool";

        String Mole_RESOPNDERTOOL_GLOBAL_EVENT = "standaloneResponderToolglobalData";

        String MOLE_SELECTORTOOL_EVENT = "standaloneSelectorTool";

        String MOLE_SCREEN_SHARING_PREFIX = "screenShare";

        String MOLE_SHARING_WIDGET_EVENT = "shareWidget";

        String MOLE_QUESTION_INFO_EVENT = "questionInfo";

        String HOMEWORK_IMAGE_EDITOR = "HomeworkImageEditor";

        /**
         * Is a prefix of HOMEWORK_IMAGE_EDITOR, so a startsWith test with this value also matches
         * that key; the reverse does not hold.
         */
        String NEW_HOMEWORK_IMAGE_EDITOR = "HomeworkImage";

        String MOLE_SELECTOR_TOOL_GLOBAL_EVENT = "standaloneSelectorToolglobalData";


    }

    /**
     * 描述：抢答器状态<br>
     */
    interface Clickers {
        /**
         * Five consecutive states numbered 0 through 4, in the order the comments give the stages.
         */
        public final static int INITSTATE = 0;//初始化状态
        public final static int STARTSTATE = 1;//开始状态
        public final static int RESPONDERSTATE = 2;//抢答中
        public final static int WAITSTATE = 3;//抢答结束，设置抢答中
        public final static int ENDSTATE = 4;//所有涉及抢答结束时
    }

    /**
     * 描述：mechain code<br>
     */
    interface Macharer {
        /**
         * The service codes and the proof codes reuse the same numbers: STOPSERVICE and
         * PROVEPASSPORT are both 2, and NORMALSERVICE and PROVEID are both 1. A value therefore
         * only has meaning once you know which field it came from.
         */
        public final static int NORMALSERVICE = 1;//正常服务

        public final static int STOPSERVICE = 2;//停止服务

        public final static int PROVEPASSPORT = 2;

        public final static int PROVEID = 1;

        public final static int SCHOOLCATEGORYYES = 1;//主校

        public final static int SCHOOLCATEGORYNO = 2;//分校
    }

    /**
     * 描述：家长身份<br>
     */
    interface Identity {

        /**
         * The plain values run from 0 to 4. The others are written in hex above 127 and need the
         * (byte) cast to fit, so they are stored as negative bytes.
         */
        public final static byte ZDZJ = 4;

        public final static byte ZDJS = 3;

        public final static byte ZDPT = 2;

        public final static byte ZDXS = 1;

        public final static byte WXSF = 0;

        /**
         * (byte) 0xff is -1, because every bit is set.
         */
        public final static byte XJY = (byte) 0xff;

        /**
         * 0xc1 is 193, which wraps to 193 - 256 = -63 as a byte; XZZL below becomes -62 the same
         * way.
         */
        public final static byte XZ = (byte) 0xc1;

        public final static byte XZZL = (byte) 0xc2;

        /**
         * 0x81 becomes -127 and 0x82 becomes -126. Code that reads these as unsigned must mask
         * with 0xff to get 129 and 130 back.
         */
        public final static byte GKXS = (byte) 0x81;

        public final static byte GKPT = (byte) 0x82;


    }

    /**
     * 描述：tab类型<br>
     */
    interface FileType {
        public final static byte TYPE_NORMAL_FILE = 0;

        public final static byte TYPE_MY_MATERIALS = 1;

        public final static byte TYPE_MECHAINSL = 2;

        /**
         * A length of 32 held in a short, not a type code like the byte fields above it.
         */
        public final static short FILE_NAME_LENTH = 32;
    }

    /**
     * 描述：课堂活动模式<br>
     */
    interface ClassActivityType {
        public final static byte FREE = 0;

        public final static byte QZTL = 1;

        public final static byte JZTS = 2;
    }

    /**
     * 描述：上课中状态<br>
     */
    interface ClassPrelectStatus {
        /**
         * 描述：未开始<br>
         */
        public final static byte NOT_STARTED = 1;

        /**
         * 描述：进行中<br>
         */
        public final static byte ON_PROGRESS = 2;

        /**
         * 描述：已结束<br>
         */
        public final static byte ENDED = 3;

        /**
         * 描述：提前关闭<br>
         */
        public final static byte CLOSED_IN_ADVANCE = 4;

        /**
         * 描述：已结束且已关闭<br>
         */
        public final static byte ENDED_AND_CLOSED = 5;
    }

    /**
     * 描述：上课方式<br>
     */
    interface ClassStudyType {
        /**
         * 描述：直播课程<br>
         */
        public final static byte LIVE_CLASS = 1;

        /**
         * 描述：视频课程<br>
         */
        public final static byte VIDEO_CLASS = 2;
    }

    /**
     * 描述：班级公开性方式<br>
     */
    interface ClassPublicType {
        /**
         * 描述：非公开课<br>
         */
        public final static byte NON_PUBLIC_CLASS = 1;

        /**
         * 描述：公开课<br>
         */
        public final static byte PUBLIC_CLASS = 2;

        /**
         * 描述：公开旁听课<br>
         */
        public final static byte PUBLIC_AUDITOR_CLASS = 3;
    }

    /**
     * 描述：班级状态<br>
     */
    interface ClassStatus {
        /**
         * 描述：已删除<br>
         */
        public final static byte DELETED = -1;

        /**
         * 描述：普通<br>
         */
        public final static byte NORMAL = 1;

        /**
         * 描述：已经被封锁账户<br>
         */
        public final static byte REPORTED_ACCUSED_LOCKED = 2;
    }

    /**
     * 描述：课程类型<br>
     */
    interface ClassType {

        /**
         * 描述：普通课程编号<br>
         */
        long NORMAL = 0x01;

        /**
         * 描述：临时课程编号<br>
         */
        long TEMP = 0x02;

        /**
         * 描述：公开课课程编号<br>
         */
        long PUBLIC = 0x03;

        /**
         * 描述：双师课堂编号<br>
         */
        long DOUBLE = 0x04;

        /**
         * 描述：参会课堂编号<br>
         */
        long MEETING = 0x05;
    }

    /**
     * 描述：老师认证状态<br>
     */
    interface MechanismAuth {

        /**
         * 描述：没授权<br>
         */
        int UNAUTH = 0x01;

        /**
         * 描述：授权中<br>
         */
        int AUTHING = 0x02;

        /**
         * 描述：授权失败<br>
         */
        int AUTHFAIL = 0x03;

        /**
         * 描述：授权成功<br>
         */
        int AUTHSUCCESS = 0x04;
    }

    /**
     * 描述：黑板类型<br>
     */
    interface BlackBoard {
        /**
         * The codes run from 0 to 8 and from 10 to 13; no constant here takes the value 9.
         */
        public final static byte START_DRAW = 0;

        public final static byte DRAWING = 1;

        public final static byte FINISH_DRAW = 2;

        public final static byte MOVE = 3;

        public final static byte REMOVE = 4;

        public final static byte CHANGE_PAGE = 5;

        public final static byte CHANGE_SIZE = 6;

        public final static byte LOCK_OR_UNLOCK = 7;

        public final static byte CHANGE_Z_VALUE = 8;

        public final static byte UNDO = 10;

        public final static byte REDO = 11;

        public final static byte AbsoluteMove = 12;

        public final static byte CHANGE_ROTATE = 13;

    }

    /**
     * 描述：白板类型<br>
     */
    interface ShapeType {
        /**
         * The codes are not listed in value order, since TRACE_LINE is 0 and RECT is 1. No
         * constant takes 5 or 9.
         */
        public final static short RECT = 1;

        public final static short TRACE_LINE = 0;

        public final static short CIRCLE = 2;

        public final static short TEXT = 3;

        public final static short IMAGE = 4;

        public final static short ELLIPSE = 6;

        public final static short STRAIGHT_LINE = 7;

        public final static short RECT_SQUARE = 8;

        public final static short LINE_BEZIER = 10;
    }

    /**
     * 描述：自定义操作状态<br>
     */
    interface SystemCustomTag {
        /**
         * The values are 1, 2, 3, 4 and 8, not a continuous run.
         */
        public final static int StudyReport = 1;

        public final static int TeachingReport = 2;

        public final static int CustomLogs = 3;

        public final static int HomeWork = 4;

        public final static int Test = 8;
    }

    /**
     * 描述：老师操作同意和拒绝状态<br>
     */
    interface DisplayType {
        public final static int Normal = 0;

        public final static int Create_Course = 1;

        public final static int Create_Class = 2;

        public final static int Join_Class = 3;

        public final static int Remove_Class = 4;

        public final static int Teacher_Join = 5;

        public final static int Cancel_Owner = 6;

        public final static int Join_Class_Own = 7;

        public final static int Contact_Agree = 8;

        public final static int Agree_Request = 9;
    }

    /**
     * 描述：足迹操作类型<br>
     */
    interface FootPathCrumb {
        public final static int Add = 0;

        public final static int Clear = 1;

        public final static int Client_Add = 2;
    }

    /**
     * 描述：班级通知<br>
     */
    interface ClassNotifyType {
        /**
         * The codes run from 1 to 8, and none of them is 0.
         */
        int Dissolve = 1;

        int ChangeName = 2;

        int DeleteMember = 3;

        int AddMember = 4;

        int SelfAddClass = 5;

        int SelfDelClass = 6;

        int SetMaster = 7;

        int DelMaster = 8;
    }

    /**
     * 描述：时间长度类型<br>
     */
    interface TimeLengthType {
        byte TYPE_MM = 1;
    }

    /**
     * 描述：设置权限<br>
     */
    interface SettingEquitType {
        byte TYPE_AUTH = 0;

        byte TYPE_VIDEO = 1;

        byte TYPE_MUTE = 2;
    }

    /**
     * 描述：好友列表排序类型<br>
     */
    interface SortType {
        /**
         * No constant takes the value 2; TYPE_SORT_SYSTEM is 3.
         */
        byte TYPE_SORT_BY_TIME = 0;

        byte TYPE_SORT_BY_NAME = 1;

        byte TYPE_SORT_SYSTEM = 3;
    }

    /**
     * 描述：上下线类型<br>
     */
    interface OnLineType {
        byte TYPE_ONLINE = 1;

        byte TYPE_AWAY = 0;
    }

    /**
     * 描述：账号类型<br>
     */
    interface AccountType {
        byte TYPE_UID = 0;

        byte TYPE_ACCOUNT = 1;

        byte TYPE_MOBILE = 2;
    }

    /**
     * 描述：登录密码鉴权方法<br>
     */
    interface LoginAuthType {
        byte TEMPORARY_TEXT = 0;

        byte PLAIN_TEXT = 1;

        byte MD5_TEXT = 2;

        byte PHP_PASS_TEXT = 3;
    }

    /**
     * 描述：登录返回码<br>
     */
    interface LoginResponseCode {
        /**
         * Uses the same 0 as CommonResponseCode.SUCCESS, so a login result and a general result
         * both report success as 0.
         */
        int NoError_Value = CommonResponseCode.SUCCESS;// 成功
        /**
         * This and the next two take their values from Android framework string resource ids
         * rather than literal numbers, so the exact values come from the platform's resource table
         * at build time.
         */
        int ClientVersionNotSupported_Value = android.R.string.copy;//客户端版本太低不再支持此版本客户端
        int ClientTypeNotSupported_Value = android.R.string.copyUrl;//客户端类型不支持
        int ClientVersionIsLower_Value = android.R.string.cut;//客户端版本号较低，请升级客户端
        /**
         * Built as PACKET_CHECK_ERROR + Protocol_Field_Parsing, that is 2 + 8 = 10.
         */
        int RepeatedLogin_Value = CommonResponseCode.PACKET_CHECK_ERROR + CommonResponseCode.Protocol_Field_Parsing;//已经本地存在一个登录
        int ClientLinkReuseConflict_Value = android.R.string.defaultMsisdnAlphaTag;//该帐号已在其他地方登录
        /**
         * Reads the same resource id as ServerIsFull_Value below, so the two always hold the same
         * number and a comparison cannot tell them apart.
         */
        int ClientConnectionMissing_Value = android.R.string.defaultVoiceMailAlphaTag;//登录已被解除，不需要再重新登录
        int ServerIsFull_Value = android.R.string.defaultVoiceMailAlphaTag;
        /**
         * Equal to CommonResponseCode.Database_Access_Error, which is 9.
         */
        int AccessDatabaseFailed_Value = CommonResponseCode.Database_Access_Error;//访问数据库失败
        /**
         * The account codes share the upper half 0x0201. Their lower half counts from 1 to 6, then
         * jumps to 0x0C.
         */
        int AccountUnknown_Value = 0x02010001;// 帐号未找到
        int AccountIncorrectFormat_Value = 0x02010002;// 帐号格式错误
        int AccountNotExisting_Value = 0x02010003;// 帐号不存在
        int PasswordIncorrect_Value = 0x02010004;// 密码错误
        int AccountLocked_Value = 0x02010005;// 帐号被锁住
        int AccountUnactivated_Value = 0x02010006;// 帐号未激活
        int AccountUnverifiedCode_Value = 0x0201000C;// 帐号未验证
    }

    /**
     * 描述：重复登录逻辑选择支<br>
     */
    interface RepetitionOption {
        byte GIVE_UP_LOGIN = 0;

        byte KICK_OTHER_OFFLINE = 1;
    }

    /**
     * 描述：通用返回码<br>
     */
    interface CommonResponseCode {
        /**
         * The values 0 to 9 are small codes, with 6 listed last and out of order. The remaining
         * codes here and in CustomResponseCode are large hex values that share the upper half
         * 0x0404.
         */
        int SUCCESS = 0;// 成功

        int NO_SERVICE = 1;// 没有该服务

        int PACKET_CHECK_ERROR = 2;// 数据包检验错误

        int Protocol_version_does_not_support = 3;// 协议版本不支持

        int Unknown_protocol_packet_type = 4;// 未知协议数据包类型

        int Unknown_encryption_method = 5;// 未知的加密方式

        int The_protocol_data_too_large = 7;// 协议数据过大

        int Protocol_Field_Parsing = 8;// 协议字段解析错误

        int Database_Access_Error = 9;// 数据库访问错误

        int OffLine_processing_unknown_target = 6;// 离线存储解析格式不认识

        int Single_Lesson_Is_Reported = 0x0404003C;//课程被举报

        int Single_Lesson_Was_Deleted = 0x0404003D;//课程已经删除

        int The_School_Was_Reported = 0x04040036;//学校被举报

        int School_Arrears = 0x04040037;//学校欠费

        int The_School_Is_Locked_Up = 0x04040038;//学校被封锁

        int The_Course_Is_Reported = 0x04040039;//课程被被举报

        int The_Course_Was_Deleted = 0x0404003A;//课程被删除

        int The_Course_Has_Expired = 0x0404003B;//课程过期

        int LESSON_DOES_NOT_EXIST = 0x04040016;//课程不存在

        /**
         * Copies CustomResponseCode.No_operation_permissions, so both names hold 0x04040002 and
         * compare equal.
         */
        int NO_OPERATION_PERMISSION = CustomResponseCode.No_operation_permissions;//没有操作权限

        int LESSON_IS_NOT_AVAILABLE = 0x0404002D;//课程不可用
    }

    /**
     * 描述：自定义返回码<br>
     */
    interface CustomResponseCode {

        /**
         * The lower halves run from 0x0001 to 0x0028 with gaps. The 0x0404 codes in
         * CommonResponseCode (0x0016, 0x002D and 0x0036 to 0x003D) fall outside these values, so
         * the two sets do not clash.
         */
        int The_user_has_entered_other_classrooms = 0x04040028;//用户已经进入其它教室

        int THE_LESSON_IS_NOT_BEGIN = 0x04040018;//课程未开始

        int THE_LESSON_IS_END = 0x0404001A;//课程已经结束

        int The_Writing_Blackboard_upper = 0x04040015;//添加黑板人数达到上限

        int The_Classroom_assistant_upper = 0x04040014;//教室助手人数达到上限

        int The_Classroom_to_upper = 0x04040013;//上教室人数达到上限

        int The_Classroom_auditions_upper = 0x04040012;//试听教室人数达到上限

        int Non_purchase_course = 0x04040011;//非购买注册用户

        int Students_do_not_exist = 0x04040010;//学生不存在

        int The_lecturer_does_not_exist = 0x0404000F;//所属老师不存在

        int The_course_purchase_cut_off = 0x0404000E;//课程购买截止(下架处理)

        int The_students_in_the_course_upper_limit = 0x0404000D;//该课程中学生人数上限

        int The_course_is_not_on_the_shelf = 0x0404000C;//课程在未上架放在报告中处理

        int The_course_has_been_on_the_shelf = 0x0404000B;//该课程已上架

        int The_upper_shelf_has_reached_the_upper_limit = 0x0404000A;//机构上架已达上限

        int The_course_has_been_purchased = 0x04040009;//您已购买该课程

        /**
         * Out of order with its neighbour: this one is 0x07, while Courses_are_not_available below
         * is 0x08.
         */
        int The_course_does_not_exist = 0x04040007;//该课程不存在/已删除

        int Courses_are_not_available = 0x04040008;//课程不可用

        int School_is_not_available = 0x04040006;//学校/机构不可用

        int School_does_not_exist = 0x04040005;//学校不存在\学校不可用\ 学校以前是可用现在被删除

        int The_school_has_already_existed = 0x04040004;//学校已存在

        int Information_filling_in_error = 0x04040003;//信息填写有误

        int No_operation_permissions = 0x04040002;//无操作权限

        int No_matching_item = 0x04040001;//无匹配项

    }

    /**
     * 描述：课程类型<br>
     */
    interface CourseType {

        /**
         * Matches ClassType for values 1 to 4. Here, however, 5 is KUAI_HUI and MEETING is 6,
         * while ClassType.MEETING is 5, so the two MEETING constants hold different numbers.
         */
        long NORMAL = 0x01;

        long TEMP = 0x02;

        long PUBLIC = 0x03;

        long DOUBLE = 0x04;

        long KUAI_HUI = 0x05;

        long MEETING = 0x06;
    }

    /**
     * 描述：课程状态<br>
     */
    interface CourseStatus {
        /**
         * Deleted is -1, as ClassStatus.DELETED is, while the other statuses count up from 1.
         */
        byte Deleted = -1;

        byte Normal = 1;

        byte Reported = 2;

        byte Expired = 3;
    }
}
