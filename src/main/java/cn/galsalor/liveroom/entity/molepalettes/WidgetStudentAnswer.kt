/*
 * Decodes a little-endian binary widget record into a common header (type code, stacking order,
 * geometry, file id and name, uid) and then into at most one type-specific payload object chosen
 * by the type code. fromBytes is the only entry point and reads the buffer strictly in sequence,
 * so every read must stay in the same order as the sender's layout. The nested classes hold the
 * per-type payloads. EOH5PPT can also write itself back to bytes, EOMP3 and EOWebApp report sizes,
 * and EOEdu travels as JSON or through a Parcel.
 */
package cn.galsalor.liveroom.entity.molepalettes

import app.classroom.data.EoExamInfo
import app.classroom.data.EoExcelInfo
import app.classroom.data.EoExplainTestQuestions
import app.classroom.data.EoScreenMirror
import app.classroom.data.getEoExamInfo
import app.classroom.data.getEoExcelInfo
import app.classroom.data.getEoExplainTestQuestions

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import cn.galsalor.common.util.JsonHelper
import cn.galsalor.common.util.StringUtil

import com.google.gson.annotations.SerializedName

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * All fields are public and mutable and are filled in place by fromBytes, not by a constructor.
 */
open class WidgetStudentAnswer {
    var type: Int = 0
    var zIndex: Int = 0
    var x: Int = 0
    var y: Int = 0
    var width: Int = 0
    var height: Int = 0
    var oWidth: Int = 0
    var oHeight: Int = 0
    /**
     * fileId and fileName are the two strings read straight after the eight header ints.
     */
    var fileId: String? = null
    var fileName: String? = null
    /**
     * Read as an 8-byte long after the two header strings.
     */
    var uid: Long = 0L
    /**
     * Of these payload fields fromBytes assigns only the one that matches type and never clears
     * the others, so a reused instance keeps payloads from earlier calls.
     */
    var picPPT: EOPicPPT? = null
    var h5PPT: EOH5PPT? = null
    var eoMp4: EOMP4? = null
    var eoMp3: EOMP3? = null
    var eoPdf: EOPDF? = null
    var eoCoder: EOCoder? = null
    var eoWebApp: EOWebApp? = null
    var eoEdu: EOEdu? = null
    var eoHomeworkPhotoEdit: EOHomeworkPhotoEdit? = null
    var eoScreenMirror: EoScreenMirror? = null
    var eoExcelInfo: EoExcelInfo? = null
    var eoExamInfo: EoExamInfo? = null
    var eoExplainTestQuestions: EoExplainTestQuestions? = null


