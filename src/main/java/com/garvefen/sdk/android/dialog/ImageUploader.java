/*
 * Drives image picking for a web page in three steps. chooseImage stores the requesting Activity
 * in a static field and opens the gallery. previewImage later builds a dialog on that Activity and
 * shows the compressed picture. A tap on upload or cancel reports to ImageWebUploadUtil and closes
 * the dialog. The static field links the two entry points, so chooseImage must run before
 * previewImage, and both buttons clear it.
 */
package com.garvefen.sdk.android.dialog;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvefen.sdk.crypto.ScreenSizeUtil;
import com.garvefen.sdk.dialog.BaseDialog;
import com.garvefen.sdk.presenter.BasePresenter;
import com.garvefen.sdk.ui.view.DialogView;
import com.garvefen.sdk.util.ImageWebUploadUtil;
import com.garvefen.sdk.util.MResource;

import java.io.File;

/**
 * 网页选图上传：从图库选图，压缩后在发起选图的页面上预览，
 * 点击上传把图片回调给网页，点击取消回调空结果
 */
public class ImageUploader extends BaseDialog<DialogView, BasePresenter<DialogView>> {

    /**
     * 发起选图的页面，预览弹窗显示在该页面上；上传或取消后清空
     */
    private static Activity chooserActivity;

    private ImageView contentView;
    private File imageFile;

    private ImageUploader(Activity activity) {
        super(activity, MResource.getStyleId(activity, "ylhd_image_style"));
        // 只能通过上传或取消关闭，保证网页的选择回调有结果
        cancelable = false;
    }

    /**
     * 记录发起页面并打开图库
     */
    public static void chooseImage(Activity activity) {
        chooserActivity = activity;
        ImageWebUploadUtil.openImageChooserActivity(activity);
    }

    /**
     * 图片压缩完成，预览等待确认
     *
     * @param file   压缩后的图片
     * @param width  原图宽
     * @param height 原图高
     */
    public static void previewImage(File file, int width, int height) {
        ImageUploader uploader = new ImageUploader(chooserActivity);
        uploader.showImage(file, width, height);
        uploader.show();
    }

    @Override
    protected BasePresenter<DialogView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_image");
    }

    @Override
    public void initViews(View parent) {
        contentView = parent.findViewById(getViewId("ylhd_image_content"));
        parent.findViewById(getViewId("ylhd_image_cancel")).setOnClickListener(this);
        parent.findViewById(getViewId("ylhd_image_upload")).setOnClickListener(this);
    }

    /**
     * 按原图比例缩放到屏幕宽的七成、高的五成以内
     */
    private void showImage(File file, int width, int height) {
        imageFile = file;
        float maxWidth = ScreenSizeUtil.getScreenWidth(getHostActivity()) * 0.7f;
        float maxHeight = ScreenSizeUtil.getScreenHeight(getHostActivity()) * 0.5f;
        // The smaller ratio keeps both limits and the aspect ratio. For example, a 1000x2000 image
        // on a 1080x1920 screen gives min(756/1000, 960/2000) = 0.48 and shows at 480x960. Smaller
        // images are enlarged, since the scale can exceed 1.
        float scale = Math.min(maxWidth / width, maxHeight / height);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        contentView.setLayoutParams(params);
        // The whole file is decoded without sampling; width and height only size the view.
        contentView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("ylhd_image_upload")) {
            ImageWebUploadUtil.upload(imageFile);
        } else if (id == getViewId("ylhd_image_cancel")) {
            ImageWebUploadUtil.onResultError(getHostActivity());
        } else {
            // Clicks from any other view leave the dialog and the stored Activity untouched.
            return;
        }
        chooserActivity = null;
        dismiss();
    }
}
