package cn.galsalor.loader

import android.content.Context
import android.widget.ImageView

/**
 * Handed in through ClassInMedialLoader.init. Parameters are nullable, although the facade only
 * passes non-null sources.
 */
interface IClassInMediaLoader {

    /*
    加载GIF
     */
    fun displayGif(img: ImageView, source: Any?, width: Int, height: Int)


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
            source: Any?,
            placeholderId: Int,
            maskId: Int
    )


    /**
     * 加载图标
     */
    fun displayIcon(
            img: ImageView,
            source: Any?,
            width: Int,
            height: Int
    )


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
            source: Any?,
            thumbnail: Any?,
            width: Int,
            height: Int,
            placeholderId: Int,
            errorId: Int,
            callback: IClassInCallback?
    )


    /**
     * 图片，视频预览
     */
    fun displayPreview(
            context: Any?,
            source: Any?,
            sourceType: Int,
            index: Int,
            requestCode: Int
    )

    /**
     * Needs a real Context and a non-null callback, unlike displayPreview, whose context is Any?.
     */
    fun downloadImage(
            context: Context, source: Any?,
            width: Int,
            height: Int,
            callback: IClassInCallback
    )
}
