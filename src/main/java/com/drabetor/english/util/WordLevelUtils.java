package com.drabetor.english.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Exam word levels of the word challenge, in unlock order (class level n unlocks the first n).
 */
public class WordLevelUtils {
    /** type code sent to the server, short name shown */
    private static final String[][] LEVELS = {
            {"VPSE", "小学"}, {"VPTE", "小升初"}, {"VMTE", "中考"}, {"VCEE", "高考"}, {"VCET4", "四级"}};

    public static List<String> wordLevelTypes() {
        List<String> types = new ArrayList<>();
        for (String[] level : LEVELS) {
            types.add(level[0]);
        }
        return types;
    }

    /** Names for the level picker, same order as wordLevelTypes. */
    public static ArrayList<String> getIndexNames() {
        ArrayList<String> names = new ArrayList<>();
        for (String[] level : LEVELS) {
            names.add(level[1] + "词汇");
        }
        return names;
    }

    /**
     * Labels of a level: 0 section title, 1 short name, 2 my-words label, 3 challenge button text.
     * An unknown type is shown by its code.
     */
    public static List<String> getWordLevelName(String type) {
        String name = type;
        for (String[] level : LEVELS) {
            if (level[0].equals(type)) {
                name = level[1];
            }
        }
        return Arrays.asList(name + "词汇", name, "我的" + name + "生词", name + "词汇挑战");
    }
}
