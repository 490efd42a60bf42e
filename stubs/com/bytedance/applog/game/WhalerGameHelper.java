/*
 * Stand-in for AppLog's game play event helper (an ad-attribution service, not rebuilt): each
 * event is logged under the tag "AppLog" with its name and values, map included, and sent nowhere.
 */
package com.bytedance.applog.game;

import static com.bytedance.applog.game.GameReportHelper.report;

import java.util.HashMap;

/**
 * Every method forwards its own name and its arguments unchanged to GameReportHelper.report, so
 * one log line shows them through Arrays.toString, with the Result enum by its constant name and
 * each map by its toString.
 */
public final class WhalerGameHelper {
    public enum Result { SUCCESS, FAIL, UNCOMPLETED }

    private WhalerGameHelper() {
    }

    public static void adButtonClick(String adType, String adSource, String adIdentify, HashMap<String, String> params) {
        report("adButtonClick", adType, adSource, adIdentify, params);
    }

    public static void adShow(String adType, String adSource, String adIdentify, HashMap<String, String> params) {
        report("adShow", adType, adSource, adIdentify, params);
    }

    public static void adShowEnd(String adType, String adSource, String adIdentify, String result,
            HashMap<String, String> params) {
        report("adShowEnd", adType, adSource, adIdentify, result, params);
    }

    public static void levelUp(int beforeLevel, int afterLevel, String character, int server,
            HashMap<String, String> params) {
        report("levelUp", beforeLevel, afterLevel, character, server, params);
    }

    public static void startPlay(String primaryCategory, HashMap<String, String> params) {
        report("startPlay", primaryCategory, params);
    }

    public static void endPlay(String primaryCategory, Result result, int duration, HashMap<String, String> params) {
        report("endPlay", primaryCategory, result, duration, params);
    }

    public static void getCoins(String coinIdentify, String source, int coin, HashMap<String, String> params) {
        report("getCoins", coinIdentify, source, coin, params);
    }

    public static void costCoins(String coinIdentify, String sink, int coin, HashMap<String, String> params) {
        report("costCoins", coinIdentify, sink, coin, params);
    }

    public static void gameInitInfo(int resultCode, String errorMsg, int initTime, HashMap<String, String> params) {
        report("gameInitInfo", resultCode, errorMsg, initTime, params);
    }
}
