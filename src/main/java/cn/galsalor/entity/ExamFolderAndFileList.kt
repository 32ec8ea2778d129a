/*
 * Holds a folder id, a total number and two nested lists, with JSON keys mapped by Gson, and
 * carries them through an Android Parcel. Each list is written as its size followed by its
 * elements, each written inline by the element's own writeToParcel. The sub-folder list comes
 * first and the topic list second, and createFromParcel must read them in that order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExamFolderAndFileList(

    @SerializedName(value = "folderId")
    val folderId: Long,
    @SerializedName(value = "totalNum")
    val totalNum: Int,
    @SerializedName(value = "subFolders")
    val subFolders: List<ExamSubFolder>,
    @SerializedName(value = "examTopics")
    val examTopics: List<ExamTopic>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(folderId)
        // totalNum is carried as its own value and is not computed from either list size.
        parcel.writeInt(totalNum)
        parcel.writeInt(subFolders.size)
        subFolders.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(examTopics.size)
        examTopics.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExamFolderAndFileList> {
        override fun createFromParcel(parcel: Parcel): ExamFolderAndFileList {

            val folderId = parcel.readLong()
            val totalNum = parcel.readInt()

            var count = parcel.readInt()
            val subFolders = ArrayList<ExamSubFolder>(count)
            while (count != 0) {
                subFolders.add(ExamSubFolder.CREATOR.createFromParcel(parcel))
                count--
            }

            // The second size is read only after every sub-folder record has been consumed. For
            // example, 2 sub-folders and 5 topics are read as 2, two records, 5, five records.
            count = parcel.readInt()
            val examTopics = ArrayList<ExamTopic>(count)
            while (count != 0) {
                examTopics.add(ExamTopic.CREATOR.createFromParcel(parcel))
                count--
            }

            return ExamFolderAndFileList(folderId, totalNum, subFolders, examTopics)
        }

        override fun newArray(size: Int): Array<ExamFolderAndFileList?> {
            return arrayOfNulls(size)
        }
    }
}
