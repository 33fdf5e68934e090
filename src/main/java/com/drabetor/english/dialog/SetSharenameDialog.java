/*
 * A name-editing dialog. getInstance stores the starting name under the "edit" argument. onButton
 * reads the trimmed field text and, on 保存, sends it as sharename in an UpdateUserInfoReq. Then it
 * passes the button on to CommonDialog.
 */
package com.drabetor.english.dialog;

import android.content.DialogInterface;

import com.drabetor.english.SSession;
import com.drabetor.english.meta.req.UpdateUserInfoReq;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;

/**
 * Edits the name shown on shared works. 保存 sends it to the server and keeps it in the session
 * once accepted.
 */
public class SetSharenameDialog extends CommonDialog {
    public static SetSharenameDialog getInstance(String title, String name) {
        SetSharenameDialog dialog = new SetSharenameDialog().with(null, title, null, "取消", "保存", null);
        // A null name becomes an empty string, so the stored argument is never null.
        dialog.getArguments().putString("edit", name == null ? "" : name);
        return dialog;
    }

    @Override
    void onButton(int which) {
        final String name = editEt.getText().toString().trim();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Blank input, or input that is only spaces, shows a toast and returns without calling
            // super.onButton.
            if (name.isEmpty()) {
                ToastUtils.shortShow("请输入分享昵称");
                return;
            }
            UpdateUserInfoReq req = new UpdateUserInfoReq();
            req.sharename = name;
            BusizTask.updateUserInfo(req).subscribe(new NetSubscriber<ResponseYY>() {
                @Override
                public void onNext(ResponseYY resp) {
                    // name is captured before the request, so on response code "0" the session
                    // keeps exactly the text that was sent.
                    if ("0".equals(resp.code)) SSession.getInstance().updateShareName(name);
                    else ToastUtils.shortShow(resp.message);
                }
            });
        }
        super.onButton(which);
    }
}
