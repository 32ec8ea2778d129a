/*
 * Holds the classroom window settings as two nested groups of flags, one for students and one for
 * teachers, filled from JSON through the serialized names and passed between components as a
 * Parcel. The outer object writes the student group first and the teacher group second. Each flag
 * is written as a 1 or 0 int, so a full record is eight ints read back in that same order.
 * Building a teacher group in meeting mode forces two of its flags, whatever values were passed
 * in.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import cn.galsalor.utils.AppUtils

import com.google.gson.annotations.SerializedName

data class SkinClassRoomWindowConfig(
        @SerializedName("student")
        var student: Student = Student(),
        @SerializedName("teacher")
        var teacher: Teacher = Teacher()
) : Parcelable {
    /**
     * Reads the groups in the order writeToParcel writes them. Swapping these two calls would hand
     * the student's two ints to the teacher and shift every later flag.
     */
    constructor(parcel: Parcel) : this(
            Student.CREATOR.createFromParcel(parcel),
            Teacher.CREATOR.createFromParcel(parcel)) {
    }

    /**
     * Flags of 0 are passed down because neither nested writer uses its flags argument.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        student.writeToParcel(parcel, 0)
        teacher.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkinClassRoomWindowConfig> {
            override fun createFromParcel(parcel: Parcel): SkinClassRoomWindowConfig {
                return SkinClassRoomWindowConfig(parcel)
            }

            override fun newArray(size: Int): Array<SkinClassRoomWindowConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Teacher-side flags. By default monitoring upload and moving students out are on and the rest
     * are off.
     */
    data class Teacher(
            @SerializedName("ExtendClassTime")
            var extendClassTime: Boolean = false,
            /**
             * 摄像头镜像
             */
            @SerializedName("CameraMirroring")
            var cameraMirroring: Boolean = false,
            /**
             * 允许上课过程上传对屏幕进行录屏,关闭不允许上课过程上传录屏
             */
            @SerializedName("UploadMonitoringPicture")
            var isUploadMonitoringPicture: Boolean = true,
            /**
             * 锁定黑板元素
             */
            @SerializedName("LockBlackboardElement")
            var isLockBlackboardElement: Boolean = false,
            @SerializedName("isWin7AeroThemeRecording")
            var isWin7AeroThemeRecording: Boolean = false,
            @SerializedName("MoveStudentOut")
            var isMoveStudentOut: Boolean = true
    ) : Parcelable {
        /**
         * This runs after the constructor parameters are assigned, so in meeting mode
         * extendClassTime ends up true and isUploadMonitoringPicture false even when a caller or a
         * parcel supplied other values. For example, a parcel whose first and third ints are 0 and
         * 1 still yields true and false.
         */
        init {
            if (AppUtils.isMeeting()) {
                extendClassTime = true
                isUploadMonitoringPicture = false
            }
        }

        /**
         * Reads six ints in the field order writeToParcel uses, and any nonzero value counts as
         * true.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (extendClassTime) 1 else 0)
            parcel.writeInt(if (cameraMirroring) 1 else 0)
            parcel.writeInt(if (isUploadMonitoringPicture) 1 else 0)
            parcel.writeInt(if (isLockBlackboardElement) 1 else 0)
            parcel.writeInt(if (isWin7AeroThemeRecording) 1 else 0)
            parcel.writeInt(if (isMoveStudentOut) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Teacher> {
                override fun createFromParcel(parcel: Parcel): Teacher {
                    return Teacher(parcel)
                }

                override fun newArray(size: Int): Array<Teacher?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Student(
            @SerializedName("FrontLock")
            var frontLock: Boolean = false,
            @SerializedName("ScreenMark")
            var screenMark: Boolean = false
    ) : Parcelable {
        /**
         * Reads frontLock then screenMark, matching writeToParcel. The outer class reads the
         * teacher group right after these two ints, so the count here must not change on one side
         * only.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt() != 0,
                parcel.readInt() != 0) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (frontLock) 1 else 0)
            parcel.writeInt(if (screenMark) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Student> {
                override fun createFromParcel(parcel: Parcel): Student {
                    return Student(parcel)
                }

                override fun newArray(size: Int): Array<Student?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
