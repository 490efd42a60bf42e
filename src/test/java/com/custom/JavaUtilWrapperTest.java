/*
 * Checks JavaUtilWrapper's identifier getters against values planted on the Robolectric device.
 * Before each test, an OAID goes into Settings.Global, an Android ID into Settings.Secure and an
 * IMEI into the shadow TelephonyManager. Each identifier test calls register before reading. The
 * user-agent test drives the cache field sUserAgent directly.
 */
package com.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebSettings;

@RunWith(RobolectricTestRunner.class)
public class JavaUtilWrapperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final JavaUtilWrapper wrapper = new JavaUtilWrapper();

    @Before
    public void putIdentifiersOnTheDevice() {
        Settings.Global.putString(app.getContentResolver(), "oaid", "oaid-from-device");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-42");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        // Setting up the activity runs UnityPlayerActivity.onCreate, which stores it in
        // UnityPlayer.currentActivity; the getters in these tests are given a null context.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @Test
    public void registerThenEachGetterReturnsTheDeviceValue() {
        // Granted so the IMEI read gets past the READ_PHONE_STATE check; the next test denies it
        // and expects an empty string instead of the number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        wrapper.register();
        assertEquals("oaid-from-device", wrapper.getOAID(null));
        assertEquals("android-id-42", wrapper.getAndroidID(null));
        assertEquals("861234567890123", wrapper.getIMEI(null));
    }

    @Test
    public void imeiIsEmptyWithoutThePhoneStatePermission() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        wrapper.register();
        assertEquals("", wrapper.getIMEI(null));
    }

    @Test
    public void userAgentIsAskedOnceAndCached() {
        ShadowWebSettings.setDefaultUserAgent("agent-1");
        assertEquals("agent-1", wrapper.getUa(app));
        ShadowWebSettings.setDefaultUserAgent("agent-2");
        assertEquals("agent-1", wrapper.getUa(app));
        // Emptying the cached field makes the next call ask WebSettings again, so the value moves
        // from agent-1 to agent-2; an empty string counts as nothing cached.
        wrapper.sUserAgent = "";
        assertEquals("agent-2", wrapper.getUa(app));
    }
}
