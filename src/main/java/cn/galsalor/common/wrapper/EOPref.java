/*
 * Stores app-wide settings and small caches as typed values in one private SharedPreferences file,
 * reached through the application context held by EOContextHolder. Each setter writes a single key
 * and calls apply. The write reaches disk asynchronously, but later reads in the same process
 * already see the new value. Most getters supply a default that also means "never set": booleans
 * that start true flip to false once the matching setter runs, and strings default to empty.
 * Object settings round-trip through JsonHelper as JSON text. Some keys are built at run time from
 * a version name, an id, or a prefix plus a value.
 */
package cn.galsalor.common.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.common.util.AppUtil;
import cn.galsalor.common.util.JsonHelper;
import cn.galsalor.common.util.LanguageUtils;

public class EOPref {

    /**
     * Fixed key names. Keys built from ids further down live in the same file and the same
     * namespace as these.
     */
    private static final String KEY_CLASSROOM_SETTINGS = "classroom_settings"; //课堂设置
    private static final String KEY_AUTH_DEL = "isDel";
    private static final String KEY_ISREADED = "isReaded"; //布尔值 表示是否已阅读

    private static final String KEY_ENCRYPT_PRIVATE_KEY = "encrypt_private_key";
    private static final String KEY_SOFT_ENCODE = "soft_encode";
    private static final String KEY_FIRST_INSTALL_PEN = "first_install_pen";
    private static final String KEY_FIRST_ENTER_ROOM ="first_enter_room";
    private static final String KEY_DRAW_PEN_SIZE_COLOR = "draw_pen_size_color";
    private static final String KEY_IS_NEED_LOGIN_KEY ="is_need_login_key";

    public static String[] tempUrlParams;

    private static Context getContext() {
        return EOContextHolder.app();
    }
    /**
     * Opens the named preference file on every call. Every method here goes through it, so they
     * all read and write one store.
     */
    private static SharedPreferences getPreference() {
        return getContext().getApplicationContext().getSharedPreferences("cn.galsalor.class.in.app_preference", Context.MODE_PRIVATE);
    }

    public static void setSoftEncode(boolean soft) {
        getPreference().edit().putBoolean(KEY_SOFT_ENCODE, soft).apply();
    }

    public static boolean getSoftEncode() {
        return getPreference().getBoolean(KEY_SOFT_ENCODE, true);
    }

    /**
     * Uses the same literal key as setUdpProtocol; it reads true until false is stored.
     */
    public static boolean useUdpProtocol() {
        final String udpProtocol = "UDP-PROTOCOL";
        return getPreference().getBoolean(udpProtocol, true);
    }

    public static boolean getAgc() {
        String key = "device_agc";
        return getPreference().getBoolean(key, false);
    }

    public static void setAgc(boolean agc) {
        String key = "device_agc";
        getPreference().edit().putBoolean(key, agc).apply();
    }

    public static boolean isFirstInstallPen() {
        return getPreference().getBoolean(KEY_FIRST_INSTALL_PEN, true);

    }

    public static void setAlreadyInstallPen() {
        getPreference().edit().putBoolean(KEY_FIRST_INSTALL_PEN, false).apply();
    }

    /**
     * Keyed by the current version name, so each new version name counts as a first run until
     * setAlreadyRun stores false under it.
     */
    public static boolean isFirstRunning() {
        return getPreference().getBoolean(AppUtil.getVersionName(), true);
    }

    public static void setAlreadyRun() {
        getPreference().edit().putBoolean(AppUtil.getVersionName(), false).apply();
    }

    /**
     * 设置更新版本号
     */
    public static void setVersion(String version) {
        getPreference().edit().putString("new_version", version).apply();
    }

    /**
     * 获取更新版本号
     */
    public static String getAppUpdateVersion() {
        return getPreference().getString("new_version", "");
    }

    /**
     * 设置课堂设置类
     */

    public static void setClassRoomSettings(Object object) {
        // Stores the object as JSON; getClassRoomSettings must be given a class that JsonHelper
        // can map that JSON back into.
        String str = JsonHelper.objectToJson(object);
        getPreference().edit().putString(KEY_CLASSROOM_SETTINGS, str).apply();
    }

