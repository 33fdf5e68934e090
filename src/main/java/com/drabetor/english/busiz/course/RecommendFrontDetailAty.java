/*
 * Shows the remark text of the Recommend passed in the launching Intent under the "data" key, with
 * the toolbar hidden and a back view that closes the screen.
 */
package com.drabetor.english.busiz.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.Recommend;

public class RecommendFrontDetailAty extends BaseToolBarActivity {
    private TextView desc;
    private Recommend data;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_detail);
        hideToolBar();
        // Must run before initView, which reads data.remark; starting this activity without the
        // "data" extra leaves data null there.
        data= getIntent().getParcelableExtra("data");
        initView();

    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        desc=(TextView) findViewById(R.id.desc);
        desc.setText(data.remark);

    }
}
