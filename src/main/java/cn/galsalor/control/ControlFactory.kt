/*
 * Holds the app-wide controller instances and decides when each one is created and initialised.
 * init does its work only in the main process and only while isInit is false: it reads the launch
 * mode from manifest meta-data, sets up logging, pinyin and preferences, and initialises the
 * account and basic controllers, which always exist. If a login already exists, init also opens
 * the per-user ObjectBox store and builds the feature controllers. loggedInit builds or
 * re-initialises them after a login, release tears them down and clears the flags, and the get
 * methods run a block only when the controller exists.
 */
package cn.galsalor.control

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

import cn.galsalor.config.MedusaConfig
import cn.galsalor.entity.LaunchMode
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.preference.AppPreference
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils

import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict

/**
 * Medusa 业务控制器管理类
 * 使用前请调用`ControlFactory.init(app, config)`进行初始化.
 */
@SuppressLint("StaticFieldLeak")
object ControlFactory {
    /**
     * Set only by init; reading it before init throws because it is lateinit.
     */
    internal lateinit var config: MedusaConfig
    /**
     * Also set only by init; initControllers and loggedInit pass it to every controller, so
     * loggedInit must not run before init.
     */
    private lateinit var app: Application
    private val logger = LoggerFactory.getLogger(ControlFactory::class.java)
    /**
     * Stays MODE_APP until init reads the manifest value; loggedInit creates the snapshot
     * controller only in MODE_APP.
     */
    var launchMode = LaunchMode.MODE_APP
        internal set

    /**
     * Created along with the object, so these two exist before init, but their own init(app) calls
     * happen only inside init.
     */
    val mBasicController = BasicController()
    val mAccountController = AccountController()

    /**
     * Volatile so that threads which did not run the synchronized init still see the latest value;
     * release also writes it.
     */
    @Volatile
    var isInit: Boolean = false
        private set
    /**
     * Guards connect() so the basic controller connects at most once per init and release cycle.
     */
    var isConnect: Boolean = false
        private set

    /**
     * Null until a login exists; release leaves these references in place, so loggedInit reuses
     * the same objects afterwards.
     */
    var mSnapshotController: SnapshotController? = null
    var mSchoolController: SchoolController? = null
    var mClusterController: ClusterController? = null
    var mChatController: ChatController? = null
    var mUserController: UserController? = null
    var mContactsController: ContactsController? = null
    var mMeetingController: MeetingController? = null
    var mCloudDiskController: CloudDiskController? = null
    var mSearchController: SearchController? = null

    /**
     * Reads the MEDUSA_MODE meta-data and maps its text to a LaunchMode constant by name: a value
     * of MODE_APP gives MODE_APP, while a missing meta-data bundle, a missing key, or text that
     * names no constant all fall back to MODE_APP.
     */
    private fun resolveLaunchMode(context: Context): LaunchMode {
        val applicationInfo = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return applicationInfo.metaData?.get("MEDUSA_MODE")?.let {
            try {
                LaunchMode.valueOf(it.toString())
            } catch (e: Exception) {
                LaunchMode.MODE_APP
            }
        } ?: LaunchMode.MODE_APP
    }

    /**
     * Runs only during init, for a session that is already logged in; without a login every
     * feature controller stays null and the get methods return null.
     */
    private fun initControllers() {
        if (AccountUtils.hasLogged()) {
            logger.info("预初始化控制器 UID:${AccountUtils.getCurrentLoginId()}")
            // Opens the store for this user before any of the controllers below are initialised.
            ObjectBox.instance.open(app, AccountUtils.getCurrentLoginId())
            // Unlike loggedInit, this path does not create the snapshot controller, so it stays
            // null until a login completes.
            mSchoolController = SchoolController().apply {
                init(app)
            }
            mClusterController = ClusterController().apply {
                init(app)
            }
            mChatController = ChatController().apply {
                init(app)
            }
            mUserController = UserController().apply {
                init(app)
            }
            mContactsController = ContactsController().apply {
                init(app)
            }
            mMeetingController = MeetingController().apply {
                init(app)
            }
            mCloudDiskController = CloudDiskController().apply {
                init(app)
            }
            mSearchController = SearchController().apply {
                init(app)
            }
        }
    }

    @JvmStatic
    fun getAccountController(): AccountController {
        return mAccountController
    }

    @JvmStatic
    fun getBasicController(): BasicController {
        return mBasicController
    }

