/*
 * Shows a like count next to an on or off heart icon. init sets the starting count and state.
 * like() listens for clicks and, for the first click in any 2 second window, flips the state at
 * once and passes the new state to the listener. The caller then reports the outcome: onNext
 * applies the count change and icon, and onError flips the state back.
 */
package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mitanix.g3.framework.util.StringUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class LikeView extends TextView {
    String like_count;
    boolean islike;

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String count, boolean likes) {
        islike = likes;
        like_count = count;
        setText(count);
        setCompoundDrawablesWithIntrinsicBounds(likes ? R.drawable.question_like_on : R.drawable.question_like, 0, 0, 0);
    }

    OnLikecall onLikecall;

    public void setOnLikecall(OnLikecall onLikecall) {
        this.onLikecall = onLikecall;
    }

    /**
     * A click that arrives while no listener is set is dropped and does not flip the state.
     */
    public void like() {
        // toggle the like state before sending, at most once every 2 seconds
        RxView.clicks(this)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (onLikecall != null) {
                            islike = !islike;
                            onLikecall.call(islike);
                        }
                    }
                });
    }

    public void onError() {
        // This undoes the flip made on click. The text and icon are left alone because onNext was
        // not called for this click.
        islike = !islike;
    }

    public void onNext() {
        // The stored count string is parsed and moved one step toward the current state. For
        // example, "5" with islike true becomes 6, and "6" with islike false becomes 5. The result
        // is both shown and kept as the new like_count.
        int integer = StringUtil.getInteger(like_count);
        if (islike) {
            ++integer;
        } else {
            --integer;
        }
        setText(like_count = String.valueOf(integer));
        setCompoundDrawablesWithIntrinsicBounds(islike ? R.drawable.question_like_on : R.drawable.question_like, 0, 0, 0);
    }

    public String getLike_count() {
        return like_count;
    }

    public boolean islike() {
        return islike;
    }

    public interface OnLikecall {
        void call(boolean islike);
    }
}
