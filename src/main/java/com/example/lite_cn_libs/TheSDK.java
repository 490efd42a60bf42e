/*
 * Exposes the AppLog analytics SDK as instance methods. InitSDK or InitSDKJson reads the channel
 * through HumeSDK, builds an InitConfig and initializes AppLog. The OnEvent methods then forward
 * game events to GameReportHelper or WhalerGameHelper. Each init and event method wraps its work
 * in a try block whose exceptions are swallowed and logged only while the isLog field is true.
 * Events that take a jsonString first convert it with JsonObjectToHashMap, so a bad string aborts
 * that event.
 */
package com.example.lite_cn_libs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.applog.game.WhalerGameHelper;
import com.bytedance.hume.readapk.HumeSDK;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @filename TheSDK.java
 * @brief 【巨量SDK】内部使用SDK通用方法
 */

public class TheSDK  extends Activity {

    //本地测试变量
    boolean isLog=true;
    //生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only logs. No SDK setup happens in the Activity lifecycle, so InitSDK or
        // InitSDKJson must be called explicitly.
        Log.d("巨量SDK：","TheSDK OnCreate");
    }

    //apptoken、上下文
    public void InitSDK(String appId, Activity activity) {
        // Uses fixed settings: IMEI off, auto tracking on, local SDK logging off, and encryption
        // and compression on. Only appId and the channel vary.
        try {
            //获取渠道
            String channel=CheckHumeSDK(activity);
            // Initialization stops here only when the channel is exactly the empty string;
            // CheckHumeSDK has already logged the failure.
            if("".equals(channel))return;
            final InitConfig config = new InitConfig(appId, channel);
            //服务端增强
            config.setUriConfig(0);
            config.setEnablePlay(true);//开启服务端增强
            config.setImeiEnable(false);//关闭IMEI
            config.setAutoTrackEnabled(true);//开启埋点
            config.setLogEnable(false);//关闭本地debug

            //API设置
            AppLog.setEncryptAndCompress(true);//开启数据压缩加密
            AppLog.init(activity, config);

            // isLog starts as true, so this success line prints unless InitSDKJson has turned it
            // off.
            if(isLog) Log.d("巨量SDK","巨量SDK初始化成功"+">>>AppID:"+appId+">>>Channel:"+channel);
        }catch (Exception e){
            if(isLog) Log.e("巨量sDK",e.toString());
        }
    }

    //SDK启动配置
    public void InitSDKJson(String json,Activity activity){
        // Reads seven required keys. A key that is missing or can't be converted throws
        // JSONException, which lands in the catch before anything is initialized.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String appID=jsonObject.getString("appID");//APPID
            boolean isImei =jsonObject.getBoolean("isImei");//IMIE
            boolean isAutoTrack =jsonObject.getBoolean("isAutoTrack");//SDK自动捕获
            // This local shadows the field. The field is only overwritten below, after the channel
            // check, and the catch block still reads the field.
            boolean isLog=jsonObject.getBoolean("isLog");//Log
            boolean isMac=jsonObject.getBoolean("isMac");//mac
            boolean isAndroidId=jsonObject.getBoolean("isAndroidId");//Android ID
            boolean isEncryptAndCompress =jsonObject.getBoolean("isEncryptAndCompress");//加解密
            Log.d("d巨量SDK","初始化成功>> >>>json:"+json);

            //获取渠道
            String channel=CheckHumeSDK(activity);
            if("".equals(channel))return;
            Log.d("d巨量SDK","初始化成功>>channel:"+channel+" >>>json:"+json);
            // This is reached only when the channel is not the empty string, so an early return
            // keeps the previous logging setting.
            this.isLog=isLog;

            //SDK初始化阶段
            final InitConfig config = new InitConfig(appID, channel);
            //服务端增强
            config.setUriConfig(0);
            config.setEnablePlay(true);//开启服务端增强
            config.setImeiEnable(isImei);//开启IMEI
            config.setAutoTrackEnabled(isAutoTrack);//开启埋点功能
            config.setLogEnable(isLog);//开启本地debug
            //关闭获取Mac地址
            if(isMac==false){
                config.setMacEnable(false);
            }
            //关闭获取android ID
            if(isAndroidId==false){
                config.setAndroidIdEnabled(false);
            }
            //在初始化接口前设置
            AppLog.setEncryptAndCompress(isEncryptAndCompress);//开启数据压缩加密
            // AppLog.init runs with the activity as context, after every config flag and the
            // encryption switch have been set.
            AppLog.init(activity,config);//初始化
            Log.d("d巨量SDK","初始化成功>>channel:"+channel+" >>>json:"+json);
            // The unconditional log just above prints the same text; this one follows the JSON's
            // isLog flag.
            if(isLog) Log.d("i巨量SDK","初始化成功>>channel:"+channel+" >>>json:"+json);
        } catch (Exception e) {
            // Here isLog is the field, since the local is out of scope in the catch.
            if(isLog) Log.e("巨量sDK",e.toString());
        }
    }

    /**
     * @brief 获取渠道
     * @param activity
     * @return channel（String）
     */
    public String CheckHumeSDK(Context activity){
        // A null or empty channel is logged as an error but still returned unchanged, leaving the
        // decision to callers.
        Log.d("巨量SDK-渠道","check");
        Log.d("HumeSDK-Version:", HumeSDK.getVersion()); // 版本号
        String channel= HumeSDK.getChannel(activity);
        Log.d("巨量SDK-渠道",channel);
        if(channel==null||channel.isEmpty()){
            Log.e("巨量引擎：","渠道信息获取失败，终止SDK初始化");
        }
        return channel;
    }

    /**
     * @brief 用户唯一标识
     * @param userId
     */
    public void SetUserUniqueID(String userId){
        try {
            // As in each event method below, the success line only means the call returned without
            // throwing; any exception goes to the catch instead.
            AppLog.setUserUniqueID(userId);
            if(isLog) Log.d("巨量SDK","设置用户唯一标识成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 注册事件
     * @param method
     * @param success
     */
    public void OnEventRegister(String method ,boolean success){
        try{
            GameReportHelper.onEventRegister(method,success);
            if(isLog) Log.d("巨量SDK","上报注册成功："+method);
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 支付事件
     * @param paymentTransactionId
     * @param productName
     * @param payChannel
     * @param currencyAmount
     * @param currencyType
     * @param orderStatus
     * @param orderType
     * @param isConsumed
     */
    public void OnEventPurchase(String paymentTransactionId,String productName,String payChannel,int currencyAmount,String currencyType,String orderStatus,boolean orderType,int isConsumed){
        try{
            // currencyAmount is an int, so fractional amounts have to be converted by the caller
            // before this call.
            GameReportHelper.onEventPurchase(paymentTransactionId,productName,payChannel,currencyAmount,currencyType,orderStatus,orderType,isConsumed);
            if(isLog) Log.d("巨量SDK","上报支付成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 绑定xx社交账号
     * @param channel
     * @param success
     */
    public void OnEventAccessAccount(String channel,boolean success){
        try{
            GameReportHelper.onEventAccessAccount(channel,success);
            if(isLog) Log.d("巨量SDK","上报绑定社交账号是否成功:"+channel+">>>"+success);
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 添加支付渠道
     * @param channelName
     * @param success
     */
    public void OnEventAccessPaymentChannel(String channelName,boolean success)
    {
        try{
            GameReportHelper.onEventAccessPaymentChannel(channelName,success);
            if(isLog) Log.d("巨量SDK","上报添加支付渠道成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 加入购物车事件
     * @param itemID
     * @param itemName
     * @param itemCategoryID
     * @param itemPrice
     * @param success
     */
    public void OnEventAddCart(String itemID,String itemName,String itemCategoryID,int itemPrice ,boolean success){
        try {
            GameReportHelper.onEventAddCart(itemID,itemName,itemCategoryID,itemPrice,success);
            if(isLog) Log.d("巨量SDK","上报添加购物车成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 创角事件
     * @param character
     */
    public void OnEventCreateGameRole(String character){
        try{
            GameReportHelper.onEventCreateGameRole(character);
            if(isLog) Log.d("巨量SDK","上报创角成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 登录事件
     * @param character
     * @param success
     */
    public void OnEventLogin(String character,boolean success){
        try{
            GameReportHelper.onEventLogin(character,success);
            if(isLog) Log.d("巨量SDK","上报登录成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 等级更新事件
     * @param level
     */
    public void onEventUpdateLevel(int level)
    {
        try{
            // Reports only the new level. OnEventLevelUp further down sends both the before and
            // after levels through WhalerGameHelper.
            GameReportHelper.onEventUpdateLevel(level);
            if(isLog) Log.d("巨量SDK","上报等级更新成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 完成任务事件
     * @param questType
     * @param questName
     * @param identify
     * @param rewardAmount
     * @param succeed
     * @param rewardType
     */
    public void onEventQuest(String questType,String questName,String identify,int rewardAmount,boolean succeed,String rewardType)
    {
        try{
            GameReportHelper.onEventQuest(questType,questName,identify,rewardAmount,succeed,rewardType);
            if(isLog) Log.d("巨量SDK","上报完成任务成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 广告按钮点击事件
     * @param adType
     * @param adSource
     * @param ad_identify
     * @param jsonString
     */
    public void OnEventAdButtonClick(String adType,String adSource,String  ad_identify,String jsonString)
    {
        try{
            // The extra properties come from jsonString. An empty string sends an empty map, while
            // invalid JSON or a non-string value throws, and the event is not sent.
            WhalerGameHelper.adButtonClick(adType,adSource,ad_identify,JsonObjectToHashMap(jsonString));
            if(isLog) Log.d("巨量SDK","上报广告按钮点击事件成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 广告开始展示事件
     * @param adType
     * @param adSource
     * @param ad_identify
     * @param jsonString
     */
    public void OnEventAdShow(String adType,String adSource,String ad_identify,String jsonString)
    {
        try{
            WhalerGameHelper.adShow(adType,adSource,ad_identify,JsonObjectToHashMap(jsonString));
            if(isLog) Log.d("巨量SDK","上报广告开始展示事件成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 广告结束展示事件
     * @param adType
     * @param adSource
     * @param ad_identify
     * @param result
     * @param jsonString
     */
    public void OnEventAdShowEnd(String adType,String adSource,String ad_identify,String result,String jsonString)
    {
        try{
            // result is passed as free text next to the same three ad fields used by the click and
            // show events.
            WhalerGameHelper.adShowEnd(adType,adSource,ad_identify,result,JsonObjectToHashMap(jsonString));
            if(isLog) Log.d("巨量SDK","上报广告结束展示事件成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 升级事件
     * @param beforeLevel
     * @param afterLevel
     * @param character
     * @param server
     * @param jsonString
     */
    public void OnEventLevelUp(int beforeLevel,int afterLevel,String character,int server,String jsonString)
    {
        try{
            WhalerGameHelper.levelUp(beforeLevel,afterLevel,character,server,JsonObjectToHashMap(jsonString));
            if(isLog) Log.d("巨量SDK","上报升级事件成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 开始玩法事件
     * @param primaryCategory
     * @param jsonString
     */
    public void OnEventStartPlay(String primaryCategory,String jsonString)
    {
        try{
            WhalerGameHelper.startPlay(primaryCategory,JsonObjectToHashMap(jsonString));
            if(isLog) Log.d("巨量SDK","上报开始玩法事件成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 结束玩法事件
     * @param primaryCategory
     * @param result
     * @param duration
     * @param jsonString
     */
    public void OnEventEndPlay(String primaryCategory, int result,int duration,String jsonString){
        try{
            // The map is built first, so bad JSON aborts the call before the result code is
            // mapped.
            HashMap json = JsonObjectToHashMap(jsonString);
            // Maps the integer result code: 1 becomes SUCCESS, 2 becomes FAIL, and any other
            // value, for example 0 or 3, stays UNCOMPLETED.
            WhalerGameHelper.Result gameResult=WhalerGameHelper.Result.UNCOMPLETED;
            switch (result) {
                case 1:
                    gameResult=WhalerGameHelper.Result.SUCCESS;
                    break;
                case 2:
                    gameResult=WhalerGameHelper.Result.FAIL;
                    break;
            }
            WhalerGameHelper.endPlay(primaryCategory,gameResult,duration,json);
            if(isLog) Log.d("巨量SDK","上报结束玩法事件 成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 获得游戏币事件
     * @param coinIdentify
     * @param source
     * @param coin
     * @param jsonString
     */
    public void OnEventGetCoins(String coinIdentify,String source,int coin,String jsonString)
    {
        try{
            // coin is passed as an int, with source naming where it came from; OnEventCostCoins
            // mirrors this with a sink.
            WhalerGameHelper.getCoins(coinIdentify,source,coin,JsonObjectToHashMap(jsonString));
            if(isLog) Log.d("巨量SDK","上报获得游戏币事件成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 消耗游戏币事件
     * @param coinIdentify
     * @param sink
     * @param coin
     * @param jsonString
     */
    public void OnEventCostCoins(String coinIdentify,String sink,int coin,String jsonString)
    {
        try{
            WhalerGameHelper.costCoins(coinIdentify,sink,coin,JsonObjectToHashMap(jsonString));
            if(isLog) Log.d("巨量SDK","上报消耗游戏币事件成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * @brief 游戏启动事件
     * @param resultCode
     * @param errorMsg
     * @param initTime
     * @param jsonString
     */
    public void OnEventGameInitInfo(int resultCode,String errorMsg,int initTime,String jsonString)
    {
        try{
            WhalerGameHelper.gameInitInfo(resultCode,errorMsg,initTime,JsonObjectToHashMap(jsonString));
            if(isLog) Log.d("巨量SDK","上报游戏初始化信息成功");
        }catch (Exception e){
            if(isLog) Log.e("巨量SDK",e.toString());
        }
    }

    /**
     * Converts a flat JSON object string to a HashMap of string keys and values. An empty string
     * gives an empty map. A null string throws NullPointerException at isEmpty, and parse errors
     * surface as the declared JSONException; every caller catches Exception. Example: {"a":"1"}
     * gives {a=1}, while {"a":1} throws ClassCastException at the String cast because the value is
     * an Integer.
     */
    public static HashMap JsonObjectToHashMap(String param) throws JSONException {
        HashMap result = new HashMap<String, String>();
        if(param.isEmpty())
        {
            return result;
        }
        JSONObject jsonObject = new JSONObject(param);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext())
        {
            String key = iterator.next();
            result.put(key,(String)jsonObject.get(key));
        }
        // Prints the whole map to standard output on every conversion, whatever isLog is set to.
        System.out.println(result);
        return result;
    }
}
