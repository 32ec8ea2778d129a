/*
 * Holds one lesson's playback details as a model that Gson fills from JSON and that Android can
 * pass between components as a Parcel. The nested lessonData object becomes PlaybackVodInfo, which
 * holds a list of PlaybackFileInfo, and each of those holds a list of PlaySet entries. Every class
 * writes its fields to a Parcel in a fixed order, and its Parcel constructor reads them back in
 * that same order, so the two must always be changed together. A child object is written inline by
 * calling its own writeToParcel, and a list is written as its count followed by its items.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClassPlaybackInfo(
    // 课程id
    @SerializedName("lessonId")
    var lessonId: Long,
    // lesson名称
    @SerializedName("lessonName")
    var lessonName: String,
    // 课程开始时间(时间戳)
    @SerializedName("lessonStarttime")
    var lessonStartTime: Long,
    // 课程结束时间(时间戳)
    @SerializedName("lessonEndtime")
    var lessonEndTime: Long,
    // 课程封面地址
    @SerializedName("courseLogo")
    var courseLogo: String,
    // 课程名称
    @SerializedName("courseName")
    var courseName: String,
    // 课程简介
    @SerializedName("courseIntroduce")
    var courseIntroduce: String,
    // 学校logo
    @SerializedName("schoolLogo")
    var schoolLogo: String,
    // 学校名称
    @SerializedName("schoolName")
    var schoolName: String,
    // 老师id
    @SerializedName("teacherId")
    var teacherId: Long,
    // 老师名称
    @SerializedName("teacherName")
    var teacherName: String,
    // 老师头像
    @SerializedName("teacherAvatar")
    var teacherAvatar: String,
    // 老师简介
    @SerializedName("teacherBio")
    var teacherBio: String,
    // 聊天室状态
    @SerializedName("chatroomStatus")
    var chatRoomStatus: Int,
    // 观看次数
    @SerializedName("playNum")
    var playNum: Int,
    // 在线人数
    @SerializedName("onlineNum")
    var onlineNum: Int,
    // 是否展示课程视频
    @SerializedName("showClassVideo")
    var showClassVideo: Int,
    // 禁止录播回看
    @SerializedName("avoidRecordReplay")
    var avoidRecordReplay: Int,
    // 点赞次数
    @SerializedName("likeNum")
    var likeNum: Int,
    // 课程状态
    @SerializedName("lessonStatus")
    var lessonStatus: Int,
    // 课程代码
    @SerializedName("lessonCode")
    var lessonCode: Int,

    // vod 云点播数据
    @SerializedName("lessonData")
    var vodInfo: PlaybackVodInfo? = null
) : Parcelable {
    /**
     * Reads values back in the exact order writeToParcel writes them: long, string, two longs,
     * five strings, long, three strings, eight ints, then the vodInfo marker. Each string read
     * ends in !!, so a null string in the parcel throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() != 0) {
            // A nonzero marker means a PlaybackVodInfo was written right after it and is read now.
            // A 0 marker means nothing follows, and vodInfo stays null.
            PlaybackVodInfo.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
    ) {
    }

    /**
     * Field order here is the contract with the Parcel constructor above; inserting or reordering
     * a write without the matching read shifts every later value. The flags argument is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(lessonId)
        parcel.writeString(lessonName)
        parcel.writeLong(lessonStartTime)
        parcel.writeLong(lessonEndTime)
        parcel.writeString(courseLogo)
        parcel.writeString(courseName)
        parcel.writeString(courseIntroduce)
        parcel.writeString(schoolLogo)
        parcel.writeString(schoolName)
        parcel.writeLong(teacherId)
        parcel.writeString(teacherName)
        parcel.writeString(teacherAvatar)
        parcel.writeString(teacherBio)
        parcel.writeInt(chatRoomStatus)
        parcel.writeInt(playNum)
        parcel.writeInt(onlineNum)
        parcel.writeInt(showClassVideo)
        parcel.writeInt(avoidRecordReplay)
        parcel.writeInt(likeNum)
        parcel.writeInt(lessonStatus)
        parcel.writeInt(lessonCode)
        // The 1 or 0 marker tells the reader whether nested data follows. The !! is needed because
        // a mutable var property cannot be smart-cast after its null check.
        if (vodInfo != null) {
            parcel.writeInt(1)
            vodInfo!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassPlaybackInfo> {
            override fun createFromParcel(parcel: Parcel): ClassPlaybackInfo {
                return ClassPlaybackInfo(parcel)
            }

            override fun newArray(size: Int): Array<ClassPlaybackInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One lesson's on-demand video data: a status, the list of recorded files, and liveStatus,
     * which the Kotlin constructor sets to -1 when no value is passed.
     */
    data class PlaybackVodInfo(
        /* 课程状态 */
        @SerializedName("lessonStatus")
        var status: Int,

        /* 文件列表信息数组 */
        @SerializedName("fileList")
        var files: List<PlaybackFileInfo> = emptyList(),

        /* 视频类型 */
        @SerializedName("liveStatus")
        var liveStatus: Int = -1
    ) : Parcelable {
        /**
         * Reads status, then a file count, then that many files, then liveStatus. With a count of
         * 2 the loop runs for index 2 and 1, so two files are read; a count of 0 gives an empty
         * range and an empty list.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            arrayListOf<PlaybackFileInfo>().also {
                val size = parcel.readInt()
                for (index in size downTo 1) {
                    it.add(PlaybackFileInfo.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(status)
            // The count must come before the items so the reader knows how many PlaybackFileInfo
            // records to read before liveStatus.
            parcel.writeInt(files.size)
            files.forEach {
                it.writeToParcel(parcel, 0)
            }
            parcel.writeInt(liveStatus)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PlaybackVodInfo> {
            override fun createFromParcel(parcel: Parcel): PlaybackVodInfo {
                return PlaybackVodInfo(parcel)
            }

            override fun newArray(size: Int): Array<PlaybackVodInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One recorded media file. Every property has a default, so the class can be built with no
     * arguments, and size is kept as a String that defaults to "0".
     */
    data class PlaybackFileInfo(
        @SerializedName("CIDExt")
        var cidExt: String = "",

        /* 创建时间 */
        @SerializedName("CreateTime")
        var createTime: String = "",

        /* 音视频文件时长 */
        @SerializedName("Duration")
        var duration: Int = 0,

        /* 结束时间 */
        @SerializedName("EndTime")
        var endTime: String = "",

        /* 媒体文件唯一标志 ID */
        @SerializedName("FileId")
        var fileId: String = "",

        /* 文件名称。 */
        @SerializedName("FileName")
        var fileName: String = "",

        /* 错误码和错误信息 */
        @SerializedName("Message")
        var message: String = "",

        /* 文件码流信息数组 */
        @SerializedName("Playset")
        var playSet: List<PlaySet> = emptyList(),

        /* 文件大小 */
        @SerializedName("Size")
        var size: String = "0",

        /* 文件来源 */
        @SerializedName("SourceType")
        var sourceType: Int = 0,

        /* 开始时间 */
        @SerializedName("StartTime")
        var startTime: String = "",

        /* 文件状态 */
        @SerializedName("Status")
        var status: String = ""
    ) : Parcelable {
        /**
         * The playSet list sits eighth in the order: seven values are read, then a count and that
         * many PlaySet records, then size, sourceType, startTime and status.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            arrayListOf<PlaySet>().also {
                val size = parcel.readInt()
                for (index in size downTo 1) {
                    it.add(PlaySet.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cidExt)
            parcel.writeString(createTime)
            parcel.writeInt(duration)
            parcel.writeString(endTime)
            parcel.writeString(fileId)
            parcel.writeString(fileName)
            parcel.writeString(message)
            // The count is written between message and size, matching where the constructor reads
            // it.
            parcel.writeInt(playSet.size)
            playSet.forEach {
                it.writeToParcel(parcel, 0)
            }
            parcel.writeString(size)
            parcel.writeInt(sourceType)
            parcel.writeString(startTime)
            parcel.writeString(status)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * As with PlaybackVodInfo, the companion's name gives the static CREATOR field.
         */
        companion object CREATOR : Parcelable.Creator<PlaybackFileInfo> {
            override fun createFromParcel(parcel: Parcel): PlaybackFileInfo {
                return PlaybackFileInfo(parcel)
            }

            override fun newArray(size: Int): Array<PlaybackFileInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * One playable stream for a file, pairing a definition label with its URL.
     */
    data class PlaySet(
        @SerializedName("Definition")
        var definition: String = "",

        @SerializedName("Url")
        var url: String = ""
    ) : Parcelable {
        /**
         * Reads definition first and url second, the same order writeToParcel uses.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(definition)
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion named CREATOR also serves as the static Parcelable creator that
         * PlaybackFileInfo calls for each stream.
         */
        companion object CREATOR : Parcelable.Creator<PlaySet> {
            override fun createFromParcel(parcel: Parcel): PlaySet {
                return PlaySet(parcel)
            }

            override fun newArray(size: Int): Array<PlaySet?> {
                return arrayOfNulls(size)
            }
        }

    }
}
