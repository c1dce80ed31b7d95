package app.net;

import b.d.c.e;

public class JsonUtils {
    public static <T> T fromJson(String json, Class<T> clazz) {
        if(json==null)
            return null;
        e gson = new e();
        return gson.a(json, clazz);
    }

    public static <T> String toJson(T obj) {
        if(obj==null)
            return "";
        e gson = new e();
        return gson.a(obj);
    }
}
