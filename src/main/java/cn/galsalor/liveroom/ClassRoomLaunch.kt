/*
 * Opens the classroom-related pages through ARouter routes: an inspection classroom that is
 * verified first, a preparation room for lecturers, and a study room opened directly. The
 * inspection and preparation paths run a coroutine on the main dispatcher. It asks the school
 * controller to verify the room (and, for inspection, to load class info), then shows a dialog,
 * reports an error to the listener, or navigates to the check-in or classroom page. externalCtx
 * and enterBlock hold the context and listener of the launch in progress until release() clears
 * them, and the entering flag rejects a second inspection or preparation launch until the current
 * one ends. isEnterClassRoom decides from network time whether the lesson can be entered yet.
 */
package cn.galsalor.liveroom

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.widget.Toast

import app.classroom.callbacks.ClassRoomLaunchCallback

import cn.galsalor.common.util.NetworkTime
import cn.galsalor.common.util.NetworkUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.schoolController
import cn.galsalor.control.schoolControllerSuspend
import cn.galsalor.entity.LaunchMode
import cn.galsalor.liveroom.interfaces.IEnterIntoClassRoomListener
import cn.galsalor.liveroom.utils.ResponseCodeUtil
import cn.galsalor.liveroom.utils.RoomConstant
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.protocol.liveroom.RoomVerifyInfo
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.preference.AppPreference
import cn.galsalor.utils.AccountUtils

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.alibaba.android.arouter.launcher.ARouter
import com.galsalor.audiotoolkit.EeoAudioManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * app 打开课堂管理
 */
@SuppressLint("CheckResult")
object ClassRoomLaunch {
    /**
     * Mutable, so the classroom route used by every navigation here can be replaced at runtime.
     */
    var PATH_ACTIVITY_CLASSROOM = "/room/classroom"
    var PATH_ACTIVITY_CHECK = "/room/checkin"

    /**
     * Context of the inspection launch in progress, read by enterIntoClassRoom after the async
     * checks and emptied by release().
     */
    private var externalCtx: Context? = null
    @JvmField
    var enterBlock: IEnterIntoClassRoomListener? = null

    val logger = LoggerFactory.getLogger(ClassRoomLaunch::class.java)
    /**
     * Guard set before the async work and cleared on every exit of the inspection and preparation
     * coroutines, or when the low-memory dialog is dismissed; release() does not reset it, and
     * launchStudyRoomPage ignores it.
     */
    private var entering = false

