/*
 * Shows text in one shared Toast, so a new call replaces the text of the existing toast instead of
 * creating another.
 */
package com.alrino.user.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类。
 */
public class ToastUtils {
    /**
     * Built from the context of the first call and kept in a static field; later calls reuse it
     * and do not use their own context.
     */
    private static Toast toast;

    /**
     * 短时长显示Toast。
     */
    public static void showShort(Context context, CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            // The duration is set again because the shared toast may last have been shown with the
            // long duration.
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
    /**
     * 长时长显示Toast。
     */
    public static void showLong(Context context, CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
