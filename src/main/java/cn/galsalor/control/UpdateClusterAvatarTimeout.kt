/*
 * Reports -1 to callback when an avatar update times out, and logs nothing.
 */
package cn.galsalor.control

internal class UpdateClusterAvatarTimeout : Function0<Unit> {

    // ==================== 需要外部设置的属性 ====================
    lateinit var callback: (Int) -> Unit

    // ==================== Lambda实现 ====================

    override fun invoke() {
        callback(-1)
    }
}
