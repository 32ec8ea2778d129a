/*
 * Carries one school's uid, name and list of authorization details, filled from JSON by Gson
 * through the serialized names and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must mirror each other: the two strings, then the list
 * length, then each detail record, in the same order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstitutionSchoolAuthorize(

        @SerializedName("schoolUid")
        var schoolUid: String,

        @SerializedName("schoolName")
        var schoolName: String,

        @SerializedName("teacher")
        var teacher: List<AuthorizeDetail>) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readInt().let { size ->
                ArrayList<AuthorizeDetail>(size).apply {
                    repeat(size) { add(AuthorizeDetail.CREATOR.createFromParcel(source)) }
                }
            }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(schoolUid)
        writeString(schoolName)
        writeInt(teacher.size)
        teacher.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstitutionSchoolAuthorize> = object : Parcelable.Creator<InstitutionSchoolAuthorize> {
            override fun createFromParcel(source: Parcel): InstitutionSchoolAuthorize =
                    InstitutionSchoolAuthorize(source)

            override fun newArray(size: Int): Array<InstitutionSchoolAuthorize?> = arrayOfNulls(size)
        }
    }
}
