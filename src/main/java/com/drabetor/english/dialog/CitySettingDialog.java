package com.drabetor.english.dialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * City list; the listener gets the tapped position: 0 杭州, 1 金华, 2 武义, 3 兰溪, 4 其他.
 */
public class CitySettingDialog extends CommonDialog {
    public CitySettingDialog() {
        with(null, "选择城市", null, null, null, new ArrayList<>(Arrays.asList("杭州", "金华", "武义", "兰溪", "其他")));
    }
}
