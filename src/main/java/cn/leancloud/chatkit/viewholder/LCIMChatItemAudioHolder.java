/*
 * Fills the row's bubble with a label of task name and seconds, and wires taps to the shared
 * LCIMAudioHelper. Play state is not kept in the holder: isPlaying compares this message's content
 * with the helper's current path and asks the player, so a recycled row shows the right icon after
 * bindData. Starting playback registers a callback that switches the icon to pause on onPlay and
 * back to play on onFinish; the helper drops it when the audio ends or another one starts.
 */
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.leancloud.chatkit.event.LCIMItemClickEvent;
import cn.leancloud.chatkit.event.LCIMItemLongClickEvent;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Chat row for audio: a voice message (type 3) plays here on tap, a second tap stops it; a task
 * recording (type 5) shows its task name and a tap posts the click event so the replay screen
 * opens. A long press posts the withdraw event.
 */
public class LCIMChatItemAudioHolder extends LCIMChatItemHolder {
    protected TextView contentView;

    public LCIMChatItemAudioHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        contentView = new TextView(getContext());
        contentView.setTextColor(0xFF333333);
        contentView.setTextSize(16);
        contentView.setCompoundDrawablePadding(8);
        conventLayout.addView(contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Task recordings don't play in the row; the click event hands them on to be
                // opened.
                if (message.type == 5) {
                    EventBus.getDefault().post(new LCIMItemClickEvent(message));
                } else if (isPlaying()) {
                    LCIMAudioHelper.getInstance().stopPlayer();
                } else {
                    // playAudio first stops any other audio, so the previous row's callback turns
                    // its icon back; this callback, added afterwards, still gets onPlay because
                    // that call is posted.
                    LCIMAudioHelper.getInstance().playAudio(message.content);
                    LCIMAudioHelper.getInstance().addFinishCallback(new LCIMAudioHelper.AudioFinishCallback() {
                        @Override
                        public void onPlay() {
                            showPlaying(true);
                        }

                        @Override
                        public void onFinish() {
                            showPlaying(false);
                        }
                    });
                }
            }
        });
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new LCIMItemLongClickEvent(message, v));
                return true;
            }
        });
    }

    @Override
    public void bindData(Object o) {
        super.bindData(o);
        JSONObject attrs = JSON.parseObject(message.attributes);
        // A missing attributes object or key gives 0; e.g. a type 5 message with typeName 跟读 and
        // audioDuration 12 reads 跟读 12".
        int duration = attrs == null ? 0 : attrs.getIntValue("audioDuration");
        String typeName = attrs == null ? null : attrs.getString("typeName");
        contentView.setText((message.type == 5 && typeName != null ? typeName + " " : "") + duration + "\"");
        // The icon is recomputed from the shared player because the holder may have shown another
        // message before.
        showPlaying(isPlaying());
    }

    private boolean isPlaying() {
        LCIMAudioHelper helper = LCIMAudioHelper.getInstance();
        // Matching the path alone is not enough, since the helper keeps the path after the audio
        // finishes.
        return message.content != null && message.content.equals(helper.getAudioPath()) && helper.getMediaPlayer().isPlaying();
    }

    private void showPlaying(boolean playing) {
        contentView.setCompoundDrawablesWithIntrinsicBounds(
                playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play, 0, 0, 0);
    }
}
