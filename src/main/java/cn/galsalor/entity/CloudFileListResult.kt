/*
 * Holds one page of a cloud folder listing: its folders, its files and totalNum. It parcels each
 * list as a count followed by each element's own parcel record.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 *
 * 云盘文件Bean
 */
data class CloudFileListResult(
    @SerializedName("folder_list")
    var folderList: List<CloudFolder>,
    @SerializedName("file_list")
    var fileList: List<CloudFile>,
    @SerializedName("total_num")
    var totalNum: Int
):Parcelable{
    /**
     * For 2 folders and 3 files, the parcel holds the int 2, two folder records, the int 3, three
     * file records, and then totalNum.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(folderList.size)
        folderList.forEach {
            it.writeToParcel(parcel,0)
        }
        parcel.writeInt(fileList.size)
        fileList.forEach {
            it.writeToParcel(parcel,0)
        }
        parcel.writeInt(totalNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CloudFileListResult> {
        override fun createFromParcel(parcel: Parcel): CloudFileListResult {
            val folderList :ArrayList<CloudFolder> = ArrayList()
            var folder_size = parcel.readInt()
            // The loop counts down to zero, so a count of 0 reads no records. Each pass consumes
            // exactly one record that CloudFolder reads.
            while ( folder_size != 0){
                folderList.add(CloudFolder.createFromParcel(parcel))
                folder_size--
            }
            val fileList : ArrayList<CloudFile> = ArrayList()
            var file_size = parcel.readInt()
            while ( file_size != 0){
                fileList.add(CloudFile.createFromParcel(parcel))
                file_size--
            }
            // totalNum is read last because it sits after both lists in the parcel.
            val totalNum =parcel.readInt()
            return CloudFileListResult(folderList,fileList,totalNum)
        }

        override fun newArray(size: Int): Array<CloudFileListResult?> {
            return arrayOfNulls(size)
        }
    }
}
