/*
 * Declares the Retrofit endpoints for class monitor pictures. There is one call for temporary
 * upload credentials, a multipart upload that carries the JPEG itself, and two form posts that
 * record a picture by its URL. Each method returns an unexecuted Call that runs once, through
 * execute() or enqueue(), and each response body is read as ApiResponse wrapping TokenInfo.
 */
package cn.galsalor.http.api;

import cn.galsalor.entity.TokenInfo;

import cn.galsalor.http.ApiResponse;

import kotlin.ReplaceWith;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ClassMonitorApi {

    /**
     * The action is fixed as a query in the relative path, which Retrofit resolves against its
     * base URL. UID and flag are sent as form fields.
     */
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getCosTempToken")
    Call<ApiResponse<TokenInfo>> getCosTempToken(@Field("UID") long uid, @Field("flag") int flag);

    @FormUrlEncoded
    @POST("device/v2/addClassMonitorPic")
    Call<ApiResponse<TokenInfo>> addClassMonitorPicV2(
            @Field("SID") long sid,
            @Field("classId") long classId,
            @Field("picUid") long picUid,
            @Field(value = "picUrl") String picUrl,
            @Field("picType") int picType,
            @Field("picGroup") int picGroup,
            @Field("isNew") int isNew
    );

    @Multipart
    @POST("api/classin.api.php?action=putMonitorPic")
    Call<ApiResponse<TokenInfo>> putMonitorPic(
            @Part("SID") long sid,
            @Part("classId") long classId,
            @Part("picUid") long picUid,
            @Part MultipartBody.Part jpgFile,
            @Part("picType") int picType,
            @Part("picGroup") int picGroup,
            @Part("isTeacher") String isTeacher,
            @Part("isNew") int isNew
    );

    /**
     * Takes the same fields as addClassMonitorPicV2 but posts to the classin.api.php action. The
     * Kotlin deprecation marker is read by the Kotlin compiler, not by javac.
     */
    @kotlin.Deprecated(message = "Please use addClassMonitorPic()", replaceWith = @ReplaceWith(expression = "addClassMonitorPic()", imports = {}))
    @FormUrlEncoded
    @POST("api/classin.api.php?action=addClassMonitorPic")
    Call<ApiResponse<TokenInfo>> addClassMonitorPicLegacy(
            @Field("SID") long sid,
            @Field("classId") long classId,
            @Field("picUid") long picUid,
            @Field(value = "picUrl") String picUrl,
            @Field("picType") int picType,
            @Field("picGroup") int picGroup,
            @Field("isNew") int isNew
    );
}
