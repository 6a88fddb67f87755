/*
 * One config entry filled by Gson: a report class name and its own data map.
 */
package com.garvefen.report;

import java.util.HashMap;

public class ReportParams {
    private String className;
    private HashMap<String, String> data;

    public String getClassName() {
        return className;
    }

    public HashMap<String, String> getData() {
        return data;
    }
}
