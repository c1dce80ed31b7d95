/*
 * Gson wrappers: a null JSON string gives null, and a null object serializes to an empty string
 * rather than "null"; a new Gson is built on each call.
 */
package app.net;

import com.google.gson.Gson;

public class JsonUtils {
    public static <T> T fromJson(String json, Class<T> clazz) {
        if(json==null)
            return null;
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    public static <T> String toJson(T obj) {
        if(obj==null)
            return "";
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
