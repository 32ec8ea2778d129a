package cn.galsalor.protocol.school

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

data class ClassInfo(

        /**
         * The class id.
         */
        val cid: Long,

        /**
         * The top class tag.
         */
        val timeTag: Long,

        /**
         * The class status.
         */
        val status: Byte,

        /**
         * The class type.
         */
        val type: Short,

        /**
         * The class index.
         */
        val classIndex: Int,

        /**
         * The class attribute, and we should parse it in binary form.
         */
        val classAttribute: Long,

        /**
         * System course schedule status, refer to [CourseInfo.publicType].
         */
        val publicType: Byte,

        /**
         * The long class limit of system public class, 0 means there is no
         * limit.
         */
        val publicLimit: Short,

        /**
         * The class start time.
         */
        val startTime: Int,

        /**
         * The class study type.
         *
         * @see cn.galsalor.protocol.school.StudyType
         */
        val studyType: Byte,

        /**
         * The prelect time length by minute.
         */
        val prelectTimeLength: Int,

        /**
         * The prelect result.
         */
        val prelectResult: Byte,

        /**
         * The lecturer id.
         */
        val teacherUID: Long,

        /**
         * The lecturer name;
         */
        val teacherName: String,

        /**
         * The class name.
         */
        val className: String,

        /**
         * The class photo url.
         */
        val photoURL: String,

        /**
         * The class notice description.
         */
        val notice: String,

        /**
         * The class introduction description.
         */
        val brief: String,

        /**
         * The course ware id which is to be played by default when the
         * user or lecturer opens course ware in course ware list first
         * time.
         */
        val presetPublicCourseWare: String,

        /**
         * The preset personal course ware list of the current class.
         */
        val presetPrivateCourseWareList: List<ClassPresetPrivateCourseWareInfo>,

        /**
         * The class user setting list.
         */
        val classUserSettingsList: List<ClassUserSetting>

) {
    companion object {
        /**
         * Reads fields strictly in declaration order. Any change to the wire layout must move the
         * reads here, or every later field lands at a shifted offset.
         */
        fun fromBuffer(buffer: ByteBuffer): ClassInfo {
            // The fixed-size part is 8+8+1+2+4+8+1+2+4+1+4+1+8 = 52 bytes before the first string.
            val cid = buffer.long
            val timeTag = buffer.long
            val status = buffer.get()
            val type = buffer.short
            val classIndex = buffer.int
            val classAttribute = buffer.long
            val publicType = buffer.get()
            val publicLimit = buffer.short
            val startTime = buffer.int
            val studyType = buffer.get()
            val prelectTimeLength = buffer.int
            val prelectResult = buffer.get()
            val teacherUID = buffer.long
            // Six strings follow back to back. Each read must leave the buffer just past its
            // string so the next read lines up.
            val teacherName = ProtocolUtils.readString(buffer)
            val className = ProtocolUtils.readString(buffer)
            val photoURL = ProtocolUtils.readString(buffer)
            val notice = ProtocolUtils.readString(buffer)
            val brief = ProtocolUtils.readString(buffer)
            val presetPublicCourseWare = ProtocolUtils.readString(buffer)
            // Both lists are prefixed by an int count. Zero gives an empty list, and a negative
            // count makes List throw.
            val presetPrivateCount = buffer.int
            // List runs the builder in index order, so items are decoded in wire order.
            val presetPrivateCourseWareList = List(presetPrivateCount) {
                ClassPresetPrivateCourseWareInfo.fromBuffer(buffer)
            }
            val settingCount = buffer.int
            val classUserSettingsList = List(settingCount) {
                ClassUserSetting.fromBuffer(buffer)
            }
            // Arguments are positional and must keep the constructor's order. Several neighbours
            // share a type, such as publicType and studyType, so a swap would still compile.
            return ClassInfo(cid, timeTag, status, type, classIndex,
                    classAttribute, publicType, publicLimit, startTime, studyType,
                    prelectTimeLength, prelectResult, teacherUID, teacherName,
                    className, photoURL, notice, brief, presetPublicCourseWare,
                    presetPrivateCourseWareList, classUserSettingsList)
        }
    }
}
