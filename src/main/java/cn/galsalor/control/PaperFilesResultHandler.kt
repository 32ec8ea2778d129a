package cn.galsalor.control

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.CloudFile
import cn.galsalor.entity.CloudFileListResult
import cn.galsalor.entity.CloudFolder
import cn.galsalor.entity.PrAllFilesList

import kotlinx.coroutines.CoroutineScope

class PaperFilesResultHandler(cor: CoroutineScope, teacherId: Long, folderId: Long, private val type: Int,
                              private val callback: (CallbackResult<CloudFileListResult>) -> Unit)
    : (CallbackResult<PrAllFilesList>) -> Unit {

    override fun invoke(result: CallbackResult<PrAllFilesList>) {
        val folders = result.data?.subFolders?.map {
            CloudFolder(it.subfolderId, it.folderName, it.hasSubfolders, upTime = it.upTime)
        } ?: emptyList()
        val files = result.data?.examPapers?.map {
            // resourceType comes from the constructor's type rather than a constant, so one handler
            // serves several paper listings; prId becomes the file key and paperId goes in paperId.
            CloudFile(it.prId, it.paperName, "", upTime = it.upTime, resourceType = type,
                topicAmount = it.topicAmount, paperId = it.paperId)
        } ?: emptyList()
        callback(CallbackResult(result.result, result.msg, CloudFileListResult(folders, files, result.data?.totalNum ?: 0)))
    }

}
