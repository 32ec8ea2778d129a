/*
 * Tests single bits of a class attribute bitmask, one flag per function, so several modes can be
 * set together; for example, 40 (8 + 32) makes isCamera2 and isCamera2FHD true and all the others
 * false.
 */
package cn.galsalor.utils

internal object ClassAttributeUtils {

    //课堂属性值： 1：SN模式； 2：HD模式； 4：FHD模式； 8：Camera2模式； 16：Camera2高清； 32：Camera2全高清
    fun isSN(classAttribute: Long): Boolean {
        return classAttribute and (1L) != 0L
    }

    fun isHD(classAttribute: Long): Boolean {
        return classAttribute and (2L) != 0L
    }

    fun isFHD(classAttribute: Long): Boolean {
        return classAttribute and (4L) != 0L
    }

    fun isCamera2(classAttribute: Long): Boolean {
        return classAttribute and (8L) != 0L
    }

    fun isCamera2HD(classAttribute: Long): Boolean {
        return classAttribute and (16L) != 0L
    }

    fun isCamera2FHD(classAttribute: Long): Boolean {
        return classAttribute and (32L) != 0L
    }

}
