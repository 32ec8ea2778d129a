/*
 * Builds the JSON configuration and request parameters passed to the speech-evaluation engine,
 * along with its recorder and token holder. Each builder creates a fresh JSONObject, catches
 * JSONException, logs it and still returns whatever was filled in before the failure. Request
 * builders nest their fields under a "request" key whose coreType names the evaluation mode.
 */
package com.sylavia.lily_study.lanvatia;

import android.content.Context;

import com.lanvatia.aiengine.AudioSrc;
import com.sylavia.lily_base.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 语音评测引擎的配置：引擎初始化参数、录音源和各评测题型的参数
 */
public class LanvatiaManager {

    private static final String TAG = "LanvatiaManager";

    //评测服务的应用凭证
    private static final String APP_KEY = "lily-app-key";
    /**
     * Both credentials are placed into the engine config by initEngine.
     */
    private static final String SECRET_KEY = "lily-secret-key";

    /**
     * 引擎初始化参数
     *
     * @param isVad 是否开启静音检测
     */
    public static JSONObject initEngine(Context context, boolean isVad) {
        JSONObject cfg = new JSONObject();
        try {
            cfg.put("appKey", APP_KEY);
            cfg.put("secretKey", SECRET_KEY);
            // Silence detection is sent as a nested object, {"enable": isVad}, not as a flat
            // boolean.
            cfg.put("vad", new JSONObject().put("enable", isVad));
            cfg.put("logLevel", 0);
        } catch (JSONException e) {
            LogUtil.e(TAG, "initEngine: " + e);
        }
        return cfg;
    }

    /**
     * 使用设备麦克风录音
     */
    public static AudioSrc.InnerRecorder getInnerRecorder(Context context) {
        return new AudioSrc.InnerRecorder();
    }

    /**
     * 引擎把本次评测的tokenId写入其中
     */
    public static StringBuilder getTokenId() {
        // Each call returns a new empty builder, so every evaluation gets its own holder.
        return new StringBuilder();
    }

    /**
     * 朗读评测（给定文本）
     *
     * @param isTTS   参考文本是否来自合成语音
     * @param refText 参考文本
     */
    public static JSONObject getCoreTypePredExam(boolean isTTS, String refText) {
        JSONObject param = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("coreType", "en.pred.exam");
            // A null reference text is sent as an empty string, so the refText key is always
            // present.
            request.put("refText", refText == null ? "" : refText);
            request.put("tts", isTTS);
            param.put("request", request);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getCoreTypePredExam: " + e);
        }
        return param;
    }

    /**
     * 口语问答评测（关键词和参考答案）
     *
     * @param isTTS    参考答案是否来自合成语音
     * @param keywords 关键词
     * @param answers  参考答案
     */
    public static JSONObject getCoreTypePrtlExam(boolean isTTS, List<String> keywords, List<String> answers) {
        JSONObject param = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("coreType", "en.prtl.exam");
            // The keywords and answers are copied into JSON arrays in list order.
            request.put("keywords", new JSONArray(keywords));
            request.put("answers", new JSONArray(answers));
            request.put("tts", isTTS);
            param.put("request", request);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getCoreTypePrtlExam: " + e);
        }
        return param;
    }
}
