/*
 * Binds one course-description block into teacher_item, using TeacherAdapter's Holder and shared
 * bind helper, then styles the text from the item. The two fields keep the layout's own text size
 * and colours. Items without styling restore them, so a recycled holder drops the last item's
 * style.
 */
package com.drabetor.english.adapter;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.CourseRemark;

/**
 * One block of a course description: its picture and/or its styled text (size in sp, weight 600
 * and up bold, colour as RGB, alignment 0 left / 1 centre / 2 right).
 */
public class CourseRemarkAdapter extends AbsHolderBinder<CourseRemark, TeacherAdapter.Holder> {

    private float defaultTextSize;
    private ColorStateList defaultTextColors;

    @Override
    protected TeacherAdapter.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        TeacherAdapter.Holder holder = new TeacherAdapter.Holder(inflater.inflate(R.layout.teacher_item, group, false));
        // Captured from a freshly inflated view before any bind changes it. Every holder comes
        // from the same layout, so one pair of fields serves all of them.
        defaultTextSize = holder.text.getTextSize();
        defaultTextColors = holder.text.getTextColors();
        return holder;
    }

    @Override
    protected void onBindViewHolder(TeacherAdapter.Holder holder, CourseRemark item) {
        TeacherAdapter.bind(holder.iv, holder.text, item.imageUrl, item.text);
        if (item.fontSize > 0) holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.fontSize);
        else holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        holder.text.setTypeface(null, item.fontWeight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
        // The colour is RGB without alpha, and OR-ing with 0xFF000000 makes it opaque, so 0x3366CC
        // becomes 0xFF3366CC. Zero selects the default colours.
        if (item.textColor != 0) holder.text.setTextColor(0xFF000000 | item.textColor);
        else holder.text.setTextColor(defaultTextColors);
        // Any value other than 1 or 2 falls back to start alignment.
        holder.text.setGravity(item.textAlignment == 1 ? Gravity.CENTER_HORIZONTAL
                : item.textAlignment == 2 ? Gravity.END : Gravity.START);
    }
}
