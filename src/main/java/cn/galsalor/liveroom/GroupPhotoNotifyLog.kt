/*
 * Supplies a log message built from the group photo payload's toString text.
 */
package cn.galsalor.liveroom

import app.groupphoto.GroupPhotoSend

internal class GroupPhotoNotifyLog(val groupPhoto: GroupPhotoSend) : Function0<String> {
    override fun invoke(): String {
        return "onGroupPhotoNotify" + groupPhoto.toString()
    }
}
