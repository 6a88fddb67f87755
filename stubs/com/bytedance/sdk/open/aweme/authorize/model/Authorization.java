// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.aweme), which is not available here:
// an authorisation request (scopes asked for, state echoed back) and its answer (auth code).
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.BaseResp;

public class Authorization {

    public static class Request {
        public String scope;
        public String state;
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;
    }
}
