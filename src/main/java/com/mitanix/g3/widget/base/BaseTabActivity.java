package com.mitanix.g3.widget.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

/**
 * Tabs over pages. The layout holds a TabLayout (tablayout) and a ViewPager (viewpager); addTab
 * creates the tabs and getItemFragment the page of each, and tab and page follow each other.
 */
public abstract class BaseTabActivity extends BaseToolBarActivity {
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses returning -1 set their layout themselves.
        if (getContentView() > 0) {
            setContentView(getContentView());
        }
    }

    @Override
    public void setContentView(int innerLayoutId, int outerLayoutId) {
        super.setContentView(innerLayoutId, outerLayoutId);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        addTab(tabLayout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getCount() {
                return tabLayout.getTabCount();
            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Layout set in onCreate, or -1 when the subclass sets it.
     */
    protected abstract int getContentView();

    public abstract void addTab(TabLayout tabLayout);

    public abstract Fragment getItemFragment(int position);
}
