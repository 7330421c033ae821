/*
 * Stacks the first two children vertically, each the size of this view, and moves between them by
 * scrolling this view by one full height. onInterceptTouchEvent takes over a gesture only when a
 * vertical drag starts at an edge the current page can no longer scroll past, as decided by
 * shouldStartDrag and canScroll. onTouchEvent then follows the finger with scrollTo. On release,
 * settle picks a page from distance and velocity and animates there with the Scroller, which
 * computeScroll advances frame by frame. currentPage changes at release, before the animation
 * ends.
 */
package com.alvelix.happylife.view.verticalslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的容器（商品详情）：第一个子视图为上页，第二个为下页，各占满本视图高度。
 * 上页滚到底后继续上拉（超过阈值或快速上滑）滑到下页并回调 onDragNext()；下页在顶部下拉则回到上页。
 */
public class DragLayout extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Four times the platform minimum, so only a clearly fast flick changes page without covering
     * enough distance.
     */
    private final int minFlingVelocity;
    /**
     * Obtained on the first event that reaches onTouchEvent and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private ShowNextPageNotifier nextPageListener;
    /**
     * 当前页：0 上页，1 下页
     */
    private int currentPage = 0;
    /**
     * downX and downY mark the start of the gesture for the slop check; lastY is the previous Y,
     * used for step-by-step scrolling.
     */
    private float downX, downY, lastY;
    /**
     * Shared by both touch methods: once true, interception keeps claiming events and onTouchEvent
     * scrolls.
     */
    private boolean dragging;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setNextPageListener(ShowNextPageNotifier listener) {
        this.nextPageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the offered sizes directly, with no wrap-content handling, and forces every child
        // to exactly that size.
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Only two children are placed; the second sits one full height below the first and is
        // reached by scrolling.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
        // While an animation runs, the Scroller controls the position; otherwise the view snaps
        // back to the current page, e.g. after a size change.
        if (scroller.isFinished()) {
            scrollTo(0, currentPage * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                // 翻页动画中按下则接管，从当前位置继续拖动
                dragging = !scroller.isFinished();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag starts it stays on for the rest of the gesture; returning true sends
                // later events to onTouchEvent.
                dragging = dragging || shouldStartDrag(ev);
                if (dragging) {
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    /**
     * 竖直方向移动超过 touchSlop，且当前页内容已无法朝该方向继续滚动时开始拖动
     */
    private boolean shouldStartDrag(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Requires more than touchSlop of vertical movement, and more vertical than horizontal
        // movement, so sideways swipes stay with the children.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View page = getChildAt(currentPage);
        // Converts the touch point into page coordinates; getScrollY is added because the bottom
        // page is laid out one height down.
        float x = ev.getX() + getScrollX() - page.getLeft();
        float y = ev.getY() + getScrollY() - page.getTop();
        // On the top page, an upward finger move (dy < 0) would scroll the content further down,
        // so the drag starts only when the page can no longer scroll that way.
        if (currentPage == 0 && dy < 0) {
            return !canScroll(page, 1, x, y);
        }
        if (currentPage == 1 && dy > 0) {
            return !canScroll(page, -1, x, y);
        }
        return false;
    }

    /**
     * v 或其位于 (x, y) 处的子视图能否向 direction 方向（1 向下、-1 向上）滚动
     */
    private boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Children are checked from last to first, matching drawing order, so the topmost view
            // under the point is tried first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                // Moves the point into the child's coordinates, allowing for the group's own
                // scroll.
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created on demand, so events that arrive here mid-gesture after interception are still
        // tracked.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the DOWN and events come here directly; the drag
                // check happens here instead, and this move itself does not scroll.
                if (!dragging) {
                    dragging = shouldStartDrag(ev);
                    lastY = ev.getY();
                    return true;
                }
                // Scrolls opposite to the finger and clamps to [0, height]; e.g. on a 1000px view
                // at scrollY 0, a move from y 600 to 450 scrolls to 150.
                int target = (int) (getScrollY() - (ev.getY() - lastY));
                scrollTo(0, Math.max(0, Math.min(getHeight(), target)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Velocity is in pixels per second; a negative value means the finger moved
                    // up.
                    velocityTracker.computeCurrentVelocity(1000);
                    settle(velocityTracker.getYVelocity());
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return true;
    }

    /**
     * 松手后根据拖动距离和速度决定停在哪一页
     */
    private void settle(float velocityY) {
        int height = getHeight();
        // Without a fling, a sixth of the height must be dragged to change page; e.g. a height of
        // 1200 gives a threshold of 200.
        int threshold = height / 6;
        int page;
        if (currentPage == 0) {
            // From the top page, scrollY 250 (over 200) moves to page 1; scrollY 100 stays unless
            // the upward velocity is above minFlingVelocity.
            page = (getScrollY() > threshold || velocityY < -minFlingVelocity) ? 1 : 0;
        } else {
            // From the bottom page, the distance pulled down is height minus scrollY; e.g. scrollY
            // 950 of 1200 gives 250 (over 200), so it returns to page 0.
            page = (height - getScrollY() > threshold || velocityY > minFlingVelocity) ? 0 : 1;
        }
        boolean toNext = currentPage == 0 && page == 1;
        currentPage = page;
        int dy = page * height - getScrollY();
        // The duration is |dy| plus 100 ms, capped at 500; e.g. dy 950 gives 500 ms and dy 150
        // gives 250 ms.
        scroller.startScroll(0, getScrollY(), 0, dy, Math.min(500, Math.abs(dy) + 100));
        invalidate();
        // Fires as soon as the page is chosen, before the animation finishes; moving back to the
        // top page fires nothing.
        if (toNext && nextPageListener != null) {
            nextPageListener.onDragNext();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps requesting frames until the Scroller reports it has finished.
            postInvalidate();
        }
    }

    public interface ShowNextPageNotifier {
        void onDragNext();
    }
}
