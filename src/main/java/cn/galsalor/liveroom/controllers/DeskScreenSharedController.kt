package cn.galsalor.liveroom.controllers

import android.view.View
import app.classroom.data.ScreenShare
import app.blackboard.overlay.ControllerBase
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.shared.SharedView
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.ApplyRoomMonopolizeSend
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.Palette
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 研讨桌屏幕共享类型控制类
 */
class DeskScreenSharedController : ControllerBase() {
    companion object {
        val logger =
            LoggerFactory.getLogger(DeskScreenSharedController::class.java)
    }

    /**
     * Cleared by realReset only when container is non-null.
     */
    var sharedView: SharedView? = null
    //是否正在独占房间
    @JvmField
    var monopolizing: Boolean = false

    /**
     * Set and cleared by ScreenSharedListener; realReset reads it but leaves it unchanged.
     */
    var shareStarted = false

    /**
     * 结束共享: 录制中时停止录屏(停止后 ScreenSharedListener.onStop 发出停止共享并收起面板), 否则直接收起
     */
    fun resetState() {
        val view = sharedView
        // While recording, stopping the recorder leads to ScreenSharedListener.onStop, which sends
        // the stop order and then calls realReset itself.
        if (view != null && view.recoderStatus) {
            view.mScreenRecoderManager?.stop()
        } else {
            realReset()
        }
    }

    fun onClose() {
        realReset()
    }

    fun realReset() {
        if (shareStarted) {
            // 24 bytes in the same layout as sendScreenShareOrder: int 4 + int 4 + long 8 + int 4
            // + int 4, with action 2 and all other fields zero.
            val dataBuffer = ByteBuffer.allocate(24)
            dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
            dataBuffer.putInt(2)
            dataBuffer.putInt(0)
            dataBuffer.putLong(0L)
            dataBuffer.putInt(0)
            dataBuffer.putInt(0)
            val data = dataBuffer.array()
            val palette = Palette("ss", 0, 0, data)
            val dataList = ArrayList<Palette>()
            dataList.add(palette)
            RoomBasicCompat.withController { basic ->
                basic.sendPalette(dataList)
            }
        }
        if (monopolizing) {
            // The response is only logged; this method does not wait for it before tearing down
            // the container.
            RoomBasicCompat.withController { basic ->
                basic.applyForMonopolize(0, mutableListOf(ApplyRoomMonopolizeSend.ApplyMonopolizeItemSend(0, OperationType.CANCEL,0,0,0)), { received ->
                    val roomPermissions = received?.applyRoomMonopolizeReceived
                    roomPermissions?.forEach {
                        logger.debug("isMonopolizeSuccess() = ${it.isMonopolizeSuccess()}")
                    }
                })
            }
        }
        // With no container, the flags and sharedView stay as they are.
        container?.also {
            monopolizing = false
            sharedView = null
            it.visibility = View.GONE
            it.removeAllViews()
        }
    }

    /**
     * Encodes a ScreenShare into a 24-byte little-endian buffer (action, dummy, uid, width,
     * height) and sends it as one Palette tagged with the sharer's uid.
     */
    fun sendScreenShareOrder(state: ScreenShare) {
        val dataBuffer = ByteBuffer.allocate(24)
        dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
        dataBuffer.putInt(state.screenAction)
        dataBuffer.putInt(state.dummy)
        dataBuffer.putLong(state.uid)
        dataBuffer.putInt(state.width)
        dataBuffer.putInt(state.height)
        val data = dataBuffer.array()
        val palette = Palette("ss", state.uid, 0, data)
        val dataList = ArrayList<Palette>()
        dataList.add(palette)
        RoomBasicCompat.withController { basic ->
            basic.sendPalette(dataList)
        }
    }

}
