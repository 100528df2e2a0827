package com.quarania.kscecs.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Type;

/**
 * Gson 转换工具
 */
public class JsonUtils {
    private static final Gson gson = createGson();

    /**
     * 数字按原文保留（不转成 Double），这样 "data" 经 Object 再转回实体时，
     * String 字段得到 "12" 而不是 "12.0"，长整型ID也不丢精度
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
                .create();
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * @return json 为 null 时返回 null
     */
    public static <T> T object(String json, Class<T> tClass) {
        if (json == null) return null;
        return gson.fromJson(json, tClass);
    }

    /**
     * 泛型类型，例如 new TypeToken&lt;ArrayList&lt;X&gt;&gt;(){}.getType()
     */
    public static <T> T object(String json, Type type) {
        if (json == null) return null;
        return gson.fromJson(json, type);
    }
}
