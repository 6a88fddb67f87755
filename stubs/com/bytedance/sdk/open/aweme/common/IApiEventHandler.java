// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.aweme), which is not available here:
// receives the Douyin app's answer to a request.
package com.bytedance.sdk.open.aweme.common;

public interface IApiEventHandler {

    void onResp(BaseResp resp);
}
