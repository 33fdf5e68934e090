/*
 * A dialog that shows upload progress as text and has a close button. Closing dismisses the dialog
 * and then calls an optional cancel listener. ButterKnife binds the views in onCreateView and
 * releases them in onDestroyView. setProgress checks the text view for null first, because that
 * field is null before binding and again after unbinding. setOnSaveCallBack returns the dialog so
 * callers can chain it after getInstance.
 */
package com.drabetor.english.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drabetor.english.R;

public class UploadDialog extends BaseDialog {
    @BindView(R.id.pop_finish_iv)
    ProgressBar popFinishIv;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    Unbinder unbinder;
    OnCancelListener mOnCancelListener;
    OnSaveCallBack onSaveCallBack;

    public interface OnSaveCallBack {
        void done(String userCode);
    }

    public UploadDialog setOnSaveCallBack(OnSaveCallBack onSaveCallBack) {
        this.onSaveCallBack = onSaveCallBack;
        return this;
    }

    public static UploadDialog getInstance() {
        return new UploadDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bar is given a range of 0 to 100 and starts empty. Only the text changes later,
        // through setProgress.
        popFinishIv.setMax(100);
        popFinishIv.setProgress(0);
    }

    /**
     * For example, progress 42 gives "上传中(42%)...". The doubled %% in the pattern produces a
     * literal percent sign.
     */
    public void setProgress(int progress) {
        if (null != progressTv)
            progressTv.setText(String.format("上传中(%d%%)...", progress));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound fields and the close listener. A second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_upload;
    }

    @OnClick({R.id.close})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.close:
                // The dialog is dismissed before the listener runs. The listener is optional, and
                // a null listener is simply skipped.
                dismiss();
                if (null != mOnCancelListener) {
                    mOnCancelListener.onCancel();
                }
                break;
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Passing null removes the listener. The close handler checks for null before calling it.
     */
    public void setmCancelListener(OnCancelListener mOnCancelListener) {
        this.mOnCancelListener = mOnCancelListener;

    }



    @BindView(R.id.close)
    ImageView mClose;
}
