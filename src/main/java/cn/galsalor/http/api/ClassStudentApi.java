/*
 * Declares Retrofit form posts that add or remove students in a course or a class, and that remove
 * course audits. Each call takes the school SID, the client course id and, for class operations,
 * the client class id. The students go in studentJson as one JSON string that the caller builds,
 * because Retrofit sends it as a plain form field. Each body is read as ApiResponse wrapping a
 * list of result entities.
 */
package cn.galsalor.http.api;

import cn.galsalor.entity.AddClassStudentResult;
import cn.galsalor.entity.AddCourseStudentResult;
import cn.galsalor.entity.DelClassStudentResult;
import cn.galsalor.entity.DelCourseAuditResult;
import cn.galsalor.entity.DelCourseStudentResult;

import java.util.List;

import cn.galsalor.http.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassStudentApi {

    /**
     * Calls at class level send both clientCourseId and clientClassId. Calls at course level, such
     * as addCourseStudent and delCourseStudent, send only clientCourseId.
     */
    @FormUrlEncoded
    @POST("api/classin.api.php?action=addClassStudent")
    Call<ApiResponse<List<AddClassStudentResult>>> addClassStudent(
            @Field("SID") long sid,
            @Field("clientCourseId") long clientCourseId,
            @Field("clientClassId") long clientClassId,
            @Field("studentJson") String studentJson
    );

    /**
     * Uses the same course-level shape as addCourseStudent, but its results are read as
     * DelCourseAuditResult entries.
     */
    @FormUrlEncoded
    @POST("api/classin.api.php?action=delCourseAudit")
    Call<ApiResponse<List<DelCourseAuditResult>>> delCourseAudit(
            @Field("SID") long sid,
            @Field("clientCourseId") long clientCourseId,
            @Field("studentJson") String studentJson
    );

    @FormUrlEncoded
    @POST("api/classin.api.php?action=delClassStudent")
    Call<ApiResponse<List<DelClassStudentResult>>> delClassStudent(
            @Field("SID") long sid,
            @Field("clientCourseId") long clientCourseId,
            @Field("clientClassId") long clientClassId,
            @Field("studentJson") String studentJson
    );

    @FormUrlEncoded
    @POST("api/classin.api.php?action=addCourseStudent")
    Call<ApiResponse<List<AddCourseStudentResult>>> addCourseStudent(
            @Field("SID") long sid,
            @Field("clientCourseId") long clientCourseId,
            @Field("studentJson") String studentJson
    );

    @FormUrlEncoded
    @POST("api/classin.api.php?action=delCourseStudent")
    Call<ApiResponse<List<DelCourseStudentResult>>> delCourseStudent(
            @Field("SID") long sid,
            @Field("clientCourseId") long clientCourseId,
            @Field("studentJson") String studentJson
    );
}
