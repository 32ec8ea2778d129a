/*
 * Loads SVGA animations by path through a small shared cache and plays them on an optional view. A
 * cache hit plays at once, while a miss starts a parse whose callback stores the result and plays
 * it if a view was given, so passing null only warms the cache.
 */
package cn.galsalor.liveroom.utils

import android.content.Context
import android.util.LruCache

import cn.galsalor.common.util.StringUtil
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SVGAHelper {
    companion object{
        val logger: Logger = LoggerFactory.getLogger(SVGAHelper::class.java)

        private val caches by lazy {
            // Holds at most five parsed animations and evicts the least recently used.
            LruCache<String, SVGAVideoEntity>(5)
        }

        fun clearCache() {
            caches.evictAll()
        }

        fun loadSvga(
            context: Context,
            view: SVGAImageView?,
            path: String
        ){
            // Empty paths are ignored without touching the view.
            if(StringUtil.isEmpty(path)){
                return
            }
            val videoItem = caches.get(path)
            if (videoItem == null) {
                SVGAParser(context).parse(path, object : SVGAParser.ParseCompletion{
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        caches.put(path,videoItem)
                        if(view!=null){
                            // Stops the current animation, clearing it, before swapping in the new
                            // drawable.
                            view.stopAnimation(true)
                            view.setImageDrawable( SVGADrawable(videoItem))
                            view.startAnimation()
                        }
                    }

                    override fun onError() {
                        // On failure only a log line is written, and the view keeps what it
                        // showed.
                        logger.info("Load svga ($path) error!")
                    }

                })
            }else if(view!=null){
                val drawable = SVGADrawable(videoItem)
                view.stopAnimation(true)
                view.setImageDrawable(drawable)
                view.startAnimation()
            }
        }

        fun preloadHandupSvga(context: Context){
            // The three entries fit the five-slot cache, though later loads can evict them.
            loadSvga(context,null,"handup_1.svga")
            loadSvga(context,null,"handup_2.svga")
            loadSvga(context,null,"handup_3.svga")
        }
    }
}
