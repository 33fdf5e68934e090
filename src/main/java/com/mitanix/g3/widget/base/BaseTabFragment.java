/*
 * Once the fragment's view exists, fills the tab row from addTab and sizes the pager by the tab
 * count, asking getItemFragment for each page. Two listeners keep the selected tab and the shown
 * page in step.
 */
package com.mitanix.g3.widget.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarFragment;

/**
 * Fragment with tabs over child pages, like BaseTabActivity: its layout holds comm_toolbar,
 * tablayout and viewpager.
 */
public abstract class BaseTabFragment extends BaseToolBarFragment {
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // getCount reads tabLayout.getTabCount(), so the tabs are added before the adapter is set
        // and the pager asks for its page count.
        addTab(tabLayout);
        // The child fragment manager makes the pages belong to this fragment, so they go away with
        // it rather than with the activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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

    public abstract void addTab(TabLayout tabLayout);

    public abstract Fragment getItemFragment(int position);
}
