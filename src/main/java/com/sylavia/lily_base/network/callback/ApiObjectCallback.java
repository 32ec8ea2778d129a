/*
 * Maps the envelope's "data" object, or the object under data's schema key, to an instance of
 * `cls` with Gson and passes it to `result()`. Null, empty or malformed input and missing objects
 * go to `error()`. Two status codes are treated specially. For -101101013 and -102601001,
 * `error()` is not called. For -102601001 the toast is also suppressed. `initStatusError` still
 * runs for both codes, so their handler messages are posted.
 */
package com.sylavia.lily_base.network.callback;

import com.google.gson.Gson;
import com.sylavia.lily_base.network.error.EmptyResultError;
import com.sylavia.lily_base.network.error.InvalidStatusError;
import com.sylavia.lily_base.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HAppCallback 针对规范返回数据 json 数据的回调<br/>
 * 类描述：返回泛型
 * <p>
 * {
 * "data":{
 * "lettersrcs":[{"srcid":257,"src":"i","serialnum":0,"tag":0}],
 * "totalTime": 723
 * },
 * "msg":"",
 * "status":0
 * }
 */
public abstract class ApiObjectCallback<T> extends HAppCallback<String> {
    
    public static final String TAG = ApiObjectCallback.class.getSimpleName();
    
    // 返回的类
    private Class<T> cls;
    
    /**
     * Unlike in `ApiBooleanCallback`, this key is looked up inside "data", not at the top level.
     */
    private String schema;
    
    public ApiObjectCallback(Class<T> cls) {
        this.cls = cls;
    }
    
    public ApiObjectCallback(String schema, Class<T> cls) {
        this.cls = cls;
        this.schema = schema;
    }
    
    /**
     * 请求结果
     */
    public abstract void result(T result);
    
    /**
     * 请求回调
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
            // 0.初始化
            JSONObject jsonObj = new JSONObject(response);
            int status = jsonObj.optInt("status");
            
            // 1.判断是否符合规范
            if (status != 0) {
                // 1.1 获取错误消息
                String msg = jsonObj.optString("msg");
                // 1.2 错误回调
                if (status != -101101013 && status != -102601001) {
                    // Skipped for the two session codes, so a subclass waiting on `error()` is not
                    // notified for them.
                    error(new InvalidStatusError(status, msg, jsonObj));
                }
                // `initStatusError` below runs for every nonzero status. For -102601001 the toast
                // flag is forced to false, so a caller's true becomes false. For -101101013 the
                // caller's flag is kept.
                showLogStatusError(status);
                // 1.3 显示状态异常
                initStatusError(status, msg, status != -102601001 && shouldShowError);
                return;
            }

            // 2.0 获取数据
            JSONObject data = jsonObj.optJSONObject("data");
            if (data == null) {
                error(new EmptyResultError());
                showLogDataNull();
                return;
            }
            // 3. 解析 json 数据
            T result;
            if (StringUtils.isNotEmpty(schema)) {
                // Null when the key is absent or its value is not an object, e.g. "data":{"x":[1]}
                // with schema "x".
                JSONObject schemaObject = data.optJSONObject(schema);
                if (schemaObject == null) {
                    error(new EmptyResultError());
                    showLogDataNull();
                    return;
                }
                // Gson reports type mismatches with its own unchecked exception, which is outside
                // the `JSONException` catch below and leaves this method.
                result = new Gson().fromJson(schemaObject.toString(), cls);
            } else {
                result = new Gson().fromJson(data.toString(), cls);
            }
            // 4. 回调结果
            result(result);
            // 5.记录日志
            showLogSuccess();
        } catch (JSONException e) {
            error(e);
            showLogJsonError(e);
        }
    }
}