    /**
     * The header is eight 4-byte ints (32 bytes), then two strings, then an 8-byte uid, and the
     * payload follows at whatever position the strings end. Data that is too short throws
     * BufferUnderflowException from ByteBuffer.
     */
    fun fromBytes(data: ByteArray) {
        val buffer = ByteBuffer.wrap(data)
        // ByteBuffer is big-endian by default. Without this line the bytes 01 00 00 00 would read
        // as 16777216 instead of 1.
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        type = buffer.int
        zIndex = buffer.int
        x = buffer.int
        y = buffer.int
        width = buffer.int
        height = buffer.int
        oWidth = buffer.int
        oHeight = buffer.int
        fileId = StringUtil.readString(buffer)
        fileName = StringUtil.readString(buffer)
        uid = buffer.long

        // Unknown type codes fall into the empty else branch, which leaves every payload field
        // null.
        when (type) {
            0 -> {
                picPPT = EOPicPPT()
                picPPT!!.curPage = buffer.int
                picPPT!!.totalPage = buffer.int
                picPPT!!.pptStyle = StringUtil.readString(buffer)
            }
            // Types 1 and 7 share one layout, which EOH5PPT.readFrom decodes.
            1,7 -> {
                h5PPT = EOH5PPT()
                h5PPT!!.readFrom(buffer)
            }
            // The MP4 payload reads its fields in this order: an int status, a long position, the
            // url string, a long duration and the thumbnail string.
            2 -> {
                eoMp4 = EOMP4()
                eoMp4!!.playbackStatus = buffer.int
                eoMp4!!.playPosition = buffer.long
                eoMp4!!.fileUrl = StringUtil.readString(buffer)
                eoMp4!!.duration = buffer.long
                eoMp4!!.thumbnail = StringUtil.readString(buffer)
            }
            // This matches the MP4 layout, except that the last string is a title and a 4-byte
            // float speed follows it.
            3 -> {
                eoMp3 = EOMP3()
                eoMp3!!.playbackStatus = buffer.int
                eoMp3!!.playPosition = buffer.long
                eoMp3!!.fileUrl = StringUtil.readString(buffer)
                eoMp3!!.duration = buffer.long
                eoMp3!!.title = StringUtil.readString(buffer)
                eoMp3!!.playSpeed = buffer.float
            }
            4 -> {
                eoPdf = EOPDF()
                eoPdf!!.fileUrl = StringUtil.readString(buffer)
                eoPdf!!.currentPage = buffer.int
                eoPdf!!.position = buffer.int
                // ByteBuffer.wrap sets the capacity to data.size, so this reads the extra byte
                // only when at least one byte is left. Shorter records keep extraFlag false.
                if (buffer.position() != buffer.capacity())
                    eoPdf!!.extraFlag = buffer.get().toInt() == 1
            }
            5 -> {
                eoCoder = EOCoder()
                eoCoder!!.fileUrl = StringUtil.readString(buffer)
                eoCoder!!.status = StringUtil.readString(buffer)
            }
            6 -> {
                eoWebApp = EOWebApp()
                eoWebApp!!.appUrl = StringUtil.readString(buffer)
                eoWebApp!!.fileUrl = StringUtil.readString(buffer)
                eoWebApp!!.paletteStatus = StringUtil.readString(buffer)
                eoWebApp!!.resolution = StringUtil.readString(buffer)
            }
            // The payload is a single JSON string that is mapped onto EOEdu through its
            // SerializedName keys.
            8 -> eoEdu = JsonHelper.jsonToObject(StringUtil.readString(buffer), EOEdu::class.java)
            // Types 13 and 14 carry a photoIndex int between the JSON string and the rotation.
            13, 14 -> {
                eoHomeworkPhotoEdit = EOHomeworkPhotoEdit()
                eoHomeworkPhotoEdit!!.photoJson = StringUtil.readString(buffer)
                eoHomeworkPhotoEdit!!.photoIndex = buffer.int
                eoHomeworkPhotoEdit!!.photoRotating = buffer.int
                eoHomeworkPhotoEdit!!.centerX = buffer.double
                eoHomeworkPhotoEdit!!.centerY = buffer.double
                eoHomeworkPhotoEdit!!.width = buffer.double
                eoHomeworkPhotoEdit!!.height = buffer.double
            }
            // One raw byte is stored unconverted, and only if any bytes are left. Otherwise
            // eoScreenMirror stays null.
            15,18 -> {
                if (buffer.position() != buffer.capacity())
                    eoScreenMirror = EoScreenMirror().apply {
                        isStartScreenMirror = buffer.get()
                    }
            }
            // Type 16 has the same layout as 13 without photoIndex, so its doubles start 4 bytes
            // earlier and photoIndex stays 0.
            16 -> {
                eoHomeworkPhotoEdit = EOHomeworkPhotoEdit()
                eoHomeworkPhotoEdit!!.photoJson = StringUtil.readString(buffer)
                eoHomeworkPhotoEdit!!.photoRotating = buffer.int
                eoHomeworkPhotoEdit!!.centerX = buffer.double
                eoHomeworkPhotoEdit!!.centerY = buffer.double
                eoHomeworkPhotoEdit!!.width = buffer.double
                eoHomeworkPhotoEdit!!.height = buffer.double
            }
            // Types 17, 19 and 20 hand the buffer at its current position to the helper functions
            // on the data classes.
            17 -> {
                eoExcelInfo = EoExcelInfo.getEoExcelInfo(buffer)
            }
            19 -> {
                eoExamInfo = EoExamInfo.getEoExamInfo(buffer)
            }
            20 -> {
                eoExplainTestQuestions = EoExplainTestQuestions.getEoExplainTestQuestions(buffer)
            }
            // Type 21 carries the same exam url as type 20; older senders may omit it.
            21 -> {
                if (buffer.position() != buffer.capacity())
                    eoExplainTestQuestions = EoExplainTestQuestions.getEoExplainTestQuestions(buffer)
            }
            else -> {

            }
        }
    }

