/*
 * Stand-in for AppLog's game event helper (an ad-attribution service, not rebuilt): each event
 * is logged under the tag "AppLog" with its name and values, and sent nowhere.
 */
package com.bytedance.applog.game;

import android.util.Log;

import java.util.Arrays;

public final class GameReportHelper {
    private GameReportHelper() {
    }

    /** Logs an event of either game helper under the tag "AppLog"; it is sent nowhere. */
    static void report(String event, Object... values) {
        Log.i("AppLog", event + " " + Arrays.toString(values));
    }

    public static void onEventRegister(String method, boolean success) {
        report("onEventRegister", method, success);
    }

    public static void onEventPurchase(String paymentTransactionId, String productName, String payChannel,
            int currencyAmount, String currencyType, String orderStatus, boolean orderType, int isConsumed) {
        report("onEventPurchase", paymentTransactionId, productName, payChannel, currencyAmount, currencyType,
                orderStatus, orderType, isConsumed);
    }

    public static void onEventAccessAccount(String channel, boolean success) {
        report("onEventAccessAccount", channel, success);
    }

    public static void onEventAccessPaymentChannel(String channelName, boolean success) {
        report("onEventAccessPaymentChannel", channelName, success);
    }

    public static void onEventAddCart(String itemID, String itemName, String itemCategoryID, int itemPrice,
            boolean success) {
        report("onEventAddCart", itemID, itemName, itemCategoryID, itemPrice, success);
    }

    public static void onEventCreateGameRole(String character) {
        report("onEventCreateGameRole", character);
    }

    public static void onEventLogin(String character, boolean success) {
        report("onEventLogin", character, success);
    }

    public static void onEventUpdateLevel(int level) {
        report("onEventUpdateLevel", level);
    }

    public static void onEventQuest(String questType, String questName, String identify, int rewardAmount,
            boolean succeed, String rewardType) {
        report("onEventQuest", questType, questName, identify, rewardAmount, succeed, rewardType);
    }
}
