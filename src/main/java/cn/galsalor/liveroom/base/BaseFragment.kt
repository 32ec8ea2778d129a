/*
 * Base fragment that keeps a typed reference to its hosting BaseActivity while attached and wires
 * shared view-model signals to UI observers. obtainViewModel ties each view model's toast and
 * progress streams to this fragment's lifecycle. The companion exposes SDK-mode checks and starts
 * the Boxing gallery screen for a fragment. onDestroyView calls the releaseResources hook, so
 * subclasses free view-bound resources there.
 */
package cn.galsalor.liveroom.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.room.notify.ProgressObserver
import app.room.notify.ToastObserver
import cn.galsalor.component.basic.BaseViewModel
import cn.galsalor.control.ControlFactory
import cn.galsalor.entity.LaunchMode
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing_impl.ui.BoxingActivity

open class BaseFragment : Fragment() {

    companion object {
        /**
         * Read from ControlFactory on every access, so it reflects the current launch mode.
         */
        val isSdkMode
            get() = ControlFactory.launchMode == LaunchMode.MODE_SDK

        /**
         * 接入方可接收教室内的互动内容(屏蔽了敏感词的原文等): 仅 SDK 模式
         */
        @JvmStatic
        fun isInteractionSupport(): Boolean = isSdkMode

        /**
         * 打开相册（媒体文件浏览界面）
         */
        @JvmStatic
        fun openGalleryActivity(fragment: BaseFragment, config: BoxingConfig, requestCode: Int) {
            // With no attached context, no gallery is opened and nothing is reported.
            fragment.context?.let {
                Boxing.of(config).withIntent(it, BoxingActivity::class.java).start(fragment, requestCode)
            }
        }
    }

    var baseActivity: BaseActivity? = null

    open fun releaseResources() {}

    fun <T : BaseViewModel> obtainViewModel(viewModelClass: Class<T>): T {
        val viewModel = ViewModelProvider(this).get(viewModelClass)
        // Observers use this fragment as lifecycle owner, so they stop on its destruction; calling
        // twice for one class adds duplicate observers.
        viewModel.toast.observe(this, ToastObserver<String>(this))
        viewModel.progress.observe(this, ProgressObserver<Boolean>(this))
        return viewModel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        baseActivity = context as BaseActivity
    }

    override fun onDetach() {
        super.onDetach()
        baseActivity = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, which can happen several times per fragment instance.
        releaseResources()
    }
}
