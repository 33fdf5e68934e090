/*
 * Shows the picList image URLs in a ViewPager, one full-screen ImageView per page, loaded with
 * Glide. Pages are created in instantiateItem and removed in destroyItem, so only pages near the
 * current one exist. An index label tracks the page as "n/total"; it is also set once after the
 * initial jump, because moving a new pager to index 0 fires no selection callback.
 */
package com.drabetor.english.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;

import java.util.List;

/**
 * Full-screen viewer of the image URLs in the "picList" extra, opened at "index" (ViewPager keeps
 * it in range). Swiping pages through them; a tap closes it.
 */
public class PictureShowActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_show_aty);
        hideToolBar();
        // The extra must be present, since getCount reads its size directly.
        final List<String> pics = getIntent().getStringArrayListExtra("picList");
        final TextView indexTv = findViewById(R.id.index_tv);
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Tapping any image closes the viewer.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The request is bound to this activity, so Glide stops loading when it is
                // destroyed.
                GlideApp.with(PictureShowActivity.this).load(pics.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based: position 2 of 5 pictures shows "3/5".
                indexTv.setText((position + 1) + "/" + pics.size());
            }
        });
        // false jumps without animation; an index past the end is clamped, e.g. index 9 with 5
        // pictures opens the last one.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
        // Reads the item back after clamping, so the label matches the page actually shown.
        indexTv.setText((pager.getCurrentItem() + 1) + "/" + pics.size());
    }
}
