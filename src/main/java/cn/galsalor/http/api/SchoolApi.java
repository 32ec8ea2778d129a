/*
 * Declares the Retrofit endpoints for school accounts, split between classin.api.php and
 * meeting.api.php actions. The reads are form posts keyed by UID for a user's schools, or by SID
 * for one school's settings, currency and authentication info. The two authentication writes are
 * multipart. Each method returns an unexecuted Call.
 */
package cn.galsalor.http.api;

import cn.galsalor.entity.JoinedSchoolInfo;
import cn.galsalor.entity.MySchoolListResponse;
import cn.galsalor.entity.SchoolAuthInfo;
import cn.galsalor.entity.SchoolCurrencyInfo;
import cn.galsalor.entity.SchoolSettingsInfo;
import cn.galsalor.entity.SubSchoolInfo;

import java.util.HashMap;

import cn.galsalor.http.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface SchoolApi {

    @FormUrlEncoded
    @POST("api/classin.api.php?action=getSubSchoolList")
    Call<ApiResponse<SubSchoolInfo>> getSubSchoolList(@Field("UID") long uid);

    /**
     * Posts to meeting.api.php, as getUserSchoolList does. The other calls here use
     * classin.api.php.
     */
    @FormUrlEncoded
    @POST("api/meeting.api.php?action=setUserDefaultCompany")
    Call<ApiResponse<String>> setUserDefaultCompany(
            @Field("UID") long uid,
            @Field("defaultSid") long defaultSid
    );

    @Multipart
    @POST("api/classin.api.php?action=modifySchoolAuthentication")
    Call<ApiResponse<String>> modifySchoolAuthentication(
            @Part("SID") long sid,
            @PartMap HashMap<String, RequestBody> params
    );

    @FormUrlEncoded
    @POST("api/classin.api.php?action=getMySchoolList")
    Call<ApiResponse<MySchoolListResponse>> getMySchoolList(@Field("UID") long uid);

    /**
     * Takes the same parameter map as modifySchoolAuthentication but is keyed by UID instead of
     * SID.
     */
    @Multipart
    @POST("api/classin.api.php?action=addSchoolAuthentication")
    Call<ApiResponse<String>> addSchoolAuthentication(
            @Part("UID") long uid,
            @PartMap HashMap<String, RequestBody> params
    );

    @FormUrlEncoded
    @POST("api/classin.api.php?action=getSchoolCurrency")
    Call<ApiResponse<SchoolCurrencyInfo>> getSchoolCurrency(@Field("SID") long sid);

    @FormUrlEncoded
    @POST("api/classin.api.php?action=getSchoolSetting")
    Call<ApiResponse<SchoolSettingsInfo>> getSchoolSetting(@Field("SID") long sid);

    @FormUrlEncoded
    @POST("api/classin.api.php?action=getSchoolAuthWholeInfo")
    Call<ApiResponse<SchoolAuthInfo>> getSchoolAuthWholeInfo(@Field("SID") long sid);

    @FormUrlEncoded
    @POST("api/meeting.api.php?action=getUserSchoolList")
    Call<ApiResponse<JoinedSchoolInfo>> getUserSchoolList(@Field("UID") long uid);

    @FormUrlEncoded
    @POST("api/classin.api.php?action=getSecret")
    Call<ApiResponse<String>> getSecret(@Field("UID") long uid);
}
