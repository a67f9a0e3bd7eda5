/*
 * Loads a drawable resource into an ImageView through Glide, resized to a square with the chosen
 * corners rounded.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片
 */
public class ImageLoaderUtil {

    /** 按 size×size 加载资源图，四个角依次为左上、右上、左下、右下，为 true 的角切成半径 size/2 的圆角 */
    public static void loadImage(Context context, int resId, int size, boolean leftTop, boolean rightTop,
                                 boolean leftBottom, boolean rightBottom, ImageView imageView) {
        float r = size / 2f;
        RequestOptions options = new RequestOptions()
                .override(size, size)
                .transform(new GranularRoundedCorners(leftTop ? r : 0, rightTop ? r : 0, rightBottom ? r : 0, leftBottom ? r : 0));
        Glide.with(context).load(resId).apply(options).into(imageView);
    }
}
