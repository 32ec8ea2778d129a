/*
 * Shows a strip of image thumbnails from a list supplied by the host and reports taps by row
 * position. setData keeps the given list itself, not a copy, and refreshes all rows. Only
 * ImageMedia entries get a picture, rounded corners and a tap handler; other entries are shown
 * blank and do nothing when tapped.
 */
package com.bilibili.boxing_impl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.common.util.ScreenUtil;

import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.R;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    private ArrayList<BaseMedia> thumbMediaList;
    /**
     * This listener is optional, and taps are dropped while it is null.
     */
    OnThumbClickListener thumbClickListener;

    @Override
    public int getItemCount() {
        // The list is null until setData is first called, so the strip shows zero rows before
        // then.
        return thumbMediaList == null ? 0 : thumbMediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ThumbnailHolder viewHolder = (ThumbnailHolder) holder;
        BaseMedia media = thumbMediaList.get(position);
        if (media instanceof ImageMedia) {
            viewHolder.thumbnailView.setShapeAppearanceModel(viewHolder.thumbnailView.getShapeAppearanceModel().toBuilder()
                    .setAllCorners(CornerFamily.ROUNDED, ScreenUtil.dip2Px(4))
                    .build());
            // The thumbnail is requested through the shared BoxingMediaLoader at
            // ScreenUtil.dip2Px(55) in both dimensions.
            BoxingMediaLoader.getInstance().displayThumbnail(viewHolder.thumbnailView,
                    ((ImageMedia) media).getThumbnailPath(), ScreenUtil.dip2Px(55), ScreenUtil.dip2Px(55));
            // A new listener is made on each bind and captures the position the row was bound at,
            // which is the value the host receives.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (thumbClickListener != null) {
                        thumbClickListener.onClick(v, position);
                    }
                }
            });
        } else {
            // Clearing the image and the listener keeps a recycled holder from showing an earlier
            // thumbnail or reporting taps for it.
            viewHolder.thumbnailView.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, null);
        return new ThumbnailHolder(inflate);
    }

    public void setData(ArrayList<BaseMedia> mList) {
        thumbMediaList = mList;
        notifyDataSetChanged();
    }


    public void setThumbOnClickListener(OnThumbClickListener thumbClickListener) {
        this.thumbClickListener = thumbClickListener;
    }


    private static class ThumbnailHolder extends RecyclerView.ViewHolder {
        ShapeableImageView thumbnailView;
        ThumbnailHolder(View view) {
            super(view);
            thumbnailView = (ShapeableImageView) view.findViewById(R.id.iv_thumb);
        }
    }

    public interface OnThumbClickListener {
        void onClick(View view, int position);
    }
}
