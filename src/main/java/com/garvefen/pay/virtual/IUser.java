package com.garvefen.pay.virtual;

/**
 * 用户插件接口, 所有的渠道都将实现此接口。
 */
public interface IUser {
    /**
     * These are the names accepted by isSupportMethod. BCSDK.hasThirdUser passes the caller's
     * string through unchanged, so it must match exactly.
     */
    String LOGIN = "login";
    String LOGOUT = "logout";
    String EXIT = "exit";
    String GAMEACCOUNT = "gameAccount";

    /**
     * 是否支持指定方法
     * @param method_name 方法名, 支持的方法:
     * <ul>
     * <li>{@link #LOGIN}</li>
     * <li>{@link #LOGOUT}</li>
     * <li>{@link #EXIT}</li>
     * <li>{@link #GAMEACCOUNT}</li>
     * </ul>
     * @return 是否支持
     */
    boolean isSupportMethod(String method_name);

    /**
     * 登录接口 登录成功必须调用以下回调方法:
     * <pre>
     * {@link ISDKListener#onLoginResult(int, java.util.Map)}
     * </pre>
     */
    void login();

    /**
     * 注销接口
     * 
     * 注销成功或者失败都必须调用以下回调方法:
     * <pre>
     * {@link ISDKListener#onLogoutResult(int, String)}
     * </pre>
     */
    void logout();

    void exit();
    void gameAccount(String account);

}
