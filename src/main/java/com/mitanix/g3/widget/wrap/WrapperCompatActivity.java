/*
 * Base activity that adds keyboard hiding, layout inflation, back-stacked fragment replacement, a
 * typed context-bridge holder, a reusable loading dialog and runtime-permission routing. onCreate
 * builds the permissions delegate that all three permission callbacks forward to. The loading
 * dialog is created on first show and dismissed in onDestroy before superclass teardown. Outside
 * code can observe destruction through a BehaviorSubject created on first request; onDestroy emits
 * 0 into it only if it exists.
 */
package com.mitanix.g3.widget.wrap;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mitanix.g3.widget.ContextBridge;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.dialog.LoadingDialog;
import com.mitanix.g3.widget.statusbar.LightStatusBarUtils;
import com.mitanix.g3.widget.wrap.delegate.PermissionsDelegate;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.subjects.BehaviorSubject;

/**
 * 用于封装一些基础的UI功能
 *
 */
public class WrapperCompatActivity extends RxAppCompatActivity implements
        EasyPermissions.PermissionCallbacks {

    /**
     * Created by the first showProgressDialog call and reused afterwards, so every show reapplies
     * message and cancelable.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Null until setContextBridge runs; getContentBridge throws while it is still null.
     */
    private ContextBridge mContextBridge = null;

    //用于动态权限同意和拒绝的回调接口
    PermissionsDelegate permissionsDelegate;

    /**
     * Null until getActivityBehaviorSubject is first called, so onDestroy signals nothing if no
     * caller ever asked for it.
     */
    private BehaviorSubject<Object> mBehaviorSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any permission result arrives, because onRequestPermissionsResult and
        // both EasyPermissions callbacks dereference it.
        permissionsDelegate = new PermissionsDelegate(this);

        // Light status bar mode is switched on only when the primary colour resource resolves to
        // exactly opaque white (0xFFFFFFFF).
        if (getResources().getColor(R.color.colorPrimary) == 0xFFFFFFFF) {
            LightStatusBarUtils.setLightStatusBar(this, true);
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(IBinder token) {
        // A null token returns without touching the input method service.
        if (token == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            // With no focused view there is no window token, so nothing is hidden; HIDE_NOT_ALWAYS
            // leaves a keyboard that was shown with SHOW_FORCED open.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 填充布局
     */
    public View inflate(int ResLayout) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root means the layout's root LayoutParams are not applied until the view is added
        // to a parent.
        return inflater.inflate(ResLayout, null);
    }

    /**
     * 添加切换fragment
     */
    public void replace(int layoutId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The same fragment.toString() string is both the tag and the back-stack name, so looking
        // the fragment up by tag needs that exact string; pressing back undoes the replacement.
        transaction.replace(layoutId, fragment, fragment.toString()).addToBackStack(
                fragment.toString());
        // commit is asynchronous and throws if called after the activity has saved its state.
        transaction.commit();
    }

    /**
     * 设置ContextBridge
     */
    protected <T> void setContextBridge(Class<? extends T> clazz, T content) {
        // Replaces any earlier bridge; the raw ContextBridge type drops T, so the getter has to
        // cast.
        mContextBridge = new ContextBridge(clazz, content);
    }

    /**
     * 获取ContentBridge
     */
    protected <T> ContextBridge<T> getContentBridge() {
        if (mContextBridge == null) {
            throw new RuntimeException(
                    "the mContenxtBridge is null ! do you have call setContextBridge ？");
        }
        // Unchecked cast: T is whatever the caller asks for, so a mismatch appears only when the
        // content is used.
        return (ContextBridge<T>) mContextBridge;
    }

    /**
     * 上下文返回 this
     */
    public Context getContext() {
        return this;
    }


    /**
     * 显示加载窗口
     */
    public void showProgressDialog() {
        // Defaults to a cancelable dialog with the built-in loading message.
        showProgressDialog("正在加载中...", true);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        // Applied before every show because the single instance is reused with possibly different
        // settings.
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 消失窗口
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * 用于使用动态权限,同意和拒绝时回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // The framework handles the result first, then the delegate receives the same arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        permissionsDelegate.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        permissionsDelegate.onPermissionsDenied(requestCode, perms);
    }

    /**
     * BehaviorSubject replays its latest item to new subscribers, so a subscriber added after
     * destruction still receives the 0.
     */
    public BehaviorSubject<Object> getActivityBehaviorSubject() {
        //派发销毁
        if (mBehaviorSubject == null) {
            mBehaviorSubject = BehaviorSubject.create();
        }
        return mBehaviorSubject;
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy so the dialog goes away while the activity's window still
        // exists.
        dismissProgressDialog();
        super.onDestroy();
        //通知销毁
        if (mBehaviorSubject != null) {
            // The 0 is only a signal; its value carries no meaning.
            mBehaviorSubject.onNext(0);
        }
    }
}
