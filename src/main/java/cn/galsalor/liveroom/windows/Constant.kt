package cn.galsalor.liveroom.windows

import android.os.Environment
import java.io.File

/**
 * 教室窗口的常量
 */
object Constant {
    /** 保存为图片的黑板所在目录(相册 Pictures 下的 blackboard) */
    @JvmField
    val PATH_BLACKBOARD_SAVED: String =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "blackboard").absolutePath
}
