/*
 * Turns camera or gallery results into a preview image and a JPEG file in the cache directory.
 * Each handler obtains a Bitmap, where needed through decodeUri, and passes it to showAndSave.
 * showAndSave sets the preview and writes the file. Missing intent data, a failed decode or a
 * write error all make the handlers return null.
 */
package com.zenrilin.etrips.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册选图的结果处理：显示预览并保存成待上传的jpg文件
 */
public class PhotoUtils {

    /**
     * 图片最长边，超过时按比例缩小
     */
    private static final int MAX_SIZE = 1024;

    /**
     * 处理拍照结果（未指定EXTRA_OUTPUT，相机返回缩略图）
     *
     * @return 保存的图片文件，失败时为null
     */
    public static File handleCameraResult(Activity activity, Intent data, ImageView preview) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = null;
        Bundle extras = data.getExtras();
        // The camera may return a thumbnail Bitmap in the "data" extra or a content Uri. The extra
        // is used first, and the Uri only when no Bitmap extra is present.
        if (extras != null && extras.get("data") instanceof Bitmap) {
            bitmap = (Bitmap) extras.get("data");
        } else if (data.getData() != null) {
            bitmap = decodeUri(activity, data.getData());
        }
        return showAndSave(activity, bitmap, preview);
    }

    /**
     * 处理相册选图结果
     *
     * @return 保存的图片文件，失败时为null
     */
    public static File handleGalleryResult(Activity activity, Intent data, ImageView preview) {
        if (data == null || data.getData() == null) {
            return null;
        }
        return showAndSave(activity, decodeUri(activity, data.getData()), preview);
    }

    /**
     * 按比例缩小读取图片
     */
    private static Bitmap decodeUri(Activity activity, Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight; it allocates no pixels.
            options.inJustDecodeBounds = true;
            in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass consumes the stream, so it is closed here and reopened for the real
            // decode.
            in.close();
            int sampleSize = 1;
            // Doubles the sample size until both sampled sides fit within MAX_SIZE. For a
            // 4000x3000 image, 2 gives 2000x1500 and 4 gives 1000x750, so the loop stops at 4. If
            // the bounds pass fails, outWidth is -1 and the size stays 1.
            while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
                sampleSize *= 2;
            }
            // Fresh Options leave inJustDecodeBounds false, so this pass decodes the pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = activity.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes whichever stream is still open, including after an exception.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示预览，并压缩保存到缓存目录
     */
    private static File showAndSave(Activity activity, Bitmap bitmap, ImageView preview) {
        if (bitmap == null) {
            return null;
        }
        preview.setImageBitmap(bitmap);
        // A timestamp-based name gives a separate file for each call.
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Writes the Bitmap as a JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
