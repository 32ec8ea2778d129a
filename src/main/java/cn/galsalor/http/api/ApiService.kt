/*
 * Retrofit interface for client reporting. The form posts send the uid as UID plus named fields.
 * The log upload is multipart, with account, remark and logFile passed as prebuilt parts. One GET
 * looks up a description by function name. Every call returns an ApiResponse of String.
 */
package cn.galsalor.http.api

import cn.galsalor.http.ApiResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 客户端上报: 设备自检信息, 客户端日志, 网络信息, 以及方法描述查询(ClientRepository 使用)
 */
interface ApiService {

    /**
     * 设备自检信息; params 见 ClientRepository.getAutoCheckParams
     */
    @FormUrlEncoded
    @POST("device/client/uploadDeviceInfo")
    fun uploadDeviceInfo(
        @Field("UID") uid: Long,
        @FieldMap params: Map<String, String>
    ): Call<ApiResponse<String>>

    /**
     * 客户端日志: account, remark, logFile 三个部分
     */
    @Multipart
    @POST("device/client/uploadClientLog")
    fun uploadClientLog(
        @Part("UID") uid: Long,
        @Part("logType") logType: Int,
        @Part account: MultipartBody.Part,
        @Part remark: MultipartBody.Part,
        @Part logFile: MultipartBody.Part
    ): Call<ApiResponse<String>>

    /**
     * 网络详情(课节中的媒体服务器)
     */
    @FormUrlEncoded
    @POST("device/client/uploadNetworkDetail")
    fun uploadNetworkDetail(
        @Field("UID") uid: Long,
        @Field("network") network: String,
        @Field("classId") classId: Long,
        @Field("mediaServer") mediaServer: String
    ): Call<ApiResponse<String>>

    /**
     * 网络信息(退出教室时)
     */
    @FormUrlEncoded
    @POST("device/client/uploadNetworkInfo")
    fun uploadNetworkInfo(
        @Field("UID") uid: Long,
        @Field("network") network: String,
        @Field("classId") classId: Long,
        @Field("mediaServer") mediaServer: String
    ): Call<ApiResponse<String>>

    /**
     * A GET with functionName as a query parameter, unlike the POST uploads above.
     */
    @GET("device/client/getFunctionDescription")
    fun queryMethodDescription(
        @Query("functionName") functionName: String
    ): Call<ApiResponse<String>>
}
