/*
 * Callback handed a loaded Bitmap together with an int argument.
 */
package com.alvelix.happylife.i;

import android.graphics.Bitmap;

public interface GlideBitmapListener {
    void getGlideBitmap(Bitmap bitmap, int i);
}
