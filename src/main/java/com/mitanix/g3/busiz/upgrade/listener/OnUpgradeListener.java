package com.mitanix.g3.busiz.upgrade.listener;

import com.mitanix.g3.busiz.upgrade.UpgradeInfo;

/**
 * Result of an upgrade check or of the upgrade dialog. States: 16 newer version found by a manual
 * check, 32 no newer version or check failed, 64 newer APK already downloaded, 128 download
 * started, 512 download left running in the background, 1024 update ignored, 2048 a check is
 * already running, 4096 forced update refused (its download is removed).
 */
public interface OnUpgradeListener {
    void onUpgradeResult(int state, UpgradeInfo result);
}
