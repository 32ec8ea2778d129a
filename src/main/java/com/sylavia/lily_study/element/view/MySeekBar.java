/*
 * Draws a playback bar with the elapsed time on the left, the total time on the right, a track
 * between them and a filled part in proportion to seconds / allSeconds. When showToast is on,
 * onDraw also draws a pointer and a rounded prompt bubble under the bar, with a tappable button
 * text and a countdown driven by a 3-second ValueAnimator. onDraw stores the button's bounds in
 * btnStartX..btnEndY and onTouchEvent hit-tests against them, so a tap only works once a frame
 * with the bubble has been drawn. The countdown finishing calls endOfPlay.over(); a tap on the
 * button calls onClickListener.onClick(); both hide the bubble.
 */
package com.sylavia.lily_study.element.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sylavia.lily_base.utils.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/******
 * Name : MySeekBar
 * Description : 自定义进度条
 ******/

public class MySeekBar extends View {

    /**
     * rect1 and rect2 first hold the bounds of the elapsed and total time strings, and are then
     * overwritten in the bubble section with the bounds of the prompt and the countdown text.
     */
    private Rect rect1, rect2, rectBtn;
    private TextPaint textPaint;
    private Paint paint;
    private Path path;

    private float textSizeTime = 32; //时间
    private float textSizeWord = 34;
    private float progressBarHeight = 20;    //进度条高度

    private int colorPrimary = Color.parseColor("#FF0645A6");       //主色调（底色）
    private int colorAccent = Color.WHITE;           //次色调（播放颜色）
    private int colorTextPrimary = Color.BLACK;
    private int colorTextAccent = Color.parseColor("#FFF6B65E");

    /**
     * Total duration in seconds, and the divisor for every progress ratio.
     */
    private int allSeconds;

    private boolean showToast;
    private int seconds;

    /**
     * A value of 0 means not computed yet; onDraw then derives both ends from the widths of the
     * time texts.
     */
    private float progressStartX;   //进度条X轴起点
    private float progressEndX;     //进度条X轴结束点

    /**
     * Pointer x for the bubble; 0 means the next draw takes the current fill end, after which it
     * stays fixed while seconds keeps changing.
     */
    private float triCenterX;       //三角形中心

    private SimpleDateFormat simpleDateFormat;
    private ValueAnimator valueAnimator;

    private endOfPlay endPlay;
    private onClickListener clickListener;
    /**
     * Current countdown value from the animator, shown as "(Ns)".
     */
    private int countDown;

    /**
     * Button hit box, written in onDraw and read in onTouchEvent.
     */
    private float btnStartX, btnStartY, btnEndX, btnEndY;

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        rect1 = new Rect();
        rect2 = new Rect();
        rectBtn = new Rect();

