/*
 * Reads the report config from the garvefen_report.json asset and turns it into report instances.
 * init parses the JSON into a list of ReportParams. initComponent then creates one instance per
 * listed class, and getReportData returns the data map of one entry. isSupportReport gates all of
 * these on a non-empty parsed list.
 */
package com.garvefen.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garvefen.pay.virtual.utils.SDKTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取配置，反射工具
 */
public class ReportFactory {
    private static final String TAG = "ReportFactory";

    private static ReportFactory instance;
    /**
     * Null until init parses the config; a parse exception leaves the previous value.
     */
    private List<ReportParams> reportParamsList;

    /**
     * 获取工具单例
     *
     * @return {@link ReportFactory}
     */
    public static ReportFactory getInstance() {
        if (instance == null) {
            instance = new ReportFactory();
        }
        return instance;
    }

    /**
     * 根据类名获取Report 所需要上报的数据
     */
    public HashMap<String, String> getReportData(String className) {
        if (isSupportReport()) {
            for (ReportParams params : reportParamsList) {
                // TextUtils.equals treats two nulls as equal. The first matching entry wins, and
                // its data may itself be null if the JSON gave none.
                if (TextUtils.equals(params.getClassName(), className)) {
                    return params.getData();
                }
            }
        }
        return new HashMap<>();
    }

    public List<ReportParams> getReportParamsList() {
        return reportParamsList;
    }

    public void init(Context context) {
        String json = SDKTools.getAssetConfigs(context, "garvefen_report.json");
        try {
            reportParamsList = new Gson().fromJson(json, new TypeToken<List<ReportParams>>() {
            }.getType());
        } catch (Exception e) {
            Log.w(TAG, "json:" + json);
            Log.w(TAG, "init Exception :" + e);
        }
    }


    /**
     * 获取所支持的Report
     */
    public Map<String, IReport> initComponent() {
        HashMap<String, IReport> reportMap = new HashMap<>();
        if (!isSupportReport()) {
            Log.d(TAG, "initComponent: " + "The config of bcsdk is not support report");
            return reportMap;
        }
        // Each call builds fresh instances. A class that cannot be found, created or cast is
        // logged and skipped, and a name listed twice keeps only the last instance.
        for (ReportParams params : reportParamsList) {
            String className = params.getClassName();
            if (!TextUtils.isEmpty(className)) {
                try {
                    Class<?> reportClass = Class.forName(className);
                    reportMap.put(className, (IReport) reportClass.newInstance());
                    Log.d(TAG, "initComponent to :" + className);
                } catch (Exception e) {
                    Log.w(TAG, "initComponent Exception :" + e);
                }

            }
        }
        return reportMap;
    }

    /**
     * 判断是否支持Report
     */
    public boolean isSupportReport() {
        return reportParamsList != null && reportParamsList.size() > 0;
    }
}
