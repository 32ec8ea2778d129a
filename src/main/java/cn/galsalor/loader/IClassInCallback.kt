/*
 * Receives an image result: the Drawable on success, or the Throwable on failure.
 */
package cn.galsalor.loader

import android.graphics.drawable.Drawable

interface IClassInCallback {
    fun onSuccess(drawable: Drawable)

    fun onFail(throwable: Throwable)

}
