package cn.leancloud.chatkit;

import com.avos.avoscloud.im.v2.AVIMClient;

/**
 * Chat kit entry: holds the id of the user signed in to LeanCloud IM. This app never signs in, so
 * the id stays null and getClient() returns null.
 */
public class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();
    private String currentUserId;

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public AVIMClient getClient() {
        return currentUserId == null ? null : AVIMClient.getInstance(currentUserId);
    }
}
