/*
 * A custom view that draws a white oval holding a shelves image and a white image. Over the white
 * image it lays part of a blue image, whose visible height grows with a progress value from 0 to
 * 100. setScale decodes and resizes all three bitmaps and sets the wrap-content size that
 * onMeasure reports. onDraw reads the bitmaps, scale and progress on every frame. The blue and
 * shelves bitmaps are released on detach and decoded again on reattach.
 */
package com.sylavia.lily_study.livetesting.audiorecord;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sylavia.lily_base.R;

/**
 * Draws a white oval with the shelves and white images on it, then reveals the blue image from the
 * bottom up as progress rises from 0 to 100.
 */
public class LiveRecordView extends View {
    /**
     * The white image, sized 32x48 design units and always drawn whole; the blue bitmap below has
     * the same size and is drawn only in part, over it.
     */
    private Bitmap bitmapWhite;
    private Bitmap bitmap;
    private Bitmap bitmapBg;

    private Paint paint;
    /**
     * Source region of the blue bitmap and its on-screen destination, reused in every onDraw
     * instead of being allocated per frame.
     */
    private Rect rect,rectShow;
    /**
     * Size reported under wrap_content, 132 design units times scale.
     */
    private int viewWidth=132;
    private int viewHeight=132;

    private int colorBg=Color.parseColor("#ffffff");

    private int progress=0;

    /**
     * Multiplier for every design coordinate and bitmap size; at 1.0 the design units are pixels.
     */
    private float scale=1.0f;
    public LiveRecordView(Context context) {
        this(context,null);
    }

    public LiveRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }
    private void initialize(){
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(colorBg);
        paint.setStyle(Paint.Style.FILL);

        rect=new Rect();
        rectShow=new Rect();
        setScale(1.0f);
    }

    public void setScale(float scale){
        this.scale=scale;
        viewWidth =(int)(132 *scale);
        viewHeight =(int)(132 *scale);

        // Each drawable is decoded and then resized to an exact size; for example, at scale 1.5
        // the white and blue images become 48x72 px.
        bitmapWhite = BitmapFactory.decodeResource(getResources(),
                R.drawable.live_radio_white);
        bitmapWhite = handleBitmap(bitmapWhite,32*scale,48*scale);

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_radio_blue);
        bitmap = handleBitmap(bitmap,32*scale,48*scale);

        bitmapBg=BitmapFactory.decodeResource(getResources(), R.drawable.live_radio_shelves);
        bitmapBg=handleBitmap(bitmapBg,51*scale,39*scale);
        invalidate();
    }

    private Bitmap handleBitmap(Bitmap bitmap, float newWidth,float newHeight){
        // 获得Bitmap的大小
        Matrix matrix=new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Width and height get separate factors, so the aspect ratio is not kept; for example, a
        // 64x64 source resized to 32x48 uses factors 0.5 and 0.75.
        float scaleWidth = newWidth/ width;
        float scaleHeight = newHeight/ height;
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    public void setProgress(int progress){
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        if (progress>100){
            progress=100;
        }

        if (progress<0){
            progress=0;
        }
        this.progress=progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same paint draws the oval and the bitmaps, so its colour is set again before the
        // oval.
        paint.setColor(colorBg);
        canvas.drawOval(0,0, viewWidth, viewHeight,paint);
        canvas.drawBitmap(bitmapBg,40*scale,60*scale,paint);
        canvas.drawBitmap(bitmapWhite,50*scale,30*scale,paint);
        // The source strip's top moves from row 50 toward 0 and the destination strip's top from
        // 80 toward 30, over fixed bottoms, so the blue fills upward over the white image drawn at
        // y 30. At scale 1 and progress 50, source rows 25–50 map to screen rows 55–80; at
        // progress 0 both rects have zero height and no blue shows.
        rect.set(0,(int)((50-progress*50/100f)*scale),(int)(32*scale),(int)(50*scale));
        rectShow.set((int)(50*scale),(int)((80-progress*50/100f)*scale),(int)(82*scale),(int)(80*scale));
        canvas.drawBitmap(bitmap,rect,rectShow,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width=measure(widthMeasureSpec,true);
        int height=measure(heightMeasureSpec,false);
        setMeasuredDimension(width,height);
    }

    /***
     * 根据传进来的宽，高计算 View 实际的宽高（px）
     *
     * @param measureSpec    测量信息
     * @param isWidth true: 宽度False: 高度
     */
    private int measure(int measureSpec, boolean isWidth) {

        int result = 0;
        // 1. 从 MeasureSpec 中 解析出 测量模式 和 测量大小
        int mode = MeasureSpec.getMode(measureSpec);    // 测量模式
        int size = MeasureSpec.getSize(measureSpec);    // 测量大小

        // 2. 据传进来的宽，高计算 View 实际的宽高:分类2种模式讨论
        if (mode == MeasureSpec.EXACTLY) {
            // MeasureSpec.EXACTLY模式

            result = size;
        } else {
            // MeasureSpec.AT_MOST 和 MeasureSpec.UNSPECIFIED模式
            if (isWidth) {
                result = viewWidth;
            } else {
                result = viewHeight;
            }
            // For example, wrap_content at scale 1 in a parent offering 100 px gives min(132, 100)
            // = 100.
            if (mode == MeasureSpec.AT_MOST) {
                //测量模式= AT_MOST模式：result 最大不能超过测量大小size
                result = Math.min(result, size);
            }
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If a detach released the bitmaps, reattaching decodes all three again at the current
        // scale.
        if (bitmapBg==null || bitmap==null){
            setScale(scale);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only bitmapBg and bitmap are released here. setScale decodes fresh copies on reattach.
        if (bitmapBg!=null && !bitmapBg.isRecycled()){
            bitmapBg.recycle();
            bitmapBg=null;
        }
        if (bitmap!=null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap=null;
        }
    }
}
