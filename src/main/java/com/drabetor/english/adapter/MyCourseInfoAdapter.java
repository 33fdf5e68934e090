/*
 * Fills a course row for one ClassSubjectInfo: a course-type label from the subject, the class
 * name, progress as finished out of total in text and as a bar, and the teacher's round avatar and
 * name loaded with GlideApp. Tapping the row hands the item and its position to the listener
 * inherited from AbsHolderBinder.
 */
package com.drabetor.english.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.util.StringUtil;

public class MyCourseInfoAdapter extends AbsHolderBinder<ClassSubjectInfo, MyCourseInfoAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.my_course_item, group, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, ClassSubjectInfo item) {

        // With no subjectDto the title is left as it was. Otherwise classtype 1 shows 正课, 2 shows
        // 短期课, and any other value shows 其他.
        if(item.subjectDto != null)
        {
            if(item.subjectDto.classtype == 1)
                holder.title.setText("正课");
            else if(item.subjectDto.classtype == 2)
                holder.title.setText("短期课");
            else
                holder.title.setText("其他");
        }

        // classDto is read without a check from here on, so it must be present.
        holder.className.setText(item.classDto.name);

        holder.progressTv.setText(item.classDto.finishedCount + "/" + item.classDto.allCount);
        // The percent uses integer division: 3 of 8 gives 300 / 8 = 37. When allCount is 0 the bar
        // is not set, which avoids dividing by zero.
        if(item.classDto.allCount > 0)
            holder.progressBar.setProgress(item.classDto.finishedCount*100/item.classDto.allCount);

        if (item.classDto.teacher != null) {

            // The avatar URL is passed through imageUrlWithWidth with 200, and the default head
            // shows while it loads.
            String jingtuUrl = StringUtil.imageUrlWithWidth(item.classDto.teacher.avatarUrl, 200);
            GlideApp.with(holder.itemView.getContext())
                    .load(jingtuUrl)
                    .placeholder(R.drawable.mine_head_default)
                    .circleCrop()
                    .into(holder.head);


            holder.teacherName.setText(item.classDto.teacher.nickname);
        }
        else {
            // Without a teacher the name is cleared and the default head is loaded, so a recycled
            // row drops the old avatar.
            holder.teacherName.setText("");
            GlideApp.with(holder.itemView.getContext())
                    .load(R.drawable.mine_head_default)
                    .placeholder(R.drawable.mine_head_default)
                    .circleCrop()
                    .into(holder.head);
        }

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
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.classname)
        TextView className;

        @BindView(R.id.cur_pro_tv)
        TextView progressTv;

        @BindView(R.id.progressbar)
        ProgressBar progressBar;

        @BindView(R.id.head)
        CircleImageView head;

        @BindView(R.id.teacher_name)
        TextView teacherName;


        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
