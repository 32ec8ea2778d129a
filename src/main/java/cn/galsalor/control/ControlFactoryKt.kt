/*
 * Top-level helpers that run a receiver lambda against a controller held by ControlFactory. For
 * the feature controllers, the block is not run and the result is null when the controller has not
 * been created. The live room, account and basic helpers always run the block and return its
 * result. Each helper has a suspend twin for blocks that suspend.
 */
package cn.galsalor.control

/**
 * Runs block with ControlFactory as its receiver, for example controlFactory { isInit }.
 */
inline fun <R> controlFactory(block: ControlFactory.() -> R): R = block.invoke(ControlFactory)

/**
 * The receiver lambda is passed where a one-argument function is expected; Kotlin treats both
 * function types alike.
 */
fun <R> snapshotController(block: SnapshotController.() -> R?): R? {
    return ControlFactory.getSnapshotController(block)
}

/**
 * Reads the field directly instead of calling the getter, because the getter's block parameter is
 * not a suspend function type.
 */
inline suspend fun <R> snapshotControllerSuspend(block: suspend SnapshotController.() -> R?): R? {
    return ControlFactory.mSnapshotController?.block()
}

fun <R> schoolController(block: SchoolController.() -> R?): R? {
    return ControlFactory.getSchoolController(block)
}

inline suspend fun <R> schoolControllerSuspend(block: suspend SchoolController.() -> R?): R? {
    return ControlFactory.mSchoolController?.block()
}

fun <R> clusterController(block: ClusterController.() -> R?): R? {
    return ControlFactory.getClusterController(block)
}

inline suspend fun <R> clusterControllerSuspend(block: suspend ClusterController.() -> R?): R? {
    return ControlFactory.mClusterController?.block()
}

fun <R> chatController(block: ChatController.() -> R?): R? {
    return ControlFactory.getChatController(block)
}

inline suspend fun <R> chatControllerSuspend(block: suspend ChatController.() -> R?): R? {
    return ControlFactory.mChatController?.block()
}

fun <R> userController(block: UserController.() -> R?): R? {
    return ControlFactory.getUserController(block)
}

inline suspend fun <R> userControllerSuspend(block: suspend UserController.() -> R?): R? {
    return ControlFactory.mUserController?.block()
}

fun <R> contactsController(block: ContactsController.() -> R?): R? {
    return ControlFactory.getContactsController(block)
}

inline suspend fun <R> contactsControllerSuspend(block: suspend ContactsController.() -> R?): R? {
    return ControlFactory.mContactsController?.block()
}

fun <R> meetingController(block: MeetingController.() -> R?): R? {
    return ControlFactory.getMeetingController(block)
}

inline suspend fun <R> meetingControllerSuspend(block: suspend MeetingController.() -> R?): R? {
    return ControlFactory.mMeetingController?.block()
}

fun <R> cloudDiskController(block: CloudDiskController.() -> R?): R? {
    return ControlFactory.getCloudDiskController(block)
}

inline suspend fun <R> cloudDiskControllerSuspend(block: suspend CloudDiskController.() -> R?): R? {
    return ControlFactory.mCloudDiskController?.block()
}

fun <R> searchController(block: SearchController.() -> R?): R? {
    return ControlFactory.getSearchController(block)
}

inline suspend fun <R> searchControllerSuspend(block: suspend SearchController.() -> R?): R? {
    return ControlFactory.mSearchController?.block()
}

/**
 * The first use triggers lazy creation of the shared instance, so the block always runs.
 */
fun <R> liveRoomController(block: LiveRoomController.() -> R): R {
    return block.invoke(ControlFactory.mLiveRoomController)
}

suspend fun <R> liveRoomControllerSuspend(block: suspend LiveRoomController.() -> R): R {
    return block.invoke(ControlFactory.mLiveRoomController)
}

/**
 * These two controllers exist as soon as the object does, but before init their own init(app) has
 * not run.
 */
inline fun <R> accountController(block: AccountController.() -> R): R = block.invoke(ControlFactory.mAccountController)

inline suspend fun <R> accountControllerSuspend(block: suspend AccountController.() -> R): R =
    block.invoke(ControlFactory.mAccountController)

inline fun <R> basicController(block: BasicController.() -> R): R = block.invoke(ControlFactory.mBasicController)

inline suspend fun <R> basicControllerSuspend(block: suspend BasicController.() -> R): R =
    block.invoke(ControlFactory.mBasicController)
