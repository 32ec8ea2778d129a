/*
 * Click handler that closes the given ApplyDialog by calling dismiss on it whenever the bound view
 * is tapped.
 */
package app.room.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final ApplyDialog dialog;

    public CancelClickListener(ApplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
