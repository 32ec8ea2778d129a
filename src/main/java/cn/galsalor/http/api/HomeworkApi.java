/*
 * Declares the Retrofit endpoints for homework. They cover a template folder tree on
 * template.api.php, notice and list calls on homework.api.php, and cloud files on two paths,
 * homework/api/cloud.api.php and api/homework.cloud.api.php. Field names change by endpoint, for
 * example folder_id on template calls but folderId on saveCloudFile, so each parameter must keep
 * its own @Field name. Each method returns an unexecuted Call whose body is read as ApiResponse of
 * the named entity, or of Object where no data is read.
 */
package cn.galsalor.http.api;

import cn.galsalor.entity.CreateFolderResult;
import cn.galsalor.entity.HomeWorkArrayInfo;
import cn.galsalor.entity.HomeWorkFile;
import cn.galsalor.entity.HomeWorkFolderListResponse;
import cn.galsalor.entity.InstitutionAuthorize;
import cn.galsalor.entity.NoticeHomeworkList;
import cn.galsalor.entity.NoticeThNum;
import cn.galsalor.entity.RootFolderId;
import cn.galsalor.entity.SaveCloudFile;
import cn.galsalor.entity.ShareCloudFile;
import cn.galsalor.entity.ShareFile;
import cn.galsalor.entity.SourceFileId;
import cn.galsalor.entity.UploadFileResult;

import java.util.List;

