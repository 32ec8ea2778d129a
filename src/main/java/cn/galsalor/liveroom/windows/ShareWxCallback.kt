/*
 * Bitmap callback that shares the bitmap through ShareSDK to the "wxsession" target. The bitmap is
 * first written to the app cache under a time-stamped name, and that file is handed to ShareSDK.
 * The OnCallback logs each stage and toasts on failure and on success, closing the window on
 * success. On completion it restarts the activity's camera and deletes the cache file.
 */
package cn.galsalor.liveroom.windows

import android.app.Activity
import android.graphics.Bitmap
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.R
import com.bilibili.boxing.utils.BoxingFileHelper
import ezy.sdk3rd.social.ShareSDK
import ezy.sdk3rd.social.sdk.OnCallback
import ezy.sdk3rd.social.share.image.resource.FileResource
import java.io.File

class ShareWxCallback(private val window:ClassRoomSaveEdbWindow) :(Bitmap)->Unit{

    override fun invoke(bitmap: Bitmap) {

        // Only a ClassRoomActivity context is handled, since the share needs an Activity and
        // onCompleted calls restartCamera; from any other context the call does nothing.
        if (window.contentView.context is ClassRoomActivity) {

            val path = BoxingFileHelper.saveImage2Cache(
                window.contentView.context,
                bitmap,
                "edb_share" + System.currentTimeMillis()
            )
            val file = File(path)
            ShareSDK.make(window.contentView.context as Activity, FileResource(file)).share(
                "wxsession",object : OnCallback<String> {
                    override fun onStarted(activity: Activity) {
                        window.logger.debug { "分享板书到微信：onStarted " }
                    }

                    override fun onCompleted(activity: Activity) {
                        window.logger.debug { "分享板书到微信：onCompleted " }
                        (window.contentView.context as ClassRoomActivity).restartCamera()
                        // The cache file is removed here, after the share flow has finished with
                        // it.
                        file.delete()
                    }

                    override fun onFailed(activity: Activity, errorCode: Int, errorMsg: String?) {
                        window.logger.info { "分享板书到微信：onFailed "+errorMsg }
                        ToastUtils.show(
                            (window.contentView.context.getString(R.string.share_fail))
                        )
                    }

                    override fun onSucceed(activity: Activity, obj: String?) {
                        val msg = obj
                        window.logger.info { "分享板书到微信：onSucceed "+msg }
                        ToastUtils.show(window.contentView.context.getString(R.string.share_success))
                        window.closeWindow()
                    }
                })
        }
    }
}
