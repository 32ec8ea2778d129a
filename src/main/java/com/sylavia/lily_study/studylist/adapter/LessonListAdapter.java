/*
 * Binds a list of lesson records to fixed-size cards, each a third of the screen wide and the full
 * screen tall, and routes taps on a card to a page chosen by the lesson's state. Callers hand over
 * the list through setmData, which redraws everything; getItemCount returns zero until then.
 * onBindViewHolder reads stateInfo (0 to 5) to decide which overlays, badges, duration, result and
 * progress views are visible. It then installs a click listener that reads the same state again to
 * pick between the scene list, the element list, a report page or a toast. getLessonDuration turns
 * a millisecond count into the minutes-and-seconds label shown on cards.
 */
package com.sylavia.lily_study.studylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.bean.LessonBean;
import com.sylavia.lily_study.view.RatingBar;

import java.util.List;

/**
 * Function 课程列表
 **/
public class LessonListAdapter extends RecyclerView.Adapter<LessonListAdapter.LessonListHolder> {

    /**
     * Used for screen metrics when sizing cards, for the progress drawables in states 2 and 5, and
     * as the context handed to Skip2Element on report taps.
     */
    private Context mContext;
    private List<LessonBean.LessonModelStudyRespListBean> mData;
    private int lessonType;
    private WeekListAdapter.OnItemClickListener onItemClickListener;

    public LessonListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself, not a copy, and rebinds every row; passing null empties the
     * list, since getItemCount treats null as zero rows.
     */
    public void setmData(List<LessonBean.LessonModelStudyRespListBean> mdata) {
        this.mData = mdata;
        this.notifyDataSetChanged();
    }

    public void setLessonType(int lessonType) {
        this.lessonType=lessonType;
    }

