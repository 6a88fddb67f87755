/*
 * Dispatches report events to report instances keyed by config class name. The map is built once,
 * when the singleton is first created, from ReportFactory's parsed config. Each event method looks
 * up the instance, asks whether it supports the matching IReport name, and only then forwards the
 * call. An unknown class name, a failed class load or an unsupported event is silently dropped.
 */
package com.garvefen.report;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * report统计入口，未配置class_name 则不会上报数据
 */
public class Report {
    /**
     * Created on the first getInstance call; the private constructor keeps every caller on this
     * one instance and its single map.
     */
    private static Report instance;

    private Report() {
    }

    public static Report getInstance() {
        if (instance == null) {
            instance = new Report();
        }
        return instance;
    }

    /**
     * Filled during construction, so ReportFactory.init must have run first. If it had not, the
     * map stays empty for the rest of the process and every call is dropped.
     */
    private final Map<String, IReport> reportMap = ReportFactory.getInstance().initComponent();

    public void createRole(String classname, Map<String, String> params) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.ROLE_CREATE)) {
            report.createRole(params);
        }
    }

    /**
     * Null when no report loaded at all, or when classname is not a key; this includes config
     * entries whose class failed to load.
     */
    public IReport getReport(String classname) {
        return hasReport() ? reportMap.get(classname) : null;
    }

    public boolean hasReport() {
        // The null check only guards the field; initComponent returns an empty map rather than
        // null when config is missing.
        if (reportMap != null && reportMap.size() > 0) {
            return true;
        } else {
            // Logged on every lookup while the map is empty, so each dropped call leaves a debug
            // line.
            Log.d("Report", "BCReport not has ");
            return false;
        }
    }

    public boolean isSupportMethod(String classname, String action){
        IReport report  = getReport(classname);
        boolean hasSupportMethod = report!=null && report.isSupportMethod(action);
        // Only this query logs the miss; the event methods below check support silently.
        if(!hasSupportMethod){
            Log.d("Report", classname + " report not SupportMethod().....  " + action);
        }
        return hasSupportMethod;
    }

    public String getReportAction(String classname, String action) {
        IReport report = getReport(classname);
        // Returns an empty string, not null, when there is no report, so callers can use the
        // result without a null check.
        return report != null ? report.getReportAction(action) : "";
    }

    public String getReportName(String classname) {
        IReport report = getReport(classname);
        return report != null ? report.getReportName() : "";
    }

    public void login(String classname, Map<String, String> params) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.LOGIN)) {
            report.login(params);
        }
    }

    public void logout(String classname) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.LOGOUT)) {
            report.logout();
        }
    }

    public void onCreate(String classname, Activity activity) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.ON_CREATE)) {
            report.onCreate(activity);
        }
    }

    public void onDestroy(String classname, Activity activity) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.ON_DESTROY)) {
            report.onDestroy(activity);
        }
    }

    public void onPause(String classname, Activity activity) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.ON_PAUSE)) {
            report.onPause(activity);
        }
    }

    public void onRestart(String classname, Activity activity) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.ON_RESTART)) {
            report.onRestart(activity);
        }
    }

    public void onResume(String classname, Activity activity) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.ON_RESUME)) {
            report.onResume(activity);
        }
    }

    public void onStart(String classname, Activity activity) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.ON_START)) {
            report.onStart(activity);
        }
    }

    public void onStop(String classname, Activity activity) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.ON_STOP)) {
            report.onStop(activity);
        }
    }

    public void order(String classname, Map<String, String> params) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.ORDER)) {
            report.order(params);
        }

    }

    public void pay(String classname, boolean isSuccess, Map<String, String> params) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.PAY)) {
            // The same PAY check applies to successful and failed payments.
            report.pay(isSuccess, params);
        }
    }

    public void register(String classname, Map<String, String> params) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.REGISTER)) {
            report.register(params);
        }
    }

    public void roleLevel(String classname, Map<String, String> params) {
        IReport report = getReport(classname);
        if (report != null && report.isSupportMethod(IReport.ROLE_LEVEL)) {
            report.roleLevel(params);
        }
    }
}
