/*
 * Draws a scanning overlay over a camera preview and animates it by redrawing itself. Each onDraw
 * recomputes a centered square from the current size, shades everything outside it, and draws a
 * border, corner marks and a moving line. It then schedules the next redraw of the square, so the
 * line keeps moving without outside calls; drawViewfinder only forces an extra redraw.
 */
package com.alvelix.happylife.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描框：盖在相机预览上，中间正方形为扫描区域，四周半透明遮罩，画边框、四角和上下移动的扫描线。
 */
public class ViewfinderView extends View {

    /**
     * Delay in milliseconds between redraws, which caps the animation at about 50 frames a second.
     */
    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0x80FFFFFF;
    private static final int CORNER_COLOR = 0xFF00CC66;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final float density;
    /**
     * Pixel row of the scan line, kept across draws. It starts at 0 and is pulled up to frame.top
     * on the first draw.
     */
    private int slideTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** 重新绘制扫描框（扫描线继续移动） */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The size is zero before layout. Returning here also skips scheduling the next redraw, so
        // the animation resumes only when something invalidates the view again.
        if (width == 0 || height == 0) return;
        // The square's side is three fifths of the shorter side, centered: on 1080x1920 px it is
        // 648 px, with left 216 and top 636.
        int size = Math.min(width, height) * 3 / 5;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        frame.set(left, top, left + size, top + size);

        // 遮罩
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // 边框
        int line = Math.max(1, (int) density);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + line, paint);
        canvas.drawRect(frame.left, frame.bottom - line, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + line, frame.bottom, paint);
        canvas.drawRect(frame.right - line, frame.top, frame.right, frame.bottom, paint);

        // 四角
        int cornerLen = (int) (20 * density);
        int cornerW = (int) (4 * density);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLen, frame.top + cornerW, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerW, frame.top + cornerLen, paint);
        canvas.drawRect(frame.right - cornerLen, frame.top, frame.right, frame.top + cornerW, paint);
        canvas.drawRect(frame.right - cornerW, frame.top, frame.right, frame.top + cornerLen, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerW, frame.left + cornerLen, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLen, frame.left + cornerW, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLen, frame.bottom - cornerW, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerW, frame.bottom - cornerLen, frame.right, frame.bottom, paint);

        // 扫描线
        slideTop += (int) (3 * density);
        // The line steps 3 dp per frame and wraps to the top on reaching the bottom corner marks.
        // At density 3 with the frame above, it runs from 636 to 1272 in 9 px steps.
        if (slideTop < frame.top || slideTop >= frame.bottom - cornerW) {
            slideTop = frame.top;
        }
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame.left + cornerW, slideTop, frame.right - cornerW, slideTop + Math.max(2, (int) (2 * density)), paint);

        // Only the frame area is invalidated, because the mask and everything outside the frame do
        // not change between frames.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
