package cn.galsalor.http.repository

/**
 * 上传/下载进度: total 为总字节数, current 为已传字节数
 */
interface IProgress {
    fun onProgress(total: Long, current: Long)
}
