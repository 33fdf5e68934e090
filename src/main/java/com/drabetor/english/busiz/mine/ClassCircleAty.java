/*
 * Hosts the student's class-circle feed. The title is the class name from the session when the
 * student has a class, and a fixed fallback title otherwise. The root container is then filled
 * with a CircleMineFrag built for the current student's id.
 */
package com.drabetor.english.busiz.mine;

import android.os.Bundle;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.circle.CircleMineFrag;

public class ClassCircleAty extends BaseToolBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_work_aty);
        if (SSession.getInstance().getStudent().clazz!=null){
            setTitle(SSession.getInstance().getStudent().clazz.name);
        }else {
            setTitle("同学圈");
        }


        replace(R.id.root, CircleMineFrag.getInstance(2,
                SSession.getInstance().getStudent().id,true,true));
    }

    /**
     * Replaces the default back handling, so back always just finishes this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
