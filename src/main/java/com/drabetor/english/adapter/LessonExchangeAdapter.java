/*
 * Fills a list row for one ExchangeLesson: a name, the teacher, the date with weekday and time
 * span, a selection marker and a seats-left badge. The constructor's flag picks between two modes.
 * With the flag set, the row shows the class name and counts seats against the class limit.
 * Without it, the row shows location and room and counts against the room limit. Taps go to the
 * listener inherited from AbsHolderBinder; in the unflagged mode only rooms with seats left pass
 * the tap on.
 */
package com.drabetor.english.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.ExchangeLesson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LessonExchangeAdapter extends AbsHolderBinder<ExchangeLesson, LessonExchangeAdapter.TextHolder> {

    /**
     * Fixed at construction; chooses which names and which seat counts each row uses.
     */
    private boolean bFromTiaoban;

    public LessonExchangeAdapter(boolean bfromTiaoban){
        bFromTiaoban = bfromTiaoban;
    }

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.lesson_exchange_item, group, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, ExchangeLesson item) {
        if (item == null)
            return;

        if (bFromTiaoban)
            holder.classTv.setText(item.className);
        else
            holder.classTv.setText(item.location + " ( " + item.roomName + " ) ");

            // Cleared when there is no teacher, so a recycled row does not keep the previous
            // lesson's name.
            if(item.teacherAvatar!=null) {
                if (bFromTiaoban)
                    holder.teacherTv.setText(item.teacherAvatar.nickname + "   教室：" + item.roomName);
                else
                    holder.teacherTv.setText(item.teacherAvatar.nickname);
            } else {
                holder.teacherTv.setText("");
            }


        // Fallback values, shown as 1月1日 when dateStr does not parse.
        String month = "1";
        String date = "1";
        Date dateN;
        try
        {
            dateN = new SimpleDateFormat("yyyy-MM-dd").parse(item.dateStr);
            // MM and dd keep leading zeros, so month and day always print as two digits.
            SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
            SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
            month = sdfMonth.format(dateN);
            date = sdfDay.format(dateN);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // weekType 0 maps to 周日, and 1 to 5 map to 周一 through 周五; any other value, not only 6,
        // falls through to 周六.
        String week = item.weekType == 0 ? "周日" :(item.weekType == 1 ? "周一" : (item.weekType == 2 ? "周二" : (item.weekType == 3 ? "周三" : (item.weekType == 4 ? "周四" : item.weekType == 5 ? "周五" : "周六"))));
        holder.timeTv.setText(month + "月" + date + "日" + "  " + week + "  " + item.startTimeStr + "～" + item.endTimeStr);

        // INVISIBLE rather than GONE keeps the space of the bar and icon, so selected and
        // unselected rows line up.
        if (item.selected == 1)
        {
            holder.greenBar.setVisibility(View.VISIBLE);
            holder.selectIv.setVisibility(View.VISIBLE);
        }
        else {
            holder.greenBar.setVisibility(View.INVISIBLE);
            holder.selectIv.setVisibility(View.INVISIBLE);
        }

        if (bFromTiaoban) {
            // Seats left are the limit minus the count: 20 - 17 gives 剩余3. A count at or above the
            // limit shows 已满 in grey.
            if (item.classMaxCount > item.studentCountReal) {
                int remain = item.classMaxCount - item.studentCountReal;
                holder.status.setText("剩余" + remain);
                holder.status.setTextColor(Color.parseColor( "#0098FE"));
                holder.status.setBackgroundResource(R.drawable.bg_liteblue_corner);

            } else{
                holder.status.setText("已满");
                holder.status.setTextColor(Color.parseColor( "#FF999999"));
                holder.status.setBackgroundResource(R.drawable.bg_liteblack_corner);
            }
        }
        else{
            // The unflagged mode compares the room limit with studentCountSum instead of the class
            // limit with studentCountReal.
            if (item.roomMaxCount > item.studentCountSum)
            {
                int remain = item.roomMaxCount - item.studentCountSum;
                holder.status.setText("剩余" + remain);
                holder.status.setTextColor(Color.parseColor( "#0098FE"));
                holder.status.setBackgroundResource(R.drawable.bg_liteblue_corner);
            }
            else
            {
                holder.status.setText("已满");
                holder.status.setTextColor(Color.parseColor( "#FF999999"));
                holder.status.setBackgroundResource(R.drawable.bg_liteblack_corner);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickListener is not declared here and comes from AbsHolderBinder; with none
                // set, taps do nothing.
                if (onClickListener != null) {
                    if (bFromTiaoban)
                        onClickListener.onClick(item, holder.getPosition());
                    else //只能选择未满的教室
                    {
                        // Same test as the badge, so a row shown as 已满 ignores taps in this mode.
                        if (item.roomMaxCount > item.studentCountSum)
                            onClickListener.onClick(item, holder.getPosition());
                    }
                }
            }
        });
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cur_class)
        TextView classTv;

        @BindView(R.id.cur_class_time)
        TextView timeTv;

        @BindView(R.id.cur_class_teacher)
        TextView teacherTv;

        @BindView(R.id.greenbar)
        TextView greenBar;

        @BindView(R.id.selectIv)
        ImageView selectIv;

        @BindView(R.id.status)
        TextView status;


        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
