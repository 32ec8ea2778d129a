/*
 * A radio button whose standard button image is replaced by a filled circle drawn at its centre.
 * The circle has radius roundRadii, taken from an XML attribute with a 3 dp default. setChecked
 * recolours it white when checked and grey when unchecked, and then requests a redraw.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;

/**
 * 笔画大小的单选按钮
 */
public class DrawPenSizeRadioButton extends AppCompatRadioButton implements View.OnClickListener {

    public Paint paint;
    public float roundRadii;

    public DrawPenSizeRadioButton(Context context) {
        this(context, null);
    }

    public DrawPenSizeRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawPenSizeRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.DrawPenSizeRadioButton);
        roundRadii = typedArray.getDimension(R.styleable.DrawPenSizeRadioButton_roundRadii, ScreenUtil.dip2Px(3));
        typedArray.recycle();
        initPaint();
        // A BitmapDrawable with no bitmap removes the standard radio circle, so only the circle
        // from onDraw shows.
        setButtonDrawable(new BitmapDrawable((Bitmap) null));
        // The empty onClick adds nothing to CompoundButton's normal toggling when clicked.
        setOnClickListener(this);
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#6D6D6D"));//设置颜色
        paint.setStyle(Paint.Style.FILL);//设置填充
        paint.setAntiAlias(true);//抗锯齿
    }

    public float getRoundRadii() {
        return roundRadii;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, roundRadii, paint);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The check is there because setChecked can run before initPaint has created the paint; in
        // that case recolouring is skipped.
        if (paint == null) return;
        paint.setColor(Color.parseColor(checked ? "#FFFFFF" : "#6D6D6D"));//设置颜色
        postInvalidate();
    }
}
