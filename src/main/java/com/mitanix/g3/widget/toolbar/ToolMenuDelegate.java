/*
 * Supplies a toolbar menu resource, then wires the menu's items after the host has inflated it.
 */
package com.mitanix.g3.widget.toolbar;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 *内容ToolBar上的菜单，主要起processHome，ProcessSearch作用
 */

public interface ToolMenuDelegate {

    int getMenuLayout();


    void handlerToolbar(Toolbar toolbar, Activity activity);

}
