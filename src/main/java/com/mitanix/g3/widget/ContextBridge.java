package com.mitanix.g3.widget;

/**
 * Hands a host (an activity seen through one of its interfaces) to helpers that need its context
 * and lifecycle, e.g. the bluetooth scanners.
 */
public class ContextBridge<T> {
    private final T mBridge;

    public ContextBridge(Class<? extends T> clazz, T bridge) {
        // The host must really be of the declared class.
        mBridge = clazz.cast(bridge);
    }

    public T getBridge() {
        return mBridge;
    }
}
