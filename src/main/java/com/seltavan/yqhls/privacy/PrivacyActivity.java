/*
 * Gates app start on a stored consent flag. On first run it shows a non-cancelable landscape
 * dialog whose WebView renders a locally built notice linking to the agreement and policy pages.
 * Accepting saves the flag and starts the target activity, while rejecting finishes and ends the
 * process. The target class name is read from this activity's manifest meta-data, with the Unity
 * player activity as fallback. Taps on the two links open the page in a second full-screen dialog
 * instead of navigating the notice, and later launches forward at once.
 */
package com.seltavan.yqhls.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyActivity extends Activity implements DialogInterface.OnClickListener
{
    private static final String USER_AGREEMENT_URL = "http://www.game-studio.example/link_service.html";
    private static final String PRIVACY_POLICY_URL = "http://www.game-studio.example/link_privacy.html";

    /**
     * Meta-data key looked up on this activity's own manifest entry by getTargetActivity.
     */
    private static final String META_TARGET_ACTIVITY = "privacy.target_activity";
    // Unity 导出后的默认主 Activity 名称
    private static final String DEFAULT_TARGET_ACTIVITY =
        "com.unity3d.player.UnityPlayerActivity";

    /**
     * getPrivacyAccept and setPrivacyAccept must use the same file name and key, or an accepted
     * consent would not be found on the next launch.
     */
    private static final String PREFS_NAME = "PlayerPrefs";
    private static final String PRIVACY_ACCEPTED_KEY = "PrivacyAcceptedKey";

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Orientation is set before the branch, so both the forwarding path and the dialog run in
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (getPrivacyAccept())
        {
            // enterUnityActivity already calls finish; the return stops the dialog from also being
            // shown.
            enterUnityActivity();
            return;
        }

        showPrivacyDialog();
    }

    private void showPrivacyDialog()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final WebView webView = new WebView(this);
        // With a null base URL the links still work because both hrefs are absolute.
        webView.loadDataWithBaseURL(null, buildPrivacyHtml(), "text/html; charset=UTF-8", null, null);
        // Returning true for the two known URLs keeps the notice page in place and opens a
        // separate dialog. Any other URL returns false and loads inside the notice WebView itself.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (USER_AGREEMENT_URL.equals(url))
                {
                    showContentDialogWithWebView("用户协议", USER_AGREEMENT_URL);
                    return true;
                }
                if (PRIVACY_POLICY_URL.equals(url))
                {
                    showContentDialogWithWebView("隐私政策", PRIVACY_POLICY_URL);
                    return true;
                }
                return false;
            }
        });

        // Without a cancelable dialog, back presses and outside touches cannot close the notice,
        // so the user must press one of the two buttons.
        builder.setCancelable(false);
        builder.setView(webView);
        builder.setTitle("隐私政策");
        builder.setNegativeButton("拒绝", this);
        builder.setPositiveButton("同意", this);

        final AlertDialog dlg = builder.create();
        dlg.show();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                // The flag is stored before the target activity starts, so it is already recorded
                // if that start fails. apply writes it asynchronously.
                setPrivacyAccept(true);
                enterUnityActivity();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                finish();
                // Once finish has run, the process is ended so no other part of the app keeps
                // running after a refusal.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }

    private void enterUnityActivity()
    {
        // 从 AndroidManifest.xml 的 meta-data 中读取目标 Activity
        String targetActivity = getTargetActivity();

        final Intent intent = new Intent();
        // If the named class does not exist in this package, startActivity throws
        // ActivityNotFoundException.
        intent.setClassName(this, targetActivity);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back in the target does
        // not return to the consent gate.
        finish();
    }

    /** 从 manifest 的 meta-data 中读取目标 Activity，读不到时用默认值 */
    private String getTargetActivity()
    {
        try
        {
            final PackageManager pm = getPackageManager();
            ActivityInfo info = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            if (info.metaData != null)
            {
                String result = info.metaData.getString(META_TARGET_ACTIVITY);
                // An empty meta-data value is treated the same as a missing one and falls through
                // to the default.
                if (result != null && !result.isEmpty())
                {
                    return result;
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // 回退默认值
        }
        return DEFAULT_TARGET_ACTIVITY;
    }

    private void setPrivacyAccept(boolean accept)
    {
        final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PRIVACY_ACCEPTED_KEY, accept);
        editor.apply();
    }

    private void showContentDialogWithWebView(final String title, final String url)
    {
        final WebView wv = new WebView(this);
        final ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wv.setLayoutParams(contentParams);
        wv.loadUrl(url);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        wv.setWebViewClient(new WebViewClient());

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        // A null listener means the button only dismisses the dialog.
        builder.setNegativeButton("返回", null);
        builder.setView(wv);

        final AlertDialog dlg = builder.create();
        dlg.show();
        // The window size is set after show, so the dialog is enlarged to fill the screen.
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private boolean getPrivacyAccept()
    {
        final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The default is false, so a fresh install, or one with cleared data, shows the dialog.
        return prefs.getBoolean(PRIVACY_ACCEPTED_KEY, false);
    }

    /**
     * The href values are the same constants compared with equals in shouldOverrideUrlLoading, so
     * a change here must stay in step with that check.
     */
    private String buildPrivacyHtml()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("欢迎使用本应用，在使用本应用前，请您充分阅读并理解")
                .append(" <a href=\"").append(USER_AGREEMENT_URL).append("\">《用户协议》</a>")
                .append("和")
                .append("<a href=\"").append(PRIVACY_POLICY_URL).append("\">《隐私政策》</a>")
                .append("各条款。<br/><br/>");
        sb.append("1. 保护用户隐私是本应用的一项基本政策，本应用不会泄露您的个人信息；<br/><br/>");
        sb.append("2. 我们会根据您使用的具体功能需要，收集必要的用户信息（如申请设备信息、存储等相关权限）；<br/><br/>");
        sb.append("3. 在您同意App隐私政策后，我们将进行集成SDK的初始化工作，会收集您的android_id、Mac地址、IMEI和应用安装列表，以保障App正常数据统计和安全风控；<br/><br/>");
        sb.append("4. 为了方便您的查阅，您可以通过“设置”重新查看该协议；<br/><br/>");
        sb.append("5. 您可以阅读完整版的隐私保护政策了解我们申请使用相关权限的情况，以及对您个人隐私的保护措施。");
        return sb.toString();
    }

    private void showContentDialog(final String title, final String url)
    {
    }
}
