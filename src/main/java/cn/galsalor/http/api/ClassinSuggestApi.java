/*
 * Declares the Retrofit endpoints for suggestions: a multipart image upload that returns
 * UploadImageResult, and a form post that submits the text together with the device model and
 * version. picListJson is sent as a single string field, so the caller encodes any picture list
 * before submitting.
 */
package cn.galsalor.http.api;

import cn.galsalor.entity.UploadImageResult;

import cn.galsalor.http.ApiResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ClassinSuggestApi {

    @FormUrlEncoded
    @POST("api/classin.api.php?action=addSuggest")
    Call<ApiResponse<String>> addSuggest(
            @Field("UID") long uid,
            @Field("account") String account,
            @Field("content") String content,
            @Field("picListJson") String picListJson,
            @Field("systemModel") String systemModel,
            @Field("systemVersion") String systemVersion
    );

    @Multipart
    @POST("api/classin.api.php?action=uploadImage")
    Call<ApiResponse<UploadImageResult>> uploadClassinImage(
            @Part("UID") long uid,
            @Part MultipartBody.Part image
    );
}
