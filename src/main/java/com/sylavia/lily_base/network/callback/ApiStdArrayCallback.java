/*
 * Locates a `JSONArray` in the standard envelope and hands it to `processArray()` when it is
 * non-empty. The steps run in order: status check, "data" presence, a walk along zero, one or two
 * schema keys, then the emptiness check. A failure at any step stops with `error()` and a log
 * line. Schema names after the second are never read.
 */
package com.sylavia.lily_base.network.callback;

import com.sylavia.lily_base.network.error.EmptyResultError;
import com.sylavia.lily_base.network.error.InvalidStatusError;
import com.sylavia.lily_base.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HAppCallback 针对规范返回数据 json 数据的回调<br/>
 * 类描述：返回 JSONArray for the item callback
 * <p>
 * 数组可位于 data、data.schema[0] 或 data.schema[0].schema[1]
 * {
 * "data":{
 * "thirdGroup": {
 * "scheduleitemcomps":[{"itemid":"294","actual_num":"0","isenable":"1","totalnumber":"0","itemtype":"1"}],
 * "scheduleitems":[{"itemid":"129","actual_num":"0","isenable":"0","totalnumber":"0","itemtype":"0"}]
 * }
 * },
 * "msg":"",
 * "status":0
 * }
 */
public abstract class ApiStdArrayCallback extends HAppCallback<String> {
    
    // 解析节点的路径
    private String[] schema;
    
    public ApiStdArrayCallback() {
    }
    
    /**
     * Called with no names this gives an empty array, and with more than two only the first two
     * are used.
     */
    public ApiStdArrayCallback(String... schema) {
        super();
        this.schema = schema;
    }
    
    // 数据成功时回调
    protected abstract void processArray(JSONArray array);
    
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
                error(new InvalidStatusError(status, msg, jsonObj));
                showLogStatusError(status);
                // 1.3 显示异常
                initStatusError(status, msg, shouldShowError);
                return;
            }
            
            // `has()` is also true for "data":null, and that case then falls through to the
            // empty-array branch rather than this one.
            if (!jsonObj.has("data")) {
                error(new EmptyResultError());
                showLogDataNull();
                return;
            }
            JSONArray array;
            if (StringUtils.isEmptyArray(schema)) {
                array = jsonObj.optJSONArray("data");
            } else if (schema.length == 1) {
                // An empty first name, as `ApiStdListTypeItemCallback` passes, means "data" itself
                // is the array.
                if (StringUtils.isEmpty(schema[0])) {
                    array = jsonObj.optJSONArray("data");
                } else {
                    // For a one-key path, "data" must be an object holding the array, e.g.
                    // {"data":{"items":[...]}} with schema "items".
                    JSONObject data = jsonObj.optJSONObject("data");
                    // data 不是对象
                    if (data == null) {
                        error(new EmptyResultError());
                        showLogDataNull();
                        return;
                    }
                    array = data.optJSONArray(schema[0]);
                }
            } else {
                // 两层路径: data.schema[0].schema[1]
                JSONObject array1 = jsonObj.optJSONObject("data");
                // Example: schema {"thirdGroup","scheduleitems"} resolves
                // data.thirdGroup.scheduleitems; a missing or non-object thirdGroup stops here.
                JSONObject array2 = array1 == null ? null : array1.optJSONObject(schema[0]);
                if (array2 == null) {
                    error(new EmptyResultError());
                    showLogDataNull();
                    return;
                }
                array = array2.optJSONArray(schema[1]);
            }
            // An empty array is reported as `EmptyResultError` with the array-empty log, so
            // `processArray` never receives zero elements.
            if (array == null || array.length() == 0) {
                error(new EmptyResultError());
                showLogArrayEmpty();
                return;
            }
            // 4. 回调结果 5.记录日志
            processArray(array);
            // Logged whenever `processArray` returns, including when a subclass catches its own
            // exception and calls `error()` inside it.
            showLogSuccess();
        } catch (JSONException e) {
            error(e);
            showLogJsonError(e);
        }
    }
}
