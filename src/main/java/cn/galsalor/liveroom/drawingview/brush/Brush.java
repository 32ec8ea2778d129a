/*
 * Defines the base brush: a stroke goes in and the Brush.Frame it covers comes out, with an
 * optional Canvas to draw on. BrushState packs DrawingPointerState flags into one int with bitwise
 * OR and reads them back with bit tests. drawPath hands straight to drawStroke, so a subclass can
 * override either one. The default drawStroke only returns the bounding box of the stroke's
 * points. clone gives each step its own shallow copy of the brush.
 */
package cn.galsalor.liveroom.drawingview.brush;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.drawing.stroke.DrawingPoint;
import app.drawing.stroke.DrawingStroke;

/**
 * 画笔基类：把一笔（DrawingStroke）画到 Canvas 上，并返回这一笔占用的区域（Frame）。
 * Canvas 为 null 或 BrushState 只取区域时只计算区域。
 */
public abstract class Brush implements Cloneable {

    /**
     * 一笔所占的矩形区域。
     */
    public static class Frame {
        public float left;
        public float top;
        public float right;
        public float bottom;

        public Frame(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public Frame(RectF rect) {
            this(rect.left, rect.top, rect.right, rect.bottom);
        }

        public static Frame EmptyFrame() {
            return new Frame(0, 0, 0, 0);
        }

        public float width() {
            return right - left;
        }

        public float height() {
            return bottom - top;
        }

        /**
         * Zero width or zero height counts as empty, so EmptyFrame() (0,0,0,0) is empty. An
         * inverted frame such as right < left is empty too.
         */
        public boolean isEmpty() {
            return right <= left || bottom <= top;
        }

        public RectF toRectF() {
            return new RectF(left, top, right, bottom);
        }
    }

    /**
     * 一笔的绘制阶段，按位组合在 BrushState.state 中。
     */
    public enum DrawingPointerState {
        /**
         * Each stage uses one distinct bit (1, 2, 4 … 32), so any mix of stages fits in one int
         * without overlap. For example, TouchMoving | FetchFrame = 4 | 16 = 20.
         */
        VeryBegin(1),
        TouchDown(1 << 1),
        TouchMoving(1 << 2),
        VeryEnd(1 << 3),
        /** 只计算区域，不画 */
        FetchFrame(1 << 4),
        /** 以区域左上角为原点画 */
        CalibrateToOrigin(1 << 5);

        private final int state;

        DrawingPointerState(int state) {
            this.state = state;
        }

        public int state() {
            return state;
        }
    }

    public static class BrushState {
        public int state;

        public BrushState(int state) {
            this.state = state;
        }

        /**
         * Starts from 0 and ORs in each given stage, so passing no stages gives state 0 and every
         * check is false.
         */
        public BrushState(DrawingPointerState... states) {
            for (DrawingPointerState s : states) {
                state |= s.state();
            }
        }

        /**
         * True only when every bit of s is set. Since each stage is a single bit, this is the same
         * as checking that bit alone.
         */
        private boolean has(DrawingPointerState s) {
            return (state & s.state()) == s.state();
        }

        public boolean shouldEnd() {
            return has(DrawingPointerState.VeryEnd);
        }

        public boolean isFrameOnly() {
            return has(DrawingPointerState.FetchFrame);
        }

        public boolean shouldOffset() {
            return has(DrawingPointerState.CalibrateToOrigin);
        }

        public boolean isRelativeToFrame() {
            return shouldOffset();
        }

        /** 这一笔已画完 */
        public boolean isFinished() {
            return shouldEnd();
        }
    }

    /**
     * 画一笔，默认交给 drawStroke。
     */
    public Frame drawPath(Canvas c, DrawingStroke drawingPath, BrushState brushState, int lockedState) {
        return drawStroke(c, drawingPath, brushState, lockedState);
    }

    /**
     * 默认只计算所有点的外接矩形。
     */
    public Frame drawStroke(Canvas canvas, DrawingStroke currentStroke, BrushState state, int screenScale) {
        // A null stroke or one with no points gives the empty (0,0,0,0) frame rather than null.
        if (currentStroke == null || currentStroke.getPoints().isEmpty()) {
            return Frame.EmptyFrame();
        }
        DrawingPoint first = currentStroke.getPoints().get(0);
        // The rectangle is seeded with the first point, not with an empty RectF, so the origin is
        // not pulled in. Points (5,5) and (10,2) give left 5, top 2, right 10, bottom 5. The
        // canvas, state and scale are not used here, and line width is not added.
        RectF rect = new RectF(first.pointX, first.pointY, first.pointX, first.pointY);
        for (DrawingPoint p : currentStroke.getPoints()) {
            rect.union(p.pointX, p.pointY);
        }
        return new Frame(rect);
    }

    /**
     * 复制画笔，步骤保存自己的一份，后续修改共享画笔不影响已画的步骤。
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Brush implements Cloneable, so Object.clone cannot throw here. The AssertionError
            // only marks that branch as unreachable.
            throw new AssertionError(e);
        }
    }
}
