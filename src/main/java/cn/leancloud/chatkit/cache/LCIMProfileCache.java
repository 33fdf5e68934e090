/*
 * Process-wide map from user id to profile, shared through one static instance; caching a user
 * whose id is already present replaces the earlier entry.
 */
package cn.leancloud.chatkit.cache;

import cn.leancloud.chatkit.LCChatKitUser;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of user profiles, keyed by user id.
 */
public class LCIMProfileCache {
    private static final LCIMProfileCache INSTANCE = new LCIMProfileCache();
    private final Map<String, LCChatKitUser> users = new HashMap<>();

    public static LCIMProfileCache getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so callers on different threads don't corrupt the HashMap.
     */
    public synchronized void cacheUser(LCChatKitUser user) {
        users.put(user.getUserId(), user);
    }
}
