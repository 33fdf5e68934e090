package com.drabetor.english.event;

/**
 * A file message was sent in the task conversation; carries its uploaded URL.
 */
public class SubmitEvent extends BaseEventBus {
    private final String url;

    public SubmitEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
