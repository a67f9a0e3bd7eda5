/*
 * Glide bitmap transformation that rounds all four corners by a radius fixed at construction and
 * converted from dp to px. ID and radius together form the disk cache key, equality and hash. Two
 * instances with the same px radius therefore share cached results.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，半径以 dp 计
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private static final String ID = "com.melrivia.lkjhgfqqqwbbeezzxs.core.glide.RoundedCornerTransform";

    private final int radius;

    public RoundedCornerTransform(Context context, float radiusDp) {
        // Truncates to int: 8 dp at density 2.75 gives 22 px, and so does 8.1 dp.
        radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The four bytes of the radius keep disk cache entries for different radii apart.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
