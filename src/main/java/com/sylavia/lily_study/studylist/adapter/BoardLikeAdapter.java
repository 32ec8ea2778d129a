/*
 * Shows at most five avatars in an overlapping row from a list of image strings, each bound with
 * list_red_kid as its placeholder. setmData swaps the list and rebinds every row. Each bind gives
 * the item a negative end margin, except the last, so the next avatar overlaps it.
 */
package com.sylavia.lily_study.studylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;

import java.util.List;

public class BoardLikeAdapter extends RecyclerView.Adapter<BoardLikeAdapter.BoardLikeHolder> {
    private Context mContext;
    private List<String> mData;

    public BoardLikeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setmData(List<String> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BoardLikeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_like, parent, false);
        return new BoardLikeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BoardLikeHolder holder, int position) {
        // Fresh WRAP_CONTENT params are built on every bind, so a recycled view never keeps the
        // margin from its previous position.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The last shown item gets margin 0 so the row ends flush; every other item gets -20
        // pixels, which pulls its neighbour over it.
        if (position == getItemCount()-1) {
            layoutParams.setMarginEnd(0);
        } else {
            layoutParams.setMarginEnd(-20);
        }
        holder.rlLike.setLayoutParams(layoutParams);
        ImageBinder.bind(holder.civLikeUser, mData.get(position), R.mipmap.list_red_kid);
    }

    @Override
    public int getItemCount() {
        // Caps the row at five: a null list gives 0, a size of 3 gives 3, and a size of 7 gives 5,
        // so strings past index 4 are never bound.
        return mData == null ? 0 : (mData.size() > 4 ? 5 : mData.size());
    }

    class BoardLikeHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlLike;
        CircleImageView civLikeUser;

        public BoardLikeHolder(View itemView) {
            super(itemView);
            rlLike = itemView.findViewById(R.id.rl_like);
            civLikeUser = itemView.findViewById(R.id.civ_like_user);
        }
    }
}
