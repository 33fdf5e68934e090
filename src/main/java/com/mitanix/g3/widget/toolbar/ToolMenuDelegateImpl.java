/*
 * Supplies the menus resource and, after the toolbar's menu is inflated, listens for menu clicks
 * and keeps the search item and its text field. Callers can then set an editor-action listener on
 * that field or show and hide the search item. Those two methods rely on handlerToolbar having
 * run, since the search fields are filled there.
 */
package com.mitanix.g3.widget.toolbar;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.mitanix.g3.widget.R;

/**
 * ToolbarMenu监听事件放在这里<br>
 */
public class ToolMenuDelegateImpl implements ToolMenuDelegate {
    private Activity mActivity;
    private Toolbar mToolbar;
    private SearchMenu searchMenu = new SearchMenu();


    @Override
    public int getMenuLayout() {
        return R.menu.menus;
    }


    @Override
    public void handlerToolbar(Toolbar toolbar, Activity activity) {
        if (!(activity instanceof AppCompatActivity)) {
            throw new RuntimeException("ToolTitleBar must be initialized by a AppComaptActivity");
        }
        this.mToolbar = toolbar;
        this.mActivity = activity;
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only action_home is recognized; the listener returns false for every item.
                if (item.getItemId() == R.id.action_home) {

                    processHome();
                }

                return false;
            }
        });
        processSearch();//设定Search与Menu掛接
    }

    private void processSearch() {
        // Needs the menu already inflated with an action_search item; both toolbar bases call
        // handlerToolbar after inflateMenu.
        searchMenu.menuItem = mToolbar.getMenu().findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenu.menuItem);
        // The search text field is looked up by appcompat's search_src_text id inside the
        // SearchView.
        searchMenu.editText = (android.support.v7.widget.SearchView.SearchAutoComplete) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);

    }


    public void setOnEditorActionListener(TextView.OnEditorActionListener onSearchClickListener) {
        searchMenu.editText.setOnEditorActionListener(onSearchClickListener);
    }


    public void setSearchVisible(boolean hasRecord) {
        searchMenu.menuItem.setVisible(hasRecord);
    }

    private void processHome() {


    }

    /**
     * Holds the search menu item and its text field, filled by processSearch.
     */
    private static class SearchMenu {
        android.support.v7.widget.SearchView.SearchAutoComplete editText;//唯一输入条目（searchView）
        MenuItem menuItem;//Search于menu组合、连接
    }
}