    /**
     * '\''.toString() just appends a single quote character. No field is formatted beyond plain
     * string concatenation, and null payloads print as "null".
     */
    override fun toString(): String {
        return "WidgetStudentAnswer{" +
                "type=" + type +
                ", zIndex=" + zIndex +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", oWidth=" + oWidth +
                ", oHeight=" + oHeight +
                ", fileId='" + fileId + '\''.toString() +
                ", fileName='" + fileName + '\''.toString() +
                ", UID=" + uid +
                ", picPPT=" + picPPT +
                ", h5PPT=" + h5PPT +
                ", eomp4=" + eoMp4 +
                ", eomp3=" + eoMp3 +
                ", eopdf=" + eoPdf +
                ", eoCoder=" + eoCoder +
                ", eoWebApp=" + eoWebApp +
                ", eoEdu=" + eoEdu +
                ", mEoHomeworkPhotoEdit=" + eoHomeworkPhotoEdit +
                ", eoScreenMirror=" + eoScreenMirror +
                ", eoExcelInfo=" + eoExcelInfo +
                ", eoExamInfo=" + eoExamInfo +
                ", eoExplainTestQuestions=" + eoExplainTestQuestions +
                '}'.toString()
    }

    /**
     * Filled for type 0 from two ints followed by a style string.
     */
    class EOPicPPT {
        var curPage: Int = 0
        var totalPage: Int = 0
        var pptStyle: String? = null

        override fun toString(): String {
            return "EOPicPPT : [  curPage =  " + curPage + ";  totalPage =  " + totalPage + ";  pptStyle =  " + pptStyle + "; ]"
        }
    }

    class EOH5PPT {
        var totalPage: Int = 0
        var statusMsg: String? = null
        var fileUrl: String? = ""

        /**
         * buffer.array().size equals the capacity for a wrapped array, so fileUrl is read only
         * when bytes remain. Otherwise it keeps its default of "".
         */
        internal fun readFrom(buffer: ByteBuffer) {
            totalPage = buffer.int
            statusMsg = StringUtil.readString(buffer)
            if (buffer.position() != buffer.array().size) {
                fileUrl = StringUtil.readString(buffer)
            }
        }

        /**
         * The buffer is allocated at exactly byteLength(), so any change to what is written must
         * be matched there, or putting the bytes throws BufferOverflowException. Each string is
         * followed by a zero byte. fileUrl and its zero byte are written only when it is
         * non-empty, which mirrors the optional read in readFrom.
         */
        internal fun toBytes(): ByteArray {
            val buffer = ByteBuffer.allocate(byteLength())
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            buffer.putInt(totalPage)
            buffer.put(StringUtil.getStringToBytes(statusMsg))
            buffer.put(0.toByte())

            if (!TextUtils.isEmpty(fileUrl)) {
                buffer.put(StringUtil.getStringToBytes(fileUrl))
                buffer.put(0.toByte())
            }
            return buffer.array()
        }

