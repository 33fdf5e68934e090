package com.mitanix.g3.widget.toolbar;

import android.support.v7.widget.Toolbar;

/**
 * Operations a host uses to set up its toolbar, navigation icon, title and visibility.
 */
public interface ToolBarDelegate {

    void initToolBar();

    void setNavigationIcon(int resIcon);

    void hideToolBar();

    void setTitle(CharSequence title);

    Toolbar getToolbar();
}