    /**
     * 巡课室
     */
    @SuppressLint("CheckResult")
    fun launchInspectionClassroomPage(ctx: Context?,
                                      schoolId: Long, courseId: Long, lessonId: Long,
                                      clusterId: Long = courseId,
                                      clusterType: Short = 0,
                                      alias: String = "",
                                      block: IEnterIntoClassRoomListener? = null) {
        // Runs before the null check; applyMicrophoneMode returns on a null context by itself.
        applyMicrophoneMode(ctx)
        logger.info { "enterCheckClassRoom-> start VerifyLiveRoom VerifyLessonId = $lessonId" }
        if (ctx == null) {
            logger.info { "enterCheckClassRoom-> context is null !" }
            return
        }
        if (entering) {
            logger.info { "enterCheckClassRoom-> entering" }
            return
        }
        entering = true
        logger.info { "enterCheckClassRoom-> entering LessonId = $lessonId" }
        // These are stored only after the null and entering checks, so a rejected call leaves
        // the context and listener of the launch already in progress untouched.
        externalCtx = ctx
        enterBlock = block

        // Main dispatcher so toasts, dialogs and navigation run on the UI thread; the two
        // controller calls below run one after the other.
        GlobalScope.launch(Dispatchers.Main) {
            if (!NetworkUtil.isNetworkAvailable()) {
                // Reads the context stored just above; entering stays true until this branch
                // clears it.
                ToastUtils.show(externalCtx!!.getString(R.string.net_work_error), Toast.LENGTH_LONG)
                logger.info { "enterIntoClassRoom-> 无网络" }
                enterBlock?.enterIntoClassRoomError("无网络")
                entering = false
                return@launch
            }

            //获取进入教室状态
            var resultCode: Int = -1
            // resultCode is updated from inside the lambda and stays -1 when verifyLiveRoom
            // returns null, so the error logs then show the message for -1.
            val roomVerifyInfo: RoomVerifyInfo? = schoolControllerSuspend {
                val result = verifyLiveRoom(courseId, schoolId, lessonId)
                if (result != null) {
                    resultCode = result.resultCode
                }
                result?.roomVerifyInfo
            }

            //获取课程信息
            val classEntity: ClassEntity? = schoolControllerSuspend {
                // The last argument is true whenever the launch mode is anything other than
                // MODE_APP.
                classInfo(schoolId, courseId, lessonId,
                        ControlFactory.launchMode != LaunchMode.MODE_APP)
            }

            //重复老师体验课提示
            if (classEntity != null) {
                // Entry is blocked when the class is type 4 or any camera2 variant and the class
                // identity is LECTURER or ASSISTANT; this uses classEntity.identity, not the
                // verify result.
                if ((classEntity.type == 4
                                || classEntity.isCamera2HD()
                                || classEntity.isCamera2()
                                || classEntity.isCamera2FHD())
                        && (RoomIdentity.valueOf(classEntity.identity.toByte()) == RoomIdentity.LECTURER ||
                                RoomIdentity.valueOf(classEntity.identity.toByte()) == RoomIdentity.ASSISTANT)) {
                    val dialog = MaterialDialog(ctx)
                    dialog
                            .negativeButton(R.string.ok)
                            .message(R.string.class_room_double_teacher_tip_message)

                    dialog.show()
                    // Cleared at once rather than on dismiss, because the tip dialog leads to no
                    // further action.
                    entering = false
                    return@launch
                }
            } else {
                // Reports the error and returns, so the memory check and
                // enterIntoClassRoom below are skipped.
                val loginState = schoolController { isLoginOnline() } ?: false
                // A logged-out user gets the network error; otherwise a missing class info is
                // reported as an unknown error.
                if (!loginState) {
                    logger.info { "enterCheckClassRoom-> enter Error = ${ResponseCodeUtil.getResponseMessage(resultCode)} loginState is false" }
                    enterBlock?.enterIntoClassRoomError(ctx.getString(R.string.net_work_error))
                } else {
                    if (roomVerifyInfo == null)
                        logger.info { "enterCheckClassRoom-> enter Error = ${ResponseCodeUtil.getResponseMessage(resultCode)} roomVerifyInfo is null" }
                    logger.info { "enterCheckClassRoom-> enter Error = ${ResponseCodeUtil.getResponseMessage(resultCode)} classInfo is null" }
                    enterBlock?.enterIntoClassRoomError(ctx.getString(R.string.response_unknown_error))
                }
                entering = false
                return@launch
            }

            //内存不足后余提示
            val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val out = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(out)
            // totalMem is in bytes, so it is divided three times by 1024 to get GiB: 2,147,483,648
            // bytes gives 2.0, under 2.5, and the dialog is shown; 4 GiB gives 4.0 and enters
            // directly.
            val minTotalMem = out.totalMem / 1024.0f / 1024.0f / 1024.0f
            if (minTotalMem < 2.5) {
                //手机内存小于2.5G，提示用户是否继续
                val dialog = MaterialDialog(ctx)
                dialog
                        .message(R.string.cm_memory_hint)
                        .positiveButton(R.string.cm_memory_ok) {
                            // Runs only on the positive button, before the flag is cleared on dismiss,
                            // possibly after release() has emptied externalCtx.
                            enterIntoClassRoom(schoolId, courseId, lessonId, clusterId, clusterType, alias, roomVerifyInfo, classEntity, resultCode)
                        }
                        .negativeButton(R.string.cancel)
                        .onDismiss { entering = false }
                dialog.show()
            } else {
                enterIntoClassRoom(schoolId, courseId, lessonId, clusterId, clusterType, alias, roomVerifyInfo, classEntity, resultCode)
                // Without a dialog the flag is cleared here; otherwise when the dialog is dismissed.
                entering = false
            }
        }
    }

