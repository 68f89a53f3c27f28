/*
 * Starts camera capture for a photo or a video through the system capture actions, and shrinks a
 * bitmap to JPEG data of about 30 KB at most. The capture helpers give the camera a target Uri
 * through EXTRA_OUTPUT, so the result comes back to that activity's onActivityResult under the
 * given request code. Compression never scales the image. It only lowers the JPEG quality, then
 * decodes the bytes back into a new bitmap.
 */
package com.evberex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import log.AppLogger;
import resources.ClearIconResources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public abstract class ImageUtils {
    /**
     * 拍照获取图片
     *
     * @param activity    activity
     * @param imageUri    存储图片的uri
     * @param requestCode 请求码
     */
    public static void startImageCapture(Activity activity, Uri imageUri, int requestCode) {
        //用于保存调用相机拍照后所生成文件
        Intent i = new Intent();
        // The flag grants the receiving camera app read access to the Uri. A null activity makes
        // the call do nothing.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setAction("android.media.action.IMAGE_CAPTURE");
        i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        if (activity != null) {
            activity.startActivityForResult(i, requestCode);
        }
    }

    /**
     * 录制视频
     */
    public static void startVideoCapture(Activity activity, Uri videoUri, int requestCode) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction("android.media.action.VIDEO_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 压缩图片
     */
    public static Bitmap compressBitmap(Context context, Bitmap image) {
        if (image == null) {
            return null;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            // Quality drops by 2 on each pass: 100, 98, ..., 2, then 0 is clamped to 1 and the
            // loop ends. Sizes use integer KB, so 31743 bytes counts as 30 KB and passes.
            while (baos.size() / 1024 > 30 && options > 1) {
                baos.reset();//重置baos即清空baos
                options -= 2;
                options = Math.max(1, options);
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            }
            byte[] bytes = baos.toByteArray();
            AppLogger.debug("compressImage", bytes.length / 1024 + "----");
            Bitmap bitmap = null;
            //无图的时候用默认图
            if (bytes.length <= 0 || bytes.length / 1024 > 30) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), ClearIconResources.defaultImage);
            } else {
                ByteArrayInputStream isBm = new ByteArrayInputStream(bytes);//生成字节数组输入流
                bitmap = BitmapFactory.decodeStream(isBm, null, null);//生成新的bitmap对象
            }
            return bitmap;
        } catch (Exception e) {
            AppLogger.debug("compressImage", e.getMessage());
        }
        return image;
    }
}
