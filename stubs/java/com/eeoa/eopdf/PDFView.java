/*
 * Stand-in for the PDF viewer fork the classroom's PDF documents use (com.eeoa.eopdf.PDFView, not
 * served; the real one renders through native pdfium). It reads the file it is given: the page
 * count and each page's MediaBox, lays the pages out one under another at the view's width (with
 * the spacing asked for), keeps the scroll offset, and calls the listeners as the viewer does:
 * load complete, page change, initial render, scroll and size change. Pages are drawn as plain
 * white sheets (no renderer here).
 */
package com.eeoa.eopdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eeoa.eopdf.listener.OnErrorListener;
import com.eeoa.eopdf.listener.OnLoadCompleteListener;
import com.eeoa.eopdf.listener.OnNativePageScrollListener;
import com.eeoa.eopdf.listener.OnPageChangeListener;
import com.eeoa.eopdf.listener.OnPageErrorListener;
import com.eeoa.eopdf.listener.OnPdfScrollListener;
import com.eeoa.eopdf.listener.OnPdfSizeChangeListener;
import com.eeoa.eopdf.listener.OnRenderListener;
import com.eeoa.eopdf.listener.PdfCallBackType;
import com.eeoa.eopdf.util.FitPolicy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no touch, fling or zoom handling, unlike the pdfium-based viewer it imitates, so the scroll
 * offset changes only when the app calls jumpTo or moveTo.
 */
