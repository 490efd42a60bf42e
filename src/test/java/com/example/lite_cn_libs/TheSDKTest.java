/*
 * Checks TheSDK, the bridge from game calls to AppLog, by reading what the AppLog classes used
 * here log under the tag "AppLog", which ShadowLog collects. Init is checked through both entry
 * points: InitSDK with an app id, and InitSDKJson with a JSON of seven flags. The expected lines
 * show which settings each one sets. An empty hume_channel meta-data, a missing key or a
 * non-boolean flag must lead to no init at all. The event tests check that arguments pass through
 * unchanged, that a JSON params string becomes a map and that endPlay's int code becomes a Result.
 */
package com.example.lite_cn_libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TheSDKTest {
    private static final String JSON = "{\"appID\":\"app-7\",\"isImei\":true,\"isAutoTrack\":false,\"isLog\":true,"
            + "\"isMac\":false,\"isAndroidId\":false,\"isEncryptAndCompress\":false}";

    private final Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    private final TheSDK sdk = new TheSDK();

    /** What reached the AppLog stand-ins. */
    private static List<String> reported() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void initWithAChannelInitsAppLogWithItsSettings() {
        sdk.InitSDK("app-1", activity);
        sdk.InitSDKJson(JSON, activity);
        // InitSDK is expected to set five fixed settings with encryptAndCompress on, and
        // InitSDKJson seven settings with encryptAndCompress taken from isEncryptAndCompress; both
        // use the channel "official".
        assertEquals(List.of(
                "init appId=app-1 channel=official settings={uriConfig=0, enablePlay=true, imeiEnable=false,"
                        + " autoTrackEnabled=true, logEnable=false} encryptAndCompress=true",
                "init appId=app-7 channel=official settings={uriConfig=0, enablePlay=true, imeiEnable=true,"
                        + " autoTrackEnabled=false, logEnable=true, macEnable=false, androidIdEnabled=false}"
                        + " encryptAndCompress=false"), reported());
    }

    @Test
    public void emptyChannelStopsBeforeInit() {
        // The meta-data is changed in place before either init, so both calls see an empty channel
        // and must log nothing.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("hume_channel", "");
        sdk.InitSDK("app-1", activity);
        sdk.InitSDKJson(JSON, activity);
        assertTrue(reported().isEmpty());
    }

    @Test
    public void missingKeyOrNonBooleanFlagInitsNothing() {
        // The first call drops the isMac key and the second turns isLog into a string; either is
        // expected to stop InitSDKJson before AppLog.init.
        sdk.InitSDKJson(JSON.replace("\"isMac\":false,", ""), activity);
        sdk.InitSDKJson(JSON.replace("\"isLog\":true", "\"isLog\":\"yes\""), activity);
        assertTrue(reported().isEmpty());
    }

    @Test
    public void userIdAndGameReportEventsReachAppLogWithTheirValues() {
        sdk.SetUserUniqueID("user-9");
        sdk.OnEventRegister("wechat", false);
        sdk.OnEventPurchase("tx-1", "gems", "alipay", 600, "CNY", "paid", true, 1);
        assertEquals(List.of("setUserUniqueID user-9", "onEventRegister [wechat, false]",
                "onEventPurchase [tx-1, gems, alipay, 600, CNY, paid, true, 1]"), reported());
    }

    @Test
    public void whalerEventsCarryTheJsonAsAMap() {
        sdk.OnEventAdShow("reward", "feed", "ad-3", "{\"scene\":\"shop\"}");
        // An empty params string is expected to give an empty map, {}, rather than dropping the
        // event.
        sdk.OnEventStartPlay("pvp", "");
        assertEquals(List.of("adShow [reward, feed, ad-3, {scene=shop}]", "startPlay [pvp, {}]"), reported());
    }

    @Test
    public void endPlayMapsTheResultCode() {
        // Result codes: 1 gives SUCCESS, 2 gives FAIL and 0 gives UNCOMPLETED.
        sdk.OnEventEndPlay("pvp", 1, 30, "");
        sdk.OnEventEndPlay("pvp", 2, 31, "");
        sdk.OnEventEndPlay("pvp", 0, 32, "");
        assertEquals(List.of("endPlay [pvp, SUCCESS, 30, {}]", "endPlay [pvp, FAIL, 31, {}]",
                "endPlay [pvp, UNCOMPLETED, 32, {}]"), reported());
    }

    @Test
    public void nonStringJsonValueDropsTheEvent() {
        // The params map holds only strings, and the number 5 is expected to drop the whole event,
        // not just its key.
        sdk.OnEventGetCoins("gold", "quest", 50, "{\"bonus\":5}");
        assertTrue(reported().isEmpty());
    }
}
