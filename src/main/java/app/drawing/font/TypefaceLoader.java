/*
 * Loads one font from the app assets on first request and returns that same Typeface on every
 * later call.
 */
package app.drawing.font;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceLoader {

    public static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            synchronized (TypefaceLoader.class) {
                if (typeface == null) {
                    // The context is read only on the first successful load; later calls ignore
                    // it.
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Regular.otf");
                }
            }
        }
        return typeface;
    }
}
