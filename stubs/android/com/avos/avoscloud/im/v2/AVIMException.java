// Stand-in for LeanCloud 4.x's AVIMException (instant messaging, not available here).
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {
    public AVIMException(int code, String message) {
        super(code, message);
    }

    static AVIMException notAvailable() {
        return new AVIMException(CONNECTION_FAILED, "LeanCloud IM service is not available here");
    }
}
