/*
 * Holds the on/off switches of a live-session toolbar, split into a teacher set and a student set,
 * read from JSON by Gson and passed between Android components as a Parcelable. Every parameter
 * has a default, so Kotlin emits a no-argument constructor and JSON keys that are absent keep
 * those defaults. Parcelling is positional: the outer object writes Teacher and then Student
 * inline, each writing its booleans as ints 1 or 0 in declared order, and the Parcel constructors
 * read them back in that same order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SkinLiveToolbarConfig(
    @SerializedName("teacher")
    var teacher: Teacher = Teacher(),
    @SerializedName("student")
    var student: Student = Student()
): Parcelable {
    /**
     * Teacher must be read before Student, as writeToParcel writes them; swapped, Student would
     * consume the first four of Teacher's nine ints and every later value would shift.
     */
    constructor(parcel: Parcel) : this(
        Teacher.createFromParcel(parcel),
        Student.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nested objects are written inline with no type tag, so only the matching constructor can
        // read them back.
        teacher.writeToParcel(parcel,0)
        student.writeToParcel(parcel,0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Android Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<SkinLiveToolbarConfig> {
        override fun createFromParcel(parcel: Parcel): SkinLiveToolbarConfig {
            return SkinLiveToolbarConfig(parcel)
        }

        override fun newArray(size: Int): Array<SkinLiveToolbarConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The first six flags are var; the last three are val and change only through copy().
     */
    data class Teacher(
        @SerializedName("ResetAll")
        var isResetAll: Boolean = true,
        @SerializedName("MuteAll")
        var isMuteAll: Boolean = true,
        @SerializedName("DownStageAll")
        var isDownStageAll: Boolean = true,
        @SerializedName("ReplaceAll")
        var isReplaceAll: Boolean = false,
        @SerializedName("RewardAll")
        var isRewardAll: Boolean = false,
        @SerializedName("AuthorityAll")
        var isAuthorityAll: Boolean = false,

        @SerializedName("AllStudentsToFreeRegion")
        val isAllStudentsToFreeRegion: Boolean = false,
        @SerializedName("AuthorizeByUpStage")
        val isAuthorizeByUpStage: Boolean = false,
        @SerializedName("DeauthorizeAll")
        val isDeauthorizeAll: Boolean = false
    ): Parcelable {
        /**
         * Arguments bind by position, so the nine reads must keep the order of writeToParcel; any
         * nonzero int reads as true, not only 1.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        ) {
        }

        /**
         * A default Teacher writes 1,1,1,0,0,0,0,0,0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isResetAll) 1 else 0)
            parcel.writeInt(if (isMuteAll) 1 else 0)
            parcel.writeInt(if (isDownStageAll) 1 else 0)
            parcel.writeInt(if (isReplaceAll) 1 else 0)
            parcel.writeInt(if (isRewardAll) 1 else 0)
            parcel.writeInt(if (isAuthorityAll) 1 else 0)
            parcel.writeInt(if (isAllStudentsToFreeRegion) 1 else 0)
            parcel.writeInt(if (isAuthorizeByUpStage) 1 else 0)
            parcel.writeInt(if (isDeauthorizeAll) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Teacher> {
            override fun createFromParcel(parcel: Parcel): Teacher {
                return Teacher(parcel)
            }

            override fun newArray(size: Int): Array<Teacher?> {
                return arrayOfNulls(size)
            }
        }

    }
    /**
     * Gson matches these keys case-sensitively and they mix cases ("authority" beside "Mute"), so
     * each must match the JSON exactly.
     */
    data class Student(
        @SerializedName("authority")
        var isAuthority: Boolean = true,
        @SerializedName("Mute")
        var isMute: Boolean = true,
        @SerializedName("reward")
        var isReward: Boolean = true,
        @SerializedName("Stage")
        var isStage: Boolean = true,
    ): Parcelable {
        /**
         * Four reads in the order isAuthority, isMute, isReward, isStage, mirroring writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        ) {
        }

        /**
         * A default Student writes 1,1,1,1.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isAuthority) 1 else 0)
            parcel.writeInt(if (isMute) 1 else 0)
            parcel.writeInt(if (isReward) 1 else 0)
            parcel.writeInt(if (isStage) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Student> {
            override fun createFromParcel(parcel: Parcel): Student {
                return Student(parcel)
            }

            override fun newArray(size: Int): Array<Student?> {
                return arrayOfNulls(size)
            }
        }
    }
}
