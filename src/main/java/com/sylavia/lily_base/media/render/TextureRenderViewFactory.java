/*
 * Factory that returns a new TextureRenderView for each call. create() is a static shorthand for
 * the constructor.
 */
package com.sylavia.lily_base.media.render;

import android.content.Context;

import com.sylavia.lily_base.media.base.RenderViewFactory;

public class TextureRenderViewFactory extends RenderViewFactory {

    public static TextureRenderViewFactory create() {
        return new TextureRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }
}
