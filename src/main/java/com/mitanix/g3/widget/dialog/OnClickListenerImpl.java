package com.mitanix.g3.widget.dialog;

import android.content.DialogInterface;

/**
 * Dialog button listener split by button: positive must be handled, negative closes the dialog
 * unless overridden.
 */
public abstract class OnClickListenerImpl implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onPositiveClick(dialog);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            onNegativeClick(dialog);
        }
    }

    public abstract void onPositiveClick(DialogInterface dialog);

    public void onNegativeClick(DialogInterface dialog) {
        dialog.dismiss();
    }
}
