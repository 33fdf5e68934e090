package com.drabetor.english.dialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Video playback choice; the positions follow VideoUtil.datas (none, Wi-Fi and mobile, Wi-Fi).
 */
public class VideoSettingDialog extends CommonDialog {
    public VideoSettingDialog() {
        with(null, "视频播放设置", null, null, null, new ArrayList<>(Arrays.asList("在线播放", "下载播放", "仅WiFi下载播放")));
    }
}
