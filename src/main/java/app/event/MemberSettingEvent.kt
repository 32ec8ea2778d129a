/*
 * Holds a member setting change from a source id to a target id, with nullable setting and
 * operation types and a message flag.
 */
package app.event

import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.OperationType

data class MemberSettingEvent(
        val sourceId: Long,
        val targetId: Long,
        val settingsType: MemberSettingsType?,
        val operationType: OperationType?,
        val isGenerateMessage: Boolean
)
