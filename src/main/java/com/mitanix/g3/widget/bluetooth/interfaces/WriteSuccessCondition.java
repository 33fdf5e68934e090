package com.mitanix.g3.widget.bluetooth.interfaces;

/** How a written request recognises the device's reply (see WriteOnSubscribe). */
public interface WriteSuccessCondition {
    /** @param str a notification, as hex text; true when it is the reply that ends the write */
    boolean isWriteFinish(String str);

    /** Whether that reply reports success. */
    boolean isWriteSuccess();
}
