/*
 * Describes a transfer file by directory, name and count, mapped to JSON keys through Gson
 * annotations and passed between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor must keep the same field order: path, file, then fileNum.
 */
package cn.galsalor.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/// <summary>
/// 传输文件
/// </summary>
@SuppressLint("ParcelCreator")
data class TransFile @JvmOverloads constructor(
        // 文件目录
        @SerializedName("path")
        var path: String,

        // 文件名
        @SerializedName("file")
        var file: String,

        @SerializedName("fileNum")
        var fileNum: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(file)
        dest.writeInt(fileNum)
    }

    companion object CREATOR : Parcelable.Creator<TransFile> {
        override fun createFromParcel(parcel: Parcel) = TransFile(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TransFile>(size)
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; the !! throws a
     * NullPointerException if the parcel holds a null string in either slot.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readInt())

}
