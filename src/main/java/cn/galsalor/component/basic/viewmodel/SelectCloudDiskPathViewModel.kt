/*
 * Backs a cloud disk folder picker. It looks up the root folder for a source type into
 * cloudTopFolderId, lists a folder's subfolders into folderList, and creates folders. Each request
 * runs in viewModelScope, and its result is applied only when result equals 1. The source type
 * saved by getUserRootFolderId is shared state, so later listing and creation use its code.
 * Calling them first falls back to the PPT default.
 */
package cn.galsalor.component.basic.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.galsalor.component.basic.BaseViewModel
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.cloudDiskController
import cn.galsalor.entity.CloudFolder
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.EyeOfGod

class SelectCloudDiskPathViewModel(application: Application) : BaseViewModel(application) {

    var folderList: MutableLiveData<MutableList<CloudFolder>> = MutableLiveData()

    var cloudTopFolderId: MutableLiveData<Long> = MutableLiveData<Long>()

    /**
     * Only getUserRootFolderId changes this value.
     */
    var currentSourceType = CLOUD_TYPE_PPT

    companion object {
        // 原排课的课件、作业、试卷、错题来源  == cloudDisk 返回
        const val CLOUD_TYPE_PPT = 502
        const val CLOUD_TYPE_HOMEWORK = 503
        const val CLOUD_TYPE_QUESTION = 504
        const val CLOUD_TYPE_PAPER = 505
        const val CLOUD_TYPE_FILE = 506
    }

    fun getUserRootFolderId(userId: Long, type: Int) {
        currentSourceType = type
        // 1：PPT/PDF,演示文稿；
        // 2：作业
        // 3：错题
        // 4：试卷
        cloudDiskController {
            getRootFolderId(
                viewModelScope,
                userId,
                currentSourceType.cloudTypeCode()
            ){ result ->
                if (result.result == 1) {
                    // If the request fails or returns no data, cloudTopFolderId keeps its previous
                    // value.
                    result.data?.let { cloudTopFolderId.value = it.folderId }
                }
            }
        }
    }

    /**
     * For example, 503 maps to 2. CLOUD_TYPE_FILE (506) and any other value fall back to 1, the
     * same code as PPT.
     */
    private fun Int.cloudTypeCode() = when (this) {
        CLOUD_TYPE_PPT -> 1
        CLOUD_TYPE_HOMEWORK -> 2
        CLOUD_TYPE_QUESTION -> 3
        CLOUD_TYPE_PAPER -> 4
        else -> 1
    }

    fun getCloudDiskFolder(folderId: Long) {
        // When mCloudDiskController is null no request is made and folderList stays unchanged. The
        // user is always the current login.
        ControlFactory.mCloudDiskController?.getFiles(
            viewModelScope,
            AccountUtils.getCurrentLoginId(),
            folderId,
            currentSourceType.cloudTypeCode()
        ) { result ->
            if (result.result == 1) {
                result.data?.let {
                    // Posting a new list copy replaces the whole list shown to observers.
                    folderList.postValue(it.folderList.toMutableList())
                }

            }
        }
    }

    fun createFolder(parentId: Long, folderName: String) {
        ControlFactory.mCloudDiskController?.createFolder(
            viewModelScope,
            AccountUtils.getCurrentLoginId(),
            parentId,
            folderName,
            currentSourceType.cloudTypeCode()
        ) { result ->
            if (result.result == 1) {
                // After a successful create, the parent folder is reloaded so the new folder
                // appears in folderList.
                getCloudDiskFolder(parentId)
            } else {
                // On failure the result code is passed to EyeOfGod as a resultCode pair, and the
                // list is not reloaded.
                EyeOfGod.default.fire("resultCode" to result.result)
            }
        }
    }

}
