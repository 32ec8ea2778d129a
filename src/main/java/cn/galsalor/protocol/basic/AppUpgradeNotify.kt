/*
 * Decodes an upgrade push: an int upgrade type, then an UpgradeInfo read from the following bytes.
 * upgradeInfo throws if read before decode runs.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class AppUpgradeNotify :  ReceivedBody() {
    /**
     * 升级类型
     */
    var upgradeType: Int = 0
    /**
     * 升级信息
     */
    lateinit var upgradeInfo: UpgradeInfo

    override fun decode(buffer: ByteBuffer) {
        upgradeType = buffer.int

        upgradeInfo = UpgradeInfo.fromBuffer(buffer)
    }

}