    @Override
    public LessonListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the view itself; the layout params
        // set below then replace the layout's own size.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson_list, parent, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // Each card takes a third of the screen width in pixels and the whole screen height, e.g.
        // on a 1080x2340 screen a card is 360 px wide and 2340 px tall, so three cards fill the
        // width.
        params.width = screenWidth / 3;
        params.height = screenHeight;
        view.setLayoutParams(params);
        return new LessonListHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonListHolder holder, final int position) {
        // Title, cover and the duration row are set on every bind, so a recycled holder never
        // keeps the previous lesson's text or image.
        holder.tvLessonTitle.setText(mData.get(position).getName());

        // Every case below repeats or overrides this duration block; it alone decides the row for
        // a stateInfo outside 0 to 5, which matches no case and leaves the other overlay views as
        // the recycled holder last had them.
        if (mData.get(position).getDuration() != null) {
            holder.llLessonDuration.setVisibility(View.VISIBLE);
            holder.tvLessonDuration.setText(getLessonDuration(mData.get(position).getDuration().longValue()));
        } else {
            holder.llLessonDuration.setVisibility(View.GONE);
        }

        ImageBinder.bind(holder.civLessonHeader, mData.get(position).getCoverImage(), R.mipmap.list_red_kid);
        // Each case sets every state-dependent view explicitly (lock icon, shadow, badge,
        // duration, tip, stars, progress row, result word), because holders are reused and any
        // view left untouched would show the previous item's state.
        switch (mData.get(position).getStateInfo()) {
            // States 0 and 3 differ only in the icon, hourglass here and padlock in state 3; both
            // dim the card with the shadow and show the tip text and the duration.
            case 0://待升级
                holder.ivLessonLockHourglass.setImageResource(R.mipmap.lesson_hourglass);
                holder.ivLessonLockHourglass.setVisibility(View.VISIBLE);
                holder.ivLessonShadow.setVisibility(View.VISIBLE);
                holder.tvLessonClearLack.setVisibility(View.GONE);
                if (mData.get(position).getDuration() != null) {
                    holder.llLessonDuration.setVisibility(View.VISIBLE);
                    holder.tvLessonDuration.setText(getLessonDuration(mData.get(position).getDuration().longValue()));
                } else {
                    holder.llLessonDuration.setVisibility(View.GONE);
                }
                holder.tvLessonTips.setVisibility(View.VISIBLE);
                holder.ratingBarLessonStar.setVisibility(View.GONE);
                holder.rlLessonProgress.setVisibility(View.GONE);
                holder.tvLessonWord.setVisibility(View.GONE);
                break;
            case 1://已通关
            // Both states share one look: the cleared badge and a single result, chosen in the
            // order word, then star count, then score; e.g. word null and star 3 shows a
            // three-star bar, while word null, star null and score 90 shows the text "90分".
            case 4://待点评
                holder.ivLessonLockHourglass.setVisibility(View.GONE);
                holder.ivLessonShadow.setVisibility(View.VISIBLE);
                holder.tvLessonClearLack.setText("已通关");
                holder.tvLessonClearLack.setBackgroundResource(R.mipmap.lesson_item_clear);
                holder.tvLessonClearLack.setVisibility(View.VISIBLE);
                holder.llLessonDuration.setVisibility(View.GONE);
                holder.tvLessonTips.setVisibility(View.GONE);
                holder.rlLessonProgress.setVisibility(View.GONE);
                if (mData.get(position).getWord() != null) {
                    holder.tvLessonWord.setVisibility(View.VISIBLE);
                    holder.ratingBarLessonStar.setVisibility(View.GONE);
                    holder.tvLessonWord.setText(mData.get(position).getWord());
                } else if (mData.get(position).getStar() != null) {
                    holder.tvLessonWord.setVisibility(View.GONE);
                    holder.ratingBarLessonStar.setVisibility(View.VISIBLE);
                    holder.ratingBarLessonStar.setClickable(false);
                    holder.ratingBarLessonStar.setStar(mData.get(position).getStar().intValue());
                } else if (mData.get(position).getScore() != null) {
                    holder.tvLessonWord.setVisibility(View.VISIBLE);
                    holder.ratingBarLessonStar.setVisibility(View.GONE);
                    holder.tvLessonWord.setText(mData.get(position).getScore() + "分");
                } else {
                    holder.tvLessonWord.setVisibility(View.GONE);
                    holder.ratingBarLessonStar.setVisibility(View.GONE);
                }
                break;
            // No shadow or lock here, and a progress row whose max is totalElementNum and whose
            // value is elementsRate, e.g. 3 of 10 elements gives a bar 30% full and the label
            // "3/10".
            case 2://进行中
                holder.ivLessonLockHourglass.setVisibility(View.GONE);
                holder.ivLessonShadow.setVisibility(View.GONE);
                holder.tvLessonClearLack.setVisibility(View.GONE);
                if (mData.get(position).getDuration() != null) {
                    holder.llLessonDuration.setVisibility(View.VISIBLE);
                    holder.tvLessonDuration.setText(getLessonDuration(mData.get(position).getDuration().longValue()));
                } else {
                    holder.llLessonDuration.setVisibility(View.GONE);
                }
                holder.tvLessonTips.setVisibility(View.GONE);
                holder.ratingBarLessonStar.setVisibility(View.GONE);
                holder.rlLessonProgress.setVisibility(View.VISIBLE);
                holder.tvLessonWord.setVisibility(View.GONE);
                // The drawable is set on every bind because state 5 puts its own drawable on the
                // same recycled bar.
                holder.pbLessonProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.layer_lesson_doing_progress_bar));
                holder.pbLessonProgress.setMax(mData.get(position).getTotalElementNum());
                holder.pbLessonProgress.setProgress(mData.get(position).getElementsRate());
                holder.tvLessonProgress.setText(mData.get(position).getElementsRate() + "/" + mData.get(position).getTotalElementNum());
                break;
            case 3://未进入
                holder.ivLessonLockHourglass.setImageResource(R.mipmap.lesson_lock);
                holder.ivLessonLockHourglass.setVisibility(View.VISIBLE);
                holder.ivLessonShadow.setVisibility(View.VISIBLE);
                holder.tvLessonClearLack.setVisibility(View.GONE);
                if (mData.get(position).getDuration() != null) {
                    holder.llLessonDuration.setVisibility(View.VISIBLE);
                    holder.tvLessonDuration.setText(getLessonDuration(mData.get(position).getDuration().longValue()));
                } else {
                    holder.llLessonDuration.setVisibility(View.GONE);
                }
                holder.tvLessonTips.setVisibility(View.VISIBLE);
                holder.ratingBarLessonStar.setVisibility(View.GONE);
                holder.rlLessonProgress.setVisibility(View.GONE);
                holder.tvLessonWord.setVisibility(View.GONE);
                break;
            // Reuses the progress layout of state 2 with the lack drawable and a lack badge, so
            // the card still shows how many elements were done.
            case 5://缺课
                holder.ivLessonLockHourglass.setVisibility(View.GONE);
                holder.ivLessonShadow.setVisibility(View.VISIBLE);
                holder.tvLessonClearLack.setText("缺课");
                holder.tvLessonClearLack.setBackgroundResource(R.mipmap.lesson_item_lack);
                holder.tvLessonClearLack.setVisibility(View.VISIBLE);
                holder.llLessonDuration.setVisibility(View.GONE);
                holder.tvLessonTips.setVisibility(View.GONE);
                holder.ratingBarLessonStar.setVisibility(View.GONE);
                holder.rlLessonProgress.setVisibility(View.VISIBLE);
                holder.tvLessonWord.setVisibility(View.GONE);
                holder.pbLessonProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.layer_lesson_lack_progress_bar));
                holder.pbLessonProgress.setMax(mData.get(position).getTotalElementNum());
                holder.pbLessonProgress.setProgress(mData.get(position).getElementsRate());
                holder.tvLessonProgress.setText(mData.get(position).getElementsRate() + "/" + mData.get(position).getTotalElementNum());
                break;
        }

        // The listener captures position from this bind and re-reads mData at that index when
        // tapped.
        holder.rlLessonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AntiShakeUtil.check(v) reports true, the tap is dropped before any
                // navigation or toast.
                if (AntiShakeUtil.check(v)) {
                    return;
                }
                // States 2 and 1 route the same way: lessons with a scene open the scene list,
                // others the element list, both receiving studentRecordId and lessonCourseInfoId
                // as long extras.
                if (mData.get(position).getStateInfo() == 2) {//进行中
                    if (mData.get(position).isExistsScene()) {//有Scene
                        ARouter.getInstance()
                                .build("/study/SceneListActivity")
                                .withLong("studentRecordId"/*活动模块学习记录ID*/, mData.get(position).getStudentRecordId())//跳转到课程页面
                                .withLong("lessonCourseInfoId"/*课时课程详情id*/, mData.get(position).getLessonCourseInfoId())
                                .navigation();
                    } else {
                        ARouter.getInstance()
                                .build("/study/ElementListActivity")
                                .withLong("studentRecordId"/*活动模块学习记录ID*/, mData.get(position).getStudentRecordId())//跳转到课程页面
                                .withLong("lessonCourseInfoId"/*课时课程详情id*/, mData.get(position).getLessonCourseInfoId())
                                .navigation();

                    }
                } else if (mData.get(position).getStateInfo() == 1) {//已通关
                    if (mData.get(position).isExistsScene()) {//有Scene
                        ARouter.getInstance()
                                .build("/study/SceneListActivity")
                                .withLong("studentRecordId"/*活动模块学习记录ID*/, mData.get(position).getStudentRecordId())//跳转到课程页面
                                .withLong("lessonCourseInfoId"/*课时课程详情id*/, mData.get(position).getLessonCourseInfoId())
                                .navigation();
                    } else {
                        ARouter.getInstance()
                                .build("/study/ElementListActivity")
                                .withLong("studentRecordId"/*活动模块学习记录ID*/, mData.get(position).getStudentRecordId())//跳转到课程页面
                                .withLong("lessonCourseInfoId"/*课时课程详情id*/, mData.get(position).getLessonCourseInfoId())
                                .navigation();
                    }
                } else if (mData.get(position).getStateInfo() == 4) {//待点评
                    // Opens the report through Skip2Element when one exists, passing
                    // lessonCourseInfoId before studentRecordId; without a report only a toast
                    // appears.
                    if (mData.get(position).isExistsReport()) {//有报告
                        new Skip2Element(mContext).skip2Report(mData.get(position).getLessonCourseInfoId(), mData.get(position).getStudentRecordId());
                    } else {
                        ToastUtil.shortShow("去学习已解锁的课时吧");
                    }
                } else if (mData.get(position).getStateInfo() == 5) {//缺课状态给出对应的提示
                    ToastUtil.shortShow("此课时已锁定,去学习已解锁课时吧");
                } else {
                    // States 0 and 3, and any value outside 0 to 5, land here with a toast
                    // pointing to unlocked lessons.
                    ToastUtil.shortShow("去学习已解锁的课时吧");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter binds nothing before setmData is first
        // called.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Converts milliseconds to whole minutes and leftover seconds, dropping any zero part and the
     * sub-second remainder: 125500 gives 2分5秒, 60000 gives 1分, 59999 gives 59秒, and anything under
     * 1000 gives an empty string.
     */
    private String getLessonDuration(long duration) {
        long miao = duration / 1000;
        long min = miao / 60;
        long second = miao % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (min > 0) {
            stringBuilder.append(min + "分");
        }
        if (second > 0) {
            stringBuilder.append(second + "秒");
        }
        return stringBuilder.toString();
    }

    /**
     * Looks up every child view once at creation, so binding only sets text, images and
     * visibility.
     */
    static class LessonListHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlLessonItem;
        CircleImageView civLessonHeader;
        ImageView ivLessonShadow, ivLessonLockHourglass, ivLessonDuration;
        TextView tvLessonClearLack, tvLessonDuration, tvLessonTitle, tvLessonTips, tvLessonProgress, tvLessonWord;
        LinearLayout llLessonDuration;
        RatingBar ratingBarLessonStar;
        ProgressBar pbLessonProgress;
        RelativeLayout rlLessonState, rlLessonProgress, rlLessonFooter;

        public LessonListHolder(View itemView) {
            super(itemView);

            rlLessonItem = itemView.findViewById(R.id.rl_lesson_item);
            civLessonHeader = itemView.findViewById(R.id.civ_lesson_header);
            ivLessonShadow = itemView.findViewById(R.id.iv_lesson_shadow);
            tvLessonClearLack = itemView.findViewById(R.id.tv_lesson_clear_lack);
            ivLessonLockHourglass = itemView.findViewById(R.id.iv_lesson_lock_hourglass);
            llLessonDuration = itemView.findViewById(R.id.ll_lesson_duration);
            ivLessonDuration = itemView.findViewById(R.id.iv_lesson_duration);
            tvLessonDuration = itemView.findViewById(R.id.tv_lesson_duration);
            rlLessonFooter = itemView.findViewById(R.id.rl_lesson_footer);
            tvLessonTitle = itemView.findViewById(R.id.tv_lesson_title);
            rlLessonState = itemView.findViewById(R.id.rl_lesson_state);
            ratingBarLessonStar = itemView.findViewById(R.id.rb_lesson_star);
            rlLessonProgress = itemView.findViewById(R.id.rl_lesson_progress);
            pbLessonProgress = itemView.findViewById(R.id.pb_lesson_progress);
            tvLessonProgress = itemView.findViewById(R.id.tv_lesson_progress);
            tvLessonTips = itemView.findViewById(R.id.tv_lesson_tips);
            tvLessonWord = itemView.findViewById(R.id.tv_lesson_word);

        }
    }

    public void setOnItemClickListener(WeekListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String pageType, String url);
    }
}
