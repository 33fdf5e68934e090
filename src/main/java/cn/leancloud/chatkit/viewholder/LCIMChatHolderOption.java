/*
 * Four visibility flags that LCIMChatItemHolder.setHolderOption applies to a row's time, name and
 * status views; each starts false.
 */
package cn.leancloud.chatkit.viewholder;

/**
 * What a chat row shows besides the message: sender name, time, delivered and read marks.
 */
public class LCIMChatHolderOption {
    private boolean showName;
    private boolean showTime;
    /**
     * Delivered and read share one status view; when both are set, read wins and the view shows
     * "已读".
     */
    private boolean showDelivered;
    private boolean showRead;

    public boolean isShowName() {
        return showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isShowDelivered() {
        return showDelivered;
    }

    public void setShowDelivered(boolean showDelivered) {
        this.showDelivered = showDelivered;
    }

    public boolean isShowRead() {
        return showRead;
    }

    public void setShowRead(boolean showRead) {
        this.showRead = showRead;
    }
}
