/*
 * Starts two friend-request loads concurrently, each turning a callback dispatcher into a
 * suspending call, waits for both, then reports the controller's contact requests as entities.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.FriendRequestEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.coroutines.suspendCoroutine

/**
 * 加载所有好友请求
 */
internal suspend fun CoroutineScope.loadAllFriendRequests(controller : ClusterController , callback : (Collection<FriendRequestEntity>) -> Unit) {
    // Both async blocks run in the receiving scope; each suspendCoroutine stays suspended until
    // its callback resumes the continuation, and the lists the two loads return are never used.
    val task1 = async {
        suspendCoroutine<List<FriendRequestEntity>> { dispatchLoadFriendRequestList(controller, friendRequestCallback(it)) }
    }
    val task2 = async {
        suspendCoroutine<List<FriendRequestEntity>> { dispatchLoadRequestFriendList(controller, requestFriendCallback(it)) }
    }
    task1.await() // 等待两个请求加载完成
    task2.await()
    // Reads the known requests (memory and database) only after both loads finish; the last field
    // is always 0.
    callback(controller.contactRequests()
        .filter { rq -> !(rq.type == 2 && rq.status == 2) } // 排除类型和状态都为 2 的请求
        .map { rq ->
            FriendRequestEntity(
                rq.id,
                rq.sourceUid,
                rq.type,
                rq.reqMsg,
                rq.reqTimestamp,
                rq.reqCount,
                rq.status,
                0
            )
        }) // 转换为好友请求实体
}
