/*
 * Lets the user browse their cloud-disk folders, pick one and hand it back to the caller as the
 * activity result. Callers build the Intent with launch or launchFormChat, passing a type and
 * optionally a shareId. The view model first supplies the root folder id; after that, folder
 * clicks push entries into folderPaths and the back arrow pops them, and the toolbar title and
 * path hint are redrawn after each step. OK returns a SelectCloudDiskPath with RESULT_OK, and the
 * cancel menu item returns one with RESULT_CANCELED. EventBus revoke or shield messages whose
 * shareId matches this screen block OK and show disabledMessage instead.
 */
package cn.galsalor.component.basic.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.galsalor.common.util.JsonHelper
import cn.galsalor.common.util.LanguageUtils
import cn.galsalor.component.basic.BaseViewModel
import cn.galsalor.component.basic.R
import cn.galsalor.component.basic.adapter.SelectCloudDiskFolderAdapter
import cn.galsalor.component.basic.ext.setTitleCenter
import cn.galsalor.component.basic.viewmodel.SelectCloudDiskPathViewModel
import cn.galsalor.entity.CloudFolder
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.storage.database.entity.im.IMFileElem
import cn.galsalor.storage.database.entity.im.IMImageElem
import cn.galsalor.storage.database.entity.im.IMMessageEntity
import cn.galsalor.storage.database.entity.im.IMShieldedElem
import cn.galsalor.storage.database.entity.im.IMTaskElem
import cn.galsalor.storage.database.entity.im.IMTestPagerElem
import cn.galsalor.storage.database.entity.im.IMTestQuestionsElem
import cn.galsalor.storage.database.entity.im.ImElemType
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectCloudDiskPathActivity : AppCompatActivity() {

    /**
     * Result payload stored in the Intent under RESULT_KEY; it is Serializable so it can travel as
     * an extra, and folderPath is the full concatenated path that updatePathHint returns.
     */
    data class SelectCloudDiskPath(
        val folderId: Long,
        val folderPath: String
    ) : Serializable

    companion object {

        private val resultKey = SelectCloudDiskPath::class.java.simpleName

        val RESULT_KEY: String
            get() = resultKey

        /**
         * Only builds the Intent, so the caller must start it for a result; the default type 502
         * falls into getTypeTitle's else branch and gives the ppt_res title.
         */
        fun launch(context: Context, type: Int = 502): Intent {
            val intent = Intent(context, SelectCloudDiskPathActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }

        /**
         * Also carries shareId. With the default empty shareId, updateDisabledReason ignores every
         * event, so confirmation can only be blocked when this builder is given a real id.
         */
        fun launchFormChat(
            context: Context,
            type: Int = 502,
            shareId: String = ""
        ): Intent {
            val intent = Intent(context, SelectCloudDiskPathActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("shareId", shareId)
            return intent
        }
    }

    /**
     * Pops one level: it removes the current folder and uses the new last key as the parent, which
     * works because mutableMapOf keeps insertion order. Example: {10:"PPT", 11:"/a", 12:"/b"} at
     * 12 becomes current 11 with title "a", since substring(1) drops the leading slash.
     */
    private var selfBackListener: View.OnClickListener? = View.OnClickListener {
        if (currentFolderId == topFolderId) return@OnClickListener
        folderPaths.remove(currentFolderId)
        currentFolderId = folderPaths.keys.last()
        //更换返回按钮
        if (currentFolderId != topFolderId) {
            requireViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_gray_back)
            requireViewById<Toolbar>(R.id.toolbar).titleMarginStart = 0
            requireViewById<Toolbar>(R.id.toolbar).setTitleCenter(
                (folderPaths[currentFolderId]?.substring(1)) ?: getTypeTitle(
                    type
                )
            )
        } else {
            // At the root the navigation icon is removed so back cannot be tapped again; the root
            // entry holds the plain type title with no slash, so it is used as is.
            requireViewById<Toolbar>(R.id.toolbar).navigationIcon = null
            requireViewById<Toolbar>(R.id.toolbar).titleMarginStart = 0
            val title = folderPaths[currentFolderId] ?: getTypeTitle(type)
            requireViewById<Toolbar>(R.id.toolbar).setTitleCenter(title)
        }

        viewModel.getCloudDiskFolder(currentFolderId)
        updatePathHint()
    }

    /**
     * Cancel skips the disabled check in confirmSelection and still returns the current path, but
     * with RESULT_CANCELED.
     */
    private var cancelListener: View.OnClickListener? = View.OnClickListener {
        confirmSelection(true)
    }

    /**
     * Ordered stack from folder id to display segment: the root maps to the type title and each
     * child to "/name", so concatenating the values gives the full path.
     */
    private val folderPaths: MutableMap<Long, String> = mutableMapOf()

    private val logTag = SelectCloudDiskPathActivity::class.java.simpleName

    private lateinit var viewModel: SelectCloudDiskPathViewModel

    private var folderAdapter = SelectCloudDiskFolderAdapter(mutableListOf())

    /**
     * Stays 0 until the root id arrives from the view model; onCreate uses 0 to decide whether to
     * request the root.
     */
    private var currentFolderId = 0L

    private var type = 502

    private var topFolderId = 0L

    private var shareId = ""

    /**
     * True until a matching revoke or shield event arrives; once false, confirmSelection(false)
     * shows disabledMessage instead of returning.
     */
    private var pathChanged = true

    /**
     * Can stay empty when the element type or disable code has no mapping, and then the blocking
     * toast shows no text.
     */
    private var disabledMessage: String = ""

    /**
     * Returns the full path but shows a shortened one. maxWidth is the hint view's width minus the
     * width of the format string filled with an empty argument, which is the room left for the
     * path itself.
     */
    private fun updatePathHint(): String {
        var hint = ""
        folderPaths.values.forEach { hint += it }
        val paint: TextPaint = requireViewById<TextView>(R.id.hint).paint
        var maxWidth = requireViewById<TextView>(R.id.hint).width - paint.measureText(
            getString(
                R.string.cm_select_cloud_disk_path_new,
                ""
            )
        )
        // Shortened form of the path that fits into the hint view
        var displayHint = hint
        if (paint.measureText(hint) > maxWidth) {
            // With more than two segments it first tries root plus last segment. If even that is
            // too wide it shows root + "/……" + last; otherwise it keeps as many middle segments as
            // fit.
            if (folderPaths.size > 2) {
                val simple = folderPaths.values.first() + folderPaths.values.last()
                if (paint.measureText(simple) > maxWidth) {
                    requireViewById<TextView>(R.id.hint).ellipsize = TextUtils.TruncateAt.END
                    displayHint = folderPaths.values.first() + "/……" + folderPaths.values.last()
                } else {
                    val builder = StringBuilder(folderPaths.values.first())
                    var tempMsg = paint.measureText(simple)

                    // Greedy fill. With segments "PPT","/a","/b","/c", if adding "/b" would
                    // overflow, the builder becomes "PPT/a/……" and the last segment is appended to
                    // give "PPT/a/……/c"; tempMsg is re-measured after each append.
                    for (i in 1 until folderPaths.values.size) {
                        val pathItem = folderPaths.values.elementAt(i)
                        if (tempMsg + paint.measureText(pathItem) + paint.measureText("/……") > maxWidth) {
                            builder.append("/……")
                            break
                        } else {
                            builder.append(pathItem)
                        }
                        tempMsg =
                            paint.measureText(builder.toString()) + paint.measureText(folderPaths.values.last())
                    }
                    displayHint = builder.append(folderPaths.values.last()).toString()
                }
            } else {
                // With one or two segments the text is left whole and the view is told to cut it
                // in the middle.
                requireViewById<TextView>(R.id.hint).ellipsize = TextUtils.TruncateAt.MIDDLE
            }
        }
        requireViewById<TextView>(R.id.hint).text =
            getString(R.string.cm_select_cloud_disk_path_new, displayHint)

        // The unshortened path is returned so that the result payload never contains the ellipsis
        // form.
        return hint
    }

    /**
     * Maps 503–506 to their resource titles; every other value, including the default 502, gets
     * ppt_res.
     */
    private fun getTypeTitle(type: Int): String {
        val title = when (type) {
            504 -> {
                R.string.question_res
            }
            505 -> {
                R.string.paper_res
            }
            506 -> {
                R.string.file_resource
            }
            503 -> {
                R.string.homework_res
            }
            else -> {
                R.string.ppt_res
            }
        }
        return getString(title)
    }

    /**
     * disableType is 1 for revoked and 2 for shielded, as the callers in onMsgEvent pass them.
     * pathChanged is cleared as soon as the ids match, even if no message string is found; a
     * shielded task reuses the file_shielded text.
     */
    private fun updateDisabledReason(shareId: String, elemType: String, disableType: Int) {
        if (TextUtils.isEmpty(shareId) || TextUtils.isEmpty(this.shareId)) return
        // Confirming is blocked once a revoke or shield event matches this screen's shareId.
        // Events with a different shareId are ignored.
        if (shareId != this.shareId) return
        pathChanged = false
        val msg = when (elemType) {
            ImElemType.FILE.name,
            -> {
                when (disableType) {
                    1 -> {
                        getString(R.string.file_revoked)
                    }
                    2 -> {
                        getString(R.string.file_shielded)
                    }
                    else -> ""
                }
            }
            ImElemType.TASK.name,
            -> {
                when (disableType) {
                    1 -> {
                        getString(R.string.task_revoked)
                    }
                    2 -> {
                        getString(R.string.file_shielded)
                    }
                    else -> ""
                }
            }
            ImElemType.TEST_QUESTIONS.name -> {
                when (disableType) {
                    1 -> {
                        getString(R.string.question_revoked)
                    }
                    2 -> {
                        getString(R.string.question_shielded)
                    }
                    else -> ""
                }
            }
            ImElemType.TEST_PAGER.name -> {
                when (disableType) {
                    1 -> {
                        getString(R.string.paper_revoked)
                    }
                    2 -> {
                        getString(R.string.paper_shielded)
                    }
                    else -> ""
                }
            }
            else -> ""
        }
        disabledMessage = msg
    }

    /**
     * A cancel always finishes, while a confirm is refused once pathChanged is false.
     * updatePathHint is called here both to get the full path and to redraw the hint.
     */
    private fun confirmSelection(cancel: Boolean) {
        if (!pathChanged && !cancel) {
            showMessage(disabledMessage)
            return
        }
        val intent = Intent()
        val path = SelectCloudDiskPath(currentFolderId, updatePathHint())
        intent.putExtra(RESULT_KEY, path)
        setResult(if (cancel) RESULT_CANCELED else RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is applied before setContentView so the inflated layout and later getString
        // calls use the chosen language.
        initLanguageConfig()
        setContentView(R.layout.activity_select_file_path)

        // Registered here and unregistered in onDestroy, so revoke and shield events are only
        // handled while the activity exists.
        EventBus.getDefault().register(this)

        type = intent?.getIntExtra("type", 502)
            ?: 502

        shareId = intent?.getStringExtra("shareId") ?: ""

        requireViewById<TextView>(R.id.hint).text =
            getString(R.string.cm_select_cloud_disk_path_new, "")

        requireViewById<Toolbar>(R.id.toolbar).navigationIcon = null
        requireViewById<Toolbar>(R.id.toolbar).setPadding(0, 0, 0, 0)
        requireViewById<Toolbar>(R.id.toolbar).setTitleCenter(getTypeTitle(type))
        // Inflating only into an empty menu keeps the cancel item from being added twice.
        if (requireViewById<Toolbar>(R.id.toolbar).menu.size() == 0) {
            requireViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.cancel_menu)
            requireViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
                if (it.itemId == R.id.cancel) {
                    cancelListener?.onClick(findViewById(R.id.toolbar))
                }
                return@setOnMenuItemClickListener true
            }
        }

        requireViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            selfBackListener?.onClick(findViewById(R.id.toolbar))
        }
        requireViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        requireViewById<RecyclerView>(R.id.rv).adapter = folderAdapter

        // loadViewModel connects the toast and progress LiveData before the folder observers below
        // are added.
        viewModel = loadViewModel(SelectCloudDiskPathViewModel::class.java)

        // Each clicked folder is pushed as "/name" and becomes current; the back icon appears once
        // the stack holds the root plus at least one child.
        folderAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is CloudFolder) {
                folderPaths[item.folderId] = "/${item.folderName}"
                currentFolderId = item.folderId
                updatePathHint()
                if (folderPaths.size > 1) {
                    //更换返回按钮
                    requireViewById<Toolbar>(R.id.toolbar).run {
                        setNavigationIcon(R.drawable.ic_gray_back)
                        titleMarginStart = 0
                        setPadding(0, 0, 0, 0)
                    }
                }
                requireViewById<Toolbar>(R.id.toolbar).setTitleCenter((item.folderName))
                viewModel.getCloudDiskFolder(item.folderId)
            }
        }
        //加载根目录
        if (currentFolderId == 0L) {
            viewModel.getUserRootFolderId(AccountUtils.getCurrentLoginId(), type)
        } else {
            viewModel.getCloudDiskFolder(currentFolderId)
        }
        // When the root arrives, top and current are set to it and the stack is seeded with the
        // type title, so back navigation stops there.
        viewModel.cloudTopFolderId.observe(this, Observer {
            if (it != null) {
                topFolderId = it
                currentFolderId = it
                folderPaths[it] = getTypeTitle(type)
                updatePathHint()
                viewModel.getCloudDiskFolder(currentFolderId)
            }
        })

        // Replaces the whole adapter list with the loaded folders; a null value leaves the list
        // unchanged.
        viewModel.folderList.observe(this, Observer {
            if (it != null) {
                folderAdapter.setList(it)
            }
        })
        requireViewById<TextView>(R.id.create).setOnClickListener {
            MaterialDialog(this).show {
                title(R.string.addFolder)
                // After trim, a name made only of spaces is empty and is rejected with a toast;
                // otherwise the folder is created under the current folder.
                input(hintRes = R.string.addFolder, maxLength = 128, allowEmpty = false)
                positiveButton(R.string.ok) {
                    val folderName = getInputField().text.trim().toString()
                    if (folderName.isEmpty()) {
                        showMessage(getString(R.string.folder_name_cannot_be_empty))
                    } else {
                        viewModel.createFolder(currentFolderId, folderName)
                    }
                }
                negativeButton(R.string.cancel)
            }
        }
        requireViewById<TextView>(R.id.ok).setOnClickListener {
            confirmSelection(false)
        }

        // In meeting mode the list and hint get plain white backgrounds.
        if (AppUtils.isMeeting()) {
            requireViewById<RecyclerView>(R.id.rv).setBackgroundColor(Color.WHITE)
            requireViewById<TextView>(R.id.hint).setBackgroundColor(Color.WHITE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode keeps the state changes and getString calls on the UI thread. For revoked
     * messages, run makes the element the receiver, so shareId resolves to the element's shareId
     * rather than this activity's; images are reported as FILE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: IMMessageEntity) {
        LoggerFactory.getLogger(logTag).debug { "接收了消息 - ${msg.toString()}" }
        when (msg.elemType) {
            ImElemType.REVOKED -> when (msg.elem) {
                is IMFileElem -> (msg.elem as IMFileElem).run {
                    updateDisabledReason(
                        shareId,
                        msg.elem.elemType,
                        1
                    )
                }
                is IMTaskElem -> (msg.elem as IMTaskElem).run {
                    updateDisabledReason(
                        shareId,
                        msg.elem.elemType,
                        1
                    )
                }
                is IMTestQuestionsElem -> (msg.elem as IMTestQuestionsElem).run {
                    updateDisabledReason(
                        shareId,
                        msg.elem.elemType,
                        1
                    )
                }
                is IMTestPagerElem -> (msg.elem as IMTestPagerElem).run {
                    updateDisabledReason(
                        shareId,
                        msg.elem.elemType,
                        1
                    )
                }
                is IMImageElem -> (msg.elem as IMImageElem).run {
                    updateDisabledReason(
                        shareId,
                        ImElemType.FILE.name,
                        1
                    )
                }
            }
            // Shielded messages carry the original element as JSON in msgData, so it is parsed
            // into the matching class just to read its shareId; images again map to FILE, and
            // other element types are ignored.
            ImElemType.SHIELDED,
            ImElemType.SHIELDED_SENSITIVE,
            -> (msg.elem as? IMShieldedElem)?.run {
                when {
                    msgElemType == ImElemType.FILE.name -> {
                        updateDisabledReason(
                            JsonHelper.jsonToObject(
                                msgData,
                                IMFileElem::class.java
                            ).shareId, ImElemType.FILE.name,
                            2
                        )
                    }
                    msgElemType == ImElemType.TASK.name -> {
                        updateDisabledReason(
                            JsonHelper.jsonToObject(
                                msgData,
                                IMTaskElem::class.java
                            ).shareId, ImElemType.TASK.name,
                            2
                        )
                    }
                    msgElemType == ImElemType.TEST_QUESTIONS.name -> {
                        updateDisabledReason(
                            JsonHelper.jsonToObject(
                                msgData,
                                IMTestQuestionsElem::class.java
                            ).shareId, ImElemType.TEST_QUESTIONS.name,
                            2
                        )
                    }
                    msgElemType == ImElemType.TEST_PAGER.name -> {
                        updateDisabledReason(
                            JsonHelper.jsonToObject(
                                msgData,
                                IMTestPagerElem::class.java
                            ).shareId, ImElemType.TEST_PAGER.name,
                            2
                        )
                    }
                    msgElemType == ImElemType.IMAGE.name -> {
                        updateDisabledReason(
                            JsonHelper.jsonToObject(
                                msgData,
                                IMImageElem::class.java
                            ).shareId, ImElemType.FILE.name,
                            2
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

    fun showMessage(msg: String?) {
        // A null message is shown as an empty toast rather than passed on as null.
        Toast.makeText(this, msg ?: "", Toast.LENGTH_LONG).show()
    }

    private var progressDialog: MaterialDialog? = null

    /**
     * One dialog is created lazily and reused, so the cancelable argument only takes effect on the
     * first call.
     */
    fun showProgress(cancelable: Boolean = true) {
        if (progressDialog == null) {
            progressDialog = MaterialDialog(this).show {
                message(R.string.please_wait)
            }
            progressDialog?.cancelOnTouchOutside(false)
            progressDialog?.cancelable(cancelable)
            progressDialog?.show()
        } else {
            progressDialog?.show()
        }
    }

    fun dismissProgress() {
        progressDialog?.dismiss()
    }

    fun initLanguageConfig() {
        val resources: Resources = resources
        val configuration: Configuration = resources.configuration
        configuration.setLocale(LanguageUtils.getCurrentLanguage(this))
        // Writes the chosen locale into this activity's resources so later resource lookups use
        // it.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Any BaseViewModel obtained this way has its toast LiveData shown as toasts and its progress
     * flag shown as the wait dialog, both tied to this activity's lifecycle.
     */
    fun <T : BaseViewModel> loadViewModel(viewModelClass: Class<T>): T {
        val viewModel = ViewModelProvider(this).get(viewModelClass)
        observeToast(viewModel.toast)
        observeProgress(viewModel.progress)
        return viewModel
    }

    private fun observeProgress(data: MutableLiveData<Boolean>) {
        data.observe(this, Observer {
            // Only an explicit true shows the dialog; false or null dismisses it.
            if (it == true) {
                showProgress()
            } else {
                dismissProgress()
            }
        })
    }

    private fun observeToast(data: MutableLiveData<String>) {
        data.observe(this, Observer {
            showMessage(it)
        })
    }

}
