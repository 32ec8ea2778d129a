/*
 * Click handler for the confirm control that, like the cancel handler, does nothing but dismiss
 * the held ApplyDialog.
 */
package app.room.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    public final ApplyDialog dialog;

    public ConfirmClickListener(ApplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
