package cn.galsalor.liveroom.widget.overlay

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.galsalor.liveroom.R
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

/**
 * Tells the user why the app asks to draw over other apps; "go to settings" lets the host ask,
 * "cancel" closes the host.
 */
class OverlayExplanationDialog : DialogFragment() {

    companion object {
        @JvmField
        val logger: Logger = LoggerFactory.getLogger(OverlayExplanationDialog::class.java.simpleName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.overlay_permission_title)
            .setMessage(R.string.overlay_permission_message)
            .setPositiveButton(R.string.permission_hint_to_setting) { _, _ ->
                (activity as? OverlayExplanationCallback)?.onShouldAskForOverlayPermission()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> activity?.finish() }
            .create()
    }
}
