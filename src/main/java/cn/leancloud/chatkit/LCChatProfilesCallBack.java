/*
 * Receives the profiles a lookup found, along with any exception it raised.
 */
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfilesCallBack {
    void done(List<LCChatKitUser> userList, Exception exception);
}
