/*
 * Handles responses whose only meaningful content is the status. Status 0 calls `success()`
 * whatever "data" holds. Any other status calls `error()` with an `InvalidStatusError` and hands
 * "msg" to `initStatusError`, which may toast it. Null, empty or malformed responses go to
 * `error()`.
 */
package com.sylavia.lily_base.network.callback;

import com.sylavia.lily_base.network.error.InvalidStatusError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调没有data 有可能要弹Toast msg
 */
public abstract class ApiResultOnlyCallback extends HAppCallback<String> {
    
    /**
     * 请求成功
     */
    public abstract void success();
    
    @Override
    public final void callback(String response, boolean shouldShowError) {
        if (response == null || response.isEmpty()) {
            error(new Exception(response));
            showLogCallBackNull();
            return;
        }
        
        try {
            showLogCallBack(response);
            JSONObject jsonObj = new JSONObject(response);
            // A missing "status" reads as 0, so such a response reaches `success()`.
            int status = jsonObj.optInt("status");
            
            if (status != 0) {
                // 1.1 获取错误消息
                String msg = jsonObj.optString("msg");
                // 1.2 错误回调
                error(new InvalidStatusError(status, msg, jsonObj));
                showLogStatusError(status);
                // 1.3 显示状态异常
                initStatusError(status, msg, shouldShowError);
                return;
            }
            // "data" is never read, so a status-0 response with or without a payload ends here.
            success();
            // 5.记录日志
            showLogSuccess();
        } catch (JSONException e) {
            error(e);
            showLogJsonError(e);
        }
    }
}
