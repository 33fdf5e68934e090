package com.mitanix.g3.widget.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.chaychan.library.BottomBarLayout;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;

/**
 * Home screen with bottom tabs: the layout holds a ViewPager (viewpager) and a BottomBarLayout
 * (bottombar) whose items pick the pages given to addFragments.
 */
public abstract class BaseBottomBarActivity extends WrapperCompatActivity {
    protected ViewPager mViewPager;

    protected void addFragments(final Fragment... fragments) {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // All tab pages stay alive while switching.
        mViewPager.setOffscreenPageLimit(fragments.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        ((BottomBarLayout) findViewById(R.id.bottombar)).setViewPager(mViewPager);
    }
}
