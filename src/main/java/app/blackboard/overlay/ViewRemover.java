/*
 * Keeps views by string key and, when invoked as a one-argument function with a key, removes the
 * matching view from the container and then from the map. A key with no view does nothing, and
 * each call returns Unit.
 */
package app.blackboard.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 按key从容器中移除对应的view
 */
public final class ViewRemover extends ControllerBase implements Function1 {
    public final Logger logger = LoggerFactory.INSTANCE.getLogger(ViewRemover.class);
    public final HashMap<String, View> viewsByKey;
    public long startTime;
    public long endTime;
    public long lastTime;
    public long duration;
    public float touchStartX;
    public float touchStartY;
    public int[] gridSize;

    @Override
    public Object invoke(Object keyArg) {
        // An argument that is not a String throws ClassCastException here.
        String key = (String) keyArg;
        View view = this.viewsByKey.get(key);
        if (view != null) {
            this.container.removeView(view);
            View removedItem = this.viewsByKey.remove(key);
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets the context and container inherited from ControllerBase, which invoke relies on when
     * removing views.
     */
    public ViewRemover(Context context, ViewGroup container) {
        this.viewsByKey = new HashMap<>();
        this.context = context;
        this.container = container;
    }
}
