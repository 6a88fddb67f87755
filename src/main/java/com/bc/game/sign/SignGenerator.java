/*
 * A single stateless instance, reached through getInstance, passes the map and key straight to
 * AuthCodeUtil.encodeParams and returns its result unchanged.
 */
package com.bc.game.sign;

import com.garvefen.sdk.crypto.AuthCodeUtil;

import java.util.Map;

/**
 * 为游戏页面生成签名：与 SDK 请求的签名方式相同，只是密钥由页面给出。
 */
public class SignGenerator {
    private static final SignGenerator INSTANCE = new SignGenerator();

    public static SignGenerator getInstance() {
        return INSTANCE;
    }

    public String sign(Map<String, Object> params, String productKey) {
        return AuthCodeUtil.encodeParams(params, productKey);
    }
}
