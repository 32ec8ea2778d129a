/*
 * Sends cloud-disk operations to one of three services: a numeric type picks the service for root,
 * create, rename and batch operations, while the other operations call a fixed service. Most
 * operations have a suspend form that returns awaitResult of the call and a callback form that
 * passes the scope, call and callback to request, both from BaseRepo. Private *Call helpers build
 * the call once so both forms share one mapping, and a null call means the type is unmapped and
 * becomes error 99019. Uploads wrap the file in a multipart part, and their callback forms return
 * a handle that cancels that call.
 */
package cn.galsalor.http.repository

import cn.galsalor.entity.AuthorizedResource
import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.ShareCloudFile
import cn.galsalor.entity.CloudClassResource
import cn.galsalor.entity.CloudDiskUsedVolume
import cn.galsalor.entity.CloudFileListResult
import cn.galsalor.entity.CloudFolder
import cn.galsalor.entity.CloudSchoolResource
import cn.galsalor.entity.CreateFolderResult
import cn.galsalor.entity.ExamFolderAndFileList
import cn.galsalor.entity.ExamUploadImageResult
import cn.galsalor.entity.FilesTransitionState
import cn.galsalor.entity.FolderBasicInfo
import cn.galsalor.entity.HomeWorkFolderListResponse
import cn.galsalor.entity.OpenShareFileResult
import cn.galsalor.entity.PaperId
import cn.galsalor.entity.PrAllFilesList
import cn.galsalor.entity.PrSubfoldersList
import cn.galsalor.entity.PubResSchoolUid
import cn.galsalor.entity.RootFolderId
import cn.galsalor.entity.ShareFile
import cn.galsalor.entity.SourceFile
import cn.galsalor.entity.TransFile
import cn.galsalor.entity.UploadFileResult
import cn.galsalor.entity.UploadImFileResult
import cn.galsalor.http.ApiResponse
import cn.galsalor.http.api.CloudApi
import cn.galsalor.http.api.ExamFolderApi
import cn.galsalor.http.api.HomeworkApi
import cn.galsalor.utils.Cancelable
import cn.galsalor.utils.FileUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import retrofit2.Call

/**
 * 云盘: 个人文件(CloudApi)、作业模板(HomeworkApi)、题库与试卷(ExamFolderApi)
 *
 * 带 type 的操作按模块分派: 1 个人文件, 2 作业文件, 3 试题文件; 其他 type 返回 99019.
 * 每个操作有挂起与回调两种形式
 */
