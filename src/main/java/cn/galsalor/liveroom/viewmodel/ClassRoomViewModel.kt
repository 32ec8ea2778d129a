/*
 * Keeps two LiveData lists of room members current. Each RoomMemberMultiUpdateEvent, received on
 * the UI thread, schedules loadMembers through DelayDistinctExecutor, keyed by this view model's
 * hash with a delay argument of 100. The subscription is cancelled in onCleared, and both lists
 * hold no value until the first such event.
 */
package cn.galsalor.liveroom.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.galsalor.component.basic.BaseViewModel
import cn.galsalor.event.RoomMemberMultiUpdateEvent
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.storage.database.entity.room.RoomMemberEntity
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.DelayDistinctExecutor
import cn.galsalor.utils.EyeOfGod

class ClassRoomViewModel(application: Application) : BaseViewModel(application) {
    val classMembers = MutableLiveData<List<RoomMemberEntity>>()
    val awardMembers = MutableLiveData<List<RoomMemberEntity>>()

    private fun loadMembers() {
        RoomBasicCompat.withLiveRoomController {
            getRoomMember(AccountUtils.getCurrentLoginId())?.let { myself ->
                this@ClassRoomViewModel.awardMembers.postValue(awardRoomMembers)
                // In the main room this lists online members; otherwise it lists members sharing
                // the current user's groupId. Nothing is posted if the current user isn't in the
                // room.
                this@ClassRoomViewModel.classMembers.postValue(roomMembers.filter {
                    if (isMainRoom) it.isOnline else it.groupId == myself.groupId
                })
            }
        }
    }

    private val memberFollow = EyeOfGod.follow<RoomMemberMultiUpdateEvent>(runOnUIThread = true) {
        DelayDistinctExecutor.submit(this.hashCode(), 100) {
            loadMembers()
        }
    }

    override fun onCleared() {
        super.onCleared()
        memberFollow.cancel()
    }
}
