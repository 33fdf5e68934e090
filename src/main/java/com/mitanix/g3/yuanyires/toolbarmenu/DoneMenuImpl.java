/*
 * Supplies the toolbar with the g3_done_menu layout and sends any menu item tap to one click
 * listener that the screen sets, passing the toolbar as the clicked view.
 */
package com.mitanix.g3.yuanyires.toolbarmenu;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;

/**
 * Toolbar menu with a single "完成" action that calls the listener set by the screen.
 */
public class DoneMenuImpl implements ToolMenuDelegate {
    /**
     * Must be set through setOnClickListener before the first menu tap; it is read only when a tap
     * happens, so setting it after handlerToolbar still takes effect.
     */
    private View.OnClickListener mListener;

    @Override
    public int getMenuLayout() {
        return R.menu.g3_done_menu;
    }

    @Override
    public void handlerToolbar(final Toolbar toolbar, Activity activity) {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every item of the menu lands here, whichever one was tapped, and the tap always
                // counts as handled.
                mListener.onClick(toolbar);
                return true;
            }
        });
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
