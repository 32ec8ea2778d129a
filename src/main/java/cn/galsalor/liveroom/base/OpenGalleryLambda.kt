/*
 * Callable that requests storage and camera permissions for a BaseFragment, then opens the gallery
 * or shows the host activity's settings dialog.
 */
package cn.galsalor.liveroom.base

import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.bilibili.boxing.model.config.BoxingConfig
import cn.galsalor.liveroom.R

class OpenGalleryLambda constructor(
        private val fragment: BaseFragment,
        private val config: BoxingConfig,
        private val requestCode: Int) : Function0<Unit> {
    override fun invoke() {
        fragment.askForPermissions(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE, Permission.CAMERA) {
            // Only the read-storage grant decides the branch; denying write or camera still opens
            // the gallery.
            if (it.isAllGranted(Permission.READ_EXTERNAL_STORAGE)) {
                BaseFragment.openGalleryActivity(fragment, config, requestCode)
            } else {
                // Skipped silently when the fragment is detached and baseActivity is null.
                fragment.baseActivity?.showSettingDialog(listOf(Permission.READ_EXTERNAL_STORAGE), fragment.getString(R.string.boxing_storage_permission_deny))
            }
        }
    }
}
