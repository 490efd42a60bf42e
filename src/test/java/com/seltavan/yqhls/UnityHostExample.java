package com.seltavan.yqhls;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.custom.JavaUtilWrapper;
import com.example.background.services.ForegroundService;
import com.example.background.services.ForegroundServiceUtil;
import com.example.lite_cn_libs.TheSDK;
import com.seltavan.yqhls.privacy.PrivacyActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the Android host and this plays the Unity engine's part. Run with
 * {@code mvn -B test -Dtest=UnityHostExample}; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;

        // 1. Android launches the launcher; the player agrees; Android creates the target.
        PrivacyActivity launcher = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent target = shadowOf(launcher).getNextStartedActivity();
        System.out.println("1. agreed; target " + target.getComponent().getClassName()
                + ", launcher finishing " + launcher.isFinishing());
        Activity unity = Robolectric.buildActivity(
                Class.forName(target.getComponent().getClassName()).asSubclass(Activity.class), target).setup().get();
        System.out.println("1. live Unity activity " + unity.getClass().getName());

        // 2. The game's scripts ask for the device identifiers.
        JavaUtilWrapper wrapper = new JavaUtilWrapper();
        wrapper.register();
        System.out.println("2. OAID='" + wrapper.getOAID(unity) + "' AndroidID='" + wrapper.getAndroidID(unity)
                + "' IMEI='" + wrapper.getIMEI(unity) + "' UA='" + wrapper.getUa(unity) + "'");

        // 3. The timed foreground service, started as Android would from the recorded Intent.
        AtomicInteger ticks = new AtomicInteger();
        ForegroundServiceUtil.setForegroundServiceCallback(ticks::incrementAndGet);
        ForegroundServiceUtil.StartForegroundService(unity);
        Intent started = shadowOf(unity.getApplication()).getNextStartedService();
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        System.out.println("3. callback ticks " + ticks.get() + ", stopped itself " + shadowOf(service).isStoppedBySelf());

        // 4. The analytics bridge; the AppLog stand-in's lines show above each result.
        TheSDK sdk = new TheSDK();
        sdk.InitSDKJson("{\"appID\":\"100001\",\"isImei\":false,\"isAutoTrack\":true,\"isLog\":true,"
                + "\"isMac\":false,\"isAndroidId\":true,\"isEncryptAndCompress\":true}", unity);
        sdk.SetUserUniqueID("player-1");
        sdk.OnEventLogin("player-1", true);
        sdk.OnEventAdShow("reward", "feed", "ad-1", "{\"scene\":\"shop\"}");
        System.out.println("4. analytics sent");
    }
}
