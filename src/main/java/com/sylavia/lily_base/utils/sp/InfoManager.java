/*
 * Wraps a key-value store, reached through SpUtils.getInstance(), with typed getters and setters
 * for the cached login user, settings, one-off dialog flags and per-course or per-item progress.
 * Each setter encodes one value under a key, and the matching getter decodes it under the same
 * key. Keyed variants build that key by appending a caller id to a fixed prefix, while a few use
 * the caller's string itself as the key. Every user-derived getter goes through getUser, which
 * never returns null. clearAllByUser drops only a chosen subset of keys, while clearAll empties
 * the whole store.
 */
package com.sylavia.lily_base.utils.sp;

import com.sylavia.lily_base.bean.User;

/**
 * @description: SP存储管理类
 */

public class InfoManager {
    //存储user对象
    private static final String USER = "user";
    /**
     * Public, unlike the other keys, so other classes can name it, for example when calling
     * removeValueForKey.
     */
    public static final String VIDEO_COVER_IMG = "videoCoverImg";
    //存储资源校验资源
    private static final String RESOURCE_MD5_KEY = "resourceMd5Key";
    //存储避免重复弹窗
    private static final String IS_READ_FOR_LESSON = "isReadForLesson";
    private static final String POINT_NOVEL_VIDEO_DIALOG = "pointNovelVideoDialog";

    //课程中练习信息管理
    private static final String CHAPTER_ANSWER_COUNT = "chapterAnswerCount";

    private static final String MARQUEE_PHONE = "marquee";

    //直播管理
    private static final String ONLINE_STEAM = "online_staem_num";
    private static final String ONLINE_RIGHTNUM = "online_right_num";
    private static final String ONLINE_NAME = "online_name";

    private static final String READORUN = "read";

    //设置
    private static final String BACKGROUNDSOUND = "backgroundSound";
    private static final String ALERTSOUND = "alertsound";

    //登录账号密码
    private static final String PASSWORD = "password";
    private static final String STATE_PHONE = "state_phone";

    //视频
    private static final String VIDEO_PROGRESS = "video_progress";

    //是否检测到异常
    private static final String IS_SHOW_DETECTION = "isShowDetection";

    public static final void setChapterAnswerCount(String answerType, int count) {
        // The key is the prefix plus answerType, so answerType "A" is stored under
        // "chapterAnswerCountA", and each answer type keeps its own count.
        SpUtils.getInstance().encode(CHAPTER_ANSWER_COUNT + answerType, count);
    }

    public static final int getChapterAnswerCount(String answerType) {
        return SpUtils.getInstance().decodeInt(CHAPTER_ANSWER_COUNT + answerType);
    }

    public static final void removeChapterAnswerCount(String answerType) {
        // Removes only the one answer type's entry, using the same composed key as the setter.
        SpUtils.getInstance().removeKey(CHAPTER_ANSWER_COUNT + answerType);
    }

    public static void setReadorun(boolean isTrue) {
        SpUtils.getInstance().encode(READORUN, isTrue);
    }

    public static boolean getReadorun() {
        return SpUtils.getInstance().decodeBoolean(READORUN);
    }

    public static void setOnlineName(String courseId, String name) {
        // Keyed per course: courseId "12" is stored under "online_name12", so each course keeps
        // its own name and stream values.
        SpUtils.getInstance().encode(ONLINE_NAME + courseId, name);
    }

    public static String getOnlineName(String courseId) {
        return SpUtils.getInstance().decodeString(ONLINE_NAME + courseId);
    }

    public static void setOnlineSteam(String courseId, String steam) {
        SpUtils.getInstance().encode(ONLINE_STEAM + courseId, steam);
    }

    public static String getOnlineSteam(String courseId) {
        return SpUtils.getInstance().decodeString(ONLINE_STEAM + courseId);
    }

    public static String getEnglishName() {
        // Decodes the whole cached User on every call. If none is stored, it reads from a fresh
        // empty User instead of failing.
        return getUser().getEnglishName();
    }

    public static String getPhone() {
        return getUser().getPhone();
    }


    public static void setOnlineRightnum(String courseId, int index) {
        SpUtils.getInstance().encode(ONLINE_RIGHTNUM + courseId, index);
    }


    public static Integer getOnlineRightnum(String courseId) {
        // The int from decodeInt is boxed into an Integer here.
        return SpUtils.getInstance().decodeInt(ONLINE_RIGHTNUM + courseId);
    }


    public static String getToken() {
        return getUser().getToken();
    }

    public static String getUsername() {
        return getUser().getNickName();
    }

    public static void setPassword(String password) {
        // Stored under a fixed key, and not among the keys that clearAllByUser removes.
        SpUtils.getInstance().encode(PASSWORD, password);
    }

    public static String getPassword() {
        return SpUtils.getInstance().decodeString(PASSWORD);
    }

    public static void setStatePhone(boolean isAuth) {
        SpUtils.getInstance().encode(STATE_PHONE, isAuth);
    }

    public static boolean isAgreePhonePermission() {
        return SpUtils.getInstance().decodeBoolean(STATE_PHONE);
    }

    /**********************登录信息*******************************/

    //是否检测到异常
    public static boolean isShowDetection() {
        return SpUtils.getInstance().decodeBoolean(IS_SHOW_DETECTION);
    }

