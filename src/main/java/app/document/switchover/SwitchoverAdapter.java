/*
 * Lists switchover items by file name in a RecyclerView and shades the row at selectedPosition.
 * Each bound row gets a SwitchoverClickListener that passes the clicked item and its index to the
 * adapter's listener.
 */
package app.document.switchover;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.document.adapter.DocumentSwitchoverWindowAdapter;

import java.util.List;

public class SwitchoverAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<SwitchoverItem> items;
    public DocumentSwitchoverWindowAdapter.OnClickerListener listener;
    /**
     * -1 at construction, which matches no row, so no row starts shaded.
     */
    public int selectedPosition;

    public SwitchoverAdapter(Context context, List<SwitchoverItem> items) {
        this.context = context;
        this.items = items;
        selectedPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cm_document_switchover, parent, false);
        return new SwitchoverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SwitchoverViewHolder h = (SwitchoverViewHolder) holder;
        h.titleText.setText(items.get(position).fileName);
        // The selected row gets a dark grey background; all other rows get a fully transparent
        // one, so reused views lose old shading.
        if(selectedPosition == position)
            h.titleText.setBackgroundColor(Color.parseColor("#454545"));
        else
            h.titleText.setBackgroundColor(Color.parseColor("#00000000"));
        // A new listener on each bind keeps the holder, and the position is read at click time,
        // not captured here.
        h.titleText.setOnClickListener(new SwitchoverClickListener(this ,h));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the title view so binding does not search the layout again.
     */
    public class SwitchoverViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public SwitchoverViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.item_cm_document_sw_text);
        }
    }


}
