/*
 * Parcelable course message card holding a student role list and a teacher role list, which Gson
 * fills from the keys studentsRole and teachersRole. The parcel holds an int count and its entries
 * for students, then the same for teachers. CREATOR must read them in exactly that order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CourseMessageCardResult(
        @SerializedName("studentsRole")
        var studentsRole: MutableList<StudentsRole>,
        @SerializedName("teachersRole")
        var teachersRole: MutableList<TeachersRole>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the size before the items so the reader knows where the student block ends.
        dest.writeInt(this.studentsRole.size)
        for (role in this.studentsRole) {
            role.writeToParcel(dest, 0)
        }
        dest.writeInt(this.teachersRole.size)
        for (role in this.teachersRole) {
            role.writeToParcel(dest, 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseMessageCardResult> = object : Parcelable.Creator<CourseMessageCardResult> {
            override fun createFromParcel(source: Parcel): CourseMessageCardResult {
                // Zero yields an empty list, and a negative count throws from the ArrayList
                // constructor.
                var studentsCount = source.readInt()
                val studentsRole = ArrayList<StudentsRole>(studentsCount)
                while (studentsCount != 0) {
                    studentsRole.add(StudentsRole.CREATOR.createFromParcel(source) as StudentsRole)
                    studentsCount--
                }
                // This read lands on the teacher count only if every student entry consumed
                // exactly what it wrote.
                var teachersCount = source.readInt()
                val teachersRole = ArrayList<TeachersRole>(teachersCount)
                while (teachersCount != 0) {
                    teachersRole.add(TeachersRole.CREATOR.createFromParcel(source))
                    teachersCount--
                }
                return CourseMessageCardResult(studentsRole, teachersRole)
            }
            override fun newArray(size: Int): Array<CourseMessageCardResult?> = arrayOfNulls(size)
        }
    }
}
