package com.seltavan.yqhls;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.seltavan.yqhls";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 90142;
    public static final String VERSION_NAME = "1.1.1.90142";
}
