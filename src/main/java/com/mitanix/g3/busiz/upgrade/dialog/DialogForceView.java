/*
 * Drives a forced-upgrade prompt for a presenter. showDialog opens a dialog that back presses and
 * outside taps cannot close. Its 退出 button dismisses it and calls cancel. Its 下载 button calls
 * download and then replaces the prompt with a second locked dialog that holds a progress bar.
 * setProgress writes into that second dialog's views, so it works only after 下载 has been pressed.
 * The context is held weakly and read again each time a dialog is built.
 */
package com.mitanix.g3.busiz.upgrade.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitanix.g3.widget.R;

import java.lang.ref.WeakReference;

public class DialogForceView implements DialogContract.View {

    /**
     * Weak so this view does not keep the context alive; get() is called again for each dialog.
     */
    private WeakReference<Context> mActivity;
    /**
     * Both progress views stay null until showLoadingDialog inflates its layout.
     */
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private DialogContract.Presenter mPresenter;

    public DialogForceView(Context context, DialogContract.Presenter presenter) {
        mActivity = new WeakReference<>(context);
        mPresenter = presenter;
    }


    @Override
    public void intoDownload() {

    }

    @Override
    public void disablePositiveBtn() {

    }

    @Override
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        // The text mirrors the bar as a percentage, e.g. progress 42 shows "42%".
        mProgressText.setText(progress + "%");
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void showDialog(String title, String msg) {
        final Context context = mActivity.get();

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title).setMessage(msg);

        dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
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
                dialog.dismiss();
                // 加载更新的对话框
                showLoadingDialog(title);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void toggleBackNotForce() {

    }

    private void showLoadingDialog(String title) {
        final Context context = mActivity.get();

        // The progress bar and text fields are assigned from this inflated layout, and setProgress
        // uses them from then on.
        View view = View.inflate(context, R.layout.upgrade_fore_loading, null);
        mProgressText = view.findViewById(R.id.tv_update_progress);
        mProgressBar = view.findViewById(R.id.pb_downloadBar);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title).setView(view);

        // Once the loading dialog is up, 退出 is the only way to close it, and it also goes through
        // cancel.
        dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.cancel();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }
}
