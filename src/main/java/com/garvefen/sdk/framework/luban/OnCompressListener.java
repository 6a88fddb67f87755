package com.garvefen.sdk.framework.luban;

import java.io.File;

/**
 * 图片压缩回调（主线程）
 */
public interface OnCompressListener {

    /**
     * 开始压缩
     */
    void onStart();

    /**
     * 压缩完成
     *
     * @param file 压缩后的图片
     */
    void onSuccess(File file);

    /**
     * 压缩失败
     */
    void onError(Throwable e);
}
