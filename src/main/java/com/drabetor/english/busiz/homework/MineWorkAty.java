/*
 * Shows one student's work list. It reads studentId from the launching intent, falling back to 0
 * when absent, and a title. It sets the toolbar title and places a CircleMineFrag for that student
 * into the root container.
 */
package com.drabetor.english.busiz.homework;

import android.os.Bundle;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.circle.CircleMineFrag;

public class MineWorkAty extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_work_aty);

        int studentId = this.getIntent().getIntExtra("studentId", 0);
        String title = this.getIntent().getStringExtra("title");
        setTitle(title);
        replace(R.id.root, CircleMineFrag.getInstance(2, studentId, false, true));
    }

    @Override
    public void onBackPressed() {

        // Back closes the activity directly without calling super, so the base class's back
        // handling is skipped.
        finish();
    }
}
