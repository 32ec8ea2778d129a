/*
 * Holds the interactive classroom window options: question visibility, snapshot permission and a
 * minimum time span, all given constructor defaults. The init block clears questionVisible
 * whenever AppUtils.isMeeting() is true. Parcelling writes two Booleans as 1/0 ints followed by
 * the int span, and the private Parcel constructor reads the same three ints in that sequence.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import cn.galsalor.utils.AppUtils

import com.google.gson.annotations.SerializedName

/**
 * 互动课堂设置
 */
data class SkinChatWindowConfig(@SerializedName("QuestionVisible") var questionVisible: Boolean = true,
                                @SerializedName("EnableSnapshot") var enableSnapshot: Boolean = true,
                                @SerializedName("MinTimespan") var minTimeSpan: Int = 0) : Parcelable {

    /**
     * Runs on every construction, including unparcelling, because the private Parcel constructor
     * delegates to the primary one; a parcel carrying true still yields false while isMeeting() is
     * true.
     */
    init {
        if (AppUtils.isMeeting()) {
            questionVisible = false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (questionVisible) 1 else 0)
        dest.writeInt(if (enableSnapshot) 1 else 0)
        // Must stay third, after the two Boolean ints, to match the read sequence in the Parcel
        // constructor.
        dest.writeInt(minTimeSpan)
    }

    companion object CREATOR : Parcelable.Creator<SkinChatWindowConfig> {
        override fun createFromParcel(parcel: Parcel): SkinChatWindowConfig {
            return SkinChatWindowConfig(parcel)
        }

        override fun newArray(size: Int): Array<SkinChatWindowConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Nonzero ints become true, so 1, 0, 30 gives questionVisible true, enableSnapshot false and
     * minTimeSpan 30, before init applies the meeting rule.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt()) {
    }

}
