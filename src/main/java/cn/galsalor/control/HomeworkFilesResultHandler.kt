/*
 * Converts a homework folder listing into a CloudFileListResult. Folders become CloudFolder
 * entries carrying their sub flag and systemLock, and homework items become CloudFile entries. The
 * status, message and lists then reach the stored callback in one call.
 */
package cn.galsalor.control

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.CloudFile
import cn.galsalor.entity.CloudFileListResult
import cn.galsalor.entity.CloudFolder
import cn.galsalor.entity.HomeWorkFolderListResponse

import kotlinx.coroutines.CoroutineScope

class HomeworkFilesResultHandler(cor: CoroutineScope, schoolUid: Long, userId: Long,
                                 private val callback: (CallbackResult<CloudFileListResult>) -> Unit)
    : (CallbackResult<HomeWorkFolderListResponse>) -> Unit {
    override fun invoke(result: CallbackResult<HomeWorkFolderListResponse>) {
        // Null data or a null folderList produces an empty list rather than failing, so a failed
        // result still reaches the callback with usable lists.
        val folders: List<CloudFolder> = result.data?.folderList?.map {
            CloudFolder(it.folderId, it.folderName, it.sub, it.systemLock, upTime = it.updateTime)
        } ?: emptyList()
        // The homework item's userTemplateId becomes the file's key.
        val files: List<CloudFile> = result.data?.homeworkList?.map {
            // Homework entries get an empty path and zero size; resourceType 2 sets them apart from
            // exam topics (3).
            CloudFile(it.userTemplateId, it.homeworkTitle, "", 0, upTime = it.updateTime,
                resourceType = 2)
        } ?: emptyList()
        // The count is read from total here, not totalNum as in the exam handler, and defaults to
        // 0 when data is null.
        callback(CallbackResult(result.result, result.msg, CloudFileListResult(folders, files, result.data?.total ?: 0)))
    }
}
