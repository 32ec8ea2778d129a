/*
 * Receives a download's progress, its finished file path, or failure.
 */
package cn.galsalor.utils

interface DownloadCallback {
    fun onFinish(path: String)
    fun onProgress(total: Long, progress: Long)
    fun onFail()
}
