/*
 * Shows an optional-upgrade dialog for a presenter that must be a NonForcePresenter. 忽略 dismisses
 * the dialog and calls cancel. 下载 calls download, then background, then dismisses, with no
 * progress display. A helper ties a checkbox to the stored "display" preference.
 */
package com.mitanix.g3.busiz.upgrade.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mitanix.g3.framework.util.SysSharePres;

import java.lang.ref.WeakReference;

public class DialogNotForceView implements DialogContract.View {

    private WeakReference<Context> mActivity;
    DialogContract.NonForcePresenter mPresenter;
    public DialogNotForceView(Context context, DialogContract.Presenter presenter) {
        mActivity = new WeakReference<>(context);
        // The cast happens at construction, so a presenter of another type fails here with
        // ClassCastException rather than on a click.
        mPresenter = (DialogContract.NonForcePresenter) presenter;
    }

   @Override
    public void intoDownload() {

    }

    @Override
    public void disablePositiveBtn() {

    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public void dismiss() {

    }

    @Override
    public void toggleBackNotForce() {

    }

    @Override
    public void showDialog(String title, String content) {
        final Context context = mActivity.get();
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title).setMessage(content);
        dialog.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.cancel();
            }
        });

        dialog.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.download();
                // background is called right after download, in that order, before the dialog
                // closes.
                mPresenter.background();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Hides tv and shows tips only when the presenter's isDisplay is true. The box is checked when
     * the stored "display" flag is false; that flag defaults to true, so the box starts unchecked.
     * Checking it stores display=false, and unchecking stores true.
     */
    private void tipsDisplay(CheckBox tips, TextView tv) {
        tv.setVisibility(View.GONE);
        tips.setVisibility(mPresenter.isDisplay() ? View.VISIBLE : View.GONE);
        tips.setChecked(!SysSharePres.getInstance().getBoolean("display", true));
        tips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SysSharePres.getInstance().putBoolean("display", !isChecked);
            }
        });
    }
}
