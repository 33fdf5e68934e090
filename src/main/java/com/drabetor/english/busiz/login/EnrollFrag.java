/*
 * Fetches the enrolment picture URLs and adds an ImageView to pics_layout for each non-empty URL
 * among the first four, each full width with a height that follows the picture, loaded with Glide.
 */
package com.drabetor.english.busiz.login;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.base.BaseFragment;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.EnrollPicResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;

import java.util.List;

/**
 * "关于米一" tab of EnrollAty: the first four enrolment pictures (IntroduceAty shows the next four),
 * one under another; empty URLs are left out.
 */
public class EnrollFrag extends BaseFragment {

    @Override
    public int getContentView() {
        return R.layout.enroll_frag;
    }

    @Override
    public void onInitView() {
        final LinearLayout picsLayout = findViewById(R.id.pics_layout);
        BusizTask.getEnrollPics().subscribe(new NetSubscriber<EnrollPicResp>() {
            @Override
            public void onNext(EnrollPicResp resp) {
                List<String> urls = resp.getUrls();
                // Only indexes 0 to 3 are checked, so an empty URL among them leaves fewer than
                // four pictures rather than pulling in the fifth.
                for (int i = 0; i < 4 && i < urls.size(); i++) {
                    if (StringUtil.isStringEmpty(urls.get(i))) {
                        continue;
                    }
                    ImageView imageView = new ImageView(picsLayout.getContext());
                    // Lets the wrap_content height follow the picture's aspect ratio at full
                    // width.
                    imageView.setAdjustViewBounds(true);
                    picsLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // with(picsLayout) ties each load to the lifecycle of whatever hosts the
                    // layout.
                    GlideApp.with(picsLayout).load(urls.get(i)).into(imageView);
                }
            }
        });
    }
}
