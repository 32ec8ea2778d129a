/*
 * Keeps a target view's translation inside its container while it is dragged and zoomed. The first
 * onDown records the view's layout size and the free space on each side as translation bounds.
 * applyScale, called with a new scale, widens or narrows those bounds by half the size change and
 * pulls an out-of-range translation back. onScroll moves the view through translateHorizontal and
 * translateVertical, which clamp to those bounds, and onSingleTapUp forwards taps that land on the
 * visible scaled view as clicks. gestureIdle and currentScale are shared with DragGestureDetector,
 * which reads the scale and marks the gesture idle on lift.
 */
package app.live.view;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 拖动事件的监听器
 * <p>
 * 该类用于处理目标控件的拖动事件
 * <p>
 * 缩放时，会根据缩放后的大小，计算位移的边界值，保存为拖动的边界限制
 * 在进行拖动时，根据拖动的方向，加上当前的位移，和设置的拖动边界值进行比较，进而对view位置发生变化
 * <p>
 * 缩放时，根据新旧缩放比例判断是被放大还是缩小，根据当前的位移和缩放的中心（view的中心点），进行位移调整
 * 缩放后小于容器大小且 fitToScreen 时，需要设置 translateX=0，translateY= 0
 * <p>
 *
 * @see ZoomScaleListener
 * @see #onDown(MotionEvent)
 */
