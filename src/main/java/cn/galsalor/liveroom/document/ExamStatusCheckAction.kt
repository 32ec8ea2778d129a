/*
 * Decides which client reports an ended exam. It takes the first online lecturer, or failing that
 * the first online assistant, and calls DocumentExamView.sendExamInfo only when that member is the
 * current login. If nobody matches, nothing is sent.
 */
package cn.galsalor.liveroom.document

import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.utils.AccountUtils

internal class ExamStatusCheckAction(private val view: DocumentExamView): (LiveRoomController) -> Unit {
    override fun invoke(controller: LiveRoomController) {
        var examInitUid = controller.getRoomMembers().firstOrNull {
            it.isOnline == true && it.identity == RoomIdentity.LECTURER.value.toInt()
        }?.memberUid
        if (examInitUid == null) {
            examInitUid = controller.getRoomMembers().firstOrNull {
                it.isOnline == true && it.identity == RoomIdentity.ASSISTANT.value.toInt()
            }?.memberUid
        }


        //当前用户是在线的老师(没有则为助教)时发送测试信息
        if (examInitUid == AccountUtils.getCurrentLoginId()) {
            DocumentExamView.sendExamInfo(view)
        }
    }
}
