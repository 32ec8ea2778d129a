/*
 * Horizontal row of step icons joined by short colored bars, showing how far a learner has moved
 * through a list of practice steps. initElementState converts schedule entries into
 * ElementProgressBean values, each a state of 0, 1 or 2 plus an icon type, and works out the
 * position of the current step. It hands both to setDataState, which appends one image per step
 * from getImageView and a connector bar between neighbours. Views are only added here, never
 * removed.
 */
package com.sylavia.lily_study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.ElementProgressBean;
import com.sylavia.lily_study.element.bean.ScheduleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 要素练习进度状态条.
 * 每个状态的图标和连线颜色不一样。
 */

public class ElementProgressView extends LinearLayout {
    public final static int DEFAULT_SHOW_COUNT = 4;// 默认展示状态数量

    /**
     * Context from the constructor, used to create every child view and to resolve the bar colors.
     */
    private Context mContext;

    public ElementProgressView(Context context) {
        super(context, null);
        this.mContext = context;
        init();
    }

    public ElementProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        // Vertical centering lines up the icons and the 8 px bars on a common middle line.
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置进度状态
     *
     * @param list 答题状态列表
     * @param i    当前进度位置
     */
    public void setDataState(List<ElementProgressBean> list, int i) {
        // An empty list adds nothing. Existing children are never removed, so calling this again
        // appends a second set of icons after the first.
        if (list.size() > 0) {
            // j is 1-based: list item j - 1 supplies the icon, and bar j is the connector that
            // follows it.
            for (int j = 1; j <= list.size(); j++) {
                View v = new View(mContext);
                // Layout params take pixels, so each bar is 25 by 8 px whatever the screen
                // density.
                v.setLayoutParams(new LinearLayout.LayoutParams(25, 8));
                // Bars from position i onward are dark blue and earlier ones orange. With four
                // steps and i = 2, bars 1 and 2 are orange and bar 3 is blue. With i = 0 every bar
                // is blue, and with any i at or past the last bar every bar is orange.
                if (j >= i + 1) {
                    v.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.theme_dark_blue_color));
                } else {
                    v.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.theme_orange_color));
                }
                // Adding the icon before its bar keeps the child order icon, bar, icon, and so on,
                // ending with an icon.
                addView(getImageView(list.get(j - 1).getState(), list.get(j - 1).getType()));
                // No bar follows the last icon, so n steps produce n icons and n - 1 bars.
                if (j != list.size()) {
                    addView(v);
                }
            }
        }
    }

    /**
     * 初始化要素试题状态
     */
    public int initElementState(List<ScheduleListBean> scheduleList) {
        // index stays 0 unless an entry changes it, and 0 makes every bar blue.
        int index = 0;
        List<ElementProgressBean> list = new ArrayList<>();
        for (int i = 0; i < scheduleList.size(); i++) {
            ElementProgressBean mProgressBean = new ElementProgressBean();
            // A state above 2 is drawn as state 0 and sets index so high that every bar turns
            // orange, unless a later entry with state 1 resets it. For example, states 3, 1, 2 end
            // with index 1.
            if (scheduleList.get(i).getStateInfo() > 2) {
                index = 1073741823;
                mProgressBean.setState(0);
            } else {
                mProgressBean.setState(scheduleList.get(i).getStateInfo());
            }
            // When several entries have state 1, the last one wins because each match overwrites
            // index.
            if (scheduleList.get(i).getStateInfo() == 1) {
                index = i;
            }
            // Schedule types map to icon types, and several share one icon. The four types listed
            // here use type 0, AUDIO_TEST and SEGMENT_QUIZ use 4, all the finger types use 6, and
            // WHOLE_TEST_ENGLISH and WHOLE_TEST_CHAPTER both use 9. A type matching none of the
            // branches gets no setType call.
            if (scheduleList.get(i).getType() == Constant.VIDEO
                    || scheduleList.get(i).getType() == Constant.SUMMARY
                    || scheduleList.get(i).getType() == Constant.PRONUNCIATION_RULES_REVIEW
                    || scheduleList.get(i).getType() == Constant.EXPLAIN_STORY_OUTLINE) { // 视频
                mProgressBean.setType(0);
            } else if (scheduleList.get(i).getType() == Constant.AUDIO) { // 录音
                mProgressBean.setType(1);
            } else if (scheduleList.get(i).getType() == Constant.STANDARD_TEST) { // 点击判断
                mProgressBean.setType(2);
            } else if (scheduleList.get(i).getType() == Constant.AUDIO_TEST
                    || scheduleList.get(i).getType() == Constant.SEGMENT_QUIZ) { // 点击选择
                mProgressBean.setType(4);
            } else if (scheduleList.get(i).getType() == Constant.SEGMENT_NOTE_FINGER
                    || scheduleList.get(i).getType() == Constant.FINGER
                    || scheduleList.get(i).getType() == Constant.WHOLE_NOTE_FINGER
                    || scheduleList.get(i).getType() == Constant.WHOLE_TALE_FINGER
                    || scheduleList.get(i).getType() == Constant.CHAPTER_FINGER
                    || scheduleList.get(i).getType() == Constant.WHOLE_STORY_FINGER
                    || scheduleList.get(i).getType() == Constant.SEGMENT_NOTE_FINGER_PRONUNCIATION_RULES
                    || scheduleList.get(i).getType() == Constant.SCENE_FINGER) { // 跟读
                mProgressBean.setType(6);
            } else if (scheduleList.get(i).getType() == Constant.REPEAT_TEST) { // 指读
                mProgressBean.setType(5);
            } else if (scheduleList.get(i).getType() == Constant.READ_TEST) { // 单词语法
                mProgressBean.setType(7);
            } else if (scheduleList.get(i).getType() == Constant.WHOLE_TEST_ENGLISH) { // 填空选词
                mProgressBean.setType(9);
            } else if (scheduleList.get(i).getType() == Constant.WHOLE_TEST_CHINESE) { // 课文深入理解
                mProgressBean.setType(8);
            } else if (scheduleList.get(i).getType() == Constant.WHOLE_LECTURE_TEST) { // 小故事练习
                mProgressBean.setType(10);
            } else if (scheduleList.get(i).getType() == Constant.ABC_TEST) { // 第二语言课课文跟听
                mProgressBean.setType(11);
            } else if (scheduleList.get(i).getType() == Constant.QUESTION_AUDIO_TEST) { // 问答
                mProgressBean.setType(12);
            } else if (scheduleList.get(i).getType() == Constant.WHOLE_TEST_CHAPTER) { // 填空选词
                mProgressBean.setType(9);
            } else if (scheduleList.get(i).getType() == Constant.RECAPITULATION_AUDIO_TEST) { // 复习题
                mProgressBean.setType(13);
            } else if (scheduleList.get(i).getType() == Constant.PICTURE_READ) { // 章节答题
                mProgressBean.setType(14);
            }
            list.add(mProgressBean);
        }
        // Builds the row from the converted list, with index marking where the blue bars begin.
        setDataState(list, index);
        // Returns the number of steps, which equals the number of icons just added.
        return list.size();
    }

    /**
     * 返回对应的状态图片
     *
     * @param state 状态
     */
    private ImageView getImageView(int state, int type) {
        // Each type has three images: state 0 is the orange done image, 1 the orange in-progress
        // image, and 2 the blue not-done image. A state or type outside the handled values falls
        // through every branch and returns an ImageView with no image, which setDataState still
        // adds to the row.
        ImageView img = new ImageView(mContext);
        if (type == 0) {  // 视频
            if (state == 0) {
                img.setImageResource(R.mipmap.video_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.video_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.video_undone_blue);
            }
        } else if (type == 1) {  // 录音
            if (state == 0) {
                img.setImageResource(R.mipmap.record_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.record_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.record_undone_blue);
            }
        } else if (type == 2) {  // 点击判断-对勾变化
            if (state == 0) {
                img.setImageResource(R.mipmap.evaluation_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.evaluation_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.evaluation_undone_blue);
            }
        } else if (type == 3) {  // 评估-对勾变成大拇指图片
            if (state == 0) {
                img.setImageResource(R.mipmap.evaluation_report_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.evaluation_report_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.evaluation_report_undone_blue);
            }
        } else if (type == 4) {  // 点击选择-对勾变成话筒
            if (state == 0) {
                img.setImageResource(R.mipmap.voice_evaluation_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.voice_evaluation_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.voice_evaluation_undone_blue);
            }
        } else if (type == 5) {  // 指读
            if (state == 0) {
                img.setImageResource(R.mipmap.follow_read_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.follow_read_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.follow_read_undone_blue);
            }
        } else if (type == 6) {  // 跟读
            if (state == 0) {
                img.setImageResource(R.mipmap.finger_read_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.finger_read_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.finger_read_undone_blue);
            }
        } else if (type == 7) {  // 单词语法
            if (state == 0) {
                img.setImageResource(R.mipmap.self_read_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.self_read_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.self_read_undone_blue);
            }
        } else if (type == 8) {  // 课文深入理解
            if (state == 0) {
                img.setImageResource(R.mipmap.cn_exam_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.cn_exam_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.cn_exam_undone_blue);
            }
        } else if (type == 9) {  // 填空选词
            if (state == 0) {
                img.setImageResource(R.mipmap.en_exam_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.en_exam_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.en_exam_undone_blue);
            }
        } else if (type == 10) {  // 小故事练习
            if (state == 0) {
                img.setImageResource(R.mipmap.novel_speak_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.novel_speak_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.novel_speak_undone_blue);
            }
        } else if (type == 11) {  // 第二语言课课文跟听
            if (state == 0) {
                img.setImageResource(R.mipmap.abc_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.abc_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.mipmap.abc_undone_blue);
            }
        } else if (type == 12) {  // 问答
            // Types 12 to 14 take drawable resources instead of mipmap ones, with the same state
            // mapping.
            if (state == 0) {
                img.setImageResource(R.drawable.icon_question_answer_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.drawable.icon_question_answer_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.drawable.icon_question_answer_undone_blue);
            }
        } else if (type == 13) {  // 复习总结 type = 831
            if (state == 0) {
                img.setImageResource(R.drawable.icon_recapitulation_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.drawable.icon_recapitulation_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.drawable.icon_recapitulation_undone_blue);
            }
        } else if (type == 14) {  // 章节答题
            if (state == 0) {
                img.setImageResource(R.drawable.icon_chapter_answer_done_orange);
            } else if (state == 1) {
                img.setImageResource(R.drawable.icon_chapter_answer_doing_orange);
            } else if (state == 2) {
                img.setImageResource(R.drawable.icon_chapter_answer_undone_blue);
            }
        }
        return img;
    }
}
