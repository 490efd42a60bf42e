/*
 * Declares the device ID, user agent and channel operations that a concrete wrapper such as
 * JavaUtilWrapper must supply; TAG is a shared log tag.
 */
package com.custom;

import android.content.Context;

public abstract class JavaUtilWrapperBase {
    public static final String TAG = "JavaUtilWrapper";

    public abstract void register();

    public abstract void InitOAID(String subPackageName);

    public abstract Boolean IsOAIDReady();

    public abstract String getOAID(Context context);

    public abstract String getAndroidID(Context context);

    public abstract String getIMEI(Context context);

    public abstract String getUa(Context context);

    public abstract String getSubPackageChannel();
}
