/*
 * Converts IM message elements to and from a JSON string column. On write, Gson serializes
 * whatever MessageElem subclass the property holds. On read, the JSON is parsed once only to get
 * elem_type, that name is mapped to a concrete elem class, and the whole string is then
 * deserialized again as that class. Empty, missing or unparsable input, and names with no mapped
 * class, come back as a plain MessageElem instead of throwing.
 */
package cn.galsalor.storage.database.convert

import cn.galsalor.storage.database.entity.im.IMBannedElem
import cn.galsalor.storage.database.entity.im.IMCardElem
import cn.galsalor.storage.database.entity.im.IMChangeElem
import cn.galsalor.storage.database.entity.im.IMClassCardElem
import cn.galsalor.storage.database.entity.im.IMEmotionElem
import cn.galsalor.storage.database.entity.im.IMEventElem
import cn.galsalor.storage.database.entity.im.IMFileElem
import cn.galsalor.storage.database.entity.im.IMImageElem
import cn.galsalor.storage.database.entity.im.IMKiMeetingElem
import cn.galsalor.storage.database.entity.im.IMMeetingElem
import cn.galsalor.storage.database.entity.im.IMRevokeElem
import cn.galsalor.storage.database.entity.im.IMShieldElem
import cn.galsalor.storage.database.entity.im.IMShieldedElem
import cn.galsalor.storage.database.entity.im.IMTaskElem
import cn.galsalor.storage.database.entity.im.IMTempRoomElem
import cn.galsalor.storage.database.entity.im.IMTestPagerElem
import cn.galsalor.storage.database.entity.im.IMTestQuestionsElem
import cn.galsalor.storage.database.entity.im.IMTextElem
import cn.galsalor.storage.database.entity.im.IMVideoElem
import cn.galsalor.storage.database.entity.im.IMVoiceElem
import cn.galsalor.storage.database.entity.im.ImElemType
import cn.galsalor.storage.database.entity.im.MessageElem

import com.google.gson.Gson
import com.google.gson.JsonParser

import io.objectbox.converter.PropertyConverter

/**
 * IM消息元素转换器: 以 JSON 存储, 读取时按 elem_type 还原为对应的元素类
 */
internal class MessageElemTypeConvert : PropertyConverter<MessageElem?, String> {
    /**
     * toJson(Object) uses the runtime class, so the subclass fields are written too, which lets
     * the read side rebuild the same subclass.
     */
    override fun convertToDatabaseValue(entityProperty: MessageElem?): String {
        // Null is stored as an UNKNOWN elem.
        return Gson().toJson(entityProperty ?: MessageElem(ImElemType.UNKNOWN.name))
    }

    override fun convertToEntityProperty(databaseValue: String?): MessageElem {
        // A null or empty column reads back as UNKNOWN without any parsing.
        if (databaseValue.isNullOrEmpty()) return MessageElem(ImElemType.UNKNOWN.name)
        return try {
            // A JSON object without elem_type falls back to UNKNOWN; a JSON value that is not an
            // object throws here and ends in the catch.
            val name = JsonParser.parseString(databaseValue).asJsonObject.get("elem_type")?.asString
                    ?: ImElemType.UNKNOWN.name
            // valueOf throws IllegalArgumentException for a name that is not in ImElemType, and
            // the catch turns that into UNKNOWN.
            val type = ImElemType.valueOf(name)
            // For example, {"elem_type":"TEXT",...} picks IMTextElem; UNKNOWN and any type not
            // listed take the else branch.
            val cls: Class<out MessageElem>? = when (type) {
                ImElemType.TEXT -> IMTextElem::class.java
                ImElemType.IMAGE -> IMImageElem::class.java
                ImElemType.TEMP_ROOM -> IMTempRoomElem::class.java
                ImElemType.CARD -> IMCardElem::class.java
                ImElemType.VOICE -> IMVoiceElem::class.java
                ImElemType.VIDEO -> IMVideoElem::class.java
                ImElemType.FILE -> IMFileElem::class.java
                ImElemType.EVENT -> IMEventElem::class.java
                ImElemType.EMOTION -> IMEmotionElem::class.java
                ImElemType.TASK -> IMTaskElem::class.java
                ImElemType.FREE_MEETING -> IMMeetingElem::class.java
                ImElemType.MEETING -> IMKiMeetingElem::class.java
                ImElemType.CLASS_CARD -> IMClassCardElem::class.java
                ImElemType.BANNED -> IMBannedElem::class.java
                ImElemType.REVOKE -> IMRevokeElem::class.java
                ImElemType.CHANGE -> IMChangeElem::class.java
                ImElemType.TEST_QUESTIONS -> IMTestQuestionsElem::class.java
                ImElemType.TEST_PAGER -> IMTestPagerElem::class.java
                ImElemType.SHIELD, ImElemType.SHIELD_SENSITIVE -> IMShieldElem::class.java
                ImElemType.SHIELDED, ImElemType.SHIELDED_SENSITIVE -> IMShieldedElem::class.java
                else -> null
            }
            // An unmapped type keeps its name but loses every other field, since only a base
            // MessageElem is built; a mapped type is parsed a second time from the full string.
            if (cls == null) MessageElem(name) else Gson().fromJson(databaseValue, cls)
        } catch (e: Exception) {
            // An unreadable column reads back as an UNKNOWN elem.
            MessageElem(ImElemType.UNKNOWN.name)
        }
    }
}
