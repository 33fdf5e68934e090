/*
 * Immutable chat user profile (id, name, avatar URL) whose equality and hash come from the id
 * alone, so it can serve as a set or map key.
 */
package cn.leancloud.chatkit;

/**
 * A chat user's profile. Two users are equal when their ids are.
 */
public class LCChatKitUser {
    private final String userId;
    private final String name;
    private final String avatarUrl;

    public LCChatKitUser(String userId, String name, String avatarUrl) {
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null id into "null", so two users with null ids are equal and
        // hash alike.
        return o instanceof LCChatKitUser && String.valueOf(userId).equals(String.valueOf(((LCChatKitUser) o).userId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(userId).hashCode();
    }
}
