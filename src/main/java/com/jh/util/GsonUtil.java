/*
 * Static wrappers over one shared Gson instance. format and toJson produce the same text, and
 * fromJson simply calls parseMessage.
 */
package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to and from objects with Gson.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String format(Object object) {
        return gson.toJson(object);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** The object the JSON describes, or null for null or malformed JSON. */
    public static <T> T parseMessage(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseMessage(json, clazz);
    }

    /** The objects of a JSON array. */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        // Unlike parseMessage, nothing is caught here: malformed text, or JSON that is not an
        // array, throws. "[]" gives an empty list.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
