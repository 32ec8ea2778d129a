/*
 * Decodes an image file at construction into a subsampled bitmap, and sets ratio to 50 for large
 * files or leaves it at 100.
 */
package cn.galsalor.liveroom.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File

class RoomImageCompressUtil(
    private val file: File,
    private val defaultWidth: Int = 1280,
    private val defaultHeight: Int = 720
) {

    companion object{

    }
    var ratio = 100
    var bitmap: Bitmap? = null

    init {
        bitmap = decodeScaledBitmap()
    }


    private fun decodeScaledBitmap(): Bitmap? {
        var op: BitmapFactory.Options = BitmapFactory.Options()

        op.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, op)
        val widthTrue = op.outWidth
        val heightTrue = op.outHeight
        var sampleSize = 1
        // The size doubles while both sides exceed the defaults, then the next step halves it: a
        // 4000x3000 image reaches 4, so decoding uses 2 and gives 2000x1500.
        while (heightTrue / sampleSize > defaultHeight && widthTrue / sampleSize > defaultWidth) {
            sampleSize *= 2
        }
        op.inJustDecodeBounds = false
        op.inSampleSize = when {
            sampleSize > 1 -> sampleSize / 2
            else -> sampleSize
        }

        op.inPreferredConfig = Bitmap.Config.ARGB_8888
        val file = this.file

        // outWidth here is still the full width from the bounds pass, so an image 1920 wide and
        // 500 KB in size gives ratio 50.
        if (op.outWidth <= 1920 && file.length() > 400 * 1024
            || op.outWidth > 1920 && file.length() > 600 * 1024
        ) {
            ratio = 50
        }
        val tagBitmap: Bitmap?
        tagBitmap = BitmapFactory.decodeFile(this.file.absolutePath, op) ?: return null
        return tagBitmap
    }
}