        /**
         * This is 4 for the int, the statusMsg bytes plus 1, and the fileUrl bytes plus 1 when
         * fileUrl is non-empty. For example, a 3-byte statusMsg with an empty fileUrl gives 3 + 4
         * + 1 = 8, and a 10-byte fileUrl adds 11 to make 19.
         */
        fun byteLength(): Int {
            return StringUtil.getStringToByteLength(statusMsg) + 4 + 1 + if (!TextUtils.isEmpty(fileUrl)) StringUtil.getStringToByteLength(fileUrl) + 1 else 0
        }

        override fun toString(): String {
            return "EOH5PPT{" +
                    "totalPage=" + totalPage +
                    ", statusMsg='" + statusMsg + '\''.toString() +
                    ", fileUrl='" + fileUrl + '\''.toString() +
                    '}'.toString()
        }
    }

    /**
     * Filled for type 2. The two longs are read as 8 bytes each.
     */
    class EOMP4 {
        var playbackStatus: Int = 0
        var playPosition: Long = 0
        var fileUrl: String? = null
        var duration: Long = 0
        var thumbnail: String? = null

        override fun toString(): String {
            return "EOMP4{" +
                    "playbackStatus=" + playbackStatus +
                    ", playPosition=" + playPosition +
                    ", fileUrl='" + fileUrl + '\''.toString() +
                    ", duration=" + duration +
                    ", thumbnail='" + thumbnail + '\''.toString() +
                    '}'.toString()
        }
    }

    class EOMP3 {
        var playbackStatus: Int = 0
        var playPosition: Long = 0
        var fileUrl: String? = null
        var duration: Long = 0
        var title: String? = null
        var playSpeed: Float = 0.toFloat()

        /**
         * This follows the type 3 read order (4 for the status int, 8 for the position, the url
         * bytes, 8 for the duration, the title bytes and 4 for the float speed) and adds a
         * trailing 2.
         */
        internal fun byteLength(): Int {
            return 4 + 8 + StringUtil.getStringToByteLength(fileUrl) + 8 + StringUtil.getStringToByteLength(title) + 4 + 2
        }

        override fun toString(): String {
            return "EOMP3{" +
                    "playbackStatus=" + playbackStatus +
                    ", playPosition=" + playPosition +
                    ", fileUrl='" + fileUrl + '\''.toString() +
                    ", duration=" + duration +
                    ", title='" + title + '\''.toString() +
                    ", playSpeed=" + playSpeed +
                    '}'.toString()
        }
    }

    class EOPDF {
        var fileUrl: String? = null
        var currentPage: Int = 0
        var position: Int = 0
        /**
         * It becomes true only when that byte equals 1, so any other value gives false.
         */
        var extraFlag: Boolean = false  // read only when a byte is left after the position field

        override fun toString(): String {
            // extraFlag is left out of this string.
            return "EOPDF : [  fileUrl =  " + fileUrl + ";  currentPage =  " + currentPage + ";  position =  " + position + "; ]"
        }
    }

    /**
     * Filled for type 5 from two strings in this order: url, then status.
     */
    class EOCoder {
        var fileUrl: String? = null
        var status: String? = null

        override fun toString(): String {
            // The syncScroll entry always prints as empty because no field backs it.
            return "EOCoder : [  fileUrl =  " + fileUrl + ";  status =  " + status +
                    ";  syncScroll =  " + "" + "; ]"
        }
    }

    /**
     * Filled for type 6 from four strings in the order the fields are declared.
     */
    class EOWebApp {
        var appUrl: String? = null
        var fileUrl: String? = null
        var paletteStatus: String? = null
        var resolution: String? = null

        /**
         * This is a fixed 4 plus the byte lengths of the four strings.
         */
        internal fun byteLength(): Int {
            return 4 + StringUtil.getStringToByteLength(appUrl) + StringUtil.getStringToByteLength(fileUrl) + StringUtil.getStringToByteLength(paletteStatus) + StringUtil.getStringToByteLength(resolution)
        }

        override fun toString(): String {
            return "EOWebApp : [  appUrl =  " + appUrl + ";  fileUrl =  " + fileUrl + ";  paletteStatus =  " + paletteStatus + ";  resolution =  " + resolution + "; ]"
        }
    }

