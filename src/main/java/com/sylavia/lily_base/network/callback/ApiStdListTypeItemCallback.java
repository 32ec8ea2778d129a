/*
 * Builds a `List<T>` from the array that `ApiStdArrayCallback` locates. Each element that is a
 * JSON object is mapped to `cls` with Gson, and the list goes to `result()`. The constructor picks
 * the path: "data" itself, one key inside it, or two nested keys.
 */
package com.sylavia.lily_base.network.callback;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 将数组中的每一项解析为 T 后以列表回调
 * {
 * "data":[
 * {"srcid":257,"src":"i","serialnum":0,"tag":0}，
 * ],
 * "msg":"",
 * "status":0
 * }
 */
public abstract class ApiStdListTypeItemCallback<T> extends ApiStdArrayCallback {
    
    private Class<T> cls;
    
    public ApiStdListTypeItemCallback(Class<T> cls) {
        // A single empty name makes the parent read the array directly from "data".
        super("");
        this.cls = cls;
    }
    
    public ApiStdListTypeItemCallback(String schema, Class<T> cls) {
        super(schema);
        this.cls = cls;
    }
    
    public ApiStdListTypeItemCallback(Class<T> cls, String twoCoord, String fourArray) {
        super(twoCoord, fourArray);
        this.cls = cls;
    }
    
    @Override
    protected void processArray(JSONArray array) {
        // Any exception here, including one thrown by result(), goes to error().
        try {
            List<T> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Numbers, strings and nulls in the array are skipped, so the list can be shorter
                // than the array, or even empty although the array was not.
                if (object == null) {
                    continue;
                }
                T result = new Gson().fromJson(object.toString(), cls);
                list.add(result);
            }
            result(list);
        } catch (Exception e) {
            error(e);
        }
    }
    
    public abstract void result(List<T> object);
}
