/*
 * Holds the integer codes shared by the study element screens: step states (0 to 2), step-bar
 * kinds (0 to 14), exam answer states (1 to 3) and answer-order flags (4 and 5), plus -111 as a
 * marker for no data.
 */
package com.sylavia.lily_study.comment;

/**
 * The groups reuse numbers, so 1 means an in-progress state, the record step bar or an answered
 * exam depending on which field it is compared with. Compare a value only against constants of its
 * own group.
 */
public class ElementProgressConstant {

    /**
     * -111 lies outside every other range here, so it can't be mistaken for a real state or kind.
     * Unlike the other members it is not final.
     */
    public static int NO_DATA = -111;

    /**
     * 已完成状态
     */
    public static final int ELEMENT_STATE_DONE = 0;

    /**
     * 进行中状态
     */
    public static final int ELEMENT_STATE_DOING = 1;

    /**
     * 未完成状态
     */
    public static final int ELEMENT_STATE_UNDONE = 2;

    /**
     * 视频步骤条
     */
    public static final int ELEMENT_PROGRESS_VIDEO = 0;

    /**
     * 录音步骤条
     */
    public static final int ELEMENT_PROGRESS_RECORD = 1;

    /**
     * 评测步骤条
     */
    public static final int ELEMENT_PROGRESS_EVALUATION = 2;

    /**
     * 评测报告步骤条
     */
    public static final int ELEMENT_PROGRESS_EVALUATION_REPORT = 3;

    /**
     * 智能语音评测
     */
    public static final int ELEMENT_PROGRESS_VOICE_EVALUATION = 4;

    /**
     * 跟读步骤条(视频)
     */
    public static final int ELEMENT_PROGRESS_FOLLOW_READ = 5;

    /**
     * 指读步骤条
     */
    public static final int ELEMENT_PROGRESS_FINGER_READ = 6;

    /**
     * 自由读步骤条
     */
    public static final int ELEMENT_PROGRESS_SEIF_READ = 7;

    /**
     * Value 8 sits between the self-read step (7) and the English choice-question step (9) in the
     * step-bar sequence.
     */
    public static final int ELEMENT_PROGRESS_CN_EXAM = 8;

    /**
     * 英文选择题
     */
    public static final int ELEMENT_PROGRESS_EN_EXAM = 9;

    /**
     * 情景故事
     */
    public static final int ELEMENT_PROGRESS_NOVEL_SPEAK = 10;

    public static final int ELEMENT_PROGRESS_ABC_TEST = 11;

    /**
     * 听力测试
     */
    public static final int ELEMENT_QUESTION_AUDIO_TEST = 12;

    /**
     * 复习测试
     */
    public static final int ELEMENT_RECAPITULATION_TEST = 13;

    /**
     * 章节问答
     */
    public static final int ELEMENT_CHAPTER_ANSWER = 14;

    /**
     * 已回答
     */
    public static final int EXAM_HAS_ANSWER = 1;

    /**
     * 待回答
     */
    public static final int EXAM_WILL_ANSWER = 2;

    /**
     * 未回答
     */
    public static final int EXAM_UN_ANSWER = 3;

    /**
     * 排序题目
     */
    public static final int ANSWER_ORDER = 4;

    /**
     * 不排序
     */
    public static final int ANSWER_NO_ORDER = 5;

}
