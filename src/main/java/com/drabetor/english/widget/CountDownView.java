/*
 * Draws a circular countdown: a grey ring with a colored arc over it that shrinks
 * counter-clockwise from the top as time passes, and the remaining whole seconds in the center.
 * startCountDown runs a java.util.Timer that fires every 200 ms and posts each tick to the hosting
 * Activity's UI thread. There the elapsed milliseconds become an angle in mCurrentProgress and the
 * view is invalidated. onDraw and getCountdownTime both derive their values from that angle. When
 * elapsed time passes the total, the timer is cancelled and the finish listener is called;
 * stopCountDown cancels without calling it.
 */
package com.drabetor.english.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.drabetor.english.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends View {

    private OnCountDownFinishListener mListener;

    private int mWidth;
    private int mHeight;
    private Context mContext;
    private RectF mRectF;// 画圆所在的距形区域
    private Paint mPaint;// 圆环的画笔
    /**
     * Non-null only while a countdown runs; the finishing tick and stopCountDown both cancel it
     * and clear it.
     */
    private Timer mCountDownTimer;

    /** 倒计时总时间  **/
    private int mCountdownTime;

    /** 当前时间 **/
    private int mCurTime = 0;

    /** 当前进度,从0开始  **/
    private float mCurrentProgress;

    private int mRingColor;

    /**
     * Stroke width in pixels for both rings, read with getFloat and defaulting to 40.
     */
    private float mRingWidth;

    private int mProgessTextColor;//进度文字的颜色
    private int mRingProgessTextSize;// 文字的大小 px;

    /**在xml中可以设置的五个自定义属性**/
    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获取自定义属性，初始化Paint
     **/
    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        mContext = context;
        // 画笔颜色
        mRingColor = ta.getColor(R.styleable.CountDownView_ring_color,
                context.getResources().getColor(R.color.colorAccent));
        // 画笔宽度
        mRingWidth = ta.getFloat(R.styleable.CountDownView_ring_width, 40);
        // 文字大小
        mRingProgessTextSize = ta.getDimensionPixelSize(R.styleable.CountDownView_ring_progess_text_size, dp2px(20));
        // 中间进度paint颜色
        mProgessTextColor = ta.getColor(R.styleable.CountDownView_ring_progess_text_color,
                context.getResources().getColor(R.color.colorAccent));
        // Total in seconds, default 60. It must be positive, since each tick divides by
        // mCountdownTime * 1000.
        mCountdownTime = ta.getInteger(R.styleable.CountDownView_ring_countdown_time, 60);
        ta.recycle();

        // 圆环画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true); // 设置抗锯齿
        setWillNotDraw(false);
    }

    public void setCountdownTime(int countdownTime) {
        // Read on every tick and draw, so a change during a countdown alters the angle and the
        // remaining time immediately.
        this.mCountdownTime = countdownTime;
    }

    /** 获取当前倒计时时间 **/
    public float getCountdownTime()
    {
        // Example: a total of 60 with progress at 90 degrees gives 60 - 15 = 45.0.
        return (Math.round((this.mCountdownTime -(mCurrentProgress/ 360) * this.mCountdownTime) * 10f))/10f;//保留一位小数
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();
        // 包含光圈的距形
        mRectF = new RectF(mRingWidth / 2f + 0, mRingWidth / 2f + 0, mWidth - mRingWidth / 2f, mHeight - mRingWidth / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /** 画进度外周 **/
        mPaint.setColor(Color.parseColor("#dadada")); // 设置进度圆环底色
        mPaint.setStyle(Paint.Style.STROKE); // 设置画笔为空心,如果有填充的需要可以换为Paint.Style.FILL_AND_STROKE
        mPaint.setStrokeWidth(mRingWidth); // 设置空心的外边框的宽度
        // A -360 sweep starting at -90, the top, closes the full circle.
        canvas.drawArc(mRectF, -90, -360, false, mPaint); // 画完整的底色圆环

        /** 画进度 **/
        mPaint.setColor(mRingColor); // 设置圆环的颜色
        // The sweep is mCurrentProgress - 360, which is negative, so the arc runs
        // counter-clockwise from the top: 0 degrees draws the whole ring, 180 draws half and 360
        // draws nothing.
        canvas.drawArc(mRectF, -90, mCurrentProgress - 360, false, mPaint); // 根据进度画圆弧

        /** 画中间的内容  **/
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.CENTER);
        // Remaining seconds with the elapsed part truncated: a total of 60 with progress 180 gives
        // 60 - 30 = "30s", and progress 1 gives 60 - 0 = "60s".
        String text = this.mCountdownTime-(int)((mCurrentProgress/ 360) * this.mCountdownTime) +"s";
        p.setTextSize(mRingProgessTextSize);
        p.setColor(mProgessTextColor);
        //画文字内容，在圆环中间居中
        Paint.FontMetricsInt fontMetricsInt = p.getFontMetricsInt();
        float textX  = mRectF.centerX();
        // Font metric top and bottom are offsets from the baseline, so subtracting their sum from
        // twice the center and halving puts the glyph box's midpoint on the rect's center.
        float textY =(int) (((mRectF.bottom +mRectF.top) - fontMetricsInt.bottom - fontMetricsInt.top) / 2f);
        canvas.drawText(text, textX, textY, p);
    }

    /**
     * 获取值生成器
     */
    private ValueAnimator getValA(long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100f);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        return valueAnimator;
    }

    /** 开始倒计时 **/
    public void startCountDown(){
        // A running countdown is stopped first, so only one task advances mCurTime.
        stopCountDown();
        mCountDownTimer = new Timer();
        // Elapsed milliseconds restart at 0, but mCurrentProgress keeps its old angle until the
        // first posted tick runs.
        mCurTime = 0;
        // The hosting context must be an Activity, because each tick casts it to one to reach the
        // UI thread; view fields are then changed only on that thread.
        mCountDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The inclusive bound makes the last drawn tick show the full 360 degrees.
                        // For 60 s, draws happen at 0, 200, ... 60000 ms, 301 ticks in all, and
                        // the tick after that finishes.
                        if(mCurTime <= mCountdownTime * 1000)
                        {
                            // Integer arithmetic gives whole degrees: for 60 s, 30000 ms gives
                            // 30000*360/60000 = 180. The product mCurTime*360 fits in an int only
                            // while mCountdownTime stays below about 5965 seconds.
                            mCurrentProgress  = mCurTime * 360/(mCountdownTime * 1000);
                            invalidate();
                            mCurTime  += 200;
                        } else{
                            if(mCountDownTimer != null){
                                mCountDownTimer.cancel();
                                mCountDownTimer = null;
                            }
                            // Runs on the UI thread, after the timer has been cancelled.
                            if(mListener != null){
                                mListener.countDownFinished();
                            }
                        }
                    }
                });
            }
        }, 0,200);
    }

    public void stopCountDown(){
        // Leaves mCurTime and the drawn angle as they are and does not call the finish listener.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener){
        // Replaces any earlier listener; passing null turns the finish call off.
        this.mListener = listener;
    }

    /**
     * 将dp转换为与之相等的px
     */
    protected int dp2px(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
    /**
     * 将sp转换为与之相等的px
     */
    protected int sp2px(int sp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm);
    }

    //定义倒计时结束的回调接口
    public interface OnCountDownFinishListener
    {
        public void countDownFinished();
    }
}