    /**
     * Chooses between entering the classroom directly, opening the check-in page, or reporting why
     * entry failed. From the caller above classEntity is non-null, but roomVerifyInfo may still be
     * null.
     */
    private fun enterIntoClassRoom(schoolId: Long, courseId: Long, lessonId: Long, clusterId: Long, clusterType: Short, alias: String,
                                   roomVerifyInfo: RoomVerifyInfo?, classEntity: ClassEntity?, resultCode: Int) {
        if (externalCtx == null) {
            logger.info { "enterIntoClassRoom-> ctx == null" }
            enterBlock?.enterIntoClassRoomError("ctx == null")
            return
        }
        if (roomVerifyInfo != null && classEntity != null) {
            // The time check uses the identity from the verify result, which can differ from
            // classEntity.identity used for the tip dialog.
            if (isEnterClassRoom(classEntity, roomVerifyInfo.identity)) {
                logger.info { "enterCheckClassRoom-> $roomVerifyInfo" }
                // These four identities skip check-in; success is reported before launchClassRoom,
                // whose release() then clears enterBlock and externalCtx.
                if (roomVerifyInfo.identity == RoomIdentity.AUDITOR.value ||
                        roomVerifyInfo.identity == RoomIdentity.INSPECTOR.value
                        || roomVerifyInfo.identity == RoomIdentity.SCHOOLMASTER.value
                        || roomVerifyInfo.identity == RoomIdentity.SM_ASSISTANT.value) {

                    //旁听、督课、校长、校长助理不需要签到页，直接进入教室
                    enterBlock?.enterIntoClassRoomSucceed()
                    launchClassRoom(externalCtx!!, schoolId, courseId, lessonId, clusterId, clusterType, alias)
                } else {
                    // The static listener is set before navigating; this path does not call
                    // release(), so the stored context and listener stay set.
                    CheckInActivity.enterClsRoomListener = ClassRoomLaunchCallback()
                    ARouter.getInstance()
                            .build(PATH_ACTIVITY_CHECK)
                            .withString("classroomType", ClassRoomActivity.Type.NORMAL.name)
                            .withLong("sid", schoolId)
                            .withLong("courseId", courseId)
                            .withLong("cid", lessonId)
                            .withLong("clusterId", clusterId)
                            .withByte("roomIdentity", roomVerifyInfo.identity)
                            .withShort("clusterType", clusterType)
                            .withString("alias", alias)
                            .navigation(externalCtx)
                }
            } else {
                logger.info { "enterClassRoomVerify -> ${classEntity.prelectResult}" }
                // The time check failed: prelectResult 1 reports that the lesson has not begun, 3,
                // 4 and 5 share one server error string, and any other value reports an unknown
                // error.
                when (classEntity.prelectResult) {
                    1 -> {
                        enterBlock?.enterIntoClassRoomError(externalCtx!!.getString(R.string.the_lesson_is_not_begin))
                    }
                    3, 4, 5 -> {
                        enterBlock?.enterIntoClassRoomError(externalCtx!!.getString(R.string.serverReturnedErrorCode_145))
                    }

                    else -> {
                        enterBlock?.enterIntoClassRoomError(externalCtx!!.getString(R.string.response_unknown_error))
                    }
                }
            }
        } else {
            // Reached from the inspection caller only when roomVerifyInfo is null, because
            // classEntity was checked there first.
            val loginState = schoolController { isLoginOnline() } ?: false
            if (!loginState) {
                logger.info { "enterCheckClassRoom-> enter Error = ${ResponseCodeUtil.getResponseMessage(resultCode)} loginState is false" }
                enterBlock?.enterIntoClassRoomError(externalCtx!!.getString(R.string.net_work_error))
            } else {
                if (roomVerifyInfo == null)
                    logger.info { "enterCheckClassRoom-> enter Error = ${ResponseCodeUtil.getResponseMessage(resultCode)} roomVerifyInfo is null" }
                if (classEntity == null)
                    logger.info { "enterCheckClassRoom-> enter Error = ${ResponseCodeUtil.getResponseMessage(resultCode)} classInfo is null" }
                enterBlock?.enterIntoClassRoomError(externalCtx!!.getString(R.string.response_unknown_error))
            }
        }
    }

