package cn.galsalor.utils

/**
 *
 * 用于描述头像的数据类
 */
data class AvatarData(val path: String,
                      val lPic: String,
                      val mPic: String,
                      val sPic: String) {

    /** 大图 路径*/
    val lPicUri get() = path + lPic

    /** 普通图 路径*/
    val mPicUri get() = path + mPic

    /** 缩略图 路径*/
    val sPicUri get() = path + sPic
}
