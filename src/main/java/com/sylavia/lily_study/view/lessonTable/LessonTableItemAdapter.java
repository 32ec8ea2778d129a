/*
 * Fills the lesson-table list. Each row shows one phonics lesson's cover, name and a coloured
 * state label, and holds a nested vertical list of that lesson's chapters. setmData swaps in the
 * whole list and redraws every row, and a null list gives zero rows. Each bind builds a new
 * chapter adapter for its row, so a nested list always shows the bound lesson's chapters.
 */
package com.sylavia.lily_study.view.lessonTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;

import java.util.List;

public class LessonTableItemAdapter extends RecyclerView.Adapter<LessonTableItemAdapter.LessonItemViewHolder>{

    private List<LessonTableBean.PhonicsListBean> mData;
    private Context mContext;
    /**
     * Overwritten on every bind, so it points only at the adapter of the most recently bound row,
     * not at any one row's list.
     */
    private TableStoryAdapter tableStoryAdapter;

    public LessonTableItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list, not a copy, and redraws every row. Changes made to that list in
     * place later show up only after another notify.
     */
    public void setmData(List<LessonTableBean.PhonicsListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LessonItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson_table, parent, false);
        return new LessonItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonItemViewHolder holder, int position) {
        //绑定封面
        ImageBinder.bindCircleImage(holder.ivLessonHead,mData.get(position).getCoverImage(),R.mipmap.list_red_kid);
        //加载课程章节列表
        tableStoryAdapter = new TableStoryAdapter(mContext);
        // Because each bind creates a new adapter, a recycled row never keeps the chapters of the
        // lesson it showed before.
        tableStoryAdapter.setmData(mData.get(position).getStoryStudyDTOList());
        holder.rvStory.setAdapter(tableStoryAdapter);
        //绑定title
        holder.tvLessonTitle.setText(mData.get(position).getName());
        //学习状态
        if (mData.get(position).getStateInfo() == 3) {
            //状态背景红色
            holder.tvStudyState.setBackgroundResource(R.drawable.shape_lesson_table_state_bg);
        } else {
            //状态背景灰色
            holder.tvStudyState.setBackgroundResource(R.drawable.shape_lesson_table_state_bg_gray);
        }
        // The if above matters only for values this switch does not list. For 1 to 7 the switch
        // sets both label and background: e.g. 4 ends with the clear background even though the if
        // chose grey.
        switch (mData.get(position).getStateInfo()) {
            //状态值：1是未解锁，2是待学习，3是学习中，4已结束，5是缺课,6,已通关,7,未购买
            case 1:
                holder.tvStudyState.setText("未解锁");
                holder.tvStudyState.setBackgroundResource(R.drawable.shape_lesson_table_state_bg_gray);
                break;
            case 2:
                holder.tvStudyState.setText("待学习");
                holder.tvStudyState.setBackgroundResource(R.drawable.shape_lesson_table_state_bg_gray);
                break;
            case 3:
                holder.tvStudyState.setText("学习中");
                holder.tvStudyState.setBackgroundResource(R.drawable.shape_lesson_table_state_bg);
                break;
            case 4:
            case 6:
                holder.tvStudyState.setText("已通关");
                holder.tvStudyState.setBackgroundResource(R.drawable.shape_lesson_table_state_bg_clear);
                break;
            case 5:
                holder.tvStudyState.setText("缺课");
                holder.tvStudyState.setBackgroundResource(R.drawable.shape_lesson_table_state_bg_gray);
                break;
            case 7:
                holder.tvStudyState.setText("未购买");
                holder.tvStudyState.setBackgroundResource(R.drawable.shape_lesson_table_state_bg_gray);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The list is null until setmData is called, so the count guards against it and the list
        // draws empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    class LessonItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivLessonHead;
        TextView tvStudyState;
        TextView tvLessonTitle;
        ProgressBar pbLesson;
        TextView tvLessonPb;
        RecyclerView rvStory;
        LinearLayoutManager layoutManager;

        public LessonItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLessonHead = itemView.findViewById(R.id.iv_lesson_header);
            tvStudyState = itemView.findViewById(R.id.tv_study_state);
            tvLessonTitle = itemView.findViewById(R.id.tv_lesson_title);
            pbLesson = itemView.findViewById(R.id.pb_lesson);
            tvLessonPb = itemView.findViewById(R.id.tv_lesson_pb);
            rvStory = itemView.findViewById(R.id.rv_story);
            // Each holder needs its own LayoutManager, because one LayoutManager cannot be
            // attached to two RecyclerViews at once.
            layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
            rvStory.setLayoutManager(layoutManager);
        }
    }
}
