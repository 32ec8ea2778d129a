/*
 * Factory that returns a new SurfaceRenderView for each call. create() is a static shorthand for
 * the constructor.
 */
package com.sylavia.lily_base.media.render;

import android.content.Context;

import com.sylavia.lily_base.media.base.RenderViewFactory;

public class SurfaceRenderViewFactory extends RenderViewFactory {

    public static SurfaceRenderViewFactory create() {
        return new SurfaceRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new SurfaceRenderView(context);
    }
}