    /**
     * Stores true under the microphone mode tag in the preferences of the current login id, but
     * only when the audio manager reports that mode switching is supported.
     */
    fun applyMicrophoneMode(context: Context?) {
        context ?: return
        val audioManager = EeoAudioManager.getInstance(context)
        if (audioManager.isMicphoneModeSwitchSupported()) {
            val pref = AppPreference.getPreference(AccountUtils.getCurrentLoginId())
            pref.putBoolean(RoomConstant.SharedPreferencesTag.microphoneModeTag, true).commit()
        }
    }

    /**
     * 点击退出教室
     */
    fun exitClassRoom(activity: Context) {
        // Sends the classroom route with the "opt-out-room" action, then drops the stored context
        // and listener.
        ARouter.getInstance().build(PATH_ACTIVITY_CLASSROOM).withAction("opt-out-room").navigation(activity)
        release()
    }

    /**
     * 直接进入教室
     */
    internal fun launchClassRoom(activity: Context, schoolId: Long, courseId: Long, lessonId: Long,
                                 clusterId: Long,
                                 clusterType: Short,
                                 alias: String) {
        // 清理成员信息
        ControlFactory.newLiveRoomInstance().clearRoomMemberInfo()
        // Member info is cleared before navigation; the extras carry schoolId as "sid" and
        // lessonId as "cid" along with the cluster values and alias.
        logger.info { "launchClassRoom-> lessonId = $lessonId" }
        ARouter.getInstance()
                .build(PATH_ACTIVITY_CLASSROOM)
                .withString("classroomType", ClassRoomActivity.Type.NORMAL.name)
                .withLong("sid", schoolId)
                .withLong("courseId", courseId)
                .withLong("cid", lessonId)
                .withLong("clusterId", clusterId)
                .withShort("clusterType", clusterType)
                .withString("alias", alias)
                .navigation(activity)
        // Clears the context and listener of the inspection launch once navigation is requested;
        // entering is left to the caller.
        release()
    }

    /**
     * Kept only as a forwarding alias for launchStudyRoomPage.
     */
    @Deprecated(message = "rename", level = DeprecationLevel.WARNING, replaceWith = ReplaceWith("launchStudyRoomPage"))
    fun launchPreparationClassroomPage(context: Context?) {
        launchStudyRoomPage(context)
    }

