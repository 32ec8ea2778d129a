/*
 * Converts an exam folder-and-file listing into the shared CloudFileListResult shape. Subfolders
 * become CloudFolder entries and exam topics become CloudFile entries. The status, message and
 * both lists then go to the stored callback in a single call.
 */
package cn.galsalor.control

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.CloudFile
import cn.galsalor.entity.CloudFileListResult
import cn.galsalor.entity.CloudFolder
import cn.galsalor.entity.ExamFolderAndFileList

import kotlinx.coroutines.CoroutineScope

class ExamFilesResultHandler(cor: CoroutineScope, schoolUid: Long, teacherId: Long,
                             private val callback: (CallbackResult<CloudFileListResult>) -> Unit)
    : (CallbackResult<ExamFolderAndFileList>) -> Unit {
    override fun invoke(result: CallbackResult<ExamFolderAndFileList>) {
        // Null data or a null list yields an empty list, so the callback always receives non-null
        // folders and files, even for a failed request.
        val folders = result.data?.subFolders?.map {
            CloudFolder(it.subfolderId, it.folderName, it.hasSubfolders, upTime = it.addTime)
        } ?: emptyList()
        val files = result.data?.examTopics?.map {
            // topicType keeps the topic type, and resourceType 3 tags these entries.
            CloudFile(it.topicId, it.topicName, "", upTime = it.upTime, resourceType = 3,
                topicType = it.topicType)
        } ?: emptyList()
        // The result code and message pass through unchanged, and totalNum falls back to 0 when
        // data is null, so a failed request gives (empty, empty, 0).
        callback(CallbackResult(result.result, result.msg, CloudFileListResult(folders, files, result.data?.totalNum ?: 0)))
    }
}
