/*
 * A small replacement for the OAID library, which no registry here serves; written from
 * JavaUtilWrapper's calls. The phone maker's OAID service is a device part: its stand-in is the
 * device setting Settings.Global "oaid".
 */
package com.github.gzuliyujiang.oaid;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class DeviceIdentifier {
    private static String oaid = "";

    private DeviceIdentifier() {
    }

    /** Obtains the device's OAID, keeps it for getOAID and reports it. The flag is not used here. */
    public static void register(Application application, boolean flag, IRegisterCallback callback) {
        String value = Settings.Global.getString(application.getContentResolver(), "oaid");
        oaid = value == null ? "" : value;
        callback.onComplete(oaid, oaid.isEmpty() ? new IllegalStateException("the device gives no OAID") : null);
    }

    public static String getOAID(Context context) {
        return oaid;
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIMEI(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
