// Stand-in for LeanCloud 4.x's AVIMVideoMessage: a video message made from a local file; with no
// file service here it never gets a remote URL.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMVideoMessage extends AVIMTypedMessage {
    private final String localFilePath;

    public AVIMVideoMessage(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getFileUrl() {
        return null;
    }
}
