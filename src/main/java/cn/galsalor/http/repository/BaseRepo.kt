/*
 * Base class for repositories that run a Retrofit call returning ApiResponse inside a caller's
 * coroutine scope and report the outcome to a callback as a CallbackResult. request launches on
 * the Main dispatcher and enqueues the call. It then stays suspended until one of the Retrofit
 * callbacks fires, so cancelling the scope also cancels the HTTP call. Subclasses share one logger
 * created for their concrete class.
 */
package cn.galsalor.http.repository

import cn.galsalor.entity.CallbackResult
import cn.galsalor.http.ApiResponse
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 网络请求的基类
 */
abstract class BaseRepo {
    @JvmField
    protected val logger: Logger = LoggerFactory.getLogger(this::class.java)

    protected fun getLogger(): Logger {
        return logger
    }

    protected fun logInfo(msg: String) {
        logger.info(msg)
    }

    /**
     * Mapping of outcomes: a transport failure gives code -1 and the throwable's message; a
     * non-2xx reply gives the HTTP status and reason; a 2xx reply gives errno and error from
     * error_info plus the data.
     */
    protected fun <T> request(
        scope: CoroutineScope,
        api: Call<ApiResponse<T>>,
        callback: (CallbackResult<T>) -> Unit
    ) {
        scope.launch(Dispatchers.Main) {
            // stays suspended until the call completes so that cancelling the scope cancels the call
            suspendCancellableCoroutine<Unit> { continuation ->
                continuation.invokeOnCancellation {
                    api.cancel()
                }
                api.enqueue(object : Callback<ApiResponse<T>> {
                    override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
                        callback(CallbackResult(-1, "Failure -> ${t.message}", null))
                        // Resumes only while still active, so a callback arriving after the scope
                        // was cancelled does not try to finish the coroutine again.
                        if (continuation.isActive) continuation.resume(Unit)
                    }

                    override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                // Example: a body whose error_info is null becomes
                                // CallbackResult(-1, "", data).
                                callback(CallbackResult(it.error_info?.errno ?: -1, it.error_info?.error ?: "", it.data))
                            }
                        } else {
                            callback(CallbackResult(response.code(), response.message(), null))
                        }
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                })
            }
        }
    }
}
