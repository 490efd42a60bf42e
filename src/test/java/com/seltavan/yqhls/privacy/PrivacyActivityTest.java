/*
 * Checks PrivacyActivity, the launcher that asks for consent before passing on to the game
 * activity. Each test creates and resumes it with launch. On a first launch it must show a
 * non-cancelable dialog whose WebView holds the consent HTML, and the choice is kept in the
 * PlayerPrefs shared preferences under PrivacyAcceptedKey. Agreeing stores the flag and starts the
 * target named by the privacy.target_activity meta-data, falling back to UnityPlayerActivity when
 * that is empty; rejecting finishes the activity and kills the process. AlertDialog delivers a
 * button's listener through a Handler message, so the tests idle the main looper after each click.
 */
package com.seltavan.yqhls.privacy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /**
     * The two links the consent HTML is expected to carry; a click on either is caught and opens
     * its own dialog.
     */
    private static final String USER_AGREEMENT_URL = "http://www.game-studio.example/link_service.html";
    private static final String PRIVACY_POLICY_URL = "http://www.game-studio.example/link_privacy.html";

    private PrivacyActivity launch() {
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    /**
     * The dialog's view is expected to be the WebView itself, so this cast fails if the layout
     * wraps it in another view.
     */
    private static WebView webViewOf(AlertDialog dialog) {
        return (WebView) shadowOf(dialog).getView();
    }

    private static void assertStartedTarget(PrivacyActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        // Handing over to the target is expected to finish the launcher as well.
        assertTrue(activity.isFinishing());
    }

    private static void accept() {
        // commit writes synchronously, so the flag is stored before launch creates the activity
        // that reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("PrivacyAcceptedKey", true).commit();
    }

    @Test
    public void firstLaunchShowsTheConsentDialogInLandscape() {
        PrivacyActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("隐私政策", shadowOf(dialog).getTitle().toString());
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("拒绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The consent text is loaded with loadDataWithBaseURL, so the HTML is read from the
        // shadow's last such call rather than from a URL.
        String html = shadowOf(webViewOf(dialog)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("《用户协议》") && html.contains("《隐私政策》"));
        // A first launch is expected to request landscape and start nothing until a button is
        // pressed.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeStoresAcceptanceAndStartsTheManifestTarget() {
        PrivacyActivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE)
                .getBoolean("PrivacyAcceptedKey", false));
        assertStartedTarget(activity);
    }

    @Test
    public void rejectFinishesAndKillsTheProcess() {
        PrivacyActivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM, so the test can check it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLaunchOnceAcceptedGoesStraightToTheTarget() {
        accept();
        PrivacyActivity activity = launch();
        // With acceptance stored, no dialog may be built at all, so the latest dialog is null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertStartedTarget(activity);
    }

    @Test
    public void emptyTargetMetaDataFallsBackToUnityActivity() {
        Context app = RuntimeEnvironment.getApplication();
        // The package info is edited in place so the activity reads the empty target meta-data;
        // only PrivacyActivity's entry is changed.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (ActivityInfo activityInfo : info.activities) {
            if (activityInfo.name.equals(PrivacyActivity.class.getName())) {
                activityInfo.metaData.putString("privacy.target_activity", "");
            }
        }
        accept();
        assertStartedTarget(launch());
    }

    @Test
    public void consentLinksOpenInTheirOwnDialogAndOtherLinksLoadInPlace() {
        launch();
        WebView consent = webViewOf(ShadowAlertDialog.getLatestAlertDialog());
        WebViewClient client = shadowOf(consent).getWebViewClient();
        String[][] links = {{USER_AGREEMENT_URL, "用户协议"}, {PRIVACY_POLICY_URL, "隐私政策"}};
        for (String[] link : links) {
            // True means the WebView does not load the link itself; instead a dialog titled with
            // the link's name is expected to show and load that URL.
            assertTrue(client.shouldOverrideUrlLoading(consent, link[0]));
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shown.isShowing());
            assertEquals(link[1], shadowOf(shown).getTitle().toString());
            assertEquals(link[0], shadowOf(webViewOf(shown)).getLastLoadedUrl());
        }
        // Any other URL gives false, so the WebView loads it inside the consent dialog.
        assertFalse(client.shouldOverrideUrlLoading(consent, "http://www.game-studio.example/other.html"));
    }
}
