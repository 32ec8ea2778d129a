/*
 * Models a translation reply: the source and target languages plus a list of source and translated
 * text pairs, filled by Gson from the from, to and trans_result keys. When parceled, the outer
 * writeToParcel writes the two language strings, then the list size, then each Result in turn. The
 * private constructor reads them back in that same order, so the two must change together.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TranslateResult(
        // 源语言
        @SerializedName("from")
        val from: String,

        // 目标语言
        @SerializedName("to")
        val to: String,

        // 翻译结果
        @SerializedName("trans_result")
        val results: List<Result>) : Parcelable {

    data class Result(@SerializedName("src") val src: String,
                      @SerializedName("dst") val dst: String) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(src)
            dest.writeString(dst)
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel) = Result(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Result>(size)
        }


        private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)
    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(from)
        dest.writeString(to)
        // The count tells the reading constructor how many Result records follow.
        dest.writeInt(results.size)
        results.forEach { it.writeToParcel(dest, 0) }
    }

    companion object CREATOR : Parcelable.Creator<TranslateResult> {
        override fun createFromParcel(parcel: Parcel) = TranslateResult(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TranslateResult>(size)
    }

    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readInt().let { size ->
        ArrayList<Result>(size).apply {
            // Counts down from size, so exactly that many Result records are read: size 2 reads
            // two, and size 0 leaves the list empty.
            var n = size
            while (n != 0) {
                this.add(Result.createFromParcel(parcel))
                --n
            }
        }
    })

}
