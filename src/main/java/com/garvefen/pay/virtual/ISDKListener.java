package com.garvefen.pay.virtual;

import java.util.Map;

/**
 * 在此把所有结果都返回给游戏的代码
 */
public interface ISDKListener {

    /**
     * 登录结果回调
     * @param statusCode
     *         <p>1: 登录成功 以下两个字段均应包含字段:</p>
     *         <ul>
     *         <li>open_id : 用户的open id </li>
     *         <li>open_token : 用户的open token </li>
     *         </ul>
     *         <p>2: 登录失败 以下字段均应包含字段:</p>
     *         <ul>
     *         <li>msg : 登录错误信息 </li>
     *         </ul>
     * @param resultData 登录回调返回参数: 见statusCode
     */
    void onLoginResult(int statusCode, Map<String, String> resultData);


    /**
     * 注销结果回调
     * @param statusCode
     *        3: 注销成功
     *        4: 注销失败
     * @param msg 详见渠道原始回调参数
     */
    void onLogoutResult(int statusCode, String msg);

    /**
     *  支付结果回调, 支付结果同statusCode
     * @param statusCode
     *        5: 支付成功 
     *        6: 支付失败
     *        7: 支付取消
     * @param msg 详见渠道原始回调参数
     */
    void onPayResult(int statusCode, String msg);



    /**
     * 渠道初始化结果回调
     * @param statusCode
     * 初始化成功返回8  初始化失败返回9
     * @param msg 初始化渠道信息
     */
    void onInitResult(int statusCode, String msg);

    /**
     * 退出结果回调
     */
    void onExitResult();

}
