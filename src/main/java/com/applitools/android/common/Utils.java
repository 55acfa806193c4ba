package com.applitools.android.common;

public class Utils {
    /**
     * Log tag shared by the library's classes.
     */
    public static final String TAG = "UFG";
}
