/*
 * Turns each HomeworkTask into one row of a RecyclerView list. onCreateViewHolder inflates the row
 * layout, and TextHolder binds its view fields there. onBindViewHolder then fills the row: the
 * serial lock bar, the click guard, the title with its optional coloured tag, the difficulty, the
 * latest message preview with its unread dot, and a coloured countdown badge. The badge is worked
 * out from sendTime and homework.style. For serial tasks, binding first overwrites the item's
 * sendTime with the unlock time, so that countdown is measured from the unlock time.
 */
package com.drabetor.english.busiz.homework;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.meta.TaskMessageData;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.meta.resp.HomeworkItem;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.Student;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import org.apache.commons.lang3.StringEscapeUtils;

public class TaskTodoAdapter extends AbsHolderBinder<HomeworkTask, TaskTodoAdapter.TextHolder> {

    /**
     * Row holder. Its fields are package-private so that the binding class in this package can
     * assign them.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sendtime_tv)
        TextView timeTv;
        @BindView(R.id.text_tv)
        EmojiconTextView titleTv;
        @BindView(R.id.unread_iv)
        ImageView unreadIv;
        @BindView(R.id.time_tv_1)
        TextView timeTv1;
        @BindView(R.id.time_tv_2)
        TextView timeTv2;
        @BindView(R.id.time_tv_3)
        TextView timeTv3;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.time_icon)
        ImageView timeIcon;
        @BindView(R.id.difficult_tv)
        TextView difficultTv;
        @BindView(R.id.time_layout)
        RelativeLayout time_layout;
        @BindView(R.id.addition_layout)
        RelativeLayout additionLayout;

        @BindView(R.id.lock_layout)
        FrameLayout lockLayout;
        @BindView(R.id.lock_num)
        TextView lockNum;
        @BindView(R.id.lock_num_unlock)
        TextView lockNumUnlock;
        @BindView(R.id.lock_text)
        TextView lockText;
        @BindView(R.id.lock_left_layout)
        RelativeLayout lockLeftLayout;
        @BindView(R.id.lock_right_layout)
        LinearLayout lockRightLayout;
        @BindView(R.id.time_left_layout)
        RelativeLayout delayLayout;

        public TextHolder(View itemView) {
            super(itemView);
            // Fills every annotated field. This must finish before onBindViewHolder reads any of
            // them.
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. parent is
        // passed only so that the layout params resolve.
        View view = inflater.inflate(R.layout.homework_todo_item, parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, HomeworkTask item) {
        // Holders are recycled, so both branches set lockLayout and time_layout again. In the
        // serial case, isLock 0 shows the sort number in lockNumUnlock and keeps the time badge.
        // Any other isLock value hides the badge and shows the left and right lock parts.
        if (item.serialFlag==1&&item.serialMap!=null){
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.lockNum.setText(""+item.serialMap.sort);
            holder.lockText.setText("「" + item.serialMap.serialTitle + "」");
            if (item.serialMap.isLock==0){
                holder.lockLeftLayout.setVisibility(View.INVISIBLE);
                holder.lockRightLayout.setVisibility(View.INVISIBLE);
                holder.lockNumUnlock.setVisibility(View.VISIBLE);
                holder.lockNumUnlock.setText(""+item.serialMap.sort);
                holder.time_layout.setVisibility(View.VISIBLE);
            }else {
                holder.time_layout.setVisibility(View.INVISIBLE);
                holder.lockLeftLayout.setVisibility(View.VISIBLE);
                holder.lockRightLayout.setVisibility(View.VISIBLE);
                holder.lockNumUnlock.setVisibility(View.INVISIBLE);
            }
            // This writes into the shared item, so later binds and the countdown below both count
            // from unlockTime.
            item.sendTime=item.serialMap.unlockTime;
        }else {
            holder.lockLayout.setVisibility(View.INVISIBLE);
            holder.time_layout.setVisibility(View.VISIBLE);
        }

        // The listener is built again on every bind and captures this item and holder.
        // getAdapterPosition is read at click time, so the position matches the row's place when
        // it is tapped. Only isLock 1 blocks the click. Nothing happens at all when
        // onClickListener is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    if (item.serialFlag==1&&item.serialMap!=null){
                        if (item.serialMap.isLock==1){
                            // The toast asks the user to finish the previous task first.
                            Toast.makeText(holder.itemView.getContext(),"请先完成前一个任务",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    onClickListener.onClick(item, holder.getAdapterPosition());
                }
            }
        });
        Context context = holder.itemView.getContext();
        // Despite its name, timeTv shows the correcting teacher's nickname. correctTeacher must be
        // non-null here.
        holder.timeTv.setText(item.correctTeacher.nickname);

        // Only the first homework item supplies the title. An empty items list makes get(0) throw.
        HomeworkItem homeworkItem = item.homework.items.get(0);
        if (StringUtil.isEmpty(item.homework.formTag)) {
            holder.titleTv.setText(homeworkItem.text);
        } else {
            // The tag is wrapped in brackets and the whole bracketed prefix is coloured. For
            // example, the tag "Read" gives "[Read]", so the span covers characters 0 to 6, which
            // is the tag length plus 2.
            SpannableString spannableString = new SpannableString("[" + item.homework.formTag + "]" + homeworkItem.text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0098FE")), 0, item.homework.formTag.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleTv.setText(spannableString);
        }
        // Java evaluates this left to right, so a numeric level is incremented before the
        // concatenation. For example, level 2 shows "3星".
        holder.difficultTv.setText(item.homework.level + 1 + "星");
        if (item.homework.category == 2) {//加练
            holder.additionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.additionLayout.setVisibility(View.GONE);
        }
        // The student is compared with the message's sender and receiver below. It must be
        // non-null whenever the task has a message.
        Student student = SSession.getInstance().getStudent();
        TaskMessageData taskMessageData = item.taskMessage;
        if (taskMessageData != null) {
            // The text is cleared first, so empty content or an unknown type never shows a
            // recycled row's text.
            holder.contentTv.setText("");
            if (!StringUtil.isEmpty(taskMessageData.content)) {
                // Types 1 to 5 map to a text or a placeholder label. Any other type leaves
                // contentTv empty.
                if (taskMessageData.type == 1) {
                    // unescapeJava turns escape sequences in the stored text back into characters.
                    // On an exception the stored text is shown as it is.
                    try {
                        holder.contentTv.setText(StringEscapeUtils.unescapeJava(taskMessageData.content));
                    }catch (Exception e){
                        holder.contentTv.setText(taskMessageData.content);
                    }
                } else if (taskMessageData.type == 2) {
                    holder.contentTv.setText("[图片]");
                } else if (taskMessageData.type == 3) {
                    holder.contentTv.setText("[音频]");
                } else if (taskMessageData.type == 4) {
                    holder.contentTv.setText("[视频]");
                } else if (taskMessageData.type == 5) {
                    holder.contentTv.setText("[录制]");
                }
                // The preview is red when someone other than the student sent the message, and
                // gray when the student sent it. fromUser must be non-null.
                if (taskMessageData.fromUser.id != student.id) {
                    holder.contentTv.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.contentTv.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
            // The unread dot shows only when unread is 0 and the message is addressed to the
            // current student.
            if (taskMessageData.unread == 0 && taskMessageData.toUser.id == student.id) {
                holder.unreadIv.setVisibility(View.VISIBLE);
            } else {
                holder.unreadIv.setVisibility(View.GONE);
            }
        } else {
            holder.contentTv.setText("");
            holder.unreadIv.setVisibility(View.GONE);
        }
        // The max makes the difference at least 1 ms. For example, a sendTime five minutes ahead
        // gives currentTime = sendTime + 1, so l below is 0 hours.
        long currentTime = Math.max(System.currentTimeMillis(), item.sendTime + 1);
        // A sendTime at or after now is counted as just sent, so the full green window shows.
        if (currentTime - item.sendTime > 0) {
            // l counts whole hours elapsed, truncated. For example, 50 h 59 min gives 50.
            long l = (currentTime - item.sendTime) / 3600000;
            // Despite its name, greeDays holds hours. Styles 1 to 4 give 24 × style hours, and any
            // other style gives 144 hours, which is 6 days.
            long greeDays=24;
            if (item.homework.style == 1) {
                greeDays = 24;
            } else if (item.homework.style == 2) {
                greeDays = 24 * 2;
            } else if (item.homework.style == 3) {
                greeDays = 24 * 3;
            } else if (item.homework.style == 4) {
                greeDays = 24 * 4;
            } else  {
                greeDays = 24 * 6;
            }
            if (l < greeDays) {//绿色
                holder.timeTv1.setText("绿色还剩");
                // Within 24 hours the remaining time shows in hours. Otherwise it shows in days
                // rounded up by (lRemain + 23) / 24. For example, style 3 with l = 10 gives
                // lRemain 62 and then 85 / 24 = 3 days.
                long lRemain=greeDays-l;
                if (lRemain<24){
                    holder.timeTv3.setText("小时");
                    holder.timeTv2.setText("" + lRemain);
                }else {
                    holder.timeTv3.setText("天");
                    holder.timeTv2.setText("" + (lRemain + 23) / 24);
                }
                holder.time_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_green_corner));
                // The icon is picked by style and by the remaining days rounded up. The last case
                // of each style also catches the final day, for example lRemain 5 gives 28 / 24 =
                // 1.
                if (item.homework.style == 1) {
                    holder.timeIcon.setBackgroundResource(R.drawable.icon_green_1_1);
                }else if (item.homework.style == 2) {
                    if ((lRemain + 23) / 24==2){
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_2_2);
                    }else {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_2_1);
                    }
                } else if (item.homework.style == 3) {
                    long remain = (lRemain + 23) / 24;
                    if (remain == 3) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_3_3);
                    } else if (remain == 2) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_3_2);
                    } else {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_3_1);
                    }
                } else if (item.homework.style == 4) {
                    long remain = (lRemain + 23) / 24;
                    if (remain == 4) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_4_4);
                    } else if (remain == 3) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_4_3);
                    } else if (remain == 2) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_4_2);
                    } else {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_4_1);
                    }
                } else {
                    // This branch covers every style outside 1 to 4, matching the 144-hour window
                    // above.
                    long remain = (lRemain + 23) / 24;
                    if (remain == 6) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_6_6);
                    } else if (remain == 5) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_6_5);
                    } else if (remain == 4) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_6_4);
                    } else if (remain == 3) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_6_3);
                    } else if (remain == 2) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_6_2);
                    } else {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_green_6_1);
                    }
                }
            } else {
                // After the green window, the remaining time counts toward 168 hours from
                // sendTime, whatever the style. For example, l = 150 gives lRemain 18, which shows
                // the red "18 小时" countdown.
                long lRemain=168-l;//一周
                if (lRemain<24){
                    holder.timeTv1.setText("距离过期");
                    holder.timeTv3.setText("小时");
                    holder.timeTv2.setText("" + lRemain);
                    holder.time_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_red_corner));
                    holder.timeIcon.setBackgroundResource(R.drawable.icon_yellow_red);
                }else {
                    // Yellow days are rounded down, unlike the green days. For example, l = 100
                    // gives lRemain 68 and shows 2 days.
                    holder.timeTv1.setText("黄色还剩");
                    holder.timeTv3.setText("天");
                    holder.timeTv2.setText("" + (lRemain ) / 24);
                    holder.time_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_orange_corner));
                    long remain = (lRemain) / 24;
                    // Remaining days 5 down to 2 each pick their own icon, and any other value
                    // falls to the last case.
                    if (remain == 5) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_yellow_6);
                    } else if (remain == 4) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_yellow_5);
                    } else if (remain == 3) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_yellow_4);
                    } else if (remain == 2) {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_yellow_3);
                    } else {
                        holder.timeIcon.setBackgroundResource(R.drawable.icon_yellow_2);
                    }
                }
            }
        }
        // delayFlag 0 hides delayLayout, and any other value shows it. INVISIBLE keeps the row's
        // spacing the same either way.
        if (item.delayFlag==0){
            holder.delayLayout.setVisibility(View.INVISIBLE);
        }else {
            holder.delayLayout.setVisibility(View.VISIBLE);
        }
    }
}
