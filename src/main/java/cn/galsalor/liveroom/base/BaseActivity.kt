/*
 * Base activity that the app's screens inherit from, providing shared UI helpers. A view model
 * passed to loadViewModel or bindBasic has its toast, progress and system-message LiveData
 * observed here, driving toasts, a single reusable loading dialog and a maintenance notice dialog.
 * onCreate and attachBaseContext apply the app language before any content is built, and onCreate
 * forwards login-state events to the open hooks that subclasses override. The two dialog fields
 * are shared between the show helpers and onDestroy, which dismisses whichever is still showing.
 */
package cn.galsalor.liveroom.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import cn.galsalor.common.util.JsonHelper
import cn.galsalor.common.util.LanguageUtils
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.component.basic.BaseViewModel
import cn.galsalor.component.basic.support.LoadingDialog
import cn.galsalor.component.basic.support.loading
import cn.galsalor.component.basic.support.loadingText
import cn.galsalor.control.AccountController
import cn.galsalor.control.ControlFactory
import cn.galsalor.entity.LaunchMode
import cn.galsalor.liveroom.R
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.basic.MaintenanceInfo
import cn.galsalor.protocol.basic.SystemCustomMessage
import cn.galsalor.utils.AppUtils
import cn.galsalor.utils.EyeOfGod

