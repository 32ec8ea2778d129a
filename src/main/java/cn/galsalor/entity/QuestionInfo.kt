/*
 * Wraps one Question under the JSON key "question" and parcels it by delegating to Question, so
 * its parcel bytes are the same as a bare Question's.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuestionInfo(@SerializedName("question")var question: Question):Parcelable{
    /**
     * Reading through Question.createFromParcel matches the layout that question.writeToParcel
     * produces.
     */
    constructor(parcel: Parcel) : this(
        Question.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        question.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionInfo> {
        override fun createFromParcel(parcel: Parcel): QuestionInfo {
            return QuestionInfo(parcel)
        }

        override fun newArray(size: Int): Array<QuestionInfo?> {
            return arrayOfNulls(size)
        }
    }


}
