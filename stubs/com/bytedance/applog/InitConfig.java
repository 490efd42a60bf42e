/*
 * Stand-in for ByteDance AppLog's init configuration (an ad-attribution service, not rebuilt):
 * it keeps the app id, the channel and each setting it is given, for AppLog.init to log.
 */
package com.bytedance.applog;

import java.util.LinkedHashMap;
import java.util.Map;

public class InitConfig {
    private final String appId;
    private final String channel;
    private final Map<String, Object> settings = new LinkedHashMap<>();

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        settings.put("uriConfig", uriConfig);
    }

    public void setEnablePlay(boolean enable) {
        settings.put("enablePlay", enable);
    }

    public void setImeiEnable(boolean enable) {
        settings.put("imeiEnable", enable);
    }

    public void setAutoTrackEnabled(boolean enable) {
        settings.put("autoTrackEnabled", enable);
    }

    public void setLogEnable(boolean enable) {
        settings.put("logEnable", enable);
    }

    public void setMacEnable(boolean enable) {
        settings.put("macEnable", enable);
    }

    public void setAndroidIdEnabled(boolean enable) {
        settings.put("androidIdEnabled", enable);
    }

    @Override
    public String toString() {
        return "appId=" + appId + " channel=" + channel + " settings=" + settings;
    }
}
