/*
 * On click, asks the account controller to force the device described by clientInfo to exit. It
 * passes the device's type, version, flags and IP.
 */
package cn.galsalor.liveroom

import android.view.View
import cn.galsalor.control.accountController
import cn.galsalor.protocol.auth.ClientInfo

class KickOutOtherDeviceListener(private val activity : ClassRoomActivity, private val clientInfo : ClientInfo) : View.OnClickListener {

	override fun onClick(view : View) {
		accountController {
			forceTheSpecifiedDeviceToExit(
				clientInfo.clientType,
				clientInfo.clientVer,
				clientInfo.clientFlag,
				clientInfo.clientOSFlag,
				clientInfo.clientIp
			) {
				// On success the camera is disabled and the activity stays open. On failure the
				// activity is finished.
				if (it) {
					activity.logger.info("调用forceTheSpecifiedDeviceToExit，强制退出成功")
					activity.setCameraEnabled(false)
				} else {
					activity.logger.info("调用forceTheSpecifiedDeviceToExit，强制退出失败")
					activity.finish()
				}
			}
		}
	}
}
