package cn.galsalor.classinsdk.support

import android.graphics.drawable.Drawable
import android.widget.ImageView
import cn.galsalor.classinsdk.R
import com.bilibili.boxing.loader.IBoxingCallback
import com.bilibili.boxing.loader.IBoxingMediaLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class BoxingGlideLoader : IBoxingMediaLoader {
    override fun displayVideo(videoPath: String) {

    }


    override fun displayRaw(img: ImageView, absPath: String, width: Int, height: Int, callback: IBoxingCallback?) {
        Glide.with(img.context)
                .load("file://$absPath")
                .listener(object : RequestListener<Drawable> {
                    // Returning true tells Glide the failure is handled, so it does not apply its
                    // own failure handling to the target. With no callback it returns false, and
                    // Glide's default handling runs.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        callback?.let {
                            callback.onFail(e)
                            return true
                        }
                        return false
                    }

                    // With a callback, the listener sets the drawable itself and returns true, so
                    // Glide skips updating the target. With no callback or no resource it returns
                    // false, and Glide sets the image as usual.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        resource?.let {
                            if (callback == null)
                                return false
                            img.setImageDrawable(it)
                            callback.onSuccess()
                            return true
                        }
                        return false
                    }
                }).into(img)
    }

    override fun displayThumbnail(img: ImageView, absPath: String, width: Int, height: Int) {
        val options1 = RequestOptions()
                .centerInside()
                .error(R.drawable.image_loading_fail)
        // override(width, height) makes Glide decode at the given pixel size instead of the view's
        // measured size.
        val options3 = RequestOptions()
                .centerCrop()
                .override(width, height)
        Glide.with(img.context).load("file://$absPath")
                .apply(options1)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options3)
                .into(img)
    }
}
