/*
 * Handles the standard envelope when the payload is a JSON object. Null, empty or malformed
 * responses and nonzero status go to `error()`, the same way as in the sibling callbacks. On
 * status 0 the object under "data" is passed to `result()`. When "data" is absent or not an
 * object, the result is an `EmptyResultError` instead.
 */
package com.sylavia.lily_base.network.callback;

import com.sylavia.lily_base.network.error.EmptyResultError;
import com.sylavia.lily_base.network.error.InvalidStatusError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HAppCallback 针对规范返回数据 json 数据的回调
 */
public abstract class ApiJsonCallback extends HAppCallback<String> {
    
    /**
     * 数据成功时回调
     *
     * @param jsonObject 有效数据
     */
    public abstract void result(JSONObject jsonObject);
    
    /**
     * 请求回调
     *
     * @param response        返回实体
     * @param shouldShowError 是否需要显示异常信息
     */
    @Override
    public final void callback(String response, boolean shouldShowError) {
        if (response == null || response.isEmpty()) {
            error(new Exception(response));
            showLogCallBackNull();
            return;
        }
        
        try {
            showLogCallBack(response);
            // The constructor throws `JSONException` for text that is not a JSON object, such as
            // an array or an HTML page; the catch below handles it.
            JSONObject jsonObj = new JSONObject(response);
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
            
            // `optJSONObject` returns null both when "data" is missing and when it is an array or
            // primitive, so "data":[] ends as `EmptyResultError`.
            JSONObject data = jsonObj.optJSONObject("data");
            if (data == null) {
                error(new EmptyResultError());
                showLogDataNull();
            } else {
                result(data);
                showLogSuccess();
            }
        } catch (JSONException e) {
            error(e);
            showLogJsonError(e);
        }
    }
}
