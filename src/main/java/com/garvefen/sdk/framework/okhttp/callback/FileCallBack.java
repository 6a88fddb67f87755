/*
 * Streams a response body into a named file on the network thread and returns that File for
 * onResponse; subclasses still supply onError and onResponse.
 */
package com.garvefen.sdk.framework.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 把响应内容写入 destFileDir/destFileName, 写完后回调该文件.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with this name is overwritten.
        File file = new File(dir, destFileName);
        byte[] buf = new byte[2048];
        int len;
        // try-with-resources closes both streams even when a read or write throws, and the
        // exception then propagates out of parseNetworkResponse.
        try (InputStream is = response.body().byteStream();
             FileOutputStream fos = new FileOutputStream(file)) {
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        }
        return file;
    }
}
