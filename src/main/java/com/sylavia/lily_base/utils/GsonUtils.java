/*
 * Converts objects and lists to JSON, and JSON back to a given class, all through one shared Gson
 * instance created when the class loads.
 */
package com.sylavia.lily_base.utils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson 转换：对象、列表与 json 字符串互转
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String bean2Json(Object bean) {
        return GSON.toJson(bean);
    }

    public static String list2Json(List<?> list) {
        return GSON.toJson(list);
    }

    public static <T> T json2Bean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
