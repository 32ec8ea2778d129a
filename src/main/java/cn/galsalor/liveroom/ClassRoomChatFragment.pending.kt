package cn.galsalor.liveroom

import androidx.fragment.app.Fragment
import cn.galsalor.liveroom.interfaces.OnMessageDragListener

// Smallest form for the right menu's chat tab while ClassRoomChatFragment.kt (chat, issue 15) is
// out of the build; delete this file when ClassRoomChatFragment.kt comes in.
class ClassRoomChatFragment : Fragment() {
    var dragListener: OnMessageDragListener? = null
}
