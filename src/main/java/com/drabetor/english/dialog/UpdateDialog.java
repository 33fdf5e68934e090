package com.drabetor.english.dialog;

/**
 * New-version notice with the upgrade notes. upgradeType 1 is a forced update: no 以后再说, not
 * cancelable, and it stays on screen under the download progress. 立即更新 answers
 * BUTTON_POSITIVE; the caller downloads and installs.
 */
public class UpdateDialog extends CommonDialog {
    public static UpdateDialog getInstance(String upgradeDes, int upgradeType) {
        boolean force = upgradeType == 1;
        UpdateDialog dialog = new UpdateDialog().with(null, "发现新版本", upgradeDes, force ? null : "以后再说", "立即更新", null);
        dialog.setCancelable(!force);
        return dialog;
    }

    @Override
    void onButton(int which) {
        if (isCancelable()) super.onButton(which);
        else onClickListener.onClick(getDialog(), which);
    }
}
