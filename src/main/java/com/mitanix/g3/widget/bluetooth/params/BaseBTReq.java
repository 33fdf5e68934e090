/*
 * Base for Bluetooth write requests: subclasses supply the hex text to write. The finish check
 * stores any reply containing "55 04 20", and success means the stored reply also contains "55 04
 * 20 00 DB".
 */
package com.mitanix.g3.widget.bluetooth.params;

import com.mitanix.g3.widget.bluetooth.interfaces.WriteSuccessCondition;
import com.mitanix.g3.widget.bluetooth.utils.HexTransformUtils;

public abstract class BaseBTReq implements WriteSuccessCondition {

    @Override
    public boolean isWriteSuccess() {
        return receiveStr.contains("55 04 20 00 DB");
    }

    /**
     * Takes the low byte of the bitwise complement of the sum, for example 4 + 0x20 = 0x24, and
     * ~0x24 & 0xff = 0xDB, then formats it with width 2.
     */
    protected String calculateCheckCode(int totalMamber, int operate) {
        int checkCode = (~(totalMamber + operate));
        return HexTransformUtils.numToHax(checkCode & 0xff, 2);
    }

    /**
     * isWriteSuccess reads what this method stored; before a match, receiveStr is empty and
     * success is false.
     */
    @Override
    public boolean isWriteFinish(String str) {
        boolean isFinish = str.contains("55 04 20");
        if (isFinish) {
            receiveStr = str;
        }
        return isFinish;
    }

    private String receiveStr = "";

    public abstract String getDataForWriting();
}
