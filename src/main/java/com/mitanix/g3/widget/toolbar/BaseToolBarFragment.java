/*
 * Fragment version of the toolbar wrapper: onCreateView inflates the outer toolbar layout and puts
 * the layout from getContainerView into its container. onViewCreated then builds the toolbar
 * delegate from the fragment's view, inflates and hooks up the menu when a menu delegate is given,
 * and applies the gradient. setTitle and hideToolBar work through that delegate.
 */
package com.mitanix.g3.widget.toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.statusbar.GradientUtil;
import com.mitanix.g3.widget.wrap.WrapperFragment;

/**
 * この抽象類が繼承する Fragment は全てToolBarが付いている
 */

public abstract class BaseToolBarFragment extends WrapperFragment {
    protected ToolBarDelegate mToolBarDelegate;
    protected ToolMenuDelegate mToolMenuDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container argument is ignored; the outer layout is inflated with no parent and
        // returned as the fragment's view.
        View outer = View.inflate(getActivity(), R.layout.activity_toolbar_base, null);

        ViewGroup comm_container = (ViewGroup) outer.findViewById(R.id.comm_container);
        int containerView = getContainerView();
        // Only positive ids are inflated; 0 or -1 leaves the outer container as it is.
        if (containerView != -1 && containerView > 0) {
            View inner = View.inflate(getActivity(), containerView, null);
            comm_container.removeAllViews();
            comm_container.addView(inner, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return outer;
    }

    protected abstract int getContainerView();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set up here rather than in onCreateView because the delegate reads fragment.getView(),
        // which only exists after onCreateView returns.
        initToolBar();
    }

    public void setTitle(CharSequence titleId) {
        // A title set before onViewCreated is dropped.
        if (mToolBarDelegate != null) {
            mToolBarDelegate.setTitle(titleId);
        }
    }

    protected ToolBarDelegate createToolBarDelegate() {
        return new ToolBarDelegateImpl(this);
    }

    private void initToolBar() {
        mToolBarDelegate = createToolBarDelegate();
        mToolBarDelegate.initToolBar();

        mToolMenuDelegate = createMenuDelegate();
        if (mToolMenuDelegate != null) {
            int menuRes = mToolMenuDelegate.getMenuLayout();
            if (menuRes != -1 && menuRes > 0) {
                mToolBarDelegate.getToolbar().inflateMenu(menuRes);
            }
            // The menu delegate gets the host activity, since it needs an Activity rather than the
            // fragment.
            mToolMenuDelegate.handlerToolbar(mToolBarDelegate.getToolbar(), getActivity());
        }
        GradientUtil.setGradient(this);
    }

    public void hideToolBar() {
        mToolBarDelegate.hideToolBar();
    }


    protected ToolMenuDelegate createMenuDelegate() {
        return null;
    }


}