    public static void setShowDetection(boolean isShowDetection) {
        SpUtils.getInstance().encode(IS_SHOW_DETECTION, isShowDetection);
    }

    public static long getUserId() {
        return getUser().getUserId();
    }


    public static void setUserInfo(User user) {
        // Replaces the cached user that getUser, and so every user-derived getter, reads from.
        SpUtils.getInstance().encode(USER, user);
    }

    /**
     * 获取缓存的用户信息
     *
     * @return 返回用户信息
     */
    public static User getUser() {
        User userDataBean = SpUtils.getInstance().decodeParcelable(USER, User.class);
        // Falls back to a new empty User so callers can chain getters without a null check. The
        // fallback is not written back to the store.
        return userDataBean == null ? new User() : userDataBean;
    }


    public static void setVideoCoverImg(String videoCoverImg) {
        SpUtils.getInstance().encode(VIDEO_COVER_IMG, videoCoverImg);
    }

    public static String getVideoCoverImg() {
        return SpUtils.getInstance().decodeString(VIDEO_COVER_IMG);
    }



    public static void setResourceMd5Key(String md5Key) {
        SpUtils.getInstance().encode(RESOURCE_MD5_KEY, md5Key);
    }

    public static String getResourceMd5Key() {
        return SpUtils.getInstance().decodeString(RESOURCE_MD5_KEY);
    }

    /**********************学习报告***********************/
    public static void setExamRecord(String recordKey, String recordValue) {
        // recordKey is used as given, with no prefix, so it shares the key space with the fixed
        // keys; a key equal to "user" would overwrite the cached user.
        SpUtils.getInstance().encode(recordKey, recordValue);
    }

    public static String getExamRecord(String recordKey) {
        return SpUtils.getInstance().decodeString(recordKey);
    }

    public static void setElementCourseInfoCount(String recordKey, int recordValue) {
        SpUtils.getInstance().encode(recordKey, recordValue);
    }

    public static int getElementCourseInfoCount(String recordKey) {
        return SpUtils.getInstance().decodeInt(recordKey);
    }

    /**********************系统设置***********************/
    public static void setBackgroudSound(int value) {
        SpUtils.getInstance().encode(BACKGROUNDSOUND, value);
    }

    public static int getBackgroudSound(String key) {
        return SpUtils.getInstance().decodeInt(key);
    }

    public static void setAlertSound(int value) {
        SpUtils.getInstance().encode(ALERTSOUND, value);
    }

    public static int getAlertSound(String key) {
        return SpUtils.getInstance().decodeInt(key);
    }


    public static String getAvatar() {
        return getUser().getAvatar();
    }

    public static void setIsReadForLesson(boolean isTrue) {
        SpUtils.getInstance().encode(IS_READ_FOR_LESSON, isTrue);
    }

    public static boolean isReadForLesson() {
        return SpUtils.getInstance().decodeBoolean(IS_READ_FOR_LESSON);
    }

    public static void setReportCoin(String courseType, int coin) {
        // courseType is the key itself, with no prefix.
        SpUtils.getInstance().encode(courseType, coin);
    }

    public static int getReportCoin(String courseType) {
        return SpUtils.getInstance().decodeInt(courseType);
    }

    public static boolean getPointNovelVideoDialog() {
        return SpUtils.getInstance().decodeBoolean(POINT_NOVEL_VIDEO_DIALOG);
    }

    public static void setPointNovelVideoDialog(boolean flag) {
        SpUtils.getInstance().encode(POINT_NOVEL_VIDEO_DIALOG, flag);
    }

    public static String getMarqueePhone(String mobile) {
        // Keyed per phone number: the prefix "marquee" plus mobile.
        return SpUtils.getInstance().decodeString(MARQUEE_PHONE + mobile);
    }

    public static void setMarqueePhone(String mobile, String value) {
        SpUtils.getInstance().encode(MARQUEE_PHONE + mobile, value);
    }

    public static long getVideoProgress(String videoUrl) {
        // The video URL is the whole key, so each URL keeps its own saved position as a long.
        return SpUtils.getInstance().decodeLong(videoUrl);
    }

    public static void setVideoProgress(String videoUrl, long progress) {
        SpUtils.getInstance().encode(videoUrl, progress);
    }

    /**
     * 清空指定字段
     *
     * @param key
     */
    public static void removeValueForKey(String key) {
        // Removes exactly the key given. For prefixed entries, the caller must pass the full
        // composed key.
        SpUtils.getInstance().removeKey(key);
    }

    //清空所有字段
    public static void clearAll() {
        SpUtils.getInstance().clearAll();
    }

    //清空需要清空的
    public static void clearAllByUser() {
        // Only these seven keys are removed. Password, phone-permission state, detection flag,
        // read flag, and every prefixed or caller-keyed entry such as chapter counts, course data
        // and video progress remain.
        SpUtils.getInstance().removeKey(USER);
        SpUtils.getInstance().removeKey(VIDEO_COVER_IMG);
        SpUtils.getInstance().removeKey(RESOURCE_MD5_KEY);


        SpUtils.getInstance().removeKey(IS_READ_FOR_LESSON);
        SpUtils.getInstance().removeKey(BACKGROUNDSOUND);
        SpUtils.getInstance().removeKey(ALERTSOUND);
        SpUtils.getInstance().removeKey(POINT_NOVEL_VIDEO_DIALOG);

    }

}
