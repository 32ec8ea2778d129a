/*
 * An observer called with a channel tag and each ReceivedPack read from that channel.
 */
package cn.galsalor.medusa

import cn.galsalor.medusa.protocol.ReceivedPack

interface ReceivedObserver : AtomObserver {

    fun onChannelRead(tag: Medusa.ChannelTag, msg: ReceivedPack)
}
