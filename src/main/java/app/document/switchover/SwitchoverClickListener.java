/*
 * Forwards a row click to the adapter's listener with the item and position the holder has at
 * click time. If no listener is set, it first stores a NoopSwitchoverListener on the adapter, so
 * the call always has a target.
 */
package app.document.switchover;

import android.view.View;

public class SwitchoverClickListener implements View.OnClickListener {

    public final SwitchoverAdapter adapter;
    public final SwitchoverAdapter.SwitchoverViewHolder holder;

    public SwitchoverClickListener(SwitchoverAdapter adapter, SwitchoverAdapter.SwitchoverViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener == null)
            adapter.listener = new NoopSwitchoverListener(adapter);
        // Reads the live adapter position, so rows moved after binding still report their current
        // index.
        adapter.listener.onClick(adapter.items.get(holder.getAdapterPosition()),holder.getAdapterPosition());
    }

}
