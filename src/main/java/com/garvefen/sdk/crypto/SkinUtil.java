/*
 * Drives the skinned account UI. loadSkin unpacks a zip bundled in assets into a cache directory,
 * parses its skin.json into the static skinInfo and passes each listed image to
 * FileUtil.downImageFile. showView then either builds a SkinViewDialog from the skin's layout for
 * that view, caching one dialog per view name, or falls back to the built-in dialogs through
 * openView when there is no skin or no layout for that view. The image helpers resolve a file in
 * the cache directory and fetch it through FileUtil when it is absent. All state is static, so
 * loadSkin has to run before the show methods for skinned dialogs to appear; until then, or after
 * a failed load, everything falls back.
 */
package com.garvefen.sdk.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.android.activity.WebViewActivity;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.bean.SkinInfo;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.dialog.ForgetDialog;
import com.garvefen.sdk.dialog.LoadingDialog;
import com.garvefen.sdk.dialog.LoginDialog;
import com.garvefen.sdk.dialog.RegisterDialog;
import com.garvefen.sdk.dialog.SkinViewDialog;
import com.garvefen.sdk.util.FileUtil;
import com.garvefen.sdk.util.GlideUtil;
import com.garvefen.sdk.util.GsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SkinUtil {
    private static final String TAG = "SkinUtil";
    private static final String SKIN_ZIP_NAME = "garvefen_skin.zip";
    private static final String SKIN_JSON_NAME = "skin.json";
    public static final String LOGIN_VIEW = "LoginView";              // 用户登录
    public static final String REGISTER_VIEW = "RegisterView";        // 用户注册
    public static final String TEL_REGISTER_VIEW = "TelRegisterView";// 电话号码注册
    public static final String FORGET_VIEW = "ForgetView";            // 忘记密码
    public static final String IDENTIFY_VIEW = "IdentifyView";        // 用户实名认证
    public static final String PROTOCOL_VIEW = "ProtocolView";        // 用户注册协议
    public static final String TEL_LOGIN_VIEW = "TelLoginView";       //手机号码登录

    public static final String LOGIN_VIEW_PNG = "login_view.png";
    public static final String REGISTER_VIEW_PNG = "register_view.png";
    public static final String TEL_REGISTER_VIEW_PNG = "telregister_view.png";
    public static final String FORGET_VIEW_PNG = "forget_view.png";
    public static final String IDENTIFY_VIEW_PNG = "identify_view.png";
    public static final String PROTOCOL_VIEW_PNG = "protocol_view.png";
    public static final String TEL_REGISTER_VIEW_IMAGE = "telregister_view.png";
    public static final String CLEAR_PNG = "clear.png";
    public static final String ACCOUNT_DOWN_PNG = "account_xia.png";
    public static final String ACCOUNT_UP_PNG = "account_shang.png";
    public static final String PASS_SHOW_PNG = "pass_show.png";
    public static final String PASS_HIDE_PNG = "pass_normal.png";
    public static final String AGREE_CHECK_PNG = "user_agree_check.png";
    public static final String DARK_HORSE_PNG = "DarkHorse.png";

    /**
     * Null until loadSkin succeeds, and set back to null when loading throws; the show methods and
     * getSkinImage check it to choose between skinned and built-in UI.
     */
    private static SkinInfo skinInfo;
    /**
     * Holds one dialog per view name, created on the first request in showView and reused
     * afterwards; nothing in this class removes entries.
     */
    private static final Map<String, SkinViewDialog> viewDialogs = new HashMap<>();

    /**
     * Creates the directory on first use. If mkdir fails, the File is still returned and later
     * lookups simply find no files.
     */
    private static File getSkinDir(Context context) {
        File file = new File(context.getExternalCacheDir(), "bc_skin");
        if (!file.exists() && file.mkdir()) {
            LogUtil.debug(TAG, file.getPath());
        }
        return file;
    }

    /**
     * Runs in order: unzip, read skin.json, parse, then queue images. An early return leaves
     * skinInfo at its previous value; only a thrown error clears it.
     */
    public static void loadSkin(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        File skinDir = getSkinDir(context);
        try {
            File file = new File(skinDir, SKIN_JSON_NAME);
            if (!unzipSkinAssets(context, SKIN_ZIP_NAME, skinDir.getPath())) {
                LogUtil.error(TAG, "");
                return;
            }
            String readTextFile = FileUtil.readTextFile(file);
            if (TextUtils.isEmpty(readTextFile)) {
                LogUtil.error(TAG, "unzip json fail ~");
                return;
            }
            // If json2Bean returns null, the getImage call throws, and the catch below sets
            // skinInfo to null.
            skinInfo = GsonUtil.json2Bean(readTextFile, SkinInfo.class);
            Map<String, String> image = skinInfo.getImage();
            if (image != null) {
                for (String name : image.keySet()) {
                    // Each key serves as the local file name and its value is passed as the image
                    // source, matching the lookup that getSkinImage performs.
                    if (!TextUtils.isEmpty(name)) {
                        FileUtil.downImageFile(image.get(name), name, null);
                    }
                }
            }
            LogUtil.debug(TAG, "time: " + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Throwable e) {
            e.printStackTrace();
            skinInfo = null;
        }
    }

    public static void showIdentifyView() {
        showView(IDENTIFY_VIEW);
    }

    /**
     * With a skin, shows its configured first view, or LoginView when none is set; without a skin,
     * opens the first page of the built-in login dialog.
     */
    public static void showFirstView() {
        if (getSkinInfo() != null) {
            String first_view = getSkinInfo().getFirst_view();
            if (TextUtils.isEmpty(first_view)) {
                showView(LOGIN_VIEW);
            } else {
                showView(first_view);
            }
        } else {
            LoginDialog.showPage(LoginDialog.PAGE_FIRST);
        }
    }

    public static void showTelLoginView() {
        showView(TEL_LOGIN_VIEW);
    }

    /**
     * Returns an empty string, not null, when the file is absent.
     */
    public static String getSkinImagePath(Context context, String fileName) {
        File file = new File(getSkinDir(context), fileName);
        return file.exists() ? file.getPath() : "";
    }

    /**
     * A cached file answers at once. Otherwise the fetch is started with this callback, so
     * onSuccess may arrive later. onError is called when no skin is loaded or the skin has no
     * entry for fileName.
     */
    public static void getSkinImage(Context context, String fileName, ValueResultCallback<String> callback) {
        if (getSkinInfo() == null) {
            callback.onError("Skin is null ~");
            return;
        }
        String skinImagePath = getSkinImagePath(context, fileName);
        if (!TextUtils.isEmpty(skinImagePath)) {
            callback.onSuccess(skinImagePath);
        } else {
            Map<String, String> image = getSkinInfo().getImage();
            if (image != null && image.containsKey(fileName)) {
                FileUtil.downImageFile(image.get(fileName), fileName, callback);
            } else {
                callback.onError("image Map is null ~");
            }
        }
    }

    public static void getDarkHorseImage(Context context, ValueResultCallback<String> callback) {
        getSkinImage(context, "DarkHorse.png", callback);
    }

    /**
     * Extracts the named zip from the app assets into the target directory.
     * Returns false if the asset is missing or extraction fails.
     */
    public static boolean unzipSkinAssets(Context context, String assetName, String targetDir) {
        InputStream inputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            AssetManager assets = context.getAssets();
            // Only the top level of the assets is listed, so the zip must sit directly under
            // assets to be found.
            String[] list = assets.list("");
            boolean missing = true;
            for (String name : list) {
                if (name.equals(assetName)) {
                    missing = false;
                    break;
                }
            }
            if (missing) {
                LogUtil.debug(TAG, "" + assetName + "");
                return false;
            }
            inputStream = assets.open(assetName);
            zipInputStream = new ZipInputStream(inputStream);
            // Each entry is written to targetDir joined with its entry name, overwriting any file
            // already there.
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                File file = new File(targetDir, nextEntry.getName());
                if (!file.exists() && file.createNewFile()) {
                    LogUtil.debug(TAG, "" + file.getPath());
                }
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // ZipInputStream.read returns -1 at the end of the current entry, not the
                    // whole archive, so this inner loop copies exactly one entry.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = zipInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        fileOutputStream.flush();
                    }
                }
            }
        } catch (Throwable e) {
            // Both streams are closed before returning false, and files already extracted are left
            // in place.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return false;
        }
        // On this path opening succeeded, so zipInputStream is set; the asset stream is closed
        // first.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            zipInputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    private static SkinInfo getSkinInfo() {
        return skinInfo;
    }

    /**
     * Does nothing without a live activity. With no skin, or no layout for this view, the built-in
     * dialogs open through openView. The LoginView dialog's account text is passed along when that
     * dialog exists, so ForgetView can prefill it. A cached dialog is shown again. Otherwise a new
     * SkinViewDialog is created, named and cached.
     */
    public static void showView(String viewName) {
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (getSkinInfo() == null) {
                openView(activity, viewName, "");
                return;
            }
            Map<String, Map<String, SkinInfo.ViewBean>> view = getSkinInfo().getView();
            if (view == null || view.get(viewName) == null) {
                SkinViewDialog skinViewDialog = viewDialogs.get(LOGIN_VIEW);
                if (skinViewDialog != null) {
                    openView(activity, viewName, skinViewDialog.getAccountText());
                    return;
                } else {
                    openView(activity, viewName, "");
                    return;
                }
            } else if (viewDialogs.containsKey(viewName)) {
                SkinViewDialog cachedDialog = viewDialogs.get(viewName);
                // An already open dialog is left alone so it is not shown twice.
                if (cachedDialog == null || cachedDialog.isOpened()) {
                    return;
                }
                cachedDialog.show();
                return;
            } else {
                SkinViewDialog newDialog = new SkinViewDialog(activity, view.get(viewName));
                newDialog.setViewName(viewName);
                viewDialogs.put(viewName, newDialog);
                return;
            }
        }
    }

    /**
     * Only dialogs currently showing get onDismiss, and all of them stay cached for reuse; the
     * built-in login dialogs are then dismissed as well.
     */
    public static void dismissAllViews() {
        for (Map.Entry<String, SkinViewDialog> entry : viewDialogs.entrySet()) {
            SkinViewDialog skinViewDialog = entry.getValue();
            if (skinViewDialog.isShowing()) {
                skinViewDialog.onDismiss();
            }
        }
        LoginDialog.dismissAll();
    }

    /**
     * On failure the image is made INVISIBLE, keeping its layout space. Success can arrive after a
     * fetch, so Glide loads whenever the path is delivered.
     */
    public static void loadSkinImageInto(String fileName, ImageView imageView) {
        if (imageView != null) {
            getSkinImage(imageView.getContext(), fileName, new ValueResultCallback<String>() {
                @Override
                public void onError(String message) {
                    imageView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSuccess(String path) {
                    GlideUtil.load(imageView, path);
                }
            });
        }
    }

    /**
     * Any loading dialog is dismissed first. Unknown names do nothing, both phone views open the
     * phone page, and the account argument is used only by ForgetView.
     */
    public static void openView(Activity activity, String viewName, String account) {
        LoadingDialog.dismissLoading();
        switch (viewName) {
            case REGISTER_VIEW:
                new RegisterDialog(activity).show();
                break;
            case TEL_REGISTER_VIEW:
            case TEL_LOGIN_VIEW:
                LoginDialog.showPage(LoginDialog.PAGE_PHONE);
                break;
            case IDENTIFY_VIEW:
                AccountFlow.checkRealNameConfig();
                break;
            case LOGIN_VIEW:
                LoginDialog.showPage(LoginDialog.PAGE_ACCOUNT);
                break;
            case PROTOCOL_VIEW: {
                // The protocol page opens only when init info holds an h5_page map, and its
                // agreement entry becomes the url extra.
                SDKInitInfo initInfo = PreferenceStore.getCurrentInstance().getInitInfo();
                if (initInfo != null) {
                    Map<String, String> h5_page = initInfo.getH5_page();
                    if (h5_page != null) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("title", "\u7528\u6237\u6ce8\u518c\u670d\u52a1\u534f\u8bae");
                        intent.putExtra("url", h5_page.get("agreement"));
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            case FORGET_VIEW:
                new ForgetDialog(activity, account, 1).show();
                break;
            default:
                break;
        }
    }

    /**
     * Maps a view name to its background image file using the same cases as openView, with both
     * phone views sharing telregister_view.png. Unknown names and missing files both give an empty
     * string.
     */
    public static String getViewImagePath(Activity activity, String viewName) {
        String imageName;
        switch (viewName) {
            case REGISTER_VIEW:
                imageName = REGISTER_VIEW_PNG;
                break;
            case TEL_REGISTER_VIEW:
            case TEL_LOGIN_VIEW:
                imageName = TEL_REGISTER_VIEW_PNG;
                break;
            case IDENTIFY_VIEW:
                imageName = IDENTIFY_VIEW_PNG;
                break;
            case LOGIN_VIEW:
                imageName = LOGIN_VIEW_PNG;
                break;
            case PROTOCOL_VIEW:
                imageName = PROTOCOL_VIEW_PNG;
                break;
            case FORGET_VIEW:
                imageName = FORGET_VIEW_PNG;
                break;
            default:
                imageName = "";
                break;
        }
        if (TextUtils.isEmpty(imageName)) {
            return "";
        }
        return getSkinImagePath(activity, imageName);
    }
}
