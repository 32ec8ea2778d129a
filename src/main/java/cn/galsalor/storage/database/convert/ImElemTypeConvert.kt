/*
 * Stores an IM message element type as its enum constant name, with UNKNOWN standing in for null.
 */
package cn.galsalor.storage.database.convert

import cn.galsalor.storage.database.entity.im.ImElemType

import io.objectbox.converter.PropertyConverter

/**
 * IM消息元素类型转换器
 */
internal class ImElemTypeConvert : PropertyConverter<ImElemType?, String> {
    override fun convertToDatabaseValue(entityProperty: ImElemType?): String {
        return (entityProperty ?: ImElemType.UNKNOWN).name
    }

    override fun convertToEntityProperty(databaseValue: String?): ImElemType {
        // Null reads as UNKNOWN; unmatched names make valueOf throw.
        return ImElemType.valueOf(databaseValue ?: ImElemType.UNKNOWN.name)
    }
}
