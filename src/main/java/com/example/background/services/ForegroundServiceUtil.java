/*
 * Starts and stops ForegroundService and holds the single static callback that the service's ticks
 * are forwarded to. The Intent used for starting is kept statically so a later stop can reuse it.
 */
package com.example.background.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class ForegroundServiceUtil {
    public static Intent serviceIntent;

    private static IForegroundCallback unityCallback;

    public static void setForegroundServiceCallback(IForegroundCallback callback) {
        // Only one callback is held. A later call replaces it, and passing null turns the ticks
        // into no-ops.
        unityCallback = callback;
    }

    public static void triggerCallback() {
        if (unityCallback != null) {
            unityCallback.ForegroundCallback();
        }
    }

    public static void StartForegroundService(Context context){
        Log.d("ForegroundServiceUtil","Start Service");
        serviceIntent = new Intent(context, ForegroundService.class);

        // 兼容 Android 8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0+ the service has to call startForeground soon after this, which
            // ForegroundService does in onCreate.
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    public static void StopForegroundService(Context context){
        Log.d("ForegroundServiceUtil","Stop Service");
        // Stopping before any start, or stopping twice, does nothing because the intent is cleared
        // after use.
        if(serviceIntent == null) return;
        context.stopService(serviceIntent);
        serviceIntent = null;
    }
}
