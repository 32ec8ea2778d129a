/*
 * Binds a list of element study entries into RecyclerView rows, each showing the entry's name, a
 * done or undone look picked from its state code, and a bracketed figure picked by its type:
 * either a question count or a duration. The list comes in whole through setmData, which redraws
 * every row. getItemCount reads the list, onCreateViewHolder inflates item_story_element and the
 * holder looks up its four views once, and onBindViewHolder sets their values for each position.
 */
package com.sylavia.lily_study.view.lessonTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_study.R;

import java.util.List;

public class TableElementAdapter extends RecyclerView.Adapter<TableElementAdapter.TableElementViewHolder> {
    /**
     * The list given to setmData, held as the same object; it is null until then, and getItemCount
     * reports that as zero rows.
     */
    private List<LessonTableBean.PhonicsListBean.StoryStudyDTOListBean.SceneOrElementStudyDTOListBean> mData;

    /**
     * Used only for the color lookups in onBindViewHolder.
     */
    private Context mContext;

    public TableElementAdapter(Context context) {
        this.mContext = context;
    }


    public void setmData(List<LessonTableBean.PhonicsListBean.StoryStudyDTOListBean.SceneOrElementStudyDTOListBean> mData) {
        this.mData = mData;
        // Redraws every row, since no finer change is known here.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TableElementViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_story_element, viewGroup, false);
        return new TableElementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TableElementViewHolder viewHolder, int i) {
        viewHolder.tvElementTitle.setText(mData.get(i).getName());
        // States 0, 3, 4, 5 and 6 share the done look, and 1 and 2 share the undone look. Any
        // other code changes nothing, so a recycled holder keeps the look from its last bind.
        switch (mData.get(i).getStateInfo()) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:

                viewHolder.vElementState.setBackgroundResource(R.drawable.shape_table_element_state_done);
                viewHolder.tvElementTitle.setTextColor(mContext.getColor(R.color.black_color));
                viewHolder.ivElementStateDone.setVisibility(View.VISIBLE);

                break;
            case 1:
            case 2:
                viewHolder.vElementState.setBackgroundResource(R.drawable.shape_table_element_state_undo);
                viewHolder.tvElementTitle.setTextColor(mContext.getColor(R.color.text_shallow_gray_color));
                viewHolder.ivElementStateDone.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // element types with a question count show it, video and audio types show their duration
        switch (mData.get(i).getType()) {
            // Each question type puts getTotalCount into the bracketed count text; a total of 5,
            // for example, shows 5 inside the brackets. Types not listed in this switch leave the
            // text as the recycled holder last had it.
            case Constant.ABC_TEST:
                viewHolder.tvElementTimeCount.setText("[共" + mData.get(i).getTotalCount() + "题]");
                break;
            case Constant.SUMMARY:
            case Constant.PRONUNCIATION_RULES_REVIEW:
            case Constant.EXPLAIN_STORY_OUTLINE:
                // These three types format getVideoDuration through SystemUtil.GetStringFromLong,
                // as VIDEO does below; only AUDIO uses getAudioDuration.
                viewHolder.tvElementTimeCount.setText("[" + SystemUtil.GetStringFromLong(mData.get(i).getVideoDuration()) + "]");

                break;
            case Constant.AUDIO:
                viewHolder.tvElementTimeCount.setText("[" + SystemUtil.GetStringFromLong(mData.get(i).getAudioDuration()) + "]");
                break;
            case Constant.VIDEO:
                viewHolder.tvElementTimeCount.setText("[" + SystemUtil.GetStringFromLong(mData.get(i).getVideoDuration()) + "]");
                break;
            case Constant.SEGMENT_QUIZ:
                viewHolder.tvElementTimeCount.setText("[共" + mData.get(i).getTotalCount() + "题]");
                break;
            case Constant.STANDARD_TEST:
            case Constant.AUDIO_TEST:
                viewHolder.tvElementTimeCount.setText("[共" + mData.get(i).getTotalCount() + "题]");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // With no list set, the count is zero rows, so onBindViewHolder is never called to read
        // mData.
        return mData == null ? 0 : mData.size();
    }

    /**
     * The view lookups run once per holder, so each bind only sets values on views it already has.
     */
    class TableElementViewHolder extends RecyclerView.ViewHolder {

        View vElementState;
        TextView tvElementTitle;
        TextView tvElementTimeCount;
        ImageView ivElementStateDone;

        public TableElementViewHolder(@NonNull View itemView) {
            super(itemView);

            vElementState = itemView.findViewById(R.id.v_element_state);
            tvElementTitle = itemView.findViewById(R.id.tv_element_title);
            tvElementTimeCount = itemView.findViewById(R.id.tv_element_time_count);
            ivElementStateDone = itemView.findViewById(R.id.iv_element_state_done);



        }
    }
}
