/*
 * A text layer that draws the first drawn step's text line by line with that step's TextBrush size
 * and colour. Editing runs from startInput to finishInput. While the listener is set, the view
 * acts as a text editor and hands the input method a BaseInputConnection backed by the typed
 * buffer. After each batch edit, onTyped copies the buffer into the step's text, re-measures the
 * layer through appendWithDrawingStep, and runs the listener. appendWithDrawingStep sizes the
 * layer from the text's measured width and line count.
 */
package cn.galsalor.liveroom.drawingview.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.UUID;

import app.drawing.brush.text.TextBrush;
import app.drawing.layer.LayerView;
import cn.galsalor.liveroom.drawingview.brush.Brush;
import cn.galsalor.liveroom.drawingview.model.DrawingStep;

/**
 * 文字图层：按图层的文字内容与文字画笔（字号、颜色）逐行画出文字，图层大小随文字；输入时至少一行大小，才能保持焦点。
 * 输入时（startInput 到 finishInput）键盘输入的内容写入图层文字，每次改动后通知 listener。
 */
public class DrawingLayerTextView extends LayerView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The Editable the input method edits directly. It is reseeded from the layer text on each
     * startInput.
     */
    private final SpannableStringBuilder typed = new SpannableStringBuilder();
    private Runnable textListener;

    public DrawingLayerTextView(Context context, UUID layerHierarchy) {
        super(context, layerHierarchy);
    }

    /** 取得焦点并弹出键盘，开始接收输入 */
    public void startInput(Runnable listener) {
        // The listener is set before appendWithDrawingStep below, so the measuring already applies
        // the editing minimum of one line and one text-size of width, even for empty text.
        textListener = listener;
        if (!getDrawnSteps().isEmpty()) {
            DrawingStep step = getDrawnSteps().get(0);
            String text = step.drawingLayer != null ? step.drawingLayer.text : null;
            typed.replace(0, typed.length(), text == null ? "" : text);
            // Puts the cursor at the end of the existing text, so typing continues after it.
            Selection.setSelection(typed, typed.length());
            appendWithDrawingStep(step);
        }
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, 0);
    }

    /** 结束输入并收起键盘 */
    public void finishInput() {
        // Clearing the listener turns off onCheckIsTextEditor and makes onTyped return early, so
        // late input method edits no longer change the layer.
        textListener = null;
        clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return textListener != null;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        // The second argument true marks a full editor. getEditable hands the input method the
        // shared typed buffer, so its edits land there directly.
        return new BaseInputConnection(this, true) {
            @Override
            public Editable getEditable() {
                return typed;
            }

            @Override
            public boolean endBatchEdit() {
                // Once the input method closes a batch of edits, the layer text is synced and
                // re-measured.
                boolean result = super.endBatchEdit();
                onTyped();
                return result;
            }
        };
    }

    /**
     * Only the first drawn step holds the text. Nothing happens when editing is off or no step
     * exists.
     */
    private void onTyped() {
        if (textListener == null || getDrawnSteps().isEmpty()) {
            return;
        }
        DrawingStep step = getDrawnSteps().get(0);
        step.drawingLayer.text = typed.toString();
        appendWithDrawingStep(step);
        textListener.run();
    }

    /** 文字画笔只给出位置，图层大小按文字量出 */
    @Override
    public Brush.Frame appendWithDrawingStep(DrawingStep step) {
        Brush.Frame frame = super.appendWithDrawingStep(step);
        // Measures only for a TextBrush step with a layer, and only while editing or when the text
        // is non-empty. Otherwise the frame from the base call is returned unchanged.
        if (step.drawingLayer != null && (textListener != null || !TextUtils.isEmpty(step.drawingLayer.text))
                && step.brush instanceof TextBrush) {
            textPaint.setTextSize(((TextBrush) step.brush).textSize);
            // Empty text counts as one empty line. Java's split drops trailing empty strings, so a
            // trailing newline adds no height until text follows it.
            String[] lines = TextUtils.isEmpty(step.drawingLayer.text) ? new String[]{""} : step.drawingLayer.text.split("\n");
            // While editing, the width starts at one text size, so an empty layer still has a box
            // that can hold focus. With text size 40 and empty text, the width is 40.
            float width = textListener != null ? textPaint.getTextSize() : 0;
            for (String line : lines) {
                width = Math.max(width, textPaint.measureText(line));
            }
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float left = step.drawingLayer.left;
            float top = step.drawingLayer.top;
            // Keeps the layer's left and top and rounds the size up. For two lines measuring 90.3
            // and 120.6 with a line height of 46.9, the bounds are 121 wide and ceil(93.8) = 94
            // tall.
            step.drawingLayer.setBounds(new RectF(left, top, left + (float) Math.ceil(width),
                    top + (float) Math.ceil((metrics.descent - metrics.ascent) * lines.length)));
            updateLayoutWithStep(step);
        }
        return frame;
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
        // The first baseline sits at -ascent, so the top of the first line touches y = 0. Each
        // next line moves down one descent-minus-ascent height, which matches the height measured
        // above.
        float y = -metrics.ascent;
        for (String line : step.drawingLayer.text.split("\n")) {
            canvas.drawText(line, 0, y, textPaint);
            y += lineHeight;
        }
    }
}
