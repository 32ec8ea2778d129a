/*
 * Supplies a log message holding the number of foots in a received global footpath notification.
 */
package cn.galsalor.liveroom

import cn.galsalor.protocol.liveroom.GlobalMoleFootpathReceived

class GlobalMoleFootpathNotifyLog(val footpath: GlobalMoleFootpathReceived) : Function0<String> {
    override fun invoke(): String {
        return "onGlobalMoleFootpathNotify->" + footpath.foots.size
    }
}
