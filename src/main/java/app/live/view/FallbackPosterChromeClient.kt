/*
 * Chrome client that supplies a gray logo bitmap from the app resources only on API 23, and only
 * when the inherited default video poster is null. In every other case it returns the inherited
 * poster.
 */
package app.live.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import cn.galsalor.classin.contextholder.EOContextHolder
import cn.galsalor.component.basic.common.EOWebView
import cn.galsalor.liveroom.R

class FallbackPosterChromeClient(view: EOWebView) : EOWebView.WebChromeClientNeededByProgressBar(view) {

    override fun getDefaultVideoPoster(): Bitmap? {
        return if (Build.VERSION.SDK_INT == 23 && super.getDefaultVideoPoster() == null) {
            BitmapFactory.decodeResource(EOContextHolder.app().resources, R.drawable.ic_gray_logo)
        } else {
            super.getDefaultVideoPoster()
        }
    }
}
