/*
 * Pages through notice entries in a ViewPager, one page per bean, each page showing the bean's
 * HTML notice in a TextView that scrolls on its own. setmData replaces the list and refreshes the
 * pager. Pages are built in instantiateItem and removed in destroyItem.
 */
package com.sylavia.lily_study.view.pointnovelwhole.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.pointnovelwhole.bean.PointNovelVideoCommonBean;

import java.util.List;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class WholeLookAdapter extends PagerAdapter {

    private Context mContext;
    private List<PointNovelVideoCommonBean> mData;

    public WholeLookAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setmData(List<PointNovelVideoCommonBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_whole_look, container, false);
        TextView textView = view.findViewById(R.id.ht_content);
        textView.setText(new HtmlSpanner().fromHtml(mData.get(position).getNoticeMessage()));
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // PagerAdapter requires instantiateItem to add the page to the container itself, which is
        // why inflate was called with attachToRoot false. The view is then returned as the page's
        // key.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This matches because instantiateItem returns the page view itself as its key object.
        return view == object;
    }
}
