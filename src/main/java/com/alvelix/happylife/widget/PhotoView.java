/*
 * Zooms and pans a drawable through stacked matrices: baseMatrix fits the image centred in the
 * view, suppMatrix holds the user's zoom and pan, and drawMatrix is their product handed to the
 * ImageView. Pinch, double tap and drag each edit suppMatrix and then call applyMatrix, which
 * clamps the translation so no gap shows. A new drawable or a changed frame refits and drops the
 * zoom.
 */
package com.alvelix.happylife.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的 ImageView：双指缩放、双击放大/还原、放大后拖动。图片先按 fitCenter 摆放，缩放在此基础上用 Matrix 叠加。
 * 未放大或已拖到左右边缘时不拦截父视图，外层 ViewPager 仍可翻页。
 */
public class PhotoView extends ImageView {
    /**
     * Zoom is read from suppMatrix alone, so these limits are relative to the fitted size: 1 means
     * fit, 4 means four times fit.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private Matrix baseMatrix = new Matrix();
    private Matrix suppMatrix = new Matrix();
    private Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect on every call; callers must not keep the returned rectangle.
     */
    private RectF rect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the ImageView draw with the matrix given to setImageMatrix
        // instead of scaling the image itself.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom into 1..MAX_SCALE and turns it back into a step: at
                // zoom 3.5 a pinch factor of 1.5 would reach 5.25, so target is 4 and the applied
                // factor is 4/3.5 ≈ 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
                factor = target / getScale();
                // Scaling about the fingers' focus keeps the point under them fixed.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 threshold absorbs float error: any zoom above fit resets to fit,
                // otherwise the image zooms 2.5x about the tapped point.
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // No panning during a pinch or at fit zoom; the parent has not been told to stop
                // intercepting, so it can still take the swipe.
                if (scaleDetector.isInProgress() || getScale() <= 1.01f) {
                    return false;
                }
                RectF bounds = getDisplayRect();
                // 图片在该方向已到边缘时交还给外层（例如 ViewPager 翻页）
                boolean atEdge = bounds != null && ((dx > 0 && bounds.right <= getWidth() + 1) || (dx < 0 && bounds.left >= -1));
                // The parent may intercept only when the image is at its edge in the drag
                // direction and the drag is mostly horizontal; dx > 0 means the finger moves left,
                // so the right edge matters, and the 1 px slack absorbs rounding.
                getParent().requestDisallowInterceptTouchEvent(!atEdge || Math.abs(dy) > Math.abs(dx));
                // onScroll distances are old minus new, so the image moves by their negatives;
                // applyMatrix then pulls back any overshoot.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable always starts at fit zoom.
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real change of frame refits; an unchanged frame keeps the user's zoom.
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Without a drawable the default ImageView handling applies.
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // Once a second finger lands the parent may no longer intercept, so a pinch is not
            // taken for a page swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Every event is consumed so the detectors see the whole gesture, including a double tap's
        // second down.
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reads only the x scale; suppMatrix only ever gets uniform scales and translations, so
        // this equals the zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 按 fitCenter 计算基础矩阵，并清除缩放
     */
    private void updateBaseMatrix() {
        if (baseMatrix == null) {
            // 父类构造函数中设置图片时字段尚未初始化
            return;
        }
        Drawable d = getDrawable();
        // Zoom and pan are dropped before refitting, so suppMatrix stays relative to the new fit.
        suppMatrix.reset();
        baseMatrix.reset();
        int vw = getWidth(), vh = getHeight();
        // With no view size yet or a drawable of unknown size (a negative intrinsic size),
        // baseMatrix stays identity and the image is drawn at its own pixel size.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER scales uniformly to fit and centres: a 200x100 image in a 400x400 view scales
            // by 2 to 400x200 and shifts down by 100.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Mapping the drawable's bounds through base then supp gives where the image sits in view
        // coordinates.
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 限制平移，使图片不离开视图（比视图小的方向居中），再应用到 ImageView
     */
    private void applyMatrix() {
        RectF r = getDisplayRect();
        if (r != null) {
            float dx = 0, dy = 0;
            int vw = getWidth(), vh = getHeight();
            // Per axis, a narrower image is centred and a wider one is pulled back only when a gap
            // shows at an edge; in a 400 wide view, an 800 wide image with left at 50 gets dx of
            // −50.
            if (r.width() <= vw) {
                dx = (vw - r.width()) / 2 - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < vw) {
                dx = vw - r.right;
            }
            if (r.height() <= vh) {
                dy = (vh - r.height()) / 2 - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < vh) {
                dy = vh - r.bottom;
            }
            // The correction goes into suppMatrix, so later gestures start from the clamped spot;
            // drawMatrix is rebuilt because getDisplayRect's copy was made before it.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        // Without a drawable the base matrix is shown as it is.
        setImageMatrix(r == null ? baseMatrix : drawMatrix);
    }
}
