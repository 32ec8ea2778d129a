/*
 * A ShapeDrawable that draws a rounded-rectangle border and one line of text centred in its
 * bounds. The shape's own fill is made transparent. Settings collect on a Builder, reached through
 * the staged IShapeBuilder and IConfigBuilder views of the same object, and buildRoundRect copies
 * them into an immutable drawable. The intrinsic size is whatever width and height were
 * configured.
 */
package cn.galsalor.liveroom.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * 文字标签: 圆角框(边框色)中居中一行文字; 由 builder() 配置(文字颜色、字体、字号、宽高、边框宽)后生成
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;
    private final int borderThickness;
    private final float radius;

    private TextDrawable(Builder builder, String text, int color, float radius) {
        // A null inner rectangle gives a plain rounded rectangle with no cut-out, using the same
        // radius on every corner.
        super(new RoundRectShape(radii(radius), null, null));
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        this.borderThickness = builder.borderThickness;
        this.radius = radius;
        // 框内透明, 只画边框与文字
        getPaint().setColor(Color.TRANSPARENT);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        // The -1 default leaves the Paint's own default text size in place.
        if (builder.fontSize > 0) {
            textPaint.setTextSize(builder.fontSize);
        }
        // Centre alignment makes the x passed to drawText the middle of the text, not its left
        // edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
    }

    private static float[] radii(float radius) {
        // RoundRectShape takes an x and y radius for each of the four corners, which is eight
        // values.
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return radii;
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        RectF rect = new RectF(getBounds());
        if (borderThickness > 0) {
            // 边框画在界内
            float half = borderThickness / 2f;
            rect.inset(half, half);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
        float x = getBounds().exactCenterX();
        // Moves the baseline so the text's ascent-to-descent box is centred. With ascent -30 and
        // descent 8, the baseline is at centerY + 11.
        float y = getBounds().exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // The Builder defaults to -1 when no width was configured, which by Drawable convention
        // means no intrinsic size.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public interface IConfigBuilder {
        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IConfigBuilder textColor(int color);

        IConfigBuilder withBorder(int thickness);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder fontSize(int size);

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRoundRect(String text, int color, int radius);
    }

    /**
     * One object serves both stages. beginConfig and endConfig just return it, and values are read
     * only when buildRoundRect runs.
     */
    private static final class Builder implements IConfigBuilder, IShapeBuilder {
        private int width = -1;
        private int height = -1;
        private int textColor = Color.WHITE;
        private int borderThickness = 0;
        private Typeface font = Typeface.DEFAULT;
        private int fontSize = -1;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        @Override
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(this, text, color, radius);
        }
    }
}
