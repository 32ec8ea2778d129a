/*
 * Binds a ranking list where each row shows a user's avatar, name, rank, finish time and a
 * like-or-remind counter. Rows with state 1 show the rank (medal images for 1 to 3, a number
 * otherwise), the finish time and the like count. Any other state shows dashes and the remind
 * count. Tapping the counter calls the listener with the user id and true (like) or false
 * (remind), but only when flag is false and the current user has not already liked or reminded.
 */
package com.sylavia.lily_study.studylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.studylist.bean.RankBean;

import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.CompleteHolder> {
    private Context mContext;
    private List<RankBean.StudyRankUserInfoDTOListBean> mData;
    private OnItemLikeRemindClickListener onItemLikeClickListener;
    /**
     * When true, counter taps only show a toast. The flag is read at tap time, so setFlag needs no
     * rebind.
     */
    private boolean flag = false;

    public CompleteAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The reference is stored as given and every row is rebound, which also replaces the click
     * listeners attached at bind time.
     */
    public void setmData(List<RankBean.StudyRankUserInfoDTOListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @NonNull
    @Override
    public CompleteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complete, parent, false);
        return new CompleteHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CompleteHolder holder, final int position) {
        holder.tvCompleteUsername.setText(mData.get(position).getName());
        ImageBinder.bind(holder.civCompleteUser, mData.get(position).getHeadImg(), R.mipmap.list_red_kid);
        if (mData.get(position).getState() == 1) {
            // Both views get their visibility set in every branch, because a recycled row may
            // still show a medal or number from another user. For example, rank 5 hides the image
            // and shows the text "5".
            if (mData.get(position).getCompleteNum() == 1) {
                holder.tvCompleteNo.setVisibility(View.GONE);
                holder.ivCompleteNo.setVisibility(View.VISIBLE);
                holder.ivCompleteNo.setImageResource(R.mipmap.no_one);
            } else if (mData.get(position).getCompleteNum() ==2) {
                holder.tvCompleteNo.setVisibility(View.GONE);
                holder.ivCompleteNo.setVisibility(View.VISIBLE);
                holder.ivCompleteNo.setImageResource(R.mipmap.no_two);
            } else if (mData.get(position).getCompleteNum() == 3) {
                holder.tvCompleteNo.setVisibility(View.GONE);
                holder.ivCompleteNo.setVisibility(View.VISIBLE);
                holder.ivCompleteNo.setImageResource(R.mipmap.no_three);
            } else {
                holder.tvCompleteNo.setVisibility(View.VISIBLE);
                holder.ivCompleteNo.setVisibility(View.GONE);
                holder.tvCompleteNo.setText(String.valueOf(mData.get(position).getCompleteNum()));
            }
            holder.tvCompleteTime.setText(SystemUtil.timeStamp2Date3(mData.get(position).getFinishDateTime()));
        } else {
            // Rows whose state is not 1 get dashes in both the rank and the time.
            holder.tvCompleteNo.setVisibility(View.VISIBLE);
            holder.ivCompleteNo.setVisibility(View.GONE);
            holder.tvCompleteNo.setText("--");
            holder.tvCompleteTime.setText("--");
        }

        // The icon is always made visible, and its image is chosen below from the same state test
        // used for the rank.
        holder.ivCompleteLikeState.setVisibility(View.VISIBLE);
        // Finished rows count likes and other rows count reminds. A value of 1 in hasFingerPoint
        // or hasRemind means the current user already acted, shown with the likeOrRemind color and
        // the selected icon.
        if (mData.get(position).getState() == 1) {
            holder.tvLikeRemindCount.setText(String.valueOf(mData.get(position).getFingerPointNum()));
            if (mData.get(position).getHasFingerPoint() == 1) {
                holder.tvLikeRemindCount.setTextColor(mContext.getResources().getColor(R.color.likeOrRemind));
                holder.ivCompleteLikeState.setImageResource(R.mipmap.like_selected);
            } else {
                holder.tvLikeRemindCount.setTextColor(mContext.getResources().getColor(R.color.white_color));
                holder.ivCompleteLikeState.setImageResource(R.mipmap.like_count);
            }
        } else {
            holder.tvLikeRemindCount.setText(String.valueOf(mData.get(position).getRemindNum()));
            if (mData.get(position).getHasRemind() == 1) {
                holder.tvLikeRemindCount.setTextColor(mContext.getResources().getColor(R.color.likeOrRemind));
                holder.ivCompleteLikeState.setImageResource(R.mipmap.remind_selected);
            } else {
                holder.tvLikeRemindCount.setTextColor(mContext.getResources().getColor(R.color.white_color));
                holder.ivCompleteLikeState.setImageResource(R.mipmap.remind_count);
            }
        }

        // A new listener is set on each bind. It captures the bound position and reads mData only
        // when tapped.
        holder.llLikeRemindState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click path tests for state 0 (remind), and every other state takes the like
                // branch.
                if (mData.get(position).getState() == 0) {
                    //提醒
                    if (flag) {
                        ToastUtil.shortShow("课程已锁定,不能进行提醒哦!");
                    } else {
                        // A tap on a row already reminded or liked, or a tap with no listener set,
                        // does nothing.
                        if (mData.get(position).getHasRemind() == 0) {
                            if (onItemLikeClickListener != null)
                                onItemLikeClickListener.onItemLikeRemindClick(mData.get(position).getUserId(), false);
                        }
                    }
                } else {
                    //点赞
                    if (flag) {
                        ToastUtil.shortShow("课程已锁定,不能进行点赞哦!");
                    } else {
                        if (mData.get(position).getHasFingerPoint() == 0) {
                            if (onItemLikeClickListener != null)
                                onItemLikeClickListener.onItemLikeRemindClick(mData.get(position).getUserId(), true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemLikeClickListener(OnItemLikeRemindClickListener onItemLikeClickListener) {
        this.onItemLikeClickListener = onItemLikeClickListener;
    }

    /**
     * userId is the tapped row's user, and flag is true for a like or false for a remind.
     */
    public interface OnItemLikeRemindClickListener {
        void onItemLikeRemindClick(long userId, boolean flag);
    }

    static class CompleteHolder extends RecyclerView.ViewHolder {
        TextView tvCompleteNo;
        ImageView ivCompleteNo;
        CircleImageView civCompleteUser;
        TextView tvCompleteUsername;
        TextView tvCompleteTime;
        LinearLayout llLikeRemindState;
        ImageView ivCompleteLikeState;
        TextView tvLikeRemindCount;

        public CompleteHolder(View itemView) {
            super(itemView);
            tvCompleteNo = itemView.findViewById(R.id.tv_complete_no);
            ivCompleteNo = itemView.findViewById(R.id.iv_complete_no);
            civCompleteUser = itemView.findViewById(R.id.civ_complete_user);
            tvCompleteUsername = itemView.findViewById(R.id.tv_complete_username);
            tvCompleteTime = itemView.findViewById(R.id.tv_complete_time);
            llLikeRemindState = itemView.findViewById(R.id.ll_complete_like_remind_state);
            ivCompleteLikeState = itemView.findViewById(R.id.iv_complete_like_state);
            tvLikeRemindCount = itemView.findViewById(R.id.tv_like_remind_count);
        }
    }
}
