/*
 * Feeds a RecyclerView with one card per scene or element entry and an optional report card after
 * the last entry. Callers hand the list to setmData, and may set the completion flag, the lesson
 * id and whether the footer shows. getItemCount and getItemViewType use mData and mFooterCount to
 * place the footer after the data. onBindViewHolder turns each entry's stateInfo into lock
 * overlays and its type into a header image. Clicks go through AntiShakeUtil and then route either
 * to the element list screen or, from the footer, to the report.
 */
package com.sylavia.lily_study.studylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.bean.ElementBean;

import java.util.List;

public class SceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = SceneListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Must be set through setmData before the list is laid out, since getItemCount and
     * getItemViewType read its size with no null check.
     */
    private List<ElementBean.StoryStudyRespListBean.SceneOrElementStudyRespListBean> mData;
    //定义两个常量，表示两种不同的布局类型
    private static final int SCENE_LIST_ITEM = 0;
    private static final int FOOTER_ITEM = 1;

    /**
     * Only ever 0 or 1, so it counts whether the single footer row is appended after the data
     * rows.
     */
    private int mFooterCount = 0;
    /**
     * Only the value 2 lights the footer's report icon and allows its click; any other value shows
     * it gray and inactive.
     */
    private int isCompleted = 0;  //场景列表是否做完Flag
    /**
     * Sent to skip2Report as the lesson id when the footer is clicked.
     */
    private long lessonCourseInfoId = -111;

    public SceneListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list directly and rebinds every row, which also applies any earlier
     * change to the footer or the completion flag.
     */
    public void setmData(List<ElementBean.StoryStudyRespListBean.SceneOrElementStudyRespListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so the footer icon only updates on its next bind.
     */
    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public int getIsCompleted() {
        return this.isCompleted;
    }

    public void setLessonCourseInfoId(long lessonCourseInfoId){
        this.lessonCourseInfoId = lessonCourseInfoId;
    }
    
    /**
     * Like setFooter, this changes the row count without notifying the adapter, so the caller must
     * trigger a refresh afterwards.
     */
    public void removeFooter() {
        mFooterCount = 0;
    }

    public void setFooter() {
        mFooterCount = 1;
    }

    //创建不同的viewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row types get the same size: a third of the screen width and the full screen
        // height, so with a 1080-pixel-wide display each card is 360 pixels wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        layoutParams.width = width / 3;
        layoutParams.height = height;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any view type other than SCENE_LIST_ITEM builds a footer, which only happens for
        // FOOTER_ITEM.
        if (viewType == SCENE_LIST_ITEM) {
            View view = inflater.inflate(R.layout.item_scene_list, parent, false);
            view.setLayoutParams(layoutParams);
            return new SceneListHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_scene_list_footer, parent, false);
            view.setLayoutParams(layoutParams);
            return new FooterHolder(view);
        }
    }

    //绑定viewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;

            // The icon is reset on every bind, so a recycled footer never keeps the previous
            // state's image.
            if (isCompleted == 2) {
                footerHolder.ivSceneReport.setImageResource(R.mipmap.evaluation_report_light);
            } else {
                footerHolder.ivSceneReport.setImageResource(R.mipmap.evaluation_report_gray);
            }

            footerHolder.ivSceneReport.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (AntiShakeUtil.check(view)) {
                        return;
                    }
                    if (isCompleted == 2) {
                        Skip2Element skip2Element = new Skip2Element(mContext);
                        // The footer sits at position mData.size(), so subtracting mFooterCount
                        // (1) gives the last data row. With 4 entries, the footer at position 4
                        // reads entry 3's studentRecordId.
                        skip2Element.skip2Report(lessonCourseInfoId, mData.get(position - mFooterCount).getStudentRecordId());
                    }
                }
            });
        } else if (holder instanceof SceneListHolder) {
            SceneListHolder sceneHolder = (SceneListHolder) holder;
            sceneHolder.tvSceneTitle.setText(mData.get(position).getName());

            sceneHolder.tvSceneCount.setText(mData.get(position).getSubName());
            int stateInfo = mData.get(position).getStateInfo();

            // Maps the state to overlays: 0 shows shadow and text, 1 shows none, 2 shows shadow
            // and hourglass, and 3 shows only the text. Other values leave the recycled holder's
            // overlays as they were.
            switch (stateInfo) {
                case 0:
                    sceneHolder.ivSceneShadow.setVisibility(View.VISIBLE);
                    sceneHolder.tvSceneClearLack.setVisibility(View.VISIBLE);
                    sceneHolder.ivSceneLockHourglass.setVisibility(View.GONE);
                    break;
                case 1:
                    sceneHolder.ivSceneShadow.setVisibility(View.GONE);
                    sceneHolder.tvSceneClearLack.setVisibility(View.GONE);
                    sceneHolder.ivSceneLockHourglass.setVisibility(View.GONE);
                    break;
                case 2:
                    sceneHolder.ivSceneShadow.setVisibility(View.VISIBLE);
                    sceneHolder.tvSceneClearLack.setVisibility(View.GONE);
                    sceneHolder.ivSceneLockHourglass.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    sceneHolder.ivSceneShadow.setVisibility(View.GONE);
                    sceneHolder.tvSceneClearLack.setVisibility(View.VISIBLE);
                    sceneHolder.ivSceneLockHourglass.setVisibility(View.GONE);
                    break;

            }

            // The listener keeps the bound position but reads mData when clicked, so it uses
            // whatever entry is at that index at that moment.
            sceneHolder.rlSceneItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AntiShakeUtil.check(view)) {
                        return;
                    }
                    // Only states 1 and 3 open the entry; states 0, 2 and any other value show the
                    // toast instead.
                    if (mData.get(position).getStateInfo() == 1 || mData.get(position).getStateInfo() == 3) {
                        // Both branches open the same route and differ only in the extra: scene
                        // packages pass sceneCourseInfoId, and element packages pass
                        // elementCourseInfoId. An unlocked entry of any other type does nothing on
                        // click.
                        if (mData.get(position).getType() == Constant.TYPE_SCENE_PACKAGE) {
                            ARouter.getInstance().build("/study/SceneElementListActivity").
                                    withLong("studentRecordId", mData.get(position).getStudentRecordId()).
                                    withLong("sceneCourseInfoId", mData.get(position).getSceneCourseInfoId()).
                                    withInt("typeScene", mData.get(position).getType()).
                                    navigation();

                        } else if (mData.get(position).getType() == Constant.TYPE_ELEMENT_PACKAGE) {
                            ARouter.getInstance().build("/study/SceneElementListActivity").
                                    withLong("studentRecordId", mData.get(position).getStudentRecordId()).
                                    withLong("elementCourseInfoId", mData.get(position).getElementCourseInfoId()).
                                    withInt("typeScene", mData.get(position).getType()).
                                    navigation();
                        }
                    } else {
                        ToastUtil.shortShow("请学习已解锁的内容");
                    }

                }
            });

            // A scene item carries no image address, so type 700 shows the list_turtle image.
            // Type 701 uses a fixed video image. Other types leave the header image as it was.
            switch (mData.get(position).getType()) {
                case Constant.TYPE_SCENE_PACKAGE:
                    ImageBinder.bind(sceneHolder.civSceneHeader, "", R.mipmap.list_turtle);
                    break;
                case Constant.TYPE_ELEMENT_PACKAGE:
                    sceneHolder.civSceneHeader.setImageResource(R.mipmap.scene_video);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = mData.size();
        // The footer row is only reported when it is enabled, and then only for positions at or
        // past the data's end. With 3 entries and a footer, position 3 is FOOTER_ITEM.
        if (mFooterCount != 0 && position >= dataItemCount) {
            return FOOTER_ITEM;
        } else {
            return SCENE_LIST_ITEM;
        }
    }

    //返回item数量
    @Override
    public int getItemCount() {
        // With 3 entries, this returns 4 when the footer is on and 3 when it is off.
        return mData.size() + mFooterCount;
    }

    /**
     * Looks up every child view once at creation, so onBindViewHolder only sets text, visibility,
     * images and listeners.
     */
    class SceneListHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlSceneItem;
        CircleImageView civSceneHeader;
        ImageView ivSceneShadow;
        TextView tvSceneClearLack;
        ImageView ivSceneLockHourglass;
        RelativeLayout rlSceneFooter;
        TextView tvSceneTitle;
        TextView tvSceneCount;

        public SceneListHolder(View itemView) {
            super(itemView);
            rlSceneItem = (RelativeLayout) itemView.findViewById(R.id.rl_scene_item);
            civSceneHeader = (CircleImageView) itemView.findViewById(R.id.civ_scene_header);

            ivSceneShadow = (ImageView) itemView.findViewById(R.id.iv_scene_shadow);
            tvSceneClearLack = (TextView) itemView.findViewById(R.id.tv_scene_clear_lack);
            ivSceneLockHourglass = (ImageView) itemView.findViewById(R.id.iv_scene_lock_hourglass);

            rlSceneFooter = (RelativeLayout) itemView.findViewById(R.id.rl_scene_footer);
            tvSceneTitle = (TextView) itemView.findViewById(R.id.tv_scene_title);
            tvSceneCount = (TextView) itemView.findViewById(R.id.tv_scene_count);
        }


    }

    /**
     * Holds only the report icon, whose image and click both depend on isCompleted at bind time.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        ImageView ivSceneReport;

        public FooterHolder(View itemView) {
            super(itemView);
            ivSceneReport = (ImageView) itemView.findViewById(R.id.iv_scene_report);
        }
    }

}
