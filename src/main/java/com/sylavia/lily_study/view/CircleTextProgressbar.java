/*
 * A TextView that draws a ring around its text, with the ring's sweep showing progress out of 100.
 * start() resets progress to full and posts a self-rescheduling task on the view. Every
 * timeMillis/100 ms the task lowers progress by one, redraws, and passes the caller's tag to the
 * listener, until progress reaches 0. stop() and detaching from the window cancel the task.
 */
package com.sylavia.lily_study.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形倒计时进度条(中间可显示文字)
 * start() 后进度在 timeMillis 内从 100 走到 0, 每一步回调 OnCountdownProgressListener
 */
public class CircleTextProgressbar extends AppCompatTextView {

    private static final int MAX_PROGRESS = 100;

    private int progress = MAX_PROGRESS;
    /**
     * The default of 3000 ms gives a 30 ms step.
     */
    private long timeMillis = 3000;
    private int progressColor = Color.BLUE;
    private int progressLineWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int listenerWhat;
    private OnCountdownProgressListener countdownProgressListener;

    private final Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of this task, so only one chain of steps runs at a time.
            removeCallbacks(this);
            progress--;
            // The listener sees 99 down to 0; this task never reports 100.
            if (progress >= 0) {
                invalidate();
                if (countdownProgressListener != null) {
                    countdownProgressListener.onProgress(listenerWhat, progress);
                }
            }
            if (progress > 0) {
                // This is integer division, so a timeMillis below 100 gives a 0 ms delay and the
                // steps run back to back.
                postDelayed(this, timeMillis / MAX_PROGRESS);
            } else {
                // Clamps the case where progress was already 0 when the task ran. For example,
                // after setProgress(0) the decrement gives -1, no listener call is made, and
                // progress is reset to 0.
                progress = 0;
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp is converted to pixels and truncated toward zero.
        progressLineWidth = (int) (3 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        // Only steps scheduled after this call use the new value; the delay already posted keeps
        // the old one.
        this.timeMillis = timeMillis;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100. Called during a countdown, it changes where the next step continues
        // from.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.countdownProgressListener = listener;
    }

    /**
     * 从满圈开始倒计时
     */
    public void start() {
        stop();
        progress = MAX_PROGRESS;
        invalidate();
        postDelayed(progressChangeTask, timeMillis / MAX_PROGRESS);
    }

    public void reStart() {
        start();
    }

    public void stop() {
        removeCallbacks(progressChangeTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float half = progressLineWidth / 2f;
        // Insetting by half the stroke keeps the whole stroke inside a square of the smaller side,
        // centred in the view.
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        arcRect.set(left, top, left + size - progressLineWidth, top + size - progressLineWidth);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise 3.6 degrees per unit, so
        // 25 gives a quarter circle. It is drawn before super.onDraw, so the text paints over the
        // ring.
        canvas.drawArc(arcRect, -90, 360f * progress / MAX_PROGRESS, false, paint);
        super.onDraw(canvas);
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }
}
