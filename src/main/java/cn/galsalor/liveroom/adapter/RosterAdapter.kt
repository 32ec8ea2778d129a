/*
 * Draws each room member as a row of status icons: microphone, authorization, camera, stage,
 * device type, chat, removal, raised hand and award count. Every icon slot first checks isOnline,
 * and an offline member gets the offline drawable in each slot, or a cleared count. Several slots
 * also switch on isMainRoomManager, which reads groupingStatus and groupId. Those two values are
 * copied from the RoomBasicCompat controller at construction and again before each diff update.
 * This means rows show the grouping state as of the last refresh. List updates go through
 * setDiffNewData with RoomMemberDiffCallback, and the registered child ids report icon taps
 * through BaseQuickAdapter's child-click handling.
 */
package cn.galsalor.liveroom.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import app.classroom.ui.RoomMemberDiffCallback

import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.basic.ClientType
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.storage.database.entity.room.RoomMemberEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * identity is the viewer's own room identity, compared against RoomIdentity values. A role of 1
 * gets the same authorization, stage and main-room treatment as an assistant or lecturer.
 */
class RosterAdapter(private val identity: Byte, var role: Int) : BaseQuickAdapter<RoomMemberEntity, BaseViewHolder>(R.layout.class_room_roster_item_layout, ArrayList()) {

    /**
     * This only takes effect when identity is ASSISTANT or LECTURER. Role is not checked here.
     */
    var removeEnabled: Boolean = false
    var groupingStatus: Boolean = false
    /**
     * This is written only by checkIsMainRoom. A value of 0 while grouping is on marks the main
     * room.
     */
    var groupId: Int = 0
        private set