    /**
     * 初始化ControllerFactory并创建全部控制器实例
     * @param app Application
     * @param config MedusaConfig
     */
    @JvmStatic
    @Synchronized
    fun init(app: Application, config: MedusaConfig) {
        // Returns without changes in any non-main process and on a repeat call; because the method
        // is synchronized, concurrent callers run one after another.
        if (!AppUtils.isMainProcess(app) || isInit) {
            logger.info("Medusa has initialized, No need to repeat init.")
            return
        }
        this.app = app
        this.config = config
        this.launchMode = resolveLaunchMode(app)

        // Raised before the setup below, so a nested init call made from any of these steps
        // returns early instead of running the setup twice.
        isInit = true //注意先后顺序

        LoggerFactory.config(isDebug = config.isDebug)
        logger.info("Medusa init with ${launchMode}")
        mBasicController.setContext(app)
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(app)))

        // Preferences are set up before the account and basic controllers initialise below.
        AppPreference.mmkvInit(app)

        mAccountController.init(app)
        mBasicController.init(app)
        // Runs after the account controller's init and uses AccountUtils to decide whether to
        // build the feature controllers.
        initControllers()
    }

    @JvmStatic
    fun reSyncAllData() { //全部数据重新登录同步
        // Only the snapshot controller is reset; when it is null, because there is no login yet or
        // the launch mode is not MODE_APP, nothing happens.
        mSnapshotController?.resetSnapshots()
    }

    @JvmStatic
    fun release() {
        logger.info("释放控制器资源")
        // Each call is skipped for a controller that is still null.
        mSnapshotController?.release()
        mUserController?.release()
        mChatController?.release()
        mClusterController?.release()
        mSchoolController?.release()
        mContactsController?.release()
        mMeetingController?.release()
        mSearchController?.release()
        // Clearing both flags lets a later init and connect run their full paths again.
        isInit = false
        isConnect = false
    }

    fun connect() {
        // Returns without connecting when already connected, or when init has not yet set isInit.
        if (isConnect) return
        if (!isInit) {
            return
        }
        // Set before delegating, so a nested connect call returns early.
        isConnect = true
        mBasicController.connect()
    }

    /**
     * 登陆成功后初始化相关控制器
     */
    internal fun loggedInit() {
        // Each controller is created only if it is missing, and init(app) then runs on both new
        // and reused instances, so a second login re-initialises the existing ones.
        logger.info("登陆成功 初始化/重置 Controller UID:${AccountUtils.getCurrentLoginId()}")
        mSchoolController = mSchoolController ?: SchoolController()
        mSchoolController?.init(app)
        mClusterController = mClusterController ?: ClusterController()
        mClusterController?.init(app)
        mChatController = mChatController ?: ChatController()
        mChatController?.init(app)
        mUserController = mUserController ?: UserController()
        mUserController?.init(app)
        mContactsController = mContactsController ?: ContactsController()
        mContactsController?.init(app)
        mMeetingController = mMeetingController ?: MeetingController()
        mMeetingController?.init(app)
        mCloudDiskController = mCloudDiskController ?: CloudDiskController()
        mCloudDiskController?.init(app)
        mSearchController = mSearchController ?: SearchController()
        mSearchController?.init(app)
        // In any other mode, getSnapshotController and snapshotController return null.
        if (launchMode == LaunchMode.MODE_APP) {
            mSnapshotController = mSnapshotController ?: SnapshotController()
            mSnapshotController?.init(app)
        }
    }

    @JvmStatic
    fun <R> getSnapshotController(block: (SnapshotController) -> R): R? {
        // This getter and the ones below return null without calling block when the controller is
        // absent, so a null result cannot be told apart from a block that returns null.
        return mSnapshotController?.let(block)
    }

    @JvmStatic
    fun <R> getSchoolController(block: (SchoolController) -> R): R? {
        return mSchoolController?.let(block)
    }

    @JvmStatic
    fun <R> getClusterController(block: (ClusterController) -> R): R? {
        return mClusterController?.let(block)
    }

    @JvmStatic
    fun <R> getChatController(block: (ChatController) -> R): R? {
        return mChatController?.let(block)
    }

    @JvmStatic
    fun <R> getUserController(block: (UserController) -> R): R? {
        return mUserController?.let(block)
    }

    @JvmStatic
    fun <R> getContactsController(block: (ContactsController) -> R): R? {
        return mContactsController?.let(block)
    }

    @JvmStatic
    fun <R> getMeetingController(block: (MeetingController) -> R): R? {
        return mMeetingController?.let(block)
    }

    @JvmStatic
    fun <R> getCloudDiskController(block: (CloudDiskController) -> R): R? {
        return mCloudDiskController?.let(block)
    }

    @JvmStatic
    fun <R> getSearchController(block: (SearchController) -> R?): R? {
        return mSearchController?.let(block)
    }

    /**
     * Never returns null: the live room controller is created on first use and does not depend on
     * init or login.
     */
    @JvmStatic
    fun <R> getLiveRoomController(): LiveRoomController {
        return mLiveRoomController
    }

    /**
     * The default lazy mode is synchronized, so concurrent first accesses still produce a single
     * instance.
     */
    private val liveRoomLazy = lazy { LiveRoomController() }

    internal val mLiveRoomController: LiveRoomController
        get() = liveRoomLazy.value

    // 返回共享的LiveRoomController实例
    fun newLiveRoomInstance(): LiveRoomController {
        return mLiveRoomController
    }
}
