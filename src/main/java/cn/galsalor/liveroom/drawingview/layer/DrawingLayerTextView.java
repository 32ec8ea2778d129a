package cn.galsalor.liveroom.drawingview.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.UUID;

import app.drawing.brush.text.TextBrush;
import app.drawing.layer.LayerView;
import cn.galsalor.liveroom.drawingview.model.DrawingStep;

/**
 * 文字图层：按图层的文字内容与文字画笔（字号、颜色）逐行画出文字。
 */
public class DrawingLayerTextView extends LayerView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingLayerTextView(Context context, UUID layerHierarchy) {
        super(context, layerHierarchy);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawnSteps().isEmpty()) {
            return;
        }
        DrawingStep step = getDrawnSteps().get(0);
        if (step.drawingLayer == null || TextUtils.isEmpty(step.drawingLayer.text) || !(step.brush instanceof TextBrush)) {
            return;
        }
        TextBrush brush = (TextBrush) step.brush;
        textPaint.setTextSize(brush.textSize);
        textPaint.setColor(brush.color);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float y = -metrics.ascent;
        for (String line : step.drawingLayer.text.split("\n")) {
            canvas.drawText(line, 0, y, textPaint);
            y += lineHeight;
        }
    }
}
