/*
 * Holds a homework notice payload that Gson fills from JSON through the SerializedName keys: "stu"
 * becomes a list of StudentNotice and "th" a list of TeacherNotice. Each nested type is a
 * Parcelable data class. Its writeToParcel writes the fields to an Android Parcel in a fixed
 * order. Its CREATOR rebuilds an instance by reading the same values back in that same order and
 * passing them positionally to the constructor. The outer holder does not implement Parcelable, so
 * only individual notices can be put in a Parcel.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NoticeHomeworkList(
        //stu 学生的所有选课的待做作业列表
        @SerializedName("stu")
        var student: List<StudentNotice>,

        //th 老师所管理班级的待改作业列表
        @SerializedName("th")
        var teacher: List<TeacherNotice>) {

    /**
     * One pending homework in the student list. It carries the shared homework fields plus
     * per-student fields such as stuHomeworkId and stuStatus and several counters. The property
     * order here is the positional argument order that createFromParcel depends on.
     */
    data class StudentNotice(
            @SerializedName("uncnum")
            var uncnum: Int,
            @SerializedName("unrenum")
            var unrenum: Int,
            @SerializedName("client_course_id")
     var clientCourseId: Long,
            //homework_id 作业id
            @SerializedName("homework_id")
     var homeworkId: Long,
            //course_id 课程id
            @SerializedName("course_id")
     var courseId: Long,
            //teacher_uid 老师id
            @SerializedName("teacher_uid")
     var teacherUid: Long,
            //homework_title 作业题目
            @SerializedName("homework_title")
     var homeworkTitle: String,
            //status 作业当前状态
            @SerializedName("status")
     var status: Int,
            //is_open 是否开放学生作答
            @SerializedName("is_open")
     var isOpen: Int,
            //end_time 作业截止时间
            @SerializedName("end_time")
     var endTime: Int,
            //update_time 作业更新时间
            @SerializedName("update_time")
     var updateTime: Int,
            //add_time 作业新增时间
            @SerializedName("add_time")
     var addTime: Int,
            @SerializedName("stu_homework_id")
     var stuHomeworkId: Long,
            @SerializedName("stu_status")
     var stuStatus: Int,
            @SerializedName("warn")
     var warn: Int,
            @SerializedName("reform")
     var reform: Int,

            @SerializedName("student_uid")
     var studentUid: Int,
            @SerializedName("th_num")
     var thNum: Int,
            @SerializedName("num")
     var num: Int,
            @SerializedName("cnum")
     var cNum: Int,
            @SerializedName("unrnum")
     var unReadNum: Int
    ):Parcelable {
        /**
         * Returning 0 declares that the parcel contains no flagged special objects such as file
         * descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes 21 values: two Ints, four Longs, the title String, five Ints, one Long, then nine
         * Ints; flags is not used. The parcel stores no names, only a sequence of typed values, so
         * any added, removed or reordered field must be changed here and in createFromParcel
         * together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(uncnum)

            parcel.writeInt(unrenum)

            parcel.writeLong(clientCourseId)
            parcel.writeLong(homeworkId)
            parcel.writeLong(courseId)
            parcel.writeLong(teacherUid)
            // homeworkTitle is a non-null String, so readString()!! in the reader gets a value for
            // anything written here.
            parcel.writeString(homeworkTitle)
            parcel.writeInt(status)
            parcel.writeInt(isOpen)
            parcel.writeInt(endTime)
            parcel.writeInt(updateTime)
            parcel.writeInt(addTime)
            // stuHomeworkId is the only Long after the title, so the reader places its readLong
            // between the Int reads for addTime and stuStatus.
            parcel.writeLong(stuHomeworkId)
            parcel.writeInt(stuStatus)
            parcel.writeInt(warn)
            parcel.writeInt(reform)

            parcel.writeInt(studentUid)
            parcel.writeInt(thNum)
            parcel.writeInt(num)
            parcel.writeInt(cNum)
            parcel.writeInt(unReadNum)

        }

        /**
         * Because the companion object is named CREATOR, the class gets the static CREATOR field
         * that Android's Parcelable mechanism looks up to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<StudentNotice> {
            /**
             * The reads are constructor arguments evaluated left to right, so each read must match
             * the write at the same position in type. Reading an Int where a Long was written
             * would shift every later value.
             */
            override fun createFromParcel(parcel: Parcel): StudentNotice {
                return StudentNotice(
                       parcel.readInt(), parcel.readInt(),

                        parcel.readLong(),parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readString()!!,
                        parcel.readInt(), parcel.readInt(), parcel.readInt(),
                        parcel.readInt(), parcel.readInt(), parcel.readLong(),
                        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()

                        ,  parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            /**
             * Returns a null-filled array of the requested size, which the platform fills when
             * unparcelling arrays of notices.
             */
            override fun newArray(size: Int): Array<StudentNotice?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * One homework in the teacher list: three counters first, then the shared homework fields, and
     * hnum last, 14 properties in all.
     */
    data class TeacherNotice(
           @SerializedName("num")
            var num: Int,
           @SerializedName("cnum")
            var cNum: Int,
           @SerializedName("unrnum")
            var unReadNum: Int,
            @SerializedName("client_course_id")
     var clientCourseId: Long,
            //homework_id 作业id
            @SerializedName("homework_id")
     var homeworkId: Long,
            //course_id 课程id
            @SerializedName("course_id")
     var courseId: Long,
            //teacher_uid 老师id
            @SerializedName("teacher_uid")
     var teacherUid: Long,
            //homework_title 作业题目
            @SerializedName("homework_title")
     var homeworkTitle: String,
            //status 作业当前状态
            @SerializedName("status")
     var status: Int,
            //is_open 是否开放学生作答
            @SerializedName("is_open")
     var isOpen: Int,
            //end_time 作业截止时间
            @SerializedName("end_time")
     var endTime: Int,
            //update_time 作业更新时间
            @SerializedName("update_time")
     var updateTime: Int,
            //add_time 作业新增时间
            @SerializedName("add_time")
     var addTime: Int,
            @SerializedName("hnum")
     var hnum: Int
    ):Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes 14 values: three Ints, four Longs, the title String, then six Ints ending with
         * hnum, mirroring the constructor order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(num)
            parcel.writeInt(cNum)
            parcel.writeInt(unReadNum)

            parcel.writeLong(clientCourseId)
            parcel.writeLong(homeworkId)
            parcel.writeLong(courseId)
            parcel.writeLong(teacherUid)
            parcel.writeString(homeworkTitle)
            parcel.writeInt(status)
            parcel.writeInt(isOpen)
            parcel.writeInt(endTime)
            parcel.writeInt(updateTime)
            parcel.writeInt(addTime)
            parcel.writeInt(hnum)

        }

        companion object CREATOR : Parcelable.Creator<TeacherNotice> {
            /**
             * Reads the same sequence of three Ints, four Longs, one String and six Ints in
             * constructor order. The !! on readString relies on writeToParcel always writing the
             * non-null title.
             */
            override fun createFromParcel(parcel: Parcel): TeacherNotice {
                return TeacherNotice(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),

                        parcel.readLong(), parcel.readLong(),
                        parcel.readLong(), parcel.readLong(), parcel.readString()!!,
                        parcel.readInt(), parcel.readInt(),
                        parcel.readInt(), parcel.readInt(),
                        parcel.readInt(), parcel.readInt())
            }

            /**
             * Same role as the student newArray: a null-filled array of the requested size.
             */
            override fun newArray(size: Int): Array<TeacherNotice?> {
                return arrayOfNulls(size)
            }
        }
    }


}
