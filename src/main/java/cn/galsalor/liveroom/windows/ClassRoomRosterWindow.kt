/*
 * Shows the classroom's members in a popup list and lets managers change a member's settings by
 * tapping that member's status icons. The constructor inflates the layout, sizes the popup,
 * attaches a RosterAdapter to the RecyclerView, wires the icon clicks and dismissal, then fills
 * the list once. A tap by a manager on an online member turns the tapped icon into a setting type
 * and sends a request that flips the setting's current state. refresh() can be called again at any
 * time to replace the list contents.
 */
package cn.galsalor.liveroom.windows

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.view.AnchoredPopupWindow
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.MemberUidComparator
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.adapter.RosterAdapter
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.storage.database.entity.school.ClassEntity

/**
 * 花名册: 按 uid 升序列出教室成员及其状态; 管理员(助教、老师或 role 1)点状态图标修改该成员的设置
 */
class ClassRoomRosterWindow(
    host: ClassRoomActivity,
    width: Int,
    height: Int,
    identity: Byte,
    role: Int,
    loginId: Long,
    classInfo: ClassEntity?
) : AnchoredPopupWindow() {

    /**
     * 花名册的事件
     */
    interface OnRosterListener {
        /** 花名册关闭 */
        fun onRosterDismiss()
    }

    /**
     * Read only when the popup is dismissed, so it can be set after construction; while it is
     * null, dismissal is not reported.
     */
    var listener: OnRosterListener? = null
    private val adapter = RosterAdapter(identity, role)
    /**
     * For example, an assistant with role 0 is a manager, and a member of any identity with role 1
     * is also a manager.
     */
    private val isManager = identity == RoomIdentity.ASSISTANT.value || identity == RoomIdentity.LECTURER.value || role == 1

    init {
        contentView = LayoutInflater.from(host).inflate(R.layout.class_room_roster_window, null)
        this.width = width
        this.height = height
        isFocusable = false
        isOutsideTouchable = false
        elevate(contentView)
        val recyclerView = contentView.requireViewById<RecyclerView>(R.id.roster_rv)
        recyclerView.layoutManager = LinearLayoutManager(host)
        recyclerView.adapter = adapter
        adapter.removeEnabled = isManager
        adapter.setOnItemChildClickListener { _, view, position ->
            val member = adapter.getItem(position)
            // 离线成员与非管理员的图标只作显示
            if (!isManager || !member.isOnline) return@setOnItemChildClickListener
            // The action is the opposite of the current state: tapping the mic icon of a member
            // whose isMute is true sends MUTE with CANCEL. KICKOUT is paired with false, so
            // removal is always sent as SETTING.
            val (type, isSet) = when (view.id) {
                R.id.roster_stage_iv -> MemberSettingsType.ONSTAGE to member.isOnStage
                R.id.roster_authorized_iv -> MemberSettingsType.AUTHBOARD to member.isAuthBoard
                R.id.roster_mic_iv -> MemberSettingsType.MUTE to member.isMute
                R.id.roster_chat_banned -> MemberSettingsType.BANNED to member.isBanned
                R.id.roster_remove_iv -> MemberSettingsType.KICKOUT to false
                else -> return@setOnItemChildClickListener
            }
            // The completion callback is empty, so nothing in this handler refreshes the list
            // after the request.
            RoomBasicCompat.withController { controller ->
                controller.modifyMemberSettings(member.memberUid, type.value,
                    if (isSet) OperationType.CANCEL else OperationType.SETTING) {}
            }
        }
        setOnDismissListener { listener?.onRosterDismiss() }
        // Fills the list before the popup is first shown.
        refresh()
    }

    /**
     * 按教室当前成员刷新列表
     */
    fun refresh() {
        // sortedWith returns a new list, so the adapter gets its own mutable copy, not the
        // controller's roomMembers collection.
        RoomBasicCompat.withController { controller ->
            adapter.setDiffNewData(controller.roomMembers.sortedWith(MemberUidComparator).toMutableList())
        }
    }
}
