/*
 * Stand-in for HumeSDK (part of an ad-attribution service, not rebuilt), which reads the
 * sub-channel that packaging wrote into the app. Here that channel is the application meta-data
 * "hume_channel" of the manifest.
 */
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getVersion() {
        return "stand-in 1.0";
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("hume_channel");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
