package com.zalrezo.elfin.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppDeviceUtils {

    /**
     * The manifest's versionName, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string rather than null, so callers can put it in a query unchecked.
            return "";
        }
    }
}