    /**
     * Gson fills this class when decoding type 8, and it can also cross component boundaries as a
     * Parcelable. The JSON keys are the SerializedName values, not the is-prefixed property names.
     */
    class EOEdu : Parcelable {
        @SerializedName("url")
        var url: String? = null
        @SerializedName("uid")
        var isUid: Boolean = false
        @SerializedName("nickname")
        var isNickname: Boolean = false
        @SerializedName("identity")
        var isIdentity: Boolean = false
        @SerializedName("title")
        var title: String? = null
        @SerializedName("size")
        var size: String? = null
        @SerializedName("classin_authority")
        var isClassin_authority: Boolean = false

        /**
         * Each read serializes the current field values again, so the result reflects later
         * changes.
         */
        val encodeString: String
            get() = JsonHelper.objectToJson(this)

        constructor() {}

        /**
         * Parses into a temporary instance and copies all seven fields onto this one, which
         * replaces any earlier values, including with null.
         */
        fun parse(json: String?) {
            val eoEdu = JsonHelper.jsonToObject(json, EOEdu::class.java)
            this.url = eoEdu.url
            this.isUid = eoEdu.isUid
            this.isNickname = eoEdu.isNickname
            this.isIdentity = eoEdu.isIdentity
            this.title = eoEdu.title
            this.size = eoEdu.size
            this.isClassin_authority = eoEdu.isClassin_authority
        }

        override fun toString(): String {
            return "EOEdu{" +
                    "url='" + url + '\''.toString() +
                    ", uid=" + isUid +
                    ", nickname=" + isNickname +
                    ", identity=" + isIdentity +
                    ", title='" + title + '\''.toString() +
                    ", size='" + size + '\''.toString() +
                    ", classin_authority=" + isClassin_authority +
                    '}'.toString()
        }

        /**
         * The write order must match the Parcel constructor exactly, because a Parcel has no field
         * names. Each boolean is written as a single byte, 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.url)
            dest.writeByte((if (this.isUid) 1 else 0).toByte())
            dest.writeByte((if (this.isNickname) 1 else 0).toByte())
            dest.writeByte((if (this.isIdentity) 1 else 0).toByte())
            dest.writeString(this.title)
            dest.writeString(this.size)
            dest.writeByte((if (this.isClassin_authority) 1 else 0).toByte())
        }

        /**
         * Reads back in the same order as writeToParcel, and any nonzero byte becomes true.
         */
        constructor(`in`: Parcel) {
            this.url = `in`.readString()
            this.isUid = `in`.readByte().toInt() != 0
            this.isNickname = `in`.readByte().toInt() != 0
            this.isIdentity = `in`.readByte().toInt() != 0
            this.title = `in`.readString()
            this.size = `in`.readString()
            this.isClassin_authority = `in`.readByte().toInt() != 0
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EOEdu> = object : Parcelable.Creator<EOEdu> {
                override fun createFromParcel(source: Parcel): EOEdu {
                    return EOEdu(source)
                }

                override fun newArray(size: Int): Array<EOEdu?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Types 13, 14 and 16 share this class, and only types 13 and 14 set photoIndex. The four
     * doubles are each read as 8 bytes.
     */
    class EOHomeworkPhotoEdit {
        var photoJson: String? = null
        var photoIndex: Int = 0
        var photoRotating: Int = 0
        var centerX: Double = 0.toDouble()
        var centerY: Double = 0.toDouble()
        var width: Double = 0.toDouble()
        var height: Double = 0.toDouble()

        override fun toString(): String {
            return "EoHomeworkPhotoEdit : [  photoJson =  " + photoJson + ";  photoIndex =  " + photoIndex +
                    ";  photoRotating =  " + photoRotating + ";  centerX =  " + centerX +
                    ";  centerY =  " + centerY + ";  width =  " + width + ";  height =  " + height + "; ]"
        }
    }
}
