package com.drabetor.english.dialog;

import android.content.DialogInterface;

import com.drabetor.english.meta.resp.Award;

/**
 * Shows a prize and its star price; only 兑换 reaches the listener.
 */
public class ExchangeDialog extends CommonDialog {
    public static ExchangeDialog getInstance(Award award) {
        return new ExchangeDialog().with(award.imageUrl, award.name,
                "兑换需要" + award.price + "颗星星，确定兑换吗？", "取消", "兑换", null);
    }

    @Override
    void onButton(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) super.onButton(which);
        else dismiss();
    }
}
