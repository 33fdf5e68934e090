package com.drabetor.english.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetor.english.R;

/**
 * Upload progress dialog: a bar with the current step and percentage, and a 取消 button that
 * dismisses it and then notifies the cancel listener. Progress set before the view exists is shown
 * once it is created.
 */
public class LoadingDialog extends BaseDialog {
    ProgressBar progressBar;
    TextView progressTv;
    int progress;
    String text = "上传中";
    OnCancelListener mOnCancelListener;
    OnSaveCallBack onSaveCallBack;

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnSaveCallBack {
        void done(String url);
    }

    public static LoadingDialog getInstance() {
        return new LoadingDialog();
    }

    public LoadingDialog setOnSaveCallBack(OnSaveCallBack onSaveCallBack) {
        this.onSaveCallBack = onSaveCallBack;
        return this;
    }

    public void setmCancelListener(OnCancelListener mOnCancelListener) {
        this.mOnCancelListener = mOnCancelListener;
    }

    public void setProgress(int progress) {
        setProgress(progress, "上传中");
    }

    /**
     * For example 42 and "上传中" show "上传中(42%)"; 0 shows the text alone.
     */
    public void setProgress(int progress, String text) {
        this.progress = progress;
        this.text = text;
        if (progressTv != null) {
            progressBar.setProgress(progress);
            progressTv.setText(progress > 0 ? text + "(" + progress + "%)" : text);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_loading;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.loading_bar);
        progressTv = view.findViewById(R.id.loading_tv);
        view.findViewById(R.id.loading_close).setOnClickListener(v -> {
            dismiss();
            if (mOnCancelListener != null) mOnCancelListener.onCancel();
        });
        setProgress(progress, text);
    }
}
