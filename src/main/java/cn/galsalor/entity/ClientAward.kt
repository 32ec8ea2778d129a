/*
 * Carries a list of award images with their attributes, plus an update timestamp, filled from JSON
 * through Gson names and moved across Android components as nested Parcelables. ClientAward writes
 * the list size, then each AwardInfo, then the timestamp. Each AwardInfo writes its src and then
 * its AwardAttr inline. Reading goes through the nested CREATORs in that same sequence. A change
 * to one writeToParcel must be matched in its parcel constructor, or every later field is read
 * from the wrong place.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *@功能：客户端需要显示的积分信息数据类
 */
data class ClientAward (
        @field:SerializedName("images")
        val awards: List<AwardInfo>,
        @field:SerializedName("updateTime")
        val updateTime: Long
):Parcelable{
    /**
     * Reads the count that writeToParcel put first, then reads that many AwardInfo entries. With a
     * count of 2, the loop adds two items and stops when size reaches 0. A negative count makes
     * the ArrayList constructor throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { count ->
                ArrayList<AwardInfo>(count).apply {
                    var size = count
                    while (size != 0){
                        add(AwardInfo.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
            },
            parcel.readLong())

    /**
     * The size goes first so that the reader knows how many AwardInfo records follow before the
     * timestamp.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(awards){
            parcel.writeInt(this.size)
            forEach { it.writeToParcel(parcel,0) }
        }
        parcel.writeLong(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClientAward> {
        override fun createFromParcel(parcel: Parcel): ClientAward {
            return ClientAward(parcel)
        }

        override fun newArray(size: Int): Array<ClientAward?> {
            return arrayOfNulls(size)
        }
    }

    data class AwardInfo(
            @field:SerializedName("src")
            val src: String,
            @field:SerializedName("attrs")
            val attr: AwardAttr
    ): Parcelable {
        /**
         * The AwardAttr is read straight after src with no presence marker, because writeToParcel
         * always writes it inline.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                AwardAttr.CREATOR.createFromParcel(parcel))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(src)
            attr.writeToParcel(parcel,0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AwardInfo> {
            override fun createFromParcel(parcel: Parcel): AwardInfo {
                return AwardInfo(parcel)
            }

            override fun newArray(size: Int): Array<AwardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AwardAttr(
            @field:SerializedName("type")
            val type: String,
            @field:SerializedName("language")
            val language: String,
            @field:SerializedName("intro")
            val intro: String,
            @field:SerializedName("use")
            val isEnabled: Boolean
    ): Parcelable{
        /**
         * The three strings and the flag are read in the same order that writeToParcel writes
         * them. A null string throws at !!.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(language)
            parcel.writeString(intro)
            // The Boolean is stored as an int, 1 for true and 0 for false. When read back, any
            // non-zero value counts as true.
            parcel.writeInt(if (isEnabled) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AwardAttr> {
            override fun createFromParcel(parcel: Parcel): AwardAttr {
                return AwardAttr(parcel)
            }

            override fun newArray(size: Int): Array<AwardAttr?> {
                return arrayOfNulls(size)
            }
        }
    }
}
