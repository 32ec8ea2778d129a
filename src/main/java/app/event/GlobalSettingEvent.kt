/*
 * Holds one global setting change: source id, nullable setting and operation types, settings value
 * and group id.
 */
package app.event

import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.OperationType

data class GlobalSettingEvent(
        val sourceId: Long,
        val settingType: MemberSettingsType?,
        val operationType: OperationType?,
        val globalSettings: Long,
        val groupId: Int
)
