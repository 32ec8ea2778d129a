/*
 * Declares the Retrofit endpoints of the exam API for two parallel sets of folder operations. One
 * set names its items in a topics field; the pr-prefixed set names them in prIds. The root ids
 * come from getTopFolderId and getPaperTopFolderId, both read as RootFolderId. Listing, creating,
 * renaming, copying, moving and deleting are separate endpoints in each set. Calls that return no
 * data are typed ApiResponse<Object>, so only the wrapper is read. Each method returns an
 * unexecuted Call.
 */
package cn.galsalor.http.api;

import cn.galsalor.entity.CourseMessageCardResult;
import cn.galsalor.entity.CreateFolderResult;
import cn.galsalor.entity.ExamFolderAndFileList;
import cn.galsalor.entity.ExamUploadImageResult;
import cn.galsalor.entity.PaperId;
import cn.galsalor.entity.PrAllFilesList;
import cn.galsalor.entity.PrSubfoldersList;
import cn.galsalor.entity.RootFolderId;
import cn.galsalor.entity.ShareFile;

import cn.galsalor.http.ApiResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ExamFolderApi {
    @FormUrlEncoded
    @POST("api/exam.api.php?action=getTopicTopFolderId")
    Call<ApiResponse<RootFolderId>> getTopFolderId(@Field("UID") long uid);

    @FormUrlEncoded
    @POST("api/exam.api.php?action=resourceShareForwarding")
    Call<ApiResponse<ShareFile>> forwardResourceShare(
            @Field("UID") long uid,
            @Field("shareType") int shareType,
            @Field("resourceId") long resourceId,
            @Field("shareId") Long shareId
    );

    @FormUrlEncoded
    @POST("api/exam.api.php?action=getAllFilesList")
    Call<ApiResponse<ExamFolderAndFileList>> getAllFilesList(
            @Field("UID") long uid,
            @Field("folderId") long folderId
    );

    /**
     * folderType is sent as a raw int alongside folderId. The response is read only as the
     * ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=saveShare")
    Call<ApiResponse<Object>> saveShare(
            @Field("UID") long uid,
            @Field("shareId") long shareId,
            @Field("folderType") int folderType,
            @Field("folderId") long folderId
    );

    /**
     * isResources is sent as an int flag together with the new topicName.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=editTopic")
    Call<ApiResponse<Object>> editTopic(
            @Field("UID") long uid,
            @Field("topicId") long topicId,
            @Field("isResources") int isResources,
            @Field("topicName") String topicName
    );

    /**
     * Unlike most write calls here, this one reads a PaperId from the response.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=addPaperResources")
    Call<ApiResponse<PaperId>> addPaperResources(
            @Field("UID") long uid,
            @Field("paperId") long paperId,
            @Field("parentId") long parentId
    );

    /**
     * folders and topics are each sent as a single string field, so the caller formats the id
     * lists itself. batchMove takes the same five fields.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=batchCopy")
    Call<ApiResponse<Object>> batchCopy(
            @Field("UID") long uid,
            @Field("parentId") long parentId,
            @Field("targetId") long targetId,
            @Field("folders") String folders,
            @Field("topics") String topics
    );

    @FormUrlEncoded
    @POST("api/exam.api.php?action=renameFolder")
    Call<ApiResponse<Object>> renameFolder(
            @Field("UID") long uid,
            @Field("folderId") long folderId,
            @Field("folderName") String folderName
    );

    /**
     * Has no targetId, unlike batchCopy and batchMove. It sends parentId plus the two id strings.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=batchDelete")
    Call<ApiResponse<Object>> batchDelete(
            @Field("UID") long uid,
            @Field("parentId") long parentId,
            @Field("folders") String folders,
            @Field("topics") String topics
    );

    /**
     * folderId is a boxed Long, so a null omits the field. createFolder takes a primitive long,
     * which always sends a value.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=getPrSubfoldersList")
    Call<ApiResponse<PrSubfoldersList>> getPrSubfoldersList(
            @Field("UID") long uid,
            @Field("folderId") Long folderId
    );

    @FormUrlEncoded
    @POST("api/exam.api.php?action=createPrFolder")
    Call<ApiResponse<CreateFolderResult>> createPrFolder(
            @Field("UID") long uid,
            @Field("parentId") Long parentId,
            @Field("folderName") String folderName
    );

    /**
     * The two course id lists are sent as separate strings, in the same shape as
     * HomeworkApi.getNoticeHomeworkList.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=getCourseMessageCard")
    Call<ApiResponse<CourseMessageCardResult>> getCourseMessageCard(
            @Field("UID") long uid,
            @Field("stCourseIds") String stCourseIds,
            @Field("thCourseIds") String thCourseIds
    );

    /**
     * Posts to the exam API's uploadImage action and reads ExamUploadImageResult.
     * ClassinSuggestApi.uploadClassinImage uses the classin.api.php action instead.
     */
    @Multipart
    @POST("api/exam.api.php?action=uploadImage")
    Call<ApiResponse<ExamUploadImageResult>> uploadExamImage(
            @Part("UID") long uid,
            @Part MultipartBody.Part image
    );

    @FormUrlEncoded
    @POST("api/exam.api.php?action=getPaperTopFolderId")
    Call<ApiResponse<RootFolderId>> getPaperTopFolderId(@Field("UID") long uid);

    @FormUrlEncoded
    @POST("api/exam.api.php?action=batchMove")
    Call<ApiResponse<Object>> batchMove(
            @Field("UID") long uid,
            @Field("parentId") long parentId,
            @Field("targetId") long targetId,
            @Field("folders") String folders,
            @Field("topics") String topics
    );

    @FormUrlEncoded
    @POST("api/exam.api.php?action=createFolder")
    Call<ApiResponse<CreateFolderResult>> createFolder(
            @Field("UID") long uid,
            @Field("parentId") long parentId,
            @Field("folderName") String folderName
    );

    /**
     * Mirrors batchDelete, but the items are named in prIds instead of topics.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=prBatchDelete")
    Call<ApiResponse<Object>> prBatchDelete(
            @Field("UID") long uid,
            @Field("parentId") long parentId,
            @Field("folders") String folders,
            @Field("prIds") String prIds
    );

    /**
     * A nullable folderId is left out of the form when it is null, as in getPrSubfoldersList.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=getPrAllFilesList")
    Call<ApiResponse<PrAllFilesList>> getPrAllFilesList(
            @Field("UID") long uid,
            @Field("folderId") Long folderId
    );

    /**
     * Has the same fields as batchCopy, with prIds in place of topics. prBatchMove has the same
     * shape.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=prBatchCopy")
    Call<ApiResponse<Object>> prBatchCopy(
            @Field("UID") long uid,
            @Field("parentId") long parentId,
            @Field("targetId") long targetId,
            @Field("folders") String folders,
            @Field("prIds") String prIds
    );

    @FormUrlEncoded
    @POST("api/exam.api.php?action=renamePrFolder")
    Call<ApiResponse<Object>> renamePrFolder(
            @Field("UID") long uid,
            @Field("folderId") long folderId,
            @Field("folderName") String folderName
    );

    @FormUrlEncoded
    @POST("api/exam.api.php?action=prBatchMove")
    Call<ApiResponse<Object>> prBatchMove(
            @Field("UID") long uid,
            @Field("parentId") long parentId,
            @Field("targetId") long targetId,
            @Field("folders") String folders,
            @Field("prIds") String prIds
    );

    /**
     * Identifies the paper by prId, matching the ids sent in the prIds strings.
     */
    @FormUrlEncoded
    @POST("api/exam.api.php?action=renamePaper")
    Call<ApiResponse<Object>> renamePaper(
            @Field("UID") long uid,
            @Field("prId") long prId,
            @Field("paperName") String paperName
    );
}
