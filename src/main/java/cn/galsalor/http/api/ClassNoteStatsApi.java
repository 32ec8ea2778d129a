/*
 * Declares one Retrofit form post that fetches a user's class note statistics for a client course,
 * returning an unexecuted Call whose body is read as ApiResponse of UserClassNoteStats.
 */
package cn.galsalor.http.api;

import cn.galsalor.entity.UserClassNoteStats;

import cn.galsalor.http.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassNoteStatsApi {

    @FormUrlEncoded
    @POST("uc/classin_note.php?action=getUserClassNoteStats")
    Call<ApiResponse<UserClassNoteStats>> getUserClassNoteStats(
            @Field("UID") long uid,
            @Field("client_course_id") long clientCourseId,
            @Field("uptime") int uptime,
            @Field("id") long id,
            @Field("size") int size,
            @Field("lang") String lang
    );
}
