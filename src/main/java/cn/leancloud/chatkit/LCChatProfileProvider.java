package cn.leancloud.chatkit;

import java.util.List;

/**
 * Looks up the profiles of the given user ids and hands them to the callback.
 */
public interface LCChatProfileProvider {
    void fetchProfiles(List<String> userIdList, LCChatProfilesCallBack profilesCallBack);
}
