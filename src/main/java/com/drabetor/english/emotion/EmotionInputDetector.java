/*
 * Switches a chat input bar's bottom area between the soft keyboard and a panel with two children
 * (the emoji grid at index 0, another panel at index 1). It is set up by chaining with(), the bind
 * calls, setEmotionView and build(). bindToEditText and setEmotionView must run before any tap or
 * back press, since every handler reads mEditText and mEmotionLayout. The keyboard height is
 * measured from the window's visible frame and saved to shared preferences, so the emoji panel can
 * open at that height while the keyboard is closed. OnLayoutListener hears when the root view
 * shrinks by a lot, or when a panel opens with neither panel nor keyboard showing.
 */
package com.drabetor.english.emotion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitanix.g3.framework.util.log.LogUtil;

public class EmotionInputDetector {
    /**
     * Preferences file and key for the last keyboard height measured in pixels, read back when the
     * keyboard is closed at the time the emoji panel opens.
     */
    private static final String SHARE_PREFERENCE_NAME = "com.dss886.emotioninputdetector";
    private static final String SHARE_PREFERENCE_TAG = "soft_input_height";
    private Activity mActivity;
    private InputMethodManager mInputManager;//软键盘管理类
    private SharedPreferences sp;
    private View mEmotionLayout;//表情布局
    private EditText mEditText;//emoji的草稿文本框
    /**
     * Its layout params must be LinearLayout.LayoutParams, because lockContentHeight and
     * unlockContentHeightDelayed cast them.
     */
    private View mContentView;//内容布局view,即除了表情布局或者软键盘布局以外的布局，用于固定bar的高度

    OnLayoutListener onLayoutListener;
    /**
     * The argument is not stored here; with() fills every field after construction.
     */
    private EmotionInputDetector(Activity activity) {
    }

    public static EmotionInputDetector with(Activity activity) {
        EmotionInputDetector emotionInputDetector = new EmotionInputDetector(activity);
        emotionInputDetector.mActivity = activity;
        emotionInputDetector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        emotionInputDetector.sp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return emotionInputDetector;
    }

