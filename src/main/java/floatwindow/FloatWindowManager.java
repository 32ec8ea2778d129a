/*
 * Lazily created holder for a Context and the WindowManager obtained from it, kept in a static
 * field. getInstance builds it on the first call, and later calls return that object and ignore
 * their context argument.
 */
package floatwindow;

import android.content.Context;
import android.view.WindowManager;

public class FloatWindowManager {
    public static FloatWindowManager instance;

    public Context appContext;
    public WindowManager windowManager;

    public FloatWindowManager(Context context) {
        this.appContext = context;
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static FloatWindowManager getInstance(Context context) {
        if (instance==null) {
            instance = new FloatWindowManager(context);
        }
        return instance;
    }
}
