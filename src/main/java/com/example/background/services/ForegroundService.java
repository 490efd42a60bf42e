/*
 * Runs a foreground service that forwards a tick to ForegroundServiceUtil's callback once a second
 * on the main thread, up to 60 times, and then stops itself. onCreate creates a low-importance
 * notification channel on Android 8.0+, promotes the service with a notification, and starts a
 * Runnable that reposts itself on a main-looper Handler. onDestroy removes that Runnable so no
 * tick fires after the service ends.
 */
package com.example.background.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class ForegroundService extends Service {
    private static final String TAG = "ForegroundService";
    private static final String CHANNEL_ID = "timer_channel";
    private static final int NOTIFICATION_ID = 1001;
    /**
     * This is the number of ticks before the service stops. The first tick is immediate and the
     * delay is one second, so the last callback comes about 59 seconds after the first.
     */
    private static final int MAX_COUNT = 60;

    private Handler handler;
    private Runnable logRunnable;
    /**
     * Counts ticks for this service instance and is never reset. onCreate runs once per instance,
     * so further start requests to a running service do not restart the count.
     */
    private int counter = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 1. 创建通知渠道（Android 8.0+ 必需）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "定时服务通道",
                    NotificationManager.IMPORTANCE_LOW // 低优先级
            );
            channel.setDescription("保持服务");
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(channel);
        }

        // 2. 创建前台服务通知
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("正在运行中")
                .setPriority(NotificationCompat.PRIORITY_LOW) // 低通知优先级
                .build();



        // 3. 以前台服务身份启动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10+ the foreground service type, here data sync, is passed along with the
            // notification.
            startForeground(NOTIFICATION_ID, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }

        // 4. 启动后台任务
        handler = new Handler(Looper.getMainLooper());
        startLogging();
    }

    private void startLogging() {
        logRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the first run is posted at once with counter 0. The run at counter 59
                // logs 60 and posts again, and the next run sees 60 and calls stopSelf instead of
                // rescheduling.
                if (counter < MAX_COUNT) {
                    Log.d(TAG, "CSDEBUG: ForegoundService runing " + (counter+1) + " times");
                    counter++;
                    ForegroundServiceUtil.triggerCallback();

                    // 1秒后重复
                    handler.postDelayed(this, 1000);
                } else {
                    stopSelf(); // 完成60次后停止服务
                }
            }
        };
        handler.post(logRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理资源
        if (handler != null && logRunnable != null) {
            handler.removeCallbacks(logRunnable);
        }
        Log.d(TAG, "服务已停止");
    }
}
