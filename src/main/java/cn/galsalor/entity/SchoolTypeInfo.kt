/*
 * Holds one school type entry, with fields matched to JSON keys through Gson annotations, and
 * converts it to and from an Android Parcel. writeToParcel writes sn, then value, then enable as
 * an int, then the label count followed by alternating key and value strings. The Creator reads
 * that same sequence in the same order, so a change to one side must be mirrored in the other.
 * TypeLabel is a nested type with seven fixed language fields and its own matching write and read
 * pair.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SchoolTypeInfo(
    @SerializedName("sn")
    var sn:String = "",
    @SerializedName("value")
    var value:String = "",
    @SerializedName("enable")
    var enable:Boolean = false,
    @SerializedName("labels")
    var labels:Map<String,String>
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sn)
        parcel.writeString(value)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0; the reader treats any
        // nonzero int as true.
        parcel.writeInt(if (enable) 1 else 0)
        // The count goes first so the reader knows how many pairs follow; two labels are written
        // as 2, k1, v1, k2, v2.
        parcel.writeInt(labels.size)
        labels.forEach { (t, u) ->
            parcel.writeString(t)
            parcel.writeString(u)
        }
    }



    class Creator:Parcelable.Creator<SchoolTypeInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): SchoolTypeInfo {
            // The !! throws NullPointerException if the parcel holds a null string at this
            // position.
            val sn = source.readString()!!
            val value = source.readString()!!
            val enable = source.readInt() != 0
            var size = source.readInt()
            // Entries are stored as read, nulls included
            val labels = LinkedHashMap<String?,String?>(size)
            // Counts down from the stored size, reading one key and one value per pass; a size of
            // 0 skips the loop and gives an empty map.
            while (size != 0) {
                val key = source.readString()
                val v = source.readString()
                labels[key] = v
                size--
            }
            return SchoolTypeInfo(sn, value, enable, labels as Map<String,String>)
        }

        /**
         * Returns an array of the requested length filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<SchoolTypeInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SchoolTypeInfo> = Creator()
    }

    data class TypeLabel(
        @SerializedName("zh-CN")
        var zhCn:String = "",
        @SerializedName("zh-TW")
        var zhTw:String = "",
        @SerializedName("en")
        var en:String = "",
        @SerializedName("ko")
        var ko:String = "",
        @SerializedName("ja")
        var ja:String = "",
        @SerializedName("vi")
        var vi:String = "",
        @SerializedName("es")
        var es:String = ""
    ):Parcelable{
        override fun describeContents(): Int {
           return 0
        }

        /**
         * The seven strings are written in declaration order, because the Creator passes its reads
         * positionally to the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(zhCn)
            parcel.writeString(zhTw)
            parcel.writeString(en)
            parcel.writeString(ko)
            parcel.writeString(ja)
            parcel.writeString(vi)
            parcel.writeString(es)
        }

        class Creator:Parcelable.Creator<TypeLabel> {
            override fun createFromParcel(source: Parcel): TypeLabel {
                return TypeLabel(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TypeLabel?> {
                return arrayOfNulls(size)
            }

        }

        companion object{
            @JvmField
            val CREATOR: Parcelable.Creator<TypeLabel> = Creator()
        }

    }

}
