/*
 * Activity base that wraps each content layout in an outer toolbar layout and then sets up the
 * toolbar. setContentView places the inner layout inside the outer layout's coordinator container,
 * then initToolBar creates the toolbar delegate, inflates and hooks up the menu from
 * getMenuDelegate when one is given, and applies the gradient. Title changes are forwarded to the
 * delegate once it exists. setNavigationIcon and hideToolBar use the delegate, so they need
 * setContentView to have run first.
 */
package com.mitanix.g3.widget.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.statusbar.GradientUtil;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;

/**
 *この抽象類が繼承する Activity は全てToolBarが付いている
 * <p>
 *Toolbarとコンテントレイアウト作成...。させています。
 */

public abstract class BaseToolBarActivity extends WrapperCompatActivity {

    protected ToolBarDelegate mToolBarDelegate;
    protected ToolMenuDelegate mToolMenuDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every plain setContentView call gets the toolbar wrapper.
        setContentView(layoutResID, R.layout.activity_toolbar_base);
    }

    public void setContentView(int innerLayoutId, int outerLayoutId) {
        // A negative outer id uses the inner layout directly; initToolBar still runs, so that
        // layout must itself contain R.id.comm_toolbar for the delegate.
        if (outerLayoutId < 0) {
            super.setContentView(innerLayoutId);
        } else {
            super.setContentView(outerLayoutId);
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            CoordinatorLayout container = (CoordinatorLayout) findViewById(R.id.comm_container);
            // An inner id of 0 leaves the outer container's own children in place.
            if (innerLayoutId != 0) {
                // Inflated with no parent; its size comes from the match-parent params given to
                // addView below.
                View innerView = inflater.inflate(innerLayoutId, null);
                // Clears whatever the outer layout put in the container so the inner view is its
                // only child.
                container.removeAllViews();
                container.addView(innerView, 0,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        initToolBar();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // onTitleChanged can fire before setContentView has created the delegate, so the title is
        // dropped then.
        if (mToolBarDelegate != null) {
            mToolBarDelegate.setTitle(title);
        }

    }

    protected ToolBarDelegate getToolBarDelegate() {
        return new ToolBarDelegateImpl(this);
    }

    private void initToolBar() {
        mToolBarDelegate = getToolBarDelegate();
        mToolBarDelegate.initToolBar();

        mToolMenuDelegate = getMenuDelegate();//如果非空
        if (mToolMenuDelegate != null) {
            int menuRes = mToolMenuDelegate.getMenuLayout();
            // The check only lets positive ids through, so 0 and -1 skip inflation while
            // handlerToolbar still runs.
            if (menuRes != -1 && menuRes > 0) {
                mToolBarDelegate.getToolbar().inflateMenu(menuRes);//menu设置布局
            }
            // Runs after inflateMenu so the menu delegate can find the inflated items.
            mToolMenuDelegate.handlerToolbar(mToolBarDelegate.getToolbar(), this);//Menu处理SearchMenu设置点击事件
        }

        GradientUtil.setGradient(this);
    }

    //设置导航图标←
    protected void setNavigationIcon(int resIcon) {
        mToolBarDelegate.setNavigationIcon(resIcon);
    }


    protected void hideToolBar() {
        mToolBarDelegate.hideToolBar();//隐藏
    }


    //title上移
    protected void fillStatueBar() {
        // Makes the status bar translucent and lets the content's first child draw under it by
        // turning off fitsSystemWindows.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ViewGroup winContent = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View rootView = winContent.getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
        }
    }

    protected ToolMenuDelegate getMenuDelegate() {
        // Null means no menu, so initToolBar skips the menu steps.
        return null;
    }

}
