/*
 * Fans lifecycle, account, role and payment events out to every report class registered with
 * BCReport that declares support for the event name. Some event methods loop over the class list
 * themselves. Others hand a per-class callback to dispatchToReports, which may first ask the
 * server through SdkApi.reportAdData whether the event should be sent for that class. The build
 * helpers turn SDK beans into string maps inside each callback, so every report class gets its own
 * map.
 */
package com.garvefen.sdk.crypto;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.garvefen.report.BCReport;
import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.framework.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReportHelper {
    /**
     * Calls onDestroy on each supporting class directly, without the server is_switch check that
     * dispatchToReports adds; the start, restart, stop and logout methods follow the same direct
     * pattern.
     */
    public static void reportDestroy(Activity activity) {
        if (BCReport.getInstance().hasReport()) {
            List<String> classList = BCReport.getInstance().getReportClassList();
            for (String className : classList) {
                if (BCReport.getInstance().isSupportMethod(className, "onDestroy")) {
                    BCReport.getInstance().onDestroy(className, activity);
                }
            }
        }
    }

    public static void reportPause(Activity activity) {
        // Goes through dispatchToReports, so onPause reaches a class only after the is_switch gate
        // passes, or at once when that class has no pf code or action.
        dispatchToReports("onPause", className -> BCReport.getInstance().onPause(className, activity));
    }

    public static void reportRestart(Activity activity) {
        if (BCReport.getInstance().hasReport()) {
            List<String> classList = BCReport.getInstance().getReportClassList();
            for (String className : classList) {
                if (BCReport.getInstance().isSupportMethod(className, "onRestart")) {
                    BCReport.getInstance().onRestart(className, activity);
                }
            }
        }
    }

    public static void reportResume(Activity activity) {
            dispatchToReports("onResume", className -> BCReport.getInstance().onResume(className, activity));
    }

    public static void reportStart(Activity activity) {
        if (BCReport.getInstance().hasReport()) {
            List<String> classList = BCReport.getInstance().getReportClassList();
            for (String className : classList) {
                if (BCReport.getInstance().isSupportMethod(className, "onStart")) {
                    BCReport.getInstance().onStart(className, activity);
                }
            }
        }
    }

    public static void reportStop(Activity activity) {
        if (BCReport.getInstance().hasReport()) {
            List<String> classList = BCReport.getInstance().getReportClassList();
            for (String className : classList) {
                if (BCReport.getInstance().isSupportMethod(className, "onStop")) {
                    BCReport.getInstance().onStop(className, activity);
                }
            }
        }
    }

    public static void reportLogin(UserInfo userInfo) {
        dispatchToReports("login", className -> {
            // The user map is rebuilt from the same UserInfo for each class the callback runs for.
            Map<String, String> userParams =buildUserParams(userInfo);
            BCReport.getInstance().login(className, userParams);
        });
    }

    public static void reportLogout() {
        if (BCReport.getInstance().hasReport()) {
            List<String> classList = BCReport.getInstance().getReportClassList();
            for (String className : classList) {
                if (BCReport.getInstance().isSupportMethod(className, "logout")) {
                    BCReport.getInstance().logout(className);
                }
            }
        }
    }

    public static void reportRegister(UserInfo userInfo) {
        dispatchToReports("register", className -> {
            Map<String, String> userParams =buildUserParams(userInfo);
            BCReport.getInstance().register(className, userParams);
        });
    }


    public static void reportCreateRole(SDKGameAccountParam sdkGameAccountParam) {
        // "create_role" must match the event name BCReport declares as supported for a class, just
        // as "role_level" must below.
        dispatchToReports("create_role", className -> {
            Map<String, String> roleParams =buildRoleParams(sdkGameAccountParam);
            BCReport.getInstance().createRole(className, roleParams);
        });
    }

    public static void reportCreate(Activity activity) {
        dispatchToReports("onCreate", className -> BCReport.getInstance().onCreate(className, activity));
    }

    public static void reportRoleLevel(SDKGameAccountParam sdkGameAccountParam) {
        dispatchToReports("role_level", className -> {
           Map<String, String> roleParams =buildRoleParams(sdkGameAccountParam);
           BCReport.getInstance().roleLevel(className, roleParams);
        });
    }


    /**
     * 调用三方上报逻辑
     */
    public static void reportPay(boolean isSuccess, String payType, SDKPayParam sdkPayParam) {
        // isSuccess and payType are captured by the callback, so a report sent after the server
        // check still carries the values from this call.
        dispatchToReports("pay", className -> {
            Map<String, String> params =buildPayParams(sdkPayParam);
            // pay_type is added after the shared pay fields, so it is the only key reportPay adds
            // beyond buildPayParams.
            params.put("pay_type", payType);
            BCReport.getInstance().pay(className, isSuccess, params);
        });
    }

    public static void reportOrder(SDKPayParam sdkPayParam) {
        dispatchToReports("order", className -> {
            Map<String, String> params =buildPayParams(sdkPayParam);
            BCReport.getInstance().order(className, params);
        });
    }

    /**
     * Receives the report class name once the dispatcher has decided the event should be sent for
     * it.
     */
    public interface ReportCallback {
        void onReport(String className);
    }

    /**
     * Only classes for which isSupportMethod returns true for name are considered; the rest are
     * skipped after the debug log.
     */
    private static void dispatchToReports(String name, ReportCallback callback) {
        if (BCReport.getInstance().hasReport()) {
            for (String className : BCReport.getInstance().getReportClassList()) {
                Log.d("ReportHelper", "className: "+className+" method: "+name);
                if (BCReport.getInstance().isSupportMethod(className, name)) {
                    // Both the platform code and the per-method action must be non-empty to
                    // involve the server; e.g. a class with a pf code but no action for "pay" is
                    // reported immediately, with no request.
                    String pf_code = BCReport.getInstance().getReportName(className);
                    String ad_acton =BCReport.getInstance().getReportAction(className,name);
                    Log.d("ReportHelper","ad_acton :"+ad_acton);
                    Log.d("ReportHelper","pf_code :"+pf_code);
                    if(!TextUtils.isEmpty(pf_code)&&!TextUtils.isEmpty(ad_acton)) {
                        SdkApi.reportAdData(ad_acton, pf_code, new StringCallback() {
                            @Override
                            protected boolean needShowLoading() {
                                // Returns false so no loading indicator is requested for this
                                // check.
                                return false;
                            }

                            @Override
                            public void onError(int code, String error) {
                                Log.e("Callback","Api.adReport onError:"+error);
                            }

                            @Override
                            public void onResponse(String jsonData) {
                                try {
                                    JSONObject object = new JSONObject(jsonData);

                                    // optInt yields 0 when is_switch is absent or cannot be read
                                    // as a number, so e.g. {"is_switch":0} or {} means the event
                                    // is not reported for this class; only exactly 1 runs the
                                    // callback.
                                    int is_switch = object.optInt("is_switch");
                                    if (1==is_switch) {
                                        if (null != callback) {
                                            callback.onReport(className);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Malformed JSON is routed to onError, which only logs, so the
                                    // event is dropped for that class.
                                    onError(0, e.getMessage());
                                }

                            }
                        });
                    }else {
                        // With no pf code or no action, the server gate is bypassed and the
                        // callback runs synchronously inside this loop for this class.
                        Log.d("ReportHelper","ad_acton or pf_code isEmpty");
                            if (null != callback) {
                                callback.onReport(className);
                            }
                    }
                }
            }
        }
    }

    /**
     * Getter results are stored as they are, so a null field becomes a null map value; role_level
     * is turned into text by concatenation.
     */
    private static Map<String, String> buildRoleParams(SDKGameAccountParam sdkGameAccountParam) {
        Map<String, String> params = new HashMap<>();
        params.put("role_id", sdkGameAccountParam.getRole_id());
        params.put("role_name", sdkGameAccountParam.getRole_name());
        params.put("role_level", sdkGameAccountParam.getRole_level()+"");
        params.put("server_name", sdkGameAccountParam.getServer_name());
        params.put("server_id", sdkGameAccountParam.getServer_id());
        params.put("create_role_time", sdkGameAccountParam.getCreate_role_time());
        return params;
    }

    /**
     * Holds the pay fields shared by order and pay reports; callers may add their own keys to the
     * returned map, as reportPay does.
     */
    private static Map<String, String> buildPayParams(SDKPayParam sdkPayParam) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", sdkPayParam.getAmount());
        params.put("goods_id", sdkPayParam.getGoods_id());
        params.put("goods_desc", sdkPayParam.getGoods_desc());
        params.put("cp_order_id", sdkPayParam.getCp_order_id());
        return params;
    }

    /**
     * Copies the user's uid, account, action, source and token into the map sent to login and
     * register reports.
     */
    private static Map<String, String> buildUserParams(UserInfo userInfo) {
        Map<String, String> userParams = new HashMap<>();
        userParams.put("uid", userInfo.getUid());
        userParams.put("account", userInfo.getAccount());
        userParams.put("action", userInfo.getAction());
        userParams.put("source", userInfo.getSource());
        userParams.put("token", userInfo.getToken());
        return userParams;
    }

    public static void init(Application application) {

        BCReport.getInstance().init(application);

    }

}
