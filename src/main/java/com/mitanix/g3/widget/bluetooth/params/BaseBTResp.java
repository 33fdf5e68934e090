package com.mitanix.g3.widget.bluetooth.params;

/**
 * A device response read by ReadOnSubscribe; one instance is parsed again for every notification,
 * so subclasses need a public no-argument constructor.
 */
public abstract class BaseBTResp {
    /** @param value a notification as hex text, e.g. "55 04 20 00 DB"; true if it is this response */
    public abstract boolean isDataRight(String value);

    /** Reads the fields from value; false if it cannot be parsed. */
    public abstract boolean parseRepString(String value);

    /** Demo mode (BTConfig.IS_DEMO): fills this response with sample values and returns it. */
    public abstract <T extends BaseBTResp> T generateDemoResp();
}
