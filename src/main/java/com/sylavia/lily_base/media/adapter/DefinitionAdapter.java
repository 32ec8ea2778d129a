/*
 * Shows a list of video definitions as selectable labels, with exactly one highlighted row tracked
 * by mSelectedPos. setData must be called before the adapter is queried, because getItemCount and
 * binding read dataList directly. A tap moves the checked flag between rows, refreshes the two
 * affected rows and reports the new row's numeric index to the listener.
 */
package com.sylavia.lily_base.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.bean.DefinitionBean;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.List;

public class DefinitionAdapter extends RecyclerView.Adapter<DefinitionAdapter.DefinitionHolder> {
    private Context mContext;
    private List<DefinitionBean> dataList;
    /**
     * Position of the checked row, or -1 when no row is checked.
     */
    private int mSelectedPos = -1;
    private DefinitionAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int type);
    }

    public void setOnItemClickListener(DefinitionAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public DefinitionAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<DefinitionBean> dataList) {
        this.dataList = dataList;
        mSelectedPos = -1;
        // If several items arrive checked, the last one wins; for example, with rows 1 and 3
        // checked, mSelectedPos ends as 3, while row 1 still draws as checked.
        for (int i = 0; i < this.dataList.size(); i++) {
            if (this.dataList.get(i).isChecked()) {
                mSelectedPos = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public DefinitionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_definition, parent, false);
        return new DefinitionHolder(view);
    }

    @Override
    public void onBindViewHolder(DefinitionHolder holder, final int position) {
        // Known short codes map to display labels, and any other name is shown unchanged.
        if (dataList.get(position).getName().equals("FD")) {
            holder.definition.setText("流畅");
        } else if (dataList.get(position).getName().equals("LD")) {
            holder.definition.setText("标清");
        } else if (dataList.get(position).getName().equals("SD")) {
            holder.definition.setText("高清");
        } else if (dataList.get(position).getName().equals("HD")) {
            holder.definition.setText("超清");
        } else if (dataList.get(position).getName().equals("OD")) {
            holder.definition.setText("原画");
        } else if (dataList.get(position).getName().equals("HQ")) {
            holder.definition.setText("蓝光");
        } else {
            holder.definition.setText(dataList.get(position).getName());
        }

        // Numeric definition indexes override the name-based label
        if (dataList.get(position).getIndex() == 10) {
            holder.definition.setText("标清");
        } else if (dataList.get(position).getIndex() == 20) {
            holder.definition.setText("高清");
        } else if (dataList.get(position).getIndex() == 30) {
            holder.definition.setText("超清");
        }

        if (dataList.get(position).isChecked()) {
            holder.definition.setBackground(mContext.getResources().getDrawable(R.drawable.media_orange_rect_shape));
            holder.definition.setTextColor(mContext.getResources().getColor(R.color.white_color));
        } else {
            holder.definition.setBackground(mContext.getResources().getDrawable(R.drawable.media_white_rect_shape));
            holder.definition.setTextColor(mContext.getResources().getColor(R.color.black_color));
        }

        // The lambda captures the position at bind time. With row 0 selected, tapping row 2
        // unchecks row 0, checks row 2, rebinds both rows and passes row 2's getIndex() to the
        // listener. Tapping row 2 again only shows a toast.
        holder.definition.setOnClickListener((v) -> {
            if (mSelectedPos != position) {
                if (mSelectedPos >= 0) {
                    dataList.get(mSelectedPos).setChecked(false);
                    notifyItemChanged(mSelectedPos);
                }
                mSelectedPos = position;
                dataList.get(mSelectedPos).setChecked(true);
                notifyItemChanged(mSelectedPos);

                if (this.mOnItemClickListener != null) {
                    this.mOnItemClickListener.onItemClick(dataList.get(position).getIndex());
                }
            } else {
                ToastUtils.s(mContext, "该清晰度已经选择");
            }
        });
    }

    class DefinitionHolder extends RecyclerView.ViewHolder {
        TextView definition;

        public DefinitionHolder(View view) {
            super(view);
            definition = (TextView) view.findViewById(R.id.item_video_definition);
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if setData has not been called yet.
        return dataList.size();
    }
}
