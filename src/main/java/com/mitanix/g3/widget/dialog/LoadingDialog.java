package com.mitanix.g3.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog behind WrapperCompatActivity.showProgressDialog(); message and cancelable are set
 * by the caller.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
    }
}
