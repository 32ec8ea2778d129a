/*
 * Draws outlined text by keeping a hidden second AppCompatTextView built from the same attributes,
 * with the outline color read from the outerColor attribute. Measure, layout, text, gravity,
 * lines, padding and size changes are mirrored onto that copy. On each draw its paint is set to a
 * 3 px stroke in the outline color and it is drawn first, so the normal fill text lands on top.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import cn.galsalor.liveroom.R;

public class StrokeTextView extends androidx.appcompat.widget.AppCompatTextView {
    public int strokeColor;
    public AppCompatTextView strokeView;
    public boolean strokeEnabled = true;
    public TextPaint strokePaint;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint();
        // The copy is never attached to a view hierarchy; it is only measured, laid out and drawn
        // by hand from this view.
        strokeView = new AppCompatTextView(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeColor = typedArray.getColor(R.styleable.StrokeTextView_outerColor, 0xFFFFFF);
        typedArray.recycle();
        syncStrokeView();
    }

    /**
     * Copies settings the attributes may have changed on this view but which the copy needs to
     * match.
     */
    public final void syncStrokeView() {
        strokeView.setGravity(getGravity());
        strokeView.setMaxLines(getMaxLines());
        strokeView.setMinLines(getMinLines());
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (strokeEnabled && strokeView != null) {
            if (strokePaint == null) {
                // Cached from the copy's own paint, so the stroke settings below change how the
                // copy draws.
                strokePaint = strokeView.getPaint();
            }
            TextPaint paint = getPaint();
            // Size, flags and alpha follow the fill paint each frame, so the outline tracks later
            // changes to this view's text style.
            strokePaint.setTextSize(paint.getTextSize());
            strokePaint.setFlags(paint.getFlags());
            strokePaint.setAlpha(paint.getAlpha());

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(3);

            // Setting the copy's text color to the outline color keeps its paint color the same
            // when the copy draws.
            strokeView.setTextColor(strokeColor);
            strokeView.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (strokeView != null) {
            strokeView.layout(left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The current text is copied before measuring, so the copy always renders the same string
        // as this view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (strokeView != null) {
            strokeView.setText(getText());
            strokeView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        if (strokeView != null) {
            strokeView.setGravity(gravity);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (strokeView != null) {
            strokeView.setLayoutParams(params);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (strokeView != null) {
            strokeView.setLines(lines);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (strokeView != null) {
            strokeView.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setTextColor(int color) {
        // The copy only needs a redraw here, because onDraw reapplies the outline color whatever
        // fill color is set.
        super.setTextColor(color);
        if (strokeView != null) {
            strokeView.invalidate();
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        if (strokeView != null) {
            strokeView.setTextSize(size);
        }
    }
}
