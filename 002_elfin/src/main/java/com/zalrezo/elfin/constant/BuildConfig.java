package com.zalrezo.elfin.constant;

import android.net.Uri;

import com.orhanobut.logger.LogLevel;

public class BuildConfig {
    public static final String AUTHORITY = "api.app.example";
    public static final String API = "api";
    private static final String SCHEME = "https";

    public static LogLevel getLogLevelByLog()
    {
        return LogLevel.FULL;
    }

    public static Uri.Builder getBuilder(String authority, String path)
    {
        return new Uri.Builder()
                .scheme(SCHEME)
                .encodedAuthority(authority)
                .appendPath(API)
                .appendPath(path);
    }

    public static final String LOG_AUTHORITY = "logapi.app.example";
}
