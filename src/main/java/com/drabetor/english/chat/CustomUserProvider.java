/*
 * Keeps an in-memory list of chat users and answers the LeanCloud chat kit's profile lookups from
 * it. getInstance lazily creates one shared instance under a class lock. addUser fills the list
 * and fetchProfiles reads it, so users must be added before the kit asks for their profiles.
 */
package com.drabetor.english.chat;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;
import cn.leancloud.chatkit.cache.LCIMProfileCache;

import java.util.ArrayList;
import java.util.List;

public class CustomUserProvider implements LCChatProfileProvider {
    private static CustomUserProvider customUserProvider;

    public static synchronized CustomUserProvider getInstance() {
        if (customUserProvider == null) {
            customUserProvider = new CustomUserProvider();
        }
        return customUserProvider;
    }
    private List<LCChatKitUser> partUsers;
    private CustomUserProvider() {
        partUsers = new ArrayList<>();
    }

    /**
     * 增加聊天用户
     * @param id
     * @param name
     * @param url
     */
    public void addUser(String id, String name, String url){
        LCChatKitUser user = new LCChatKitUser(id, name, url);
        // When an equal user is already listed, the old entry is removed and the replacement is
        // written to the profile cache. A user not yet listed is only appended and is not cached
        // here.
        if (partUsers.contains(user)) {
            partUsers.remove(user);
            LCIMProfileCache.getInstance().cacheUser(user);
        }
        partUsers.add(user);
    }

    @Override
    public void fetchProfiles(List<String> list, LCChatProfilesCallBack profileCallBack) {
        List<LCChatKitUser> userList = new ArrayList<LCChatKitUser>();
        // Each requested id yields its first matching user, in request order, and unknown ids are
        // skipped. Example: ids [a, x] with only a listed gives [a]. The callback always gets a
        // null error.
        for (String id : list) {
            for (LCChatKitUser user: partUsers) {
                if (user.getUserId().equals(id)) {
                    userList.add(user);
                    break;
                }
            }
        }
        profileCallBack.done(userList, null);
    }

    /**
     * Returns the provider's own list rather than a copy, so changes made by callers change what
     * fetchProfiles sees.
     */
    public List<LCChatKitUser> getAllUsers(){
        return partUsers;
    }
}
