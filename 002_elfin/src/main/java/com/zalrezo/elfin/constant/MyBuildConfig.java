/*
 * Holds the server host constants and builds request URLs: getBuilder starts an https Uri.Builder
 * with the given authority and then the segments api and path, and callers extend it with query
 * parameters.
 */
package com.zalrezo.elfin.constant;

import android.net.Uri;

public class MyBuildConfig {
    public static final String AUTHORITY = "api.app.example";
    public static final String API = "api";
    private static final String SCHEME = "https";

    public static boolean isOutputLog() {
        return true;
    }

    public static Uri.Builder getBuilder(String authority, String path) {
        return new Uri.Builder()
                .scheme(SCHEME)
                .encodedAuthority(authority)
                .appendPath(API)
                .appendPath(path);
    }

    public static final String LOG_AUTHORITY = "logapi.app.example";
}
