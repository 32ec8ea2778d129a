package cn.galsalor.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * describe   ：作业试卷目录数据实体
 */
@Parcelize
data class HomeworkTemplateFolder(
    @SerializedName("folder_id") var folderId: Long,
    @SerializedName("user_id") var userId: Long,
    @SerializedName("folder_name") var folderName: String,
    @SerializedName("folder_name_py") var folderNamePy: String,
    @SerializedName("folder_node") var folderNode: String,
    @SerializedName("parent_id") var parentId: Long,
    @SerializedName("folder_path") var folderPath: String,
    @SerializedName("system_lock") var systemLock: Int,
    @SerializedName("operate_level") var operateLevel: Int,
    @SerializedName("is_del") var isDel: Int,
    @SerializedName("add_time") var addTime: Int,
    @SerializedName("update_time") var updateTime: Int,
    @SerializedName("from_id") var fromId: Long,
    @SerializedName("from_parent") var fromParent: Long,
    @SerializedName("sub") var sub: Int

) : Parcelable
