/*
 * Inflates the shared chat item layout, finds its views and, for right-side rows, rearranges them;
 * this happens in initView, which subclasses extend by adding their content view to conventLayout.
 * bindData stores the message, then fills the time, name and circular avatar; subclasses call
 * super.bindData first so that message is set before they read it. setHolderOption toggles which
 * of time, name and status are visible.
 */
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.utils.TimeUtils;
import cn.leancloud.meta.TaskMessageData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;

/**
 * Base chat row: time, sender avatar and name, and a bubble (conventLayout) that subclasses fill
 * in initView. Others' messages sit on the left, your own on the right.
 */
public class LCIMChatItemHolder extends LCIMCommonViewHolder {
    protected boolean isLeft;
    protected TaskMessageData message;
    protected TextView timeView;
    protected ImageView avatarView;
    protected TextView nameView;
    protected TextView statusView;
    protected LinearLayout conventLayout;
    protected ProgressBar progressBar;

    public LCIMChatItemHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, R.layout.lcim_chat_item_layout);
        this.isLeft = isLeft;
        // initView runs from this constructor, before a subclass's field initializers, so subclass
        // fields filled in initView must be declared without initializers or they would be reset.
        initView();
    }

    public void initView() {
        timeView = (TextView) itemView.findViewById(R.id.chat_item_tv_time);
        avatarView = (ImageView) itemView.findViewById(R.id.chat_item_iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.chat_item_tv_name);
        statusView = (TextView) itemView.findViewById(R.id.chat_item_tv_status);
        conventLayout = (LinearLayout) itemView.findViewById(R.id.chat_item_layout_content);
        progressBar = (ProgressBar) itemView.findViewById(R.id.chat_item_progressbar);
        if (!isLeft) {
            // Own messages: avatar moved to the right end, bubble aligned right, wide gap on the left.
            ViewGroup row = (ViewGroup) avatarView.getParent();
            row.removeView(avatarView);
            row.addView(avatarView);
            LinearLayout body = (LinearLayout) conventLayout.getParent();
            body.setGravity(Gravity.END);
            body.setPadding(body.getPaddingRight(), 0, body.getPaddingLeft(), 0);
        }
        conventLayout.setBackgroundColor(isLeft ? 0xFFFFFFFF : 0xFFA8E06E);
    }

    @Override
    public void bindData(Object o) {
        message = (TaskMessageData) o;
        // createTime is parsed as yyyy-MM-dd HH:mm:ss, so yesterday at 09:30 shows "昨天 09:30"; if
        // parsing fails, the raw string is shown.
        try {
            timeView.setText(TimeUtils.getTimeStringAutoShort(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(message.createTime), true));
        } catch (Exception e) {
            timeView.setText(message.createTime);
        }
        nameView.setText(message.fromUser.nickname);
        // The application context keeps the load from being tied to an activity's lifecycle; the
        // image is circle-cropped.
        Glide.with(getContext().getApplicationContext()).load(message.fromUser.avatarUrl)
                .apply(RequestOptions.circleCropTransform()).into(avatarView);
        // Hidden on each bind; nothing in this holder shows it again.
        progressBar.setVisibility(View.GONE);
    }

    public void setHolderOption(LCIMChatHolderOption option) {
        timeView.setVisibility(option.isShowTime() ? View.VISIBLE : View.GONE);
        nameView.setVisibility(option.isShowName() ? View.VISIBLE : View.GONE);
        // One status view serves both marks; read takes precedence over delivered in its text.
        statusView.setVisibility(option.isShowRead() || option.isShowDelivered() ? View.VISIBLE : View.GONE);
        statusView.setText(option.isShowRead() ? "已读" : "已送达");
    }
}
