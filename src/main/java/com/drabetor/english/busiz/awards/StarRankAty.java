/*
 * Hosts four leaderboard tabs, each backed by a fragment from getItemFragment, with a caption
 * above them that explains the ranking shown. The base tab activity takes tab titles from addTab
 * and pages from getItemFragment, both indexed 0 to 3 in the same order. A "position" extra picks
 * the starting page. Both the tab listener and the page listener rewrite the caption, so it
 * follows a switch made either way.
 */
package com.drabetor.english.busiz.awards;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.widget.base.BaseTabActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.mine.MonthWordRandFrag;
import com.drabetor.english.busiz.mine.StarRankFrag;
import com.drabetor.english.busiz.mine.StarRankTotalFrag;
import com.drabetor.english.busiz.mine.WordRankFrag;

public class StarRankAty extends BaseTabActivity {
    private TextView mText;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_rank_aty, -1);
        setNavigationIcon(R.drawable.navbar_back);
        mText = (TextView) findViewById(R.id.text);
        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        // A missing extra defaults to the first page, index 0.
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setCurrentItem(position);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 0 to 2 each show their own caption; tab 3, the last, hides it.
                if (tab.getPosition() == 0) {
                    mText.setText("用户本学期所获得星星数的排行");
                    mText.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == 1) {
                    mText.setText("用户当前所拥有星星数的排行");
                    mText.setVisibility(View.VISIBLE);
                }else if (tab.getPosition() == 2){
                    mText.setText("榜单每月1日重新计算");
                    mText.setVisibility(View.VISIBLE);
                }else {
                    mText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Repeats the tab listener's caption logic for swipes, so a change to one set of captions
        // has to be made in both listeners.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mText.setText("用户本学期所获得星星数的排行");
                    mText.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    mText.setText("用户当前所拥有星星数的排行");
                    mText.setVisibility(View.VISIBLE);

                }else if (position == 2){
                    mText.setText("榜单每月1日重新计算");
                    mText.setVisibility(View.VISIBLE);
                }else {
                    mText.setVisibility(View.GONE);


                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int getContentView() {
        return -1;
    }

    @Override
    public void addTab(TabLayout tabLayout) {
        // Tab order matches the indices in getItemFragment: title 0 goes with StarRankTotalFrag, 1
        // with StarRankFrag, 2 with MonthWordRandFrag and 3 with WordRankFrag.
        tabLayout.addTab(tabLayout.newTab().setText("摘星榜"));
        tabLayout.addTab(tabLayout.newTab().setText("拥星榜"));
        tabLayout.addTab(tabLayout.newTab().setText("单词月榜"));
        tabLayout.addTab(tabLayout.newTab().setText("单词榜"));

    }

    @Override
    public Fragment getItemFragment(int i) {
        if (i == 0) {
            return new StarRankTotalFrag();
        } else if (1 == i) {
            return new StarRankFrag();
        } else if (2 == i) {
            return new MonthWordRandFrag();
        }
        // Any index other than 0, 1 or 2 falls through to here, so index 3 gets WordRankFrag.
        return new WordRankFrag();
    }
}
