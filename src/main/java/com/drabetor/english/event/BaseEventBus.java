/*
 * Base event whose instances post themselves to the default greenrobot EventBus, named by runtime
 * class.
 */
package com.drabetor.english.event;

import de.greenrobot.event.EventBus;

public class BaseEventBus {

    public String getEventName(){
        // Uses the runtime class, so each subclass reports its own fully qualified name.
        return this.getClass().getName();
    }

    /**
     * 发送广播
     */
    public void post(){
        EventBus.getDefault().post(this);
    }
}
