/*
 * Builds an ARouter postcard for a path, lets the caller adjust it, and then navigates from the
 * given activity.
 */
package cn.galsalor.component.basic

import android.app.Activity

import androidx.arch.core.util.Function

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object RouterFactory {

    /**
     * With the default requestCode of -1, the target starts without a result being expected.
     */
    fun navigation(context: Activity, path: String, requestCode: Int = -1, block: Function<Postcard, Unit>? = null) {
        val postCard = ARouter.getInstance().build(path)
        // The block runs before navigation, so any extras it sets on the postcard take effect.
        block?.apply(postCard)
        postCard.navigation(context, requestCode)
    }
}
