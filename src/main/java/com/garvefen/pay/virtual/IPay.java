package com.garvefen.pay.virtual;

/**
 * 对接充值的插件接口
 */
public interface IPay {
    /**
     * 支付接口
     * @param payInfo 支付信息
     */
    void pay(PayParams payInfo);
}
