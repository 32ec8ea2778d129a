/*
 * Declares one Retrofit form post that sends the classes as a JSON string in classJson. The
 * response is read as ApiResponse wrapping a list of Long values.
 */
package cn.galsalor.http.api;

import java.util.List;

import cn.galsalor.http.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MeetingMinutesApi {

    @FormUrlEncoded
    @POST("api/meeting.api.php?action=getMinutesByClassIds")
    Call<ApiResponse<List<Long>>> getMinutesByClassIds(
            @Field("UID") long uid,
            @Field("classJson") String classJson
    );
}
