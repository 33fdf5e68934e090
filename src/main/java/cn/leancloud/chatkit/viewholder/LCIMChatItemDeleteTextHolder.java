/*
 * Shows a chat row for a recalled text message. The constructor inflates the row layout and looks
 * up its three text views, then bindData fills them from a TaskMessageData. The message's
 * createTime is parsed and reformatted for the time view, and deleteMessageStatus picks the notice
 * text and whether the re-edit link shows. Clicking that link posts an LCIMMessageEditTextEvent on
 * the default EventBus with the message content and task id, so a listener elsewhere can restore
 * the text. setHolderOption only toggles the time view.
 */
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.event.LCIMMessageEditTextEvent;
import cn.leancloud.chatkit.utils.TimeUtils;
import cn.leancloud.meta.TaskMessageData;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 删除一条已发出的文字消息事件展示Item的容器
 */

public class LCIMChatItemDeleteTextHolder extends LCIMCommonViewHolder {
    protected TextView timeView;
    protected TextView contentView;//内容
    protected TextView editView;//重新编辑

    /**
     * Holds the most recently bound message; the click listener reads content from here at click
     * time, while the task id comes from the local captured in the same bind.
     */
    private TaskMessageData taskMessage;

    public LCIMChatItemDeleteTextHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.lcim_chat_item_delete_text_layout);
        // The views must be looked up here before any bindData call, since binding writes to them
        // directly.
        initView();
    }

    public void initView() {
        timeView = (TextView) itemView.findViewById(R.id.chat_delete_text_tv_time);
        contentView = (TextView) itemView.findViewById(R.id.chat_delete_text_tv_content);
        editView = (TextView) itemView.findViewById(R.id.chat_delete_text_edit_tv_content);
    }

    @Override
    public void bindData(Object o) {

        final TaskMessageData message = (TaskMessageData) o;
        this.taskMessage = message;

        // createTime is expected in the pattern year-month-day hour:minute:second; TimeUtils then
        // turns the parsed date into the shorter display string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(message.createTime);
            String result = TimeUtils.getTimeStringAutoShort(date, true);
            timeView.setText(result);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Status 0 quotes the sender's nickname, 1 is your own recall with no re-edit, 2 is your
        // own recall that can be re-edited; any other value leaves the content and edit views as
        // they were.
        if(message.deleteMessageStatus == 0){
            editView.setVisibility(View.GONE);
            contentView.setText("\"" + message.fromUser.nickname+ "\"撤回了一条消息");
        }else if(message.deleteMessageStatus == 1){
            editView.setVisibility(View.GONE);
            contentView.setText("你撤回了一条消息");
        }else if(message.deleteMessageStatus == 2){
            // Only status 2 shows the re-edit link, and each such bind sets a fresh listener on
            // it.
            editView.setVisibility(View.VISIBLE);
            contentView.setText( "你撤回了一条消息");
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 12: re-edit the recalled text message
                    EventBus.getDefault().post(new LCIMMessageEditTextEvent(12,taskMessage.content,getTag()));
                }
                // Returns the task id of the message captured when this listener was created.
                private int getTag(){
                    return message.taskId;
                }
            });
        }

    }

    /**
     * Called separately from bindData; hides the time view when the option turns times off.
     */
    public void setHolderOption(LCIMChatHolderOption option) {
        // 展示时间
        timeView.setVisibility(option.isShowTime() ? View.VISIBLE : View.GONE);
    }

}
