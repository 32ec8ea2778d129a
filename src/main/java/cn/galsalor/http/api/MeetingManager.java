package cn.galsalor.http.api;

import cn.galsalor.entity.MeetingEnterMethod;
import cn.galsalor.http.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 会议管理接口(MeetingRepository 持有)
 */
public interface MeetingManager {

    /**
     * 会议的进入方式: 会议以公开课进入, 回答即公开课的 id、二维码与链接(MeetingEnterMethod 的字段名)
     */
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getPublicClassUrl")
    Call<ApiResponse<MeetingEnterMethod>> getMeetingEnterMethod(
            @Field("SID") long sid,
            @Field("clientCourseId") long clientCourseId,
            @Field("clientClassId") long clientClassId
    );
}
