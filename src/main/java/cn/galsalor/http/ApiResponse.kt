package cn.galsalor.http

import com.google.gson.annotations.SerializedName

// 网络请求返回
data class ApiResponse<out T>(
        @SerializedName("data")
        val data: T?,
        @SerializedName("error_info")
        val error_info: ErrorInfo?)