    public EmotionInputDetector bindToRootView(View view){
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The threshold is a third of the screen width: on a 1080 px wide screen the
                // view's bottom must move up by more than 360 px to count as the keyboard opening.
                // A zero old or new bottom, as on the first layout, is skipped.
                int min = v.getContext().getResources().getDisplayMetrics().widthPixels / 3;
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > min) {
                    if (onLayoutListener != null) {
                        onLayoutListener.onInputShow();
                    }
                }
            }
        });
        return this;
    }

    /**
     * 绑定内容
     */
    public EmotionInputDetector bindToContent(View contentView) {
        this.mContentView = contentView;
        return this;
    }

    /**
     * 绑定emoji的草稿框
     */
    public EmotionInputDetector bindToEditText(EditText emojiEditText) {
        mEditText = emojiEditText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch (focus, cursor); only
                // on finger-up with the panel showing is the panel swapped for the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                }
                return false;
            }
        });
        return this;
    }

    /**
     * 绑定表情图标的view对象，并指定监听，注意这个view是普通的view，不需要用imageview，甚至连点击效果，背景色都不需要
     */
    public EmotionInputDetector bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmotionLayout.isShown()) {
                    // If the emoji child is the one showing, the tap closes the panel and brings
                    // the keyboard back; otherwise the panel switches to the emoji child, sized to
                    // the keyboard height.
                    if (isNeedtoggle(0)) {
                        hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                    }else{
                        showEmotionLayout(true);
                        toggleView(true);
                    }
                } else {
                    if (isSoftInputShown()) {
                        // The keyboard is closed first and the panel shown 200 ms later, so both
                        // are not laid out together. No listener call is made on this path.
                        hideSoftInput();
                        mEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showEmotionLayout(true);
                                toggleView(true);
                            }
                        }, 200);
                    } else {
                        showEmotionLayout(true);//两者都没显示，直接显示表情布局
                        toggleView(true);
                        hideSoftInput();
                        if (onLayoutListener != null) {
                            onLayoutListener.onInputShow();
                        }
                    }
                }
            }
        });
        return this;
    }

    /**
     * Works like the emoji button, but for child 1, and showEmotionLayout(false) gives the panel a
     * fixed 300 px height instead of the keyboard height.
     */
    public EmotionInputDetector bindToToggleButton(View toggleButton, View.OnClickListener l) {
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmotionLayout.isShown()) {
                    if (isNeedtoggle(1)) {
                        hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                    }else{
                        showEmotionLayout(false);
                        toggleView(false);
                    }
                } else {
                    if (isSoftInputShown()) {
                        hideSoftInput();
                        mEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showEmotionLayout(false);
                                toggleView(false);
                            }
                        }, 200);
                    } else {
                        showEmotionLayout(false);//两者都没显示，直接显示表情布局
                        toggleView(false);
                        hideSoftInput();
                        if (onLayoutListener != null) {
                            onLayoutListener.onInputShow();
                        }
                    }
                }
            }
        });
        return this;
    }

    public EmotionInputDetector bindListener(OnLayoutListener listener){
        this.onLayoutListener = listener;
        return this;
    }

    private boolean isNeedtoggle(int position){
        // isShown is true only if the child and all its ancestors are visible.
        return ((ViewGroup) mEmotionLayout).getChildAt(position).isShown();
    }

    private void toggleView(boolean isEmoji){

        // With any child count other than two, visibility is left as it is.
        if(((ViewGroup) mEmotionLayout).getChildCount() == 2){
            ((ViewGroup) mEmotionLayout).getChildAt(0).setVisibility(isEmoji? View.VISIBLE : View.GONE);
            ((ViewGroup) mEmotionLayout).getChildAt(1).setVisibility(isEmoji? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 此方法必须调用
     */
    public EmotionInputDetector setEmotionView(View view) {
        mEmotionLayout = view;
        return this;
    }

    /**
     * 更改键盘输入模式和初始化键盘
     */
    public EmotionInputDetector build() {
        // ADJUST_RESIZE shrinks the window for the keyboard, which is what
        // getSupportSoftInputHeight and the root layout listener measure; ALWAYS_HIDDEN keeps the
        // keyboard closed when the screen opens.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideSoftInput();
        return this;
    }

    /**
     * 建议在onBackPress()方法中调用此方法。
     * 如果表情布局显示的话，隐藏它，并返回true。这样调用Activity就不用finish()了。
     * 否则不执行任何操作，并返回false.
     */
    public boolean interceptBackPress() {
        if (mEmotionLayout.isShown()) {
            // Back closes the panel without reopening the keyboard.
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    /**
     * 表情布局显示时，隐藏表情布局并显示软件盘；两者都未显示时，显示软件盘
     */
    public void popBottomLayout() {
        if (mEmotionLayout.isShown()) {
            // Freezing the content at its current pixel height with weight 0 keeps it from
            // stretching into the panel's space before the keyboard takes it. Weight 1 is restored
            // about 300 ms later (200 ms here plus 100 ms in unlockContentHeightDelayed).
            lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
            hideEmotionLayout(true);//隐藏表情布局，显示软件盘
            //软件盘显示后，释放内容高度
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockContentHeightDelayed();
                }
            }, 200L);
        } else {
            if (!isSoftInputShown()) {//都未显示，则显示软件盘
                showSoftInput();
            }
        }
    }

    private void showEmotionLayout(boolean isKeyBoard) {
        int softInputHeight = getSupportSoftInputHeight();
        LogUtil.i(this, "" + softInputHeight);
        if (softInputHeight == 0) {
            // 600 px is used only when no positive height was ever saved.
            softInputHeight = sp.getInt(SHARE_PREFERENCE_TAG, 600);//读一下上次保存的软键盘高度，默认600
        }
        if(isKeyBoard){
            mEmotionLayout.getLayoutParams().height = softInputHeight;
        }else{
            mEmotionLayout.getLayoutParams().height = 300;
        }

        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }
    private void unlockContentHeightDelayed() {
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
            }
        }, 100L);
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        // Posted, so the keyboard request runs after the focus change from requestFocus has been
        // handled.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 是否已经显示软件盘
     */
    public boolean isSoftInputShown() {
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * 获取软件盘的高度
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        /*
        * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
        * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏
        */
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        //计算出软键盘的高度
        int softInputHeight = screenHeight - r.bottom;

        // On API 20 and up the navigation bar height is taken off as well. For example, a 2340 px
        // root view with a visible bottom of 1500 and a 126 px bar gives 2340 - 1500 - 126 = 714.
        if (Build.VERSION.SDK_INT >= 20) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        // A negative result is only logged and still returned; isSoftInputShown counts any nonzero
        // value as shown.
        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            // Only positive heights are saved, so the stored value is always a real keyboard
            // height.
            sp.edit().putInt(SHARE_PREFERENCE_TAG, softInputHeight).apply();
        }
        return softInputHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // heightPixels leaves out the navigation bar and getRealMetrics (API 17) includes it, so
        // their difference is the bar height, or 0 when there is no bar.
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Told when the keyboard or the bottom panel opens, so the screen can scroll its list.
     */
    public interface OnLayoutListener {
        /**
         * Called on the UI thread from layout and click callbacks.
         */
        void onInputShow();
    }
}
