/*
 * An emoji-capable text view that draws one `Comment` as a single run of styled text. `setList`
 * stores the comment and rebuilds the text at once. The author's and the original author's
 * nicknames are drawn in a blue-grey span, and the body in dark grey. A reply from A to B with
 * body "ok" reads "A回复B: ok", and a plain comment from A reads "A: ok".
 */
package com.drabetor.english.busiz.circle;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.drabetor.english.meta.resp.Comment;
import com.drabetor.english.meta.resp.User;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class CommentsView extends EmojiconTextView{

    private Context mContext;
    /**
     * Must be set through `setList` before `notifyDataSetChanged` runs, because `getView` reads
     * its user, reply target and content.
     */
    private Comment comment;


    public CommentsView(Context context) {
        this(context,null);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
    }

    public void setList(Comment comment){
        this.comment = comment;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(){
        getView(0);
    }
    /**
     * Sets 12 sp text in dark grey, builds the whole line from `comment`, replaces the text, and
     * returns this view. The index passed in is forwarded to `setClickableSpanContent`, and
     * `notifyDataSetChanged` always passes 0.
     */
    private View getView( int postion) {
        //利用textview控件实现 肯定需要设置点击事件
        setTextSize(12);
        setTextColor(0xff2a2a2a);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String nickname = comment.user.nickname;

        // For a reply, the colon follows the target's name. Otherwise it follows the author's
        // name, so that exactly one "name: " comes before the body.
        if (comment.originalComment!=null) {
            builder.append(setClickableSpan(nickname, comment.user));
            builder.append("回复");
            builder.append(setClickableSpan(comment.originalComment.user.nickname + ": ", comment.originalComment.user));
        }else{
            builder.append(setClickableSpan(nickname + ": ", comment.user));
        }

        builder.append(setClickableSpanContent(comment.content, postion));
        setText(builder);

        return this;
    }

    /**
     * Styles the body as a single span in dark grey with no underline. Its click handler does
     * nothing.
     */
    public SpannableString setClickableSpanContent(final String content, final int position){
        SpannableString spanStr = new SpannableString(content);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.rgb(0x2a, 0x2a, 0x2a));    //设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        spanStr.setSpan(clickableSpan, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Styles a nickname as a single span in blue-grey with no underline. The `User` is captured
     * but not read.
     */
    public SpannableString setClickableSpan(final String content, final User user){
        SpannableString spanStr = new SpannableString(content);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.rgb(0x70, 0x72, 0xb4));    //设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        spanStr.setSpan(clickableSpan, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }



}
