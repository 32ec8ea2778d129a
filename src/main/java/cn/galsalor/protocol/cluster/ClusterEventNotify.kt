/*
 * Decodes a cluster event notification. It reads the operator uid and the event version, then the
 * nested event record through ClusterEventData.parse, then the server time and an int timestamp.
 * Every property is set only by decode.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 群事件通知回复
 */
class ClusterEventNotify : ReceivedBody() {
            /**
             * 事件操作者uid
             */
            var operatorUid: Long = 0
                private set

            /**
             * 事件版本号
             */
            var eventVersion: Short = 0
                private set

            /**
             * 事件数据
             */
            lateinit var data: ClusterEventData
                private set

            /**
             * 服务器当前时间戳
             */
            var serverTime: Long = 0
                private set

            /**
             * 本次通知 ts
             */
            var timestamp: Int = 0
                private set

            /**
             * Reading data before decode has run throws, because data is lateinit.
             */
            override fun decode(buffer: ByteBuffer) {
                buffer.run {
                    operatorUid = getLong()
                    eventVersion = getShort()
                    // The event parser reads a varying number of bytes, so serverTime and
                    // timestamp must be read after it from the same buffer.
                    data = ClusterEventData.parse(this)
                    serverTime = getLong()
                    timestamp = getInt()
                }
            }

}
