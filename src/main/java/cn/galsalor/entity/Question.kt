/*
 * Holds one question record that Gson fills from the JSON keys named in @SerializedName, and that
 * Android can pass between components as a Parcelable. writeToParcel writes the eleven strings in
 * declaration order, then the size of questionUser, then each UserQuestion in turn. The Parcel
 * constructor reads them back in exactly that order, so any added, removed or moved field must
 * change both places together. CREATOR is what Android calls to rebuild single instances and typed
 * arrays.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Question(
    @SerializedName("id")
    var id: String,
    @SerializedName("questionInfo")
    var questionInfo: String,
    @SerializedName("askName")
    var askName: String,
    @SerializedName("askUid")
    var askUid: String,
    @SerializedName("questionType")
    var questionType: String,
    @SerializedName("askTime")
    var askTime: String,
    @SerializedName("questionStatus")
    var questionStatus: String,
    @SerializedName("answerInfo")
    var answerInfo: String,
    @SerializedName("answerTime")
    var answerTime: String,
    @SerializedName("answerUid")
    var answerUid: String,
    @SerializedName("answerName")
    var answerName: String,
    @SerializedName("questionUser")
    var questionUser: List<UserQuestion>
) : Parcelable {
    /**
     * Each readString()!! throws NullPointerException if the parcel holds null at that slot, so
     * every string must have been written non-null. The list comes back as a MutableList although
     * the property is typed List.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // item count followed by the items written without per-item markers
        MutableList(parcel.readInt()) { UserQuestion.CREATOR.createFromParcel(parcel) }
    )

    /**
     * The incoming flags are not forwarded, since each UserQuestion is written with 0. Example:
     * two users write a count of 2 followed by both users' data, which the constructor reads back
     * with MutableList(2).
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(questionInfo)
        parcel.writeString(askName)
        parcel.writeString(askUid)
        parcel.writeString(questionType)
        parcel.writeString(askTime)
        parcel.writeString(questionStatus)
        parcel.writeString(answerInfo)
        parcel.writeString(answerTime)
        parcel.writeString(answerUid)
        parcel.writeString(answerName)
        parcel.writeInt(questionUser.size)
        for (question in questionUser) {
            question.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }


}
