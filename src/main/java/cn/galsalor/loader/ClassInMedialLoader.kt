/*
 * Forwards avatar, GIF, icon, image, preview and download requests to one IClassInMediaLoader held
 * by a shared instance. Callers must call init with a loader before any other method; until then
 * every display and download call throws IllegalStateException. Parameters left out become -1,
 * null, or 0 for the preview index, and are passed on unchanged, so the injected loader decides
 * what those values mean.
 */
package cn.galsalor.loader

import android.content.Context
import android.widget.ImageView

/**
 * The constructor is public, so a separately created object needs its own init call before use;
 * the companion instance does not share its loader.
 */
class ClassInMedialLoader {


    /**
     * This is null until init runs. Because init takes a non-null loader, it can never be set back
     * to null.
     */
    private var mediaLoader: IClassInMediaLoader? = null

    private val isUninitialized get() = mediaLoader == null

    companion object {
        val instance = ClassInMedialLoader()
    }


    /**
     * 加载头像
     *
     * @param img           加载图片view
     * @param source        地址
     * @param placeholderId -1没有占位图，否则是占位图ID
     * @param maskId        -1 不处理  圆角 圆形 正方形
     */
    fun displayAvatar(
            img: ImageView,
            source: Any,
            placeholderId: Int = -1,
            maskId: Int = -1
    ) {
        // This check comes first in every method, so a missing init fails loudly instead of being
        // skipped silently by the safe call below.
        if (isUninitialized) {
            throw  IllegalStateException("init method should be called first")
        }
        mediaLoader?.displayAvatar(img, source, placeholderId, maskId)
    }

    fun displayGif(img: ImageView, source: Any, width: Int = -1, height: Int = -1) {

        if (isUninitialized) {
            throw  IllegalStateException("init method should be called first")
        }
        mediaLoader?.displayGif(img, source, width, height)
    }


    fun displayIcon(
            img: ImageView,
            source: Any,
            width: Int = -1,
            height: Int = -1
    ) {
        if (isUninitialized) {
            throw  IllegalStateException("init method should be called first")
        }
        mediaLoader?.displayIcon(img, source, width, height)
    }


    /**
     * 加载图片
     *
     * @param source        地址
     * @param img           图片目标地址
     * @param placeholderId 占位图
     * @param errorId       加载错误视图
     */
    fun displayImage(
            img: ImageView,
            source: Any,
            thumbnail: Any? = null,
            width: Int = -1,
            height: Int = -1,
            placeholderId: Int = -1,
            errorId: Int = -1,
            callback: IClassInCallback? = null
    ) {
        if (isUninitialized) {
            throw  IllegalStateException("init method should be called first")
        }
        mediaLoader?.displayImage(img, source, thumbnail, width, height, placeholderId, errorId, callback)
    }


    /**
     *
     * 图片，视频预览
     */
    fun displayPreview(
            context: Any,
            source: Any,
            sourceType: Int,
            index: Int = 0,
            requestCode: Int = -1
    ) {
        if (isUninitialized) {
            throw  IllegalStateException("init method should be called first")
        }
        mediaLoader?.displayPreview(context, source, sourceType, index, requestCode)
    }

    fun downloadImage(
            context: Context,
            source: Any,
            width: Int = -1,
            height: Int = -1,
            callback: IClassInCallback
    ) {
        if (isUninitialized) {
            throw  IllegalStateException("init method should be called first")
        }
        mediaLoader?.downloadImage(context, source, width, height, callback)
    }


    /**
     * There is no guard against calling this again; a second call swaps the loader for all later
     * requests.
     */
    fun init(loader: IClassInMediaLoader) {
        this.mediaLoader = loader
    }

}
