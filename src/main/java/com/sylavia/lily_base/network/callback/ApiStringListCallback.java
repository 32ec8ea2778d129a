/*
 * Turns the JSON array that ApiStdArrayCallback passes to processArray into a List of strings and
 * hands it to the subclass's result method.
 */
package com.sylavia.lily_base.network.callback;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串数组回调
 * {
 * "data":["a.mp3","b.mp3"],
 * "msg":"",
 * "status":0
 * }
 */
public abstract class ApiStringListCallback extends ApiStdArrayCallback {

    public ApiStringListCallback() {
        // Passes an empty schema to the parent.
        super("");
    }

    public ApiStringListCallback(String schema) {
        super(schema);
    }

    @Override
    protected void processArray(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // null 元素跳过
            if (!array.isNull(i)) {
                // optString turns non-string elements into text, so 12 becomes "12". The order
                // follows the array, and an empty array gives an empty list.
                list.add(array.optString(i));
            }
        }
        result(list);
    }

    public abstract void result(List<String> list);
}
