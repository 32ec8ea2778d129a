/*
 * Shows a list of story entries, each row with its title, a state look and a nested vertical list
 * of that story's elements drawn by TableElementAdapter. setmData takes the list and redraws. Each
 * bind builds a fresh element adapter for the row's nested RecyclerView, whose layout manager is
 * set once, when the holder is made.
 */
package com.sylavia.lily_study.view.lessonTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_study.R;

import java.util.List;

public class TableStoryAdapter extends RecyclerView.Adapter<TableStoryAdapter.TableStoryViewHolder> {
    private List<LessonTableBean.PhonicsListBean.StoryStudyDTOListBean> mData;

    private Context mContext;
    /**
     * Holds only the element adapter from the latest bind; each row's own adapter stays attached
     * to that row's RecyclerView.
     */
    private TableElementAdapter tableElementAdapter;

    public TableStoryAdapter(Context context) {
        this.mContext = context;
    }

    public void setmData(List<LessonTableBean.PhonicsListBean.StoryStudyDTOListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TableStoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_story, viewGroup, false);
        return new TableStoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TableStoryViewHolder viewHolder, int i) {
        // A new adapter per bind makes a recycled nested list show this story's elements instead
        // of those of the row it showed before.
        tableElementAdapter = new TableElementAdapter(mContext);
        tableElementAdapter.setmData(mData.get(i).getSceneOrElementStudyDTOList());
        viewHolder.rvElement.setAdapter(tableElementAdapter);
        viewHolder.tvStoryTitle.setText(mData.get(i).getName());
        // Here state 1 or 2 gives the orange done look; every other value, 0 included, gives the
        // gray undone look.
        if (mData.get(i).getStateInfo() == 1 || mData.get(i).getStateInfo() == 2) {
            viewHolder.tvStoryTitle.setTextColor(mContext.getColor(R.color.theme_orange_color));
            viewHolder.vStoryState.setBackgroundResource(R.drawable.shape_table_lesson_state_done);
        } else {
            viewHolder.tvStoryTitle.setTextColor(mContext.getColor(R.color.text_shallow_gray_color));
            viewHolder.vStoryState.setBackgroundResource(R.drawable.shape_table_lesson_state_undo);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class TableStoryViewHolder extends RecyclerView.ViewHolder {

        View vStoryState;
        TextView tvStoryTitle;
        RecyclerView rvElement;

        LinearLayoutManager layoutManager;

        public TableStoryViewHolder(@NonNull View itemView) {
            super(itemView);
            vStoryState= itemView.findViewById(R.id.v_story_state);
            tvStoryTitle = itemView.findViewById(R.id.tv_story_title);
            rvElement = itemView.findViewById(R.id.rv_element);

            // Set once per holder, so later binds only swap the adapter. mContext comes from the
            // outer adapter, which this inner class can read.
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);//线性布局
            rvElement.setLayoutManager(layoutManager);
        }
    }
}
