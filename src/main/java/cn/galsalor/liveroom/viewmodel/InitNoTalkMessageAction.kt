/*
 * Posts the muted notice into the chat list when the current login's room member has identity 1
 * and the view model's isNoTalk is already true. Any other member, or no member found, posts
 * nothing.
 */
package cn.galsalor.liveroom.viewmodel

import app.chat.message.SessionNotifyMessage
import cn.galsalor.common.util.NetworkTime
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.R
import cn.galsalor.utils.AccountUtils

internal class InitNoTalkMessageAction(private val mViewModel: ChatMessageViewModel) :
    (LiveRoomController) -> Unit {

    override fun invoke(controller: LiveRoomController) {
        val groupMember = controller.getRoomMember(AccountUtils.getCurrentLoginId())
        if (groupMember?.identity == 1) {//身份为1的成员，初始化时若处于禁言状态则收到禁言提示
            // isNoTalk comes from initInfo, so running this action before initInfo sees false and
            // posts nothing.
            if (mViewModel.isNoTalk) {
                val timeStamp = NetworkTime.getInstance().currentNetworkTime / 1000
                val noTalkMsg =
                    mViewModel.context.getString(R.string.classroom_no_talk)
                val notifyMsg = SessionNotifyMessage(timeStamp, noTalkMsg)
                mViewModel.messageListLiveData.postValue(listOf(notifyMsg))
            }
        }
    }
}
