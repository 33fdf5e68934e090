/*
 * Toolbar activity titled 续课 that adds a new ServiceFrag into the comm_container view when it is
 * created.
 */
package com.drabetor.english.busiz.home;

import android.os.Bundle;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;

/**
 * The drawer's 续课 (renew) screen: hosts ServiceFrag, the membership tiles.
 */
public class ServiceActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0);
        setTitle("续课");
        getSupportFragmentManager().beginTransaction().add(R.id.comm_container, new ServiceFrag()).commit();
    }
}
