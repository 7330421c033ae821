/*
 * Receives a bitmap from a Glide load and forwards it, with an integer tag fixed at construction,
 * to a GlideBitmapListener, so one listener can tell several loads apart. The single-argument
 * constructor leaves the tag at 0.
 */
package com.alvelix.happylife.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alvelix.happylife.i.GlideBitmapListener;

public class GlideTarget extends SimpleTarget<Bitmap> {

    private GlideBitmapListener listener;
    private int flag;

    public GlideTarget(GlideBitmapListener listener, int flag) {
        this.listener = listener;
        this.flag = flag;
    }

    public GlideTarget(GlideBitmapListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        listener.getGlideBitmap(resource, flag);
    }
}
