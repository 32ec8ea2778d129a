/*
 * Empty-state placeholder built from an inflated layout holding an image, a message and a refresh
 * text. Chained setters fill or hide each part, and show and hide toggle the whole view. A tap on
 * the refresh text goes to whichever OnRefreshClickListener is set at the moment of the tap.
 */
package com.sylavia.lily_base.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.utils.StringUtils;

public class CustomNoDataView extends RelativeLayout {
    private ImageView ivNoData;
    private TextView tvNoDataToast;
    private TextView tvNoDataRefresh;

    private OnRefreshClickListener onRefreshClickListener;

    public CustomNoDataView(Context context) {
        this(context, null);
    }

    public CustomNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout to this view, so the lookups below search
        // this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_no_data, this);
        ivNoData = view.findViewById(R.id.iv_no_data);
        tvNoDataToast = view.findViewById(R.id.tv_no_data);
        tvNoDataRefresh = view.findViewById(R.id.tv_refresh);
    }

    /**
     * @param resId 如果没有图片，可以不传
     */
    public CustomNoDataView setNoDataImageResource(int resId) {
        // 0 is never a valid resource id, so passing it keeps the current image.
        if (resId != 0) {
            ivNoData.setImageResource(resId);
        }
        return this;
    }

    /**
     * @param toastText 如果为“”则隐藏
     */
    public CustomNoDataView setNoDataToastText(String toastText) {
        // An empty message hides the text view. A non-empty one sets the text and makes the view
        // visible again, even after hideNoDataToast.
        if (StringUtils.isEmpty(toastText)) {
            tvNoDataToast.setVisibility(GONE);
        } else {
            tvNoDataToast.setVisibility(VISIBLE);
            tvNoDataToast.setText(toastText);
        }
        return this;
    }

    public CustomNoDataView setNoDataRefreshText(String refreshText) {
        if (StringUtils.isEmpty(refreshText)) {
            tvNoDataRefresh.setVisibility(GONE);
        } else {
            tvNoDataRefresh.setVisibility(VISIBLE);
            tvNoDataRefresh.setText(refreshText);
            // A new click listener is set on each non-empty call. It reads the field only when
            // tapped, so setRefreshClickListener may be called before or after this method.
            tvNoDataRefresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap is ignored.
                    if (onRefreshClickListener != null) {
                        onRefreshClickListener.onRefreshClick();
                    }
                }
            });
        }

        return this;
    }

    public CustomNoDataView setRefreshClickListener(final OnRefreshClickListener onRefreshClickListener) {
        // Replaces any earlier listener. Passing null turns taps into no-ops.
        this.onRefreshClickListener = onRefreshClickListener;
        return this;
    }

    public void show() {
        // Toggles the whole placeholder. The show and hide methods below toggle single parts and
        // leave this view's own visibility unchanged.
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public CustomNoDataView hideNoDataImage() {
        ivNoData.setVisibility(GONE);
        return this;
    }

    public CustomNoDataView hideNoDataToast() {
        tvNoDataToast.setVisibility(GONE);
        return this;
    }

    public CustomNoDataView hideNoDataRefresh() {
        tvNoDataRefresh.setVisibility(GONE);
        return this;
    }


    public CustomNoDataView showNoDataImage() {
        ivNoData.setVisibility(VISIBLE);
        return this;
    }

    public CustomNoDataView showNoDataToast() {
        tvNoDataToast.setVisibility(VISIBLE);
        return this;
    }

    public CustomNoDataView showNoDataRefresh() {
        tvNoDataRefresh.setVisibility(VISIBLE);
        return this;
    }

    public interface OnRefreshClickListener {
        void onRefreshClick();
    }
}
