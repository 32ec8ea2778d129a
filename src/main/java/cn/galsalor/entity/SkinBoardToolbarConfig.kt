/*
 * Holds the board toolbar switches, deserialized by Gson from teacher and student objects with the
 * keys Chat and RosterVisible. A Parcel carries the three booleans as ints in a fixed order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 板书工具栏配置(皮肤中的 boardToolbar): 老师与学生各自是否显示聊天, 学生是否显示花名册
 */
class SkinBoardToolbarConfig(
    @SerializedName("teacher")
    var teacher: Teacher = Teacher(),
    @SerializedName("student")
    var student: Student = Student()
) : Parcelable {

    /**
     * Reads teacher, then student, in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(Teacher(parcel.readInt() != 0), Student(parcel.readInt() != 0, parcel.readInt() != 0))

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is teacher chat, student chat, student roster. The Parcel constructor reads
     * in that same order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (teacher.isChat) 1 else 0)
        parcel.writeInt(if (student.isChat) 1 else 0)
        parcel.writeInt(if (student.isRosterVisible) 1 else 0)
    }

    /**
     * Absent from the JSON, teacher chat defaults to shown.
     */
    class Teacher(
        @SerializedName("Chat")
        var isChat: Boolean = true
    )

    /**
     * Absent from the JSON, student chat defaults to shown and the roster to hidden.
     */
    class Student(
        @SerializedName("Chat")
        var isChat: Boolean = true,
        @SerializedName("RosterVisible")
        var isRosterVisible: Boolean = false
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkinBoardToolbarConfig> {
            override fun createFromParcel(parcel: Parcel): SkinBoardToolbarConfig {
                return SkinBoardToolbarConfig(parcel)
            }

            override fun newArray(size: Int): Array<SkinBoardToolbarConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
