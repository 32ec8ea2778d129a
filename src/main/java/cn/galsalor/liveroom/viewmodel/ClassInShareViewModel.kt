/*
 * Builds the list of people and chats that can receive a room invite, then sends the invite to the
 * ones the user picks. loadData first reads valid clusters from clusterController. In meeting mode
 * it then adds staff from contactsController. Any uid found in the passed array is marked
 * unselectable. sendShareMessage splits the picks into chat items and staff items and fetches
 * class info through schoolControllerSuspend. It then sends a course message or a meeting message
 * to each chat, depending on the app mode. In meeting mode, staff go through
 * sendStaffShareMessage, which creates one single chat at a time through createSingleChat and
 * messages each new chat.
 */
package cn.galsalor.liveroom.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.classroom.callbacks.ClassRoomUtils
import cn.galsalor.component.basic.BaseViewModel
import cn.galsalor.control.chatController
import cn.galsalor.control.clusterController
import cn.galsalor.control.contactsController
import cn.galsalor.control.schoolControllerSuspend
import cn.galsalor.liveroom.entity.ClusterSelectItem
import cn.galsalor.liveroom.entity.ClusterSelectItemType
import cn.galsalor.protocol.cluster.ClusterMicroInfo
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; all data passes through method parameters and the controller blocks.
 */
class ClassInShareViewModel(application: Application): BaseViewModel(application) {

    // ===========================================
    //                  Clean
    // ===========================================
    override fun onCleared() {
        super.onCleared()
    }

    // ===========================================
    //                  Operate
    // ===========================================

    /**
     * 加载邀请列表
     */
    fun loadData(ls: LongArray, function: (clusterItems: List<ClusterSelectItem>) -> Unit) {
        // Chat items are added first and staff items after them; the combined list is handed to
        // the callback at the end.
        val list = mutableListOf<ClusterSelectItem>()
        // 1.会话：群，课组，单聊
        clusterController {
            val chatList = clusters
                .filter { it.isValid }
                .map {
                    // 会话类型
                    val itemType = when(it.clusterType.toInt()) {
                        0 -> ClusterSelectItemType.COURSE
                        1 -> ClusterSelectItemType.CONTACT
                        else -> ClusterSelectItemType.GROUP
                    }
                    // 单聊好友uid
                    val uid = if (it.clusterType.toInt() == 1) {
                        val friend = getFriendMember(clusterId = it.clusterId, clusterType = it.clusterType)
                        friend?.memberUid ?: 0L
                    } else {
                        0L
                    }


                    ClusterSelectItem(
                        clusterId = it.clusterId,
                        clusterType = it.clusterType,
                        itemType = itemType,
                        uid = uid,
                        name = ClassRoomUtils.getClusterDisplayName(it),
                        isCanSelect = !ls.contains(uid)
                    )
                }
            list.addAll(chatList)
        }

        // Staff entries are only offered in meeting mode.
        if (AppUtils.isMeeting()) {
            // 2.通讯录：老师列表
            contactsController {
                // Only teams with identity 1 contribute staff. Staff are made distinct within one
                // team, so a person who belongs to two such teams appears twice.
                val teacherTeams = teams.filter {
                    it.identity == 1
                }
                teacherTeams.map { it.tid }.forEach {team ->
                    val staffList = getDistinctStaffs(tid = team)
                        .map { staffItem ->
                            ClusterSelectItem(
                                clusterId = 0L,
                                clusterType = 0,
                                itemType = ClusterSelectItemType.STAFF,
                                uid = staffItem.uid,
                                name = staffItem.name,
                                isCanSelect = !ls.contains(staffItem.uid)
                            )
                        }
                    list.addAll(staffList)
                }
            }
        }
        // The callback is invoked directly, with clusters first and staff after.
        function(list)
    }

