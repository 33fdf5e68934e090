/*
 * An `ImageView` that keeps a liked flag for a like control. `init` sets the flag and the matching
 * icon. `like()` listens for taps, throttled to the first one in each second, and on each tap
 * flips the flag and passes the new value to `OnLikecall`. The icon changes only when `onNext` is
 * called, and `onError` flips the flag back after a failure.
 */
package com.drabetor.english.busiz.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.drabetor.english.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class LikeButton extends ImageView {

    boolean islike;

    public LikeButton(Context context) {
        super(context);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(boolean islike) {
        this.islike = islike;
        setImageResource(islike?R.drawable.icon_like_selected:R.drawable.icon_like_disabled);
    }

    public interface OnLikecall {
        void call(boolean like);
    }

    OnLikecall onLikecall;

    public void setOnLikecall(OnLikecall onLikecall) {
        this.onLikecall = onLikecall;
    }

    public void like() {
        // `throttleFirst` keeps the first tap in each one-second window and drops the rest, so a
        // quick double tap flips the state only once.
        RxView.clicks(this).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With no callback set, a tap leaves the flag unchanged.
                if (onLikecall!=null) {
                    islike = !islike;
                    onLikecall.call(islike);
                }
            }
        });
    }

    /**
     * Undoes the flip made by the tap, so the flag again matches the icon, which has not been
     * changed yet.
     */
    public void onError() {
        islike = !islike;
    }

    public void onNext() {
        setImageResource(islike?R.drawable.icon_like_selected:R.drawable.icon_like_disabled);
    }

    public boolean islike() {
        return islike;
    }

}
