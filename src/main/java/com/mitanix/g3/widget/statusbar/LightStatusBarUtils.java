/*
 * Switches the status bar between dark icons and text (light mode) and the default look, using the
 * path that matches the ROM type from RomUtils. Types 1 and 2 set vendor window flags through
 * reflection, types 3 and 4 use the platform SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and any other type
 * does nothing. The vendor helpers report failure through a boolean that setLightStatusBar
 * ignores.
 */
package com.mitanix.g3.widget.statusbar;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏亮色模式，设置状态栏黑色文字、图标，
 * 适配MIUI、Flyme和其他Android
 */
public class LightStatusBarUtils {

    /**
     * 设置状态栏为亮色模式
     *
     * @param isLight 反色
     */
    public static void setLightStatusBar(Activity activity, boolean isLight) {
        int type = RomUtils.getLightStatausBarAvailableRomType();
        switch (type) {
            case 1: // MIUI
                // On KITKAT and lower, false is always passed, so light mode is only ever cleared
                // there.
                setMIUILightStatusBar(activity, Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? false : isLight);
                break;
            case 2: // Flyme
                setFlymeLightStatusBar(activity, Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? false : isLight);
                break;
            case 3:
            case 4:
                setAndroidNativeLightStatusBar(activity, isLight);
                break;
        }
    }

    /**
     * 设置MIUI的状态栏亮色模式
     *
     * @param isLight  反色
     */
    private static boolean setMIUILightStatusBar(Activity activity, boolean isLight) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the argument to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) changes only the bits in mask, so passing darkModeFlag
            // sets the flag, passing 0 clears it, and other extra flags stay unchanged.
            extraFlagField.invoke(activity.getWindow(), isLight ? darkModeFlag : 0, darkModeFlag);
            // On API 23 and later the platform flag is also set or cleared. setSystemUiVisibility
            // replaces every visibility flag, not just this one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isLight) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(0);
                }
            }
            return true;
        } catch (Exception ignored) {
            ignored.printStackTrace();
            // Returns false when the vendor class, field or method is missing or the call throws.
            return false;
        }
    }

    /**
     * 设置Flyme的状态栏亮色模式
     *
     * @param isLight  反色
     */
    private static boolean setFlymeLightStatusBar(Activity activity, boolean isLight) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Static constant, so it is read with a null instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isLight) {
                    // Only the dark-icon bit is set or cleared; the other vendor flags in value
                    // are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Pushes the changed params back to the window so the flag takes effect.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        // Stays false when activity is null or any reflection step throws, since the exception is
        // swallowed.
        return result;

    }

    /**
     * 设置原生Android状态栏亮色模式
     * @param isLight 反色
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean isLight) {
        View decor = activity.getWindow().getDecorView();
        if (isLight) {
            String model = android.os.Build.MODEL;
            if (!TextUtils.isEmpty(model) && model.startsWith("Le")) {
                // 型号以Le开头的机型不设置亮色状态栏
            } else {
                // Both branches overwrite all system UI visibility flags on the decor view, not
                // only the light-status-bar bit.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            decor.setSystemUiVisibility(0);
        }
    }
}