import cn.galsalor.http.ApiResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface HomeworkApi {

    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=GetTopFolderId")
    Call<ApiResponse<RootFolderId>> getHomeworkTopFolderId(@Field("UID") long uid);

    /**
     * Pages by a page number and a page size sent as raw ints, so each request fetches one page.
     */
    @FormUrlEncoded
    @POST("homework/api/homework.api.php?action=GetCenterHomeworkList")
    Call<ApiResponse<HomeWorkArrayInfo>> getCenterHomeworkList(
            @Field("UID") long uid,
            @Field("page") int page,
            @Field("perpage") int perpage
    );

    @FormUrlEncoded
    @POST("homework/api/homework.api.php?action=GetNoticeThNum")
    Call<ApiResponse<NoticeThNum>> getNoticeThNum(
            @Field("UID") long uid,
            @Field("course_id") long courseId
    );

    /**
     * Uses the camelCase folderId and fileId of the api/homework.cloud.api.php path, not the snake
     * case of the template calls.
     */
    @FormUrlEncoded
    @POST("api/homework.cloud.api.php?action=saveCloudFile")
    Call<ApiResponse<SaveCloudFile>> saveCloudFile(
            @Field("UID") long uid,
            @Field("folderId") long folderId,
            @Field("fileId") long fileId
    );

    /**
     * Mixes snake-case share_id, share_uid and folder_type with a camelCase folderId field.
     */
    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=SaveSharedTemplate")
    Call<ApiResponse<Object>> saveSharedTemplate(
            @Field("UID") long uid,
            @Field("share_id") long share_id,
            @Field("share_uid") long share_uid,
            @Field("folder_type") int folder_type,
            @Field("folderId") long folderId
    );

    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=RenameFolder")
    Call<ApiResponse<Object>> renameHomeworkFolder(
            @Field("UID") long uid,
            @Field("folder_id") long folderId,
            @Field("folder_name") String folderName
    );

    /**
     * The folder ids and the template ids are each sent as one string that the caller formats.
     * folder_id is sent beside them.
     */
    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=BatchDel")
    Call<ApiResponse<Object>> batchDeleteHomework(
            @Field("UID") long uid,
            @Field("folder_id") long folderId,
            @Field("str_folder_ids") String strFolderIds,
            @Field("str_user_template_ids") String strUserTemplateIds
    );

    /**
     * Takes the same five fields as moveHomework. Only the BatchCopy action in the path differs.
     */
    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=BatchCopy")
    Call<ApiResponse<Object>> batchCopyHomework(
            @Field("UID") long uid,
            @Field("folder_id") long folderId,
            @Field("str_folder_ids") String strFolderIds,
            @Field("str_user_template_ids") String strUserTemplateIds,
            @Field("dest_folder_id") long destFolderId
    );

    /**
     * Sends the ids as one user_file_ids string and reads back a list of SourceFileId entries.
     */
    @FormUrlEncoded
    @POST("homework/api/cloud.api.php?action=GetFileids")
    Call<ApiResponse<List<SourceFileId>>> getSourceFileIds(
            @Field("UID") long uid,
            @Field("user_file_ids") String userFileIds
    );

    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=UpdateHomeworkTemplateTitle")
    Call<ApiResponse<Object>> updateHomeworkTemplateTitle(
            @Field("UID") long uid,
            @Field("homework_title") String homeworkTitle,
            @Field("user_template_id") long userTemplateId
    );

    @FormUrlEncoded
    @POST("homework/api/homework.api.php?action=GetNoticeHomeworkList")
    Call<ApiResponse<NoticeHomeworkList>> getNoticeHomeworkList(
            @Field("UID") long uid,
            @Field("st_course_ids") String stCourseIds,
            @Field("th_course_ids") String thCourseIds
    );

    @Multipart
    @POST("api/homework.cloud.api.php?action=uploadFile")
    Call<ApiResponse<UploadFileResult>> uploadHomeworkFile(
            @Part("UID") long uid,
            @Part MultipartBody.Part file
    );

    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=GetFolderList")
    Call<ApiResponse<HomeWorkFolderListResponse>> getHomeworkFolderList(
            @Field("UID") long uid,
            @Field("folder_id") long folderId
    );

    @FormUrlEncoded
    @POST
    Call<ApiResponse<NoticeThNum>> getNoticeThNumByStudent(
            @Url String url,
            @Field("UID") long uid,
            @Field("course_id") long courseId,
            @Field("student_uid") long studentUid
    );

    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=CreateFolder")
    Call<ApiResponse<CreateFolderResult>> createHomeworkFolder(
            @Field("UID") long uid,
            @Field("folder_id") long folderId,
            @Field("folder_name") String folderName
    );

    /**
     * Has the same fields as batchCopyHomework, posted to the BatchMove action.
     */
    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=BatchMove")
    Call<ApiResponse<Object>> moveHomework(
            @Field("UID") long uid,
            @Field("folder_id") long folderId,
            @Field("str_folder_ids") String strFolderIds,
            @Field("str_user_template_ids") String strUserTemplateIds,
            @Field("dest_folder_id") long destFolderId
    );

    /**
     * Sends the ids as one file_ids string and reads back a list of HomeWorkFile entries.
     */
    @FormUrlEncoded
    @POST("homework/api/cloud.api.php?action=GetFiles")
    Call<ApiResponse<List<HomeWorkFile>>> getHomeworkFiles(
            @Field("UID") long uid,
            @Field("file_ids") String fileIds
    );

    /**
     * Reads the same ShareFile entity as ExamFolderApi.forwardResourceShare.
     */
    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=ShareTemplate")
    Call<ApiResponse<ShareFile>> shareHomeworkTemplate(
            @Field("UID") long uid,
            @Field("user_template_id") long userTemplateId
    );

    @FormUrlEncoded
    @POST("api/homework.cloud.api.php?action=shareCloudFile")
    Call<ApiResponse<ShareCloudFile>> shareCloudFile(
            @Field("UID") long uid,
            @Field("fileId") long fileId
    );

    /**
     * schoolUid is camelCase, unlike the snake-case fields of the other template actions.
     */
    @FormUrlEncoded
    @POST("homework/api/template.api.php?action=GetSchoolTpFoldersList")
    Call<ApiResponse<InstitutionAuthorize>> getSchoolTemplateFoldersList(
            @Field("UID") long uid,
            @Field("schoolUid") long schoolUid
    );
}
