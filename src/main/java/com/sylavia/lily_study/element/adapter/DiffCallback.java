/*
 * Compares two lists of answer images for DiffUtil. Items match when their ids are equal, and a
 * matched item counts as unchanged only when its select flag is the same. Change payloads are left
 * to the base behaviour.
 */
package com.sylavia.lily_study.element.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_study.element.bean.ChapterAnswerBean;

import java.util.List;

/**
 * Description:问答图片适配器更新
 */
public class DiffCallback extends DiffUtil.Callback {
    private static final String TAG = DiffCallback.class.getSimpleName();
    private List<ChapterAnswerBean.ImageListBean> oldList;
    private List<ChapterAnswerBean.ImageListBean> newList;

    public DiffCallback(List<ChapterAnswerBean.ImageListBean> oldList, List<ChapterAnswerBean.ImageListBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }


    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Defers to the DiffUtil default, which returns null, so no payload accompanies a reported
        // change.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

    @Override
    public int getOldListSize() {
        // Both lists must be non-null; these sizes bound the indices DiffUtil passes to the
        // comparison methods below.
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ChapterAnswerBean.ImageListBean oldBean = oldList.get(oldItemPosition);
        ChapterAnswerBean.ImageListBean newBean = newList.get(newItemPosition);
        //比较两个数据源的id值是否一样
        return oldBean.getId() == newBean.getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ChapterAnswerBean.ImageListBean oldBean = oldList.get(oldItemPosition);
        ChapterAnswerBean.ImageListBean newBean = newList.get(newItemPosition);
        //比较选中状态是否相同
        LogUtil.d(TAG, "---areContentsTheSame-->" + oldBean.isSelect()+"-->"+newBean.isSelect());
        // Only the select flag is compared, so changes to other fields such as the image URL or
        // indicator are not reported.
        return oldBean.isSelect() == newBean.isSelect();
    }

}
