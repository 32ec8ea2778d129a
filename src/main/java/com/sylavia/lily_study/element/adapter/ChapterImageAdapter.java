/*
 * Binds a banner of answer images, each showing a rounded image, an optional indicator text and an
 * enlarge button. The indicator and the button are visible only for items whose select flag is
 * set. A click on the enlarge button reaches the listener with the background image view and the
 * item position, which is stored as the button's tag during binding. A partial refresh with the
 * SELECT payload reapplies only that visibility and does not reload the image.
 */
package com.sylavia.lily_study.element.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.ChapterAnswerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Description:问答图片适配器
 */
public class ChapterImageAdapter extends BannerAdapter<ChapterAnswerBean.ImageListBean, ChapterImageAdapter.MyViewHolder> {

    /**
     * Payload string recognised by the payload overload of onBindViewHolder; any other payload
     * value leaves the row unchanged.
     */
    public static final String SELECT = "SELECT";
    private OnItemChildClickListener mListener;
    private List<ChapterAnswerBean.ImageListBean> list;

    public List<ChapterAnswerBean.ImageListBean> getData() {
        return list;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvBg, mIvAmplification;
        private TextView mTvIndicator;

        public MyViewHolder(@NonNull View view) {
            super(view);
            mIvBg = view.findViewById(R.id.iv_bg);
            mTvIndicator = view.findViewById(R.id.tv_indicator);
            mIvAmplification = view.findViewById(R.id.iv_amplification);
        }
    }

    //点击事件的接口
    public interface OnItemChildClickListener {
        void onClick(View view, int index);
    }

    public ChapterImageAdapter(List<ChapterAnswerBean.ImageListBean> list, OnItemChildClickListener listener) {
        super(list);
        // Kept so getData can return the list given here.
        this.list = list;
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload a full bind runs. Otherwise only the first payload is read and cast to
        // String, so a non-String payload throws ClassCastException.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Object payload = payloads.get(0);
            String action = (String) payload;
            //局部刷新
            if (position >= 0 && getData() != null && position < getData().size() && SELECT.equals(action)) {
                // The position is range-checked against the list first, so a stale position skips
                // the refresh instead of failing.
                setVisible(holder, getData(position));
            }
        }
    }

    @Override
    public MyViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = SystemUtil.getView(parent, R.layout.item_chapter_answer);
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        ImageView ivAmplification = view.findViewById(R.id.iv_amplification);
        // The listener is attached once for each created view, so the position is read from the
        // tag at click time because the holder is later rebound to other items. The background
        // image view, not the button, is handed to the listener.
        ivAmplification.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onClick(ivBg, (Integer) v.getTag());
        });
        return new MyViewHolder(view);
    }

    @Override
    public void onBindView(MyViewHolder holder, ChapterAnswerBean.ImageListBean data, int position, int size) {
        // An empty indicator sets no text, so a recycled holder keeps the text it showed before.
        if (StringUtils.isNotEmpty(data.getIndicator())) {
            holder.mTvIndicator.setText(data.getIndicator());
        }
        // Read back by the click listener set in onCreateHolder.
        holder.mIvAmplification.setTag(position);
        setVisible(holder,data);
        ImageBinder.bindRoundImage(holder.mIvBg, data.getImageNameUrl(), R.drawable.default_image,10);
    }

    private void setVisible(MyViewHolder holder, ChapterAnswerBean.ImageListBean data) {
        holder.mIvAmplification.setVisibility(data.isSelect() ? View.VISIBLE : View.GONE);
        holder.mTvIndicator.setVisibility(data.isSelect() ? View.VISIBLE : View.GONE);
    }
}
