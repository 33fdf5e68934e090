/*
 * Checks whether one runtime permission is granted and, if it is not, asks for it through
 * EasyPermissions and shows a toast. A false result means the request has started, and the outcome
 * comes back later through the permission-result callback under the given request code.
 */
package com.drabetor.english.util;

import android.Manifest;
import android.app.Activity;

import com.mitanix.g3.widget.CustomToast;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtil {

    public static final  String PERMISSION_STORAGE        = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final  String PERMISSION_READ_STORAGE   = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final  String PERMISSION_CAMERA         = Manifest.permission.CAMERA;
    public static final  String PERMISSION_AUDIO          = Manifest.permission.RECORD_AUDIO;

    public static boolean checkPermissions(Activity context, int requestCode, String permission) {
        // Request one permission
        String desc = "\"米一\"请求权限";
        String tip = "\"米一\"需要您的媒体和文件权限";
        // The rationale and the toast text start as storage defaults, and each branch overrides
        // only what differs. Both storage permissions therefore keep the default toast, and an
        // unlisted permission keeps the default rationale.
        if (!EasyPermissions.hasPermissions(context, permission)) {
            if (PERMISSION_CAMERA.equals(permission)) {
                tip = "\"米一\"需要您的相机权限";
                desc = "\"米一\"请求使用相机权限，以使用您的拍照功能";
            } else if (PERMISSION_AUDIO.equals(permission)) {
                tip = "\"米一\"需要您的麦克风权限";
                desc = "\"米一\"请求使用录音权限，以使用您的录音功能";
            } else if (PERMISSION_STORAGE.equals(permission)) {
                desc = "\"米一\"请求使用存储权限，以保存到您的设备";
            } else if (PERMISSION_READ_STORAGE.equals(permission)) {
                desc = "\"米一\"请求使用读取外部存储权限，以访问您的设备";
            } else {
                tip = "\"米一\"需要您的权限";
            }
            // The request uses the chosen rationale; the method then toasts and returns false so
            // the caller waits for the result.
            EasyPermissions.requestPermissions(context, desc, requestCode, permission);
            CustomToast.longShow(tip);
            return false;
        }
        return true;
    }

}
