/*
 * Connects Boxing's crop hooks to UCrop. onStartCrop turns the chosen file path into a file URI
 * and builds UCrop options with black bars, white widgets and JPEG output. It copies size, aspect
 * ratio and control settings from the BoxingCropOption, then opens the crop screen from the
 * fragment under the given request code. onCropFinish reads the output URI from the returned
 * intent, or gives null when there is no intent.
 */
package cn.galsalor.classinsdk.support

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import com.bilibili.boxing.loader.IBoxingCrop
import com.bilibili.boxing.model.config.BoxingCropOption
import com.yalantis.ucrop.UCrop

/**
 *  Boxing UCrop related
 */
class BoxingUCrop : IBoxingCrop {
    override fun onCropFinish(resultCode: Int, data: Intent?): Uri? {
        return data?.let {
            UCrop.getOutput(it)
        }
    }

    override fun onStartCrop(context: Context, fragment: Fragment, cropOption: BoxingCropOption, path: String, requestCode: Int) {
        val sourceUri: Uri = Uri.Builder().scheme("file").appendPath((path)).build()
        val options = UCrop.Options()
        options.setStatusBarColor(context.getColor(android.R.color.black))
        options.setToolbarColor(context.getColor(android.R.color.black))
        options.setToolbarWidgetColor(context.getColor(android.R.color.white))
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        cropOption.let {
            options.withMaxResultSize(it.maxWidth, it.maxHeight)
            options.withAspectRatio(it.aspectRatioX, it.aspectRatioY)
            options.setHideBottomControls(it.hideBottomControls)
            options.setFreeStyleCropEnabled(it.freeStyleCropEnabled)
            // The cropped image is written to cropOption.destination, and UCrop.getOutput in
            // onCropFinish later hands that URI back.
            UCrop.of(sourceUri, it.destination)
                    .withOptions(options)
                    .start(context, fragment, requestCode)
        }
    }
}
