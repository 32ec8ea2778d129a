/*
 * Shows the host activity's progress indicator when the observed value is true, and dismisses it
 * for false or null.
 */
package app.room.notify

import androidx.lifecycle.Observer
import cn.galsalor.liveroom.base.BaseActivity
import cn.galsalor.liveroom.base.BaseFragment

/**
 * 用于监听LiveData数据，自动显示/隐藏進度条
 */
class ProgressObserver<T>(private val fragment: BaseFragment) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        if ((it as Boolean?) == true) {
            // If the fragment has no baseActivity, nothing happens.
            val activity: BaseActivity? = fragment.baseActivity
            activity?.showProgress()
        } else {
            val activity: BaseActivity? = fragment.baseActivity
            activity?.dismissProgress()
        }
    }

}
