/*
 * Builds a new Gson instance on each call to turn objects into JSON and JSON back into objects.
 */
package com.mitanix.g3.framework.json;

import com.mitanix.g3.framework.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {

    public static String toJson(Object object) {
        return toJson(object,null);
    }

    /**
     * The exclusion strategy always applies, and the naming strategy only for a non-empty prefix.
     * So toJson(object) and a blank prefix give the same output.
     */
    public static String toJson(Object object, String prefix) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new SimpleExclusionStrategies());
        if(StringUtil.isNotEmpty(prefix)) {
            gsonBuilder.setFieldNamingStrategy(new TojsonNameStrategy(prefix));
        }
        Gson gson = gsonBuilder.create();
        return gson.toJson(object);
    }

    /**
     * Uses a plain Gson without the exclusion or naming strategies, and returns Object, so callers
     * must cast.
     */
    public static Object fromJson(String data,  Class<?> typeOfT) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        return gson.fromJson(data, typeOfT);
    }

    public static Gson create(){
        return  new Gson();
    }
}
