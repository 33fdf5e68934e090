/*
 * Declares one permission name as a compile-time string constant.
 */
package com.drabetor.english;

public final class Manifest {
    public static final class permission {
        public static final String english="getui.permission.GetuiService.com.minnie.english";
    }
}
