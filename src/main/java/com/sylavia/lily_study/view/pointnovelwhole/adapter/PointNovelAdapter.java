/*
 * Shows a list of PointNovelVideoCommonBean items in a RecyclerView, each row giving the item's
 * name and a button. setmData swaps the whole list and redraws it. onBindViewHolder fills each row
 * and wires its button, which reads the bean's type and uses ARouter to open another screen,
 * passing the name and resource strings as extras.
 */
package com.sylavia.lily_study.view.pointnovelwhole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.pointnovelwhole.bean.PointNovelVideoCommonBean;

import java.util.List;

public class PointNovelAdapter extends RecyclerView.Adapter<PointNovelAdapter.PointNovelHolder>{

    private Context mContext;
    private List<PointNovelVideoCommonBean> mData;

    public PointNovelAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the list reference as given and refreshes every row. Passing null empties the list,
     * because getItemCount counts a null list as zero items.
     */
    public void setmData(List<PointNovelVideoCommonBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PointNovelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_novel, parent, false);
        PointNovelHolder pointNovelHolder = new PointNovelHolder(view);
        return pointNovelHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PointNovelHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getName());
        holder.btnGoStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dropped whenever AntiShakeUtil.check reports true for this view.
                if (AntiShakeUtil.check(v)) return;
                // Type 1 opens the novel recordings, type 3 the video player
                if(mData.get(position).getType().equals(String.valueOf(1))){
                    // The type is compared as a string, so only exactly "1" or "3" navigates. Any
                    // other value, such as "2" or "01", leaves the click with no effect.
                    ARouter.getInstance().build("/element/NovelRecordingsActivity")
                            .withString("novelRecordingsTitle", mData.get(position).getName())
                            .withString("novelRecordingsResource", mData.get(position).getResource())
                            .navigation();
                }
                else if(mData.get(position).getType().equals(String.valueOf(3))){
                    ARouter.getInstance().build("/element/SimpleVideoActivity")
                            .withString("simpleVideoName", mData.get(position).getName())
                            .withString("aliVideo", mData.get(position).getAliResource())
                            .withString("ccVideo", mData.get(position).getCcResource())
                            .navigation();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setmData is called the list is null, which gives zero rows, so onBindViewHolder
        // never runs with mData unset.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the name text and the button once for each inflated item_point_novel row.
     */
    class PointNovelHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        Button btnGoStudy;

        public PointNovelHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            btnGoStudy = itemView.findViewById(R.id.btn_go_study);
        }


    }
}
