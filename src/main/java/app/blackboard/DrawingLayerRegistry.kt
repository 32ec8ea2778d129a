/*
 * Holds a process-wide, thread-safe map from route strings to drawing layers, which callers fill
 * directly and read by route.
 */
package app.blackboard

import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol
import cn.galsalor.logger.LoggerFactory
import java.util.concurrent.ConcurrentHashMap

object DrawingLayerRegistry {
    private val logger=LoggerFactory.getLogger(DrawingLayerRegistry::class.java.simpleName)

    @JvmField
    val layers=ConcurrentHashMap<String,DrawingLayerViewProtocol>()

    /**
     * Returns null when no layer is registered under the route.
     */
    fun getLayer(route:String):DrawingLayerViewProtocol?{
        return layers[route]
    }

}
