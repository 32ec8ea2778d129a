/*
 * Holds one playback lesson record, with Gson mapping each JSON key to a property, and an optional
 * nested stream and file descriptor. Both classes can be passed through an Android Parcel. Each
 * writeToParcel writes its fields in a fixed order, and the matching Creator reads them back in
 * that same order. The nested descriptor is written inline inside the outer parcel, after an int
 * flag that says whether it is present. Any field added, removed or reordered must change both the
 * write side and the read side of the same class together.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MeetingPlaybackInfo(
    @SerializedName("lessonId") var lessonId: Long, //回放ID
    @SerializedName("lessonName") var lessonName: String,//回放标题
    @SerializedName("lessonStarttime") var lessonStartTime: Long, //回放开始时间
    @SerializedName("lessonEndtime") var lessonEndTime: Long, //回放结束时间
    @SerializedName("courseLogo") var courseLogo: String, //课程logo
    @SerializedName("courseName") var courseName: String,  //课程名称
    @SerializedName("courseIntroduce") var courseIntroduce: String, //课程简介
    @SerializedName("schoolLogo") var schoolLogo: String,  //机构logo
    @SerializedName("schoolName") var schoolName: String, //机构名称
    @SerializedName("teacherId") var teacherId: Long,    //老师ID
    @SerializedName("teacherName") var teacherName: String, //老师昵称
    @SerializedName("teacherAvatar") var teacherAvatar: String, //老师头像
    @SerializedName("teacherBio") var teacherBio: String, //老师个人简介
    @SerializedName("chatroomStatus") var chatRoomStatus: Int, //聊天室状态 (0 正常 1 禁言)
    @SerializedName("playNum") var playNum: Int, //回放观看数
    @SerializedName("onlineNum") var onlineNum: Int, //在线人数
    @SerializedName("showClassVideo") var showClassVideo: Int, //是否展示课程 1 是 0否
    @SerializedName("likeNum") var likeNum: Int, //点赞数
    @SerializedName("lessonStatus") var lessonStatus: Int, //回放状态 0 未开启/未结束 1 已结束
    @SerializedName("lessonCode") var lessonCode: Int, //状态码
    @SerializedName("lessonData") var vodInfo: PlaybackVodInfo? = null
) : Parcelable {
    override fun describeContents() = 0
    /**
     * A Parcel stores no field names. If one write is skipped or swapped, every later read in
     * createFromParcel lands on the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(lessonId)
        writeString(lessonName)
        writeLong(lessonStartTime)
        writeLong(lessonEndTime)
        writeString(courseLogo)
        writeString(courseName)
        writeString(courseIntroduce)
        writeString(schoolLogo)
        writeString(schoolName)
        writeLong(teacherId)
        writeString(teacherName)
        writeString(teacherAvatar)
        writeString(teacherBio)
        writeInt(chatRoomStatus)
        writeInt(playNum)
        writeInt(onlineNum)
        writeInt(showClassVideo)
        writeInt(likeNum)
        writeInt(lessonStatus)
        writeInt(lessonCode)
        // The flag is 0 when there is no vod info. When it is 1, the nested fields follow directly
        // in this same parcel, so the Creator must check the flag before it reads them.
        if (vodInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            vodInfo!!.writeToParcel(dest, 0)
        }
        // Ends the run block with an explicit Unit, so the expression body returns Unit as the
        // override requires.
        Unit
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Android's unparcelling code looks
         * for it.
         */
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<MeetingPlaybackInfo> {
        /**
         * Every String property here is non-null, and writeToParcel writes each one. So
         * readString()!! fails only if the parcel was not produced by the matching writeToParcel.
         */
        override fun createFromParcel(source: Parcel) = source.run {
            // The last argument reads the presence flag first. It delegates to the nested Creator
            // only when the flag is not 0, and that Creator reads from this same parcel.
            MeetingPlaybackInfo(
                lessonId = readLong(),
                lessonName = readString()!!,
                lessonStartTime = readLong(),
                lessonEndTime = readLong(),
                courseLogo = readString()!!,
                courseName = readString()!!,
                courseIntroduce = readString()!!,
                schoolLogo = readString()!!,
                schoolName = readString()!!,
                teacherId = readLong(),
                teacherName = readString()!!,
                teacherAvatar = readString()!!,
                teacherBio = readString()!!,
                chatRoomStatus = readInt(),
                playNum = readInt(),
                onlineNum = readInt(),
                showClassVideo = readInt(),
                likeNum = readInt(),
                lessonStatus = readInt(),
                lessonCode = readInt(),
                vodInfo = if (readInt() == 0) null else PlaybackVodInfo.CREATOR.createFromParcel(this)
            )
        }

        /**
         * Returns an array of nulls of the requested size, which the platform fills when it
         * unparcels arrays.
         */
        override fun newArray(size: Int): Array<MeetingPlaybackInfo?> = arrayOfNulls(size)
    }

    /**
     * The defaults apply only when the constructor is called without those arguments. For example,
     * liveStatus is -1 when it is not passed.
     */
    data class PlaybackVodInfo(
        @SerializedName("lessonStatus") var status: Int,
        @SerializedName("rtmp") var rtmp: String = "",
        @SerializedName("hls") var hls: String = "",
        @SerializedName("fileList") var files: List<String> = emptyList(),
        @SerializedName("liveStatus") var liveStatus: Int = -1
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(status)
            writeString(rtmp)
            writeString(hls)
            // Pairs with createStringArrayList in the Creator, so files comes back as an ArrayList
            // holding the same strings.
            writeStringList(files)
            writeInt(liveStatus)
            Unit
        }

        override fun toString(): String {
            return "PlaybackVodInfo(status=$status, rtmp=$rtmp, hls=$hls, files=$files, liveStatus=$liveStatus)"
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<PlaybackVodInfo> {
            /**
             * The outer Creator calls this partway through its own parcel. It must read exactly
             * the five values written above, in order, so the outer read position ends up right.
             */
            override fun createFromParcel(source: Parcel) = source.run {
                PlaybackVodInfo(
                    status = readInt(),
                    rtmp = readString()!!,
                    hls = readString()!!,
                    files = createStringArrayList()!!,
                    liveStatus = readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PlaybackVodInfo>(size)
        }
    }
}
