/*
 * Cancels an OkHttp call and deletes its partial file, when one was given and exists.
 */
package cn.galsalor.utils

import java.io.File
import okhttp3.Call

internal class DownloadCancelable(private val call: Call, private val file: File? = null) :
    Cancelable {
    override fun cancel() {
        call.cancel()
        if(file?.exists() == true){
            file.delete()
        }
    }
}
