/*
 * Turns touches on a gesture view into taps, long-press drags and drop callbacks for a host view
 * inside a FrameLayout parent. On DOWN, onTouch records the time and the raw anchor point. On
 * MOVE, dragging starts once the touch is still inside the view at least 500 ms after DOWN; the
 * device then vibrates, and the host's margins follow the finger, clamped to the parent's bounds.
 * On UP it may report a tap and, if a drag moved the host, picks a drop callback from the touched
 * view's top, then clears the touch state. Call init after newInstance so the listener, detector
 * and bounds exist.
 */
package cn.galsalor.commonview.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.galsalor.classin.logger.EOLogger;
import cn.galsalor.common.util.ScreenUtil;

public class LiveGestureController implements View.OnTouchListener {
    private static final String TAG = LiveGestureController.class.getSimpleName();
    /**
     * Edge band width in pixels handed to BoundaryDetection; isHold does not use it, only the four
     * edge checks do.
     */
    private static final int BORDER_THRESHOLD_VALUE = ScreenUtil.dip2Px(20);
    /**
     * Minimum milliseconds between DOWN and a MOVE still inside the view before dragging is
     * allowed.
     */
    private static final int LONG_TOUCH_OFFSET = 500;
    private Rect anchorLoc;
    /**
     * Raw screen point of the last handled touch: set on DOWN, moved to each drag position, and
     * nulled on UP or CANCEL so dragLive stops.
     */
    private Point anchorPoint;
    /**
     * Set at most once per gesture by checkLongTouch; it gates dragLive and is cleared on release.
     */
    private boolean isLongTouch;
    /**
     * True once a drag step has moved the host; autoDragHandle only fires a callback when it is
     * set.
     */
    private boolean isMoving;
    private View hostView;
    private View gestureView;
    /**
     * elapsedRealtime at DOWN, the base for both tap and long-press timing.
     */
    private long downSnapshotTime;
    private BoundaryDetection borderCheckTools;
    /**
     * Height given to init; autoDragHandle splits it in half to choose the drop callback.
     */
    private int libHeight;
    private ILiveGestureListener listener;
    /**
     * Parent bounds, filled by the layout post in init; until then dragLive does nothing.
     */
    private Rect borderRect;
    /**
     * One reused Rect, so onLocationChanged receives the same object on every call.
     */
    private Rect hostRect = new Rect();

    /**
     * Private so instances come only from newInstance.
     */
    private LiveGestureController() {
    }

    /**
     * 锚点 touch 的处理
     */
    private void anchorTouch(View v, MotionEvent event) {
        log("lib height: %d  left:%d top:%d right:%d bottom:%d   touch-> x:%f y:%f",
                libHeight, v.getLeft(), v.getTop(), v.getRight(), v.getBottom(),
                event.getRawX(), event.getRawY());
        // Raw screen coordinates keep the drag deltas independent of where the touched view
        // currently sits.
        anchorPoint = new Point(
                (int) event.getRawX(),
                (int) event.getRawY());
    }

    private void autoDragHandle(View v, MotionEvent event) {
        if (!isMoving || listener == null) return;
        // Example with libHeight 800: a top of 300, or any negative top, calls onBackHome; 500
        // calls onDisplayStage with an empty Rect; 900 calls neither.
        int totalLen = libHeight / 2;
        int top = v.getTop();
        //回到副屏操作
        if (top <= libHeight / 2) {
            listener.onBackHome();
            //展示分屏
        } else if (top > totalLen && top <= libHeight ) {
            listener.onDisplayStage(new Rect());
        }
    }

    /**
     * 检查是否为长按
     *
     */
    private void checkLongTouch(View v, MotionEvent event) {
        if (isLongTouch) return;
        if (borderCheckTools.isHold(v, event)) {
            log("check long touch");
            // Example: DOWN at 1000 ms and MOVE at 1600 ms gives 600 ≥ 500, so dragging starts and
            // the device vibrates once, because later calls return at the isLongTouch check.
            long delayTime = SystemClock.elapsedRealtime() - downSnapshotTime;
            if (delayTime >= LONG_TOUCH_OFFSET) {
                isLongTouch = true;
                //震动
                vibrate();
            }
        }
    }

    /**
     * 检查是否为点击的行为
     */
    private void checkTapTouch() {
        long delay = SystemClock.elapsedRealtime() - downSnapshotTime;
        // Only time is checked, so an UP under 250 ms reports a tap even if the finger moved; from
        // 250 to 499 ms neither a tap nor a drag happens.
        if (delay < 250) {
            if (null != listener) {
                listener.onTapTouch();
            }
        }
    }

    /**
     * 拖拽小窗口
     *
     * @param rootView 触摸的视图
     * @param event    触摸事件
     */
    private void dragLive(View rootView, MotionEvent event) {
        // A long press alone moves nothing; the host shifts only on the MOVE events that follow
        // it.
        if (!isLongTouch) return;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        if (anchorPoint == null || hostView == null || borderRect == null) return;
        // The cast requires the host's parent to be a FrameLayout, otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hostView.getLayoutParams();
        // New margin is the finger's delta since the last anchor plus the current position; e.g.
        // host left 100, anchor x 300, raw x 340 gives left 140.
        int left = rawX - anchorPoint.x + hostView.getLeft();
        int top = rawY - anchorPoint.y + hostView.getTop();

        //边界处理
        if (left <= borderRect.left) {
            left = borderRect.left;
        }
        int right = left + hostView.getWidth();
        if (right >= borderRect.right) {
            left = borderRect.right - hostView.getWidth();
        }
        if (top <= borderRect.top) {
            top = borderRect.top;
        }
        int bottom = top + hostView.getHeight();
        if (bottom >= borderRect.bottom) {
            top = borderRect.bottom - hostView.getHeight();
        }
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        hostView.setLayoutParams(layoutParams);
        onHostViewChanged();
        //重置 anchor 点
        anchorPoint.x = rawX;
        anchorPoint.y = rawY;
        isMoving = true;
    }

