/*
 * Public facade for analytics reporting. init loads the report config through ReportFactory. Every
 * event and lifecycle method takes the config class name of one report and forwards to the Report
 * singleton, which passes the call on only when that report was loaded and supports the event.
 */
package com.garvefen.report;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据统计
 */
public class BCReport {
    /**
     * Created on the first getInstance call and then reused for the process.
     */
    private static BCReport instance;

    public static BCReport getInstance() {
        if (instance == null) {
            instance = new BCReport();
        }
        return instance;
    }

    /**
     * 玩家创建角色时调用
     */
    public void createRole(String classname, Map<String, String> map) {
        Report.getInstance().createRole(classname, map);
    }

    /**
     * 从配置文件中获取Action参数
     */
    public String getReportAction(String classname, String action) {
        return Report.getInstance().getReportAction(classname, action);
    }

    /**
     * 获取支持的Report类名
     */
    public List<String> getReportClassList() {
        // Names come straight from the config. An entry whose class failed to load, or whose name
        // is empty, is still listed even though Report has no instance for it. Without config the
        // list is empty.
        List<String> classNames = new ArrayList<>();
        if (ReportFactory.getInstance().isSupportReport()) {
                for (ReportParams params : ReportFactory.getInstance().getReportParamsList()) {
                    classNames.add(params.getClassName());
                }
        }
        return classNames;
    }

    /**
     * 获取自定义数据
     */
    public HashMap<String, String> getReportData(String className) {
        // Read from the config data rather than from a loaded report, so it works even when the
        // class failed to load.
        return ReportFactory.getInstance().getReportData(className);
    }

    /**
     * 获取Report名称
     */
    public String getReportName(String className) {
        return Report.getInstance().getReportName(className);
    }

    /**
     * 是否支持Report
     */
    public boolean hasReport() {
        return Report.getInstance().hasReport();
    }

    /**
     * 读取Report配置
     */
    public void init(Application application) {
        // Must run before anything reaches Report.getInstance, such as hasReport or an event call.
        // Report builds its map of report instances once from this config and never rebuilds it.
        ReportFactory.getInstance().init(application);
    }

    /**
     * 判断是否支持此方法
     *
     * @param action    {@link IReport}
     */
    public boolean isSupportMethod(String classname, String action) {
        return Report.getInstance().isSupportMethod(classname,action);
    }

    public void login(String classname, Map<String, String> map) {
        Report.getInstance().login(classname, map);
    }

    public void logout(String classname) {
        Report.getInstance().logout(classname);
    }



    /**
     * Each lifecycle method reaches the report only when the report supports the matching IReport
     * name, such as IReport.ON_CREATE here.
     */
    public void onCreate(String classname, Activity activity) {
        Report.getInstance().onCreate(classname, activity);
    }

    public void onDestroy(String classname, Activity activity) {
        Report.getInstance().onDestroy(classname, activity);
    }

    public void onPause(String classname, Activity activity) {
        Report.getInstance().onPause(classname, activity);
    }

    public void onRestart(String classname, Activity activity) {
        Report.getInstance().onRestart(classname, activity);
    }

    public void onResume(String classname, Activity activity) {
        Report.getInstance().onResume(classname, activity);
    }

    public void onStart(String classname, Activity activity) {
        Report.getInstance().onStart(classname, activity);
    }

    public void onStop(String classname, Activity activity) {
        Report.getInstance().onStop(classname, activity);
    }

    public void order(String classname, Map<String, String> map) {
        Report.getInstance().order(classname, map);
    }

    /**
     * 支付
     */
    public void pay(String classname, boolean isSuccess, Map<String, String> map) {
        // Gated by IReport.PAY for both outcomes; isSuccess is passed through unchanged.
        Report.getInstance().pay(classname, isSuccess, map);
    }

    public void register(String classname, Map<String, String> map) {
        Report.getInstance().register(classname, map);
    }

    public void roleLevel(String classname, Map<String, String> map) {
        Report.getInstance().roleLevel(classname, map);
    }
}
