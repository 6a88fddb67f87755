// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.aweme), which is not available here:
// the common part of an answer from the Douyin app. errorCode 0 is success.
package com.bytedance.sdk.open.aweme.common;

public class BaseResp {
    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
