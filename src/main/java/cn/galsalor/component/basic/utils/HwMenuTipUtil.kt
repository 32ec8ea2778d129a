/*
 * Shows a modal confirm dialog and reports the user's choice to the web page by running
 * window.eeoClientAPI.callback with cbKey and a JSON object whose confirm field is true or false.
 * A companion weak reference holds the dialog shown last by any instance, so each call first
 * dismisses it and a new tip replaces the old one. An empty message only closes the previous tip.
 * Confirming a message that holds one of two markers also posts an EventBus event and finishes the
 * host activity.
 */
package cn.galsalor.component.basic.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import cn.galsalor.component.basic.common.EOWebView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

class HwMenuTipUtil(var context: Context, var webView: EOWebView, var cbKey: String) {

    companion object {
        // Shared across instances so that a newly shown tip replaces the previous one
        private var dialogRef: WeakReference<MaterialDialog>? = null
    }

    @SuppressLint("CheckResult")
    fun doWithTipWindow(message: String?, doneLabel: String?, cancelLabel: String?) {
        // This runs before the empty check, so a call with an empty message still closes the
        // current tip.
        dialogRef?.get()?.apply { dismiss() }
        if (!TextUtils.isEmpty(message)) {
            MaterialDialog(context, MaterialDialog.DEFAULT_BEHAVIOR)
                    .message(text = message)
                    .positiveButton(text = if (TextUtils.isEmpty(doneLabel)) "" else doneLabel) {
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("confirm", true)
                            webView.post  {
                                // The JSON is quoted as a string argument, for example
                                // callback('k1','{"confirm":true}').
                                webView.evaluateJavascript("window.eeoClientAPI.callback('$cbKey','${jsonObject.toString()}')", null)
                            }
                            message?.apply {
                                // The callback is queued on the view before finish(), so the page
                                // receives confirm=true whether or not the activity closes.
                                if (contains("[No.703]") || contains("[No.4601]") ) {
                                    if (context is AppCompatActivity) {
                                        EventBus.getDefault().post("refreshMyCloud")
                                        (context as AppCompatActivity).finish()
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    .cancelOnTouchOutside(false)
                    .negativeButton(text = if (TextUtils.isEmpty(cancelLabel)) "" else cancelLabel) {
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("confirm", false)
                            webView.post  {
                                webView.evaluateJavascript("window.eeoClientAPI.callback('$cbKey','${jsonObject.toString()}')", null)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }.apply {
                        // The lifecycle binding only applies when the context is a LifecycleOwner.
                        if (context is LifecycleOwner) {
                            lifecycleOwner(context as LifecycleOwner)
                        }
                        show()
                        // The reference is stored after show() so the next call can dismiss this
                        // dialog, and being weak it does not keep a closed dialog alive.
                        dialogRef = WeakReference(this)
                    }
        }
    }
}
