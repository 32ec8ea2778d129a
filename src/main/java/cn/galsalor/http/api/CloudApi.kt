/*
 * Declares Retrofit calls for cloud-disk operations, each a POST whose action query parameter
 * picks the operation. All but getCourseCloudFolder target api/cloud.api.php and send the caller's
 * UID as the UID field. Most methods form-encode their fields, while uploadFile and uploadImFile
 * send multipart bodies. Each method returns an unstarted Call, so callers must execute or enqueue
 * it. They then read the parsed ApiResponse, checking error_info and the nullable data.
 */
package cn.galsalor.http.api

import cn.galsalor.entity.AuthorizedResource
import cn.galsalor.entity.CloudClassResource
import cn.galsalor.entity.CloudDiskUsedVolume
import cn.galsalor.entity.CloudFileListResult
import cn.galsalor.entity.CloudFolder
import cn.galsalor.entity.CloudSchoolResource
import cn.galsalor.entity.CreateFolderResult
import cn.galsalor.entity.FilesTransitionState
import cn.galsalor.entity.FolderBasicInfo
import cn.galsalor.entity.OpenShareFileResult
import cn.galsalor.entity.PubResSchoolUid
import cn.galsalor.entity.RootFolderId
import cn.galsalor.entity.ShareFile
import cn.galsalor.entity.SourceFile
import cn.galsalor.entity.TransFile
import cn.galsalor.entity.UploadFileResult
import cn.galsalor.entity.UploadImFileResult
import cn.galsalor.http.ApiResponse

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The paths have no leading slash, so Retrofit resolves them against the base URL of the Retrofit
 * instance, including any path it has.
 */
interface CloudApi {

    /**
     * Sends only the UID. The RootFolderId comes back in data, which is nullable like every
     * ApiResponse payload.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getTopFolderId")
    fun getTopFolderId(
            @Field("UID") UID: Long
    ): Call<ApiResponse<RootFolderId>>

    /**
     * Here data is a plain String rather than an entity, so any structure inside it is left for
     * the caller to read.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=downloadFile")
    fun downloadFile(
            @Field("UID") UID: Long,
            @Field("fileId") fileId: Long
    ): Call<ApiResponse<String>>

    /**
     * type and sub go out as plain integers. Nothing here limits them, so any Int value reaches
     * the server unchanged.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getSubFolderList")
    fun getSubFolderList(
            @Field("UID") UID: Long,
            @Field("folderId") folderId: Long,
            @Field("type") type: Int,
            @Field("sub") sub:Int
    ): Call<ApiResponse<List<CloudFolder>>>

    /**
     * The result is ApiResponse<Any>, so data is untyped. The caller can judge the outcome only
     * from error_info.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=saveSharedFile")
    fun saveSharedFile(
            @Field("UID") UID: Long,
            @Field("shareId") shareId: Long,
            @Field("folderType") folderType: Int,
            @Field("folderId") folderId: Long

    ): Call<ApiResponse<Any>>

    /**
     * Identifies the share by shareId and shareUid, the same pair that downloadSharedFile sends.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=openSharedFile")
    fun openSharedFile(
            @Field("UID") UID: Long,
            @Field("shareId") shareId: Long,
            @Field("shareUid") shareUid: Long
    ): Call<ApiResponse<OpenShareFileResult>>

    /**
     * The Kotlin name differs from the batchCopyto action. The caller builds the text of folderStr
     * and fileStr, and batchMove takes the same five fields.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=batchCopyto")
    fun batchCopy(
            @Field("UID") UID: Long,
            @Field("folderId") folderId: Long,
            @Field("destFolderId") destFolderId: Long,
            @Field("folderStr") folderStr: String,
            @Field("fileStr") fileStr: String
    ): Call<ApiResponse<Any>>

    /**
     * 重命名文件夹
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=renameFolder")
    fun renameFolder(
            @Field("UID") UID: Long,
            @Field("folderId") folderId: Long,
            @Field("folderName") folderName: String
    ): Call<ApiResponse<Any>>

    /**
     * 批量删除文件夹和文件
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=batchDel")
    fun batchDelete(
            @Field("UID") UID: Long,
            @Field("folderId") folderId: Long,
            @Field("folderStr") folderStr: String,
            @Field("fileStr") fileStr: String
    ): Call<ApiResponse<Any>>

    @Multipart
    @POST("api/cloud.api.php?action=uploadFile")
    fun uploadFile(
        @Part("UID") UID: Long,
        @Part("folderId") folderId: Long,
        @Part file:MultipartBody.Part
    ): Call<ApiResponse<UploadFileResult>>

    /**
     * clusterType is a Short and, like the other numeric fields, goes out as its decimal text.
     * option is passed through as given.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=uploadFileMsg")
    fun uploadFileMessage(
            @Field("UID") UID: Long,
            @Field("clusterID") clusterID: Long,
            @Field("clusterType") clusterType: Short,
            @Field("msgID") msgID: Long,
            @Field("shareId") shareId: Long,
            @Field("option") option: String
    ): Call<ApiResponse<Any>>

    /**
     * Sends telephone as text, the same field that getSchoolResource sends.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getPublicResourceSchoolUid")
    fun getPublicResourceSchoolUid(
            @Field("UID") UID: Long,
            @Field("telephone") telephone: String
    ): Call<ApiResponse<PubResSchoolUid>>

    /**
     * isNew defaults to 1 for Kotlin callers who leave it out. Java callers get no default and
     * must pass it themselves.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getSchoolFoldersList")
    fun getSchoolResource(
            @Field("UID") UID: Long,
            @Field("telephone") telephone: String,
            @Field("isNew") isNew: Int = 1
    ): Call<ApiResponse<CloudSchoolResource>>

    /**
     * userFileId is a String here, while the other methods take file ids as Long.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=editTextOnline")
    fun editTextOnline(
            @Field("UID") UID: Long,
            @Field("userFileId") userFileId: String,
            @Field("content") content: String
    ): Call<ApiResponse<String>>

    /**
     * Unlike uploadFile, this sends no folderId part. Only UID and the file part go into the body.
     */
    @Multipart
    @POST("api/cloud.api.php?action=imUploadFile")
    fun uploadImFile(
            @Part("UID") UID: Long,
            @Part file:MultipartBody.Part
    ): Call<ApiResponse<UploadImFileResult>>

    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getUsedVolume")
    fun getUsedVolume(
            @Field("UID") UID: Long
    ): Call<ApiResponse<CloudDiskUsedVolume>>

    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getTransFiles")
    fun getTransFiles(
            @Field("UID") UID: Long,
            @Field("fileId") fileId: Long
    ): Call<ApiResponse<TransFile>>