    /**
     * 获取课堂设置类
     */
    public static <T> T getClassRoomSettings(Class<T> cls) {
        // Returns null when nothing was ever stored. Otherwise the result is whatever JsonHelper
        // yields for the stored text and cls.
        String str = null;
        T entity = null;
        str = getPreference().getString(KEY_CLASSROOM_SETTINGS, null);
        if (str != null) {
            entity = JsonHelper.jsonToObject(str, cls);
        }
        return entity;
    }

    /**
     * 设置版本是否能够更新
     * @param isCanUpdate
     * true：可以更新    false：不可以更新
     */
    public static void setIsUpdate(boolean isCanUpdate){
        getPreference().edit().putBoolean("isCanUpdate", isCanUpdate).apply();
    }
    /**
     * 获取版本是否能够更新
     * @return
     * true：可以更新    false：不可以更新
     */
    public static boolean getIsUpdate(){
        return getPreference().getBoolean("isCanUpdate", false);
    }
    /**
     * 设置是否删除的标记
     */
    public static void setKeyDefineDel(int isDel) {//删除标记重新定义
        // Only 1 maps to true; 0 or any other value is stored as false.
        getPreference().edit().putBoolean(KEY_AUTH_DEL, isDel == 1).apply();
    }

    public static boolean getKeyDefineDel() {//删除标记重新定义
        return getPreference().getBoolean(KEY_AUTH_DEL, false);
    }
    /**
     * 设置是否需要登录
     */
    public static void setIsNeedLogin(boolean isLoginArrear) {
        getPreference().edit().putBoolean(KEY_IS_NEED_LOGIN_KEY, isLoginArrear).apply();
    }

    /**
     * Defaults to true, so a fresh install reports that login is needed until false is stored.
     */
    public static boolean getIsNeedLogin() {
        return getPreference().getBoolean(KEY_IS_NEED_LOGIN_KEY, true);
    }
    /**
     * 获取当前使用的语言
     */
    public static String getKeySetLanguage() {
        // Does not read the preference file; it delegates to LanguageUtils with the application
        // context.
        return LanguageUtils.getDefaultLang(EOContextHolder.app());
    }
    /**
     * 设置是否已阅读
     */
    public static void setReaded(boolean isReaded) {
        getPreference().edit().putBoolean(KEY_ISREADED, isReaded).apply();
    }

    public static boolean getReaded() {
        return getPreference().getBoolean(KEY_ISREADED, false);
    }

    /**
     * 设置是否使用UDP协议，默认开启
     */
    public static void setUdpProtocol(boolean isOpen) {
        final String udpProtocol = "UDP-PROTOCOL";
        getPreference().edit().putBoolean(udpProtocol, isOpen).apply();
    }


    public static void setAlreadyEnterRoom() {
        getPreference().edit().putBoolean(KEY_FIRST_ENTER_ROOM, false).apply();
    }

    public static boolean isFirstEnterRoom() {
        return getPreference().getBoolean(KEY_FIRST_ENTER_ROOM, true);
    }


    /**
     * 根据主题id获取当前皮肤
     */
    public static String getSkinByClassSkinId(int classSkinId) {
        // The key is the id itself as text, e.g. 12 becomes "12", in the same namespace as every
        // other key here.
        return getPreference().getString(String.valueOf(classSkinId), "");
    }

    /**
     * 保存主题皮肤
     */
    public static void setSkinByClassSkinId(int classSkinId, String skinJson) {
        getPreference().edit().putString(String.valueOf(classSkinId), skinJson).apply();
    }

    /**
     * 设置作业home数据缓存
     */
    public static void setHomeWorkNativeDataCache(String data){
        getPreference().edit().putString("homework_cache",data).apply();
    }
    /**
     * 获取作业home数据缓存
     */

    public static String getHomeWorkNativeDataCache(){
        return getPreference().getString("homework_cache","");
    }

    /**
     * 设置新版教学习惯
     */
    public static void setNewLessonHabbit(String habbit) {

        getPreference().edit().putString("lesson_habbit", habbit).apply();
    }

    public static String getNewLessonHabbit() {
        return getPreference().getString("lesson_habbit", "");
    }

    /**
     * 创建个人班课缓存最近选择机构
     */
    public static void setCreatePublicClassInstitution(String Institution) {
        getPreference().edit().putString("create_public_class_institution", Institution).apply();
    }

