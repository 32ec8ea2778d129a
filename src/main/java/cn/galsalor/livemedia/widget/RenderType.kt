/*
 * Names the three drawing back ends a RenderView reports from renderType().
 */
package cn.galsalor.livemedia.widget

enum class RenderType {
    RENDER_GPU ,
    RENDER_TEXTURE ,
    RENDER_SURFACE
}
