/*
 * Adapter for a vertical list in which each row shows a title and a horizontal inner RecyclerView
 * of scene or element items, with an optional footer row for the evaluation report. The caller
 * passes rows through setmData, toggles the footer with setFooter or removeFooter, and sets the
 * completion state and lesson id that the footer reads. Each bound row gets its own
 * ElementItemAdapter. Left and right arrows page the inner list by two positions and are shown or
 * hidden from its visible range, both after first layout and whenever its scroll state changes.
 */
package com.sylavia.lily_study.studylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.networkwatcher.NetworkUtils;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.MarqueeTextView;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.bean.ElementBean;

import java.util.List;

/**
 * describe: 模块列表页面  模块或者章节  元素或者场景列表 适配器
 */
public class ElementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = ElementListAdapter.class.getSimpleName();
    private static final int ELEMENT_LIST_ITEM = 0;//元素列表item 布局
    private static final int FOOTER_ITEM = 1;//footer 布局
    /**
     * Either 0 or 1, and added to mData.size() in getItemCount; changing it does not notify the
     * RecyclerView, so it only takes effect on the next notify, such as the one in setmData.
     */
    private int mFooterCount = 0;//footer的个数
    private final int itemCount = 4;
    private Context mContext;
    private List<ElementBean.StoryStudyRespListBean> mData;
    /**
     * Replaced on every row bind, so after binding it refers to the adapter of whichever row was
     * bound last.
     */
    private ElementItemAdapter elementItemAdapter;
    private int isCompleted = 0;//状态，2已完成
    /**
     * Passed unchanged to skip2Report when the footer is tapped.
     */
    private long lessonCourseInfoId = -111;

    public ElementListAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置数据
     *
     * @param data 数据List
     */
    public void setmData(List<ElementBean.StoryStudyRespListBean> data) {
        // mData must be set to a non-null list before the list is laid out, because getItemCount
        // and getItemViewType call mData.size() directly.
        mData = data;
        notifyDataSetChanged();
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setLessonCourseInfoId(long lessonCourseInfoId) {
        this.lessonCourseInfoId = lessonCourseInfoId;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    /**
     * 隐藏FOOTER 布局
     */
    public void removeFooter() {
        mFooterCount = 0;
    }

    /**
     * 展示FOOTER 布局
     */
    public void setFooter() {
        mFooterCount = 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any viewType other than ELEMENT_LIST_ITEM, which in practice is FOOTER_ITEM, inflates
        // the footer layout.
        if (viewType == ELEMENT_LIST_ITEM) {
            return new ElementListHolder(inflater.inflate(R.layout.item_element_list, parent, false));
        } else {
            return new FooterHolder(inflater.inflate(R.layout.item_element_list_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = ((FooterHolder) holder);
            // Only the value 2 counts as completed; every other value shows the gray image.
            if (isCompleted == 2) {//已完成
                footerHolder.ivEvaluationReport.setImageResource(R.mipmap.evaluation_report_light);
            } else {
                footerHolder.ivEvaluationReport.setImageResource(R.mipmap.evaluation_report_gray);
            }

            footerHolder.ivEvaluationReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShakeUtil.check(v))
                        return;

                    // The tap does nothing unless completed, and is also ignored when
                    // AntiShakeUtil.check returns true.
                    if (isCompleted == 2) { //已完成
                        //查看评估报告
                        if (!NetworkUtils.isAvailable(mContext)) {
                            ToastUtil.shortShow("网络异常，请检查网络设置");
                            return;
                        }
                        // With the footer shown it sits at index mData.size(), so position -
                        // mFooterCount is the last row. For 3 rows the footer is at 3 and the
                        // record id comes from mData.get(2).
                        new Skip2Element(mContext).skip2Report(
                                lessonCourseInfoId, mData.get(position - mFooterCount).getStudentRecordId());
                    }
                }
            });

        } else if (holder instanceof ElementListHolder) {
            ElementListHolder elementListHolder = ((ElementListHolder) holder);

            // A row's position maps directly to mData because the footer, when present, is always
            // after the last row.
            elementListHolder.mtvElementTitle.setTitleText(mData.get(position).getName());


            if (isCompleted == 2) {//已完成
                elementListHolder.tvElementTips.setVisibility(View.GONE);
            } else {
                elementListHolder.tvElementTips.setVisibility(View.VISIBLE);
            }

            elementListHolder.ivElementLeftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShakeUtil.check(v))
                        return;

                    //点击向左箭头
                    int moveP = elementListHolder.layoutManager.findFirstVisibleItemPosition() - 2;// 想要滚动到的位置
                    // The target is two items before the first visible one, clamped at 0. With
                    // item 1 first visible the target is -1, so the list scrolls to 0.
                    if (moveP >= 0) {
                        elementListHolder.rvElementItem.smoothScrollToPosition(moveP);
                    } else {
                        elementListHolder.rvElementItem.smoothScrollToPosition(0);
                    }

                }
            });

            elementListHolder.ivElementRightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShakeUtil.check(v))
                        return;

                    //点击向右箭头
                    int moveP = elementListHolder.layoutManager.findLastVisibleItemPosition() + 2;// 想要滚动到的位置
                    // The target is two items past the last visible one, clamped to the final
                    // index. With 6 items and item 4 last visible, 6 exceeds 5, so the list
                    // scrolls to 5.
                    if (moveP <= mData.get(position).getSceneOrElementStudyRespList().size() - 1) {
                        elementListHolder.rvElementItem.smoothScrollToPosition(moveP);
                    } else {
                        elementListHolder.rvElementItem.smoothScrollToPosition(mData.get(position).getSceneOrElementStudyRespList().size() - 1);
                    }

                }
            });

            //创建item adapter
            elementItemAdapter = new ElementItemAdapter(mContext);

            // A new adapter is attached on every bind, so a reused holder never keeps the previous
            // row's items.
            elementListHolder.rvElementItem.setAdapter(elementItemAdapter);

            elementItemAdapter.setmData(mData.get(position).getSceneOrElementStudyRespList());

            //根据layoutManager 获取可见条目 左箭头
            elementListHolder.rvElementItem.post(new Runnable() {
                @Override
                public void run() {
                    // 获取第一个可见条目
                    int firstVisibleItemPosition = elementListHolder.layoutManager.findFirstVisibleItemPosition();
                    // 获取最后一个可见条目
                    int lastVisibleItemPosition = elementListHolder.layoutManager.findLastVisibleItemPosition();

                    // The check runs in a posted Runnable so the new adapter has been laid out
                    // first. Before layout the visible positions can still be -1.
                    leftOrRightArrowTipsVisible(elementListHolder, firstVisibleItemPosition, lastVisibleItemPosition, mData.get(position).getSceneOrElementStudyRespList().size());
                }
            });
            // 复用的holder 先移除之前绑定的监听，避免旧位置的监听生效
            elementListHolder.rvElementItem.clearOnScrollListeners();
            // It fires on scroll state changes rather than on every scrolled pixel, so the arrows
            // update when a scroll starts and when it settles.
            elementListHolder.rvElementItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // The listener captures the bind-time position to look up the row's item
                    // count.
                    int firstVisibleItemPosition = elementListHolder.layoutManager.findFirstVisibleItemPosition();
                    // 获取最后一个可见条目
                    int lastVisibleItemPosition = elementListHolder.layoutManager.findLastVisibleItemPosition();

                    leftOrRightArrowTipsVisible(elementListHolder, firstVisibleItemPosition, lastVisibleItemPosition, mData.get(position).getSceneOrElementStudyRespList().size());

                }

            });
        }


    }

    /**
     * 根据可见条目显示或隐藏左右箭头
     *
     * @param holder            ViewHolder
     * @param firstItemPosition 第一个可见条目
     * @param lastItemPosition  最后一个可见条目
     * @param size              条目总数
     */
    private void leftOrRightArrowTipsVisible(ElementListHolder holder, int firstItemPosition, int lastItemPosition, int size) {
        LogUtil.e(TAG, (firstItemPosition + "---" + lastItemPosition + "--" + size));
        // A value of -1 means the layout manager reports no visible item. Either that or item 0
        // being visible hides the left arrow.
        if (firstItemPosition == 0 || firstItemPosition == -1) {
            holder.ivElementLeftArrow.setVisibility(View.GONE);
        } else {
            holder.ivElementLeftArrow.setVisibility(View.VISIBLE);
        }

        // With no visible item the right arrow is hidden as well.
        if (lastItemPosition == -1) {
            holder.ivElementRightArrow.setVisibility(View.GONE);
        } else {
            // The arrow is hidden once the last visible index is the final one or beyond. With 5
            // items, a last index of 4 gives 1 and hides it, while 3 gives 2 and shows it.
            if (size - lastItemPosition <= 1) {
                holder.ivElementRightArrow.setVisibility(View.GONE);
            } else {
                holder.ivElementRightArrow.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Without a footer every position is a row. With one, only the position equal to
        // mData.size() gets the footer type.
        if (mFooterCount != 0) {
            if (position < mData.size()) {
                return ELEMENT_LIST_ITEM;
            } else {
                return FOOTER_ITEM;
            }
        } else {
            return ELEMENT_LIST_ITEM;
        }

    }

    @Override
    public int getItemCount() {
        // The count is the rows plus 0 or 1 for the footer.
        return mData.size() + mFooterCount;
    }


    /**
     * Holds one row's views together with its own horizontal layout manager, which the arrow
     * handlers and the visibility check query for visible positions.
     */
    private class ElementListHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlElementItem;
        LinearLayoutManager layoutManager;
        RecyclerView rvElementItem;
        TextView tvElementTips;
        ImageView ivElementLeftArrow;
        ImageView ivElementRightArrow;
        MarqueeTextView mtvElementTitle;

        public ElementListHolder(@NonNull View itemView) {
            super(itemView);

            rlElementItem = itemView.findViewById(R.id.rl_element_item);
            rvElementItem = itemView.findViewById(R.id.rv_element_item);
            tvElementTips = itemView.findViewById(R.id.tv_element_tips);
            ivElementLeftArrow = itemView.findViewById(R.id.iv_element_left_arrow);
            ivElementRightArrow = itemView.findViewById(R.id.iv_element_right_arrow);
            mtvElementTitle = itemView.findViewById(R.id.mtv_element_title);
            // Created once per holder and kept in a field, because it is the only way the handlers
            // can read that row's first and last visible items.
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            rvElementItem.setLayoutManager(layoutManager);

        }
    }

    /**
     * Holds the single report image, whose picture and click handling depend on isCompleted at
     * bind time.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {

        ImageView ivEvaluationReport;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            ivEvaluationReport = itemView.findViewById(R.id.iv_evaluation_report);
        }
    }

}
