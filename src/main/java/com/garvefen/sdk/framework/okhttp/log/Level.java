package com.garvefen.sdk.framework.okhttp.log;

public enum Level {
    /**
     * 请求: 方法与地址; 响应: 状态码、地址与耗时
     */
    BASIC
}