    public static String getCreatePublicClassInstitution() {
        return getPreference().getString("create_public_class_institution", "");
    }

    /**
     * 创建自建班级缓存最近选择机构
     */
    public static void setCreateClassInstitution(String Institution) {
        getPreference().edit().putString("create_class_institution", Institution).apply();
    }

    public static String getCreateClassInstitution() {
        return getPreference().getString("create_class_institution", "");
    }


    /**
     * IM Draft 会话草稿
     */
    public static String getIMDraft(String convId) {
        // The conversation id is used directly as the key, so each conversation has one draft.
        // removeIMDraft deletes the key rather than storing an empty value.
        return getPreference().getString(convId, "");
    }

    public static void setIMDraft(String convId, String draft) {
        getPreference().edit().putString(convId, draft).apply();
    }

    public static void removeIMDraft(String convId) {
        getPreference().edit().remove(convId).apply();
    }

    public static boolean getEyeCareMode() {
        return getPreference().getBoolean("eye_care_mode", false);
    }

    public static void setEyeCareMode(boolean isEyeCareMode) {
        getPreference().edit().putBoolean("eye_care_mode", isEyeCareMode).apply();
    }

    public static void setClientAwards(String awards) {
        getPreference().edit().putString("client_awards", awards).apply();
    }

    public static String getClientAwards() {
        return getPreference().getString("client_awards", "");
    }

    public static void setClientAwardsUpdateTime(int awardsUpdateTime) {
        getPreference().edit().putInt("client_awards_update_time", awardsUpdateTime).apply();
    }

    public static int getClientAwardsUpdateTime() {
        // Returns -1 until a time has been saved.
        return getPreference().getInt("client_awards_update_time", -1);
    }

    /**
     * 画笔设置
     */
    public static void setDrawPenSizeColor(Object object) {
        String str = JsonHelper.objectToJson(object);
        getPreference().edit().putString(KEY_DRAW_PEN_SIZE_COLOR, str).apply();
    }

    /**
     * Reads the JSON written by setDrawPenSizeColor and returns null when nothing was stored.
     */
    public static <T> T getDrawPenSizeColor(Class<T> cls) {
        String str = null;
        T entity = null;
        str = getPreference().getString(KEY_DRAW_PEN_SIZE_COLOR, null);
        if (str != null) {
            entity = JsonHelper.jsonToObject(str, cls);
        }
        return entity;
    }


    /**
     * 保存密钥
     */
    public static void setPrivateKey(byte[] bts) {
        // Stored as Base64 text with DEFAULT flags, which insert line breaks; getPrivateKey
        // decodes with the same flags.
        String text = Base64.encodeToString(bts, Base64.DEFAULT);
        getPreference().edit().putString(EOPref.KEY_ENCRYPT_PRIVATE_KEY, text).apply();
    }

    /**
     * 获取密钥
     */
    public static byte[] getPrivateKey() {
        // When nothing was saved, the empty default decodes to a zero-length array.
        String key = getPreference().getString(KEY_ENCRYPT_PRIVATE_KEY, "");
        return Base64.decode(key, Base64.DEFAULT);
    }

    /**
     * Stores the consent flag under one key per peer, built as the prefix plus peerId.
     * getIsAgreePrivacyPolicy reads the same key with a default of false.
     */
    public static void getSetAgreePrivacyPolicy(String peerId, boolean isAgree) {
        getPreference().edit().putBoolean("is_agree_privacy_policy_" + peerId, isAgree).apply();
    }

    public static boolean getIsAgreePrivacyPolicy(String peerId) {
        return getPreference().getBoolean("is_agree_privacy_policy_" + peerId, false);
    }

    /**
     * 互动课堂随机抽号 当前选中的学生类型
     */

    public static void setTeachingLotteryStudentTypeByCourseId(long courseId, int type) {
        // Stored per course: courseId 42, for example, uses the key TeachingLotteryStudentType_42.
        // The getter returns 0 for any course never set.
        getPreference().edit().putInt("TeachingLotteryStudentType_" + courseId, type).apply();
    }

    public static int getTeachingLotteryStudentTypeByCourseId(long courseId) {
        return getPreference().getInt("TeachingLotteryStudentType_" + courseId, 0);
    }
}
