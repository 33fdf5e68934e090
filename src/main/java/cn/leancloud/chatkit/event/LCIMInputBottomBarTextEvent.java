package cn.leancloud.chatkit.event;

/**
 * Input-bar event carrying text, or a local file path for image and video actions.
 */
public class LCIMInputBottomBarTextEvent extends LCIMInputBottomBarEvent {
    public String sendContent;

    public LCIMInputBottomBarTextEvent(int action, String content, Object tag) {
        super(action, tag);
        this.sendContent = content;
    }
}
