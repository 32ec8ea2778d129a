/*
 * Bitmap helpers that decode byte arrays, re-sample a bitmap through an in-memory PNG, and
 * snapshot a view at half size.
 */
package cn.galsalor.liveroom.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View

import cn.galsalor.liveroom.drawingview.EoDrawingView
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

import java.io.ByteArrayOutputStream

object RoomImageUtil {
    private val logger: Logger = LoggerFactory.getLogger(RoomImageUtil::class.java)

    /*
    *  获取Bitmap 对象
    */
    @JvmStatic
    fun getBitMapFromBytes(bytes: ByteArray?, opts: BitmapFactory.Options?): Bitmap? {
        // Null bytes give null, and options are applied only when they are given.
        return bytes?.let { if (opts != null) BitmapFactory.decodeByteArray(it, 0, it.size, opts) else BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    /**
     *  获取压缩Bitmap
     */
    fun getBitmap(bitmap: Bitmap, sampleSize: Int): Bitmap {
        val options = BitmapFactory.Options()
        //压缩采样率，压缩采样率 = 缩放系数
        options.inSampleSize = sampleSize
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value has no effect and the round trip only feeds the
        // sampled decode below.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val bytes = baos.toByteArray()
        val newOpts = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        // The result is a mutable ARGB_4444 copy, and with sampleSize 2 an 800x600 input becomes
        // 400x300.
        return newOpts.copy(Bitmap.Config.ARGB_4444, true)
    }

    /**
     * 获得视图，bitmap
     * 长，宽
     */
    fun getDrawingViewPhoto(
            saveView: View?,
            saveWidth: Int = saveView?.measuredWidth ?: 0,
            saveHeight: Int = saveView?.measuredHeight ?: 0
    ): Bitmap? {
        try {
            if (saveView is EoDrawingView) {
                saveView.finishDrawing()
            }
            // Width and height default to the view's measured size; zero sizes make createBitmap
            // throw, which lands in the catch and returns null.
            val ddd = Bitmap.createBitmap(saveWidth, saveHeight, Bitmap.Config.ARGB_4444)
            val cccc = Canvas(ddd)
            saveView?.draw(cccc)
            return getBitmap(ddd, 2)
        } catch (e: Exception) {
            logger.error("getDrawingViewPhoto->" + e.message.toString())
            return null
        }
    }
}
