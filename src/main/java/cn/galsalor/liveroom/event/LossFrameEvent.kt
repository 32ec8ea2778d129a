/*
 * An EventBus payload that pairs an IdListEntry with the kind of media whose frames were lost:
 * camera or shared, audio or video.
 */
package cn.galsalor.liveroom.event

import app.classroom.ui.model.IdListEntry

/**
 * 丢帧事件(EventBus)：entry 为成员 uid 与丢失的帧序号，event 为丢帧的媒体类型
 */
data class LossFrameEvent(val entry: IdListEntry, val event: Event) {

    enum class Event {
        LOSS_VIDEO_FRAME,
        LOSS_AUDIO_FRAME,
        LOSS_SHARE_VIDEO_FRAME,
        LOSS_SHARE_AUDIO_FRAME
    }
}
