/*
 * Full-screen page with the toolbar hidden, whose one action is switching account. Tapping the
 * switch-account text logs out and replaces this screen with LoginMainAty.
 */
package com.drabetor.english.busiz.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.igexin.sdk.PushManager;
import com.drabetor.english.R;
import com.drabetor.english.busiz.login.LoginMainAty;
import com.drabetor.english.service.BusizTask;

public class MainNoClassAty extends BaseToolBarActivity {

    private TextView switchAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_noclass_aty);
        hideToolBar();
        switchAccount = (TextView) findViewById(R.id.switch_account);
        switchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * Sends the logout request without waiting for it and ignores its response. It then clears the
     * saved autoLogin flag and stops the push service, and finish() removes this screen so Back
     * does not return to it.
     */
    private void logout() {
        BusizTask.logout().subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY responseYY) {

            }
        });
        SysSharePres.getInstance().putBoolean("autoLogin", false);
        PushManager.getInstance().stopService(getApplicationContext());

        Intent intent = new Intent(this, LoginMainAty.class);
        startActivity(intent);
        finish();
    }
}
