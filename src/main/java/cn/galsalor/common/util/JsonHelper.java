/*
 * Thin wrappers over Gson that parse JSON text to a tree, serialize objects, and bind JSON to a
 * class or, through an array type, to a list. A new Gson is built on each call, and the two
 * binding methods parse leniently.
 */
package cn.galsalor.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

public class JsonHelper {
    private static final String TAG = "JsonHelper";

    public static JsonElement convertStringToJsonObject(String JSONString) {
        JsonParser parser = new JsonParser();
        return parser.parse(JSONString);
    }

    public static String objectToJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);

    }

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        Gson gson = (new Gson()).newBuilder().setLenient().create();
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> jsonToList(String json, Class<T[]> clazz) {
        Gson gson = (new Gson()).newBuilder().setLenient().create();
        T[] list = gson.fromJson(json, clazz);
        // Arrays.asList gives a fixed-size list backed by the array, so add and remove throw.
        return Arrays.asList(list);
    }
}
