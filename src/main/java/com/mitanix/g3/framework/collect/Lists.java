/*
 * Generic factory for an empty, mutable ArrayList, its element type inferred from the caller.
 */
package com.mitanix.g3.framework.collect;

import java.util.ArrayList;

public class Lists {
    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
