/*
 * Parses the standard envelope `{"data","msg","status"}` and reports a boolean. A null or empty
 * response and malformed JSON go to `error()`. A nonzero "status" goes to `error()` with an
 * `InvalidStatusError` and then to `initStatusError` for toast and session handling. Status 0
 * reads the boolean from "data", or from the top-level key named by schema.
 */
package com.sylavia.lily_base.network.callback;

import com.sylavia.lily_base.network.error.InvalidStatusError;
import com.sylavia.lily_base.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调结果 {"data":true,"msg":"","status":0}
 */
public abstract class ApiBooleanCallback extends HAppCallback<String> {
    
    public static final String TAG = ApiBooleanCallback.class.getSimpleName();
    
    /**
     * When set, names a top-level key of the response, not a key inside "data", whose boolean is
     * reported.
     */
    private String schema;
    
    public ApiBooleanCallback() {
        super();
    }
    
    public ApiBooleanCallback(String schema) {
        super();
        this.schema = schema;
    }
    
    /**
     * 请求成功
     */
    public abstract void result(boolean result);
    
    @Override
    public final void callback(String response, boolean shouldShowError) {
        if (response == null || response.isEmpty()) {
            // The exception message is just the null or empty response, so it carries no detail.
            error(new Exception(response));
            showLogCallBackNull();
            return;
        }
        try {
            showLogCallBack(response);
            // 0.初始化
            JSONObject jsonObj = new JSONObject(response);
            // `optInt` yields 0 when "status" is absent, so an envelope without status counts as
            // success.
            int status = jsonObj.optInt("status");
            
            // 1.判断是否符合规范
            if (status != 0) {
                // 1.1 获取错误消息
                String msg = jsonObj.optString("msg");
                // 1.2 错误回调
                error(new InvalidStatusError(status, msg, jsonObj));
                showLogStatusError(status);
                // 1.3 显示状态异常
                initStatusError(status, msg, shouldShowError);
                return;
            } else {
                // `optBoolean` yields false for a missing or unconvertible key, so an absent value
                // looks the same as false.
                boolean newResult = StringUtils.isNotEmpty(schema) ? jsonObj.optBoolean(schema) : jsonObj.optBoolean("data");
                result(newResult);
                showLogSuccess();
            }
        } catch (JSONException e) {
            error(e);
            showLogJsonError(e);
        }
    }
}