    /**
     * Calls the downloadSharedFileNew action, though the Kotlin name drops the suffix. data is a
     * String, as in downloadFile.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=downloadSharedFileNew")
    fun downloadSharedFile(
            @Field("UID") UID: Long,
            @Field("shareId") shareId: Long,
            @Field("shareUid") shareUid: Long
    ): Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("api/cloud.api.php?action=batchMove")
    fun batchMove(
            @Field("UID") UID: Long,
            @Field("folderId") folderId: Long,
            @Field("destFolderId") destFolderId: Long,
            @Field("folderStr") folderStr: String,
            @Field("fileStr") fileStr: String
    ): Call<ApiResponse<Any>>

    /**
     * Returns a typed CreateFolderResult, while renameFolder and the batch operations return only
     * Any.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=createFolder")
    fun createFolder(
            @Field("UID") UID: Long,
            @Field("folderId") folderId: Long,
            @Field("folderName") folderName: String
    ): Call<ApiResponse<CreateFolderResult>>

    /**
     * All ids travel in the single filesIdStr string, and data comes back as a list of
     * FilesTransitionState.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getFilesTransitionState")
    fun getFilesTransitionState(
            @Field("UID") UID: Long,
            @Field("filesIdStr") filesIdStr: String
    ): Call<ApiResponse<List<FilesTransitionState>>>

    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getAuthorizedResourceList")
    fun getAuthorizedResourceList(
            @Field("UID") UID: Long
    ): Call<ApiResponse<AuthorizedResource>>

    /**
     * Returns one CloudFileListResult object, whereas getSubFolderList returns a list of
     * CloudFolder.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getFolderList")
    fun getFolderList(
            @Field("UID") UID: Long,
            @Field("folderId") folderId: Long
    ): Call<ApiResponse<CloudFileListResult>>

    @FormUrlEncoded
    @POST("api/cloud.api.php?action=renameFile")
    fun renameFile(
            @Field("UID") UID: Long,
            @Field("fileId") fileId: Long,
            @Field("fileName") fileName: String
    ): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("api/cloud.api.php?action=shareFile")
    fun shareFile(
            @Field("UID") UID: Long,
            @Field("fileId") fileId: Long
    ): Call<ApiResponse<ShareFile>>

    /**
     * The caller supplies checkSum as a ready-made String, since this interface computes nothing
     * before sending it.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=checkEdaLegal")
    fun checkEdaLegal(
            @Field("UID") UID: Long,
            @Field("edaId") edaId: Long,
            @Field("checkSum") checkSum: String
    ): Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getFolderInfo")
    fun getFolderInfo(
            @Field("UID") UID: Long,
            @Field("folderId") folderId: Long
    ): Call<ApiResponse<FolderBasicInfo>>

    /**
     * Looks up the resource by clientClassId together with the UID.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getClassCloudResource")
    fun getClassCloudResource(
            @Field("UID") UID: Long,
            @Field("clientClassId") clientClassId: Long
    ): Call<ApiResponse<CloudClassResource>>

    @FormUrlEncoded
    @POST("api/cloud.api.php?action=getSourceFilePath")
    fun getSourceFilePath(
            @Field("UID") UID: Long,
            @Field("fileId") fileId: Long
    ): Call<ApiResponse<SourceFile>>

    /**
     * 获取课程云资源文件夹
     */
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getCourseCloudFolder")
    fun getCourseCloudFolder(
            @Field("SID") UID: Long,
            @Field("clientCourseId") clientCourseID: Long
    ): Call<ApiResponse<FolderBasicInfo>>

    /**
     * Shares by imFileId and returns the same ShareFile type that shareFile returns for a cloud
     * fileId.
     */
    @FormUrlEncoded
    @POST("api/cloud.api.php?action=imShareFile")
    fun imShareFile(
            @Field("UID") UID: Long,
            @Field("imFileId") imFileId: Long
    ): Call<ApiResponse<ShareFile>>

}
