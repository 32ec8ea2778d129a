/*
 * Adapts Glide to the SDK's media loader interface, turning each call into a Glide request for a
 * context or ImageView. downloadImage fetches a drawable with no view attached and reports it only
 * through the callback. The display methods load straight into an ImageView, and some add
 * transformations, placeholders, a thumbnail or a listener. displayPreview does not use Glide; it
 * passes a list of URLs to ClassInSdkManager.
 */
package cn.galsalor.classinsdk.support

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import cn.galsalor.classinsdk.ClassInSdkManager
import cn.galsalor.component.basic.glide.EEOImageUrl
import cn.galsalor.component.basic.glide.MaskTransformation
import cn.galsalor.loader.IClassInCallback
import cn.galsalor.loader.IClassInMediaLoader

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class GlideClassInMedialLoader : IClassInMediaLoader {
    override fun downloadImage(
        context: Context,
        source: Any?,
        width: Int,
        height: Int,
        callback: IClassInCallback,
    ) {
        var newSource = source
        if (source is String) {
            if (!source.startsWith("http://") && !source.startsWith("https://")) {
                newSource = EEOImageUrl(source)
            }
        }
        val rb = Glide.with(context).load(newSource)
        // The size override is applied only when both sizes are positive; 0 or negative for either
        // keeps Glide's default sizing.
        val loadRB: RequestBuilder<Drawable> = if (width > 0 && height > 0) {
            rb.apply(RequestOptions().override(width, height))
        } else {
            rb
        }
        // submit() loads the drawable without a view, so these listener methods are the only way
        // the caller receives the result.
        loadRB.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                // A failure with a null exception is not reported, so the callback then gets
                // neither onFail nor onSuccess.
                e?.let {
                    callback.onFail(e)
                }
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // A non-null drawable goes to onSuccess and true is returned, telling Glide the
                // result was handled; a null drawable returns false and the callback is not
                // called.
                resource?.let {
                    callback.onSuccess(it)
                } ?: return false
                return true
            }
        }).submit()
    }

    override fun displayAvatar(img: ImageView, source: Any?, placeholderId: Int, maskId: Int) {
        // An EEOImageUrl with an empty cache key is replaced by an empty string model instead of
        // being loaded as is.
        val newSource = if (source is EEOImageUrl) {
            if (TextUtils.isEmpty(source.getCacheKey())) {
                ""
            } else {
                source
            }
        } else {
            source
        }
        val rb = Glide.with(img.context).load(newSource)
        // CenterCrop runs first, then the mask drawable when maskId is positive, otherwise a
        // circle crop; the same resource id serves as both placeholder and error image.
        rb.apply(
            RequestOptions.bitmapTransform(MultiTransformation(
                CenterCrop(),
                if (maskId > 0) MaskTransformation(maskId) else CircleCrop()
            )).error(placeholderId).placeholder(placeholderId)
        ).into(img)
    }

    override fun displayIcon(img: ImageView, source: Any?, width: Int, height: Int) {
        val rb = Glide.with(img.context).load(source)
        rb.into(img)
    }

    /**
     * 展示大图
     */
    override fun displayImage(
        img: ImageView,
        source: Any?,
        thumbnail: Any?,
        width: Int,
        height: Int,
        placeholderId: Int,
        errorId: Int,
        callback: IClassInCallback?,
    ) {
        val rb = Glide.with(img.context).load(source)
        val trb = Glide.with(img.context).load(thumbnail)
        // Error, placeholder and centerInside apply to the main request; the size override is
        // added only when width and height are both positive.
        val ro = RequestOptions().error(errorId).placeholder(placeholderId).centerInside()
        val finalRO: RequestOptions = if (width > 0 && height > 0) {
            ro.apply(RequestOptions().override(width, height))
        } else {
            ro.apply(RequestOptions())
        }
        val newRB = rb.apply(
            ro
        )
        var finalyRB = newRB

        // A thumbnail request is chained only when a thumbnail model is given, and it receives
        // finalRO.
        if (thumbnail != null) {
            finalyRB = newRB.thumbnail(trb.apply(finalRO))
        }
        finalyRB.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                e?.let {
                    callback?.onFail(it)
                }
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // Returning false in both listener methods lets Glide still set the drawable or
                // error image on the view after the callback runs.
                callback?.onSuccess(resource)
                return false
            }
        }).into(img)
    }

    override fun displayGif(img: ImageView, source: Any?, width: Int, height: Int) {
        // asGif() makes the request decode an animated GIF; its listener returns false in both
        // cases, so Glide handles the view as usual.
        val rb = Glide.with(img.context).asGif().load(source)
        rb.listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any,
                target: Target<GifDrawable>,
                isFirstResource: Boolean,
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: GifDrawable,
                model: Any,
                target: Target<GifDrawable>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                return false
            }
        }).into(img)
    }

    /**
     * 文件预览
     */
    override fun displayPreview(
        context: Any?,
        source: Any?,
        sourceType: Int,
        index: Int,
        requestCode: Int,
    ) {
        // Only sourceType 100 is handled; callers must then pass a List of strings, since a
        // non-list source makes the cast throw, and an empty list or a non-Context context does
        // nothing.
        if (sourceType == 100) {
            @Suppress("UNCHECKED_CAST")
            val netUrls = source as List<String>
            if (!netUrls.isEmpty() && context is Context) {
                ClassInSdkManager.onPreview(
                    context,
                    netUrls,
                    index
                )
            }
        }
    }
}
