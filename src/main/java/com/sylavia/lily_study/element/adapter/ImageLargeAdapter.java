/*
 * Shows answer images full size in a banner, one plain ImageView per page with no layout file.
 * Each bind loads the item's image URL, passing the default image resource along.
 */
package com.sylavia.lily_study.element.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.ChapterAnswerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Description:图片放大适配器
 */
public class ImageLargeAdapter extends BannerAdapter<ChapterAnswerBean.ImageListBean, ImageLargeAdapter.ImageViewHolder> {

    public ImageLargeAdapter(List<ChapterAnswerBean.ImageListBean> list) {
        super(list);
    }


    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Filling the parent with FIT_XY stretches each image to the page size without keeping its
        // aspect ratio.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置缩放方式
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        // The ImageView itself is the page view, which ImageViewHolder relies on when it casts the
        // view back.
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindView(ImageViewHolder holder, ChapterAnswerBean.ImageListBean data, int position, int size) {
        ImageBinder.bind(holder.imageView, data.getImageNameUrl(), R.drawable.default_image);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageViewHolder(@NonNull View view) {
            super(view);
            // The cast succeeds only because onCreateHolder builds the view as an ImageView.
            imageView = (ImageView) view;
        }
    }

}
