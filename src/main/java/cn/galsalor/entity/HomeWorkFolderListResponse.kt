/*
 * Carries one page of a homework listing, as mapped from the JSON response: folders, homework
 * templates, and the paging values total, page and perpage. The parcel holds a count followed by
 * each folder, then a count followed by each template, then the three paging ints.
 * createFromParcel reads the lists through the creator that parcelableCreator finds for each
 * element type, and reads the ints last. The order must therefore stay the same in both methods.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class HomeWorkFolderListResponse(
    /**
     * 文件夹列表
     */
    @SerializedName("folder_list")
    var folderList: MutableList<HomeworkTemplateFolder>,
    @SerializedName("homework_list")
    var homeworkList: MutableList<HomeworkTemplate>,
    @SerializedName("total")
    var total: Int,
    @SerializedName("page")
    var page: Int,
    @SerializedName("perpage")
    var perpage: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(folderList.size)
        folderList.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(homeworkList.size)
        homeworkList.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(total)
        parcel.writeInt(page)
        parcel.writeInt(perpage)
    }

    companion object CREATOR : Parcelable.Creator<HomeWorkFolderListResponse> {
        override fun createFromParcel(parcel: Parcel): HomeWorkFolderListResponse {
            val folderListSize = parcel.readInt()
            val folders: MutableList<HomeworkTemplateFolder> = ArrayList(folderListSize)
            for (position in 1..folderListSize) {
                // A count of zero makes the range empty, so no elements are read and the list
                // stays empty.
                folders.add(parcelableCreator<HomeworkTemplateFolder>().createFromParcel(parcel))
            }

            val groupSize = parcel.readInt()
            val groups: MutableList<HomeworkTemplate> = ArrayList(groupSize)
            for (position in 1..groupSize) {
                groups.add(parcelableCreator<HomeworkTemplate>().createFromParcel(parcel))
            }
            // The three remaining reads fill total, page and perpage in that order, matching the
            // writes that follow the lists.
            return HomeWorkFolderListResponse(
                folders,
                groups,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<HomeWorkFolderListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
