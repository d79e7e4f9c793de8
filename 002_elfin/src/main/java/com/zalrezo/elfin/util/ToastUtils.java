/*
 * Shows a long toast from text or from a string resource id; it must be called on a thread with a
 * Looper, such as the main thread.
 */
package com.zalrezo.elfin.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToastLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
