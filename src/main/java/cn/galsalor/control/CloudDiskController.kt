/*
 * Exposes cloud disk operations by forwarding each request to the cloud disk repository from
 * RemoteRepositoryManager; the class-note statistics query goes to the class-note repository
 * instead. Most operations come in pairs: a suspend overload that returns a CallbackResult, and an
 * overload that takes a CoroutineScope and a callback and hands both to the repository. Several
 * methods pick a repository call from an integer type code. The file-listing pair also converts
 * homework, exam and paper-resource payloads into the shared CloudFileListResult of folders, files
 * and a total. Unsupported type codes produce a failure result without issuing a request, and
 * loginId is refreshed from AccountUtils in onInit and getPublicResource.
 */
package cn.galsalor.control

import cn.galsalor.entity.AuthorizedResource
import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.CloudClassResource
import cn.galsalor.entity.CloudDiskUsedVolume
import cn.galsalor.entity.CloudFile
import cn.galsalor.entity.CloudFileListResult
import cn.galsalor.entity.CloudFolder
import cn.galsalor.entity.CloudSchoolResource
import cn.galsalor.entity.CreateFolderResult
import cn.galsalor.entity.ExamUploadImageResult
import cn.galsalor.entity.FilesTransitionState
import cn.galsalor.entity.FolderBasicInfo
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
import cn.galsalor.entity.UserClassNoteStats
import cn.galsalor.http.RemoteRepositoryManager
import cn.galsalor.http.repository.IProgress
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.Cancelable
import cn.galsalor.utils.toJson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Declares one field, loginId. Every method looks the repository up again through
 * RemoteRepositoryManager.instance, so this class caches nothing between calls and each request
 * takes its uid explicitly.
 */
class CloudDiskController : BaseController() {

    /**
     * Read from AccountUtils when the controller is constructed, and mutable because onInit and
     * getPublicResource overwrite it with the current login id. No request method reads it;
     * callers pass uid themselves.
     */
    internal var loginId: Long = AccountUtils.getCurrentLoginId()

    /**
     * Re-reads the current login id so loginId reflects the account active at initialisation
     * rather than at construction.
     */
    override fun onInit() {
        logInfo("CloudDisk Controller initialized with user $loginId")
        loginId = AccountUtils.getCurrentLoginId()
    }

