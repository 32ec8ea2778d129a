/*
 * Lazily builds the log line for finished room entry and its progress.
 */
package cn.galsalor.liveroom

class EnterLiveRoomCompleteLog(private val progress : Int) : () -> String {
    override fun invoke() : String = "onEnterLiveRoomComplete->进入教室完毕 progress $progress\u00A0"
}
