package com.lanvatia.aiengine;

import com.lanvatia.AIEngine;
import com.lanvatia.aiengine.inner.FUN;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton that combines version numbers fixed in Java with two strings read once
 * from the native engine in the constructor. The engine's version comes from the "version" key of
 * a JSON reply, and its module list is kept as raw text. toString prints every field.
 */
public class SdkInfo {


    public final int versionMajor = 2;
    public final int versionMinor = 0;
    public final int versionPatch = 7;
    public final int versionTweak = 1;
    public final String versionBuild = "";
    /**
     * the version string of this SDK
     */
    public final String version = "" + versionMajor + "." + versionMinor
            + "." + versionPatch + "." + versionTweak + versionBuild;


    /**
     * Stays empty if the engine's JSON has no "version" key or fails to parse.
     */
    public String commonSdkVersion = "";
    public String commonSdkModules;

    /**
     * Declared volatile so the double-checked locking in singleton shows other threads a fully
     * constructed instance.
     */
    private static volatile SdkInfo instance;

    /**
     * Get a Singleton
     */
    public static SdkInfo singleton() {
        if (instance == null) {
            synchronized (SdkInfo.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new SdkInfo();
                }
            }
        }
        return instance;
    }

    protected SdkInfo() {
        {
            byte[] buffer = new byte[2048];
            Arrays.fill(buffer, (byte) 0);
            // The buffer's capacity is passed in, and the returned length bounds the bytes
            // converted to a string.
            int len = AIEngine.aiengine_opt(0, AIEngine.AIENGINE_OPT_GET_VERSION, buffer, buffer.length);
            String jstr = FUN.bytesToUTF8String(buffer, len);
            try {
                JSONObject jsonObject = new JSONObject(jstr);
                if (jsonObject.has("version")) {
                    this.commonSdkVersion = jsonObject.getString("version");
                }
            } catch (JSONException e) {
                // A parse error is only printed. Construction still completes, and
                // commonSdkVersion keeps its prior value.
                e.printStackTrace();
            }
        }
        {
            byte[] buffer = new byte[2048];
            Arrays.fill(buffer, (byte) 0);
            int len = AIEngine.aiengine_opt(0, AIEngine.AIENGINE_OPT_GET_MODULES, buffer, buffer.length);
            // The module reply is stored as text, without JSON parsing.
            this.commonSdkModules = FUN.bytesToUTF8String(buffer, len);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SdkInfo{");
        sb.append("versionMajor=").append(versionMajor);
        sb.append(", versionMinor=").append(versionMinor);
        sb.append(", versionPatch=").append(versionPatch);
        sb.append(", versionTweak=").append(versionTweak);
        sb.append(", versionBuild='").append(versionBuild).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", commonSdkVersion='").append(commonSdkVersion).append('\'');
        sb.append(", commonSdkModules='").append(commonSdkModules).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
