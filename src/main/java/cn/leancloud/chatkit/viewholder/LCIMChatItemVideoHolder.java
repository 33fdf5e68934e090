/*
 * Shows a video chat message as a thumbnail loaded with Glide and reports taps on it through
 * EventBus. initView inflates the video layout into the inherited container, looks up the
 * thumbnail view and attaches its click listener. bindData depends on that view, so initView must
 * run first. Each bind cancels and blanks the previous image. It then loads from the message's
 * local file path if there is one, falls back to its remote file URL, and otherwise leaves the
 * view empty.
 */
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.event.LCIMItemClickEvent;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mitanix.g3.framework.util.SystemManage;

import de.greenrobot.event.EventBus;

public class LCIMChatItemVideoHolder extends LCIMChatItemHolder {
  private static final int MAX_DEFAULT_HEIGHT = 400;
  private static final int MAX_DEFAULT_WIDTH = 300;
  protected ImageView contentView;

  public LCIMChatItemVideoHolder(Context context, ViewGroup root, boolean isLeft) {
    super(context, root, isLeft);
  }

  @Override
  public void initView() {
    super.initView();
    View contentChildView = View.inflate(getContext(),
        R.layout.lcim_chat_item_video_layout,
        null);
    conventLayout.addView(contentChildView);
    contentView = (ImageView) itemView.findViewById(R.id.chat_item_image_view);
    contentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The event carries the holder's message field as it is when the tap happens, not when the
        // listener was attached, so a rebound holder reports its current message.
        EventBus.getDefault().post(new LCIMItemClickEvent(message));
      }
    });
  }

  @Override
  public void bindData(Object o) {
    super.bindData(o);
    // Cancels any pending Glide request for this view before a new one starts, so a slow load
    // meant for an earlier message cannot land on this one.
    Glide.with(getContext().getApplicationContext()).clear(contentView);
    contentView.setImageResource(0);
    AVIMMessage avimImageMessage = (AVIMMessage) o;
    // Any message that is not a video stays blank after the reset above.
    if (avimImageMessage instanceof AVIMVideoMessage) {
      AVIMVideoMessage avimImageMessage1 = (AVIMVideoMessage) avimImageMessage;
      String fileUrl = avimImageMessage1.getLocalFilePath();
      SystemManage.dip2px(getContext(), MAX_DEFAULT_HEIGHT);
      SystemManage.dip2px(getContext(), MAX_DEFAULT_WIDTH);
      RequestOptions options = new RequestOptions();
      // centerCrop fills the whole view and crops whatever overflows, rather than letting the
      // thumbnail's shape change the bubble.
      options.centerCrop();
      // The local copy is tried first, which avoids a network load for files already on the
      // device. TextUtils.isEmpty treats null and "" the same, so either one moves on to the next
      // case.
      if (!TextUtils.isEmpty(fileUrl)) {
        Glide.with(getContext().getApplicationContext()).load(fileUrl)
            .apply(options).into(contentView);
      } else if (!TextUtils.isEmpty(avimImageMessage1.getFileUrl())) {
        fileUrl = avimImageMessage1.getFileUrl();
        Glide.with(getContext().getApplicationContext()).load(fileUrl)
            .apply(options).into(contentView);
      } else {
        contentView.setImageResource(0);
      }
    }
  }
}
