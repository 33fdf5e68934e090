package com.drabetor.english.dialog;

import com.drabetor.english.R;

/**
 * Opened chest telling that the daily reward was received; the caller closes it.
 */
public class DailyRewardDialog extends CommonDialog {
    public static DailyRewardDialog getInstance() {
        return new DailyRewardDialog().with(R.drawable.icon_box_open, "恭喜你", "宝箱奖励领取成功", null, null, null);
    }
}
