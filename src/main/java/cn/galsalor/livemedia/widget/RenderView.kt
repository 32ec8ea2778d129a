/*
 * Common contract for video views: data goes into render(), frames appear in displayView, and
 * decoder support can be queried or switched at runtime.
 */
package cn.galsalor.livemedia.widget

import android.graphics.Bitmap
import android.view.View
import cn.galsalor.codec.DecodeType

interface RenderView{
    val displayView : View
    val lastFrameBitmap : Bitmap
    fun render(data: ByteArray)
    fun renderType() : RenderType
    fun setOnVideoSizeChangedListener(listener : OnVideoSizeChangedListener?)
    fun supportDecode(decodeType: DecodeType) : Boolean
    fun switchDecoder(decodeType: DecodeType)
}
