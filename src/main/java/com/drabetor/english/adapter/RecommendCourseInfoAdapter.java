/*
 * Fills a recommended-course row for one ClassSubjectInfo: teacher avatar and name, a date range
 * from the class schedule, the course name, and a price from a value in cents. The subject's
 * needtest value decides whether the priced layout or the no-price layout is visible. Paired views
 * for the two layouts get the same content, so either layout reads correctly. Tapping the row
 * passes the item and its position to the listener inherited from AbsHolderBinder.
 */
package com.drabetor.english.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecommendCourseInfoAdapter extends AbsHolderBinder<ClassSubjectInfo, RecommendCourseInfoAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.recommend_course_item, group, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, ClassSubjectInfo item) {

        // Avatar, layout choice and dates are set only when classDto is present; otherwise those
        // views keep what a recycled row last showed.
        if (item.classDto != null) {

            // head and heads, and teacherName and teacherNames, get identical content because the
            // visible layout changes from row to row.
            if(item.classDto.teacher != null) {
                String jingtuUrl = StringUtil.imageUrlWithWidth(item.classDto.teacher.avatarUrl, 200);
                GlideApp.with(holder.itemView.getContext())
                        .load(jingtuUrl)
                        .placeholder(R.drawable.mine_head_default)
                        .circleCrop()
                        .into(holder.head);

                String jingtuUrls = StringUtil.imageUrlWithWidth(item.classDto.teacher.avatarUrl, 200);
                GlideApp.with(holder.itemView.getContext())
                        .load(jingtuUrls)
                        .placeholder(R.drawable.mine_head_default)
                        .circleCrop()
                        .into(holder.heads);

                holder.teacherName.setText(item.classDto.teacher.nickname);
                holder.teacherNames.setText(item.classDto.teacher.nickname);
            }
            else {
                // Without a teacher, both avatars fall back to the default head and both names are
                // cleared, so a recycled row drops the previous teacher.
                GlideApp.with(holder.itemView.getContext())
                        .load(R.drawable.mine_head_default)
                        .placeholder(R.drawable.mine_head_default)
                        .circleCrop()
                        .into(holder.head);


                GlideApp.with(holder.itemView.getContext())
                        .load(R.drawable.mine_head_default)
                        .placeholder(R.drawable.mine_head_default)
                        .circleCrop()
                        .into(holder.heads);

                holder.teacherName.setText("");
                holder.teacherNames.setText("");
            }

            // needtest 0 shows the price and className; any other value, or no subject, shows the
            // no-price name and rightLayout. className goes INVISIBLE and keeps its space, while
            // the other views go GONE.
            if (item.subjectDto != null && item.subjectDto.needtest==0) {
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.className.setVisibility(View.VISIBLE);
                holder.classnameNoprice.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.GONE);
                holder.rightLayouts.setVisibility(View.VISIBLE);
            }else {
                holder.priceLayout.setVisibility(View.GONE);
                holder.className.setVisibility(View.INVISIBLE);
                holder.classnameNoprice.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightLayouts.setVisibility(View.GONE);
            }

            // schedule holds epoch milliseconds. The first entry is the start and the last is the
            // end, so a single entry shows the same day twice.
            if(item.classDto.schedule!=null && !item.classDto.schedule.isEmpty()){
                long startTime = item.classDto.schedule.get(0);
                long endTime = item.classDto.schedule.get(item.classDto.schedule.size()-1);
                Date date;
                Date dateEnd;
                // Defaults that show as 1月1日 if formatting throws.
                String month = "1";
                String date1 = "1";
                String monthEnd = "1";
                String date2 = "1";
                try {
                    date = new Date(startTime);
                    dateEnd = new Date(endTime);
                    // SimpleDateFormat uses the device's default time zone, so an epoch value near
                    // midnight can print as a different day on different devices.
                    SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
                    SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
                    month = sdfMonth.format(date);
                    date1 = sdfDay.format(date);
                    monthEnd = sdfMonth.format(dateEnd);
                    date2 = sdfDay.format(dateEnd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The text reads start month and day, a tilde, then end month and day, each with
                // two digits.
                holder.time.setText(month + "月" + date1 + "日~" + monthEnd + "月" + date2 + "日");
            } else {
                // An empty or missing schedule clears the text, so no old range remains.
                holder.time.setText("");
            }

        }
        // The subject's name wins when it is non-empty, else the class name is used; both name
        // views get the same text because only one of them is visible.
        if (item.subjectDto != null && !StringUtil.isStringEmpty(item.subjectDto.name)) {
            holder.className.setText(item.subjectDto.name);
            holder.classnameNoprice.setText(item.subjectDto.name);
        }
        else{
            holder.className.setText(item.classDto.name);
            holder.classnameNoprice.setText(item.classDto.name);
        }

        // price is in cents; drop a ".00" fraction
        String setpU = String.format("%.2f", (item.price / 100.0));
        // Splits on the dot: 12345 formats as 123.45 and is kept, while 1200 formats as 12.00 and
        // becomes 12. Text with no dot yields one part and stays whole.
        String[] split = setpU.split("\\.");
        if (split != null) {
            if (split.length > 1) {
                String numAfterDot = split[1];
                if (numAfterDot.equals("00")) {
                    setpU = split[0];
                }
            }
        }
        holder.price.setText(setpU);

        // Rebuilt on every bind so the listener holds this row's item; with no listener set, taps
        // do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(item, holder.getPosition());
                }
            }
        });
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classname)
        TextView className;

        @BindView(R.id.classnameNoprice)
        TextView classnameNoprice;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.head)
        CircleImageView head;

        @BindView(R.id.teacher_name)
        TextView teacherName;

        @BindView(R.id.teacher_names)
        TextView teacherNames;

        @BindView(R.id.price_layout)
        RelativeLayout priceLayout;

        @BindView(R.id.right_layouts)
        RelativeLayout rightLayouts;

        @BindView(R.id.right_layout)
        RelativeLayout rightLayout;

        @BindView(R.id.heads)
        CircleImageView heads;

        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
