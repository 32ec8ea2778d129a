/*
 * Bitmap callback that saves the bitmap to the device's DCIM photo storage through
 * BoxingFileHelper and shows a success or error toast. It closes the given ClassRoomSaveEdbWindow
 * only when the save reports success.
 */
package cn.galsalor.liveroom.windows

import android.graphics.Bitmap
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.liveroom.R
import com.bilibili.boxing.utils.BoxingFileHelper

class SavePhotoCallback(private val window:ClassRoomSaveEdbWindow) :(Bitmap)->Unit{

    override fun invoke(bitmap: Bitmap) {
        if (BoxingFileHelper.savePhoto2DCIM(
                window.contentView.context, bitmap
            )
        ) {
            ToastUtils.show(window.contentView.context.getString(R.string.save_success))
            window.closeWindow()
        } else {
            ToastUtils.show(
                (window.contentView.context.getString(R.string.save_error))
            )
        }
    }

}