class CloudDiskRepository(
    private val cloud: CloudApi,
    private val homework: HomeworkApi,
    private val exam: ExamFolderApi
) : BaseRepo() {

    /**
     * Result for a type with no mapping: code 99019 with the type in the message, e.g. type 7
     * gives 不支持的类型 7. It is built locally, so no request reaches the server in that case.
     */
    private fun <T> unsupported(type: Int): CallbackResult<T> = CallbackResult(99019, "不支持的类型 $type")

    /**
     * 文件上传的表单部分(字段 file), 写出时回报进度
     */
    private fun filePart(mimeType: String, file: File, progress: IProgress?): MultipartBody.Part =
        MultipartBody.Part.createFormData(
            "file", file.name,
            FileUtils.asProgressRequestBody(file, mimeType.toMediaTypeOrNull(), progress)
        )

    /**
     * 回调形式的上传, 返回可取消的句柄
     */
    private fun <T> upload(
        scope: CoroutineScope,
        call: Call<ApiResponse<T>>,
        callback: (CallbackResult<T>) -> Unit
    ): Cancelable {
        // The call goes to request before the handle is created, so the returned Cancelable refers
        // to a call already handed to request, and cancel acts on this same Call instance.
        request(scope, call, callback)
        return object : Cancelable {
            override fun cancel() {
                // The callback forms of uploadFile, uploadExamImage and uploadImFile return this
                // handle, which gives the caller a way to stop an upload after it has started.
                call.cancel()
            }
        }
    }

    // region 目录

    private fun rootFolderCall(uid: Long, type: Int): Call<ApiResponse<RootFolderId>>? = when (type) {
        // Type 1 personal files, 2 homework templates, 3 exam questions; the create-folder,
        // rename-folder and three batch helpers repeat this mapping, so a new module has to be
        // added to each of them.
        1 -> cloud.getTopFolderId(uid)
        2 -> homework.getHomeworkTopFolderId(uid)
        3 -> exam.getTopFolderId(uid)
        else -> null
    }

    /**
     * Suspend form: returns the awaited result for a mapped type, or the 99019 result when
     * rootFolderCall gives null.
     */
    suspend fun getRootFolderId(uid: Long, type: Int): CallbackResult<RootFolderId> {
        logInfo("获取根目录 uid:$uid type:$type")
        // For type 5, rootFolderCall returns null, let is skipped and the elvis yields
        // unsupported(5), so the caller gets code 99019 without any network call.
        return rootFolderCall(uid, type)?.let { awaitResult(it) } ?: unsupported(type)
    }

    /**
     * Callback form of the same lookup; the callback receives either the result from request or
     * the unsupported result, never both.
     */
    fun getRootFolderId(scope: CoroutineScope, uid: Long, type: Int, callback: (CallbackResult<RootFolderId>) -> Unit) {
        logInfo("获取根目录 uid:$uid type:$type")
        // An unmapped type calls the callback directly inside this method, before it returns,
        // instead of going through request.
        rootFolderCall(uid, type)?.let { request(scope, it, callback) } ?: callback(unsupported(type))
    }

    /**
     * The paper root is separate from the type-3 exam root: this always uses
     * exam.getPaperTopFolderId and takes no type.
     */
    suspend fun getPaperTopFolderId(uid: Long): CallbackResult<RootFolderId> = awaitResult(exam.getPaperTopFolderId(uid))

    fun getPaperTopFolderId(scope: CoroutineScope, uid: Long, callback: (CallbackResult<RootFolderId>) -> Unit) {
        request(scope, exam.getPaperTopFolderId(uid), callback)
    }

    /**
     * Not dispatched by type: every type and sub value goes to cloud.getSubFolderList, so an
     * unknown type reaches the server instead of producing 99019.
     */
    suspend fun getFolderList(uid: Long, folderId: Long, type: Int, sub: Int): CallbackResult<List<CloudFolder>> {
        logInfo("获取子目录 uid:$uid folderId:$folderId type:$type sub:$sub")
        return awaitResult(cloud.getSubFolderList(uid, folderId, type, sub))
    }

    /**
     * Callback twin of the subfolder listing with the same forwarding of type and sub to the cloud
     * service.
     */
    fun getFolderList(
        scope: CoroutineScope, uid: Long, folderId: Long, type: Int, sub: Int,
        callback: (CallbackResult<List<CloudFolder>>) -> Unit
    ) {
        logInfo("获取子目录 uid:$uid folderId:$folderId type:$type sub:$sub")
        request(scope, cloud.getSubFolderList(uid, folderId, type, sub), callback)
    }

    /**
     * Folder info always comes from the cloud service whatever module the folder belongs to.
     */
    suspend fun getFolderInfo(uid: Long, folderId: Long): CallbackResult<FolderBasicInfo> =
        awaitResult(cloud.getFolderInfo(uid, folderId))

    fun getFolderInfo(scope: CoroutineScope, uid: Long, folderId: Long, callback: (CallbackResult<FolderBasicInfo>) -> Unit) {
        request(scope, cloud.getFolderInfo(uid, folderId), callback)
    }

    /**
     * Each service takes folderId before folderName, matching this method's order, so the
     * arguments pass straight through.
     */
    private fun createFolderCall(uid: Long, folderId: Long, folderName: String, type: Int): Call<ApiResponse<CreateFolderResult>>? =
        when (type) {
            1 -> cloud.createFolder(uid, folderId, folderName)
            2 -> homework.createHomeworkFolder(uid, folderId, folderName)
            3 -> exam.createFolder(uid, folderId, folderName)
            else -> null
        }

    /**
     * Returns 99019 for any type outside 1 to 3, e.g. type 4 creates nothing.
     */
    suspend fun createFolder(uid: Long, folderId: Long, folderName: String, type: Int): CallbackResult<CreateFolderResult> {
        logInfo("创建文件夹 uid:$uid folderId:$folderId type:$type")
        return createFolderCall(uid, folderId, folderName, type)?.let { awaitResult(it) } ?: unsupported(type)
    }

    /**
     * Callback form; the log line records ids and type but not folderName.
     */
    fun createFolder(
        scope: CoroutineScope, uid: Long, folderId: Long, folderName: String, type: Int,
        callback: (CallbackResult<CreateFolderResult>) -> Unit
    ) {
        logInfo("创建文件夹 uid:$uid folderId:$folderId type:$type")
        createFolderCall(uid, folderId, folderName, type)?.let { request(scope, it, callback) } ?: callback(unsupported(type))
    }

    private fun renameFolderCall(uid: Long, folderId: Long, folderName: String, type: Int): Call<ApiResponse<Any>>? =
        when (type) {
            1 -> cloud.renameFolder(uid, folderId, folderName)
            // Homework folders use a dedicated rename call; the argument order is the same as for
            // cloud and exam.
            2 -> homework.renameHomeworkFolder(uid, folderId, folderName)
            3 -> exam.renameFolder(uid, folderId, folderName)
            else -> null
        }

    /**
     * Like createFolder, only types 1 to 3 send a request; the result data is untyped.
     */
    suspend fun renameFolder(uid: Long, folderId: Long, folderName: String, type: Int): CallbackResult<Any?> {
        logInfo("重命名文件夹 uid:$uid folderId:$folderId type:$type")
        return renameFolderCall(uid, folderId, folderName, type)?.let { awaitResult(it) } ?: unsupported(type)
    }

    fun renameFolder(
        scope: CoroutineScope, uid: Long, folderId: Long, folderName: String, type: Int,
        callback: (CallbackResult<Any?>) -> Unit
    ) {
        logInfo("重命名文件夹 uid:$uid folderId:$folderId type:$type")
        renameFolderCall(uid, folderId, folderName, type)?.let { request(scope, it, callback) }
            ?: callback(unsupported(type))
    }

    // endregion

    // region 文件列表

    suspend fun getPersonalFiles(uid: Long, folderId: Long): CallbackResult<CloudFileListResult> {
        logInfo("获取个人文件 uid:$uid folderId:$folderId")
        return awaitResult(cloud.getFolderList(uid, folderId))
    }

    /**
     * Each module's listing has its own method and result type: CloudFileListResult here,
     * HomeWorkFolderListResponse for homework, ExamFolderAndFileList for exam.
     */
    fun getPersonalFiles(scope: CoroutineScope, uid: Long, folderId: Long, callback: (CallbackResult<CloudFileListResult>) -> Unit) {
        logInfo("获取个人文件 uid:$uid folderId:$folderId")
        request(scope, cloud.getFolderList(uid, folderId), callback)
    }

    /**
     * Homework templates are listed through homework.getHomeworkFolderList with the given
     * folderId.
     */
    suspend fun getHomeworkFiles(uid: Long, folderId: Long): CallbackResult<HomeWorkFolderListResponse> {
        logInfo("获取作业文件 uid:$uid folderId:$folderId")
        return awaitResult(homework.getHomeworkFolderList(uid, folderId))
    }

    fun getHomeworkFiles(scope: CoroutineScope, uid: Long, folderId: Long, callback: (CallbackResult<HomeWorkFolderListResponse>) -> Unit) {
        logInfo("获取作业文件 uid:$uid folderId:$folderId")
        request(scope, homework.getHomeworkFolderList(uid, folderId), callback)
    }

    /**
     * Exam question folders and files come back together in one ExamFolderAndFileList from
     * exam.getAllFilesList.
     */
    suspend fun getExamFiles(uid: Long, folderId: Long): CallbackResult<ExamFolderAndFileList> {
        logInfo("获取试题文件 uid:$uid folderId:$folderId")
        return awaitResult(exam.getAllFilesList(uid, folderId))
    }

    fun getExamFiles(scope: CoroutineScope, uid: Long, folderId: Long, callback: (CallbackResult<ExamFolderAndFileList>) -> Unit) {
        logInfo("获取试题文件 uid:$uid folderId:$folderId")
        request(scope, exam.getAllFilesList(uid, folderId), callback)
    }

    /**
     * folderId may be null and is passed to exam.getPrAllFilesList unchanged; getPrSubfolders
     * forwards a null folderId the same way.
     */
    suspend fun getPrAllFiles(uid: Long, folderId: Long?): CallbackResult<PrAllFilesList> {
        logInfo("获取试卷资源 uid:$uid folderId:$folderId")
        return awaitResult(exam.getPrAllFilesList(uid, folderId))
    }

    fun getPrAllFiles(scope: CoroutineScope, uid: Long, folderId: Long?, callback: (CallbackResult<PrAllFilesList>) -> Unit) {
        logInfo("获取试卷资源 uid:$uid folderId:$folderId")
        request(scope, exam.getPrAllFilesList(uid, folderId), callback)
    }

    suspend fun getPrSubfolders(uid: Long, folderId: Long?): CallbackResult<PrSubfoldersList> =
        awaitResult(exam.getPrSubfoldersList(uid, folderId))

    fun getPrSubfolders(scope: CoroutineScope, uid: Long, folderId: Long?, callback: (CallbackResult<PrSubfoldersList>) -> Unit) {
        request(scope, exam.getPrSubfoldersList(uid, folderId), callback)
    }

    /**
     * The public order is folderName then parentId, but exam.createPrFolder takes parentId before
     * folderName; keep that swap when editing either signature.
     */
    suspend fun createPrFolder(uid: Long, folderName: String, parentId: Long?): CallbackResult<CreateFolderResult> =
        awaitResult(exam.createPrFolder(uid, parentId, folderName))

    fun createPrFolder(
        scope: CoroutineScope, uid: Long, folderName: String, parentId: Long?,
        callback: (CallbackResult<CreateFolderResult>) -> Unit
    ) {
        request(scope, exam.createPrFolder(uid, parentId, folderName), callback)
    }

    /**
     * Paper folders are renamed through their own exam call, not through renameFolder with type 3.
     */
    suspend fun renamePrFolder(uid: Long, folderId: Long, folderName: String): CallbackResult<Any> =
        awaitResult(exam.renamePrFolder(uid, folderId, folderName))

    fun renamePrFolder(scope: CoroutineScope, uid: Long, folderId: Long, folderName: String, callback: (CallbackResult<Any?>) -> Unit) {
        request(scope, exam.renamePrFolder(uid, folderId, folderName), callback)
    }

    /**
     * renameFile with type 4 sends this same exam.renamePaper request, passing its fileId as prId.
     */
    suspend fun renamePaper(uid: Long, prId: Long, paperName: String): CallbackResult<Any> =
        awaitResult(exam.renamePaper(uid, prId, paperName))

    fun renamePaper(scope: CoroutineScope, uid: Long, prId: Long, paperName: String, callback: (CallbackResult<Any?>) -> Unit) {
        request(scope, exam.renamePaper(uid, prId, paperName), callback)
    }

    /**
     * paperId and parentId are forwarded in the given order; the result carries a PaperId.
     */
    suspend fun addPaperResources(uid: Long, paperId: Long, parentId: Long): CallbackResult<PaperId> =
        awaitResult(exam.addPaperResources(uid, paperId, parentId))

    fun addPaperResources(scope: CoroutineScope, uid: Long, paperId: Long, parentId: Long, callback: (CallbackResult<PaperId?>) -> Unit) {
        request(scope, exam.addPaperResources(uid, paperId, parentId), callback)
    }

    // endregion

    // region 文件

    /**
     * type: 1 云盘文件, 2 作业模板(改标题), 3 试题(isResources 随请求提交), 4 试卷
     */
    private fun renameFileCall(uid: Long, fileId: Long, fileName: String, type: Int, isResources: Int): Call<ApiResponse<Any>>? =
        when (type) {
            // Personal cloud files are renamed by id through cloud.renameFile.
            1 -> cloud.renameFile(uid, fileId, fileName)
            // The homework call takes the new title before the file id, so fileName and fileId are
            // swapped relative to this method's order.
            2 -> homework.updateHomeworkTemplateTitle(uid, fileName, fileId)
            // isResources is sent only here; for types 1, 2 and 4 it is accepted and dropped.
            3 -> exam.editTopic(uid, fileId, isResources, fileName)
            // Type 4 is valid only for renaming files; the folder and batch helpers map types 1 to
            // 3 and return 99019 for 4.
            4 -> exam.renamePaper(uid, fileId, fileName)
            else -> null
        }

    /**
     * e.g. type 5 returns code 99019 with 不支持的类型 5, while type 4 renames a paper.
     */
    suspend fun renameFile(uid: Long, fileId: Long, fileName: String, type: Int, isResources: Int): CallbackResult<Any?> {
        logInfo("重命名文件 uid:$uid fileId:$fileId type:$type")
        return renameFileCall(uid, fileId, fileName, type, isResources)?.let { awaitResult(it) }
            ?: unsupported(type)
    }

    fun renameFile(
        scope: CoroutineScope, uid: Long, fileId: Long, fileName: String, type: Int, isResources: Int,
        callback: (CallbackResult<Any?>) -> Unit
    ) {
        logInfo("重命名文件 uid:$uid fileId:$fileId type:$type")
        renameFileCall(uid, fileId, fileName, type, isResources)?.let { request(scope, it, callback) }
            ?: callback(unsupported(type))
    }

    /**
     * Asks the cloud service for the source file path of fileId; the result is a SourceFile.
     */
    suspend fun getSourceFile(uid: Long, fileId: Long): CallbackResult<SourceFile> = awaitResult(cloud.getSourceFilePath(uid, fileId))

    fun getSourceFile(scope: CoroutineScope, uid: Long, fileId: Long, callback: (CallbackResult<SourceFile>) -> Unit) {
        request(scope, cloud.getSourceFilePath(uid, fileId), callback)
    }

    /**
     * filePart runs before awaitResult, so the file's request body exists before the call is sent;
     * a mimeType that OkHttp cannot parse becomes a null media type.
     */
    suspend fun uploadFile(uid: Long, folderId: Long, mimeType: String, file: File, progress: IProgress?): CallbackResult<UploadFileResult> {
        logInfo("上传文件 uid:$uid folderId:$folderId ${file.name}")
        return awaitResult(cloud.uploadFile(uid, folderId, filePart(mimeType, file, progress)))
    }

    fun uploadFile(
        scope: CoroutineScope, uid: Long, folderId: Long, mimeType: String, file: File, progress: IProgress?,
        callback: (CallbackResult<UploadFileResult>) -> Unit
    ): Cancelable {
        logInfo("上传文件 uid:$uid folderId:$folderId ${file.name}")
        // Returns the handle from upload so the caller can cancel a file upload that is in
        // progress.
        return upload(scope, cloud.uploadFile(uid, folderId, filePart(mimeType, file, progress)), callback)
    }

    /**
     * Sends no file: the message fields go to cloud.uploadFileMessage in the given order, with
     * clusterType as a Short.
     */
    suspend fun uploadFileMsg(uid: Long, clusterId: Long, clusterType: Short, msgId: Long, shareId: Long, option: String): CallbackResult<Any> =
        awaitResult(cloud.uploadFileMessage(uid, clusterId, clusterType, msgId, shareId, option))

    fun uploadFileMsg(
        scope: CoroutineScope, uid: Long, clusterId: Long, clusterType: Short, msgId: Long, shareId: Long, option: String,
        callback: (CallbackResult<Any?>) -> Unit
    ) {
        request(scope, cloud.uploadFileMessage(uid, clusterId, clusterType, msgId, shareId, option), callback)
    }

    /**
     * Exam images use the exam service with the same multipart field and progress handling as
     * personal uploads.
     */
    fun uploadExamImage(
        scope: CoroutineScope, uid: Long, mimeType: String, file: File, progress: IProgress?,
        callback: (CallbackResult<ExamUploadImageResult>) -> Unit
    ): Cancelable {
        logInfo("上传试题图片 uid:$uid ${file.name}")
        return upload(scope, exam.uploadExamImage(uid, filePart(mimeType, file, progress)), callback)
    }

    suspend fun uploadImFile(uid: Long, mimeType: String, file: File): CallbackResult<UploadImFileResult> {
        logInfo("上传IM文件 uid:$uid ${file.name}")
        // Passes null as progress, so no IProgress is ever handed to FileUtils for IM uploads, in
        // either form.
        return awaitResult(cloud.uploadImFile(uid, filePart(mimeType, file, null)))
    }

    fun uploadImFile(
        scope: CoroutineScope, uid: Long, mimeType: String, file: File,
        callback: (CallbackResult<UploadImFileResult>) -> Unit
    ): Cancelable {
        logInfo("上传IM文件 uid:$uid ${file.name}")
        return upload(scope, cloud.uploadImFile(uid, filePart(mimeType, file, null)), callback)
    }

    /**
     * Goes through request rather than upload, so unlike the uploads no Cancelable is returned;
     * the result data is a String.
     */
    fun downloadFile(scope: CoroutineScope, uid: Long, fileId: Long, callback: (CallbackResult<String>) -> Unit) {
        request(scope, cloud.downloadFile(uid, fileId), callback)
    }

    /**
     * A shared file is addressed by shareId plus shareUid, both forwarded with the caller's uid.
     */
    fun downloadSharedFile(scope: CoroutineScope, uid: Long, shareId: Long, shareUid: Long, callback: (CallbackResult<String?>) -> Unit) {
        request(scope, cloud.downloadSharedFile(uid, shareId, shareUid), callback)
    }

    /**
     * filesIdStr is sent as one string; how several ids are joined is up to the caller.
     */
    suspend fun getFilesTransitionState(uid: Long, filesIdStr: String): CallbackResult<List<FilesTransitionState>> =
        awaitResult(cloud.getFilesTransitionState(uid, filesIdStr))

    fun getFilesTransitionState(
        scope: CoroutineScope, uid: Long, filesIdStr: String,
        callback: (CallbackResult<List<FilesTransitionState>?>) -> Unit
    ) {
        request(scope, cloud.getFilesTransitionState(uid, filesIdStr), callback)
    }

    suspend fun getTransFile(uid: Long, fileId: Long): CallbackResult<TransFile> = awaitResult(cloud.getTransFiles(uid, fileId))

    fun getTransFile(scope: CoroutineScope, uid: Long, fileId: Long, callback: (CallbackResult<TransFile?>) -> Unit) {
        request(scope, cloud.getTransFiles(uid, fileId), callback)
    }

    /**
     * userFileId is a String here while other file ids are Long; content is sent whole to
     * cloud.editTextOnline.
     */
    suspend fun editCloudText(uid: Long, userFileId: String, content: String): CallbackResult<String> =
        awaitResult(cloud.editTextOnline(uid, userFileId, content))

    fun editCloudText(scope: CoroutineScope, uid: Long, userFileId: String, content: String, callback: (CallbackResult<String?>) -> Unit) {
        request(scope, cloud.editTextOnline(uid, userFileId, content), callback)
    }

    /**
     * edaId and checkSum are forwarded unchanged to cloud.checkEdaLegal.
     */
    suspend fun checkEda(uid: Long, edaId: Long, checkSum: String): CallbackResult<String> =
        awaitResult(cloud.checkEdaLegal(uid, edaId, checkSum))

    fun checkEda(scope: CoroutineScope, uid: Long, edaId: Long, checkSum: String, callback: (CallbackResult<String?>) -> Unit) {
        request(scope, cloud.checkEdaLegal(uid, edaId, checkSum), callback)
    }

    suspend fun getUsedVolume(uid: Long): CallbackResult<CloudDiskUsedVolume> = awaitResult(cloud.getUsedVolume(uid))

    fun getUsedVolume(scope: CoroutineScope, uid: Long, callback: (CallbackResult<CloudDiskUsedVolume?>) -> Unit) {
        request(scope, cloud.getUsedVolume(uid), callback)
    }

    // endregion

    // region 批量操作(type 同上)

    private fun batchCopyCall(uid: Long, folderId: Long, targetFolderId: Long, folderStr: String, fileStr: String, type: Int): Call<ApiResponse<Any>>? =
        when (type) {
            // folderId is the folder the selection sits in and targetFolderId the destination;
            // folderStr and fileStr are forwarded unchanged.
            1 -> cloud.batchCopy(uid, folderId, targetFolderId, folderStr, fileStr)
            // Homework takes targetFolderId last, after folderStr and fileStr, unlike the cloud
            // and exam calls.
            2 -> homework.batchCopyHomework(uid, folderId, folderStr, fileStr, targetFolderId)
            3 -> exam.batchCopy(uid, folderId, targetFolderId, folderStr, fileStr)
            else -> null
        }

    /**
     * e.g. batchCopy(uid, 10, 20, f, g, 2) sends homework.batchCopyHomework(uid, 10, f, g, 20),
     * while type 4 returns 99019 with no request.
     */
    suspend fun batchCopy(uid: Long, folderId: Long, targetFolderId: Long, folderStr: String, fileStr: String, type: Int): CallbackResult<Any?> {
        logInfo("批量复制 uid:$uid folderId:$folderId -> $targetFolderId type:$type")
        return batchCopyCall(uid, folderId, targetFolderId, folderStr, fileStr, type)?.let { awaitResult(it) }
            ?: unsupported(type)
    }

    fun batchCopy(
        scope: CoroutineScope, uid: Long, folderId: Long, targetFolderId: Long, folderStr: String, fileStr: String, type: Int,
        callback: (CallbackResult<Any?>) -> Unit
    ) {
        logInfo("批量复制 uid:$uid folderId:$folderId -> $targetFolderId type:$type")
        batchCopyCall(uid, folderId, targetFolderId, folderStr, fileStr, type)?.let { request(scope, it, callback) }
            ?: callback(unsupported(type))
    }

    private fun batchMoveCall(uid: Long, folderId: Long, targetFolderId: Long, folderStr: String, fileStr: String, type: Int): Call<ApiResponse<Any>>? =
        when (type) {
            1 -> cloud.batchMove(uid, folderId, targetFolderId, folderStr, fileStr)
            // moveHomework uses the same order as batchCopyHomework, with the target folder last.
            2 -> homework.moveHomework(uid, folderId, folderStr, fileStr, targetFolderId)
            3 -> exam.batchMove(uid, folderId, targetFolderId, folderStr, fileStr)
            else -> null
        }

    suspend fun batchMove(uid: Long, folderId: Long, targetFolderId: Long, folderStr: String, fileStr: String, type: Int): CallbackResult<Any?> {
        logInfo("批量移动 uid:$uid folderId:$folderId -> $targetFolderId type:$type")
        return batchMoveCall(uid, folderId, targetFolderId, folderStr, fileStr, type)?.let { awaitResult(it) }
            ?: unsupported(type)
    }

    fun batchMove(
        scope: CoroutineScope, uid: Long, folderId: Long, targetFolderId: Long, folderStr: String, fileStr: String, type: Int,
        callback: (CallbackResult<Any?>) -> Unit
    ) {
        logInfo("批量移动 uid:$uid folderId:$folderId -> $targetFolderId type:$type")
        batchMoveCall(uid, folderId, targetFolderId, folderStr, fileStr, type)?.let { request(scope, it, callback) }
            ?: callback(unsupported(type))
    }

    private fun batchDeleteCall(uid: Long, folderId: Long, folderStr: String, fileStr: String, type: Int): Call<ApiResponse<Any>>? =
        when (type) {
            // Deletion has no target folder; each service takes folderId, folderStr and fileStr in
            // that order.
            1 -> cloud.batchDelete(uid, folderId, folderStr, fileStr)
            2 -> homework.batchDeleteHomework(uid, folderId, folderStr, fileStr)
            3 -> exam.batchDelete(uid, folderId, folderStr, fileStr)
            else -> null
        }

    /**
     * Only types 1 to 3 delete anything; any other type returns 99019.
     */
    suspend fun batchDelete(uid: Long, folderId: Long, folderStr: String, fileStr: String, type: Int): CallbackResult<Any?> {
        logInfo("批量删除 uid:$uid folderId:$folderId type:$type")
        return batchDeleteCall(uid, folderId, folderStr, fileStr, type)?.let { awaitResult(it) }
            ?: unsupported(type)
    }

    fun batchDelete(
        scope: CoroutineScope, uid: Long, folderId: Long, folderStr: String, fileStr: String, type: Int,
        callback: (CallbackResult<Any?>) -> Unit
    ) {
        logInfo("批量删除 uid:$uid folderId:$folderId type:$type")
        batchDeleteCall(uid, folderId, folderStr, fileStr, type)?.let { request(scope, it, callback) }
            ?: callback(unsupported(type))
    }

    /**
     * The pr batch operations always go to the exam service and take no type; folders and prIds
     * may be null and are forwarded unchanged.
     */
    suspend fun prBatchCopy(uid: Long, parentId: Long, targetId: Long, folders: String?, prIds: String?): CallbackResult<Any> =
        awaitResult(exam.prBatchCopy(uid, parentId, targetId, folders, prIds))

    fun prBatchCopy(
        scope: CoroutineScope, uid: Long, parentId: Long, targetId: Long, folders: String?, prIds: String?,
        callback: (CallbackResult<Any?>) -> Unit
    ) {
        request(scope, exam.prBatchCopy(uid, parentId, targetId, folders, prIds), callback)
    }

    suspend fun prBatchMove(uid: Long, parentId: Long, targetId: Long, folders: String?, prIds: String?): CallbackResult<Any> =
        awaitResult(exam.prBatchMove(uid, parentId, targetId, folders, prIds))

    fun prBatchMove(
        scope: CoroutineScope, uid: Long, parentId: Long, targetId: Long, folders: String?, prIds: String?,
        callback: (CallbackResult<Any?>) -> Unit
    ) {
        request(scope, exam.prBatchMove(uid, parentId, targetId, folders, prIds), callback)
    }

    suspend fun prBatchDelete(uid: Long, parentId: Long, folders: String?, prIds: String?): CallbackResult<Any> =
        awaitResult(exam.prBatchDelete(uid, parentId, folders, prIds))

    fun prBatchDelete(
        scope: CoroutineScope, uid: Long, parentId: Long, folders: String?, prIds: String?,
        callback: (CallbackResult<Any?>) -> Unit
    ) {
        request(scope, exam.prBatchDelete(uid, parentId, folders, prIds), callback)
    }

    // endregion

    // region 分享与资源

    suspend fun openShareFile(uid: Long, shareId: Long, shareUid: Long): CallbackResult<OpenShareFileResult> =
        awaitResult(cloud.openSharedFile(uid, shareId, shareUid))

    /**
     * Opening a share needs both shareId and shareUid; the result is an OpenShareFileResult.
     */
    fun openShareFile(scope: CoroutineScope, uid: Long, shareId: Long, shareUid: Long, callback: (CallbackResult<OpenShareFileResult>) -> Unit) {
        request(scope, cloud.openSharedFile(uid, shareId, shareUid), callback)
    }

    /**
     * folderType is forwarded, not used for dispatch here; each save method is tied to one
     * service: cloud for files, homework for templates, exam for exam shares.
     */
    suspend fun saveShareFile(uid: Long, shareId: Long, folderType: Int, folderId: Long): CallbackResult<Any> =
        awaitResult(cloud.saveSharedFile(uid, shareId, folderType, folderId))

    fun saveShareFile(scope: CoroutineScope, uid: Long, shareId: Long, folderType: Int, folderId: Long, callback: (CallbackResult<Any?>) -> Unit) {
        request(scope, cloud.saveSharedFile(uid, shareId, folderType, folderId), callback)
    }

    /**
     * Unlike the file and exam saves, saving a shared template also sends shareUid.
     */
    suspend fun saveSharedTemplate(uid: Long, shareId: Long, shareUid: Long, folderType: Int, folderId: Long): CallbackResult<Any> =
        awaitResult(homework.saveSharedTemplate(uid, shareId, shareUid, folderType, folderId))

    fun saveSharedTemplate(
        scope: CoroutineScope, uid: Long, shareId: Long, shareUid: Long, folderType: Int, folderId: Long,
        callback: (CallbackResult<Any?>) -> Unit
    ) {
        request(scope, homework.saveSharedTemplate(uid, shareId, shareUid, folderType, folderId), callback)
    }

    suspend fun saveShareExam(uid: Long, shareId: Long, folderType: Int, folderId: Long): CallbackResult<Any> =
        awaitResult(exam.saveShare(uid, shareId, folderType, folderId))

    fun saveShareExam(scope: CoroutineScope, uid: Long, shareId: Long, folderType: Int, folderId: Long, callback: (CallbackResult<Any?>) -> Unit) {
        request(scope, exam.saveShare(uid, shareId, folderType, folderId), callback)
    }

    /** 分享个人云盘文件 */
    suspend fun shareFileToClass(uid: Long, fileId: Long): CallbackResult<ShareFile> = awaitResult(cloud.shareFile(uid, fileId))

    fun shareFileToClass(scope: CoroutineScope, uid: Long, fileId: Long, callback: (CallbackResult<ShareFile?>) -> Unit) {
        request(scope, cloud.shareFile(uid, fileId), callback)
    }

    /** 分享云盘文件(作业云盘脚本) */
    fun shareCloudFile(scope: CoroutineScope, uid: Long, fileId: Long, callback: (CallbackResult<ShareCloudFile?>) -> Unit) {
        // Goes through the homework service, not cloud, and its result type is ShareCloudFile
        // instead of ShareFile.
        request(scope, homework.shareCloudFile(uid, fileId), callback)
    }

    /** 分享作业模板 */
    suspend fun shareFileToGroup(uid: Long, fileId: Long): CallbackResult<ShareFile> =
        awaitResult(homework.shareHomeworkTemplate(uid, fileId))

    fun shareFileToGroup(scope: CoroutineScope, uid: Long, fileId: Long, callback: (CallbackResult<ShareFile?>) -> Unit) {
        request(scope, homework.shareHomeworkTemplate(uid, fileId), callback)
    }

    /** 转发试题/试卷资源 */
    suspend fun shareFileToCluster(uid: Long, shareType: Int, resourceId: Long, shareId: Long?): CallbackResult<ShareFile> =
        awaitResult(exam.forwardResourceShare(uid, shareType, resourceId, shareId))

    /**
     * shareId may be null and is forwarded unchanged along with shareType and resourceId.
     */
    fun shareFileToCluster(
        scope: CoroutineScope, uid: Long, shareType: Int, resourceId: Long, shareId: Long?,
        callback: (CallbackResult<ShareFile?>) -> Unit
    ) {
        request(scope, exam.forwardResourceShare(uid, shareType, resourceId, shareId), callback)
    }

    /**
     * IM sharing uses cloud.imShareFile, separate from cloud.shareFile used by shareFileToClass.
     */
    suspend fun shareImFile(uid: Long, fileId: Long): CallbackResult<ShareFile> = awaitResult(cloud.imShareFile(uid, fileId))

    fun shareImFile(scope: CoroutineScope, uid: Long, fileId: Long, callback: (CallbackResult<ShareFile?>) -> Unit) {
        request(scope, cloud.imShareFile(uid, fileId), callback)
    }

    /**
     * telephone is forwarded with uid unchanged; getSchoolResource sends the same pair.
     */
    suspend fun getPublicResourceSchoolUid(uid: Long, telephone: String): CallbackResult<PubResSchoolUid> =
        awaitResult(cloud.getPublicResourceSchoolUid(uid, telephone))

    fun getPublicResourceSchoolUid(scope: CoroutineScope, uid: Long, telephone: String, callback: (CallbackResult<PubResSchoolUid>) -> Unit) {
        request(scope, cloud.getPublicResourceSchoolUid(uid, telephone), callback)
    }

    suspend fun getSchoolResource(uid: Long, telephone: String): CallbackResult<CloudSchoolResource> =
        awaitResult(cloud.getSchoolResource(uid, telephone))

    fun getSchoolResource(scope: CoroutineScope, uid: Long, telephone: String, callback: (CallbackResult<CloudSchoolResource>) -> Unit) {
        request(scope, cloud.getSchoolResource(uid, telephone), callback)
    }

    /**
     * Takes sid rather than uid, and its result type is FolderBasicInfo, the same as
     * getFolderInfo.
     */
    suspend fun getCourseResource(sid: Long, courseId: Long): CallbackResult<FolderBasicInfo> =
        awaitResult(cloud.getCourseCloudFolder(sid, courseId))

    /**
     * The class is identified by cid; the result is a CloudClassResource.
     */
    suspend fun getClassResource(uid: Long, cid: Long): CallbackResult<CloudClassResource> =
        awaitResult(cloud.getClassCloudResource(uid, cid))

    fun getClassResource(scope: CoroutineScope, uid: Long, cid: Long, callback: (CallbackResult<CloudClassResource?>) -> Unit) {
        request(scope, cloud.getClassCloudResource(uid, cid), callback)
    }

    /**
     * Needs only uid and returns an AuthorizedResource from the cloud service.
     */
    suspend fun getAuthorizedResourceList(uid: Long): CallbackResult<AuthorizedResource> =
        awaitResult(cloud.getAuthorizedResourceList(uid))

    // endregion
}