    private void log(String tag, Object... args) {
        EOLogger.i(TAG, tag, args);
    }

    public static LiveGestureController newInstance(View gestureView, View hostView) {
        LiveGestureController controller = new LiveGestureController();
        controller.gestureView = gestureView;
        controller.hostView = hostView;
        return controller;
    }

    private void onHostViewChanged() {
        if (null != listener) {
            // setLayoutParams only requests a layout, so these bounds can still be the position
            // from before the latest drag step.
            hostRect.left = hostView.getLeft();
            hostRect.top = hostView.getTop();
            hostRect.right = hostView.getRight();
            hostRect.bottom = hostView.getBottom();
            listener.onLocationChanged(hostRect);
        }
    }

    /**
     * 处理触摸的 up 的情况 释放掉状态
     */
    private void releaseTouch(View v, MotionEvent event) {
        // downSnapshotTime is left as is; the next DOWN overwrites it.
        isLongTouch = false;
        isMoving = false;
        anchorPoint = null;
    }

    /**
     * 震动
     */
    private void vibrate() {
        if (hostView != null) {
            Vibrator vibrator = (Vibrator) hostView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // A 50 ms pulse, skipped when no vibrator service is returned.
                vibrator.vibrate(50);
            }
        }
    }

    public void init(int libHeight) {
        this.libHeight = libHeight;
        // A new detector is built on every init call.
        borderCheckTools = new BoundaryDetection(BORDER_THRESHOLD_VALUE);
        if (null != gestureView) {
            gestureView.setOnTouchListener(this);
        }
        if (null != hostView) {
            // Posted so the parent's size is read after a layout pass instead of during setup.
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) hostView.getParent();
                    int libWidth = parent.getWidth();
                    int libHeight = parent.getHeight();
                    // Starts at 0,0 in the parent's coordinates, the same space as the margins
                    // dragLive writes.
                    borderRect = new Rect(0, 0, libWidth, libHeight);
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only DOWN, MOVE, UP and CANCEL are handled. Other actions, including pointer actions that carry
        // an index, fall through without changing any state.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downSnapshotTime = SystemClock.elapsedRealtime();
                anchorTouch(v, event);
                break;
            case MotionEvent.ACTION_MOVE:
                checkLongTouch(v, event);
                dragLive(v, event);
                break;
            case MotionEvent.ACTION_UP:
                checkTapTouch();
                autoDragHandle(v, event);
                releaseTouch(v, event);
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseTouch(v, event);
                break;
        }
        // Returning true for every action keeps the rest of each gesture coming to this listener.
        return true;
    }

    public void setLiveGestureListener(ILiveGestureListener listener) {
        // Null is allowed and silences all callbacks.
        this.listener = listener;
    }

    interface ILiveGestureListener {
        void onBackHome();

        void onDisplayStage(Rect rect);

        void onLocationChanged(Rect rect);

        void onTapTouch();
    }

    /**
     * 边界检查工具
     */
    private class BoundaryDetection {

        /**
         * Width in pixels of the band at each edge; the constructor rejects negative values.
         */
        private int thresholdValue;

        public BoundaryDetection(int thresholdValue) {
            this.thresholdValue = thresholdValue;
            if (thresholdValue < 0)
                throw new RuntimeException("thresholdValue 不能为负数");
        }

        /**
         * 判断是否为左边界
         */
        public boolean isLeft(View targetView, MotionEvent event) {
            int leftSideMeta = targetView.getLeft();
            int touchX = (int) event.getRawX();
            //触摸点的x轴位置位于左边界的逻辑
            return touchX >= leftSideMeta && touchX <= leftSideMeta + thresholdValue;
        }

        /**
         * 判断是否为右边界
         */
        public boolean isRight(View targetView, MotionEvent event) {
            int rightSideMeta = targetView.getRight();
            int touchX = (int) event.getRawX();
            //触摸点的x轴位置位于右边界的逻辑
            return touchX >= rightSideMeta - thresholdValue && touchX <= rightSideMeta;
        }

        /**
         * 判断是否为上边界
         */
        public boolean isTop(View targetView, MotionEvent event) {
            int topSideMeta = targetView.getTop();
            int touchY = (int) event.getRawY();
            //触摸点的y轴位置处于上边界的逻辑
            return touchY >= topSideMeta && touchY <= topSideMeta + thresholdValue;
        }

        /**
         * 判断是否为下边界
         */
        public boolean isBottom(View targetView, MotionEvent event) {
            int bottomSideMeta = targetView.getBottom();
            int touchY = (int) event.getRawY();
            //触摸点的y轴位置处于下边界的逻辑
            return touchY >= bottomSideMeta - thresholdValue && touchY <= bottomSideMeta;
        }


        /**
         * 处于预览窗的中心则返回 true
         */
        public boolean isHold(View targetView, MotionEvent event) {
            int[] loc = new int[2];
            // On-screen location is in the same space as getRawX and getRawY, and the edges are
            // inclusive, so a touch on the last pixel row still counts.
            targetView.getLocationOnScreen(loc);
            int left = loc[0];
            int right = left + targetView.getWidth();
            int top = loc[1];
            int bottom = top + targetView.getHeight();
            int touchX = (int) event.getRawX();
            int touchY = (int) event.getRawY();
            return touchX >= left &&
                    touchX <= right &&
                    touchY >= top &&
                    touchY <= bottom;
        }

    }
}
