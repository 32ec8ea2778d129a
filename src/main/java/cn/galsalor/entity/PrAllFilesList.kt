/*
 * Mirrors a public resource folder with its subfolders and exam papers, and flattens it into a
 * Parcel by writing each list as a count followed by its elements. The parcel constructor and
 * writeToParcel must stay in lockstep, because the element creators consume records one after
 * another from the same parcel.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 获取公共资源文件夹及子文件夹中的资源列表
 *
 * */
data class PrAllFilesList(
    @SerializedName("folderId") var folderId: Long,   //资源文件夹ID
    @SerializedName("totalNum") var totalNum: Int,    //第三方在线优质题库数量
    @SerializedName("subFolders") var subFolders: MutableList<SubFolders>, //该资源文件夹的子文件夹列表
    @SerializedName("examPapers") var examPapers: MutableList<ExamPapers>  //该资源文件夹下的卷子
) : Parcelable {
    /**
     * Example: the parcel holds folderId, totalNum, then 2 and two subfolder records, then 0; the
     * second list reads its count of 0 and stays empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        ArrayList<SubFolders>().apply {
            val size = parcel.readInt()
            if (size != 0) {
                for (i in 0 until size) {
                    add(SubFolders.CREATOR.createFromParcel(parcel))
                }
            }
        },
        ArrayList<ExamPapers>().apply {
            val size = parcel.readInt()
            if (size != 0) {
                for (i in 0 until size) {
                    add(ExamPapers.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    /**
     * Each element writes itself with flags 0 directly into this parcel, so only the leading
     * counts mark where one list ends and the next begins.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(folderId)
        parcel.writeInt(totalNum)
        parcel.writeInt(subFolders.size)
        subFolders.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(examPapers.size)
        examPapers.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrAllFilesList> {
        override fun createFromParcel(parcel: Parcel): PrAllFilesList {
            return PrAllFilesList(parcel)
        }

        override fun newArray(size: Int): Array<PrAllFilesList?> {
            return arrayOfNulls(size)
        }
    }
}
