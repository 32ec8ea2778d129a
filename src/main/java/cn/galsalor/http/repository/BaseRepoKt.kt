/*
 * Suspending counterpart of BaseRepo.request: it awaits the call and returns a CallbackResult
 * instead of invoking a callback, using the same mapping of outcomes to codes.
 */
package cn.galsalor.http.repository

import cn.galsalor.entity.CallbackResult
import cn.galsalor.http.ApiResponse
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await
import java.util.concurrent.CancellationException

/**
 * 回调形式的请求结果(在主线程调用)
 */
typealias Callback<T> = (CallbackResult<T>) -> Unit

/**
 * 网络请求
 */
suspend fun <T> awaitResult(call: Call<ApiResponse<T>>): CallbackResult<T> {
    return try {
        val response = call.await()
        CallbackResult(response.error_info?.errno ?: -1, response.error_info?.error ?: "", response.data)
    } catch (e: HttpException) {
        CallbackResult(e.code(), e.message())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        CallbackResult(-1, "Exception -> ${e.message}")
    }
}
