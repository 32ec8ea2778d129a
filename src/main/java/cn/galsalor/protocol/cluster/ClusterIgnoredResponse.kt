package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

/**
 * 群消息设置返回。不做任何操作
 *     uint64_t	clusterId;
uint16_t	subType;
uint64_t	userId;
string:messageId;
uint32_t	timeStamp	//未用
 */
class ClusterIgnoredResponse :ReceivedBody(){
    /**
     * The fields are read only to consume the body in order. Nothing is stored.
     */
    override fun decode(buffer: ByteBuffer) {

        val  clusterId= buffer.long
        val subType = buffer.short
        val userId = buffer.long
        val msgId = ProtocolUtils.readString(buffer)
        val ts = buffer.int


    }
}
