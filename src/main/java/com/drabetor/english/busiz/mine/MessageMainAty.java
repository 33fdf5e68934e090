/*
 * Hosts two tabs in a tab activity. addTab adds them in order, and getItemFragment returns
 * NoticeFrag for position 0 and CommentFrag for any other position. The tab order and the fragment
 * order must therefore change together.
 */
package com.drabetor.english.busiz.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.mitanix.g3.widget.base.BaseTabActivity;
import com.drabetor.english.R;

public class MessageMainAty extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_main_aty, -1);
        setNavigationIcon(R.drawable.navbar_back);
    }

    @Override
    protected int getContentView() {
        return -1;
    }

    @Override
    public void addTab(TabLayout tablayout) {
        tablayout.addTab(tablayout.newTab().setText("通知"));
        tablayout.addTab(tablayout.newTab().setText("评论"));
    }

    @Override
    public Fragment getItemFragment(int position) {
        return position == 0 ? new NoticeFrag() : new CommentFrag();
    }

}
