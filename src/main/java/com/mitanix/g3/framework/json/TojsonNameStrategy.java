package com.mitanix.g3.framework.json;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/** Writes every field under its name with the prefix in front, e.g. "req_" + "id" = "req_id". */
public class TojsonNameStrategy implements FieldNamingStrategy {
    private final String prefix;

    public TojsonNameStrategy(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String translateName(Field f) {
        return prefix + f.getName();
    }
}
