/*
 * Binds a leaderboard of users for one lesson, showing rank, avatar, name, result, finish time and
 * like count, and forwards like taps to a listener. The caller sets word to choose whether the
 * result column shows a word or a score, flag to mark the lesson as locked, and the list through
 * setmData. Only rows with state 1 show a real rank and can be liked; every other row shows dashes
 * and a zero count. The adapter changes no view or data when a like is sent, so a liked row looks
 * different only after the caller rebinds it with new data.
 */
package com.sylavia.lily_study.studylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.studylist.bean.RankBean;

import java.util.List;

/**
 * Function 排行榜
 **/
public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankHolder> {

    private Context mContext;
    private List<RankBean.StudyRankUserInfoDTOListBean> mData;
    private OnItemLikeClickListener onItemLikeClickListener;
    /**
     * 1 makes the result column show each user's word text; any other value, including the default
     * 0, shows the numeric score.
     */
    private int word = 0;
    /**
     * True marks the lesson as locked: every like tap then only shows a toast, whatever the row's
     * state.
     */
    private boolean flag = false;

    public RankAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the given list and redraws all rows; set word and flag before this so the first bind
     * uses them, as neither setter triggers a redraw.
     */
    public void setmData(List<RankBean.StudyRankUserInfoDTOListBean> mdata) {
        this.mData = mdata;
        this.notifyDataSetChanged();
    }

    public void setWord(int word) {
        this.word = word;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
        return new RankHolder(view);
    }

    @Override
    public void onBindViewHolder(RankHolder holder, final int position) {
        holder.tvUserName.setText(mData.get(position).getName());//昵称
        ImageBinder.bind(holder.civRankUser, mData.get(position).getHeadImg(), R.mipmap.list_red_kid);//头像
        // For finished users, ranks 1 to 3 swap the number text for a medal image and hide the
        // text; any other rank, e.g. 7, shows "7" as text with the image hidden.
        if (mData.get(position).getState() == 1) {//已完成,有排行
            //排名
            if (mData.get(position).getRankNum() == 1) {//第一名
                holder.tvRankNo.setVisibility(View.GONE);
                holder.ivRankNo.setVisibility(View.VISIBLE);
                holder.ivRankNo.setImageResource(R.mipmap.no_one);
            } else if (mData.get(position).getRankNum() == 2) {
                holder.tvRankNo.setVisibility(View.GONE);
                holder.ivRankNo.setVisibility(View.VISIBLE);
                holder.ivRankNo.setImageResource(R.mipmap.no_two);
            } else if (mData.get(position).getRankNum() == 3) {
                holder.tvRankNo.setVisibility(View.GONE);
                holder.ivRankNo.setVisibility(View.VISIBLE);
                holder.ivRankNo.setImageResource(R.mipmap.no_three);
            } else {
                holder.tvRankNo.setVisibility(View.VISIBLE);
                holder.ivRankNo.setVisibility(View.GONE);
                holder.tvRankNo.setText(String.valueOf(mData.get(position).getRankNum()));
            }
            //结果
            if (word == 1) {//显示word
                holder.tvRankScore.setText(mData.get(position).getWord());
            } else {//其他的有score
                holder.tvRankScore.setText(String.valueOf(mData.get(position).getScore()));
            }
            //完成时间
            holder.tvRankCompleteTime.setText(SystemUtil.timeStamp2Date3(mData.get(position).getFinishDateTime()));
            //点赞数
            holder.tvRankLikeCount.setText(String.valueOf(mData.get(position).getFingerPointNum()));
        } else {//未完成,无排行
            // Unfinished users get dashes in every column and a zero like count, with the medal
            // image hidden so a recycled rank 1 to 3 row shows no medal.
            holder.tvRankNo.setVisibility(View.VISIBLE);
            holder.ivRankNo.setVisibility(View.GONE);
            holder.tvRankNo.setText("--");
            holder.tvRankScore.setText("--");
            holder.tvRankCompleteTime.setText("--");
            holder.tvRankLikeCount.setText("0");
        }

        // The like icon is made visible on every row; its image and the count colour then follow
        // the like state below.
        holder.ivRankLikeState.setVisibility(View.VISIBLE);

        //点赞数以及是否被点赞
        if (mData.get(position).getState() == 1) {//已完成,有点赞权限
            holder.tvRankLikeCount.setText(String.valueOf(mData.get(position).getFingerPointNum()));
            // hasFingerPoint 1 highlights the count colour and uses the selected icon; any other
            // value uses white and the plain icon.
            if (mData.get(position).getHasFingerPoint() == 1) {//已经被点赞
                holder.tvRankLikeCount.setTextColor(mContext.getResources().getColor(R.color.likeOrRemind));
                holder.ivRankLikeState.setImageResource(R.mipmap.like_selected);
            } else {//没被点赞
                holder.tvRankLikeCount.setTextColor(mContext.getResources().getColor(R.color.white_color));
                holder.ivRankLikeState.setImageResource(R.mipmap.like_count);
            }
        } else {
            holder.tvRankLikeCount.setText("0");
            holder.tvRankLikeCount.setTextColor(mContext.getResources().getColor(R.color.white_color));
            holder.ivRankLikeState.setImageResource(R.mipmap.like_count);
        }

        //点赞监听
        holder.llRankLikeState.setOnClickListener(new View.OnClickListener() {
            // A locked lesson only toasts; otherwise a finished user not yet liked (hasFingerPoint
            // 0) is passed by userId to the listener if one is set, an already-liked row does
            // nothing, and an unfinished user gets a toast.
            @Override
            public void onClick(View v) {
                if (flag) {//课程已锁定,提示
                    ToastUtil.shortShow("课程已锁定,不能进行点赞哦!");
                } else {//课程未锁定
                    if (mData.get(position).getState() == 1) {//可点赞
                        if (mData.get(position).getHasFingerPoint() == 0) {//未点赞
                            if(onItemLikeClickListener != null){
                                onItemLikeClickListener.onItemLikeClick(mData.get(position).getUserId());
                            }
                        }
                    } else {
                        ToastUtil.shortShow("小伙伴还没有完成课程,先别着急点赞哦~");
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setmData.
        return mData == null ? 0 : mData.size();
    }

    class RankHolder extends RecyclerView.ViewHolder {

        TextView tvRankNo, tvUserName, tvRankScore,tvRankCompleteTime, tvRankLikeCount;
        CircleImageView civRankUser;
        ImageView ivRankNo, ivRankLikeState;
        LinearLayout llRankLikeState;

        public RankHolder(View itemView) {
            super(itemView);

            tvRankNo = itemView.findViewById(R.id.tv_rank_no);
            ivRankNo = itemView.findViewById(R.id.iv_rank_no);
            civRankUser = itemView.findViewById(R.id.civ_rank_user);
            tvUserName = itemView.findViewById(R.id.tv_username);
            tvRankScore = itemView.findViewById(R.id.tv_rank_score);
            tvRankCompleteTime = itemView.findViewById(R.id.tv_rank_complete_time);
            llRankLikeState = itemView.findViewById(R.id.ll_rank_like_state);
            ivRankLikeState = itemView.findViewById(R.id.iv_rank_like_state);
            tvRankLikeCount = itemView.findViewById(R.id.tv_rank_like_count);

        }
    }

    /**
     * With no listener set, taps on likeable rows do nothing.
     */
    public void setOnItemLikeClickListener(OnItemLikeClickListener onItemLikeClickListener) {
        this.onItemLikeClickListener = onItemLikeClickListener;
    }

    public interface OnItemLikeClickListener {
        void onItemLikeClick(long userId);
    }
}
