package com.drabetor.english.dialog;

import java.util.ArrayList;

/**
 * Picks one entry of the given list (schools, cities or grades); the listener gets its position.
 */
public class SchoolSettingDialog extends CommonDialog {
    public static SchoolSettingDialog getInstance(String title, ArrayList<String> list) {
        return getInstance(null, title, list);
    }

    public static SchoolSettingDialog getInstance(String city, String title, ArrayList<String> list) {
        return new SchoolSettingDialog().with(null, city == null ? title : city + " · " + title, null, null, null, list);
    }
}