    init {
        addChildClickViewIds(R.id.roster_remove_iv,
                R.id.roster_chat_banned,
                R.id.roster_mic_iv,
                R.id.roster_authorized_iv,
                R.id.roster_award,
                R.id.roster_stage_iv
        )
        // setDiffNewData needs a diff callback to compute which rows changed.
        setDiffCallback(RoomMemberDiffCallback())
        // The grouping state is read once here so the first bind has values before any diff
        // update.
        checkIsMainRoom()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: RoomMemberEntity) {
        // The nickname is dimmed for offline members.
        holder.setTextColor(R.id.tv_nickname, if (item.isOnline) Color.parseColor("#E5E5E5") else Color.parseColor("#606060"))
        holder.setText(R.id.tv_nickname, item.titleName)

        //麦克风状态
        val micIv = holder.getView<ImageView>(R.id.roster_mic_iv)
        // Offline gives the offline icon. A main-room manager or an off-stage member shows the
        // plain mic icon, switched off when the mic is disabled. An on-stage member shows on or
        // off by the muted flag, or on_off when the mic is disabled. For example, online, on
        // stage, mic enabled and muted gives room_roster_voice_off.
        val micRes = if (!item.isOnline) {
            R.drawable.room_roster_offline
        } else {
            if (isMainRoomManager(item)) {
                if (!item.isEnableMicrophone) {
                    R.drawable.room_roster_voice_normal_off
                } else {
                    R.drawable.room_roster_voice_normal
                }
            } else {
                if (item.isOnStage) {
                    if (item.isEnableMicrophone) {
                        if (item.isMute) R.drawable.room_roster_voice_off else R.drawable.room_roster_voice_on
                    } else {
                        R.drawable.room_roster_voice_on_off
                    }

                } else {
                    if (!item.isEnableMicrophone) {
                        R.drawable.room_roster_voice_normal_off
                    } else {
                        R.drawable.room_roster_voice_normal
                    }
                }
            }
        }
        micIv.setImageResource(micRes)

        //授权状态
        val authIv = holder.getView<ImageView>(R.id.roster_authorized_iv)
        val authRes = if (!item.isOnline) {
            R.drawable.room_roster_offline
        } else if (isMainRoomManager(item)) {  //主教室管理员始终管理员主授权
            R.drawable.room_empower_icon_0
        } else {
            if (item.isAuthBoard) {  //授权自己白板
                R.drawable.room_empower_icon_2
            } else {  //主授权
                // The main-authorization icon depends on who is viewing, not on the member.
                // Assistant, lecturer or role 1 gets icon_1, and anyone else gets icon_0.
                if (identity == RoomIdentity.ASSISTANT.value || identity == RoomIdentity.LECTURER.value || role == 1) {
                    R.drawable.room_empower_icon_1
                } else {
                    R.drawable.room_empower_icon_0
                }
            }
        }
        authIv.setImageResource(authRes)

        //摄像头状态
        val cameraIv = holder.getView<ImageView>(R.id.roster_camera_iv)
        // Every branch yields item.isEnableCamera. The camera icon therefore depends only on
        // online state and that flag.
        val isCameraOpen = if (isMainRoomManager(item)) {  //主教室管理员
            item.isEnableCamera
        } else {
            if (item.isOnStage) {
                item.isEnableCamera
            } else {
                item.isEnableCamera
            }
        }
        val cameraRes = if (!item.isOnline) {
            R.drawable.room_roster_offline
        } else {
            if (isCameraOpen) R.drawable.room_roster_camera_on else R.drawable.room_roster_camera_off
        }
        cameraIv.setImageResource(cameraRes)

        //上台状态
        val stageIv = holder.getView<ImageView>(R.id.roster_stage_iv)
        // On stage always shows on_stage. Off stage shows an enabled icon to assistant, lecturer
        // or role-1 viewers, and a disabled one to everyone else.
        val stageRes = if (!item.isOnline) {
            R.drawable.room_roster_offline
        } else {
            if (isMainRoomManager(item)) {
                R.drawable.room_roster_off_stage
            } else {
                if (item.isOnStage) {
                    R.drawable.room_roster_on_stage
                } else {
                    if (identity == RoomIdentity.ASSISTANT.value || identity == RoomIdentity.LECTURER.value ||  role == 1) {  //管理员上台
                        R.drawable.room_roster_off_stage
                    } else { //学生未上台模式
                        R.drawable.room_roster_off_stage_disable
                    }
                }
            }
        }
        stageIv.setImageResource(stageRes)

        //客户端类型
        val clientTypeIv = holder.getView<ImageView>(R.id.roster_clientType_iv)
        val clientTypeRes = if (!item.isOnline) {
            R.drawable.room_roster_offline
        } else when (ClientType.valueOf(item.clientType)) {
            // A clientOSFlag of 6 picks the Mac drawable. Any other value picks the Windows one.
            ClientType.PC_CLIENT -> if (item.clientOSFlag.toInt() == 6) R.drawable.room_roster_device_mac else R.drawable.room_roster_device_win
            ClientType.ANDROID_MOBILE -> R.drawable.room_roster_device_and
            ClientType.ANDROID_TV, ClientType.ANDROID_PAD -> R.drawable.room_roster_device_and_pad
            ClientType.IOS_MOBILE -> R.drawable.room_roster_device_ios
            ClientType.IOS_PAD -> R.drawable.room_roster_device_ipad
            else -> R.drawable.room_roster_offline
        }
        clientTypeIv.setImageResource(clientTypeRes)

        //聊天
        val chatIv = holder.getView<ImageView>(R.id.roster_chat_banned)
        // Main-room managers always show chat enabled. Other members show banned only when
        // isBanned is set.
        val chatRes = if (!item.isOnline) {
            R.drawable.room_roster_offline
        } else {
            if (isMainRoomManager(item)) {
                R.drawable.room_roster_chat_enable
            } else {
                if (!item.isBanned) R.drawable.room_roster_chat_enable else R.drawable.room_roster_chat_banned
            }
        }
        chatIv.setImageResource(chatRes)

        //移除
        val removeIv = holder.getView<ImageView>(R.id.roster_remove_iv)
        // Online members who are not main-room managers get the enabled remove icon. This only
        // sets the image, and whether the button is visible is decided at the end of convert.
        val removeRes = if (!item.isOnline) {
            R.drawable.room_roster_offline
        } else if (isMainRoomManager(item)) {
            R.drawable.room_roster_moveout_disable
        } else {
            item.role
            R.drawable.room_roster_moveout_enable
        }
        removeIv.setImageResource(removeRes)

        //手举状态
        val handsUpIv = holder.getView<ImageView>(R.id.roster_hand_up_iv)
        // A raised hand is shown only for online members who are not main-room managers.
        val handsUpRes = if (!item.isOnline) {
            R.drawable.room_roster_offline
        } else {
            if (isMainRoomManager(item)) {
                R.drawable.room_roster_unhands_up
            } else {
                if (!item.isHandUp)
                    R.drawable.room_roster_unhands_up
                else
                    R.drawable.room_roster_hands_up

            }
        }
        handsUpIv.setImageResource(handsUpRes)

        //奖励数
        if (item.isOnline) {
            // The count is capped for display. An awardNum of 99 shows "x99" and 100 shows "x99+".
            // On-stage non-managers get the reward icon with a light color. Managers and off-stage
            // members get the unreward icon. Offline members get an empty count.
            if (item.isOnStage) {  //在线且在讲台上
                if (isMainRoomManager(item)) {
                    holder.getView<ImageView>(R.id.roster_award_dc).setImageResource(R.drawable.room_roster_unreward)
                    holder.setText(R.id.roaster_tv_number, "x${if (item.awardNum <= 99) item.awardNum else "99+"}")
                    holder.getView<TextView>(R.id.roaster_tv_number).setTextColor(Color.parseColor("#1A1A1A"))
                } else {
                    holder.getView<ImageView>(R.id.roster_award_dc).setImageResource(R.drawable.room_roster_reward)
                    holder.setText(R.id.roaster_tv_number, "x${if (item.awardNum <= 99) item.awardNum else "99+"}")
                    holder.getView<TextView>(R.id.roaster_tv_number).setTextColor(Color.parseColor("#C3C3C3"))
                }
            } else {
                holder.getView<ImageView>(R.id.roster_award_dc).setImageResource(R.drawable.room_roster_unreward)
                holder.setText(R.id.roaster_tv_number, "x${if (item.awardNum  <= 99) item.awardNum else "99+"}")
                holder.getView<TextView>(R.id.roaster_tv_number).setTextColor(Color.parseColor("#606060"))
            }
        }else{
            holder.setText(R.id.roaster_tv_number, "")
            holder.getView<ImageView>(R.id.roster_award_dc).setImageResource(R.drawable.room_roster_offline)
        }

        //移除按钮
        if ((identity == RoomIdentity.ASSISTANT.value || identity == RoomIdentity.LECTURER.value) && removeEnabled) {
            // setGone(false) shows the remove button. Only assistant or lecturer viewers with
            // removeEnabled see it, and role 1 alone is not enough.
            holder.setGone(R.id.roster_remove_iv, false)
        } else {
            holder.setGone(R.id.roster_remove_iv, true)
        }
    }



    /**
     * Grouping state is refreshed before the diff is submitted, so rows rebound by this update use
     * the current controller values.
     */
    override fun setDiffNewData(list: MutableList<RoomMemberEntity>?, commitCallback: Runnable?) {
        checkIsMainRoom()
        super.setDiffNewData(list, commitCallback)
    }

    /**
     * 刷新分组状态
     */
    private fun checkIsMainRoom() {
        // This copies the controller's grouping flag and group id into the adapter fields read by
        // isMainRoomManager.
        RoomBasicCompat.withController { controller ->
            groupingStatus = controller.isGroupingStatus
            groupId = controller.groupId
        }

    }

    /**
     * 是否为主教室管理员
     */
    private fun isMainRoomManager(entity: RoomMemberEntity): Boolean {
        // The result is true only when grouping is on, the viewer is assistant, lecturer or role
        // 1, and groupId is 0. It reads only adapter state, so every row bound between two
        // refreshes gets the same answer.
        return groupingStatus && (identity == RoomIdentity.ASSISTANT.value || identity == RoomIdentity.LECTURER.value || role == 1) && groupId == 0
    }

}