import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted
import com.afollestad.assent.showSystemAppDetailsPage
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing_impl.ui.BoxingActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("unused")
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Computed on each access from ControlFactory.launchMode, so it follows any later change of
     * launch mode instead of caching the first value.
     */
    companion object {
        val isSdk2: Boolean
            get() = ControlFactory.launchMode == LaunchMode.MODE_SDK
    }


    /**
     * loadingDialog
     */
    private var dialog: MaterialDialog? = null
    /**
     * Holds the last maintenance notice so a newer one can replace it and onDestroy can dismiss
     * it.
     */
    private var maintenanceDialog: MaterialDialog? = null

    /**
     * 是否使用AndroidManifest.xml中配置的代替activity的參數screenOrientation
     */
    private var useManifestConfigOfScreenOrientation: Boolean = false

    /**
     * logger
     */
    val logger: Logger = LoggerFactory.getLogger(this.javaClass)


    /**
     * Observed with this activity as lifecycle owner, so updates stop when the activity is
     * destroyed. True shows the loading dialog; false or null dismisses it.
     */
    private fun bindProgress(progress: MutableLiveData<Boolean>) {
        progress.observe(this) { b ->
            logger.debug { "isShown [$b]" }
            when (b) {
                true -> showProgress()
                else -> dismissProgress()
            }
        }
    }

    /**
     * Text of the last system message shown, used to skip repeats of the same message.
     */
    private var maintenanceInfo = ""

    /**
     * Only messages with tag 7 are handled. Each distinct message text opens one dialog: receiving
     * the same text twice in a row shows it once, while text A, then B, then A shows three
     * dialogs.
     */
    private fun bindSystemMessage(result: MutableLiveData<SystemCustomMessage>) {
        result.observe(this) {

            if (it.tag == 7) {
                if (maintenanceInfo == "" || maintenanceInfo != it.message) {
                    logger.debug { "bindSystemMessage#${it.message}" }

                    maintain(it.message, true)

                    maintenanceInfo = it.message
                }
            }
        }
    }

    private fun bindToast(toast: MutableLiveData<String>) {
        toast.observe(this) { s -> showMessage(s) }
    }

    /**
     * Parses the JSON into MaintenanceInfo and picks the text by language. If parsing or any field
     * access throws, the built-in fallback text is shown instead. The isSystemNotify flag does not
     * change behaviour here.
     */
    private fun maintain(maintenanceInfos: String, isSystemNotify: Boolean = false) {
        //公告提示框

        logger.debug(maintenanceInfos)

        var messagesDefailt = "系统维护中！"
        try {

            val info =
                JsonHelper.jsonToObject(maintenanceInfos, MaintenanceInfo::class.java)
            messagesDefailt = info.maintenance.langs.default.message
            // Example: "zh" or "zh-hant" selects the zhCN message; any other language, such as
            // "en", keeps the default-language message.
            val language = LanguageUtils.getDefaultLang(this)
            if (language == "zh" ||
                language == "zh-hant"
            ) {
                messagesDefailt = info.maintenance.langs.zhCN.message
            }
        } catch (e: Exception) {
            logger.error("MaintenanceInfoReceivedBody" + e.localizedMessage)
        }

        // The dialog is built on the main thread, so callers on other threads can use maintain.
        // Any earlier notice is dismissed first, so at most one is showing. Nothing is shown once
        // the activity is finishing or destroyed.
        GlobalScope.launch(Dispatchers.Main) {
            maintenanceDialog?.dismiss()
            if (!isFinished()) {
                maintenanceDialog = MaterialDialog(this@BaseActivity).show {
                    cancelOnTouchOutside(false)
                    cancelable(false)
                    title(R.string.hint)
                    message(text = messagesDefailt)
                    positiveButton(R.string.confirm)
                }
            }
        }
    }

    /**
     * 关闭ProgressDialog
     */
    fun dismissProgress() {
        dialog?.dismiss()
    }

    /**
     * hide Input
     */
    fun hideInput() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.apply {
            imm.hideSoftInputFromWindow(
                this.windowToken,
                0
            )
        }
    }

    /**
     * 是否finish
     */
    public fun isFinished(): Boolean {
        return isFinishing || isDestroyed
    }

    /**
     * Gets the view model from this activity's ViewModelProvider, so it survives configuration
     * changes. Its three LiveData are then bound to this activity's toast, progress and
     * maintenance handling.
     */
    public fun <T : BaseViewModel> loadViewModel(viewModelClass: Class<T>) =
        ViewModelProvider(this)[viewModelClass].apply {
            bindToast(this.toast)
            bindProgress(this.progress)
            bindSystemMessage(this.systemCustomMessage)
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The locale is applied to the resources before super.onCreate, so strings and layouts that a
     * subclass loads afterwards use the chosen language.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val configuration = resources.configuration
        configuration.setLocale(LanguageUtils.getCurrentLanguage(this))
        resources.updateConfiguration(
            configuration,
            resources.displayMetrics
        )
        super.onCreate(savedInstanceState)
        EyeOfGod.default.follow(
            this,
            AccountController.LoginState::class.java,
            true
        ) {
            // onLoginStateChanged runs for every state, before the specific hook. States not
            // listed below reach only that general hook.
            onLoginStateChanged(it)
            when (it) {
                AccountController.LoginState.LOGIN_SUCCESS -> {
                    onLogin()
                }
                AccountController.LoginState.LOGIN_FAILED -> {
                    onLoginFailed(it.uid, it.code)
                }
                AccountController.LoginState.LOGIN_OUT, AccountController.LoginState.LOGIN_KICK_OUT -> {
                    onLogout()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Both dialogs are dismissed before super.onDestroy so no dialog stays attached to a destroyed
     * window.
     */
    override fun onDestroy() {
        //dismiss
        dialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        maintenanceDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun startSelectImage(boxingConfig: BoxingConfig, requestCode: Int) {
        Boxing
            .of(boxingConfig)
            .withIntent(this@BaseActivity, BoxingActivity::class.java)
            .start(this@BaseActivity, requestCode)
    }

    /**
     * 打开相册
     */
    fun openGallery(boxingConfig: BoxingConfig, requestCode: Int) {

        // The picker opens directly only when both storage and camera are already granted.
        // Otherwise the explanation dialog comes first, and the system prompt appears only after
        // its positive button is pressed.
        if (isAllGranted(Permission.WRITE_EXTERNAL_STORAGE) &&
            isAllGranted(Permission.CAMERA)
        ) {
            startSelectImage(boxingConfig, requestCode)
        } else {
            showPermissionsHint {
                askForPermissions(
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.CAMERA
                ) { result ->
                    if (result.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE)) {
                        startSelectImage(boxingConfig, requestCode)
                    } else {
                        showSettingDialog(
                            listOf(Permission.WRITE_EXTERNAL_STORAGE),
                            getString(R.string.permission_hint_file_title),
                            when {
                                isSdk2 -> getString(
                                    R.string.permission_hint_file_msg_sdk,
                                    AppUtils.getAppName(this)
                                )
                                else -> getString(R.string.permission_hint_file_msg)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * 返回按钮监听
     */
    var backListener = View.OnClickListener { finish() }

    /**
     * Empty hooks that subclasses override to react to login, logout or kick-out, and login
     * failure with its uid and code.
     */
    open fun onLogin() {

    }

    open fun onLogout() {

    }

    open fun onLoginFailed(uid: Long, code: Int) {

    }

    open fun onLoginStateChanged(state: AccountController.LoginState) {

    }

    /**
     * Stores the flag only; nothing in this class reads it.
     */
    fun setScreenOrientation(useManifestConfigOfScreenOrientation: Boolean) {
        this.useManifestConfigOfScreenOrientation = useManifestConfigOfScreenOrientation
    }

    /**
     * bind Basic
     */
    fun bindBasic(it: BaseViewModel) {
        bindProgress(it.progress)
        bindToast(it.toast)
        bindSystemMessage(it.systemCustomMessage)
    }

    fun showFinishMessage(msg: String) {
        showMessage(msg)
    }

    /**
     * 请使用弹出提示
     */
    fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }

    /**
     * showInput
     */
    fun showInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (currentFocus != null) {
            imm.showSoftInput(currentFocus, 0)
        }
    }

    /**
     * action runs only when the allow button is pressed; the deny button just closes the dialog.
     * Tying the dialog to this activity's lifecycle lets MaterialDialog close it when the activity
     * is destroyed.
     */
    fun showPermissionsHint(action: () -> Unit) {
        MaterialDialog(this).apply {
            title(
                text = when {
                    isSdk2 -> getString(
                        R.string.room_check_permissions_title_sdk,
                        AppUtils.getAppName(this@BaseActivity)
                    )
                    else -> getString(R.string.room_check_permissions_title)
                }
            )
            message(R.string.room_check_permissions_content)
            positiveButton(R.string.open_notify_allow) { action() }
            negativeButton(R.string.open_notify_prohibit)
            lifecycleOwner(this@BaseActivity)
            cancelOnTouchOutside(false)
        }.show()
    }

    /**
     * 显示ProgressDialog
     */
    @JvmOverloads
    fun showProgress(
        cancelable: Boolean = true,
        message: String = getString(R.string.please_wait)
    ) {
        // The dialog is created once per activity and reused. Its cancelable setting is fixed at
        // creation: after showProgress(false) builds it, a later showProgress(true) still cannot
        // be cancelled, and only the text is updated.
        if (dialog == null) {
            dialog = MaterialDialog(this, LoadingDialog).show {
                loading()
                loadingText(message)
                cancelOnTouchOutside(cancelable)
                cancelable(cancelable)
                lifecycleOwner(this@BaseActivity)
            }
        }

        dialog?.apply {
            loadingText(message)
            this.window?.apply {
                // Hides the navigation bar each time the dialog is shown.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏虚拟按键
            }
            this.show()
        }
    }

    /**
     * The default targetText is evaluated on each call that omits it, so it uses the app name for
     * the current launch mode.
     */
    fun showSettingDialog(
        permissions: List<Permission>, briefText: String = "", targetText: String =
            when {
                isSdk2 -> getString(
                    R.string.permission_content_sdk,
                    AppUtils.getAppName(this)
                )
                else -> getString(R.string.permission_content)
            }
    ) {
        MaterialDialog(this).apply {
            title(text = briefText)
            message(text = targetText)
            positiveButton(R.string.permission_hint_to_setting) {
                // Opens the system details page for this app, where permissions can be granted by
                // hand after the prompt was refused.
                showSystemAppDetailsPage()
            }
            negativeButton(R.string.permission_hint_not_yet)
            lifecycleOwner(this@BaseActivity)
        }.show()
    }

    /**
     * Wraps the base context with the default language before the activity uses it, complementing
     * the resource update in onCreate.
     */
    override fun attachBaseContext(newBase: Context) {

        super.attachBaseContext(
            LanguageUtils.attachBaseContext(
                newBase,
                LanguageUtils.getDefaultLang(newBase)
            )
        )
    }
}
