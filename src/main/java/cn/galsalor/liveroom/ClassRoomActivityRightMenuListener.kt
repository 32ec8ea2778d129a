/*
 * Routes each right-side menu action of the classroom screen to the host activity, opening and
 * placing its popup windows and switching drawing modes. The roster, setting and cloud windows are
 * created on first use, cached on the host, and shown again, aligned to the menu frame or the
 * setting base view. Drawing-tool changes go to whichever of the blackboard, courseware and
 * screen-share controllers exist, since each of them may be null. Most checkbox handlers first
 * notify the host and close the color and tool popups, then stop if the box was just unchecked.
 */
package cn.galsalor.liveroom

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.liveroom.controllers.RightMenuController
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.interfaces.IDrawingData
import cn.galsalor.liveroom.widget.TabPager
import cn.galsalor.liveroom.windows.ClassRoomCloudWindow
import cn.galsalor.liveroom.windows.ClassRoomRosterWindow
import cn.galsalor.liveroom.windows.ClassRoomSettingWindow
import cn.galsalor.liveroom.windows.ClassRoomToolMenuWindow
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.utils.AppUtils

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * 右侧菜单的事件监听
 */
class ClassRoomActivityRightMenuListener(val host: ClassRoomActivity) :
    RightMenuController.RightMenuListener {

    override fun onRoster(rosterView: CheckBox) {
        host.onRightMenuClicked()
        dismissPopupWindows()
        // Returns before showing anything when the box was just unchecked or the host has
        // finished, so unchecking only closes the other popups.
        if (!rosterView.isChecked || host.isFinished()) {
            return
        }
        // The window is built once and reused, so its constructor arguments are read from the host
        // only on the first open.
        if (host.rosterWindow == null) {
            host.rosterWindow = ClassRoomRosterWindow(
                host, host.contentWidth, host.stageHeight, host.roomIdentity.value, host.memberRole,
                host.loginId, RoomBasicCompat.getInstance()?.classInfo
            )
            host.rosterWindow?.listener = RosterWindowListener(this)
        }
        // The offsets are converted from dp to pixels, so the placement scales with screen
        // density.
        host.rosterWindow?.showAligned(
            ClassRoomActivity.getMenuFrameLayout(host),
            4,
            4,
            -ScreenUtil.dip2Px(65),
            -ScreenUtil.dip2Px(13)
        )
    }

    override fun onSetting(checkBox: CheckBox) {
        host.onRightMenuClicked()
        dismissPopupWindows()

        if (!checkBox.isChecked || host.isFinished()) {
            return
        }
        if (host.settingWindow == null) {
            val window = ClassRoomSettingWindow(
                host,
                host.lifecycleScope,
                host.roomIdentity.value
            )
            window.listener = host.settingListener
            // Unchecks the menu box whenever the window closes, by any path, so the next click
            // counts as an open and not as a close.
            window.setOnDismissListener {
                checkBox.isChecked = false
            }
            host.settingWindow = window
        }
        // Anchors to the controller's settingBaseView when the controller exists and that view is
        // non-null; otherwise it anchors to the menu frame layout.
        host.settingWindow?.showAligned(
            (if (host.rightMenuController != null) host.rightMenuController!!.settingBaseView else null)
                ?: ClassRoomActivity.getMenuFrameLayout(host),
            3,
            4,
            -ScreenUtil.dip2Px(65),
            ScreenUtil.dip2Px(4)
        )
    }

    override fun onHideColorWindow() {
        if (host.getClassBoardWindow().isShowing) {
            host.getClassBoardWindow().dismiss()
        }
        host.hideAllPopups()
    }

    override fun onCamera() {
        host.openImagePicker(1025)
    }

    /**
     * Acts as a toggle: a click while the color window is open closes it. Opening it also closes
     * the tool menu, so only one of the two shows. The pen mode is set in both cases.
     */
    override fun onColor(isPen: Boolean) {
        host.getClassBoardWindow().setPenMode(isPen)
        host.hideAllPopups()
        if (host.getClassBoardWindow().isShowing) {
            host.getClassBoardWindow().dismiss()
        } else {
            host.getClassBoardWindow().showAligned(
                ClassRoomActivity.getMenuFrameLayout(host), 4,
                4,
                -ScreenUtil.dip2Px(65),
                -ScreenUtil.dip2Px(17)
            )
            host.rightMenuController?.let {
                if (it.toolMenuWindow?.isShowing == true) {
                    it.toolMenuWindow?.dismiss()
                }
            }
        }
    }

    override fun onIsPen(isPen: Boolean) {
        host.getClassBoardWindow().setPenMode(isPen)
    }

    override fun onScaleReset() {
        host.gestureViewController?.resetScale()
    }

    /**
     * Called at the start of onRoster, onSetting and onSession, so a newly opened panel never sits
     * on top of the color window or the tool menu.
     */
    fun dismissPopupWindows() {
        if (host.getClassBoardWindow().isShowing) {
            host.getClassBoardWindow().dismiss()
        }
        host.rightMenuController?.let {
            if (it.toolMenuWindow?.isShowing == true) {
                it.toolMenuWindow?.dismiss()
            }
        }
    }

    override fun onHand(handView: View, isHand: Boolean) {
        // The hand state is passed through unchanged; handView is not read.
        RoomBasicCompat.runOnUi {
            it.raiseHand(isHand)
        }
    }

    /**
     * Each surface whose controller is present has its selection deleted; if all three are null,
     * nothing is deleted.
     */
    override fun onDelete() {
        // With no drawing surface at all there is nothing to delete.
        if (host.blackBoardController == null && host.coursewareController == null &&
            host.screenShareController == null
        ) return
        host.blackBoardController?.let { it.drawingView.deleteSelectedLayers() }
        // Courseware documents that do not implement IDrawingData are skipped, and a null
        // documentMap is iterated as empty.
        host.coursewareController?.let { c ->
            for (value in c.documentMap?.values.orEmpty()) {
                if (value is IDrawingData) {
                    value.deleteOperation()
                }
            }
        }
        host.screenShareController?.let { s ->
            s.screenShareView?.let { view -> view.drawingView.deleteSelectedLayers() }
        }
    }

    override fun onAddMeetingMember(type: String) {
        ClassRoomActivity.shareToPlatform(host, type)
    }

    override fun onTeacherMicStatesChanged(mute: Boolean) {
        // The flag is inverted because handleMicOpen takes the open state: mute = true passes
        // false.
        ClassRoomActivity.handleMicOpen(host, !mute)
    }

    override fun onTeacherCamStatesChanged(open: Boolean) {
        // open = true maps to OperationType.SETTING and false maps to OperationType.CANCEL; the
        // second argument is always true here.
        host.setTeacherUpAndDown(if (open) OperationType.SETTING else OperationType.CANCEL, true)
    }

    override fun onClickMenu() {
        host.onRightMenuClicked()
    }

    override fun onScreenShared() {
        host.screenShared()
    }

    override fun onCurrentOperate(classRoomToolMenuDrawingType: ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType) {
        host.logger.info {
            "currentOperate :$classRoomToolMenuDrawingType"
        }
        // Branches on the enum ordinal, so reordering that enum's constants changes which branch
        // runs. For ordinals 0 to 3 the blackboard always starts pen operation, while courseware
        // and screen share get pen modes 0, 7, 6 and 1 in that order.
        when (classRoomToolMenuDrawingType.ordinal) {
            // 0-3：画笔模式
            0 -> {
                host.blackBoardController?.startPenOperation()
                host.coursewareController?.setPenMode(0)
                host.screenShareController?.setPenMode(0)
            }
            1 -> {
                host.blackBoardController?.startPenOperation()
                host.coursewareController?.setPenMode(7)
                host.screenShareController?.setPenMode(7)
            }
            2 -> {
                host.blackBoardController?.startPenOperation()
                host.coursewareController?.setPenMode(6)
                host.screenShareController?.setPenMode(6)
            }
            3 -> {
                host.blackBoardController?.startPenOperation()
                host.coursewareController?.setPenMode(1)
                host.screenShareController?.setPenMode(1)
            }
            // For ordinal 4 the blackboard switches to eraser, while courseware goes to draw state
            // 7 with textOperation and screen share enters text mode.
            4 -> {
                host.blackBoardController?.startEraserOperation()
                host.coursewareController?.let {
                    // Stored on the controller before the loop, so every drawing document receives
                    // the same value through setCurrentDrawState.
                    it.drawState = 7
                    for (doc in it.documentMap?.values.orEmpty()) {
                        if (doc is IDrawingData) {
                            doc.textOperation()
                            doc.setCurrentDrawState(it.drawState)
                        }
                    }
                }
                host.screenShareController?.screenShareView?.enterTextMode()
            }
            // For ordinal 5 the blackboard finishes its current stroke before entering draw-edit
            // mode; courseware uses draw state 5 and screen share switches to selection.
            5 -> {
                host.blackBoardController?.let {
                    it.drawingView.finishDrawing()
                    it.drawingView.setDrawEditMode()
                }
                host.coursewareController?.let {
                    it.drawState = 5
                    for (doc in it.documentMap?.values.orEmpty()) {
                        if (doc is IDrawingData) {
                            doc.editOperation()
                            doc.setCurrentDrawState(it.drawState)
                        }
                    }
                }
                host.screenShareController?.screenShareView?.enterSelectMode()
            }
            // For ordinal 6 the blackboard finishes its stroke and enables edit mode; courseware
            // uses draw state 6 and screen share switches to erasing.
            6 -> {
                host.blackBoardController?.let {
                    it.drawingView.finishDrawing()
                    it.drawingView.enableEditMode()
                }
                host.coursewareController?.let {
                    it.drawState = 6
                    for (doc in it.documentMap?.values.orEmpty()) {
                        if (doc is IDrawingData) {
                            doc.documentOperation()
                            doc.setCurrentDrawState(it.drawState)
                        }
                    }
                }
                host.screenShareController?.screenShareView?.enterEraseMode()
            }
            else -> {
            }
        }
        // Any tool change closes an open cloud window.
        host.cloudWindow?.let {
            if (it.isShowing) {
                host.cloudWindow?.dismiss()
            }
        }

        // The returned window is not kept; the call is made only when broadcastController is null.
        if (host.broadcastController == null) {
            host.getClassBoardWindow()
        }
    }

    override fun onCloud() {
        // Defaults to false when RoomBasicCompat has no instance.
        val isOwner = RoomBasicCompat.getInstance()?.isOwner ?: false
        // Cached after the first call, so isOwner and the other arguments are read only when the
        // window is first created.
        if (host.cloudWindow == null) {
            host.cloudWindow = ClassRoomCloudWindow(
                host, host.contentWidth / 2, host.stageHeight,
                host.classId, host.roomIdentity.value, host.cloudOperatorListener,
                host.cloudDiskName, host.roomId, isOwner,
                host.classEntity?.type ?: 0
            )
        }
        host.cloudWindow?.showAligned(
            (if (host.rightMenuController != null) host.rightMenuController!!.settingBaseView else null)
                ?: ClassRoomActivity.getMenuFrameLayout(host),
            3,
            4,
            -ScreenUtil.dip2Px(66),
            0
        )
        // A new listener wrapper is assigned after each show and replaces the previous one.
        host.cloudWindow!!.applyListener = CloudWindowListener(this)
    }

    /**
     * Stores the panel on the host and sizes it to half the content width and the full stage
     * height, then fills the tab pager.
     */
    override fun initTabPager(chatSessionLayout: LinearLayout) {
        host.chatPanel = chatSessionLayout
        val bundle = Bundle()
        bundle.putBoolean("istalk", host.isTalk)
        bundle.putLong("lessonId", host.classId)
        bundle.putLong("courseId", host.courseId)
        bundle.putLong("schoolId", host.roomId)
        bundle.putLong("loginId", host.loginId)
        bundle.putByte("byteRole", host.roomIdentity.value)
        // The question tab gets only the talk flag, the login id and the role, not the lesson,
        // course or school ids.
        val questionBundle = Bundle()
        questionBundle.putBoolean("istalk", host.isTalk)
        questionBundle.putLong("loginId", host.loginId)
        questionBundle.putByte("byteRole", host.roomIdentity.value)
        val layoutParams = chatSessionLayout.layoutParams
        layoutParams.width = host.contentWidth / 2
        layoutParams.height = host.stageHeight
        chatSessionLayout.layoutParams = layoutParams
        host.tabPager = chatSessionLayout.findViewById(R.id.tab_pager)
        val tabItems = TabPager.TabData()
        @Suppress("UNCHECKED_CAST")
        tabItems.items.add(
            TabPager.TabItem(
                host.getString(R.string.chat),
                ClassRoomChatFragment::class.java as Class<Fragment>,
                bundle
            )
        )
        // 非类型 4 的课堂才显示提问页
        if (host.classEntity?.type != 4) {
            // The title starts with a "(0)" count suffix.
            @Suppress("UNCHECKED_CAST")
            tabItems.items.add(
                TabPager.TabItem(
                    host.getString(R.string.class_room_question) + "(0)",
                    ClassRoomQuestionFragment::class.java as Class<Fragment>,
                    questionBundle
                )
            )
        }
        // The chat tab is always first, so index 0 refers to it.
        host.tabPager?.setItems(tabItems)
        host.chatPanel?.let {
            it.elevation = 12.0f
            it.clipToOutline = true
            it.outlineProvider = ChatPanelOutlineProvider()
        }
        // Meeting mode hides the tab title bar, leaving only the page content.
        if (AppUtils.isMeeting()) {
            host.tabPager?.titleBar?.visibility = View.GONE
        }
        host.logger.debug("=========init1==========")
        // Questions that were queued on the host before the panel existed are reposted through
        // EventBus. The list is not cleared here, so a later call would post them again.
        if (host.pendingQuestions.size != 0) {
            for (info in host.pendingQuestions) {
                EventBus.getDefault().post(info)
            }
        }
    }

    override fun onSession(chatView: CheckBox) {
        host.onRightMenuClicked()
        dismissPopupWindows()
        if (!chatView.isChecked) {
            host.tabPager?.let {
                // When the chat is closed with more than one tab, the pager goes back to the first
                // (chat) tab so it opens there next time.
                val adapter = it.itemViewPagers?.adapter as TabPager.TabPagerAdapter
                if (adapter.items.size > 1) {
                    host.tabPager?.itemViewPagers?.currentItem = 0
                }
            }
            return
        }
        // Both branches reset cursorX and show the panel. The badge is hidden at zero and
        // otherwise capped: a count of 42 shows "42", and 150 shows "99+".
        if (host.counter == 0) {
            host.cursorX = 0
            host.rightMenuController?.unreadMessageText?.visibility = View.GONE
            host.chatPanel?.visibility = View.VISIBLE
        } else {
            host.cursorX = 0
            host.rightMenuController?.unreadMessageText?.visibility = View.VISIBLE
            host.rightMenuController?.unreadMessageText?.text =
                if (host.counter > 99) "99+" else host.counter.toString()
            host.chatPanel?.visibility = View.VISIBLE
        }
        (host.tabPager?.adapter?.fragments?.get(0) as? ClassRoomChatFragment)?.dragListener = host
    }

    override fun onOpenSaveEdbWindow() {
        // Does nothing when there is no blackboard controller.
        val blackBoard = host.blackBoardController ?: return
        // 是否已经有内容了
        if (!blackBoard.drawingView.isModified()) {
            // An unmodified board only gets an informational dialog, bound to the host lifecycle
            // so it closes with the activity.
            MaterialDialog(host).show {
                message(R.string.cm_content_empty)
                positiveButton(R.string.cm_black_board_yes) { it.dismiss() }
                lifecycleOwner(host)
            }
        } else {
            // The drawn height may not exceed 25 times topOffset. For example, with topOffset 100,
            // any height above 2500 is rejected with a toast.
            if (blackBoard.drawingView.effectiveDrawingHeight > blackBoard.topOffset * 25) {
                ToastUtils.show(host.getString(R.string.cm_page_too_many))
            } else {
                // Runs on the main dispatcher in the host's lifecycleScope, so it is cancelled if
                // the host is destroyed first.
                host.lifecycleScope.launch(context = Dispatchers.Main) {
                    host.openSaveEdbWindow()
                }
            }
        }
    }
}
