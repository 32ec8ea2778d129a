/*
 * Abstract hook that creates, for a context, the IRenderView the video is drawn onto.
 */
package com.sylavia.lily_base.media.base;

import android.content.Context;

import com.sylavia.lily_base.media.render.IRenderView;

/**
 * 渲染视图工厂
 */
public abstract class RenderViewFactory {

    public abstract IRenderView createRenderView(Context context);
}
