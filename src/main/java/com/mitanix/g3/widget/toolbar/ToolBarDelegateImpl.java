/*
 * Binds toolbar views found by id either in an activity or in a fragment's view. The constructor
 * captures the toolbar and divider, initToolBar makes the navigation button act as back and looks
 * up the title view, and the other methods act on those views. Both constructors require an
 * AppCompatActivity host.
 */
package com.mitanix.g3.widget.toolbar;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.R;

public class ToolBarDelegateImpl implements ToolBarDelegate {
    private TextView titleTv;
    protected AppCompatActivity mActivity;
    protected Toolbar mToolbar;
    private View toolbarDivider;
    /**
     * Set only by the fragment constructor; null for an activity, which decides where initToolBar
     * looks for the title.
     */
    private View rootView;

    public ToolBarDelegateImpl(Activity activity) {
        if (!(activity instanceof AppCompatActivity)) {
            // A host that is not an AppCompatActivity fails here, before any view lookup.
            throw new RuntimeException("ToolTitleBar must be initialized by a AppComaptActivity");
        }
        this.mActivity = (AppCompatActivity) activity;
        this.mToolbar = (Toolbar) activity.findViewById(R.id.comm_toolbar);
        this.toolbarDivider = activity.findViewById(R.id.comm_toolbar_divider);
    }

    public ToolBarDelegateImpl(Fragment fragment) {
        if (!(fragment.getActivity() instanceof AppCompatActivity)) {
            throw new RuntimeException("ToolTitleBar must be initialized by a AppComaptActivity");
        }
        this.mActivity = (AppCompatActivity) fragment.getActivity();
        // getView() must already be non-null, so this constructor only works after the fragment's
        // onCreateView.
        this.mToolbar = (Toolbar) fragment.getView().findViewById(R.id.comm_toolbar);
        if (mToolbar != null) {
            LogUtil.i(this, mToolbar.toString());
        }

        this.toolbarDivider = fragment.getView().findViewById(R.id.comm_toolbar_divider);
        this.rootView = fragment.getView();
    }

    @Override
    public void initToolBar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation button behaves exactly like the back key.
                mActivity.onBackPressed();//点击返回按钮
            }
        });
        // The title is searched in the fragment's view, or in the whole activity when there is no fragment.
        titleTv = (TextView) (rootView != null ? rootView.findViewById(R.id.comm_toolbar_title)
                : mActivity.findViewById(R.id.comm_toolbar_title));//title
    }

    @Override
    public void setNavigationIcon(int resIcon) {
        // Zero or a negative id removes the icon; e.g. 0 clears it, a drawable id shows it.
        if (resIcon <= 0) {
            mToolbar.setNavigationIcon(null);
        } else {
            mToolbar.setNavigationIcon(resIcon);
        }
    }

    //隐藏
    @Override
    public void hideToolBar() {
        if (mToolbar != null) {
            // GONE also frees the toolbar's space in the layout, not just hides it.
            mToolbar.setVisibility(View.GONE);
        }
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }


    @Override
    public void setTitle(CharSequence title) {
        // A title is ignored when initToolBar has not run or no title view was found.
        if (titleTv != null) {
            titleTv.setText(title);

        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }
}
