/*
 * Converts member preference setting lists to and from JSON text for an ObjectBox string column
 * using Gson.
 */
package cn.galsalor.storage.database.convert

import android.text.TextUtils

import cn.galsalor.protocol.school.ClassUserSetting

import com.google.gson.Gson

import io.objectbox.converter.PropertyConverter

/**
 * 班级成员偏好配置类型转换器
 */
internal class ClassUserSettingTypeConvert :
    PropertyConverter<List<ClassUserSetting>, String> {
    override fun convertToDatabaseValue(entityProperty: List<ClassUserSetting>?): String {
        // A null list is stored as an empty JSON array.
        return Gson().toJson(entityProperty ?: emptyList<ClassUserSetting>())
    }

    override fun convertToEntityProperty(databaseValue: String?): List<ClassUserSetting> {
        // Null or empty text reads back as an empty list.
        if (TextUtils.isEmpty(databaseValue))
            return emptyList()
        return Gson().fromJson(
            databaseValue,
            Array<ClassUserSetting>::class.java
        ).toList()
    }
}
