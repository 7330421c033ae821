// Stand-in for the Baidu map SDK's MapView: a plain view that draws its overlays as placeholders (no tiles) and pans by drag.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;
    private MapStatus downStatus;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEFEBE3);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * This and `showScaleControl` ignore their argument here; in the Baidu SDK they show or hide
     * the zoom buttons and the scale bar.
     */
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    /**
     * Both lifecycle calls do nothing in this stub, whereas the Baidu MapView pauses and resumes
     * its map rendering.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Pixels per degree at the current zoom (256-pixel world at zoom 0). */
    private double scale() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.status.zoom) / 360;
    }

    private float x(LatLng p) {
        return (float) (getWidth() / 2.0 + (p.longitude - map.status.target.longitude) * scale());
    }

    private float y(LatLng p) {
        return (float) (getHeight() / 2.0 - (p.latitude - map.status.target.latitude) * scale());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        for (Overlay o : map.overlays) {
            LatLng p = o.options.pos;
            if (p == null) {
                continue;
            }
            if (o.options instanceof MarkerOptions) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x(p), y(p), 10 * d, paint);
                paint.setColor(0xFFE53935);
                canvas.drawCircle(x(p), y(p), 7 * d, paint);
            } else if (o.options instanceof TextOptions) {
                TextOptions t = (TextOptions) o.options;
                String text = t.text == null ? "" : t.text;
                paint.setTextSize(t.fontSize);
                float w = paint.measureText(text), top = y(p) - 12 * d - paint.getTextSize();
                paint.setColor(t.bgColor);
                canvas.drawRect(x(p) - w / 2 - 4 * d, top - 4 * d, x(p) + w / 2 + 4 * d, y(p) - 8 * d, paint);
                paint.setColor(t.fontColor);
                canvas.drawText(text, x(p) - w / 2, y(p) - 12 * d, paint);
            }
        }
        MyLocationData me = map.myLocation;
        if (map.myLocationEnabled && me != null) {
            LatLng p = new LatLng(me.latitude, me.longitude);
            paint.setColor(0x402196F3);
            canvas.drawCircle(x(p), y(p), 16 * d, paint);
            paint.setColor(0xFF2196F3);
            canvas.drawCircle(x(p), y(p), 6 * d, paint);
        }
    }

    /** A drag pans the map (status start, change, finish); a tap reports onMapClick at that point. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only single-finger drags and taps are handled, so there is no pinch zoom or rotation as
        // in the Baidu MapView.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = e.getX();
                downY = e.getY();
                downStatus = map.status;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX, dy = e.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (map.statusListener != null) {
                        map.statusListener.onMapStatusChangeStart(downStatus, 1);
                    }
                }
                if (dragging) {
                    LatLng t = downStatus.target;
                    map.status = new MapStatus(new LatLng(t.latitude + dy / scale(), t.longitude - dx / scale()), downStatus.zoom);
                    invalidate();
                    if (map.statusListener != null) {
                        map.statusListener.onMapStatusChange(map.status);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (map.statusListener != null) {
                        map.statusListener.onMapStatusChangeFinish(map.status);
                    }
                } else if (map.clickListener != null) {
                    LatLng t = map.status.target;
                    map.clickListener.onMapClick(new LatLng(t.latitude - (e.getY() - getHeight() / 2.0) / scale(),
                            t.longitude + (e.getX() - getWidth() / 2.0) / scale()));
                }
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }
}
