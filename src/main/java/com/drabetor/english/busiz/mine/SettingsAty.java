/*
 * Settings screen that shows the current cache size, video playback mode and app version, and
 * sends each settings row to its action: password change, playback-mode dialog, cache clearing,
 * complaint, policy page, invite sharing and logout. ButterKnife binds the annotated fields in
 * onCreate and routes clicks on every listed row into onViewClicked, which switches on the view
 * id. Dialog callbacks rewrite a row's right-hand text after a change, so the labels set in
 * onCreate are only the starting state.
 */
package com.drabetor.english.busiz.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.dialog.DialogUtil;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.imagepicker.VideoUtil;
import com.drabetor.english.R;
import com.mitanix.g3.yuanyires.ProtocolAty;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.login.ChangePswAty;
import com.drabetor.english.dialog.ExitDialog;
import com.drabetor.english.dialog.VideoSettingDialog;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.DeviceUtils;
import com.drabetor.english.util.WxShareUtils;

public class SettingsAty extends BaseToolBarActivity {
    @BindView(R.id.changepsw_stv)
    SuperTextView changepswStv;
    @BindView(R.id.auto_stv)
    SuperTextView autoStv;
    @BindView(R.id.clear_stv)
    SuperTextView clearStv;
    @BindView(R.id.policy)
    SuperTextView policyStv;
    @BindView(R.id.version_stv)
    SuperTextView versionStv;
    @BindView(R.id.invite)
    SuperTextView inviteStv;
    @BindView(R.id.logout_stv)
    Button logoutStv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_settings_aty);
        // bind must run after setContentView, because it looks the annotated ids up in the
        // inflated layout; the fields are null before this line.
        ButterKnife.bind(this);
        setTitle("设置");
        // Whatever number FileUtil returns is shown as-is, with an M suffix appended.
        String cacheSize = FileUtil.getCacheSize();
        clearStv.setRightString(cacheSize + "M");
        // The account-deletion row is wired by hand here rather than through the @OnClick id list
        // below.
        findViewById(R.id.quitLogin).setOnClickListener(v -> {
            Intent intent = new Intent(this, DeleteAccountAty.class);
            startActivity(intent);
        });
        int allowType = VideoUtil.getAllowType();
        // A stored allow type of -1 selects the first label; any other value selects the second.
        autoStv.setRightString(allowType == -1? "在线播放" : "下载播放");
        versionStv.setRightString(DeviceUtils.getVersionCode(this));
    }

    @OnClick({R.id.changepsw_stv, R.id.auto_stv, R.id.clear_stv, R.id.complaint, R.id.policy,
            R.id.invite, R.id.logout_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changepsw_stv:
                Intent changePswAty = new Intent(this, ChangePswAty.class);
                startActivity(changePswAty);
                break;
            case R.id.auto_stv:
                VideoSettingDialog videoSettingDialog = new VideoSettingDialog();
                videoSettingDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the index the user picked in the dialog; it indexes
                        // VideoUtil.datas to get the value that is persisted, and index 0 maps to
                        // the first label while any other index maps to the second.
                        VideoUtil.allowType(VideoUtil.datas[which]);
                        autoStv.setRightString(which == 0? "在线播放" : "下载播放");
                    }
                });
                videoSettingDialog.show(getSupportFragmentManager(), "auto");
                break;
            case R.id.clear_stv:
                DialogUtil.dialogForConfirm(this, "清除缓存",
                        "缓存大小：" + FileUtil.getCacheSize(), "清除", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // -1 is DialogInterface.BUTTON_POSITIVE, so only the positive
                                // button clears; the label drops to 0M only when deleteCache
                                // reports success, otherwise the old size stays shown.
                                if (which == -1) { // 清除缓存
                                    if (FileUtil.deleteCache()) {
                                        clearStv.setRightString("0M");
                                    }
                                }
                            }
                        });
                break;
            case R.id.complaint:
                Intent complaintAty = new Intent(this, ComplaintAty.class);
                startActivity(complaintAty);
                break;
            case R.id.policy:
                Intent protocolAty = new Intent(this, ProtocolAty.class);
                startActivity(protocolAty);
                break;
            case R.id.invite:
                // Shares a fixed web page through WxShareUtils with the configured app id, a title
                // and a description.
                WxShareUtils.shareWeb(this, WxShareUtils.WX_APP_ID,
                        "http://api.example/wx/signup/intro",
                        "示例2021少儿基础班招生", "示例");
                break;
            case R.id.logout_stv:
                showExit();
                break;
        }
    }

    private void showExit() {
        ExitDialog exitDialog = new ExitDialog();
        exitDialog.setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                logout();
            }
        });
        exitDialog.show(getSupportFragmentManager(), "exit");
    }

    /**
     * Logs out without waiting for the server: the request is fired with an empty onNext, and the
     * local steps below run at once whether or not it succeeds.
     */
    private void logout() {
        BusizTask.logout().subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY o) {

            }
        });
        // The autoLogin preference is set to false before MainAty starts, so any code that reads
        // it from then on sees it off.
        SysSharePres.getInstance().putBoolean("autoLogin", false);
        Intent main = new Intent(this, MainAty.class);
        // The action string logout is what sets this start of MainAty apart from an ordinary one.
        main.setAction("logout");
        startActivity(main);
    }
}
