/*
 * Chooses, stores and applies the app's display language. A language is a code from Languages, and
 * only codes that are keys of mAllLanguages count as supported, each mapping to a Locale.
 * getDefaultLang reads the stored code from shared preferences, or on first use derives one from
 * the device locale, and writes the result back. getCurrentLanguage and attachBaseContext turn a
 * code into a Locale, with English for anything unsupported.
 */
package cn.galsalor.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.galsalor.classin.logger.EOLogger;

import java.util.HashMap;
import java.util.Locale;

public class LanguageUtils {
    private static final String SHARE_PREFERENCES_NAME = "cn.galsalor.class.in.language";
    private static final String KEY_SET_LANGUAGE = "current_app_language";

    /**
     * GERMAN, HINDI and ITALIAN are declared in Languages but absent here, so they are unsupported
     * and resolve to English. The initializer also logs the simplified Chinese locale when the
     * class loads.
     */
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>() {
        {
            put(Languages.ENGLISH, Locale.ENGLISH);
            put(Languages.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
            put(Languages.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
            put(Languages.SPANISH, new Locale(Languages.SPANISH, "ES"));
            put(Languages.JAPAN, Locale.JAPAN);
            put(Languages.KOREAN, Locale.KOREAN);
            put(Languages.VIET, new Locale(Languages.VIET, "VN"));
            put(Languages.ARABIC, new Locale(Languages.ARABIC));
            put(Languages.INDONESIAN, new Locale(Languages.INDONESIAN));//印尼语。这里要注意在印尼语原来的标准是"in"
            put(Languages.HUNGARIAN, new Locale(Languages.HUNGARIAN));//匈牙利
            put(Languages.FRANCE, Locale.FRANCE);//法语
            put(Languages.RUSSIAN, new Locale(Languages.RUSSIAN, "RU"));//俄语

            EOLogger.i("======Locale.SIMPLIFIED_CHINESE========" + Locale.SIMPLIFIED_CHINESE);
        }
    };

    public static class Languages {
        public static final String ENGLISH = "en";
        public static final String SIMPLIFIED_CHINESE = "zh";
        /**
         * This is not an ISO language code. It serves only as a key into mAllLanguages and as a
         * stored preference value.
         */
        public static final String TRADITIONAL_CHINESE = "zh-hant";
        public static final String GERMAN = "de";
        public static final String HINDI = "hi";
        public static final String ITALIAN = "it";
        public static final String SPANISH = "es";
        public static final String JAPAN = "ja";
        public static final String KOREAN = "ko";
        public static final String VIET = "vi";
        public static final String ARABIC = "ar";
        public static final String INDONESIAN = "in";
        public static final String HUNGARIAN = "hu";//匈牙利
        public static final String FRANCE = "fr";
        public static final String RUSSIAN = "ru";
    }

    //Android N 及以上返回应用了所选语言的 Context，其余版本原样返回
    public static Context attachBaseContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, language);
        }
        return context;
    }

    private static Context updateResources(Context context, String language) {
        // Sets both the primary locale and a one-entry LocaleList on the Configuration from
        // getResources, then builds a new Context from it. The caller must use the returned
        // Context for the language to show.
        Resources res = context.getResources();
        Locale locale = getLocaleByLanguage(language);
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    private static Locale getLocaleByLanguage(String lang) {
        if (isSupportLanguage(lang)) {
            // Unsupported codes, null included, give Locale.ENGLISH, since HashMap.containsKey
            // accepts null.
            return mAllLanguages.get(lang);
        } else {
            return Locale.ENGLISH;
        }
    }

    public static Locale getCurrentLanguage(Context c){
        // This can write to preferences, because getDefaultLang stores any code it derives or
        // corrects.
        return getLocaleByLanguage(getDefaultLang(c));
    }

    public static void setLanguage(Context c, String language) {
        // apply writes to disk in the background, but later reads through the same preferences see
        // the new value at once.
        getSharePreferences(c).edit().putString(KEY_SET_LANGUAGE, language).apply();
    }

    public static String getDefaultLang(Context c) {
        String language;
        SharedPreferences sp = getSharePreferences(c);
        // An empty stored value means no language has been chosen or derived yet.
        language = sp.getString(KEY_SET_LANGUAGE, "");
        String supportLanguage;
        //Default Language
        if (TextUtils.isEmpty(language)) {
            Locale locale = Locale.getDefault();
            // Locale.toString gives forms such as zh_CN, lowercased here to zh_cn. A bare zh or
            // zh_cn picks simplified Chinese, zh_tw or zh_hk picks traditional, and the rest match
            // on a language prefix, so es_MX gives es. Anything unmatched, such as de_DE or zh_SG,
            // becomes English.
            if (locale.toString().toLowerCase().equals(Languages.SIMPLIFIED_CHINESE)||locale.toString().toLowerCase().startsWith("zh_cn")) {
                //简体中文
                supportLanguage = Languages.SIMPLIFIED_CHINESE;
            } else if (locale.toString().toLowerCase().startsWith("zh_tw")||locale.toString().toLowerCase().startsWith("zh_hk")) {
                //繁体中文
                supportLanguage = Languages.TRADITIONAL_CHINESE;
            } else if(locale.toString().toLowerCase().startsWith("es")){
                //西班牙文
                supportLanguage = Languages.SPANISH;
            } else if(locale.toString().toLowerCase().startsWith("ja")){
                //日语
                supportLanguage = Languages.JAPAN;
            } else if (locale.toString().toLowerCase().startsWith("ko")) {
                //韩语
                supportLanguage = Languages.KOREAN;
            } else if (locale.toString().toLowerCase().startsWith("vi")) {
                //越南语
                supportLanguage = Languages.VIET;
            } else if (locale.toString().toLowerCase().startsWith(Languages.ARABIC)) {
                //阿拉伯语
                supportLanguage = Languages.ARABIC;
            }else if(locale.toString().toLowerCase().startsWith(Languages.INDONESIAN)){
                //印尼语
                supportLanguage = Languages.INDONESIAN;
            }else if(locale.toString().toLowerCase().startsWith(Languages.HUNGARIAN)){
                //匈牙利语
                supportLanguage = Languages.HUNGARIAN;
            }else if(locale.toString().toLowerCase().startsWith(Languages.FRANCE)){
                //法语
                supportLanguage = Languages.FRANCE;
            }else if(locale.toString().toLowerCase().startsWith(Languages.RUSSIAN)){
                //俄语
                supportLanguage = Languages.RUSSIAN;
            } else { //再其他语言全部以英文显示。
                supportLanguage = Languages.ENGLISH;
            }
            // The derived code is saved, so later calls return the stored value without detection
            // even if the device locale changes.
            setLanguage(c, supportLanguage);
            language = supportLanguage;
        }else{
            // A stored code that is not supported is replaced by English in both preferences and
            // the result.
            if(!isSupportLanguage(language)){
                setLanguage(c, Languages.ENGLISH);
                language=Languages.ENGLISH;
            }
        }
        return language;
    }

    private static String getSupportLanguage(String language) {
        if (isSupportLanguage(language)) {
            return language;
        }
        return Languages.ENGLISH;
    }

    private static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }

    private static SharedPreferences getSharePreferences(Context c) {
        // Reads the default preferences file for the Context, not a file named by
        // SHARE_PREFERENCES_NAME.
        return PreferenceManager.getDefaultSharedPreferences(c);
    }
}
