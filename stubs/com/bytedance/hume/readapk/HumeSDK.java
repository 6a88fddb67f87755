// Stand-in for ByteDance's Hume channel reader (com.bytedance.hume.readapk), which is not
// available here. Only getChannel, which SDKParameter calls. This stand-in reads the channel that
// a packaging step wrote as the installed APK's zip comment; an APK without one (or one that
// cannot be read) has no channel, "".
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.zip.ZipFile;

public class HumeSDK {

    public static String getChannel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return "";
        }
        try (ZipFile apk = new ZipFile(info.sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
