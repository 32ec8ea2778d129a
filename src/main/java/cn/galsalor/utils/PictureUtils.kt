/*
 * Picture helpers: building a small rotated JPEG preview, sniffing an image's format from its
 * bytes to produce a MIME type, mapping file ids to paths, and parsing avatar JSON.
 * detectImageType reads bytes through readBytesAt and compares them with matchesPrefix in the
 * header checks, and getMimeType turns its answer into a MIME string or null.
 */
package cn.galsalor.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import cn.galsalor.protocol.ProtocolUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import org.json.JSONObject

object PictureUtils {

    /**
     * 导出图片缩略图
     * @param imgUrl 图片地址
     * @return 返回缩略图路径
     */
    fun exportThumbnail(imgUrl: String): String? {
        // The output name is fixed, so each call overwrites the previous thumbnail, and callers
        // must use or copy the returned path before the next call.
        val outFile = File(FileUtils.getExternalCacheDir(), "export.thumbnail")
        if (outFile.exists()) outFile.delete()

        try {
            val exif = ExifInterface(imgUrl)

            val opts = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                inSampleSize = 1
            }

            BitmapFactory.decodeFile(imgUrl, opts)

            // Integer division picks a sample step aiming at about 300 pixels on the longer side:
            // 4000x3000 gives 13, while anything under 300 gives 0, which the next lines replace
            // with 1 so the image decodes at full size.
            val scale = max(opts.outWidth, opts.outHeight) / 300

            opts.inJustDecodeBounds = false
            opts.inSampleSize = if (scale == 0) 1 else scale

            val previewBitmap = BitmapFactory.decodeFile(imgUrl, opts)

            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            // Only the three pure rotations are applied; any other EXIF value, mirrored
            // orientations included, leaves the image unrotated.
            val rotate = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }

            val matrix = Matrix()
            matrix.postRotate(rotate)

            val rotatedBitmap = Bitmap.createBitmap(
                previewBitmap,
                0,
                0,
                previewBitmap.width,
                previewBitmap.height,
                matrix,
                true
            )

            val baos = ByteArrayOutputStream()
            // The image is encoded as JPEG at quality 60 into memory first, and the rotated bitmap
            // is recycled right after because only the bytes are needed from here on.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos)
            rotatedBitmap.recycle()

            val outputStream = FileOutputStream(outFile)
            outputStream.write(baos.toByteArray())
            outputStream.flush()
            outputStream.close()
            baos.close()
        } catch (e: Exception) {
            return null
        }

        return outFile.absolutePath
    }

    /**
     * Returns image/ plus the detected type, for example image/png, or null when the file is
     * missing, too short or unrecognized.
     */
    fun getMimeType(filename: String): String? {
        try {
            val imgTp = detectImageType(filename)
            return String.format("image/%s", imgTp)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun getPicturePath(filedId: String): String {
        return File(FileUtils.getExternalPicturesDir(), filedId).absolutePath
    }

    fun getThumbnailBytes(fileId: String): ByteArray? {
        return FileUtils.getByteArrayForFile(getThumbnailPath(fileId))
    }

    fun getThumbnailPath(fileId: String): String {
        // Thumbnails are named after the file id with .jpg appended; getThumbnailBytes reads this
        // same path.
        return File(FileUtils.getExternalThumbnailsDir(), fileId + ".jpg").absolutePath
    }

    /**
     * Returns null unless the string passes ProtocolUtils.isJson and, after parseAvatarCompatible,
     * all of Path, Lpic, Mpic and Spic are non-empty; optString gives an empty string for a
     * missing key, so absent fields also yield null.
     */
    fun parserAvatar(avatarUrl: String): AvatarData? {
        if (!ProtocolUtils.isJson(avatarUrl)) return null

        val json =  ProtocolUtils.parseAvatarCompatible(avatarUrl)
        val jsonObject = JSONObject(json)

        val path = jsonObject.optString("Path")
        val lpic = jsonObject.optString("Lpic")
        val mpic = jsonObject.optString("Mpic")
        val spic = jsonObject.optString("Spic")

        return if (path.isNullOrEmpty() || lpic.isNullOrEmpty() || mpic.isNullOrEmpty() || spic.isNullOrEmpty()) null
        else AvatarData(path, lpic, mpic, spic)
    }

    private fun detectImageType(filePath: String): String {
        var fIn: FileInputStream? = null

        try {
            val file = File(filePath)
            // The header read takes eight bytes, so shorter files are rejected before any reading.
            if (!file.exists() || file.isDirectory || file.length() < 8) {
                throw IOException("the file [" + file.absolutePath + "] is not image !")
            }

            fIn = FileInputStream(file)
            var header = readBytesAt(fIn, 0, 8)

            // Checks run in order and the first match wins, and JPEG also needs its last two bytes
            // to pass isJpegFooter. skip is relative to the current position, which is 8 after the
            // header, so a 100-byte file skips 90 to reach byte 98 and reads bytes 98 and 99.
            if (isJpegHeader(header) && isJpegFooter(readBytesAt(fIn, file.length() - 2 - 8, 2))) {
                return "jpeg"
            } else if (isPngHeader(header)) {
                return "png"
            } else if (isGifHeader(header)) {
                return "gif"
            } else if (isRiffHeader(header)) {
                return ""
            } else if (isBmpHeader(header)) {
                return "bmp"
            } else if (isIcoHeader(header)) {
                return "ico"
            }
            throw IOException("the image's format is unkown!")
        } finally {
            // Close errors are swallowed so they cannot replace the result or an exception already
            // being thrown.
            try {
                fIn?.close()
            } catch (e: Exception) {
            }
        }
    }

    private fun isJpegFooter(bytes: ByteArray): Boolean {
        return matchesPrefix(bytes, byteArrayOf())
    }

    private fun isJpegHeader(bytes: ByteArray): Boolean {
        return matchesPrefix(bytes, byteArrayOf())
    }

    private fun isPngHeader(bytes: ByteArray): Boolean {
        return matchesPrefix(bytes, byteArrayOf())
    }

    private fun isGifHeader(bytes: ByteArray): Boolean {
        return matchesPrefix(bytes, "".toByteArray()) || matchesPrefix(bytes, "".toByteArray())
    }

    private fun isRiffHeader(bytes: ByteArray): Boolean {
        return matchesPrefix(bytes, "RIFF".toByteArray())
    }

    private fun isBmpHeader(bytes: ByteArray): Boolean {
        return matchesPrefix(bytes, "".toByteArray())
    }

    private fun isIcoHeader(bytes: ByteArray): Boolean {
        return matchesPrefix(bytes, byteArrayOf())
    }

    /**
     * Compares only as many bytes as the prefix holds and stops at the first mismatch; data must
     * be at least that long or the indexing throws.
     */
    private fun matchesPrefix(data: ByteArray, prefix: ByteArray): Boolean {
        for (i in prefix.indices) {
            if (data[i] != prefix[i]) return false
        }
        return true
    }

    /**
     * position is an offset from where the stream currently stands, not from the start of the
     * file, because skip moves forward from the last read.
     */
    private fun readBytesAt(input: FileInputStream, position: Long, count: Int): ByteArray {
        val bytes = ByteArray(count)
        input.skip(position)
        input.read(bytes, 0, bytes.size)
        return bytes
    }
}
