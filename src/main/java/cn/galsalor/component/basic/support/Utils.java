/*
 * Static helpers for unit conversion, theme colour lookup and screen width, each reading from the
 * given Context.
 */
package cn.galsalor.component.basic.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

public class Utils {

    public static final int NO_COLOR = Color.TRANSPARENT;

    private Utils() {
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: at density 1.5, 7dp is 10.5 and rounds to 11px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int fetchContextColor(Context context, int colorAttrId) {
        TypedValue theme = new TypedValue();
        int[] android = new int[]{colorAttrId};
        TypedArray typedArray = context.obtainStyledAttributes(theme.data, android);
        // Falls back to NO_COLOR, which is transparent, when the attribute holds no colour; the
        // array is recycled after reading.
        int color = typedArray.getColor(0, NO_COLOR);
        typedArray.recycle();
        return color;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // Width in pixels of the default display.
        display.getSize(point);
        return point.x;
    }

}
