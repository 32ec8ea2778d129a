/*
 * Loads the public resource file list in three dependent steps on the IO dispatcher: find the
 * school uid for backContry, find that school's root folder, then list its files. load must be
 * called from a coroutine, and the callback runs on the caller's context after withContext
 * returns.
 */
package cn.galsalor.control

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.CloudFileListResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PublicResourceAction(private val controller: CloudDiskController,
                           private val backContry: String,
                           private val callback: (CallbackResult<*>) -> Unit) {

    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            val school = controller.getPublicResourceSchoolUid(controller.loginId, backContry)
            // A failed step returns early with its code and message and no data, so the later
            // calls never run with missing ids.
            if (!school.isSuccess) return@withContext CallbackResult<CloudFileListResult>(school.result, school.msg)
            val folder = controller.getRootFolderId(school.data!!.schoolUid)
            if (!folder.isSuccess) return@withContext CallbackResult<CloudFileListResult>(folder.result, folder.msg)
            controller.getFileList(school.data!!.schoolUid, folder.data!!.folderId)
        }
        // Only a successful result keeps its data; the !! relies on success implying non-null
        // data.
        callback(if (result.isSuccess) CallbackResult(result.result, result.msg, result.data!!) else
            CallbackResult(result.result, result.msg)
        )
    }

}
