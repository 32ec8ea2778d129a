/*
 * Shows notice entries as RecyclerView rows whose body is HTML rendered by HtmlSpanner. A row of
 * type 2 is a whole-look tip: its body is measured after layout and cut to three lines, with a
 * view button, when it runs longer. Other rows show the item name and a study button. Button
 * clicks are not handled here; they are passed, with the full list and the row position, to the
 * listener set through setOnGo2ClickListener.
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

import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.pointnovelwhole.bean.PointNovelVideoCommonBean;

import java.util.List;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class PointNovelVideoNoticeAdapter extends RecyclerView.Adapter<PointNovelVideoNoticeAdapter.PointNovelVideoNoticeHolder> {

    private Context mContext;
    private List<PointNovelVideoCommonBean> mData;
    private final String TAG = PointNovelVideoNoticeAdapter.class.getSimpleName();


    public PointNovelVideoNoticeAdapter(Context context) {
        this.mContext = context;
    }

    public void setmData(List<PointNovelVideoCommonBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PointNovelVideoNoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_novel_video_notice, parent, false);
        PointNovelVideoNoticeHolder pointNovelVideoNoticeHolder = new PointNovelVideoNoticeHolder(view);
        return pointNovelVideoNoticeHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PointNovelVideoNoticeHolder holder, int position) {
        holder.tvContent.setText(new HtmlSpanner().fromHtml(mData.get(position).getNoticeMessage()));
        // The type string is parsed as an int, so a value that is not a number makes parseInt
        // throw NumberFormatException during binding.
        if(Integer.parseInt(mData.get(position).getType()) == 2){
            holder.btnGoStudy.setVisibility(View.GONE);
            // Holders are reused, so any earlier line limit is lifted first; the line count
            // measured below then belongs to the full text.
            holder.tvContent.setMaxLines(Integer.MAX_VALUE);
            holder.tvName.setText("整看提示");
            // Collapse long notices to three lines and offer a button to view the rest
            holder.tvContent.post(new Runnable() {
                @Override
                public void run() {
                    // This runs after the TextView has been laid out, so getLineCount gives the
                    // wrapped line count. For example, 5 lines clamps the text to 3 and shows the
                    // button, while exactly 3 lines hides it.
                    LogUtil.e(TAG, holder.tvContent.getLineCount() + "--");
                    if(holder.tvContent.getLineCount() > 3){
                        holder.tvContent.setMaxLines(3);
                        holder.btnGoStudy.setVisibility(View.VISIBLE);
                        holder.btnGoStudy.setText("去查看");
                    }
                    else{
                        holder.btnGoStudy.setVisibility(View.GONE);
                    }
                }
            });
        }
        else{

            // After layout, the limit is set to whatever line count the view has at that moment.
            holder.tvContent.post(new Runnable() {
                @Override
                public void run() {
                    holder.tvContent.setMaxLines(holder.tvContent.getLineCount());
                }
            });

            holder.btnGoStudy.setText("去学习");
            holder.btnGoStudy.setVisibility(View.VISIBLE);
            holder.tvName.setText(mData.get(position).getName());
        }

        holder.btnGoStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtil.check(v)) return;

                // With no listener registered, the click does nothing beyond the AntiShakeUtil
                // check. The position handed on is the one captured when this row was bound.
                if(onGo2ClickListener != null){
                    onGo2ClickListener.onGotoClick(mData, position);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class PointNovelVideoNoticeHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        Button btnGoStudy;

        TextView tvContent;

        public PointNovelVideoNoticeHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            btnGoStudy = itemView.findViewById(R.id.btn_go_study);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Receives row button clicks. It stays null until setOnGo2ClickListener is called, and setting
     * it back to null stops delivery.
     */
    private OnGo2ClickListener onGo2ClickListener = null;

    public void setOnGo2ClickListener(OnGo2ClickListener onGo2ClickListener) {
        this.onGo2ClickListener = onGo2ClickListener;
    }

    /**
     * Callback for the row button. The receiver indexes mData with position to find the bean that
     * was clicked.
     */
    public interface OnGo2ClickListener{
        void onGotoClick(List<PointNovelVideoCommonBean> mData, int position);
    }
}
