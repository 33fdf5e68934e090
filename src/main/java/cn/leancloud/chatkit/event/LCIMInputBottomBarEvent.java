package cn.leancloud.chatkit.event;

/**
 * Event from the input bar: eventAction says what happened (3 text, 4 record, 9 video, 10 image,
 * 12 re-edit), tag names the conversation (task id) it belongs to.
 */
public class LCIMInputBottomBarEvent {
    public int eventAction;
    public Object tag;

    public LCIMInputBottomBarEvent(int action, Object tag) {
        this.eventAction = action;
        this.tag = tag;
    }
}
