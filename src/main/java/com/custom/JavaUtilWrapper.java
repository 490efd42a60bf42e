/*
 * Wraps DeviceIdentifier to supply device IDs to callers. register stores the current Unity
 * activity's Application, and the OAID, Android ID and IMEI getters then read through that
 * Application rather than their Context argument. The user agent is read once from WebSettings and
 * cached in a public field. OAID readiness, OAID init and the channel are fixed values or do
 * nothing.
 */
package com.custom;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IRegisterCallback;
import com.unity3d.player.UnityPlayer;

public class JavaUtilWrapper extends JavaUtilWrapperBase {
    private Application application;

    public String sUserAgent;

    @Override
    public void register() {

        // This must run before any ID getter, since they all use this field, and
        // UnityPlayer.currentActivity has to be set by then.
        application = UnityPlayer.currentActivity.getApplication();
        try {
            DeviceIdentifier.register(application, false, new IRegisterCallback() {
                @Override
                public void onComplete(String oaid, Exception error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void InitOAID(String subPackageName) {
        // 空实现
    }

    @Override
    public Boolean IsOAIDReady() {
        return true;
    }

    @Override
    public String getOAID(Context context) {
        return DeviceIdentifier.getOAID(application);
    }

    @Override
    public String getAndroidID(Context context) {
        return DeviceIdentifier.getAndroidID(application);
    }

    @Override
    public String getIMEI(Context context) {
        return DeviceIdentifier.getIMEI(application);
    }

    @Override
    public String getUa(Context context) {
        // A null or an empty cache both trigger a fetch, so the WebView default is read once and
        // then reused.
        if (TextUtils.isEmpty(sUserAgent)) {
            sUserAgent = WebSettings.getDefaultUserAgent(context);
        }
        return sUserAgent;
    }

    @Override
    public String getSubPackageChannel() {
        // 代码写死返回空
        return "";
    }
}
