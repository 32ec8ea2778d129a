/*
 * Asks the system for screen-capture consent through the engine held by CaptureEngineManager,
 * hands the answer back to it, then closes. onCreate starts the request only on first creation.
 * onActivityResult either fires the grant callback and passes the result to the engine, or cancels
 * the engine.
 */
package com.galsalor.screenrecoder.permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.galsalor.screenrecoder.codec.CaptureEngineManager

/**
 * 录屏授权: 打开系统的录屏确认, 结果交给录屏引擎(同意后引擎开始录制, 拒绝则取消)
 */
class EEOCapturePermissionActivity : Activity() {

    companion object {
        const val REQUEST_CODE_CAPTURE = 0x1c
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = CaptureEngineManager.engine
        // With no engine there is nothing to ask for, so the activity closes at once.
        if (engine == null) {
            finish()
            return
        }
        // A saved state means the activity was recreated while the request was already out; asking
        // again would start a second request.
        if (savedInstanceState == null) {
            engine.requestPermission(this, REQUEST_CODE_CAPTURE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_CAPTURE) return
        val engine = CaptureEngineManager.engine
        if (resultCode == RESULT_OK && data != null) {
            // onGranted runs before the engine sees the result, so the service can enter the
            // foreground before capture begins.
            CaptureEngineManager.onGranted?.invoke()
            engine?.onActivityResult(this, resultCode, data)
        } else {
            engine?.cancel()
        }
        finish()
    }
}
