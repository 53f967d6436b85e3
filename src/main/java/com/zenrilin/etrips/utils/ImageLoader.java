/*
 * Loads a network image into an ImageView with Glide, after resolving the address through
 * ApiClient.toFullUrl.
 */
package com.zenrilin.etrips.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrilin.etrips.api.ApiClient;

/**
 * 网络图片加载（Glide）
 */
public class ImageLoader {

    /**
     * 加载图片。服务器返回的相对路径前面补上服务器地址，空地址时清空图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // Clearing the view cancels any pending load and drops the old image, so a reused
            // ImageView does not keep showing a stale picture.
            Glide.clear(imageView);
            return;
        }
        Glide.with(context).load(ApiClient.toFullUrl(url)).into(imageView);
    }
}