    /**
     * type defaults to 1 and is forwarded unchanged; its meaning is left to the repository.
     */
    suspend fun getRootFolderId(uid: Long, type: Int = 1): CallbackResult<RootFolderId> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getRootFolderId(uid, type)
    }

    /**
     * Callback twin of the suspend getRootFolderId: scope and callback go straight to the
     * repository, which decides when and where callback runs.
     */
    fun getRootFolderId(
        scope: CoroutineScope, uid: Long, type: Int = 1,
        callback: (callback: CallbackResult<RootFolderId>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getRootFolderId(scope, uid, type, callback)
    }

    /**
     * Unlike getRootFolderId, this takes no type argument; only uid is sent.
     */
    suspend fun getPaperTopFolderId(uid: Long): CallbackResult<RootFolderId> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getPaperTopFolderId(uid)
    }

    fun getPaperTopFolderId(
        scope: CoroutineScope, uid: Long,
        callback: (callback: CallbackResult<RootFolderId>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getPaperTopFolderId(scope, uid, callback)
    }

    /**
     * folderId, type and sub default to 0, 1 and 1 and are forwarded as given, with no checks
     * here.
     */
    suspend fun getFolderList(
        uid: Long, folderId: Long = 0, type: Int = 1, sub: Int = 1
    ): CallbackResult<List<CloudFolder>> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getFolderList(uid, folderId, type, sub)
    }

    /**
     * Calls the same repository getFolderList as the suspend getFolderList, with the same
     * defaults, and passes the folder list result to callback unchanged.
     */
    fun getFolders(
        scope: CoroutineScope, uid: Long, folderId: Long = 0, type: Int = 1, sub: Int = 1,
        callback: (callback: CallbackResult<List<CloudFolder>>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getFolderList(scope, uid, folderId, type, sub, callback)
    }

    /**
     * @param type 1：个人文件 2：作业文件 3：试卷文件
     * @return callback 文件列表及文件夹列表
     */
    fun getFiles(
        scope: CoroutineScope,
        uid: Long,
        folderId: Long,
        type: Int = 1,
        callback: (callback: CallbackResult<CloudFileListResult>) -> Unit
    ) {
        // Chooses the repository call from type. 1 passes the personal-file response straight
        // through, while 2, 3 and 4 call module-specific endpoints and rebuild their payloads as
        // CloudFileListResult(folders, files, total). Type 4, paper resources through
        // getPrAllFiles, is accepted as well. Any other value calls back at once with code 99019
        // and null data, and no request is made.
        when (type) {
            1 -> {
                // Personal files already arrive typed as CloudFileListResult, because callback is
                // handed to getPersonalFiles directly. No conversion happens on this branch.
                RemoteRepositoryManager.instance.cloudDiskRepository()
                    .getPersonalFiles(scope, uid, folderId, callback)
            }
            2 -> {
                // Homework payloads expose folderList, homeworkList and total. Each is read
                // through safe calls, so null data or null lists still produce a result.
                RemoteRepositoryManager.instance.cloudDiskRepository()
                    .getHomeworkFiles(scope, uid, folderId) { r ->
                        val list = if (r.data?.folderList?.isNotEmpty() == true) {
                            // Homework folders take hasSub from sub and isSystemFolder from
                            // systemLock. Only this branch sets isSystemFolder; the exam and paper
                            // branches leave it at its default.
                            r.data.folderList.map {
                                CloudFolder(
                                    folderId = it.folderId, folderName = it.folderName, hasSub = it.sub,
                                    isSystemFolder = it.systemLock, upTime = it.updateTime
                                )
                            }
                        } else {
                            emptyList()
                        }
                        // An empty or missing homework list becomes an empty file list, not null,
                        // so the CloudFileListResult below never holds a null files list.
                        val filesList = if (r.data?.homeworkList?.isNotEmpty() == true) {
                            r.data.homeworkList.map {
                                // Homework items have no file size, so fileSize is empty. The user
                                // template id stands in as fileId, and resourceType 2 marks these
                                // entries as coming from the homework module.
                                CloudFile(
                                    fileId = it.userTemplateId, fileName = it.homeworkTitle, fileSize = "", upTime = it.updateTime, resourceType = 2
                                )
                            }
                        } else {
                            emptyList()
                        }
                        // The original result code and message are kept. Even when data is null,
                        // the callback receives a non-null CloudFileListResult. Example: r.data ==
                        // null gives CloudFileListResult([], [], 0), with r.result and r.msg
                        // unchanged.
                        callback(CallbackResult(r.result, r.msg, CloudFileListResult(list, filesList, r.data?.total ?: 0)))
                    }
            }
            3 -> {
                // Exam payloads use subFolders, examTopics and totalNum in place of the homework
                // field names.
                RemoteRepositoryManager.instance.cloudDiskRepository()
                    .getExamFiles(scope, uid, folderId) { r ->
                        val list = if (r.data?.subFolders?.isNotEmpty() == true) {
                            // Exam folders copy subfolderId, folderName, hasSubfolders and upTime;
                            // no system-folder flag is set.
                            r.data.subFolders.map {
                                CloudFolder(
                                    folderId = it.subfolderId, folderName = it.folderName,
                                    hasSub = it.hasSubfolders,
                                    upTime = it.upTime
                                )
                            }
                        } else {
                            emptyList()
                        }
                        val filesList = if (r.data?.examTopics?.isNotEmpty() == true) {
                            r.data.examTopics.map {
                                // Exam topics keep their topic type in topicType and are tagged
                                // resourceType 3, so callers can tell them apart from homework
                                // entries, which are tagged resourceType 2.
                                CloudFile(
                                    fileId = it.topicId, fileName = it.topicName, fileSize = "", upTime = it.upTime,
                                    topicType = it.topicType, resourceType = 3
                                )
                            }
                        } else {
                            emptyList()
                        }
                        // The count comes from totalNum on this branch rather than total; a null
                        // payload again yields 0.
                        callback(CallbackResult(r.result, r.msg, CloudFileListResult(list, filesList, r.data?.totalNum ?: 0)))
                    }
            }
            4 -> {
                // Paper resources are listed with getPrAllFiles, the same call getPrAllFilesList
                // exposes raw. Its subFolders are mapped exactly as on the exam branch.
                RemoteRepositoryManager.instance.cloudDiskRepository()
                    .getPrAllFiles(scope, uid, folderId) { r ->
                        val list = if (r.data?.subFolders?.isNotEmpty() == true) {
                            r.data.subFolders.map {
                                CloudFolder(
                                    folderId = it.subfolderId,
                                    folderName = it.folderName,
                                    hasSub = it.hasSubfolders,
                                    upTime = it.upTime
                                )
                            }
                        } else {
                            emptyList()
                        }
                        val filesList = if (r.data?.examPapers?.isNotEmpty() == true) {
                            r.data.examPapers.map {
                                // For paper resources, the resource id prId becomes fileId. The
                                // underlying paper id is kept separately in paperId, the topic count
                                // travels in topicAmount, and resourceType takes the type value,
                                // which is always 4 on this branch.
                                CloudFile(
                                    fileId = it.prId,
                                    fileName = it.paperName,
                                    fileSize = "",
                                    upTime = it.upTime,
                                    topicAmount = it.topicAmount,
                                    paperId = it.paperId,
                                    resourceType = type
                                )
                            }
                        } else {
                            emptyList()
                        }
                        // Example: a response with two subFolders, three examPapers and totalNum 3
                        // yields two CloudFolders, three CloudFiles with resourceType 4, and total
                        // 3.
                        callback(CallbackResult(r.result, r.msg, CloudFileListResult(list, filesList, r.data?.totalNum ?: 0)))
                    }
            }
            else -> {
                // 99019 is used only by this listing pair; the save and share dispatchers report
                // unsupported types with -100 instead.
                callback(CallbackResult(99019, "不支持的类型", null))
            }
        }
    }

    /**
     * @param type 1：个人文件 2：作业文件 3：试卷文件
     * @return 文件列表及文件夹列表
     */
    suspend fun getFileList(uid: Long, folderId: Long, type: Int = 1): CallbackResult<CloudFileListResult> {
        // Suspend form of getFiles with the same branch table and field mappings. It returns the
        // CloudFileListResult that getFiles hands to its callback, so any change to one mapping
        // has to be copied to the other to keep both paths consistent.
        return when (type) {
            1 -> {
                // Returns the repository result directly. getPublicResource relies on this branch
                // because it calls with the default type.
                RemoteRepositoryManager.instance.cloudDiskRepository().getPersonalFiles(uid, folderId)
            }
            2 -> {
                // The suspend repository call returns the homework payload directly. The
                // conversion below mirrors the homework branch of getFiles field for field.
                val r = RemoteRepositoryManager.instance.cloudDiskRepository().getHomeworkFiles(uid, folderId)
                val list = if (r.data?.folderList?.isNotEmpty() == true) {
                    r.data.folderList.map {
                        CloudFolder(
                            folderId = it.folderId, folderName = it.folderName, hasSub = it.sub,
                            isSystemFolder = it.systemLock, upTime = it.updateTime
                        )
                    }
                } else {
                    emptyList()
                }
                val filesList = if (r.data?.homeworkList?.isNotEmpty() == true) {
                    r.data.homeworkList.map {
                        // resourceType 2 tags homework entries; fileId holds the user template id
                        // and fileSize stays empty, as in getFiles.
                        CloudFile(
                            fileId = it.userTemplateId, fileName = it.homeworkTitle, fileSize = "", upTime = it.updateTime, resourceType = 2
                        )
                    }
                } else {
                    emptyList()
                }
                CallbackResult(r.result, r.msg, CloudFileListResult(list, filesList, r.data?.total ?: 0))
            }
            3 -> {
                // Exam branch: same source fields, same resourceType 3 and same totalNum count as
                // the exam branch of getFiles.
                val r =
                    RemoteRepositoryManager.instance.cloudDiskRepository().getExamFiles(uid, folderId)
                val list = if (r.data?.subFolders?.isNotEmpty() == true) {
                    r.data.subFolders.map {
                        CloudFolder(
                            folderId = it.subfolderId, folderName = it.folderName,
                            hasSub = it.hasSubfolders,
                            upTime = it.upTime
                        )
                    }
                } else {
                    emptyList()
                }
                val filesList = if (r.data?.examTopics?.isNotEmpty() == true) {
                    r.data.examTopics.map {
                        CloudFile(
                            fileId = it.topicId, fileName = it.topicName, fileSize = "", upTime = it.upTime,
                            topicType = it.topicType, resourceType = 3
                        )
                    }
                } else {
                    emptyList()
                }
                CallbackResult(r.result, r.msg, CloudFileListResult(list, filesList, r.data?.totalNum ?: 0))
            }
            4 -> {
                // Paper-resource branch. folderId is a non-null Long here, whereas
                // getPrAllFilesList lets the same repository call receive null.
                val r =
                    RemoteRepositoryManager.instance.cloudDiskRepository().getPrAllFiles(uid, folderId)
                val list = if (r.data?.subFolders?.isNotEmpty() == true) {
                    r.data.subFolders.map {
                        CloudFolder(
                            folderId = it.subfolderId,
                            folderName = it.folderName,
                            hasSub = it.hasSubfolders,
                            upTime = it.upTime
                        )
                    }
                } else {
                    emptyList()
                }
                val filesList = if (r.data?.examPapers?.isNotEmpty() == true) {
                    r.data.examPapers.map {
                        CloudFile(
                            fileId = it.prId,
                            fileName = it.paperName,
                            fileSize = "",
                            upTime = it.upTime,
                            topicAmount = it.topicAmount,
                            paperId = it.paperId,
                            resourceType = type
                        )
                    }
                } else {
                    emptyList()
                }
                CallbackResult(r.result, r.msg, CloudFileListResult(list, filesList, r.data?.totalNum ?: 0))
            }
            else -> {
                // Same unsupported-type result as getFiles: code 99019 with null data and no
                // network call.
                CallbackResult(99019, "不支持的类型", null)
            }
        }
    }

    /**
     * Both getSourceFile overloads reach the same repository method with uid and fileId; this one
     * delivers the SourceFile result through callback.
     */
    fun getSourceFile(scope: CoroutineScope, uid: Long, fileId: Long, callback: (callback: CallbackResult<SourceFile>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getSourceFile(scope, uid, fileId, callback)
    }

    suspend fun getSourceFile(uid: Long, fileId: Long): CallbackResult<SourceFile> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getSourceFile(uid, fileId)
    }

    /**
     * 创建文件夹
     *
     * @param folderId 文件所在目录的id
     * @param folderName 文件夹名称
     * @param type 文件夹来自那个模块 1:个人文件 2:作业文件 3:试卷文件
     */
    fun createFolder(
        scope: CoroutineScope, uid: Long, folderId: Long, folderName: String,
        type: Int = 1, callback: (callback: CallbackResult<CreateFolderResult>) -> Unit
    ) {
        // type is forwarded unchecked, so values outside the documented modules reach the
        // repository as given. The result carries a CreateFolderResult.
        RemoteRepositoryManager.instance.cloudDiskRepository()
            .createFolder(scope, uid, folderId, folderName, type, callback)
    }

    suspend fun createFolder(
        uid: Long, folderId: Long, folderName: String,
        type: Int = 1,
    ): CallbackResult<CreateFolderResult> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().createFolder(uid, folderId, folderName, type)
    }

    fun renameFolder(
        scope: CoroutineScope, uid: Long, folderId: Long, folderName: String,
        type: Int = 1, callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        // The result has an untyped Any? payload, so the outcome has to be read from its code and
        // message. type defaults to 1, as in createFolder.
        RemoteRepositoryManager.instance.cloudDiskRepository()
            .renameFolder(scope, uid, folderId, folderName, type, callback)
    }

    suspend fun renameFolder(uid: Long, folderId: Long, folderName: String, type: Int = 1): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().renameFolder(uid, folderId, folderName, type)
    }

    /**
     * @const type 1：云文件 2：试卷文件夹 3：文件 4：试卷
     */
    fun renameFile(
        scope: CoroutineScope, uid: Long, fileId: Long, fileName: String,
        type: Int = 1, isResources: Int = 0,
        callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        // type and isResources are both forwarded untouched; isResources defaults to 0 and is not
        // interpreted here.
        RemoteRepositoryManager.instance.cloudDiskRepository()
            .renameFile(scope, uid, fileId, fileName, type, isResources, callback)
    }

    /**
     * @const type 1：云文件 2：试卷文件夹 3：文件 4：试卷
     */
    suspend fun renameFile(uid: Long, fileId: Long, fileName: String,type: Int = 1, isResources: Int = 0,
    ): CallbackResult<Any?> {
        // Same defaults as the callback form: type 1 and isResources 0.
        return RemoteRepositoryManager.instance.cloudDiskRepository()
            .renameFile(uid, fileId, fileName, type, isResources)
    }


    fun uploadFile(
        scope: CoroutineScope,
        uid: Long,
        folderId: Long,
        mimeType: String,
        file: File,
        progress: IProgress? = null,
        callback: (callback: CallbackResult<UploadFileResult>) -> Unit
    ): Cancelable {
        // Hands back the Cancelable the repository creates for this upload. progress may be null
        // and is forwarded as is.
        return RemoteRepositoryManager.instance.cloudDiskRepository().uploadFile(
            scope,
            uid,
            folderId,
            mimeType,
            file,
            progress,
            callback
        )
    }
    suspend fun uploadFile(
        uid: Long,
        folderId: Long,
        mimeType: String,
        file: File,
        progress: IProgress? = null,
    ): CallbackResult<UploadFileResult> {
        // The suspend upload returns only the result, with no Cancelable handle.
        return RemoteRepositoryManager.instance.cloudDiskRepository().uploadFile(
            uid,
            folderId,
            mimeType,
            file,
            progress
        )
    }

    fun uploadFileMsg(
        scope: CoroutineScope,
        uid: Long,
        clusterId: Long,
        clusterType: Short,
        msgId: Long,
        shareId: Long,
        option: String,
        callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        // clusterId, clusterType (a Short), msgId, shareId and the option string are passed
        // through without validation.
        RemoteRepositoryManager.instance.cloudDiskRepository()
            .uploadFileMsg(scope, uid, clusterId, clusterType, msgId, shareId, option, callback)
    }
    suspend fun uploadFileMsg(
        uid: Long,
        clusterId: Long,
        clusterType: Short,
        msgId: Long,
        shareId: Long,
        option: String
    ): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository()
            .uploadFileMsg(uid, clusterId, clusterType, msgId, shareId, option)
    }

    fun downloadFile(
        scope: CoroutineScope,
        uid: Long,
        fileId: Long,
        callback: (callback: CallbackResult<String>) -> Unit
    ) {
        // This download has only a callback form, and the callback receives a String payload from
        // the repository for fileId.
        RemoteRepositoryManager.instance.cloudDiskRepository().downloadFile(scope, uid, fileId, callback)
    }

    fun getPublicResource(telephone: String = "", callback: (callback: CallbackResult<CloudFileListResult>) -> Unit) {
        // Launches on Dispatchers.Main and chains two suspend calls, so the callback is invoked
        // from that coroutine. The school uid is resolved for the current login first, then that
        // school's files are listed.
        launch(Dispatchers.Main) {
            // The uid is read fresh here rather than taken from loginId, then stored back into
            // loginId.
            val uid = AccountUtils.getCurrentLoginId()
            loginId = uid
            val schoolUidResult = getPublicResourceSchoolUid(uid, telephone)
            val schoolUid = schoolUidResult.data?.schoolUid
            // A null payload or a null schoolUid ends the flow. The callback gets the lookup's
            // code and message with null data, and no listing request is made.
            if (schoolUid == null) {
                callback(CallbackResult(schoolUidResult.result, schoolUidResult.msg, null))
                return@launch
            }
            // Lists folder 0 of the school uid with the default type 1, which is the
            // personal-files branch of getFileList, so the result arrives as a
            // CloudFileListResult. Example: schoolUid 42 leads to getPersonalFiles(42, 0).
            callback(getFileList(schoolUid, 0))
        }
    }

    /**
     * telephone is optional and is sent with uid. The result carries the PubResSchoolUid that
     * getPublicResource reads schoolUid from.
     */
    fun getPublicResourceSchoolUid(scope: CoroutineScope, uid: Long,telephone: String = "", callback: (callback: CallbackResult<PubResSchoolUid>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getPublicResourceSchoolUid(scope, uid,telephone, callback)
    }
    suspend fun getPublicResourceSchoolUid(uid: Long,telephone: String = "") : CallbackResult<PubResSchoolUid>{
        return RemoteRepositoryManager.instance.cloudDiskRepository().getPublicResourceSchoolUid(uid,telephone)
    }

    /**
     * Same optional telephone as the school-uid lookup; the payload is a CloudSchoolResource.
     */
    suspend fun getSchoolResource(uid: Long,telephone: String = "") : CallbackResult<CloudSchoolResource>{
        return RemoteRepositoryManager.instance.cloudDiskRepository().getSchoolResource(uid,telephone)
    }

    fun getSchoolResource(
        scope: CoroutineScope, uid: Long, telephone: String = "",
        callback: (callback: CallbackResult<CloudSchoolResource>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getSchoolResource(scope, uid, telephone, callback)
    }

    fun getCourseResource(sid: Long, courseId: Long, callback: (callback: CallbackResult<FolderBasicInfo>) -> Unit) {
        // There is no scope parameter. The work runs inside the cloudDiskController block and
        // launches on Dispatchers.Main, where it awaits the suspend overload.
        cloudDiskController {
            launch(Dispatchers.Main) {
                // With two arguments this resolves to the suspend getCourseResource, not back to
                // this callback method.
                callback(getCourseResource(sid, courseId))
            }
        }
    }

    /**
     * Only sid and courseId are sent; no uid is part of this query.
     */
    suspend fun getCourseResource(sid: Long, courseId: Long):CallbackResult<FolderBasicInfo>{
        return RemoteRepositoryManager.instance.cloudDiskRepository().getCourseResource(sid,courseId)
    }

    /**
     * The payload type is CloudClassResource?, so a result may carry null data.
     */
    fun getClassResource(scope: CoroutineScope, uid: Long, cid: Long, callback: (callback: CallbackResult<CloudClassResource?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getClassResource(scope, uid, cid, callback)
    }

    /**
     * @param cid 班级id
     */
    suspend fun getClassResource(uid: Long, cid: Long): CallbackResult<CloudClassResource?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getClassResource(uid, cid)
    }

    fun getAuthorizedResourceList(uid: Long, callback: (callback: CallbackResult<AuthorizedResource?>) -> Unit) {
        // Follows the same pattern as getCourseResource: it runs inside the cloudDiskController
        // block on Dispatchers.Main and passes the suspend overload's result to callback.
        cloudDiskController {
            launch(Dispatchers.Main) {
                // With a single argument this resolves to the suspend overload.
                callback(getAuthorizedResourceList(uid))
            }
        }
    }

    suspend fun getAuthorizedResourceList(uid: Long): CallbackResult<AuthorizedResource?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getAuthorizedResourceList(uid)
    }

    /**
     * Routes a save to one of three repository calls by resourceType. shareUid is used only by the
     * template branch. folderId defaults to -1 on every branch, and folderType is forwarded
     * unchanged.
     */
    fun saveResources(
        scope: CoroutineScope, uid: Long, resourceType: Int, shareId: Long,
        folderType: Int, folderId: Long = -1, shareUid: Long = 0,
        callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        val repository = RemoteRepositoryManager.instance.cloudDiskRepository()
        when (resourceType) {
            1 -> {
                repository.saveShareFile(scope, uid, shareId, folderType, folderId, callback)
            }
            2 -> {
                // Example: resourceType 2 with shareUid 7 calls saveSharedTemplate(scope, uid,
                // shareId, 7, folderType, folderId, callback); shareUid comes before folderType
                // here.
                repository.saveSharedTemplate(scope, uid, shareId, shareUid, folderType, folderId, callback)
            }
            3 -> {
                repository.saveShareExam(scope, uid, shareId, folderType, folderId, callback)
            }
            else -> {
                // Unsupported kinds call back immediately with -100 and no network request.
                callback(CallbackResult(-100, "不支持的类型"))
            }
        }
    }

    suspend fun saveResources(
        uid: Long, resourceType: Int, shareId: Long,
        folderType: Int, folderId: Long = -1, shareUid: Long = 0,
    ): CallbackResult<Any?> {
        val repository = RemoteRepositoryManager.instance.cloudDiskRepository()
        // Same dispatch as the callback saveResources; keep both branch tables in step.
        return when (resourceType) {
            1 -> {
                repository.saveShareFile(uid, shareId, folderType, folderId)
            }
            2 -> {
                repository.saveSharedTemplate(uid, shareId, shareUid, folderType, folderId)
            }
            3 -> {
                repository.saveShareExam(uid, shareId, folderType, folderId)
            }
            else -> {
                CallbackResult(-100, "不支持的类型")
            }
        }
    }

    /**
     * Direct entry to the template save that saveResources uses for resourceType 2.
     */
    fun saveSharedTemplate(
        scope: CoroutineScope, uid: Long, shareId: Long,
        shareUid: Long, folderType: Int, folderId: Long = -1,
        callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository()
            .saveSharedTemplate(scope, uid, shareId, shareUid, folderType, folderId, callback)
    }
    suspend fun saveSharedTemplate(uid: Long, shareId: Long, shareUid: Long, folderType: Int, folderId: Long = -1): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().saveSharedTemplate(uid, shareId, shareUid, folderType, folderId)
    }

    /**
     * folderId is nullable and defaults to null; it is forwarded as is, and the repository decides
     * what null selects.
     */
    fun getPrSubfoldersList(scope: CoroutineScope, uid: Long, folderId: Long? = null, callback: (callback: CallbackResult<PrSubfoldersList?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getPrSubfolders(scope, uid, folderId, callback)
    }
    suspend fun getPrSubfoldersList(uid: Long, folderId: Long? = null): CallbackResult<PrSubfoldersList?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getPrSubfolders(uid, folderId)
    }

    /**
     * Same repository call as type 4 of getFiles, but here the raw PrAllFilesList is returned
     * without conversion to CloudFileListResult.
     */
    fun getPrAllFilesList(scope: CoroutineScope, uid: Long, folderId: Long? = null, callback: (callback: CallbackResult<PrAllFilesList?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getPrAllFiles(scope, uid, folderId, callback)
    }
    suspend fun getPrAllFilesList(uid: Long, folderId: Long? = null): CallbackResult<PrAllFilesList?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getPrAllFiles(uid, folderId)
    }

    /**
     * parentId may be null. Unlike createFolder there is no type argument, and the result is a
     * CreateFolderResult as well.
     */
    fun createPrFolder(
        scope: CoroutineScope, uid: Long, folderName: String,
        parentId: Long? = null, callback: (callback: CallbackResult<CreateFolderResult>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().createPrFolder(scope, uid, folderName, parentId, callback)
    }

    suspend fun createPrFolder(
        uid: Long, folderName: String, parentId: Long? = null,
    ): CallbackResult<CreateFolderResult> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().createPrFolder(uid, folderName, parentId)
    }

    /**
     * Paper-resource folders are renamed by folderId alone, with no type code.
     */
    fun renamePrFolder(
        scope: CoroutineScope, uid: Long, folderId: Long,
        folderName: String, callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().renamePrFolder(scope, uid, folderId, folderName, callback)
    }
    suspend fun renamePrFolder(uid: Long, folderId: Long, folderName: String): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().renamePrFolder(uid, folderId, folderName)
    }

    /**
     * Papers are renamed by prId, the resource id that type 4 of getFiles exposes as fileId.
     */
    fun renamePaper(scope: CoroutineScope, uid: Long, prId: Long, paperName: String, callback: (callback: CallbackResult<Any?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().renamePaper(scope, uid, prId, paperName, callback)
    }
    suspend fun renamePaper(uid: Long, prId: Long, paperName: String): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().renamePaper(uid, prId, paperName)
    }

    /**
     * folderStr and fileStr are passed through as strings, and their format is not checked here.
     * type defaults to 1.
     */
    fun batchCopy(
        scope: CoroutineScope, uid: Long, folderId: Long, targetFolderId: Long, folderStr: String,
        fileStr: String, type: Int = 1, callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().batchCopy(scope, uid,
            folderId, targetFolderId, folderStr,fileStr,type,callback)
    }
    suspend fun batchCopy(
        uid: Long, folderId: Long, targetFolderId: Long, folderStr: String,
        fileStr: String, type: Int = 1,
    ): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().batchCopy(uid,
            folderId, targetFolderId, folderStr,fileStr,type)
    }

    /**
     * The paper-resource variant takes folders and prIds as nullable strings that both default to
     * null, so either may be left out.
     */
    fun prBatchCopy(
        scope: CoroutineScope, uid: Long, parentId: Long, targetId: Long,
        folders: String? = null, prIds: String? = null, callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().prBatchCopy(scope, uid, parentId, targetId, folders, prIds, callback)
    }
    suspend fun prBatchCopy(
        uid: Long, parentId: Long, targetId: Long,
        folders: String? = null, prIds: String? = null,
    ): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().prBatchCopy(uid, parentId, targetId, folders, prIds)
    }

    /**
     * Same argument shape as batchCopy: source folderId, targetFolderId, folderStr, fileStr and a
     * type defaulting to 1.
     */
    fun batchMove(
        scope: CoroutineScope, uid: Long, folderId: Long, targetFolderId: Long, folderStr: String,
        fileStr: String, type: Int = 1, callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().batchMove(scope, uid, folderId, targetFolderId, folderStr,fileStr,type,callback)
    }

    suspend fun batchMove(
        uid: Long, folderId: Long, targetFolderId: Long, folderStr: String,
        fileStr: String, type: Int = 1,
    ): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().batchMove(uid, folderId, targetFolderId, folderStr,fileStr,type)
    }

    /**
     * Moves paper-resource folders and papers from parentId to targetId; folders and prIds are
     * both optional.
     */
    fun prBatchMove(
        scope: CoroutineScope, uid: Long, parentId: Long, targetId: Long,
        folders: String? = null, prIds: String? = null, callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().prBatchMove(
            scope,
            uid,
            parentId,
            targetId,
            folders,
            prIds,
            callback
        )
    }

    suspend fun prBatchMove(
        uid: Long, parentId: Long, targetId: Long,
        folders: String? = null, prIds: String? = null,
    ): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().prBatchMove(uid, parentId, targetId, folders, prIds)
    }

    /**
     * Deletes within folderId; unlike batchCopy and batchMove there is no target id.
     */
    fun batchDelete(
        scope: CoroutineScope, uid: Long, folderId: Long, folderStr: String,
        fileStr: String, type: Int = 1, callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().batchDelete(scope,
            uid, folderId, folderStr,fileStr, type,callback
        )
    }
    suspend fun batchDelete(
        uid: Long, folderId: Long, folderStr: String,
        fileStr: String, type: Int = 1,
    ): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().batchDelete(
            uid, folderId, folderStr,fileStr, type,
        )
    }

    /**
     * Deletes paper-resource folders and papers under parentId; both selections default to null.
     */
    fun prBatchDelete(
        scope: CoroutineScope, uid: Long, parentId: Long,
        folders: String? = null, prIds: String? = null, callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository()
            .prBatchDelete(scope, uid, parentId, folders, prIds, callback)
    }
    suspend fun prBatchDelete(
        uid: Long, parentId: Long,
        folders: String? = null, prIds: String? = null,
    ): CallbackResult<Any?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository()
            .prBatchDelete(uid, parentId, folders, prIds)
    }

    /**
     * The share is identified by shareId together with shareUid; both are required in every
     * openShareFile overload.
     */
    suspend fun openShareFile(uid: Long, shareId: Long, shareUid: Long): CallbackResult<OpenShareFileResult> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().openShareFile(uid, shareId, shareUid)
    }

    fun openShareFile(
        scope: CoroutineScope, uid: Long, shareId: Long, shareUid: Long,
        callback: (callback: CallbackResult<OpenShareFileResult>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository().openShareFile(scope, uid, shareId, shareUid, callback)
    }

    /**
     * Only a callback form exists. There is no folder argument, and progress has no default, so
     * callers must pass it explicitly, even when it is null.
     */
    fun uploadExamImage(
        scope: CoroutineScope,
        uid: Long,
        mimeType: String,
        file: File, progress: IProgress?,
        callback: (callback: CallbackResult<ExamUploadImageResult>) -> Unit
    ): Cancelable {
        return RemoteRepositoryManager.instance.cloudDiskRepository().uploadExamImage(
            scope, uid,
            mimeType,
            file,
            progress,
            callback
        )
    }

    /**
     * Same repository call that saveResources makes for resourceType 3; folderId defaults to -1.
     */
    fun saveShareExam(
        scope: CoroutineScope, uid: Long, shareId: Long,
        folderType: Int, folderId: Long = -1,
        callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository()
            .saveShareExam(scope, uid, shareId, folderType, folderId, callback)
    }
    suspend fun saveShareExam(uid: Long, shareId: Long, folderType: Int, folderId: Long = -1): CallbackResult<Any?>{
        return RemoteRepositoryManager.instance.cloudDiskRepository().saveShareExam(uid, shareId, folderType, folderId)
    }

    /**
     * Unlike saveShareExam, folderType also has a default here, 1.
     */
    fun saveShareFile(
        scope: CoroutineScope, uid: Long, shareId: Long,
        folderType: Int = 1, folderId: Long = -1,
        callback: (callback: CallbackResult<Any?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository()
            .saveShareFile(scope, uid, shareId, folderType, folderId, callback)
    }
    suspend fun saveShareFile(uid: Long, shareId: Long, folderType: Int = 1, folderId: Long = -1): CallbackResult<Any?>{
        return RemoteRepositoryManager.instance.cloudDiskRepository().saveShareFile(uid, shareId, folderType, folderId)
    }

    fun getFilesTransitionState(
        scope: CoroutineScope, uid: Long, filesId: List<Long>,
        callback: (callback: CallbackResult<List<FilesTransitionState>?>) -> Unit
    ) {
        // The id list is converted with toJson before the call, so the repository receives one
        // string rather than the List.
        RemoteRepositoryManager.instance.cloudDiskRepository()
            .getFilesTransitionState(scope, uid, filesId.toJson(), callback)
    }
    suspend fun getFilesTransitionState(uid: Long, filesId: List<Long>): CallbackResult<List<FilesTransitionState>?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getFilesTransitionState(uid, filesId.toJson())
    }


    fun shareFile(
        scope: CoroutineScope,
        uid: Long, fileId: Long, type: Int = 1,
        shareType: Int = 0, shareId: Long? = null,
        callback: (callback: CallbackResult<ShareFile?>) -> Unit
    ) {
        val repository = RemoteRepositoryManager.instance.cloudDiskRepository()
        // type picks the share target: 1 class, 2 group, and both 3 and 4 go to
        // shareFileToCluster. shareType and shareId reach the repository only for 3 and 4.
        when (type) {
            1 -> {
                repository.shareFileToClass(scope, uid, fileId, callback)
            }
            2 -> {
                repository.shareFileToGroup(scope, uid, fileId, callback)
            }
            3,
            4 -> {
                repository.shareFileToCluster(scope, uid, shareType, fileId, shareId, callback)
            }
            else -> {
                // Unsupported targets call back immediately with -100 and no request.
                callback(CallbackResult(-100, "不支持的类型"))
            }
        }
    }
    /**
     * Returns CallbackResult<ShareFile>, where the callback form yields ShareFile?. The dispatch
     * table is otherwise identical.
     */
    suspend fun shareFile(
        uid: Long, fileId: Long, type: Int = 1,
        shareType: Int = 0, shareId: Long? = null,
    ): CallbackResult<ShareFile> {
        val repository = RemoteRepositoryManager.instance.cloudDiskRepository()
        return when (type) {
            1 -> {
                repository.shareFileToClass(uid, fileId)
            }
            2 -> {
                repository.shareFileToGroup(uid, fileId)
            }
            3,
            4 -> {
                repository.shareFileToCluster(uid, shareType, fileId, shareId)
            }
            else -> {
                CallbackResult(-100, "不支持的类型")
            }
        }
    }

    /**
     * Sends paperId with parentId; the result carries a nullable PaperId.
     */
    fun addPaperResources(
        scope: CoroutineScope, uid: Long, paperId: Long, parentId: Long,
        callback: (callback: CallbackResult<PaperId?>) -> Unit
    ) {
        RemoteRepositoryManager.instance.cloudDiskRepository()
            .addPaperResources(scope, uid, paperId, parentId, callback)
    }
    suspend fun addPaperResources(uid: Long, paperId: Long, parentId: Long): CallbackResult<PaperId?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository()
            .addPaperResources(uid, paperId, parentId)
    }

    /**
     * Returns a Cancelable like uploadFile, but takes neither a folder nor a progress listener.
     */
    fun uploadImFile(
        scope: CoroutineScope,
        uid: Long,
        mimeType: String,
        file: File,
        callback: (callback: CallbackResult<UploadImFileResult>) -> Unit
    ): Cancelable {
        return RemoteRepositoryManager.instance.cloudDiskRepository()
            .uploadImFile(scope, uid, mimeType, file, callback)
    }

    suspend fun uploadImFile(uid: Long, mimeType: String, file: File): CallbackResult<UploadImFileResult> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().uploadImFile(uid, mimeType, file)
    }

    /**
     * The share result may carry a null ShareFile.
     */
    fun shareImFile(scope: CoroutineScope, uid: Long, fileId: Long, callback: (callback: CallbackResult<ShareFile?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().shareImFile(scope, uid, fileId, callback)
    }

    suspend fun shareImFile(uid: Long, fileId: Long): CallbackResult<ShareFile?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().shareImFile(uid, fileId)
    }

    /**
     * The payload is nullable, so callers must handle a missing FolderBasicInfo.
     */
    suspend fun getFolderInfo(uid: Long, folderId: Long): CallbackResult<FolderBasicInfo?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getFolderInfo(uid, folderId)
    }

    fun getFolderInfo(scope: CoroutineScope, uid: Long, folderId: Long, callback: (callback: CallbackResult<FolderBasicInfo?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getFolderInfo(scope, uid, folderId, callback)
    }

    /**
     * Goes to classNoteRepository rather than the cloud disk repository. uptime and lastItemId are
     * forwarded together with size (default 20) and lang (default "en").
     */
    suspend fun getUserClassNoteStats(uid: Long, clientCourseId: Long, uptime:Int, lastItemId:Long,
                                      size:Int = 20,lang:String = "en"): CallbackResult<UserClassNoteStats?>{
        return RemoteRepositoryManager.instance.classNoteRepository().getUserClassNoteStats(uid, clientCourseId,uptime, lastItemId,size,lang)
    }
    fun getUserClassNoteStats(scope: CoroutineScope,uid: Long, clientCourseId: Long,uptime:Int, lastItemId:Long,
                              size:Int = 20,lang:String = "en",callback: (callback: CallbackResult<UserClassNoteStats?>) -> Unit) {
        RemoteRepositoryManager.instance.classNoteRepository().getUserClassNoteStats(scope,uid, clientCourseId,uptime, lastItemId,size,lang,callback)
    }

    /**
     * Looks up a TransFile for fileId; the payload may be null.
     */
    suspend fun getTransFile(uid: Long, fileId: Long): CallbackResult<TransFile?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getTransFile(uid, fileId)
    }

    fun getTransFile(scope: CoroutineScope, uid: Long, fileId: Long, callback: (callback: CallbackResult<TransFile?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getTransFile(scope, uid, fileId, callback)
    }

    /**
     * Reports the used volume for uid as a nullable CloudDiskUsedVolume.
     */
    suspend fun getUsedVolume(uid: Long): CallbackResult<CloudDiskUsedVolume?> {
        return RemoteRepositoryManager.instance.cloudDiskRepository().getUsedVolume(uid)
    }

    fun getUsedVolume(scope: CoroutineScope, uid: Long, callback: (callback: CallbackResult<CloudDiskUsedVolume?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().getUsedVolume(scope, uid, callback)
    }

    /**
     * The file is identified by a String userFileId, unlike the Long ids elsewhere, and content is
     * sent as given.
     */
    suspend fun editCloudText(uid: Long, userFileId: String, content: String):CallbackResult<String?>{
        return RemoteRepositoryManager.instance.cloudDiskRepository().editCloudText(uid, userFileId, content)
    }

    fun editCloudText(scope: CoroutineScope, uid: Long, userFileId: String, content: String, callback: (callback: CallbackResult<String?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().editCloudText(scope, uid, userFileId, content, callback)
    }

    /**
     * Delegates to the repository's downloadSharedFile with shareId and shareUid; only a callback
     * form exists.
     */
    fun downloadSharedFileNew(scope: CoroutineScope, uid: Long, shareId: Long,shareUid: Long, callback: (callback: CallbackResult<String?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().downloadSharedFile(scope, uid, shareId, shareUid, callback)
    }

    /**
     * edaId and checkSum are forwarded together; the result carries an optional String.
     */
    suspend fun checkEda(uid: Long, edaId: Long,checkSum:String):CallbackResult<String?>{
        return RemoteRepositoryManager.instance.cloudDiskRepository().checkEda(uid, edaId,checkSum)
    }

    fun checkEda(scope: CoroutineScope, uid: Long, edaId: Long,checkSum:String, callback: (callback: CallbackResult<String?>) -> Unit) {
        RemoteRepositoryManager.instance.cloudDiskRepository().checkEda(scope, uid, edaId,checkSum, callback)
    }

}