public final class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final View target;   // 目标控件
    // 缩放比例
    public float currentScale;

    /**
     * False from onDown until DragGestureDetector sees a lift or cancel; while true, the next
     * scroll only re-arms the drag and moves nothing.
     */
    public boolean gestureIdle;
    public float rightBound;  // x轴的右拖动边界
    public float bottomBound;  // y轴的拖动边界

    /**
     * translateX may go from -maxTranslateX up to rightBound, and translateY from -maxTranslateY
     * up to bottomBound. Example: container 1000 wide with the target laid out at 100..900 gives
     * maxTranslateX 100 and rightBound 100, so translateX stays within -100..100.
     */
    public float maxTranslateX;    // 保存x轴的最大位移距离
    public float maxTranslateY;    // 保存y轴的最大位移距离
    public float translateX;       // 保存x轴的当前位移距离
    public float translateY;       // 保存y轴的当前位移距离
    /**
     * Size from the previous applyScale; the pull-back steps move by half the difference between
     * it and the new size.
     */
    public float prevScaledWidth;  // 保存上次缩放时的宽度
    public float prevScaledHeight;

    public float scaledWidth;
    public float scaledHeight;
    public int baseWidth; // 控件原始大小的宽度
    public int baseHeight;


    /**
     * Bounds and sizes are captured only on the first onDown, so the target should be unscaled and
     * untranslated then; before that, baseWidth and containerWidth are zero and applyScale works
     * from zero sizes.
     */
    public boolean initialized;    // 是否进行初始化的判断
    public int containerWidth;   // 容器宽
    public int containerHeight;  // 容器高
    public final ViewGroup container;  // 目标控件的父容器
    /**
     * When set, applyScale zeroes the translation on an axis whose scaled size is smaller than the
     * container, and onScroll drags only axes larger than the container.
     */
    public boolean fitToScreen;    // 是否适配容器大小



    public DragGestureListener(final View target, final ViewGroup container) {
        this.currentScale = 1;
        this.gestureIdle = true;
        this.target = target;
        this.container = container;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        gestureIdle = false;
        // initialize boundaries
        if (!initialized) {
            this.initialized = true;
            // 以容器的父容器的左上角为初始坐标点，要求控件未执行过缩放操作
            this.maxTranslateX = target.getLeft();
            this.maxTranslateY = target.getTop();
            // 控件距离父容器的右边和父容器底边的距离
            this.rightBound = container.getWidth() - target.getRight();
            this.bottomBound = container.getHeight() - target.getBottom();
            this.baseWidth = target.getWidth();
            this.baseHeight = target.getHeight();
            this.prevScaledWidth = this.baseWidth;
            this.prevScaledHeight = this.baseHeight;
            this.scaledWidth = this.baseWidth;
            this.scaledHeight = this.baseHeight;
            this.containerWidth = this.container.getWidth();
            this.containerHeight = this.container.getHeight();
        }
        // indicate event was handled
        return true;
    }

    // 为图片缩放者提供接口
    public void applyScale(final float currentScale){
        // Scaling is treated as about the view's center, so each side grows by half of
        // (scaledWidth - baseWidth) and the bounds shift by that half.
        this.scaledWidth = this.baseWidth * currentScale;  // 缩放后的宽度
        this.scaledHeight = this.baseHeight * currentScale;  // 缩放后的高度


        // Smaller than the container: each side's free space shrinks by half the growth. Example:
        // base 800 at 100..900 in 1000, scale 1.1 gives 880, half growth 40, so both bounds become
        // 60.
        if(this.scaledWidth < this.containerWidth){
            // 缩放后的宽度小于容器的宽
            if(this.fitToScreen){
                this.translateX = 0;
                target.setTranslationX(this.translateX);
            }

            // 根据缩放后宽度的增量，重新计算左右两侧可移动的距离
            this.maxTranslateX = target.getLeft()- (this.scaledWidth-this.baseWidth)/2 ;
            this.rightBound  = container.getWidth() - target.getRight()  - (this.scaledWidth-this.baseWidth)/2;
            // 放大时，当前位移超出了边界值，则向回调整位移
            if( currentScale > this.currentScale && this.translateX < 0 && -this.translateX > this.maxTranslateX){
                // Enlarging while translated past the new left bound: shift right by half the
                // growth since the last scale, back toward the layout position; the result may
                // still lie past the bound.
                float leftDelta = (this.scaledWidth - this.prevScaledWidth)/2;
                target.setTranslationX(target.getTranslationX() + leftDelta);
                this.translateX  += leftDelta;
            }else if(currentScale > this.currentScale &&  this.translateX > 0 && this.translateX > this.rightBound){
                float leftDelta = (this.scaledWidth - this.prevScaledWidth)/2;
                target.setTranslationX(target.getTranslationX() - leftDelta);
                this.translateX  -= leftDelta;
            }

        }else{
            // 缩放后的宽度大于等于容器的宽，重新计算可移动的距离
            this.maxTranslateX = (this.scaledWidth-this.baseWidth)/2 - (container.getWidth() - target.getRight());
            // Not smaller than the container: the bounds let the scaled edges reach the container
            // edges. Example: base 800 at 100..900, scale 1.5 gives 1200 and half growth 200, so
            // maxTranslateX = 200 - 100 = 100 and rightBound = 200 - 100 = 100; at -100 the scaled
            // right edge, 1100, lands on 1000.
            this.rightBound = (this.scaledWidth - this.baseWidth)/2 - target.getLeft();
            // 缩小时，当前位移超出了边界值，则向回调整位移
            if(currentScale < this.currentScale && this.translateX < 0 && -this.translateX > this.maxTranslateX){
                // Shrinking while translated past a bound: move back by half the shrink since the
                // last scale.
                float leftDelta = (this.prevScaledWidth - this.scaledWidth)/2;
                target.setTranslationX(target.getTranslationX() + leftDelta);
                this.translateX  += leftDelta;
            }else if(currentScale < this.currentScale && this.translateX > 0 && this.translateX > this.rightBound){
                float leftDelta = (this.prevScaledWidth - this.scaledWidth)/2;
                target.setTranslationX(target.getTranslationX() - leftDelta);
                this.translateX -= leftDelta;
            }
        }

        // Vertical bounds follow the same rules as the horizontal ones, using top, bottom and
        // heights; here the fitToScreen reset runs after the bounds are recomputed.
        if(this.scaledHeight < this.containerHeight){  // 缩放后的高度小于容器的高
            this.maxTranslateY = target.getTop() - (this.scaledHeight -  this.baseHeight)/2;
            this.bottomBound  = container.getHeight() - target.getBottom()- (this.scaledHeight -  this.baseHeight)/2;
            if(this.fitToScreen){
                this.translateY = 0;
                target.setTranslationY(this.translateY);
            }



            // 放大时，当前位移超出了边界值，则向回调整位移
            if(currentScale > this.currentScale && this.translateY < 0 && -this.translateY > this.maxTranslateY){
                float topDelta = (this.scaledHeight - this.prevScaledHeight)/2;
                target.setTranslationY(target.getTranslationY() + topDelta);
                this.translateY += topDelta;
            }else if(currentScale > this.currentScale && this.translateY > 0 && this.translateY > this.bottomBound){
                float topDelta = (this.scaledHeight - this.prevScaledHeight)/2;

                target.setTranslationY(target.getTranslationY() - topDelta);
                this.translateY -= topDelta;
            }

        }else{
            // 缩放后的高度大于等于容器的高
            this.maxTranslateY = (this.scaledHeight -  this.baseHeight)/2 - (container.getHeight() - target.getBottom());
            this.bottomBound = (this.scaledHeight - this.baseHeight)/2 - target.getTop();
            // 缩小时，当前位移超出了边界值，则向回调整位移
            if(currentScale < this.currentScale && this.translateY < 0 && -this.translateY > this.maxTranslateY){
                float topDelta = (this.prevScaledHeight - this.scaledHeight)/2;
                target.setTranslationY(target.getTranslationY() + topDelta);
                this.translateY  += topDelta;
            }else if(currentScale < this.currentScale && this.translateY > 0 && this.translateY > this.bottomBound){
                float topDelta = (this.prevScaledHeight - this.scaledHeight)/2;
                target.setTranslationY(target.getTranslationY() - topDelta);
                this.translateY  -= topDelta;
            }
        }

        // Stored so the next call's pull-back step covers only the size change of that call.
        this.prevScaledWidth = this.scaledWidth;
        this.prevScaledHeight = this.scaledHeight;

        this.currentScale = currentScale; // 保存当前缩放比例，用于下次判断是放大还是缩小
        // Exact comparison: a scale near but not equal to 1 keeps its translation.
        if (currentScale == 1) {
            // Both the view's translation and the stored translateX and translateY are reset here.
            this.translateX = 0;
            this.translateY = 0;
            target.setTranslationX(0);
            target.setTranslationY(0);
        }
    }

    /**
     * 水平方向的偏移   进行拖动范围的判断
     * @param distance 本次水平移动的距离，正负表示方向
     */
    public void translateHorizontal(final float distance) {
        // 在边界范围之内则直接位移，否则移动到边界
        if(distance < 0 && (this.translateX + distance) > -this.maxTranslateX || distance > 0 && (this.translateX + distance) < this.rightBound){
            // Moves that stay strictly inside -maxTranslateX..rightBound apply in full; a zero
            // distance matches neither branch and changes nothing.
            this.translateX += distance;
            target.setTranslationX(this.translateX);
        }else{
            // 全部是已经超出限制，那么就应该有被移动到边界的情况

            if(distance < 0 && Math.abs(this.translateX + distance) > this.maxTranslateX){
                // Overshooting snaps to the edge. Example: translateX -90, distance -20 and
                // maxTranslateX 100 give -110, outside the range, so translateX becomes -100.
                this.translateX = -this.maxTranslateX;
                target.setTranslationX(this.translateX);
            }else if(distance > 0 && ((this.translateX + distance) > this.rightBound)){
                this.translateX = this.rightBound;
                target.setTranslationX(this.translateX);
            }
        }
    }

    /**
     * Vertical twin of translateHorizontal, bounded by -maxTranslateY and bottomBound.
     */
    public void translateVertical(final float distance) {
        // 在边界范围之内则直接位移，否则移动到边界
        if(distance < 0 && (this.translateY + distance) > -this.maxTranslateY || distance > 0 && (this.translateY + distance) < this.bottomBound){
            this.translateY += distance;
            target.setTranslationY(this.translateY);
        }else{
            // 全部是已经超出限制，那么就应该有被移动到边界的情况

            if(distance < 0 && Math.abs(this.translateY + distance) > this.maxTranslateY){
                this.translateY =-this.maxTranslateY;
                target.setTranslationY(this.translateY);
            }else if(distance > 0 && ((this.translateY + distance) > this.bottomBound)){
                this.translateY = this.bottomBound;
                target.setTranslationY(this.translateY);
            }
        }
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        // 默认返回却是 false，但是却可以继续响应 onSingleTapConfirmed 事件
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // Once DragGestureDetector has marked the gesture idle, such as after a finger lifts
        // mid-gesture, this scroll step re-arms the drag through onDown with the gesture's first
        // event and moves nothing.
        if(this.gestureIdle){
            onDown(e1);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }else{
            /*
             * distanceX > 0   左移动
             * distanceX < 0  右移动
             */
            float newdistanceX = -distanceX; // 反转方向，使控件跟随手指移动
            float newdistanceY = -distanceY;

            if (fitToScreen || currentScale > 1) {
                // translate content only along the axes where it is larger than the container
                if(this.scaledWidth > this.containerWidth){
                    translateHorizontal(newdistanceX);
                }
                if(this.scaledHeight > this.containerHeight){
                    translateVertical(newdistanceY);
                }
            } else {
                // Otherwise both axes drag within their bounds, whatever the scaled size.
                translateHorizontal(newdistanceX);
                translateVertical(newdistanceY);
            }

            // indicate event was handled
            return super.onScroll(e1, e2, newdistanceX, newdistanceY);
        }

    }

    /**
     * Returns the superclass result, false for SimpleOnGestureListener, so the tap is reported
     * unhandled even when a click is performed.
     */
    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        // 计算缩放后控件在容器中的可见区域
        float left;
        float top;
        float right ;
        float bottom;
        // Each axis larger than the container uses the full container extent. Otherwise it uses
        // the scaled layout rect shifted by the current translation. Example: 100..900 with 80
        // growth and no translation gives 20..980. The tap's coordinates are taken as container coordinates.
        left = this.scaledWidth > this.containerWidth? 0: target.getLeft() - (this.scaledWidth-this.baseWidth)/2 + this.translateX;
        top = this.scaledHeight > this.containerHeight? 0:target.getTop() -1* (this.scaledHeight -  this.baseHeight)/2 + this.translateY;
        // container.getWidth() cancels out, so right is target.getRight() plus half the growth
        // plus translateX; bottom reduces the same way.
        right = this.scaledWidth > this.containerWidth? containerWidth:container.getWidth() - (container.getWidth() - target.getRight() - (this.scaledWidth-this.baseWidth)/2) + this.translateX;
        bottom = this.scaledHeight > this.containerHeight? containerHeight: container.getHeight() - (container.getHeight() - target.getBottom() - (this.scaledHeight - this.baseHeight)/2) + this.translateY;

        // fire click event on the target view
        if(new RectF(left, top,right,bottom).contains(e.getX(),e.getY())){
            target.performClick();
        }
        // indicate event was handled
        return super.onSingleTapUp(e);
    }
}