public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    /** pages' width and height in PDF units */
    private final List<float[]> pageSizes = new ArrayList<>();
    private Configurator config;
    private float currentYOffset;
    private int currentPage = -1;
    private boolean recycled;
    private final Paint paint = new Paint();

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public final class Configurator {
        private final File file;
        int defaultPage;
        int spacing;
        OnPageChangeListener pageChange;
        OnLoadCompleteListener load;
        OnNativePageScrollListener nativePageScroll;
        OnPdfScrollListener pdfScroll;
        OnPdfSizeChangeListener sizeChange;
        OnErrorListener error;
        OnRenderListener render;
        OnPageErrorListener pageError;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener l) {
            pageChange = l;
            return this;
        }

        /**
         * The flag is ignored and no annotations are drawn, whereas the viewer this imitates draws
         * page annotations when it is enabled.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener l) {
            load = l;
            return this;
        }

        public Configurator onNativePageScroll(OnNativePageScrollListener l) {
            nativePageScroll = l;
            return this;
        }

        public Configurator onPdfScroll(OnPdfScrollListener l) {
            pdfScroll = l;
            return this;
        }

        public Configurator onPdfSizeChange(OnPdfSizeChangeListener l) {
            sizeChange = l;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onError(OnErrorListener l) {
            error = l;
            return this;
        }

        /**
         * The flag is ignored because this stub has no double-tap zoom.
         */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        /**
         * The policy is ignored, and pages always fit the view's width, whatever is asked.
         */
        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public Configurator onRender(OnRenderListener l) {
            render = l;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener l) {
            pageError = l;
            return this;
        }

        /**
         * Reads the file and calls the load, render and size listeners on the calling thread
         * before returning, whereas the viewer this imitates decodes in the background and reports
         * later.
         */
        public void load() {
            config = this;
            recycled = false;
            pageSizes.clear();
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF")) {
                    throw new IOException("not a PDF: " + file.getName());
                }
                Matcher box = MEDIA_BOX.matcher(text);
                // Only the first MediaBox is read, and that size is given to every page, unlike
                // pdfium, which reads each page's own size; a file without one gets 612 by 792 for
                // all its pages.
                float[] size = box.find()
                        ? new float[]{Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                        Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))}
                        : new float[]{612, 792};
                Matcher page = PAGE.matcher(text);
                while (page.find()) {
                    pageSizes.add(size);
                }
                if (pageSizes.isEmpty()) {
                    throw new IOException("no pages: " + file.getName());
                }
            } catch (IOException e) {
                if (error != null) {
                    error.onError(e);
                }
                return;
            }
            if (load != null) {
                load.loadComplete(pageSizes.size());
            }
            jumpTo(defaultPage, false, PdfCallBackType.EMPTY);
            if (render != null) {
                render.onInitiallyRendered(pageSizes.size());
            }
            if (sizeChange != null) {
                sizeChange.onPdfSizeChange(getPdfTotalHeight());
            }
            invalidate();
        }
    }

    public int getPageCount() {
        return pageSizes.size();
    }

    /** the height of page i at the view's width */
    private float pageHeight(int i) {
        float[] s = pageSizes.get(i);
        int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        return w > 0 ? s[1] * w / s[0] : s[1];
    }

    private int spacing() {
        return config == null ? 0 : config.spacing;
    }

    public int getPdfTotalHeight() {
        float h = 0;
        for (int i = 0; i < pageSizes.size(); i++) {
            h += pageHeight(i) + (i > 0 ? spacing() : 0);
        }
        return (int) h;
    }

    public float getDocLen() {
        return getPdfTotalHeight();
    }

    /** top of page i in the document */
    public float getPageOffset(int page) {
        float top = 0;
        for (int i = 0; i < page && i < pageSizes.size(); i++) {
            top += pageHeight(i) + spacing();
        }
        return top;
    }

    public int getPageOriginalHeight(int page) {
        return (int) getPageOffset(page);
    }

    public int determineValidPageNumberFrom(int page) {
        if (page <= 0) {
            return 0;
        }
        return Math.min(page, Math.max(0, pageSizes.size() - 1));
    }

    /** the page holding document offset top, and that page's top */
    public float[] getRecentlyTopAndPage(float top) {
        int page = 0;
        while (page + 1 < pageSizes.size() && getPageOffset(page + 1) <= top) {
            page++;
        }
        return new float[]{page, getPageOffset(page)};
    }

    public float getCurrentYOffset() {
        return currentYOffset;
    }

    public void jumpTo(int page, boolean withAnimation, PdfCallBackType type) {
        jumpTo(page, 0, withAnimation, type);
    }

    public void jumpTo(int page, int top, boolean withAnimation, PdfCallBackType type) {
        if (pageSizes.isEmpty()) {
            return;
        }
        page = determineValidPageNumberFrom(page);
        moveTo(0, -(getPageOffset(page) + top), withAnimation, type);
    }

    public void moveTo(float x, float y, boolean withAnimation, PdfCallBackType type) {
        float max = Math.max(0, getPdfTotalHeight() - getHeight());
        currentYOffset = Math.max(-max, Math.min(0, y));
        int page = (int) getRecentlyTopAndPage(-currentYOffset)[0];
        if (config != null && config.pdfScroll != null && type != PdfCallBackType.EMPTY) {
            config.pdfScroll.onPdfScroll(page, currentYOffset, (int) -currentYOffset, type);
        }
        if (config != null && type == PdfCallBackType.NATIVE && config.nativePageScroll != null) {
            config.nativePageScroll.onPageScrolled(page + 1, -currentYOffset - getPageOffset(page));
        }
        loadPageByOffset();
        invalidate();
    }

    /** tells the page now at the top (the page-change listener) */
    public void loadPageByOffset() {
        if (pageSizes.isEmpty()) {
            return;
        }
        int page = (int) getRecentlyTopAndPage(-currentYOffset)[0];
        if (page != currentPage) {
            currentPage = page;
            if (config != null && config.pageChange != null) {
                config.pageChange.onPageChanged(page, pageSizes.size());
            }
        }
    }

    public void onPageScroll() {
        loadPageByOffset();
    }

    public void setSizeChanging(boolean changing) {
    }

    public void stopFlingCallMessage() {
    }

    public void resetPdfViewSize(int width, int height) {
        if (config != null && config.sizeChange != null && !pageSizes.isEmpty()) {
            config.sizeChange.onPdfSizeChange(getPdfTotalHeight());
        }
    }

    public void recycle() {
        recycled = true;
        pageSizes.clear();
        config = null;
    }

    public boolean isRecycled() {
        return recycled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        float top = currentYOffset;
        for (int i = 0; i < pageSizes.size(); i++) {
            float h = pageHeight(i);
            canvas.drawRect(0, top, getWidth(), top + h, paint);
            top += h + spacing();
        }
    }
}