    /**
     * 发送邀请消息到所有会话
     */
    fun sendShareMessage(userId:Long, roomId: Long, schoolId: Long, clusterItems: List<ClusterSelectItem>) {
        logDebug { "发送分享邀请信息" }
        // Sending runs on the Default dispatcher, so the caller returns at once.
        viewModelScope.launch(Dispatchers.Default) {
            // 1.拆分会话消息和通讯录
            val cids = clusterItems.filter { it.itemType != ClusterSelectItemType.STAFF }
            // A staff item is dropped when its uid equals the uid of any picked chat item. For
            // example, staff uid 42 is skipped when the single chat with friend 42 is also picked,
            // so that person is messaged once, through the existing chat.
            val uids = clusterItems
                .filter { it.itemType == ClusterSelectItemType.STAFF }
                .filter { uid ->
                    var state = true
                    // 删除重复项
                    for(clusterItem in cids) {
                        if (uid.uid == clusterItem.uid) {
                            state = false
                            break
                        }
                    }
                    state
                }


            // 2.获取state
            val state = schoolControllerSuspend {
                // The result may be null; the fallbacks below only feed the ClassIn branch.
                classInfo(userId, roomId, schoolId)
            }
            val teacherName = state?.teacherName ?: ""
            val realStartTime = state?.startTime ?: 0L
            val duration = state?.prelectTimeLength ?: 0

            logDebug { "Share Type -> Cluster:${cids.size} Staff:${uids.size} | Total:${cids.size + uids.size}" }
            // The two modes are exclusive; if the app is in neither mode, nothing is sent.
            if (AppUtils.isClassIn()) {
                // 3.发送信息 => [课程]群组消息
                for (clusterId in cids) {
                    chatController {
                        logDebug { "classIn -> send clusterId:${clusterId.clusterId} clusterType:${clusterId.clusterType.toInt()}" }
                        // The positional arguments after teacherName are the start time, the
                        // duration, an empty remark and true, in that order.
                        sendMeetingMessage(clusterId.clusterId, clusterId.clusterType,
                            userId = userId, roomId = roomId, schoolId = schoolId, teacherName = teacherName,
                            realStartTime, duration, "", true
                        )
                    }
                }
            } else if (AppUtils.isMeeting()) {
                // 3.发送信息 => 会议消息
                for (clusterId in cids) {
                    chatController {
                        // In meeting mode a chat gets a message only when class info was found;
                        // the values come straight from that info rather than from the fallbacks.
                        state?.apply {
                            logDebug { "MeetingIn -> send clusterId:${clusterId.clusterId} clusterType:${clusterId.clusterType.toInt()}" }
                            sendKuaiMeetingMessage(clusterId.clusterId, clusterId.clusterType,
                                userId = userId, roomId = roomId, schoolId = schoolId,
                                teacherUid = teacherUid, teacherName = this.teacherName, className = className,
                                orderCatalogList = emptyList(),
                                realStartTime = startTime, remainingSeconds = prelectTimeLength, remark = "",
                                hasVideo = true
                            )
                        }
                    }
                }
                // 4.发送信息 => 会议创键单聊
                if (uids.isNotEmpty() && state != null) {
                    // Staff get messages only in meeting mode and only when class info exists.
                    sendStaffShareMessage(userId, roomId, schoolId, state, uids)
                }
            }
        }
    }

    /**
     * 为通讯录成员逐个创建单聊并发送会议消息
     */
    private fun sendStaffShareMessage(userId: Long, roomId: Long, schoolId: Long, classEntity: ClassEntity,
                                      staffItems: List<ClusterSelectItem>) {
        logDebug { "MeetingIn -> Staff Send Share" }
        // The iterator is shared with createSingleChat, which advances it; the first item is taken
        // here.
        val iterator = staffItems.iterator()
        if (iterator.hasNext()) {
            // This callback runs once for each chat that is created successfully.
            createSingleChat(iterator.next(), { cluster ->
                viewModelScope.launch {
                    // 延时：0.5s
                    delay(500)
                    clusterController {
                        val clusterInfo = getClusterInfo(clusterId = cluster.clusterId,
                            clusterType = cluster.clusterType
                        )
                        if (clusterInfo?.isValid == true) {
                            logDebug { "MeetingIn -> send clusterId:${cluster.clusterId} clusterType:${cluster.clusterType.toInt()}" }
                            // 发送信息
                            chatController {
                                sendKuaiMeetingMessage(cluster.clusterId, cluster.clusterType,
                                    userId = userId, roomId = roomId, schoolId = schoolId,
                                    teacherUid = classEntity.teacherUid, teacherName = classEntity.teacherName,
                                    className = classEntity.className,
                                    orderCatalogList = emptyList(),
                                    realStartTime = classEntity.startTime,
                                    remainingSeconds = classEntity.prelectTimeLength, remark = "",
                                    hasVideo = true
                                )
                            }
                        }
                    }
                }
            }, iterator)
        }
    }

    /**
     * 递归创建单聊：创建成功后继续处理下一项
     */
    private fun createSingleChat(item: ClusterSelectItem, onCreated: (ClusterMicroInfo) -> Unit,
                                 iterator: Iterator<ClusterSelectItem>) {
        clusterController {
            logDebug { "MeetingIn -> create SingleChat with uid:${item.uid}" }
            // A null result or a non-zero result code ends the chain, so the remaining staff get
            // no chat and no message.
            createSingleChat(item.uid) { result ->
                if (result != null && result.resultCode == 0) {
                    logDebug { "MeetingIn -> create single chat end clusterId:${result.clusterId}" }
                    // Type 1 is the single-chat code, the same one loadData maps to CONTACT.
                    onCreated(ClusterMicroInfo(clusterId = result.clusterId, clusterType = 1)) // 单聊
                    if (iterator.hasNext()) {
                        // The call is qualified so that it reaches this ViewModel's recursive
                        // method and not the controller's createSingleChat(uid, callback). Each
                        // item starts only after the previous one has succeeded.
                        this@ClassInShareViewModel.createSingleChat(iterator.next(), onCreated, iterator)
                    }
                }
            }
        }
    }
}
