/*
 * Contract for one analytics report class, created by ReportFactory through a no-argument
 * constructor. Before each forwarded call, Report asks isSupportMethod with one of the name
 * constants, so a report only receives the events it accepts.
 */
package com.garvefen.report;

import android.app.Activity;

import java.util.Map;

public interface IReport {
    /**
     * 响应生命周期方法的名称
     */
    String ON_CREATE = "onCreate"; // CREATE
    String ON_START = "onStart"; // START
    String ON_RESUME = "onResume"; // RESUME
    String ON_PAUSE = "onPause"; // PAUSE
    String ON_STOP = "onStop"; // STOP
    String ON_RESTART = "onRestart"; // RESTART
    String ON_DESTROY = "onDestroy"; // DESTROY

    /**
     * 上报的数据类型
     */
    String LOGIN = "login"; // 登录
    String REGISTER = "register"; // 注册
    String ORDER = "order"; // 订单
    String PAY = "pay"; // 支付
    /**
     * The event names do not match the method names. To receive createRole, a report must accept
     * "create_role", and to receive roleLevel it must accept "role_level".
     */
    String ROLE_CREATE = "create_role"; // 创建角色
    String ROLE_LEVEL = "role_level"; // 角色升级
    String LOGOUT = "logout"; //退出登录

    /**
     * 创建角色
     */
    void createRole(Map<String, String> params);

    /**
     * 获取action标识
     */
    String getReportAction(String action);

    /**
     * 获取Report类的名字，方便log打印
     */
    String getReportName();

    /**
     * Receives one of the constants above; returning false makes Report drop the matching call.
     */
    boolean isSupportMethod(String action);

    /**
     * 登录
     */
    void login(Map<String, String> params);


    /**
     * 退出登录
     */
    void logout();

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void order(Map<String, String> params);

    /**
     * 支付
     *
     * @param isSuccess true:支付成功 false:支付失败
     */
    void pay(boolean isSuccess, Map<String, String> params);

    /**
     * 注册
     */
    void register(Map<String, String> params);

    /**
     * 更新角色
     */
    void roleLevel(Map<String, String> params);

}
