/*
 * Static helpers that build and show AppCompat alert dialogs on a given Activity. The shorter
 * overloads fill in default Chinese button labels or listeners and delegate to the fuller ones.
 * The forced alerts cannot be cancelled, and their exit button finishes the activity.
 * showTimerForceSureAlert adds an RxJava countdown that rewrites the confirm label each second
 * and, when it ends, dismisses the dialog and calls the positive callback itself.
 */
package com.mitanix.g3.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.appcompat.R;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.mitanix.g3.widget.wrap.WrapperCompatActivity;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class DialogUtil {

    public static void dialogForToast(Activity context, String title, String toast) {
        // The default listener only dismisses the dialog.
        dialogForToast(context, title, toast, new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    public static void dialogForToast(Activity context, String title, String toast, DialogInterface.OnClickListener listener) {
        dialogForToast(context, title, toast, "确认", listener);
    }

    public static void dialogForToast(Activity context, String title, String toast, String confirm, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(toast).setPositiveButton(confirm, listener).show();
    }

    public static void dialogForConfirm(Activity context, String title, String toast, DialogInterface.OnClickListener listener) {
        dialogForConfirm(context, title, toast, "确认", "取消", listener);
    }

    public static void dialogForConfirm(Activity context, String title, String toast, String confirm, String cancel, DialogInterface.OnClickListener listener) {
        // One listener serves both buttons, so it must tell them apart by the which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        new AlertDialog.Builder(context).setTitle(title).setMessage(toast).setPositiveButton(confirm, listener)
                .setNegativeButton(cancel, listener).show();
    }

    public static void dialogForSingle(Activity context, String title, CharSequence[] items, DialogInterface.OnClickListener listener) {
        // A checked index of -1 preselects nothing. The listener gets the tapped index, and the
        // dialog stays open until the listener dismisses it.
        new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(items, -1, listener).show();
    }

    public static void dialogForSingle(Activity context, String title, List<?> strings, DialogInterface.OnClickListener listener) {
        // Uses the appcompat single-choice row layout, and each list element's toString is shown
        // in its text1 view.
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.select_dialog_singlechoice_material, android.R.id.text1, strings);
        new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(arrayAdapter, -1, listener).show();
    }

    public static void showForceSureAlert(final Activity context, String message, OnClickListenerImpl listener) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setTitle("操作提示");
        ad.setMessage(message);
        // Back and outside taps cannot dismiss it, so the user must confirm or leave the activity.
        ad.setCancelable(false);
        ad.setPositiveButton("确认", listener);
        ad.setNegativeButton("退出", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        });
        ad.show();
    }

    public static void showTimerForceSureAlert(final WrapperCompatActivity context, String message, final int timer, final OnClickListenerImpl positiveClickListener) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setTitle("操作提示");
        ad.setMessage(message);
        ad.setCancelable(false);
        ad.setPositiveButton("确认", positiveClickListener);
        ad.setNegativeButton("退出", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        });
        // getButton only returns the button after show(), so the dialog is shown before the
        // countdown is wired.
        final AlertDialog ad1 = ad.show();
        final Button posBtn = ad1.getButton(DialogInterface.BUTTON_POSITIVE);
        // interval emits 0, 1, 2 and so on, starting at once, and take(timer + 1) keeps timer + 1
        // ticks. With timer 5 the label counts 5 down to 0, and the stream completes about 5
        // seconds in. takeUntil also completes the stream when the activity subject emits, which
        // runs doOnCompleted too. observeOn moves the dialog work onto the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(timer + 1).takeUntil(context.getActivityBehaviorSubject()).observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                // If the user already pressed a button, the dialog is gone and no automatic
                // confirm happens.
                if (ad1.isShowing()) {
                    ad1.dismiss();
                    if (positiveClickListener != null) {
                        // The callback is called directly with the dialog rather than through a
                        // button click.
                        positiveClickListener.onPositiveClick(ad1);
                    }
                }
            }
        }).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (ad1.isShowing()) {
                    // The label shows timer minus the tick: tick 0 shows timer, the last tick
                    // shows 0.
                    posBtn.setText(String.format(Locale.US, "确认(%s秒)", (timer - aLong + "")));
                }
            }
        });
    }

    public static void showForceRetryAlert(final Activity context, String message, OnClickListenerImpl listener) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setTitle("操作提示");
        ad.setMessage(message);
        ad.setCancelable(false);
        // Same as the forced confirm alert, but the positive label offers a retry.
        ad.setPositiveButton("重试", listener);
        ad.setNegativeButton("退出", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        });
        ad.show();
    }

    public static void showExitAlert(final Activity context, String message, OnClickListenerImpl listener) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setTitle("操作提示");
        ad.setMessage(message);
        ad.setCancelable(false);
        // Here the caller's listener is on the exit button, and the negative button only
        // dismisses.
        ad.setPositiveButton("退出", listener);
        ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.show();
    }

    public static void showSureAlert(Activity context, String message, OnClickListenerImpl listener) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setTitle("操作提示");
        ad.setMessage(message);
        ad.setCancelable(false);
        // Like showForceSureAlert, except that cancel dismisses instead of finishing the activity.
        ad.setPositiveButton("确认", listener);
        ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.show();
    }
}
