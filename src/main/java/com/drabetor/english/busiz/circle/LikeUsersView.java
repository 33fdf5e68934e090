/*
 * A text view that lists the users who liked an item: a small like icon, then each nickname as a
 * blue-grey span that shows the name in a toast when tapped. `setList` stores the list and
 * rebuilds the text immediately.
 */
package com.drabetor.english.busiz.circle;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.widget.CustomToast;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.User;

import java.util.List;

public class LikeUsersView extends TextView{

    private Context mContext;
    private List<User> list;


    public LikeUsersView(Context context) {
        this(context,null);
    }

    public LikeUsersView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LikeUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
    }

    public void setList(List<User> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list returns without calling `setText`, so whatever text was shown before
     * stays on screen.
     */
    public void notifyDataSetChanged(){
        if(null==list)return;
        if(list.size()>0){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(setImageSpan());
            // Names are separated by " , ", and a single space follows the last one. For example,
            // [A, B] becomes the icon, then "A , B ".
            for(int i=0;i<list.size();i++) {
                User bean = list.get(i);
                builder.append(setClickableSpan(bean.nickname,bean));
                if(i!=list.size()-1) {
                    builder.append(" , ");
                }else{
                    builder.append(" ");
                }
            }
            setText(builder);
        }
    }

    public SpannableString setClickableSpan(final String content, final User bean) {
        SpannableString spanStr = new SpannableString(content);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // `ClickableSpan` receives the tap only if the view has a link movement method
                // set, which this code does not set.
                CustomToast.longShow(bean.nickname);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.rgb(0x70, 0x72, 0xb4));    //设置文字颜色
                ds.setUnderlineText(false);
            }
        }, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * The image span covers only the first of the two spaces, so the second space separates the
     * icon from the first name. `ALIGN_BASELINE` sits the icon on the text baseline.
     */
    private SpannableString setImageSpan() {
        SpannableString ss = new SpannableString("  ");
        ImageSpan span = new ImageSpan(getContext(), R.drawable.icon_like_small, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


}