    /**
     * 备课室
     */
    @SuppressLint("CheckResult")
    fun launchPreparationRoomPage(activity: Context?, schoolId: Long, courseId: Long, lessonId: Long) {
        // Unlike the inspection path, the context and network are checked synchronously before
        // entering is set, and no context or listener is stored.
        if (activity == null) {
            logger.info { "enterIntoClassRoom-> ctx == null" }
            return
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(activity.getString(R.string.net_work_error), Toast.LENGTH_LONG)
            logger.info { "enterIntoClassRoom-> 无网络" }
            return
        }
        if (entering) {
            logger.info { "launchPreparationRoomPage error -> 已有教室entering" }
            return
        }
        entering = true
        logger.info { "launchPreparationRoomPage-> entering LessonId = $lessonId" }

        GlobalScope.launch(Dispatchers.Main) {
            //获取进入教室状态
            var resultCode: Int = -1
            val roomVerifyInfo: RoomVerifyInfo? = schoolControllerSuspend {
                val result = verifyLiveRoom(courseId, schoolId, lessonId)
                if (result != null) {
                    resultCode = result.resultCode
                }
                result?.roomVerifyInfo
            }
            if (roomVerifyInfo != null) {
                logger.info { "launchPreparationRoomPage-> $roomVerifyInfo" }
                // Only LECTURER opens the preparation room, with no cluster or alias extras; any
                // other identity gets the "not begun" toast.
                if (roomVerifyInfo.identity == RoomIdentity.LECTURER.value) {
                    // 清理成员信息
                    ControlFactory.newLiveRoomInstance().clearRoomMemberInfo()
                    logger.info { "launchPreparationRoomPage-> lessonId = $lessonId" }
                    ARouter.getInstance()
                            .build(PATH_ACTIVITY_CLASSROOM)
                            .withString("classroomType", ClassRoomActivity.Type.PREPARATION.name)
                            .withLong("sid", schoolId)
                            .withLong("courseId", courseId)
                            .withLong("cid", lessonId)
                            .navigation(activity)
                    // Also clears any context and listener left from an earlier inspection launch.
                    release()
                } else {
                    //课程还未开始
                    ToastUtils.show(activity.getString(R.string.the_lesson_is_not_begin))
                }
            } else {
                // A failed verification is only logged; the user sees no toast on this path.
                logger.info { "launchPreparationRoomPage-> enter Error = ${ResponseCodeUtil.getResponseMessage(resultCode)} roomVerifyInfo is null" }
            }
            // Reached after every branch, so the flag is cleared whether or not the room opened.
            entering = false
        }
    }

    /**
     * 学习室
     */
    fun launchStudyRoomPage(context: Context?) {
        // No verification or entering check here: member info is cleared even when the context is
        // null, and release() runs in both cases.
        applyMicrophoneMode(context)

        // 清理成员信息
        ControlFactory.newLiveRoomInstance().clearRoomMemberInfo()
        if (context != null) {
            logger.info { "enterIntoPreparationClassRoom->进入备课室" }
            ARouter.getInstance()
                    .build(PATH_ACTIVITY_CLASSROOM)
                    .withString("classroomType", ClassRoomActivity.Type.STUDY.name)
                    .navigation(context)
        }

        release()
    }

    /**
     * Drops the listener and context but leaves entering unchanged.
     */
    fun release() {
        enterBlock = null
        externalCtx = null
    }
}

/**
 * 进入教室的时间检查(identity 为 RoomVerifyInfo.identity).
 * startTime and prelectTimeLength are in seconds and now is in milliseconds, hence the * 1000L.
 * With startTime 3600 and identity 3, entry opens at now >= 2,400,000.
 */
fun isEnterClassRoom(classEntity: ClassEntity, identity: Byte): Boolean = with(classEntity) {
    // Network time in milliseconds, compared against startTime converted from seconds.
    val now = NetworkTime.getInstance().currentNetworkTime
    // identities 3 and 4 may enter 20 minutes before the start, everyone else 10 minutes
    return when(ControlFactory.launchMode) {
        // In SDK mode, prelectResult 1 opens at the early-entry time and prelectResult 2 stays
        // open until the end time: startTime 3600 and prelectTimeLength 2700 allow entry until now
        // is 6,300,000. Any other prelectResult returns false.
        LaunchMode.MODE_SDK ->{
            (prelectResult == 1 && now >= startTime * 1000L - if (identity.toInt() in intArrayOf(
                    3,
                    4
                )
            ) {
                // 20 minutes is 1,200,000 ms; it is an Int that is widened when subtracted from
                // the Long start time.
                20 * 60 * 1000
            } else {
                // With startTime 3600 and an identity other than 3 or 4, entry opens at now >=
                // 3,000,000.
                10 * 60 * 1000
            }) ||
                    (prelectResult == 2 && now <= startTime * 1000L + prelectTimeLength * 1000L)
        }
        else ->{
            // Outside SDK mode prelectResult and prelectTimeLength are ignored, so only the
            // early-entry bound applies and there is no end time.
            now >= startTime * 1000L - if (identity.toInt() in intArrayOf(
                    3,
                    4
                )
            ) {
                20 * 60 * 1000
            } else {
                10 * 60 * 1000
            }
        }
    }
}
