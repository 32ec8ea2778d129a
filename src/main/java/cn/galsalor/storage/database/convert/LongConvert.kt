/*
 * Packs a Long list into one dash-joined string and splits it back.
 */
package cn.galsalor.storage.database.convert

import io.objectbox.converter.PropertyConverter

/**
 * Long列表类型转换器，以"-"分隔存储
 */
internal class LongConvert : PropertyConverter<List<Long>, String> {
    override fun convertToDatabaseValue(entityProperty: List<Long>?): String {
        return entityProperty?.let {
            // For example, [3, 15] is stored as "3-15".
            it.joinToString(separator = "-") { "$it" }
        } ?: ""
    }

    override fun convertToEntityProperty(databaseValue: String?): List<Long> {
        return databaseValue?.let {
            // Null or empty text yields an empty list; other pieces parse with toLong.
            if (it.isNotEmpty())
               databaseValue.split("-").map { str->str.toLong() }
            else
                emptyList()
        } ?: emptyList()
    }

}
