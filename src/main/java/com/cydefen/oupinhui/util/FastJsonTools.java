/*
 * Thin wrappers over fastjson: two unwrap the server's Response envelope around one object or a
 * list of objects, and two parse plain JSON into a class or a list of it.
 */
package com.cydefen.oupinhui.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cydefen.oupinhui.pojo.Response;

import java.util.List;

/**
 * Parses the server's JSON with fastjson.
 */
public class FastJsonTools {

    public static <T> Response<T> getResponse(String json, Class<T> clazz) {
        // The anonymous TypeReference subclass, given clazz, fills in T at runtime, so the payload
        // is built as clazz and not as generic JSON objects.
        return JSON.parseObject(json, new TypeReference<Response<T>>(clazz) {
        });
    }

    public static <T> Response<List<T>> getResponseList(String json, Class<T> clazz) {
        return JSON.parseObject(json, new TypeReference<Response<List<T>>>(clazz) {
        });
    }

    public static <T> T get(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> getList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
