/*
 * Supplies the footer views for the imported adapter library's BaseLoadMoreView. Every hook, from
 * the root view to the loading, complete, end and failure views, returns null, so the class
 * provides no views of its own.
 */
package cn.galsalor.commonview;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CustomLoadMoreView extends BaseLoadMoreView {


    @Override
    public View getRootView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return null;
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return null;
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return null;
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return null;
    }



}
