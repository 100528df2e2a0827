/*
 * Base for activities that let the user pick one image from the gallery. selectPicture opens the
 * system picker. onActivityResult filters the reply, turns the returned URI into a local file
 * path, and hands that path to the subclass through onPictureChecked.
 */
package com.quarania.kscecs;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.quarania.kscecs.mylibrary.Tools;
import com.quarania.kscecs.util.EasyToast;

/**
 * 需要从相册选择图片的页面的基类
 */
public abstract class BaseSelectPictureActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult recognise the picker's reply among other results
     * this activity receives.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x5E1;

    /**
     * 打开相册选择一张图片，结果在 onPictureChecked 中返回
     */
    protected void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks and replies without a URI are ignored
        // silently.
        if (requestCode != REQUEST_SELECT_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = Tools.getPathFromUri(this, data.getData());
        // If the URI cannot be resolved to a path, a toast is shown instead of the callback, so
        // onPictureChecked only ever receives a non-empty path.
        if (TextUtils.isEmpty(path)) {
            EasyToast.getDEFAULT().show("无法读取所选图片");
            return;
        }
        onPictureChecked(path);
    }

    /**
     * 选中的图片
     *
     * @param imgFilePath 图片的本地文件路径
     */
    protected abstract void onPictureChecked(String imgFilePath);
}
