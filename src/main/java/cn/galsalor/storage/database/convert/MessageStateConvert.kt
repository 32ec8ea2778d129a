/*
 * Persists a message state as its enum constant name in a string column.
 */
package cn.galsalor.storage.database.convert

import cn.galsalor.storage.database.entity.im.MessageState

import io.objectbox.converter.PropertyConverter

internal class MessageStateConvert : PropertyConverter<MessageState?, String> {
    override fun convertToDatabaseValue(entityProperty: MessageState?): String {
        // A null state is stored as RECEIVED.
        return (entityProperty ?: MessageState.RECEIVED).name
    }

    override fun convertToEntityProperty(databaseValue: String?): MessageState {
        // Null text also reads as RECEIVED.
        return MessageState.valueOf(databaseValue ?: MessageState.RECEIVED.name)
    }
}
