package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the update library's UpdateAppManager (com.vector.update_app, not served on Maven
 * Central); only the members the app calls. update() reads the update JSON the app built
 * ("update", "new_version", "apk_file_url", "new_md5", "constraint", "update_log"): with "update" =
 * "Yes" it shows the offer (no "later" button and not cancelable when "constraint" is true); "update
 * now" downloads the APK through the app's HttpManager into the cache folder "update" (a file there
 * whose MD5 equals "new_md5" counts as downloaded already) and hands it to the package installer.
 * One offer per tag is shown at a time; a new offer replaces it only when canBeCovered is set.
 */
public class UpdateAppManager {

    private static final String TAG = "UpdateAppManager";
    private static final Map<String, AlertDialog> SHOWING = new HashMap<>();

    private final Activity activity;
    private final String updateJson;
    private final HttpManager httpManager;
    private final boolean canBeCovered;
    private final String tag;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        updateJson = builder.updateJson;
        httpManager = builder.httpManager;
        canBeCovered = builder.canBeCovered;
        tag = builder.tag;
    }

    /** the offer being shown for a tag, or null */
    public static AlertDialog getShowingDialog(String tag) {
        return SHOWING.get(tag == null ? "" : tag);
    }

    public void update() {
        JSONObject json;
        try {
            json = new JSONObject(updateJson);
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "bad update json: " + updateJson);
            return;
        }
        if (!"Yes".equals(json.optString("update"))) {
            return;
        }
        String key = tag == null ? "" : tag;
        AlertDialog old = SHOWING.get(key);
        if (old != null && old.isShowing()) {
            if (!canBeCovered) {
                return;
            }
            old.dismiss();
        }
        boolean constraint = json.optBoolean("constraint");
        String url = json.optString("apk_file_url");
        String md5 = json.optString("new_md5");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + json.optString("new_version") + "版本？")
                .setMessage(json.optString("update_log"))
                .setCancelable(!constraint)
                .setPositiveButton("立即升级", (d, w) -> download(url, md5));
        if (!constraint) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> SHOWING.remove(key, dialog));
        SHOWING.put(key, dialog);
        dialog.show();
    }

    private void download(String url, String md5) {
        File dir = new File(activity.getCacheDir(), "update");
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        File apk = new File(dir, fileName);
        if (apk.exists() && md5.equalsIgnoreCase(md5Of(apk))) {
            install(apk);
            return;
        }
        httpManager.download(url, dir.getPath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "download failed: " + error);
            }

            @Override
            public void onResponse(File file) {
                install(file);
            }

            @Override
            public void onBefore() {
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static class Builder {
        private Activity activity;
        private String updateJson;
        private HttpManager httpManager;
        private boolean canBeCovered;
        private String tag;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateJson(String updateJson) {
            this.updateJson = updateJson;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder canBeCovered(boolean canBeCovered) {
            this.canBeCovered = canBeCovered;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
