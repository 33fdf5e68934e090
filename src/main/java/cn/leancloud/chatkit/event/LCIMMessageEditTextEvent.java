/*
 * Adds a text string to the tag and object kept by LCIMInputBottomBarEvent; both accessors work on
 * the public message field.
 */
package cn.leancloud.chatkit.event;

public class LCIMMessageEditTextEvent extends LCIMInputBottomBarEvent {
    public String message;

    public LCIMMessageEditTextEvent(int tag, String message, Object object) {
        super(tag,object);
        this.message = message;
    }


    public void setTextContent(String text) {
        message = text;
    }

    public String getTextContent() {
        return message;
    }
}
