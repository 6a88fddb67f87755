/*
 * Gathers static file helpers: recursive deletion that renames each entry before deleting it,
 * downloading an image into the activity's external cache with a preference entry recording which
 * file name belongs to a key, recursive size calculation, choosing a log directory, and reading
 * and writing small text files under a fixed subfolder of external storage. downImageFile reports
 * each outcome through its callback as a local path, the original URL or an error text. The
 * name-based text helpers do nothing on Android 10 and later: readTextFile(String) returns an
 * empty string and writeTextFile writes nothing.
 */
package com.garvefen.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.crypto.ClipboardUtil;
import com.garvefen.sdk.crypto.LogUtil;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.framework.okhttp.OkHttpUtils;
import com.garvefen.sdk.framework.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * 文件操作（删除、下载、读写）
 */

public class FileUtil {
    /**
     * Prefix joined with a relative name, so "log" resolves to "garvefen/log" under the chosen
     * root directory.
     */
    private static final String BC = "garvefen/";
    private static final String TAG = "FileUtil";

    /**
     * 删除文件（夹）
     */
    public static boolean delete(File file) {
        Log.d("", "删除文件-->" + file.getAbsolutePath());
        // Directories are emptied depth-first; the first child that fails stops the walk and
        // returns false, leaving the remaining children and the directory itself in place. A
        // directory that is empty, or whose listing returns null, is deleted directly.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return deleteFileSafely(file);
            }

            for (File f : files) {
                if (!delete(f)) {
                    return false;
                }
            }
        }
        // Reached for plain files and for directories whose children were all removed.
        return deleteFileSafely(file);
    }

    /**
     * 保证删除文件（夹）生效
     */
    private static boolean deleteFileSafely(File file) {
        if (file != null) {
            // The entry is renamed to a sibling named by the current time in milliseconds, e.g.
            // /cache/img becomes /cache/<millis>, and that new name is deleted; the result is true
            // only when both the rename and the delete succeed.
            String tmpPath = file.getParent() + File.separator + System.currentTimeMillis();
            File tmp = new File(tmpPath);
            boolean renameSuccess = file.renameTo(tmp);
            boolean deleteSuccess = tmp.delete();
            return renameSuccess && deleteSuccess;
        }
        return false;
    }

    /**
     * 下载图片到缓存目录，已缓存则直接返回本地路径
     *
     * @param imageUrl 图片链接
     * @param key      fileName
     */
    public static void downImageFile(final String imageUrl, final String key, final ValueResultCallback<String> callback) {

        // A null or empty URL is reported as an error and nothing is downloaded.
        if (TextUtils.isEmpty(imageUrl)) {
            if (callback != null) {
                callback.onError("图片链接image_url：" + imageUrl);
            }
            return;
        }

        // The SDK's current activity supplies the external cache directory; without a live
        // activity the request fails before any network work.
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError("Activity异常！！！");
            }
            return;
        }

        // The name derived from the URL is both the download file name and the value stored under
        // key.
        final String fileName = ClipboardUtil.getFileSuffix(imageUrl);
        LogUtil.debug(TAG, "urlFileName:" + fileName);
        final File cacheFile = activity.getExternalCacheDir();

        // Without an external cache directory the URL itself goes to onSuccess, so callers receive
        // either a local path or the remote URL and must handle both.
        if (cacheFile == null || !cacheFile.exists()) {
            if (callback != null) {
                callback.onSuccess(imageUrl);
            }
            return;
        }
        // A cache hit needs the stored name for key to equal the name derived from the current URL
        // and that file to still exist; if the URL for the same key yields a different name, the
        // image is downloaded again.
        String fileCache = PreferenceStore.getCurrentInstance().getString(key);
        if (!TextUtils.isEmpty(fileCache) && fileCache.equals(fileName)) {
            File bitmapFile = new File(cacheFile, fileCache);
            if (bitmapFile.exists()) {
                if (callback != null) {
                    callback.onSuccess(bitmapFile.getPath());
                }
                return;
            }
        }

        LogUtil.debug(TAG, "downImageFile() down:" + imageUrl);

        OkHttpUtils
                .get()
                .url(imageUrl)
                .build()
                .execute(new FileCallBack(cacheFile.getPath(), fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onError(key + "图片下载失败");
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // The key is recorded only after a successful download, so a failed one
                        // leaves any earlier mapping untouched.
                        PreferenceStore.getCurrentInstance().putString(key, fileName);
                        if (callback != null) {
                            callback.onSuccess(response.getPath());
                        }
                    }
                });
    }

    /**
     * Sums the lengths of all regular files beneath the directory recursively; a path that cannot
     * be listed gives 0, and an exception at this level returns the partial sum gathered so far.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {

            File[] fileList = file.listFiles();
            if (fileList == null) {
                return 0;
            }
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取日志存储路径
     * Android 10以下：外部存储/garvefen/log
     * Android 10及以上：应用外部文件目录/garvefen/log
     * 目录不可用时使用应用内部files目录
     */

    public static String getLogPath(Context context) {
        File dir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            dir = new File(Environment.getExternalStorageDirectory(), BC + "log");
        } else {
            dir = context.getExternalFilesDir(BC + "log");
        }
        // 目录不可用时退回内部存储
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getFilesDir();
        }
        Log.d(TAG, "getLogPath:" + dir.getPath());
        return dir.getPath();
    }

    /**
     * 读取文件内容
     */
    public static String readTextFile(String fileName) {
        // From Android 10 on this returns an empty string without touching storage, the same value
        // given for a missing file or a read error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        } else {
            File file = new File(Environment.getExternalStorageDirectory(), BC + fileName);
            if (!file.exists()) {
                return "";
            }
            return readTextFile(file);
        }
    }

    /**
     * 写入文本文件
     *
     * @param text 信息
     */
    public static void writeTextFile(String text, String fileName) {
        // Like readTextFile(String), writing is skipped from Android 10 on; on earlier versions
        // the file is overwritten rather than appended to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        DataOutputStream o = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), BC + fileName);
            if (file.getParentFile() == null) {
                return;
            }
            // Missing parent folders are created; if that fails the method returns silently and
            // writes nothing.
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                return;
            }
            o = new DataOutputStream(new FileOutputStream(file));
            // getBytes uses the platform default charset, the same one InputStreamReader decodes
            // with in readTextFile, so both sides agree on a given device.
            o.write(text.getBytes());
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
        } finally {
            if (o != null) {
                try {
                    o.close();
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Reads line by line and appends "\r\n" after every line, so line endings become CRLF and a
     * final one is added even if the file lacks it; e.g. "a\nb" becomes "a\r\nb\r\n". Any failure
     * returns an empty string.
     */
    public static String readTextFile(File file) {
        FileInputStream i = null;
        BufferedReader reader = null;
        try {
            i = new FileInputStream(file);
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(i));
            String tmp;
            while ((tmp = reader.readLine()) != null) {
                builder.append(tmp).append("\r\n");
            }
            return builder.toString();
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
        } finally {
            try {
                if (i != null) {
                    i.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception:" + e.getMessage());
            }
        }
        return "";
    }
}
