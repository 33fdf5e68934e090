package com.mitanix.g3.widget.wrap.delegate;

import android.app.Activity;

import com.mitanix.g3.widget.CustomToast;

import java.util.List;

/**
 * Default permission handling of WrapperCompatActivity. Activities that ask through EasyPermissions
 * forward the raw result to EasyPermissions themselves (SplashAty, LoginMainAty, MainAty), so it is
 * not forwarded again here: that would report each grant twice.
 */
public class PermissionsDelegate {

    public PermissionsDelegate(Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        CustomToast.longShow("权限被拒绝，部分功能无法使用");
    }
}