        path = new Path();
    }

    /**
     * 是否播放完成
     */
    public boolean isOver() {
        return seconds >= allSeconds;
    }

    /**
     * Turning the bubble on starts the countdown, or leaves a running one alone; turning it off
     * resets the pointer and drops the animator only if it is still running.
     */
    public void setShowToast(boolean show) {
        showToast = show;
        if (showToast) {
            startAnimator();
        } else {
            triCenterX = 0;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                valueAnimator.cancel();
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.removeAllListeners();
                valueAnimator = null;
            }
        }

        invalidate();
    }

    public void setOnClickListener(onClickListener click) {
        clickListener = click;
        invalidate();
    }

    public void setEndOfPlay(endOfPlay end) {
        endPlay = end;
        invalidate();
    }

    public interface onClickListener {
        public void onClick();
    }

    public interface endOfPlay {
        public void over();
    }

    /**
     * 设置总时间
     * seconds 秒
     */
    public void setAllSeconds(int seconds) {
        allSeconds = seconds;
        // The ends are reset so that the next draw recomputes them, because the width of the time
        // texts can change with the new total.
        progressStartX = 0;
        progressEndX = 0;
        invalidate();
    }

    /**
     * 设置当前已播放时间
     * seconds 秒
     */
    public void setCurrentSeconds(int seconds) {
        // Clamps to [0, allSeconds], so with allSeconds 120 a value of 150 becomes 120.
        if (seconds > allSeconds) seconds = allSeconds;
        if (seconds < 0) seconds = 0;

        this.seconds = seconds;
        invalidate();
    }

    public int getCurrentSeconds() {
        return seconds;
    }

    /**
     * 获取百分比
     */
    public int getProgress() {
        // The percent is truncated: 45 of 120 gives 0.375, which becomes 37.
        float percent = (float) seconds / allSeconds;
        return (int) (percent * 100);
    }

    /**
     * 设置百分比
     */
    public void setProgress(int progress) {
        if (progress > 100) progress = 100;
        else if (progress < 0) progress = 0;
        // For example, allSeconds 120 and progress 37 give 44.4, which is stored as 44.
        seconds = (int) (allSeconds * progress / 100f);
        invalidate();
    }

    /**
     * 开始3秒倒计时动画，结束后隐藏提示
     */
    private void startAnimator() {
        // Keeps a second countdown from starting on top of one that is running.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            return;
        }
        // Goes linearly from 3 to 0 over 3000 ms, so the shown value drops about once per second.
        valueAnimator = ValueAnimator.ofInt(3, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                countDown = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endPlay != null) {
                    endPlay.over();
                }
                showToast = false;
                triCenterX = 0;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showToast = false;
                triCenterX = 0;
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(3000);
        valueAnimator.start();
    }

    /**
     * Lazily creates the formatter and renders the seconds as minutes:seconds of a Date built from
     * milliseconds.
     */
    private String getTimeFormatStr(int seconds) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
        }
        return simpleDateFormat.format(new Date(seconds * 1000));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String strCur, strAll;

        textPaint.setTextSize(textSizeTime);
        textPaint.setColor(colorAccent);

        // Durations of an hour (3600000 ms) or more format the elapsed time with posTime; the
        // total always uses formatTime.
        if (allSeconds * 1000 >= 3600000) {
            strCur = SystemUtil.posTime(seconds * 1000);
        } else
            strCur = SystemUtil.formatTime(seconds * 1000);
        textPaint.getTextBounds(strCur, 0, strCur.length(), rect1);
        // The baseline is set at the text height so that the top of the text sits near y 0.
        canvas.drawText(strCur, 0, rect1.height(), textPaint);

        textPaint.setColor(colorPrimary);
        strAll = SystemUtil.formatTime(allSeconds * 1000);
        textPaint.getTextBounds(strAll, 0, strAll.length(), rect2);
        // Right-aligned with a 2 px margin.
        canvas.drawText(strAll, getWidth() - rect2.width() - 2, rect2.height(), textPaint);

        // The track starts 10 px after the elapsed text for durations of an hour or more, 50 px
        // otherwise, and ends 50 px before the total text.
        if (progressStartX <= 0 || progressEndX <= 0) {      //如果没有设置过，使用自动计算
            if (allSeconds * 1000 >= 3600000) {
                progressStartX = rect1.width() + 10;
            } else
                progressStartX = rect1.width() + 50;
            progressEndX = getWidth() - rect2.width() - 50;
        }

        paint.setColor(colorPrimary);
        // The track is centered on half the elapsed text's height, and a corner radius of half the
        // bar height gives round ends.
        canvas.drawRoundRect(progressStartX, rect1.height() / 2f - progressBarHeight / 2,
                progressEndX, rect1.height() / 2f + progressBarHeight / 2,
                progressBarHeight / 2, progressBarHeight / 2, paint);

        paint.setColor(colorAccent);
        // For example, start 100, end 600 and 30 of 120 seconds give 100 + 500 * 30 / 120 = 225.
        float pos = progressStartX + (progressEndX - progressStartX) * seconds / allSeconds;
        canvas.drawRoundRect(progressStartX, rect1.height() / 2f - progressBarHeight / 2,
                pos, rect1.height() / 2f + progressBarHeight / 2,
                progressBarHeight / 2, progressBarHeight / 2, paint);

        if (!showToast) return;

        if (triCenterX <= 0) triCenterX = pos;

        path.reset();
        // A triangle with its apex on the bar's bottom edge, a base 40 px wide and 20 px below;
        // that base line is the bubble's top (ty).
        path.moveTo(triCenterX, rect1.height() / 2f + progressBarHeight / 2);
        path.lineTo(triCenterX - 20, rect1.height() / 2f + progressBarHeight / 2 + 20);
        path.lineTo(triCenterX + 20, rect1.height() / 2f + progressBarHeight / 2 + 20);
        path.close();
        canvas.drawPath(path, paint);

        textPaint.setTextSize(textSizeWord);
        String shortWord, btn, second;
        shortWord = "上次听到这里哦！是否";
        btn = "重新学习";
        second = "(" + countDown + "s)";

        // 提示框顶部，需在 rect1 被文字尺寸覆盖前计算
        float ty = rect1.height() / 2f + progressBarHeight / 2 + 20;

        textPaint.getTextBounds(shortWord, 0, shortWord.length(), rect1);
        textPaint.getTextBounds(btn, 0, btn.length(), rectBtn);
        textPaint.getTextBounds(second, 0, second.length(), rect2);

        // Half the prompt text height, used as the padding unit inside the bubble.
        float w = rect1.height() / 2f;
        float tx;
        // Places the bubble so that the button's center lands on triCenterX: the left edge is the
        // pointer minus half the button, the prompt and 2w of padding, clamped at 0.
        float startX = triCenterX - rectBtn.width() / 2f - rect1.width() - w * 2 < 0
                ? 0 : triCenterX - rectBtn.width() / 2f - rect1.width() - w * 2;
        float endX = startX + rect1.width() + rectBtn.width() + rect2.width() + w * 4;
        // If the bubble would run past the right edge, it is pinned there and shifted left by its
        // full content width.
        if (endX > getWidth()) {
            endX = getWidth();
            startX = endX - rect2.width() - rectBtn.width() - rect1.width() - w * 4;
        }
        // The height is the prompt height plus 2w, with a corner radius of the prompt height;
        // paint still carries colorAccent from the fill.
        canvas.drawRoundRect(startX, ty,
                endX, ty + rect1.height() + w * 2, rect1.height(), rect1.height(), paint);

        // ty becomes the text baseline: the bubble top plus w plus the text height.
        ty += w + rect1.height();
        textPaint.setColor(colorTextAccent);
        tx = startX + w * 2 + rect1.width();
        btnStartX = tx;
        // The hit box starts at the bubble top and extends by the button height plus w.
        btnStartY = ty - w - rect1.height();
        btnEndX = tx + rectBtn.width();
        btnEndY = btnStartY + rectBtn.height() + w;
        canvas.drawText(btn, tx, ty, textPaint);
        // The underline sits 10 px below the baseline in the accent color.
        canvas.drawLine(tx, ty + 10, tx + rectBtn.width(), ty + 10, textPaint);

        textPaint.setColor(colorTextPrimary);
        tx = startX + w * 2;
        canvas.drawText(shortWord, tx, ty, textPaint);

        // The countdown follows the prompt and the button with a 10 px gap.
        canvas.drawText(second, tx + rect1.width() + rectBtn.width() + 10, ty, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Only an ACTION_DOWN inside the button box while the bubble is shown is consumed;
        // anything else gets default handling.
        if (showToast && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (x >= btnStartX && x <= btnEndX && y >= btnStartY && y <= btnEndY) {
                if (clickListener != null) clickListener.onClick();
                showToast = false;
                triCenterX = 0;
                // Cancelling runs onAnimationCancel, which hides the bubble as well; the reference
                // is dropped so that the next show builds a new animator.
                if (valueAnimator != null) valueAnimator.cancel();
                valueAnimator = null;
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
