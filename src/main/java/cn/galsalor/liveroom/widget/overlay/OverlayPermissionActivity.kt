/*
 * Hosts an explanation dialog and asks for permission to draw over other apps. onCreate shows
 * OverlayExplanationDialog, and this activity is the OverlayExplanationCallback that opens the
 * system overlay settings for this package. When settings returns, onActivityResult checks the
 * permission again and hands a "status" boolean back to the caller before finishing.
 */
package cn.galsalor.liveroom.widget.overlay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.galsalor.liveroom.R

/**
 * Only this request code triggers the result handling in onActivityResult; other codes are
 * ignored.
 */
private const val REQUEST_CODE_ENABLE_OVERLAY = 99

class OverlayPermissionActivity : AppCompatActivity(), OverlayExplanationCallback {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = OverlayExplanationDialog()

        try {
            // show() throws IllegalStateException once the activity state is saved, so the dialog
            // is skipped rather than crashing.
            dialog.show(supportFragmentManager, "[OverlayExplanationDialog]")
        } catch (e: IllegalStateException) {
            OverlayExplanationDialog.logger.warn("Not showing OverlayExplanationDialog due to IllegalStateException.")
        }
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_ENABLE_OVERLAY -> {
                val intent = Intent()
                val bundle = Bundle()

                // The permission is checked directly rather than trusting resultCode.
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(
                        this,
                        R.string.permission_denied_overlay,
                        Toast.LENGTH_LONG
                    ).show()
                    bundle.putBoolean("status", false)
                } else {
                    bundle.putBoolean("status", true)
                }
                intent.putExtras(bundle)
                // RESULT_OK is sent even on denial; callers must read "status".
                setResult(Activity.RESULT_OK, intent) // 将权限请求结果返回给调用方
                finish()
            }
            else -> return
        }
    }

    override fun onShouldAskForOverlayPermission() {
        // The "package:" URI opens the settings page for this app alone.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${packageName}"))
        startActivityForResult(intent, REQUEST_CODE_ENABLE_OVERLAY)
    }
}
