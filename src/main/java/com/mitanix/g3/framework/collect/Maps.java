/*
 * Generic factory for an empty, mutable HashMap, its key and value types inferred from the caller.
 */
package com.mitanix.g3.framework.collect;

import java.util.HashMap;

public class Maps {
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
