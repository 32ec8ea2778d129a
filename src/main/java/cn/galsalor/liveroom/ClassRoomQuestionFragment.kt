package cn.galsalor.liveroom

import androidx.fragment.app.Fragment

/**
 * 提问页(聊天面板的第二个 tab; 提问列表由 issue 15 写入)
 */
class ClassRoomQuestionFragment : Fragment()
