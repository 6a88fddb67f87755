package com.garvefen.pay.virtual;

/**
 * 第三方SDK初始化接口
 */
public interface IInit {
    /**
     * 执行第三方SDK初始化
     */
    void initSDK();

}
