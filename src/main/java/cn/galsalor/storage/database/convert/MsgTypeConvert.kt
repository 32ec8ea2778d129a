/*
 * Persists a message type by enum constant name, mapping null to UNKNOWN both ways.
 */
package cn.galsalor.storage.database.convert

import cn.galsalor.protocol.cluster.MsgType

import io.objectbox.converter.PropertyConverter

/**
 * 消息类型转换器
 */
internal class MsgTypeConvert : PropertyConverter<MsgType?, String> {
    override fun convertToDatabaseValue(entityProperty: MsgType?): String {
        return (entityProperty ?: MsgType.UNKNOWN).name
    }

    override fun convertToEntityProperty(databaseValue: String?): MsgType {
        // valueOf throws for a stored name matching no constant.
        return MsgType.valueOf(databaseValue ?: MsgType.UNKNOWN.name)
    }
}
